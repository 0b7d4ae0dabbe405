package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Util class that helps to display time values either in h m s or ° ′ ″ format and also to
 * convert the human readable format into its total second value.
 */
public class HmsConverter {

    private String tag = "HMSUtil";

    // Hms display and digit preparations
    private final int[] digitSlots = {0,1,2,4,5,7,8};
    /**
     * Each display array has ten cells: 0–2 hold hour digits, 3 the hour mark, 4–5 minute digits,
     * 6 the minute mark, 7–8 second digits and 9 the second mark. digitSlots lists the seven digit
     * cells.
     */
    private String[] separators;
    private String lastSeparator;
    private String[] digits;
    private String[] defaults;
    private String[] placeholders;

    public HmsConverter(String hms) {
        // "_" marks an empty digit cell and "x" marks an out-of-range value. Any argument other
        // than "hms" selects the degree, arcminute and arcsecond marks.
        String[] hmsSeparators = {"_","_","_","h","_","_","m","_","_","s"};
        String[] dmsSeparators = {"_","_","_","°","_","_","\u2032","_","_","\u2033"};
        String[] hmsPlaceholders = {"x","x","x","h","x","x","m","x","x","s"};
        String[] dmsPlaceholders = {"x","x","x","°","x","x","\u2032","x","x","\u2033"};
        if(hms.equals("hms")) {
            separators = hmsSeparators;
            placeholders = hmsPlaceholders;
        } else {
            separators = dmsSeparators;
            placeholders = dmsPlaceholders;
        }
        // parseDisplay requires this final mark ("s" or ″) in its input.
        lastSeparator = separators[(separators.length - 1)]; //Last indicator
        // Working on copies keeps later writes from altering the separator templates.
        digits = separators.clone();
        defaults = separators.clone();
    }

    /**
     * Method creates a string out of the digits array for display purpose.
     *
     * @param s The array with digits and separators to be joined.
     * @return A joined string with digits and separators.
     */
    private String joinParts(String[] s) {
        String result = "";
        for (String str : s)
            result += str;
        return result;
    }

    /**
     * Creates a new array of digits with all separators filled in (settings for a reset).
     *
     * @return The return value is a digits array filled with all separators.
     */
    private String[] getDefaultDigits() {
        digits = separators.clone();
        return digits;
    }

    /**
     * Gives a formatted slot string of digits or zeros also depending on the previous slot string.
     *
     * @param slotNr The slot number for which the slot string should be created.
     * @param slotDigit The slot number as Long value.
     * @return The return value id the formatted slot as String.
     */
    private String slotText(int slotNr, Long slotDigit) {
        // A zero becomes "_" in the first slot or when the previous slot's cell is "_", and "0"
        // otherwise. For 70 this gives "___h_1m10s".
        if (slotDigit == 0)
            if ((slotNr > 0 && defaults[digitSlots[(slotNr - 1)]].equals("_")) || slotNr == 0)
                return "_";
            else
                return "0";
        else
            return String.valueOf(slotDigit);
    }

    /**
     * Method defines formatting rules to format time values with separators as String. For example
     * 70 => ___h_1m10s.
     *
     * @param duration The time value to be formatted.
     * @return The return value is the formatted time value as String.
     */
    private String formatSlots(long duration) {
        long hours = duration / 3600;
        // Three hour digits hold at most 999 hours, so durations from 3,600,000 seconds upward
        // show the "x" placeholder pattern.
        if (duration < 3600000) {
            long hoursIntern = hours % 100;
            duration = duration % 3600;
            long minutes = duration / 60;
            long seconds = duration % 60;
            // Slots must be filled left to right, because slotText reads the value just written
            // into the previous slot.
            defaults[(digitSlots[0])] = slotText(0, (hours / 100));
            defaults[(digitSlots[1])] = slotText(1, (hoursIntern / 10));
            defaults[(digitSlots[2])] = slotText(2, (hoursIntern % 10));
            defaults[(digitSlots[3])] = slotText(3, (minutes / 10));
            defaults[(digitSlots[4])] = slotText(4, (minutes % 10));
            defaults[(digitSlots[5])] = slotText(5, (seconds / 10));
            defaults[(digitSlots[6])] = slotText(6, (seconds % 10));
        } else
            defaults = placeholders.clone();
        return joinParts(defaults);
    }

