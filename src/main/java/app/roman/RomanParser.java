/*
 * Converts a Roman numeral to its integer value: the whole string is checked against a strict
 * pattern first, then split into tokens whose values are summed, with invalid input yielding the
 * shared invalid value.
 */
package app.roman;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RomanParser {

	 public static final RomanParser INSTANCE = new RomanParser();

	    /**
	     * Each group encodes one decimal digit, so forms like IIII, IC or VX fail; the pattern
	     * also matches the empty string, hence the isEmpty check.
	     */
	    private static final Pattern ROMAN_PATTERN =
	            Pattern.compile("^(M{0,3})(CM|CD|D?C{0,3})(XC|XL|L?X{0,3})(IX|IV|V?I{0,3})$");

	    /**
	     * CM and CD precede C, so alternation picks the two-letter token first; e.g. MCMXCIV
	     * splits into M, CM, XC, IV.
	     */
	    private static final Pattern TOKEN_PATTERN =
	            Pattern.compile("M|CM|D|CD|C|XC|L|XL|X|IX|V|IV|I");

	    private static final Map<String, Integer> TOKEN_VALUES = new HashMap<>();

	    static {
	        String[] label = new String[]{
	                "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"
	        };
	        int[] value = new int[]{
	                1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1
	        };
	        for (int i = 0; i < label.length; i++) {
	            TOKEN_VALUES.put(label[i], value[i]);
	        }
	    }

	    private RomanParser() {
	    }

	    private boolean isValidRoman(String roman) {
	        return roman != null && !roman.isEmpty() && ROMAN_PATTERN.matcher(roman).matches();
	    }

	    public int toArabic(String number) {
	        if (!isValidRoman(number)) {
	            return ErrorValues.INSTANCE.getInvalidValue();
	        }

	        int result = 0;

	        Matcher m = TOKEN_PATTERN.matcher(number);
	        while (m.find()) {
	            String token = m.group(0);
	            Integer tokenValue = TOKEN_VALUES.get(token);
	            if (tokenValue != null) {
	                result += tokenValue;
	            }
	        }

	        return result;
	    }

}
