package app.res;

import de.telsarel.unitconverter_pro.R;

/**
 * Attribute resource identifiers. The class is abstract, so it is never instantiated, and the
 * fields are not final.
 */
public abstract class AttrIds {
  public static int a = 2130968944;
  public static int button_background = R.attr.button_background;
}
