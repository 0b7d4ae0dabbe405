/*
 * Covers two pages of the third category. On the body height page, feet-inch and metre-centimetre
 * NumberPickers each drive the other system's texts, and a button swaps the direction. On the
 * Roman numeral page, the digit pad shows the numeral and the letter pad shows the value, each
 * with its own error messages.
 */
package de.telsarel.unitconverter_pro;

import static de.telsarel.unitconverter_pro.Ui.currentPage;
import static de.telsarel.unitconverter_pro.Ui.idle;
import static de.telsarel.unitconverter_pro.Ui.touch;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.res.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HeightAndRomanTest {
    private MainActivity activity;

    /**
     * Builds a fresh activity on every call, opens category tab 2 and picks the subcategory by
     * spinner position.
     */
    private View page(int position) {
        activity = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) activity.findViewById(ViewIds.categoryTabs)).getTabAt(2).select();
        idle();
        ((Spinner) activity.findViewById(ViewIds.subcategorySpinner)).setSelection(position);
        idle();
        return currentPage(activity).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Turns a picker one step up, as its accessibility action does. */
    private void stepUp(View page, int id) {
        NumberPicker picker = page.findViewById(id);
        Ui.settle(activity);
        // View.NO_ID targets the picker itself, not a virtual child, so the scroll-forward action
        // raises it by one value.
        picker.getAccessibilityNodeProvider().performAction(View.NO_ID, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        Ui.settle(activity);
    }

    @Test
    public void thePickersOfOneSystemDriveTheTextsOfTheOther() throws Exception {
        View page = page(7);
        // The start is 5 ft 7 in = 67 in = 170.18 cm, shown as 1.7018 m, while 1 m 70 cm is 170 /
        // 2.54 = 66.9291 in.
        assertEquals("5", text(page, ViewIds.textViewFeet));
        assertEquals("7", text(page, ViewIds.textViewInch));
        assertEquals("=  66.9291 in", text(page, ViewIds.textViewInchFull));
        assertEquals("= 1.7018 m", text(page, ViewIds.textViewMeterFull));
        assertEquals("1", text(page, ViewIds.textViewMeter));
        assertEquals("70", text(page, ViewIds.textViewCentimeter));

        // Raising feet from 5 to 6 makes 79 in = 200.66 cm, so 2 m, with the centimetres
        // zero-padded to two digits as 01.
        stepUp(page, ViewIds.numberPickerFeet);
        assertEquals("= 2.0066 m", text(page, ViewIds.textViewMeterFull));
        assertEquals("2", text(page, ViewIds.textViewMeter));
        assertEquals("01", text(page, ViewIds.textViewCentimeter));

        // The direction button swaps which layout is visible and relabels itself.
        page.findViewById(ViewIds.buttonBodyHeightSwitchDirection).performClick();
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.linearLayoutMetricToUS).getVisibility());
        assertEquals(View.GONE, page.findViewById(ViewIds.linearLayoutUSToMetric).getVisibility());
        assertEquals(activity.getString(R.string.body_height_metric_to_us), text(page, ViewIds.buttonBodyHeightSwitchDirection));
        // Raising metres from 1 to 2 makes 270 cm = 106.2992 in, which splits into 8 ft and
        // 10.2992 in; the picker text shows only the whole inches.
        stepUp(page, ViewIds.numberPickerMeter);
        assertEquals("8", text(page, ViewIds.textViewFeet));
        assertEquals("10", text(page, ViewIds.textViewInch));
        // The full text has two spaces after the = sign, as does the inch text above.
        assertEquals("=  8 ft  10.2992 in", text(page, ViewIds.textViewFeetInchFull));
        StartApp.save(activity, "body_height");
        page.findViewById(ViewIds.buttonBodyHeightSwitchDirection).performClick();
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.linearLayoutUSToMetric).getVisibility());
    }

    @Test
    public void digitsShowTheirRomanNumeralAndLettersTheirValue() throws Exception {
        View page = page(6);
        // Pressing 1, 9, 9, 4 builds 1994, shown as MCMXCIV.
        for (int id : new int[] {ViewIds.DIGIT_1, ViewIds.DIGIT_9, ViewIds.DIGIT_9, ViewIds.DIGIT_4}) {
            touch(page, id);
        }
        assertEquals("1994", text(page, ViewIds.ARABIC_TEXT));
        assertEquals("MCMXCIV", text(page, ViewIds.ROMAN_NUMERAL_TEXT));
        // A fifth digit would make 19945, above 3999, so the display shows the too-big message.
        touch(page, ViewIds.DIGIT_5);
        assertEquals(activity.getString(R.string.number_too_big), text(page, ViewIds.DISPLAY));
        // Backspace gives 199, so the rejected 5 was never kept and the 4 is the digit removed.
        touch(page, ViewIds.DIGIT_BACKSPACE);
        assertEquals("CXCIX", text(page, ViewIds.ROMAN_NUMERAL_TEXT));
        touch(page, ViewIds.DIGIT_CLEAR);
        // Zero alone gets its own message, since it has no Roman numeral.
        touch(page, ViewIds.DIGIT_0);
        assertEquals(activity.getString(R.string.zero_input), text(page, ViewIds.DISPLAY));

        page.findViewById(ViewIds.MODE_SWITCH).performClick();
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.ROMAN_LAYOUT).getVisibility());
        touch(page, ViewIds.ROMAN_CLEAR);
        for (int id : new int[] {ViewIds.ROMAN_X, ViewIds.ROMAN_I, ViewIds.ROMAN_V}) {
            touch(page, id);
        }
        // In letter mode the two texts swap roles: the Arabic text view shows the letters and the
        // numeral view shows the value, so XIV shows 14.
        assertEquals("XIV", text(page, ViewIds.ARABIC_TEXT));
        assertEquals("14", text(page, ViewIds.ROMAN_NUMERAL_TEXT));
        StartApp.save(activity, "roman");
        // XIVV is not canonical, so the value text is emptied and the invalid message shows;
        // backspace then restores XIV and 14.
        touch(page, ViewIds.ROMAN_V);
        assertEquals(activity.getString(R.string.invalid_roman), text(page, ViewIds.DISPLAY));
        assertEquals("", text(page, ViewIds.ROMAN_NUMERAL_TEXT));
        touch(page, ViewIds.ROMAN_BACKSPACE);
        assertEquals("14", text(page, ViewIds.ROMAN_NUMERAL_TEXT));
    }
}
