/*
 * Holds one subcategory's category index, subcategory index, id and label, all fixed by the
 * constructor. Getters expose the two indexes and the label.
 */
package app.model;

/**
 * Fields are set only by the constructor and there are no setters, so instances never change.
 */
public class Subcategory {
	
	private int categoryIndex;

	private String label;
	
	private int subcategoryIndex;
	
    private int subcategoryId;

	
	/**
	 * The arguments come in the order category index, subcategory index, id, label, which differs
	 * from the field order.
	 */
	public Subcategory(int categoryIndex, int subcategoryIndex, int subcategoryId, String label) {
		super();
		this.categoryIndex = categoryIndex;
		this.subcategoryIndex = subcategoryIndex;
		this.subcategoryId = subcategoryId;
		this.label = label;
	}

	public int getCategoryIndex() {
		return categoryIndex;
	}
	
	
	public String getLabel() {
		return label;
	}

	public int getSubcategoryIndex() {
		return subcategoryIndex;
	}


}
