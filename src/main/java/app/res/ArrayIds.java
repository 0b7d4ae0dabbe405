package app.res;

import de.telsarel.unitconverter_pro.R;

/**
 * Holds one array resource identifier. The class is abstract, so it is never instantiated, and the
 * field is not final.
 */
public abstract class ArrayIds {
  public static int a = 2130968944;
  public static int button_background = R.attr.button_background;
}
