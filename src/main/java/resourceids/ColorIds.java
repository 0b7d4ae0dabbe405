package resourceids;

/**
 * Holds one color resource id, a static field that is not final.
 */
public abstract class ColorIds {

    public static int colorIdA = 2131230860;

}
