/*
 * Holds one unit of a conversion and converts between that unit and the conversion's shared base
 * value. convert() turns a base value string into this unit's display text, and convertInverse()
 * turns a value in this unit back into a plain base value string. Each picks its formula by
 * conversionType, except that conversionId 7 uses exchange rates found through the stored position
 * ids and the units array. For conversionId 8, convert() also posts a ToggleState event on the
 * EventBus telling whether the input is below -273.15.
 */
package app.converter.ui;

import android.content.Context;

import app.currency.ExchangeRates;
import app.util.BeerUtil;
import app.util.DecimalFormatter;
import app.util.HmsConverter;
import app.util.ToggleState;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

class ConversionItem {

    private final int conversionId;

    private final Context context;
    private final String title;
    private final String info;
    private final String conversionType;
    private final boolean separator;
    /**
     * Used by the multiply, fuel_inverse, beer_pb, blood and d4 types; the other types ignore it.
     */
    private final BigDecimal factor;
    /**
     * The US locale keeps the decimal separator a period, so roundToDisplay can parse the
     * formatted text back into a BigDecimal.
     */
    private final DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
    /**
     * Index into the stored position-id array, whose entry in turn indexes the units array in the
     * currency branches.
     */
    private final int unitPosition;
    private final String defaultValue;
    private final int order;
    /**
     * Filled only for conversionId 7, and read only by the currency branches.
     */
    private String[] units;
    private ExchangeRates unitConverter;

    ConversionItem(Context context, String title, String info, BigDecimal factor, String conversionType, int conversionId, int unitPosition, boolean separator, String defaultValue, int order) {
        this.context = context;
        this.title = title;
        this.info = info;
        this.factor = factor;
        this.conversionType = conversionType;
        this.conversionId = conversionId;
        this.unitPosition = unitPosition;
        this.separator = separator;
        this.defaultValue = defaultValue;
        this.order = order;

        // Every item gets its own ExchangeRates, but only the currency branches ask it for rates.
        unitConverter = new ExchangeRates(context);

        formatter.setMaximumFractionDigits(4);
        formatter.setMinimumFractionDigits(0);
        // Grouping is off because text such as 1,234.5 would not parse as a BigDecimal in
        // roundToDisplay.
        formatter.setGroupingUsed(false);

        // Only the currency conversion needs unit codes; for other ids units stays null.
        if (conversionId==7) {
            loadUnits(context, conversionId);
        }
    }

    /**
     * Returns zero for negative values whose absolute value is below 0.00000000001
     */
    private BigDecimal clampNegligible(BigDecimal val) {
        // Positive values and zero pass through unchanged; only tiny negatives are cleared.
        if (val.compareTo(new BigDecimal(0)) == -1) {
            // the value is less than zero
            if (val.abs().compareTo(new BigDecimal(0.00000000001)) == -1) {
                // the absolute value is less than 0.00000000001
                return new BigDecimal(0);
            }
        }
        return val;
    }

    private void loadUnits(Context context, int conversionId) {
        // getIdentifier returns 0 when no array is named conversion_units_<id>, and getStringArray
        // then throws Resources.NotFoundException.
        int resource = context.getResources().getIdentifier("conversion_units_" + conversionId, "array", context.getPackageName());
        units = context.getResources().getStringArray(resource);
    }

    /**
     * Formats a value to be displayed in the unit converter
     *
     * @param val The value to be rounded at 4 decimal digits after the period
     * @return The rounded value as a BigDecimal
     */
    private BigDecimal roundToDisplay(BigDecimal val) {
        // Example: 1.234567 formats as "1.2346", since DecimalFormat rounds half-even by default,
        // and that text is parsed back.
        return new BigDecimal(formatter.format(val));
    }