    /**
     * Method computes the hours of the current digits array and copies this value into the result
     * variable.
     *
     * @return The return hours value is the parsed Long value.
     */
    private Long parseHours() {
        long result = 0;
        // Cells holding "_" or "x" count as zero. For example, "__1h30m_5s" gives 3600 + 1800 + 5
        // = 5405 seconds.
        if (isDigit(digits[(digitSlots[0])]))
            result = (Long.parseLong(digits[(digitSlots[0])])) * 100;
        if (isDigit(digits[(digitSlots[1])]))
            result += (Long.parseLong(digits[(digitSlots[1])])) * 10;
        if (isDigit(digits[(digitSlots[2])]))
            result += (Long.parseLong(digits[(digitSlots[2])])) * 1;
        result *= 3600;
        return result;
    }

    /**
     * Method computes the minutes from the current digits array and copies this value into the result
     * variable.
     *
     * @return The return minutes value is the parsed Long value.
     */
    private long parseMinutes() {
        long result = 0;
        if (isDigit(digits[(digitSlots[3])]))
            result = (Long.parseLong(digits[(digitSlots[3])])) * 10;
        if (isDigit(digits[(digitSlots[4])]))
            result += (Long.parseLong(digits[(digitSlots[4])])) * 1;
        result *= 60;
        return result;
    }

    /**
     * Method computes the seconds from the current digits array and copies this value into the result
     * variable.
     *
     * @return The return seconds value is the parsed Long value.
     */
    private long parseSeconds() {
        long result = 0;
        if (isDigit(digits[(digitSlots[5])]))
            result = (Long.parseLong(digits[(digitSlots[5])])) * 10;
        if (isDigit(digits[(digitSlots[6])]))
            result += (Long.parseLong(digits[(digitSlots[6])])) * 1;
        return result;
    }

    /**
     * Method computes the seconds value from the digits array by adding the computed hour, minute
     * and second values.
     *
     * @return The returned seconds value is a long value that can afterward be parsed into a String.
     */
    private long parseTotalSeconds() {
        long seconds = parseHours() + parseMinutes() + parseSeconds();
        return seconds;
    }

    /**
     * Checks whether the given string is a single digit.
     */
    private boolean isDigit(String input) {
        return input.matches("[0-9]") ? true : false;
    }


    public void pushDigit(String digit) {
        // After an overflow display, the next digit starts again from a blank template.
        if (digits[(digitSlots[0])].equals("x"))
            digits = separators.clone();
        // Digits enter from the right, like a calculator: pushing 1, 2, 3 gives "___h_1m23s". Once
        // the leftmost hour cell holds a digit, further digits are ignored.
        if (!isDigit(digits[(digitSlots[0])])) {
            for (int i = 0; i < (digitSlots.length - 1); i++)
                digits[(digitSlots[i])] = digits[(digitSlots[(i + 1)])];
            digits[(digitSlots[(digitSlots.length - 1)])] = digit;
        }
    }

    public void backspace() {
        if (digits[(digitSlots[0])].equals("x"))
            digits = separators.clone();
        else {
            // Shifts the cells right and blanks the leftmost one, dropping the last digit entered.
            // In the "x" state the display is reset instead.
            for (int i = (digitSlots.length - 1); i > 0; i--)
                digits[(digitSlots[i])] = digits[(digitSlots[(i - 1)])];
            digits[(digitSlots[0])] = "_";
        }
    }

    public String getDisplay() {
        return joinParts(digits);
    }

    public String formatDuration(BigDecimal duration) {
        // Rounds to one decimal with HALF_UP, then longValue truncates. So 59.96 gives 60, but
        // 59.94 and 59.5 give 59.
        return formatSlots(duration.setScale(1, RoundingMode.HALF_UP).longValue());
    }

    public String parseDisplay(String display) {
        String seconds;
        //First check if hms input has length of string and contains separators
        if (display.length() == digits.length && display.contains(lastSeparator)) {
            for (int i = 0; i < display.length(); i++)
                digits[i] = Character.toString(display.charAt(i));
            seconds = Long.toString(parseTotalSeconds());
        } else
            seconds = "0";
        return seconds;
    }

    public String getResetDisplay() {
        return joinParts(getDefaultDigits());
    }

    /**
     * Copies characters into cells from index 0 onward. A string longer than ten throws
     * ArrayIndexOutOfBoundsException, and a shorter one leaves the remaining cells unchanged.
     */
    public void setDigits(String digitValues) {
        for (int i = 0; i <digitValues.length() ; i++)
            digits[i] = String.valueOf(digitValues.charAt(i));
    }
}
