/*
 * An immutable entry for a unit: its short name, its long name (rendered as HTML by the adapter),
 * its subcategory, and its unit id, which is the index into that subcategory's name arrays.
 */
package de.telsarel.unitconverter_pro.conversion_settings;

public class UnitEntry {

    private final String name;
    private final String longName;
    private final int subcategoryId;
    private final int unitId;


    UnitEntry(String name,
              String longName, int subcategoryId, int unitId) {
        this.name = name;
        this.longName = longName;
        this.subcategoryId = subcategoryId;
        this.unitId = unitId;
    }

    public int getUnitId() {
        return unitId;
    }

    String getName() {
        return name;
    }

    String getLongName() {
        return longName;
    }

    public int getSubcategoryId(){
        return subcategoryId;
    }

}
