/*
 * Formats a BigDecimal for display, picking a DecimalFormat pattern by magnitude so that about
 * nine digits show. From 10 to 100 it allows seven decimals, and each higher decade up to 1e9
 * drops one. Values of 1e9 and above switch to scientific notation, as do positive values below
 * 0.00001. Separators come from the default locale of NumberFormat.getInstance(); the
 * configuration locale only decides whether the India grouping prefix is used.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public abstract class DecimalFormatter
{
    public static String format(BigDecimal value, Context ctx)
    {
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        
        
        Locale currentLocale = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
            ctx.getResources().getConfiguration().getLocales().get(0) :
            ctx.getResources().getConfiguration().locale);
        
        String indianNumberFormat = currentLocale.getCountry().equals("IN") ? "##,##,##,#" : "";
        
        
        
        if (value.compareTo(new BigDecimal(1000000000)) >= 0) {
            // The JVM's DecimalFormat (the Robolectric host's) rejects "E+00", so the exponent's
            // plus sign is added after formatting; the exponent here is never negative.
            df.applyPattern("0.######E00");
            // For example, 1234567890 formats as 1.234568E09 and is returned as 1.234568E+09,
            // skipping the grouping and sign handling below.
            return df.format(value).replace("E", "E+");
        }
        else if (value.compareTo(new BigDecimal(100000000)) >= 0 && value.compareTo(new BigDecimal(1000000000)) == -1) {
            df.applyPattern(indianNumberFormat + "#0");
        }
        else if (value.compareTo(new BigDecimal(10000000)) >= 0 && value.compareTo(new BigDecimal(100000000)) == -1) {
            df.applyPattern(indianNumberFormat + "#0.#");    
        }
        else if (value.compareTo(new BigDecimal(1000000)) >= 0 && value.compareTo(new BigDecimal(10000000)) == -1) {
            df.applyPattern(indianNumberFormat + "#0.##");    
        }
        else if (value.compareTo(new BigDecimal(100000)) >= 0 && value.compareTo(new BigDecimal(1000000)) == -1) {
            df.applyPattern(indianNumberFormat + "#0.###");
        }
        else if (value.compareTo(new BigDecimal(10000)) >= 0 && value.compareTo(new BigDecimal(100000)) == -1) {
            df.applyPattern(indianNumberFormat + "#0.####");
        }
        else if (value.compareTo(new BigDecimal(1000)) >= 0 && value.compareTo(new BigDecimal(10000)) == -1) {
            df.applyPattern(indianNumberFormat + "#0.#####");	
        }
        else if (value.compareTo(new BigDecimal(100)) >= 0 && value.compareTo(new BigDecimal(1000)) == -1) {
            df.applyPattern(indianNumberFormat + "#0.######");	
        }
        else if (value.compareTo(new BigDecimal(10)) >= 0 && value.compareTo(new BigDecimal(100)) == -1) {
            df.applyPattern(indianNumberFormat + "#0.#######");	
        }
        else if (value.compareTo(new BigDecimal(0.00001)) == -1 && value.compareTo(new BigDecimal(0)) == 1) {
            // Tiny positives keep a negative exponent, e.g. 0.0000012 becomes 1.2E-06, so no plus
            // sign is added.
            df.applyPattern("0.######E00");
        }
        else {
            // Values from 1 to 10, zero, and every negative value land here with up to eight
            // decimals, since negatives fail each band test.
            df.applyPattern(indianNumberFormat + "#0.########");		
        }
        
        
        df.setGroupingUsed(true);
        if (!currentLocale.getCountry().equals("IN")) {
            df.setGroupingSize(3);
        }
        
        // Strips the minus sign from results that round to zero, so -0.000000001 becomes 0 rather
        // than -0.
        return df.format(value).replaceAll("^-(?=0(.0*)?$)", "");
    }
}
