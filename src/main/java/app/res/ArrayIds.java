package app.res;

/**
 * Array resource identifiers read at runtime. The fields are not final, so they are not compile-time
 * constants and cannot be used as switch case labels.
 */
public abstract class ArrayIds {
  public static int categories = 2130903040;
  public static int shoeInfoEnglish = 2130903184;
  public static int shoeInfoFrench = 2130903185;
}
