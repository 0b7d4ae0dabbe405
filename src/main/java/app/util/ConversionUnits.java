/*
 * Looks up unit name arrays for a conversion category. Category 3 ignores the given array id and
 * reads FavoritesStore instead, while every other category reads the string array resource.
 */
package app.util;

import android.content.Context;

public abstract class ConversionUnits
{
	
	public static int getUnitCount(Context ctx, int category)
	{
		// The array is found by name, e.g. category 2 reads conversion_units_2; getIdentifier
		// returns 0 when no such array exists, and getStringArray then throws.
		String resource = "conversion_units_" + category;
		int id = ctx.getResources().getIdentifier(resource, "array", ctx.getPackageName());
		return ctx.getResources().getStringArray(id).length;
	}
	
	public static int getUnitArrayLength(Context ctx, int category, int id)
	{
		return getUnits(ctx, category, id).length;
	}
	
	
	public static String[] getUnits(Context ctx, int category, int id)
	{
		if(category != 3)
			return ctx.getResources().getStringArray(id);
			
		return FavoritesStore.getFavoritesArray(ctx);
	}
}
