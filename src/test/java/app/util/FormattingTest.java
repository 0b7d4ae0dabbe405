/*
 * Checks the number rules the converter screens rely on: DecimalFormatter's significant-digit and
 * scientific display, NumberFormatUtil's keypad entry helpers, and HmsConverter's digit-by-digit
 * hours-minutes-seconds field. Robolectric supplies the application context that DecimalFormatter
 * needs.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The number entry and display rules the converter rests on (English locale). */
@RunWith(RobolectricTestRunner.class)
public class FormattingTest {

    /**
     * Builds a BigDecimal from the text, so the formatter sees exactly the written digits with no
     * double rounding step first.
     */
    private static String format(String value) {
        return DecimalFormatter.format(new BigDecimal(value), RuntimeEnvironment.getApplication());
    }

    @Test
    public void decimalFormatterKeepsNineSignificantDigitsAndSwitchesToScientific() {
        // Nine significant digits are kept, so 12345678.91 loses its last 1. 1234567891 has ten
        // integer digits, so it switches to scientific notation with seven significant digits.
        assertEquals("12,345,678.9", format("12345678.91"));
        assertEquals("3.14159265", format("3.14159265358"));
        assertEquals("1.234568E+09", format("1234567891"));
        assertEquals("1.5E-06", format("0.0000015"));
        // A tiny negative value rounds to plain "0" with no minus sign.
        assertEquals("0", format("-0.000000001"));
    }

    @Test
    public void keypadEntryReplacesZeroIgnoresASecondPointAndPadsDecimals() {
        // A lone leading zero is replaced, grouping separators are added as digits arrive, a
        // second point is ignored and "c" resets the entry to "0".
        assertEquals("5", NumberFormatUtil.inputDigit("0", "5"));
        assertEquals("1,234", NumberFormatUtil.inputDigit("123", "4"));
        assertEquals("12.", NumberFormatUtil.inputDigit("12.", "."));
        assertEquals("0", NumberFormatUtil.inputDigit("1,234", "c"));
        assertEquals("3.00", NumberFormatUtil.padDecimals("3.00"));
        assertEquals("abc", NumberFormatUtil.padDecimals("abc"));
        // Twelve characters still fit; thirteen do not.
        assertTrue(NumberFormatUtil.isShortEnough("123456789012"));
        assertFalse(NumberFormatUtil.isShortEnough("1234567890123"));
        assertEquals("1234567", NumberFormatUtil.stripGroupingSeparators("1,234,567"));
    }

    @Test
    public void hmsConverterPushesDigitsFromTheRightAndCapsAt999Hours() {
        // Digits enter at the seconds end and shift left. Pressing 1, 2, 3 gives 1m23s, which
        // parses to 60 + 23 = 83 seconds, and backspace drops the newest digit to leave 12s.
        HmsConverter hms = new HmsConverter("hms");
        hms.pushDigit("1");
        hms.pushDigit("2");
        hms.pushDigit("3");
        assertEquals("___h_1m23s", hms.getDisplay());
        assertEquals("83", new HmsConverter("hms").parseDisplay(hms.getDisplay()));
        hms.backspace();
        assertEquals("___h__m12s", hms.getDisplay());
        // 3,600,000 seconds is 1000 hours, past the 999-hour cap, so every slot shows x.
        assertEquals("xxxhxxmxxs", new HmsConverter("hms").formatDuration(new BigDecimal(3600000)));
        // Text without the h, m and s markers parses as "0".
        assertEquals("0", new HmsConverter("hms").parseDisplay("12"));
        assertEquals("___h__m__s", new HmsConverter("hms").getResetDisplay());
    }
}
