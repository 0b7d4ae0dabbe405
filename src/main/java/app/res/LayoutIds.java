/*
 * Layout resource identifiers held in non-final static ints, so other code reads their current
 * values at runtime. Literal numbers cover the letter-named layouts, dialogs, cards, menus and
 * paired tables, while the trailing group aliases R.layout fields.
 */
package app.res;

import de.telsarel.unitconverter_pro.R;

/**
 * Layout identifiers. Fields named by a letter rise in value from a through z, then A through N.
 * The fields are not final.
 */
public abstract class LayoutIds {
  /**
   * Uppercase letters continue the sequence after the lowercase ones, so A sits just below
   * tableCrochetRight.
   */
  public static int A = 2131492938;
  /**
   * Each Right table id is its Left counterpart plus 8, for example tableCrochetLeft 2131492931
   * and tableCrochetRight 2131492939, with the same table order on both sides.
   */
  public static int tableCrochetRight = 2131492939;
  public static int tableShoesChinaRight = 2131492940;
  public static int tableShoesJapanRight = 2131492941;
  public static int tableKnittingRight = 2131492942;
  public static int tablePaperBRight = 2131492943;
  public static int tablePaperARight = 2131492944;
  public static int tableYarnRight = 2131492945;
  public static int I = 2131492946;
  /**
   * Menu layouts: shoeMenu and multiTableMenu here, tableMenu among the lowercase group.
   */
  public static int shoeMenu = 2131492947;
  public static int multiTableMenu = 2131492948;
  public static int L = 2131492949;
  /**
   * M jumps 21 above L, from 2131492949 to 2131492970.
   */
  public static int M = 2131492970;
  public static int N = 2131492971;
  public static int a = 2131492892;
  public static int b = 2131492893;
  public static int c = 2131492894;
  public static int d = 2131492896;
  public static int e = 2131492900;
  public static int f = 2131492901;
  public static int g = 2131492902;
  public static int h = 2131492903;
  public static int i = 2131492905;
  /**
   * Named dialog and conversion card layouts sit inside the lowercase run, between i and n.
   */
  public static int dialogCheckbox = 2131492906;
  public static int dialogTitle = 2131492907;
  public static int conversionCard = 2131492908;
  public static int conversionHeader = 2131492909;
  public static int n = 2131492910;
  public static int o = 2131492912;
  public static int p = 2131492913;
  public static int q = 2131492928;
  public static int r = 2131492929;
  public static int tableMenu = 2131492930;
  /**
   * Left-hand halves of the paired tables.
   */
  public static int tableCrochetLeft = 2131492931;
  public static int tableShoesChinaLeft = 2131492932;
  public static int tableShoesJapanLeft = 2131492933;
  public static int tableKnittingLeft = 2131492934;
  public static int tablePaperBLeft = 2131492935;
  public static int tablePaperALeft = 2131492936;
  public static int tableYarnLeft = 2131492937;
  /**
   * These aliases take their values from R.layout; their names mix camelCase, snake_case and upper
   * case as declared.
   */
  public static int CALCULATOR_FRAGMENT = R.layout.calculator_fragment;
  public static int activityMain = R.layout.activity_main;
  public static int activityMultiPurposeInfo = R.layout.activity_multi_purpose_info;
  public static int activityPreferences = R.layout.activity_preferences;
  public static int activityQuickAccess = R.layout.activity_quick_access;
  public static int activity_calculator = R.layout.activity_calculator;
  public static int activity_conversion_settings = R.layout.activity_conversion_settings;
  public static int activity_multi_purpose_table = R.layout.activity_multi_purpose_table;
  public static int activity_shoe_sizes = R.layout.activity_shoe_sizes;
  public static int converterFragment = R.layout.converter_fragment;
  public static int fragmentBodyHeight = R.layout.fragment_body_height;
  public static int item_conversion_unit = R.layout.item_conversion_unit;
  public static int quickAccessItem = R.layout.quick_access_item;
  public static int spinnerItem = R.layout.spinner_item;
  public static int suggestionItem = R.layout.suggestion_item;
}
