/*
 * Reads the versionName of the app's own package through PackageManager.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the app's own package information.
 */
public abstract class AppInfo {

    /**
     * Returns the version name from the manifest, or "" when the package can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            // Flag 0 asks only for basic package information, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
