/*
 * Checks that settings made in PreferencesActivity reach the rest of the app: the color scheme,
 * vibration on keypad touches and the delete buttons on conversion cards. Tests open the settings,
 * tap list rows by position, then inspect a MainActivity built before or after the change, so a
 * change must take effect in an activity that already exists as well as in new ones.
 */
package de.telsarel.unitconverter_pro;

import static de.telsarel.unitconverter_pro.Ui.currentPage;
import static de.telsarel.unitconverter_pro.Ui.idle;
import static de.telsarel.unitconverter_pro.Ui.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.VibratorManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVibrator;

import app.res.ViewIds;
import app.util.VibrationUtil;
import de.telsarel.unitconverter_pro.preferences.PreferencesActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PreferencesTest {
    /**
     * Application context that the tests share; the default vibrator and the colors are looked up
     * through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static PreferencesActivity openPreferences() {
        PreferencesActivity preferences = Robolectric.setupActivity(PreferencesActivity.class);
        idle();
        return preferences;
    }

    /** Taps the preference at the position of the settings list. */
    private static void tap(PreferencesActivity preferences, int position) {
        ListView list = preferences.findViewById(android.R.id.list);
        // The row view comes from the adapter so the click gets a real view; the position doubles
        // as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /**
     * Shadow of the default vibrator, which records how long the last vibration lasted.
     */
    private static ShadowVibrator vibrator(Context context) {
        return shadowOf(context.getSystemService(VibratorManager.class).getDefaultVibrator());
    }

    /**
     * Resolves colorPrimary in the given context's theme and returns its raw data, which is the
     * color itself when the attribute holds a color value.
     */
    private static int primaryColor(Context activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void choosingTheRedSchemeRestartsTheAppOnTheRedTheme() throws Exception {
        PreferencesActivity preferences = openPreferences();
        assertEquals(context.getColor(R.color.blue_primary), primaryColor(preferences));
        StartApp.save(preferences, "preferences_blue");
        // Row 0 opens the scheme dialog, whose item 1 is expected to be red.
        tap(preferences, 0);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        idle();

        // Choosing a scheme finishes the settings and starts two activities, PreferencesActivity
        // first and MainActivity second, read back in that order.
        assertTrue(preferences.isFinishing());
        assertEquals(PreferencesActivity.class.getName(), shadowOf(preferences).getNextStartedActivity().getComponent().getClassName());
        Intent launch = shadowOf(preferences).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // MainActivity built from that launch intent, and a new PreferencesActivity as well, must
        // show the red primary color, so the scheme is stored and applied to each new activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        assertEquals(context.getColor(R.color.red_primary), primaryColor(main));
        StartApp.save(main, "main_red");
        PreferencesActivity redPreferences = openPreferences();
        assertEquals(context.getColor(R.color.red_primary), primaryColor(redPreferences));
        StartApp.save(redPreferences, "preferences_red");
    }

    @Test
    public void vibrationAndTheDeleteButtonsFollowTheirPreferences() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        View page = currentPage(main).getView();
        touch(page, ViewIds.keypad1);
        // By default a keypad touch vibrates for 30 ms and each card shows its delete button.
        assertEquals(30, vibrator(context).getMilliseconds());
        RecyclerView cards = page.findViewById(ViewIds.conversionList);
        assertEquals(View.VISIBLE, cards.getChildAt(0).findViewById(ViewIds.cardDelete).getVisibility());

        PreferencesActivity preferences = openPreferences();
        // One tap on each of rows 1 and 2 turns off vibration and the delete buttons.
        tap(preferences, 1);
        tap(preferences, 2);
        preferences.finish();

        // The record is reset so that 0 below means the second touch did not vibrate at all.
        ShadowVibrator.reset();
        touch(page, ViewIds.keypad2);
        assertEquals(0, vibrator(context).getMilliseconds());
        // Cards are rebound so their delete button follows the new setting; it turns INVISIBLE,
        // not GONE.
        cards.getAdapter().notifyDataSetChanged();
        idle();
        assertEquals(View.INVISIBLE, cards.getChildAt(0).findViewById(ViewIds.cardDelete).getVisibility());
    }

    @Test
    public void withoutAVibratorNothingVibrates() {
        // When no vibrator is reported, vibrate must return without vibrating.
        vibrator(context).setHasVibrator(false);
        VibrationUtil.INSTANCE.vibrate(context);
        assertEquals(0, vibrator(context).getMilliseconds());
    }
}
