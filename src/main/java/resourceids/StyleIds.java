package resourceids;

/**
 * Holds style resource ids as public static int fields that are not final.
 */
public abstract class StyleIds {

    public static int styleIdA = 2131296444;
    public static int styleIdB = 2131296445;
    public static int styleIdC = 2131296636;
    public static int styleIdD = 2131296637;

}
