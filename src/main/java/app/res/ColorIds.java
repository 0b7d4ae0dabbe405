package app.res;

import de.telsarel.unitconverter_pro.R;

/**
 * ColorIds.navigationBar is the navigation bar and task description fallback color. ColorIds.statusBar is the status
 * bar fallback color.
 */
public abstract class ColorIds {
  public static int navigationBar = 2131099702;
  public static int statusBar = 2131099703;
  public static int c = 2131099742;
  public static int d = 2131099746;
  public static int e = 2131099749;
  public static int f = 2131099795;
  public static int g = 2131099814;
  public static int checkbox_checked = R.color.checkbox_checked;
  public static int checkbox_unchecked = R.color.checkbox_unchecked;
  public static int listBackground = R.color.list_background;
  public static int searchFieldText = R.color.search_field_text;
  public static int tabIndicator = R.color.tab_indicator;
  public static int tabText = R.color.tab_text;
}
