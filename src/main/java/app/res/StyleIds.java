package app.res;

/**
 * StyleIds.b is the theme for color scheme "1" or no stored value. StyleIds.c is the theme for
 * "0".
 */
public abstract class StyleIds {
  public static int a = 2131755014;
  public static int b = 2131755019;
  public static int c = 2131755021;
}
