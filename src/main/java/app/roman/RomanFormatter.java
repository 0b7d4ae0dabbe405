/*
 * Converts an integer from 1 to 3999 to Roman numerals by repeatedly taking the largest table
 * value not above the remainder, returning error labels outside that range.
 */
package app.roman;

import java.util.TreeMap;

/* Singleton object used for formatting an integer to roman numerals */
 public final class RomanFormatter {
	
	 public static final RomanFormatter INSTANCE = new RomanFormatter();

	    private static final TreeMap<Integer, String> ROMAN_TABLE = new TreeMap<>();

	    static {
	        ROMAN_TABLE.put(1000, "M");
	        ROMAN_TABLE.put(900, "CM");
	        ROMAN_TABLE.put(500, "D");
	        ROMAN_TABLE.put(400, "CD");
	        ROMAN_TABLE.put(100, "C");
	        ROMAN_TABLE.put(90, "XC");
	        ROMAN_TABLE.put(50, "L");
	        ROMAN_TABLE.put(40, "XL");
	        ROMAN_TABLE.put(10, "X");
	        ROMAN_TABLE.put(9, "IX");
	        ROMAN_TABLE.put(5, "V");
	        ROMAN_TABLE.put(4, "IV");
	        ROMAN_TABLE.put(1, "I");
	    }

	    private RomanFormatter() {
	    }

	    public String toRoman(int intLabel) { 
	    	
	        if (intLabel < 1) {
	            return ErrorValues.INSTANCE.getSmallLabel();
	        }
	        // The cap matches the parser's pattern, which allows at most three M's.
	        if (intLabel > 3999) {
	            return ErrorValues.INSTANCE.getBigLabel();
	        }

	        // floorKey cannot be null here since the value is at least 1 and the table holds 1;
	        // e.g. 1994 takes M, then 994 takes CM, 94 takes XC, and 4 matches IV exactly, giving
	        // MCMXCIV.
	        Integer floor = ROMAN_TABLE.floorKey(intLabel);
	        if (floor != null && intLabel == floor) {
	            return ROMAN_TABLE.get(intLabel);
	        }
	        String letter = ROMAN_TABLE.get(floor);
	        String rest = toRoman(intLabel - floor); 
	        return letter + rest;
	    }

}
