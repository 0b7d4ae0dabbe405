package app.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Every method here uses the device's default locale for decimal and grouping separators.
 */
public abstract class NumberFormatUtil {

    /**
     * Method translates a given number string into a formatted number string with decimal separator
     * at the end added zero's or other digits, depending on how many digits are given.
     * @param number The given number string.
     * @return The returned number string will be formatted with grouping and decimal separator.
     */
    public static String padDecimals(String number) {
        // Check if given string in an allowed number format
        if (NumberParser.isNumeric(number)) {

            // Create NumberFormat and DecimalFormat object
            NumberFormat nfDefault = NumberFormat.getInstance();
            // The cast relies on the default locale's NumberFormat being a DecimalFormat.
            DecimalFormat formatter = (DecimalFormat) nfDefault;

            // Set a pattern for grouping and maximum decimal places
            formatter.setGroupingUsed(true);
            // At most ten fraction digits survive formatting; any further digits are rounded off.
            formatter.setMaximumFractionDigits(10);

            // Get current decimal separator
            String decSeparator = formatter.getDecimalFormatSymbols().
                    getDecimalSeparator() + "";

            // Split the string at the existing decimal separator
            String[] result = number.split("[" + decSeparator + "]");

            // Get properties before parsing
            boolean hasDecSep = number.contains(decSeparator);
            // The separator is wrapped in [] in the split so that "." matches literally. Only
            // input with one separator yields two parts, and the second part's length is the count
            // of typed decimals.
            int decimalPlacesUser = result.length == 2 ? result[1].length() : 0;

            // Format given number to a Double and creates again a String
            String nString = normalizeNumber(number);
            // Formatting drops trailing zeros and a bare separator. In an English locale "1.50"
            // becomes "1.5" and "12." becomes "12"; the code below restores both.
            nString = formatter.format(Double.parseDouble(nString));

            // Split number also for decSep to get the decimal places
            result = nString.split("[" + decSeparator + "]");

            // Get decimal places of the number after formatting
            int decimalPlacesFormat = result.length == 2 ? result[1].length() : 0;

            // If decimal places of number before formatting were more than after formatting
            // - add a decimal separator if not existing
            // - add zero's till string is as long as before formatting
            if (decimalPlacesUser > decimalPlacesFormat) {
                // Zeros are appended until the typed count is reached. A separator is added first
                // if formatting removed all decimals, e.g. "3.00" becomes "3" and then "3.00"
                // again.
                for (int i = 0; i < (decimalPlacesUser - decimalPlacesFormat); i++) {
                    if (!nString.contains(decSeparator))
                        nString += decSeparator;
                    nString += "0";
                }
            } else if (hasDecSep && !nString.contains(decSeparator))
                // Add a decimal separator, ONLY if number had one before formatting
                nString += decSeparator;
             number = nString;
        }
        // Input that fails the numeric check is returned unchanged.
        return number;
    }

    /**
     * Method translates a given digit into a given number String depending on the default decimal
     * separator of the current device language.
     * @param numberString Input number that should be formatted with the digit.
     * @param digit The input digit to be added to the number.
     * @return The return string is the (input) number string with the added digit and is formatted
     * with optional grouping and decimal separator.
     */
    public static String inputDigit(String numberString,String digit) {
        // Get string without grouping separators
        numberString = stripGroupingSeparators(numberString);
        // Set cleared input to "0" to make it parseable
        if ((digit.equals("00") && numberString.equals("0"))|digit.equals("c"))
            digit = "0";
        // Ignore a second decimal separator
        else if (numberString.contains(getDecimalSeparator2())&&digit.equals(getDecimalSeparator2()))
            digit = numberString;
        else if (numberString.equals("0")&&!digit.equals(getDecimalSeparator2()))
            // Replace "0" if possible
            digit = digit;
        else
            digit = numberString + digit;
        // Return formatted number string
        return padDecimals(digit);
    }

    /**
     * Parses with the default locale and returns Java's plain number text. In an English locale
     * "1,234.5" gives "1234.5" and "1,234" gives "1234".
     */
    public static String parseToNumberString(String numString){
        NumberFormat nfDefault = NumberFormat.getInstance();
        Number number;
        try {
            number = nfDefault.parse(numString);
        } catch (Exception e) {
            // Every exception is caught, so null or unparseable input yields "0".
            number = 0;
        }
        String unformattedValue = number + "";
        return unformattedValue;
    }

    /**
     * The input must be in Double.parseDouble form, with "." as the decimal point. Grouping is
     * then re-applied and trailing zeros are restored by padDecimals.
     */
    public static String formatPlain(String numString) {
        DecimalFormat dformat = (DecimalFormat)DecimalFormat.getNumberInstance();
        // The pattern has no grouping and allows at most nine decimals; any further digits are
        // rounded.
        dformat.applyPattern("##########.#########");
        String s = dformat.format(Double.parseDouble(numString));
        return padDecimals(s);
    }

    /**
     * Returns the default locale's decimal separator as a one-character string.
     */
    public static String getDecimalSeparator2() {
        DecimalFormat dformat = (DecimalFormat)DecimalFormat.getInstance();
        String decSeparator = dformat.getDecimalFormatSymbols().getDecimalSeparator() + "";
        return decSeparator;
    }

    /**
     * Method that checks whether the number String is at most 12 characters long.
     * @param fullNumber The given number string.
     * @return True if the number has at most 12 characters, else false.
     */
    public static boolean isShortEnough(String fullNumber) {
        // Check if length of number is smaller or equal to 12
        if (fullNumber.length() <= 12)
            return true;
        // Otherwise return false
        else
            return false;
    }

    /**
     * This method is used to define the normalized String for a given String number. The conditions
     * are different time units that should not be normalized.
     * @param number The given number to be normalized.
     * @return The result is a normalized String depending on the given String number.
     */
    public static String normalizeNumber(String number) {
        // Parsing is skipped only when the string contains all of "h", "m" and "s". If any one of
        // them is missing, the string is parsed.
        if(!number.contains("h")||!number.contains("m")||!number.contains("s")) {
            NumberFormat nfDefault = NumberFormat.getInstance();
            Number n = null;
            try {
                // A failed parse leaves n null, so the input comes back unchanged.
                n = nfDefault.parse(number);
            } catch (ParseException e) {
            }
            if (n != null)
                number = n+"";
        }
        return number;
    }

    /**
     * This method returns the given String without grouping separators.
     * @param numberString The given String number.
     * @return The parsed String number.
     */
    public static String stripGroupingSeparators(String numberString) {
        // Uses the default locale's grouping separator, e.g. in an English locale "1,234,567"
        // becomes "1234567".
        String groupSeparator = ((Character)(new DecimalFormatSymbols().getGroupingSeparator()))
                .toString();
        numberString = numberString.replace(groupSeparator, "");
        return numberString;
    }
}
