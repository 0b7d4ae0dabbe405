/*
 * Resolves color state lists, colors and drawables for a Context. Below API 23, getColorStateList
 * first checks a per-Context cache. On a miss it inflates the XML itself with
 * ColorStateListInflaterCompat and the context's theme, then caches the result together with the
 * Configuration it was built under. From API 23 it defers to the framework. The cache is a static
 * WeakHashMap from Context to a SparseArray keyed by resource id, so a Context's entries go once
 * that Context is collected, and every read or write of the cache holds cacheLock.
 */
package app.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ColorStateListInflaterCompat;

public abstract class CompatResources
{
	
	private static final ThreadLocal typedValueCache;
	private static final WeakHashMap cacheByContext;
	private static final Object cacheLock;
	
	
	/**
	 * Adds or replaces the entry for resId; SparseArray.append falls back to a normal put when the
	 * key is not the largest, so a duplicate id overwrites the older entry.
	 */
	private static void cacheColorStateList(Context ctx, int resId, ColorStateList colorStateList) {
		synchronized(cacheLock) {
			WeakHashMap configurationsToCache = cacheByContext;
			SparseArray cacheForContext = (SparseArray)configurationsToCache.get(ctx);
			
			if(cacheForContext == null)
			{
				cacheForContext = new SparseArray();
				configurationsToCache.put(ctx, cacheForContext);
			}
			
			cacheForContext.append(resId, new CacheEntry(colorStateList, ctx.getResources().getConfiguration()));
		}
	}
	
	private static ColorStateList getCachedColorStateList(Context ctx, int resId) {
		synchronized(cacheLock)
		{
			SparseArray cacheForContext = (SparseArray)cacheByContext.get(ctx);
		
		if(cacheForContext != null && cacheForContext.size() > 0)
		{
			CacheEntry cacheEntry = (CacheEntry)cacheForContext.get(resId);
					
					if(cacheEntry != null)
					{
						// An entry counts only while the current Configuration equals the one
						// saved with it. After a configuration change the stale entry is dropped,
						// and the null return sends the caller back to inflation and re-caching.
						if(cacheEntry.configuration.equals(ctx.getResources().getConfiguration()))
						{
							return cacheEntry.colorStateList;
						}
						cacheForContext.remove(resId);
					}
		}
			
			return null;
		}
	}
	
	public static ColorStateList getColorStateList(Context ctx, int resId) {
		// When local inflation yields null, the lookup falls through to ContextCompat.getColorStateList.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
		{
				ColorStateList colorStateList = getCachedColorStateList(ctx, resId);
				if (colorStateList != null)
					return colorStateList;
				else
				{
						colorStateList = loadColorStateList(ctx, resId);
						if (colorStateList != null)
						{
								cacheColorStateList(ctx, resId, colorStateList);
								return colorStateList;
						}
					}
			}
		else
		{
				// From API 23 the framework resolves themed color state lists itself, so nothing
				// is cached on this path.
				return ctx.getColorStateList(resId);
		}

		return ContextCompat.getColorStateList(ctx, resId);
	}
	
	public static int getColor(Context ctx, int resId)
	{
		return ContextCompat.getColor(ctx, resId);
	}
	
	public static Drawable getDrawable(Context ctx, int resId)
	{
		return AppCompatDrawableManager.get().getDrawable(ctx, resId);
	}
	
	/**
	 * Hands out one TypedValue per thread, created lazily. resources.getValue overwrites it, so a
	 * caller must read what it needs before the next call on the same thread, as isColorType does.
	 */
	private static TypedValue obtainTypedValue() {
		ThreadLocal typedValueThreadLocal = typedValueCache;
		TypedValue typedValue = (TypedValue)typedValueThreadLocal.get();
		
		if(typedValue == null)
		{
			typedValue = new TypedValue();
			typedValueThreadLocal.set(typedValue);
		}
		
		return typedValue;
	}
	
	
	/**
	 * Plain color ints return null here so getColorStateList falls through to ContextCompat; XML
	 * is inflated against the context's theme.
	 */
	private static ColorStateList loadColorStateList(Context ctx, int resId) {
		if(isColorType(ctx, resId))
		{
			return null;
		}
		
		Resources resources = ctx.getResources();
		XmlResourceParser xmlResParser = resources.getXml(resId);
			
		try
		{
			return ColorStateListInflaterCompat.createFromXml(resources, xmlResParser, ctx.getTheme());
		}
		catch (Exception e)
		{
			Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
			return null;
		}
		finally
		{
			// Closes the parser on the success path and on the logged failure alike.
			xmlResParser.close();
		}
	}
	
	// True when the resource resolves to a plain color int rather than a color state list XML
	private static boolean isColorType(Context ctx, int resId)
	{
		Resources resources = ctx.getResources();
		TypedValue typedValue = obtainTypedValue();
		// resolveRefs true follows references, so an alias to a color still reports the final
		// value's type.
		resources.getValue(resId, typedValue, true);
		
		int type;
		return ((type = typedValue.type) >= 28 && type <= 31);
	}
	
	
	private static class CacheEntry
	{
		
		final ColorStateList colorStateList;
		final Configuration configuration;
		
		CacheEntry(ColorStateList colorStateListArg, Configuration configurationArg) {
			colorStateList = colorStateListArg;
			configuration = configurationArg;
		}
	}
	
	
	static {
		typedValueCache = new ThreadLocal();
		cacheByContext = new WeakHashMap(0);
		cacheLock = new Object();
	}
}
