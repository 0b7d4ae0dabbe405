/*
 * Builds the unit lists for a subcategory from the string arrays "conversion_units_<id>" and
 * "conversion_units_long_<id>". The stored position strings supply the unit ids used as indexes
 * into those arrays. Both loaders produce entries in the order the ids are stored.
 */
package de.telsarel.unitconverter_pro.conversion_settings;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.converter.ui.ConversionSettings;

class UnitListLoader {

    private String[] loadUnitNames(Context context, int subcategoryId) {
        // getIdentifier returns 0 when no such array exists, and getStringArray then throws
        // Resources.NotFoundException.
        final int resId = context.getResources().getIdentifier("conversion_units_"+subcategoryId, "array", context.getPackageName());
        return context.getResources().getStringArray(resId);
    }


    private String[] loadLongUnitNames(Context context, int subcategoryId) {
        final int resId = context.getResources().getIdentifier("conversion_units_long_"+subcategoryId, "array", context.getPackageName());
        return context.getResources().getStringArray(resId);
    }

    List loadEnabledUnits(Context context, int subcategoryId) {
        final String[] names = loadUnitNames(context, subcategoryId);
        final String[] longNames = loadLongUnitNames(context, subcategoryId);
        final String[] enabledPositions = ConversionSettings.positions.loadPositionIds(context, subcategoryId);
        final List<UnitEntry> list = new ArrayList<>();
        // Each stored string must parse as an integer that lies within both arrays. For example,
        // the ids {"2","0"} produce entries for names[2] and then names[0]. A non-numeric string
        // throws NumberFormatException, and an index out of range throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < enabledPositions.length; i++) {
            final int unitId = Integer.parseInt(enabledPositions[i]);
            list.add(new UnitEntry(names[unitId], longNames[unitId], subcategoryId, unitId));
        }
        return list;
    }

    List loadDisabledUnits(Context context, int subcategoryId) {
        final String[] names = loadUnitNames(context, subcategoryId);
        final String[] longNames = loadLongUnitNames(context, subcategoryId);
        final String[] disabledPositions = ConversionSettings.positions.loadPositionLabels(context, subcategoryId);
        final List<UnitEntry> list = new ArrayList<>();
        // Works the same way as loadEnabledUnits, except that the ids come from
        // loadPositionLabels.
        for (String item : disabledPositions) {
            final int unitId = Integer.parseInt(item);
            list.add(new UnitEntry(names[unitId], longNames[unitId], subcategoryId, unitId));
        }
        return list;
    }
}
