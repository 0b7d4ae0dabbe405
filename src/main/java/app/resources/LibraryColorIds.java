package app.resources;

/**
 * Exposes four static, non-final ints named first to fourth, all reassignable.
 */
public abstract class LibraryColorIds {
    public static int first = 2131099687;
    public static int second = 2131099688;
    public static int third = 2131099689;
    public static int fourth = 2131099690;
}
