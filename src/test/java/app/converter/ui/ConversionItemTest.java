/*
 * Checks ConversionItem conversions against the app's real unit resources under Robolectric. unit
 * loads a subcategory through UnitItemLoader and picks the item at a list position. convert first
 * takes a value into the base unit with the source item's convertInverse, then out of it with the
 * target item's convert. The expected strings are exact, so number formatting and rounding are
 * checked as well as the arithmetic.
 */
package app.converter.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The conversion rules of each type, as the unit data of the app sets them up. */
@RunWith(RobolectricTestRunner.class)
public class ConversionItemTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ConversionItem unit(int subcategory, int position) {
        List items = new UnitItemLoader(context, subcategory).load();
        return (ConversionItem) items.get(position);
    }

    /** Converts value from the unit at position "from" into the unit at position "to". */
    private String convert(int subcategory, int from, int to, String value) {
        // The from position also serves as convertInverse's second argument. For example,
        // convert(8, 0, 2, "100") takes 100 from position 0 into the base value and expects "212"
        // from position 2.
        return unit(subcategory, to).convert(unit(subcategory, from).convertInverse(value, from));
    }

    @Test
    public void multiplyUnitsConvertThroughTheBaseUnit() {
        assertEquals("1.609344", convert(1, 4, 1, "1"));
        assertEquals("12", convert(1, 6, 7, "1"));
        // Pins the exponent form "1E+09" for a large result, rather than a plain run of zeros.
        assertEquals("1E+09", convert(4, 0, 3, "1"));
    }

    @Test
    public void temperatureScalesConvertBothWays() {
        assertEquals("212", convert(8, 0, 2, "100"));
        assertEquals("100", convert(8, 2, 0, "212"));
        // A long, non-terminating input must still come back as exactly "0".
        assertEquals("0", convert(8, 0, 2, "-17.77777777777778"));
        assertEquals("0", convert(8, 1, 0, "273.15"));
        assertEquals("80", convert(8, 0, 3, "100"));
        assertEquals("671.67", convert(8, 0, 4, "100"));
        assertEquals("60", convert(8, 0, 5, "100"));
        assertEquals("0", convert(8, 0, 6, "100"));
        assertEquals("150", convert(8, 0, 6, "0"));
        assertEquals("33", convert(8, 0, 7, "100"));
        assertEquals("100", convert(8, 7, 0, "33"));
    }

    @Test
    public void inverseUnitsDivideAndZeroStaysZero() {
        assertEquals("20", convert(11, 0, 1, "5"));
        assertEquals("5", convert(11, 1, 0, "20"));
        assertEquals("0", convert(11, 0, 1, "0"));
        assertEquals("3.33333333", convert(13, 1, 4, "18"));
        // Twenty-two decimal places of input map back to exactly 18, while the forward direction
        // above shows eight decimals.
        assertEquals("18", convert(13, 4, 1, "3.3333333333333333333333"));
    }

    @Test
    public void beerAndBloodRoundAsTheirTypesSay() {
        assertEquals("12", convert(14, 0, 1, "1.0484"));
        assertEquals("1.0484", convert(14, 1, 0, "12"));
        assertEquals("99.1", convert(15, 0, 1, "5.5"));
        assertEquals("5.5", convert(15, 1, 0, "99.088"));
    }

    @Test
    public void hmsAndDmsShowTheBaseSecondsAsSlots() {
        // convert and convertInverse are called on a single item here, so the strings are the slot
        // format itself, with underscores padding empty places.
        assertEquals("___h_1m10s", unit(4, 12).convert("70"));
        assertEquals("3661", unit(4, 12).convertInverse("__1h_1m_1s", 12));
        assertEquals("__1°30′00″", unit(10, 6).convert("5400"));
        assertEquals("1.5", convert(10, 6, 0, "__1°30′00″"));
    }

    @Test
    public void currencyShowsADashWithoutRates() {
        // Both directions give "-" for this unit with the test's data.
        assertEquals("-", unit(7, 1).convert("10"));
        assertEquals("-", unit(7, 1).convertInverse("10", 1));
    }
}
