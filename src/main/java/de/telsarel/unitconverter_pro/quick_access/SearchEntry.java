/*
 * Holds one searchable unit: its category index, subcategory index, the subcategory's string id
 * and display name, the unit's short and long names, and the unit's index within its subcategory's
 * unit arrays. The fields are set only by the constructor and have no setters.
 */
package de.telsarel.unitconverter_pro.quick_access;

class SearchEntry {
    private int categoryIndex;
    private int subcategoryIndex;
    /**
     * Kept as a string; callers parse it with Integer.parseInt when they need a number.
     */
    private String subcategoryId;
    private String subcategoryName;
    private String unitShort;
    private String unitLong;
    private int unitIndex;

    SearchEntry(int categoryIndex, int subcategoryIndex, String subcategoryId, String subcategoryName, String unitShort, String unitLong, int unitIndex) {
        this.categoryIndex = categoryIndex;
        this.subcategoryIndex = subcategoryIndex;
        this.subcategoryId = subcategoryId;
        this.subcategoryName = subcategoryName;
        this.unitShort = unitShort;
        this.unitLong = unitLong;
        this.unitIndex = unitIndex;
    }

    int getCategoryIndex() {
        return this.categoryIndex;
    }

    String getUnitLong() {
        return this.unitLong;
    }

    String getUnitShort() {
        return this.unitShort;
    }

    String getSubcategoryId() {
        return this.subcategoryId;
    }

    String getSubcategoryName() {
        return this.subcategoryName;
    }

    int getSubcategoryIndex() {
        return this.subcategoryIndex;
    }

    int getUnitIndex() {
        return this.unitIndex;
    }
}
