/*
 * Base activity that themes each screen from a stored color scheme preference, tints the system
 * bars, locks orientation when landscape is disallowed, and restarts the app when a RestartEvent
 * arrives. onCreate applies the theme and bar colors, and onResume sets the recents-screen task
 * description. onStart and onStop register and unregister the instance with the default EventBus,
 * so restart events reach only started activities. Subclasses get all of this by extending the
 * class and calling through to these lifecycle methods.
 */
package app.res;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.content.pm.ActivityInfo;

import de.telsarel.unitconverter_pro.preferences.PreferencesActivity;

import org.greenrobot.eventbus.ThreadMode;

import app.events.RestartEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseThemedActivity extends AppCompatActivity {

    /**
     * Backed by BoolIds.landscapeAllowed; a false value makes onCreate lock the activity to
     * portrait.
     */
    private final boolean isLandscapeAllowed() {
        return getResources().getBoolean(BoolIds.landscapeAllowed);
    }

    /**
     * "0" selects StyleIds.appThemeRed. "1", or no stored value (the default is "1"), selects StyleIds.appThemeBlue.
     * Any other string leaves the theme unchanged.
     */
    private void applyColorScheme() {
        // Read on every onCreate, so a changed scheme only affects activities created afterwards,
        // such as those started by a RestartEvent.
        String preferenceValue =
                PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("color_scheme_key", "1");

        if ("0".equals(preferenceValue)) {
            setTheme(StyleIds.appThemeRed);
        } else if ("1".equals(preferenceValue)) {
            setTheme(StyleIds.appThemeBlue);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Process-wide static flag that allows vector drawables to be loaded from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        applyColorScheme();

        // Window.setStatusBarColor and setNavigationBarColor exist only from API 21, hence the
        // version gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue typedValue = new TypedValue();
            int statusTint = -14540254; // Default very dark gray

            // getIdentifier returns 0 when the attribute name is not defined in this package,
            // which the next check tests before resolving.
            int colorPrimaryVeryDarkID =
                    getResources().getIdentifier("colorPrimaryVeryDark", "attr", this.getPackageName());

            // Fallback chain: the theme's colorPrimaryVeryDark, then ColorIds.statusBar, then the
            // hard-coded default, which is kept if getColor throws.
            if (colorPrimaryVeryDarkID != 0 && getTheme().resolveAttribute(colorPrimaryVeryDarkID, typedValue, true)) {
                statusTint = typedValue.data;
            } else {
                try {
                    statusTint = ContextCompat.getColor(this, ColorIds.statusBar);
                } catch (Exception e) {
                    // Ignore
                }
            }

            getWindow().setStatusBarColor(statusTint);
            // The navigation bar is not themed. It always uses ColorIds.navigationBar.
            getWindow()
                    .setNavigationBarColor(ContextCompat.getColor(this, ColorIds.navigationBar));
        }

        if (!isLandscapeAllowed()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Delivered on the main thread because it finishes this activity and starts others; it is only
     * received between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(RestartEvent event) {
        Intent launchIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //Clear activities above the target
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); //Skip the transition animation
            // This activity finishes before the relaunch; CLEAR_TOP drops activities above the
            // launch target in the task.
            finish();
            startActivity(launchIntent);
        }

        // Runs whether or not a launch intent was found, so the preferences screen is started on
        // top after the relaunch.
        Intent intent = new Intent(this, PreferencesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //Clear activities above the target
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); //Skip the transition animation
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Update task description
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String label = getResources().getString(StringIds.appName);
            // The icon is decoded again on every resume; the label, icon and color together form
            // the recents entry.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), MipmapIds.icLauncher);
            TypedValue typedValue = new TypedValue();
            int colorPrimaryID =
                    getResources().getIdentifier("colorPrimary", "attr", this.getPackageName());
            int color;
            // The fallback is ColorIds.navigationBar, the same color the navigation bar uses.
            if (colorPrimaryID != 0 && getTheme().resolveAttribute(colorPrimaryID, typedValue, true)) {
                color = typedValue.data;
            } else {
                color = ContextCompat.getColor(this, ColorIds.navigationBar);
            }
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(label, bitmap, color);
            setTaskDescription(taskDescription);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the call in onStop. Keep both calls in matching lifecycle callbacks so every
        // register(this) is balanced by unregister(this).
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
