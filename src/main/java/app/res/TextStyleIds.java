/*
 * Holds one non-final text style resource identifier, in the field a.
 */
package app.res;

public abstract class TextStyleIds {
  public static int a = 2131886081;
}
