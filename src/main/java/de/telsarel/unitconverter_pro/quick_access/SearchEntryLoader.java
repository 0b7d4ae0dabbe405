/*
 * Builds the SearchEntry records behind the quick access search, one per unit of each subcategory.
 * The categories array sets how many categories are walked, and for each one a subcategories_
 * array supplies the ids. Per id, the name comes from conversion_subcategory_name_, short unit
 * names from conversion_units_ and long names from conversion_units_long_.
 */
package de.telsarel.unitconverter_pro.quick_access;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import app.res.ArrayIds;

abstract class SearchEntryLoader {

    static List loadEntries(Context context) {
        List entries = new ArrayList();
        String[] categoryNames = context.getResources().getStringArray(ArrayIds.categories);
        int categoryIndex = 0;

        // The bound stops one short of the array length, so the last category contributes nothing;
        // a length of 4 walks indices 0 to 2.
        while (categoryIndex < categoryNames.length - 1) {
            String categoryName = categoryNames[categoryIndex];

            // Hyphenated line breaks are joined first, then any remaining newline becomes a space.
            categoryName = categoryName.replaceAll("-\n", "");
            categoryName = categoryName.replaceAll("\n", " ");
            categoryNames[categoryIndex] = categoryName;

            int subcategoriesResId = context.getResources().getIdentifier("subcategories_" + categoryIndex, "array", context.getPackageName());
            String[] subcategoryIds = context.getResources().getStringArray(subcategoriesResId);

            for (int subcategoryIndex = 0; subcategoryIndex < subcategoryIds.length; subcategoryIndex++) {
                int nameResId = context.getResources().getIdentifier("conversion_subcategory_name_" + subcategoryIds[subcategoryIndex], "string", context.getPackageName());

                // This lookup sits outside the try, so a missing name resource throws out of
                // loadEntries.
                String subcategoryName = context.getResources().getString(nameResId);

                int unitsResId = context.getResources().getIdentifier("conversion_units_" + subcategoryIds[subcategoryIndex], "array", context.getPackageName());
                int unitsLongResId = context.getResources().getIdentifier("conversion_units_long_" + subcategoryIds[subcategoryIndex], "array", context.getPackageName());

                // A missing units array makes getStringArray throw Resources.NotFoundException,
                // which skips only that subcategory and keeps entries already added.
                try {
                    String[] unitShorts = context.getResources().getStringArray(unitsResId);
                    String[] unitLongs = context.getResources().getStringArray(unitsLongResId);

                    // Runs over the short names and uses the same index into the long names.
                    for (int unitIndex = 0; unitIndex < unitShorts.length; unitIndex++) {
                        entries.add(new SearchEntry(
                                categoryIndex,
                                subcategoryIndex,
                                subcategoryIds[subcategoryIndex],
                                subcategoryName,
                                unitShorts[unitIndex],
                                unitLongs[unitIndex],
                                unitIndex
                        ));
                    }
                } catch (Resources.NotFoundException e) {
                    // no units for this subcategory; skip
                }
            }
            categoryIndex++;
        }
        return entries;
    }
}
