/*
 * Exposes one static, non-final int, so any caller can reassign it.
 */
package app.resources;

public abstract class LibraryStyleIds {
    public static int id = 2131755210;
}