    // Logic of unit converter defined in an else if chain
    String convert(String val) {
        // Throws NumberFormatException for text that is not a plain number, which is why the
        // adapter handles "-" before calling.
        BigDecimal value = new BigDecimal(val);

        if (conversionId == 8) {
            // An event is posted on every call, true below -273.15 and false otherwise, so
            // subscribers always get the current state.
            if (value.compareTo(new BigDecimal("-273.15")) < 0) { //smaller than "-273.15"
                EventBus.getDefault().post(new ToggleState(true));
            } else {
                EventBus.getDefault().post(new ToggleState(false));
            }
        }

        if (conversionId==7) { //currency converter
            // load ids
            String[] ids = ConversionSettings.positions.loadPositionIds(context, conversionId);

            // get abbreviation of unit using ids from the arrays (for example USD)
            String currencyCode = units[Integer.parseInt(ids[unitPosition])];

            // load rate with the abbreviation as identifier (for example Rate of USD)
            String exchangeRate = unitConverter.getRate(currencyCode);

            // "-" marks a missing rate and is passed on unchanged for the card to show.
            if (exchangeRate.equals("-")) { return "-"; }

            // Example: base value 10 with rate "1.1" gives 11.0, shown with at most four fraction
            // digits.
            return DecimalFormatter.format(roundToDisplay(value.multiply(new BigDecimal(exchangeRate))), context);

        } else {
            if (conversionType.equals("multiply")) {
                return DecimalFormatter.format(value.multiply(factor), context);
            } else if (conversionType.equals("min_per_km")) { //special implementation for min_per_km
                // The same reciprocal, 16.666666666666668 divided by the value, serves both
                // directions because the mapping is its own inverse; input 5 gives about 3.333,
                // and 0 gives 0 instead of a division by zero.
                return DecimalFormatter.format(value.compareTo(BigDecimal.ZERO) == 0 ? new BigDecimal(0) : BigDecimal.valueOf(1000/60.0).divide(value, MathContext.DECIMAL128), context);
            } else if (conversionType.equals("temp_c")) {
                // The temp_c unit is the base, so its value is unchanged; the other temp_ branches
                // compute from it, as in temp_k where 25 gives 298.15.
                return DecimalFormatter.format(value, context);
            } else if (conversionType.equals("temp_k")) {
                return DecimalFormatter.format(value.add(BigDecimal.valueOf(273.15)), context);
            } else if (conversionType.equals("temp_f")) {
                // Clamping catches round-off from the inverse: 0 entered in this unit is stored as
                // -17.777…78 at 34 digits, which maps to about -0.000…004 here and would otherwise
                // not show as 0.
                return DecimalFormatter.format(clampNegligible(value.multiply(BigDecimal.valueOf(1.8)).add(BigDecimal.valueOf(32))), context);
            } else if (conversionType.equals("temp_r")) {
                return DecimalFormatter.format(value.multiply(BigDecimal.valueOf(0.8)), context);
            } else if (conversionType.equals("temp_ra")) {
                return DecimalFormatter.format(value.multiply(BigDecimal.valueOf(1.8)).add(BigDecimal.valueOf(491.67)), context);
            } else if (conversionType.equals("temp_ro")) {
                return DecimalFormatter.format(clampNegligible(value.multiply(BigDecimal.valueOf(0.525)).add(BigDecimal.valueOf(7.5))), context);
            } else if (conversionType.equals("temp_de")) {
                // Example: base 0 gives (100 - 0) × 1.5 = 150, and base 100 gives 0.
                return DecimalFormatter.format(BigDecimal.valueOf(100).subtract(value).multiply(BigDecimal.valueOf(1.5)), context);
            } else if (conversionType.equals("temp_n")) {
                return DecimalFormatter.format(value.multiply(BigDecimal.valueOf(0.33)), context);
            } else if (conversionType.equals("fuel_lkm")) {
                return DecimalFormatter.format(value, context);
            } else if (conversionType.equals("fuel_inverse")) {
                // factor divided by the value, the same formula in both directions; zero input
                // returns 0 rather than throwing ArithmeticException.
                return DecimalFormatter.format(value.compareTo(BigDecimal.ZERO) == 0 ? new BigDecimal(0) : factor.divide(value, MathContext.DECIMAL128), context);
            } else if (conversionType.equals("hms")) {
                // The value is rounded half-up to a whole number before formatting, so 90.5
                // becomes 91.
                return new HmsConverter("hms").formatDuration(value.setScale(0, RoundingMode.HALF_UP));
            } else if (conversionType.equals("dms")) {
                return new HmsConverter("dms").formatDuration(value.setScale(0, RoundingMode.HALF_UP));
            } else if (conversionType.equals("beer_sg")) {
                // Passes the original string, not the parsed BigDecimal, to BeerUtil.
                return DecimalFormatter.format(BeerUtil.INSTANCE.gravityToPlato(val), context);
            } else if (conversionType.equals("beer_pb")) {
                // The beer_pb, blood and d4 types all multiply by factor and then round, to 2, 1
                // and 3 digits.
                value = value.multiply(factor);
                return DecimalFormatter.format(BeerUtil.INSTANCE.roundTo(value, 2), context);
            } else if (conversionType.equals("blood")) {
                value = value.multiply(factor);
                return DecimalFormatter.format(BeerUtil.INSTANCE.roundTo(value, 1), context);
            } else if (conversionType.equals("d4")) {
                value = value.multiply(factor);
                return DecimalFormatter.format(BeerUtil.INSTANCE.roundTo(value, 3), context);
            }

            return DecimalFormatter.format(null, context);
        }
    }

