package app.res;

/**
 * StyleIds.appThemeBlue is the theme for color scheme "1" or no stored value. StyleIds.appThemeRed is the theme for
 * "0".
 */
public abstract class StyleIds {
  public static int alertDialogTheme = 2131755014;
  public static int appThemeBlue = 2131755019;
  public static int appThemeRed = 2131755021;
}
