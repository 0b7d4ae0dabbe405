/*
 * Gives short haptic feedback when the vibration preference allows it; the preference is read from
 * default shared preferences and is true when unset. vibrate finds a Vibrator through
 * VibratorManager on API 31 and up, or through the vibrator system service before that, and plays
 * a 30 millisecond pulse. performHapticFeedback goes through the View instead. A missing vibrator
 * or a disabled preference just returns, and exceptions raised while triggering are logged.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import app.res.StringIds;
import kotlin.jvm.internal.Intrinsics;

public final class VibrationUtil {

    /**
     * Single shared instance; the constructor is private.
     */
    public static final VibrationUtil INSTANCE = new VibrationUtil();

    private VibrationUtil() {
    }

    private boolean isVibrationEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(context.getString(StringIds.pref_key_vibration), true);
    }

    public void vibrate(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!this.isVibrationEnabled(context)) {
            return;
        }

        Vibrator vibrator = null;
        Context appContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vibratorManager = appContext.getSystemService(VibratorManager.class);
            if (vibratorManager != null) {
                vibrator = vibratorManager.getDefaultVibrator();
            }
        } else {
            Object serviceObject = appContext.getSystemService("vibrator");
            if (serviceObject instanceof Vibrator) {
                vibrator = (Vibrator) serviceObject;
            }
        }

        if (vibrator == null) {
            Log.d("VibrationUtil", "No vibrator available");
            return;
        }

        if (!vibrator.hasVibrator()) {
            Log.d("VibrationUtil", "Device reports no vibrator");
            return;
        }

        try {
            Log.d("VibrationUtil", "Triggering vibration");
            // VibrationEffect exists from API 26; older releases use the duration-only vibrate
            // call with the same 30 milliseconds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect shortEffect = VibrationEffect.createOneShot(30, -1);
                vibrator.vibrate(shortEffect);
            } else {
                vibrator.vibrate(30);
            }
        } catch (Exception exception) {
            Log.w("VibrationUtil", "Failed to vibrate", exception);
        }
    }

    public void performHapticFeedback(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = view.getContext();
        // Fails fast if the view has no context, before the preference read.
        Intrinsics.checkNotNull(context);
        if (!this.isVibrationEnabled(context)) {
            return;
        }

        try {
            // Relies on the view's own haptic path, so no Vibrator lookup or hasVibrator check
            // happens here.
            view.performHapticFeedback(1);
            Log.d("VibrationUtil", "Performed view haptic feedback");
        } catch (Exception exception) {
            Log.w("VibrationUtil", "Failed to perform view haptic feedback", exception);
        }
    }
}
