/*
 * Holds the integer ids of four menu resources as mutable static fields.
 */
package app.res;

/**
 * Menu resource identifiers. The fields are not final, so they are read at runtime rather than
 * inlined.
 */
public abstract class MenuIds {
  public static int main = 2131558401;
  public static int menu_sizes = 2131558402;
  public static int menu_table = 2131558403;
  public static int valueContextMenu = 2131558404;
}
