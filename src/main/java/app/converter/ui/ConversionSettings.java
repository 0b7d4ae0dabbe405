/*
 * Maps each display position of a conversion to a persistent unit id. The order is kept in the
 * default shared preferences as a comma-separated string under
 * serialized_conversion_positions_ids_<conversionId>. loadPositionIds reads it, falling back to
 * the conversion_positions_<conversionId> array resource and then to 0..n-1, and the other lookups
 * build on its result. saveConversionOrder writes the string from a list of UnitEntry objects.
 */
package app.converter.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Iterator;
import java.util.List;

import app.util.ConversionUnits;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import de.telsarel.unitconverter_pro.conversion_settings.UnitEntry;

/**
 * Settings used for ordering a conversion with the conversion position settings
 */
public abstract class ConversionSettings {
    /**
     * The only Positions instance, since its constructor is private; callers go through
     * ConversionSettings.positions.
     */
    public static final Positions positions = new Positions();

    public static final class Positions {
        private Positions() {}

        public String[] loadPositionLabels(Context context, int conversionId) {
            int unitCount = ConversionUnits.getUnitCount(context, conversionId);
            int arrayIdentifier = context.getResources().getIdentifier("conversion_positions_" + conversionId, "array", context.getPackageName());
            String[] positionLabels = new String[unitCount];
            // On success the resource array is returned as is, even if its length differs from
            // unitCount; positionLabels is used only when the lookup fails.
            try {
                return context.getResources().getStringArray(arrayIdentifier);
            } catch (Exception e) {
                for (int i = 0; i < unitCount; i++) {
                    positionLabels[i] = String.valueOf(i);
                }
                return positionLabels;
            }
        }

        public String[] loadUnitNames(Context context, int conversionId) {
            String[] ids = loadPositionIds(context, conversionId);
            String[] unitNames = new String[ids.length];

            int unitNamesResource = context.getResources().getIdentifier("conversion_units_" + conversionId, "array", context.getPackageName());
            String[] abbreviations = context.getResources().getStringArray(unitNamesResource);

            for (int i = 0; i < ids.length; i++) {
                String id = ids[i];
                // Uses the parsed id as the index into the units array, or i when the id is null
                // or StringsKt.toIntOrNull gives null.
                int index = (id != null) ? StringsKt.toIntOrNull(id) != null ? StringsKt.toIntOrNull(id) : i : i;
                // getOrNull gives null for an index outside the array, so names can be null.
                // Example: ids ["2", "x"] over [a, b, c] give [c, b].
                unitNames[i] = ArraysKt.getOrNull(abbreviations, index);
            }

            return unitNames;
        }

        public String[] loadPositionIds(Context context, int conversionId) {
            int unitCount = ConversionUnits.getUnitCount(context, conversionId);
            String[] ids = new String[unitCount];

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String serializedIds = sharedPreferences.getString("serialized_conversion_positions_ids_" + conversionId, "");
            if (serializedIds == null) serializedIds = "";
            if (serializedIds.length() > 0) {
                // Kotlin's split keeps empty parts, so the trailing comma from saveConversionOrder
                // leaves a last empty entry; with unitCount 3, "2,0,1," splits into ["2", "0",
                // "1", ""] and only the first three are read.
                List savedIds = StringsKt.split(serializedIds, new String[]{","}, false, 0);

                for (int j = 0; j < unitCount; j++) {
                    // Slots beyond the saved list, such as units added after the order was saved,
                    // take their own index.
                    ids[j] = j < savedIds.size() ? (String) savedIds.get(j) : String.valueOf(j);
                }
            } else {
                int idResource = context.getResources().getIdentifier("conversion_positions_" + conversionId, "array", context.getPackageName());
                try {
                    // Returned without resizing to unitCount.
                    return context.getResources().getStringArray(idResource);
                } catch (Exception e) {
                    for (int k = 0; k < unitCount; k++) {
                        ids[k] = String.valueOf(k);
                    }
                }
            }
            return ids;
        }

        /**
         * Falls back to the display position when the stored id is null or StringsKt.toIntOrNull gives null.
         * position must be within the loaded array.
         */
        public int getPositionId(Context context, int conversionId, int position) {
            String[] ids = loadPositionIds(context, conversionId);
            // Example: stored ids ["2", "0", "1"] map position 0 to 2, while a non-numeric id at
            // position 1 gives 1.
            Integer intValue = ids[position] != null ? StringsKt.toIntOrNull(ids[position]) : null;
            return intValue != null ? intValue : position;
        }

        public void saveConversionOrder(List conversionSettings, Context context, int conversionId) {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator iterator = conversionSettings.iterator();
            while (iterator.hasNext()) {
                UnitEntry entry = (UnitEntry) iterator.next();
                stringBuilder.append(entry.getUnitId());
                // Every id is followed by a comma, so three entries store "2,0,1,"; an empty list
                // stores "", which sends loadPositionIds to the resource fallback.
                stringBuilder.append(",");
            }
            String result = stringBuilder.toString();
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("serialized_conversion_positions_ids_" + conversionId, result).apply();
        }
    }
}
