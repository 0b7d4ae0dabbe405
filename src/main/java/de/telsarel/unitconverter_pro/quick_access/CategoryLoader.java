/*
 * Collects the subcategories of categories 0, 1 and 2 into one list of Subcategory objects and
 * passes it through CollatorSorter.sort. For each category, ConversionUnits.getUnits supplies the
 * ids from the array named subcategories_ plus the index. Each display name comes from the string
 * named conversion_subcategory_name_ plus the id.
 */
package de.telsarel.unitconverter_pro.quick_access;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.model.Subcategory;
import app.util.CollatorSorter;
import app.util.ConversionUnits;

/**
 * Builds the flat, sorted list of subcategories across categories 0 to 2.
 */
abstract class CategoryLoader {

    private static List buildCategories(Context context) {
        List categories = new ArrayList();
        int categoryIndex = 0;

        // The bound is inclusive, so exactly three categories are read, and subcategoryIndex
        // restarts at 0 in each.
        while (categoryIndex <= 2) {
            String[] subcategoryIds = loadSubcategoryIds(context, categoryIndex);
            String[] subcategoryNames = loadSubcategoryNames(context, subcategoryIds);
            int count = subcategoryIds.length;

            // Integer.parseInt throws NumberFormatException on an id that is not a decimal
            // integer, which aborts the whole load.
            for (int subcategoryIndex = 0; subcategoryIndex < count; ++subcategoryIndex) {
                // Each Subcategory gets its category index, its position within that category, the parsed
                // numeric id and the display name.
                Subcategory subcategory = new Subcategory(categoryIndex, subcategoryIndex, Integer.parseInt(subcategoryIds[subcategoryIndex]), subcategoryNames[subcategoryIndex]);
                categories.add(subcategory);
            }

            ++categoryIndex;
        }

        return categories;
    }

    static List loadCategories(Context context) {
        return CollatorSorter.sort(buildCategories(context));
    }

    private static String[] loadSubcategoryIds(Context context, int categoryIndex) {
        // getIdentifier returns 0 when no such array exists, and that 0 is passed on to
        // ConversionUnits.getUnits unchanged.
        int resId = context.getResources().getIdentifier("subcategories_" + categoryIndex, "array", context.getPackageName());
        return ConversionUnits.getUnits(context, categoryIndex, resId);
    }

    private static String[] loadSubcategoryNames(Context context, String[] subcategoryIds) {
        String[] subcategoryNames = new String[subcategoryIds.length];

        for (int i = 0; i < subcategoryIds.length; i++) {
            int resId = context.getResources().getIdentifier("conversion_subcategory_name_" + subcategoryIds[i], "string", context.getPackageName());
            // A missing name resource leaves resId at 0, and getString then throws
            // Resources.NotFoundException.
            subcategoryNames[i] = context.getResources().getString(resId);
        }

        return subcategoryNames;
    }
}
