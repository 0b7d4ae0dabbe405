/*
 * Parses text with the default locale's NumberFormat. parse reads only a leading number, so
 * "12abc" counts as numeric and yields "12".
 */
package app.util;

import java.text.NumberFormat;
import java.text.ParseException;

public abstract class NumberParser
{
	
	public static String parseToString(String input)
	{
		try {
			
				NumberFormat nf = NumberFormat.getInstance();  //Locale based
				Number number = nf.parse(input);
				// Integral results come back as Long, so "1,000" gives "1000" in an English
				// locale.
				String parsed = number.toString();
				
				return parsed;
		}
		
		catch (ParseException pe) {
				
				return null;
		}
	}
		
	
	public static boolean isNumeric(String input)
	{
		
		NumberFormat nf = NumberFormat.getInstance();  //Locale based
		
		try {
				
				nf.parse(input).doubleValue();
				return true;
		}
		
		catch(Exception e) {
			
				return false;
		}
	}
}
