/*
 * Turns a numeric string into display text of at most ten digits, after parsing it as a double.
 * Values of magnitude 1e10 or more, and nonzero values of magnitude 1e-10 or less, are shown in
 * scientific form. All other values are formatted plainly: the sign is held aside while the digits
 * are cut to length and rounded half up, and then it is put back.
 */
package calculator;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public abstract class NumberFormatter {

    public static String formatNumber(final String input) {
        final Locale usLocale = Locale.US;

        DecimalFormat decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance(usLocale);
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(usLocale);
        // Exponents print after a space, so 1.5e10 becomes "1.5 E10".
        otherSymbols.setExponentSeparator(" E");
        decimalFormat.setDecimalFormatSymbols(otherSymbols);

        final double inputNumber = Double.parseDouble(input);
        final String res;

        // Zero takes the plain branch, because both small-value tests exclude it.
        if (inputNumber >= Math.pow(10.0, 10.0) || inputNumber <= -Math.pow(10.0, 10.0) ||
                (inputNumber <= 1.0E-10 && inputNumber > 0.0) ||
                (inputNumber >= -1.0E-10 && inputNumber < 0.0)) {
            decimalFormat.applyPattern("0.########E00");
            res = decimalFormat.format(inputNumber);
            return res;
        } else {
            decimalFormat.setMaximumFractionDigits(10);
            decimalFormat.setMaximumIntegerDigits(10);
            decimalFormat.applyPattern("##########.#########");
            String result = String.valueOf(decimalFormat.format(Double.parseDouble(input)));
            final String Sign;
            // The sign is removed first, so the ten-character limit counts only digits and the
            // point.
            boolean isNegative = String.valueOf(result.charAt(0)).equals("-");
            result = result.replace("-", "");
            if (result.length() > 10) {
                // saves whether the result ends in a decimal point
                final boolean endsWithFullstop = String.valueOf(result.charAt(result.length() - 1)).equals(".");
                final String[] intDec = result.split("\\.");


                if (intDec.length > 1) {
                    String integer = intDec[0];
                    String decimal = intDec[1];
                    final int maxDigits = 10;
                    // The fraction keeps whatever the ten-digit budget leaves after the integer
                    // part: "123456.78956" keeps four fraction digits, "7895".
                    final int decimalLength = maxDigits - integer.length();
                    if (decimal.length() > decimalLength) {
                        final String formerDec = decimal.substring(0, decimalLength);
                        final String lastDigitString = String.valueOf(decimal.charAt(decimalLength));

                        // A dropped digit of 5 or more adds one unit in the last kept place. With
                        // "7895" and a dropped "6", 123456.7895 + 0.0001 gives "123456.7896", and
                        // 999999.9999 carries to "1000000.0000". When no fraction digit fits, the
                        // digits are only cut.
                        if (formerDec.length() > 0 && (Integer.parseInt(lastDigitString)) >= 5) {
                            // rounds the last kept digit up, carrying into the digits before it
                            String[] rounded = new BigDecimal(integer + "." + formerDec)
                                    .add(BigDecimal.ONE.movePointLeft(decimalLength)).toPlainString().split("\\.");
                            integer = rounded[0];
                            decimal = rounded[1];
                        } else {
                            decimal = formerDec;
                        }
                        result = (integer + "." + decimal);
                    }
                }
                if (endsWithFullstop) {
                    result = (result + ".");
                }
            }
            if (result.length() > 2) {
                // A trailing ".0" is removed, so "5.0" shows as "5".
                if (result.length() > 2 && result.substring(result.length() - 2).equals(".0")) {
                    result = result.replace(".0", "");
                }
            }
            if (isNegative) {
                Sign = "-";
            } else {
                Sign = "";
            }
            result = (Sign + result);
            return result;
        }
    }
}
