/*
 * Builds ConversionItem objects for one subcategory, one per unit id that
 * ConversionSettings.positions returns, in that order. load reads four parallel string arrays
 * whose resource names end in the subcategory number. It then builds each item from the entries at
 * that unit's id, plus a visibility flag taken from the PREFS preferences.
 */
package app.converter.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds one ConversionItem per unit of a subcategory, in the saved unit order, from the arrays
 * conversion_units_, conversion_units_long_, conversion_factors_ and conversion_types_ of it.
 */
public class UnitItemLoader {
    private final Context context;
    private final int subcategoryId;

    public UnitItemLoader(Context context, int subcategoryId) {
        this.context = context;
        this.subcategoryId = subcategoryId;
    }

    private String[] loadArray(String name) {
        // The name is resolved at runtime, so "conversion_units_" with subcategory 8 looks up
        // conversion_units_8. A name with no such array yields 0, which getStringArray rejects.
        int resId = context.getResources().getIdentifier(name + subcategoryId, "array", context.getPackageName());
        return context.getResources().getStringArray(resId);
    }

    public List load() {
        String[] titles = loadArray("conversion_units_");
        String[] infos = loadArray("conversion_units_long_");
        String[] factors = loadArray("conversion_factors_");
        String[] types = loadArray("conversion_types_");
        String[] ids = ConversionSettings.positions.loadPositionIds(context, subcategoryId);
        SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);

        List items = new ArrayList();
        for (int position = 0; position < ids.length; position++) {
            // The stored id indexes all four arrays, while position is the item's place in the
            // returned list.
            int unit = Integer.parseInt(ids[position]);
            // Units with no stored flag count as visible.
            boolean visible = prefs.getBoolean("visibilityOfConversion_" + subcategoryId + "_" + unit, true);
            items.add(new ConversionItem(context, titles[unit], infos[unit], new BigDecimal(factors[unit]), types[unit],
                    subcategoryId, position, visible, "1", position));
        }
        return items;
    }
}
