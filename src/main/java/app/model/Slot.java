package app.model;

/**
 * Fields are set only by the constructor and there are no setters, so instances never change.
 */
public class Slot {
	
	private int index;

	private String label;
	
	private int length;
	
    private int offset;

	
	public Slot(int index, int length, int offset, String label) {
		super();
		this.index = index;
		this.length = length;
		this.offset = offset;
		this.label = label;
	}

	public int getIndex() {
		return index;
	}
	
	
	public String getLabel() {
		return label;
	}

	public int getLength() {
		return length;
	}


}
