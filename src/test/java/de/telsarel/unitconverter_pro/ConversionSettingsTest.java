/*
 * Exercises the per-subcategory unit settings screen: hiding units with checkboxes, reordering
 * rows by dragging their handles, the show all, hide all and reset order buttons, and reading the
 * saved order back. Visibility is kept in the "PREFS" file under visibilityOfConversion_ keys
 * ending in the subcategory and unit id. The order is a comma-separated list of position ids in
 * the default preferences. The first test also checks that the main converter page picks up both
 * changes when it comes back to the front.
 */
package de.telsarel.unitconverter_pro;

import static de.telsarel.unitconverter_pro.Ui.cardValue;
import static de.telsarel.unitconverter_pro.Ui.currentPage;
import static de.telsarel.unitconverter_pro.Ui.idle;
import static de.telsarel.unitconverter_pro.Ui.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import app.converter.ui.ConversionSettings;
import app.res.ViewIds;
import de.telsarel.unitconverter_pro.conversion_settings.ConversionSettingsActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConversionSettingsTest {
    /**
     * Robolectric's application context, used to build intents and to read both preference files.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the unit name of each row currently laid out, in screen order, so only rows on screen
     * are counted.
     */
    private static String[] rowNames(RecyclerView list) {
        String[] names = new String[list.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) list.getChildAt(i).findViewById(ViewIds.unit_name)).getText().toString();
        }
        return names;
    }

    /** Drags a row by its handle up by the given number of rows. */
    private static void dragUp(RecyclerView list, int row, int rows) {
        View handle = list.getChildAt(row).findViewById(ViewIds.unit_drag_handle);
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Touch coordinates are relative to the list, so the list's window position is subtracted
        // from the handle's and the touch aims at the handle's centre.
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        // The gap between the tops of the first two rows gives one row's height. The list must
        // therefore already show at least two rows.
        float step = list.getChildAt(1).getTop() - list.getChildAt(0).getTop();
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move is split into quarter-row steps, four per row plus one more, each capped at
        // rows * step + 8, so the last moves overshoot by 8 pixels. For rows = 2 that is nine
        // moves, ending at 2 * step + 8.
        for (int i = 1; i <= rows * 4 + 1; i++) {
            float dy = Math.min(i * step / 4, rows * step + 8);
            // Each move is stamped 20 ms after the previous one, so the gesture's times keep
            // rising.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y - dy, 0));
            idle();
        }
        // The release lands at the same overshoot point as the last move.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y - rows * step - 8, 0));
        idle();
    }

    @Test
    public void hidingAndMovingUnitsChangesTheConverter() throws Exception {
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        idle();
        // The settings cog starts the settings screen by intent; the test then builds that
        // activity itself from the captured intent.
        touch(currentPage(main).getView(), ViewIds.settingsButton);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The main activity is paused and stopped here, so restarting it later goes through the
        // same lifecycle as returning from the settings screen.
        mainScreen.pause().stop();
        ActivityController<ConversionSettingsActivity> settings = Robolectric.buildActivity(ConversionSettingsActivity.class, started).setup();
        idle();
        RecyclerView list = settings.get().findViewById(ViewIds.conversion_list);
        assertEquals("m", rowNames(list)[0]);
        ((CheckBox) list.getChildAt(1).findViewById(ViewIds.unit_checkbox)).performClick();
        // Dragging cm from row 2 to the top gives the order cm, m, km.
        dragUp(list, 2, 2);
        assertArrayEquals(new String[] {"cm", "m", "km"}, Arrays.copyOf(rowNames(list), 3));
        StartApp.save(settings.get(), "conversion_settings");
        settings.pause().stop().destroy();

        // Restarting and resuming the main activity is the point where the page must show the
        // saved order and visibility.
        mainScreen.restart().resume();
        idle();
        View page = currentPage(main).getView();
        Spinner units = page.findViewById(ViewIds.unitSpinner);
        // cm now heads the spinner while the selected unit stays m, so the current value of 1 m
        // shows as 100 on the cm card.
        assertEquals("cm", units.getItemAtPosition(0));
        assertEquals("m", units.getSelectedItem());
        assertNull(cardValue(page, "km"));
        assertEquals("100", cardValue(page, "cm"));
    }

    @Test
    public void showAllHideAllAndResetOrder() {
        // Subcategory 8 is set directly in the intent, skipping the main screen.
        Intent intent = new Intent(context, ConversionSettingsActivity.class).putExtra("subcategoryID", 8);
        ConversionSettingsActivity settings = Robolectric.buildActivity(ConversionSettingsActivity.class, intent).setup().get();
        RecyclerView list = settings.findViewById(ViewIds.conversion_list);
        dragUp(list, 1, 1);
        assertEquals("K", rowNames(list)[0]);
        settings.findViewById(ViewIds.button_hide_all).performClick();
        idle();
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(ViewIds.unit_checkbox)).isChecked());
        // Hide all also writes false to each unit's visibility key right away, shown here for id
        // 7.
        assertFalse(context.getSharedPreferences("PREFS", 0).getBoolean("visibilityOfConversion_8_7", true));
        settings.findViewById(ViewIds.button_show_all).performClick();
        idle();
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(ViewIds.unit_checkbox)).isChecked());
        settings.findViewById(ViewIds.button_reset_order).performClick();
        idle();
        assertEquals("°C", rowNames(list)[0]);
        // After reset, the saved order lists ids 0 to 7 in sequence, each followed by a comma, the
        // last one too.
        assertEquals("0,1,2,3,4,5,6,7,", PreferenceManager.getDefaultSharedPreferences(context)
                .getString("serialized_conversion_positions_ids_8", null));
    }

    @Test
    public void aShortSavedOrderIsPaddedWithTheRemainingPositions() {
        // commit() writes synchronously, so the short order is stored before it is read below.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("serialized_conversion_positions_ids_11", "2,0").commit();
        // A saved list shorter than the unit count is padded from the index where it stops. For
        // four units, "2,0" gains 2 and 3, giving 2, 0, 2, 3 even though 2 repeats, and the names
        // follow the same ids.
        assertArrayEquals(new String[] {"2", "0", "2", "3"}, ConversionSettings.positions.loadPositionIds(context, 11));
        assertArrayEquals(new String[] {"mpg (US)", "l/100 km", "mpg (US)", "mpg (UK)"}, ConversionSettings.positions.loadUnitNames(context, 11));
        assertEquals(2, ConversionSettings.positions.getPositionId(context, 11, 0));
        // With nothing saved for subcategory 15, the order is the default 0, 1 over its two units.
        assertArrayEquals(new String[] {"0", "1"}, ConversionSettings.positions.loadPositionIds(context, 15));
    }
}
