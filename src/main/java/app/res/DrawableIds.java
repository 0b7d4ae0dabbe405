/*
 * Drawable resource identifiers in non-final static fields, some given as literal numbers and the
 * rest taken from R.drawable.
 */
package app.res;

import de.telsarel.unitconverter_pro.R;

public abstract class DrawableIds {
  public static int a = 2131230827;
  public static int b = 2131230829;
  public static int c = 2131230831;
  public static int d = 2131230833;
  public static int e = 2131230834;
  public static int f = 2131230835;
  public static int g = 2131230836;
  /**
   * Shoe size chart drawables, one per language and sex; the consecutive values run English women,
   * French women, English men, French men.
   */
  public static int shoeSizesEnglishWomen = 2131230876;
  public static int shoeSizesFrenchWomen = 2131230877;
  public static int shoeSizesEnglishMen = 2131230878;
  public static int shoeSizesFrenchMen = 2131230879;
  /**
   * Navigation and favorite icons, each taken from its R.drawable counterpart.
   */
  public static int calculator = R.drawable.calculator;
  public static int favoriteAdd = R.drawable.favorite_add;
  public static int favoriteDelete = R.drawable.favorite_delete;
  public static int next = R.drawable.next;
  public static int nextDisabled = R.drawable.next_disabled;
  public static int previous = R.drawable.previous;
  public static int previousDisabled = R.drawable.previous_disabled;
}
