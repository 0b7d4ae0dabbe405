package app.res;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.fragments.MultiTableMenuFragment;
import app.fragments.ShoeMenuFragment;
import app.fragments.TableMenuFragment;
import app.height.HeightConverterFragment;
import app.roman.RomanNumeralFragment;
import app.converter.ui.UnitConverterFragment;
import app.special.SpecialSubcategoryFragment;
import app.util.ConversionUnits;

/**
 * There is one page per entry of the array named "subcategories_" plus categoryID, found by name
 * at runtime. For example, categoryID 3 looks up "subcategories_3".
 */
public final class SubcategoryPagerAdapter extends FragmentStatePagerAdapter {

  private final Context context;
  private final int categoryID;

  public SubcategoryPagerAdapter(FragmentManager fragmentManager, Context context, int categoryID) {
    super(fragmentManager);
    this.context = context;
    this.categoryID = categoryID;
  }

  /**
   * Returns the number of subcategory pages.
   */
  @Override
  public int getCount() {
    // getIdentifier returns 0 when no such array exists, and that 0 is passed on unchanged.
    int subcategoryID =
        this.context.getResources().getIdentifier("subcategories_" + this.categoryID, "array",
            this.context.getPackageName());
    // getItem indexes the array from getUnits by position. Every position from 0 to this count minus 1
    // must therefore be a valid index into that array.
    return ConversionUnits.getUnitArrayLength(this.context, this.categoryID, subcategoryID);
  }

  /**
   * Always reports POSITION_NONE so that every page gets recreated.
   */
  @Override
  public int getItemPosition(Object theObject) {
    return POSITION_NONE;
  }

  /**
   * Creates the fragment for the subcategory at the given position.
   */
  @Override
  public Fragment getItem(int position) {
    // This repeats the name lookup from getCount() on every call.
    int subcategoriesID = this.context.getResources().getIdentifier("subcategories_" + this.categoryID, "array",
        this.context.getPackageName());

    String[] units = ConversionUnits.getUnits(this.context, this.categoryID, subcategoriesID);
    // Each entry must be a decimal integer string; "37" becomes 37. Anything else makes parseInt
    // throw NumberFormatException.
    int unitID = Integer.parseInt(units[position]);

    // Six IDs get dedicated fragments created without a bundle. Every other ID gets a
    // UnitConverterFragment.
    switch (unitID) {
      case 37: {
        return new TableMenuFragment();
      }
      case 36: {
        return new MultiTableMenuFragment();
      }
      case 35: {
        return new ShoeMenuFragment();
      }
      case 42: {
        return new HeightConverterFragment();
      }
      case 39: {
        return new RomanNumeralFragment();
      }
      case 12: {
        return new SpecialSubcategoryFragment();
      }
      // Other subcategories
      default: {
        Bundle bundle = new Bundle();
        bundle.putInt("categoryID", this.categoryID);
        // This is the parsed entry value, not the page position.
        bundle.putInt("subcategoryID", unitID);

        Fragment unitConverterFragment = new UnitConverterFragment();
        unitConverterFragment.setArguments(bundle);
        return unitConverterFragment;
      }
    }
  }
}