    // Logic of unit converter. Inverse of convert(String)
    String convertInverse(String val, int position) {
        // Starts at 1, so text that is not a number, such as "" or "-", is converted as if it were
        // 1 instead of throwing.
        BigDecimal value = new BigDecimal(1);
        try {
            value = new BigDecimal(val);
        } catch (NumberFormatException ignore) { }

        if (conversionId==7) { //currency converter
            // load ids
            String[] ids = ConversionSettings.positions.loadPositionIds(context, conversionId);

            // get abbreviation of unit using ids from the arrays (for example USD)
            String currencyCode = units[Integer.parseInt(ids[unitPosition])];

            // load rate with the abbreviation as identifier (for example Rate of USD)
            String exchangeRate = unitConverter.getRate(currencyCode);

            if (exchangeRate.equals("-")) { return "-"; }

            // Divides by the rate at full DECIMAL128 precision with no display rounding, so 11 at
            // rate "1.1" gives back 10.
            return value.divide(new BigDecimal(exchangeRate), MathContext.DECIMAL128).toString();

        } else {
            if (conversionType.equals("multiply")) {
                // DECIMAL128 limits the quotient to 34 significant digits; without a MathContext,
                // a non-terminating result such as 1 ÷ 3 would throw ArithmeticException.
                return value.divide(factor, MathContext.DECIMAL128).toString();
            } else if (conversionType.equals("min_per_km")) { //special implementation for min_per_km
                return value.compareTo(BigDecimal.ZERO) == 0 ? new BigDecimal(0).toString() : BigDecimal.valueOf(1000/60.0).divide(value, MathContext.DECIMAL128).toString();
            } else if (conversionType.equals("temp_c")) {
                return value.toString();
            } else if (conversionType.equals("temp_k")) {
                return value.subtract(BigDecimal.valueOf(273.15)).toString();
            } else if (conversionType.equals("temp_f")) {
                // Example: 212 gives (212 - 32) × 5 ÷ 9 = 100.
                return value.subtract(BigDecimal.valueOf(32)).multiply(BigDecimal.valueOf(5)).divide(BigDecimal.valueOf(9), MathContext.DECIMAL128).toString();
            } else if (conversionType.equals("temp_r")) {
                // Multiplying by 1.25 undoes the × 0.8 in convert().
                return value.multiply(BigDecimal.valueOf(1.25)).toString();
            } else if (conversionType.equals("temp_ra")) {
                return value.subtract(BigDecimal.valueOf(491.67)).multiply(BigDecimal.valueOf(5)).divide(BigDecimal.valueOf(9), MathContext.DECIMAL128).toString();
            } else if (conversionType.equals("temp_ro")) {
                // × 40 ÷ 21 undoes the × 0.525 in convert(); 7.5 gives 0.
                return value.subtract(BigDecimal.valueOf(7.5)).multiply(BigDecimal.valueOf(40)).divide(BigDecimal.valueOf(21), MathContext.DECIMAL128).toString();
            } else if (conversionType.equals("temp_de")) {
                // Undoes (100 - value) × 1.5: 150 gives 0, and 0 gives 100.
                return value.multiply(BigDecimal.valueOf(-2)).divide(BigDecimal.valueOf(3), MathContext.DECIMAL128).add(BigDecimal.valueOf(100)).toString();
            } else if (conversionType.equals("temp_n")) {
                // × 100 ÷ 33 undoes the × 0.33 in convert(); 33 gives 100.
                return value.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(33), MathContext.DECIMAL128).toString();
            } else if (conversionType.equals("fuel_lkm")) {
                return value.toString();
            } else if (conversionType.equals("fuel_inverse")) {
                return value.compareTo(BigDecimal.ZERO) == 0 ? new BigDecimal(0).toString() : factor.divide(value, MathContext.DECIMAL128).toString();
            } else if (conversionType.equals("hms")) {
                // The hms, dms and beer_sg branches parse the original text themselves rather than
                // using the value set above.
                return new HmsConverter("hms").parseDisplay(val);
            } else if (conversionType.equals("dms")) {
                return new HmsConverter("dms").parseDisplay(val);
            } else if (conversionType.equals("beer_sg")) {
                return BeerUtil.INSTANCE.platoToGravity(val);
            } else if (conversionType.equals("beer_pb")) {
                return value.divide(factor, MathContext.DECIMAL128).toString();
            } else if (conversionType.equals("blood")) {
                return value.divide(factor, MathContext.DECIMAL128).toString();
            } else if (conversionType.equals("d4")) {
                return value.divide(factor, MathContext.DECIMAL128).toString();
            } else {
                // An unknown type passes the value through unchanged, whereas convert() hands null
                // to DecimalFormatter for it.
                return value.toString();
            }
        }
    }

    boolean isSeparator() {
        return separator;
    }

    String getTitle() {
        return title;
    }

    String getInfo() {
        return info;
    }

    String getDefaultValue() {
        return defaultValue;
    }

    public int getConversionId() {
        return conversionId;
    }

    int getUnitPosition() {
        return unitPosition;
    }
}
