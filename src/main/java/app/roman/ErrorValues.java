/*
 * Holds the sentinel results shared by the formatter and parser: two labels for integers outside
 * the range 1 to 3999, and an integer for rejected numerals.
 */
package app.roman;

/**
 * RomanNumeralFragment compares parser results against the literal "-1", so INVALID_VALUE must stay
 * -1.
 */
public final class ErrorValues {

	 public static final ErrorValues INSTANCE = new ErrorValues();

	    private static final String SMALL_LABEL = "small";
	
	    private static final String BIG_LABEL = "big";
	 
	    private static final int INVALID_VALUE = -1;

	    private ErrorValues() {
	    }

	    public String getBigLabel() {
	        return BIG_LABEL;
	    }

	    public String getSmallLabel() {
	        return SMALL_LABEL;
	    }

	    public int getInvalidValue() {
	        return INVALID_VALUE;
	    }
	
}
