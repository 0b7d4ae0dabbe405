package resourceids;

/**
 * Holds one layout resource id, a static field that is not final.
 */
public abstract class LayoutIds {

    public static int layoutIdA = 2131361794;

}
