/*
 * Runs the main screen of a unit converter: a drawer, a row of category tabs, and for each
 * category either a subcategory tab row or a spinner with previous/next arrows, all steering one
 * ViewPager of converter fragments. Choosing a category calls showCategory, which rebuilds the
 * pager adapter and the subcategory controls; a subcategory choice then moves the pager and is
 * saved in the "PAGE_PREFS" preferences, which restoreLastSelection reads back on creation.
 * Category 3 lists favorites, where the action button removes the current page instead of adding
 * one. Results from other activities, keyed by request codes 1 to 3, reselect a position, reach
 * every fragment, or put a value into the current converter. setupCategoryTabs must run before any
 * other method here that touches categoryTabs.
 */
package de.telsarel.unitconverter_pro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import de.telsarel.unitconverter_pro.calculator.CalculatorActivity;
import de.telsarel.unitconverter_pro.preferences.PreferencesActivity;
import de.telsarel.unitconverter_pro.quick_access.QuickAccessActivity;

import java.util.List;
import java.util.Locale;

import app.compat.CompatResources;

import app.res.MenuIds;
import app.res.ArrayIds;
import app.res.BaseThemedActivity;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.Selectable;
import app.res.StringIds;
import app.res.SubcategoryPagerAdapter;
import app.res.ViewIds;

import app.converter.ui.UnitConverterFragment;

import app.util.AppInfo;
import app.util.ConversionUnits;
import app.util.FavoritesStore;
import app.util.VibrationUtil;

/**
 * The fields are shared by the anonymous listeners below; showCategory replaces pagerAdapter and
 * rebuilds subcategoryTabs on every category change, so the listeners always read the current ones
 * through these fields.
 */
public class MainActivity extends BaseThemedActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Stays null until a spinner category (1 or 2) is first shown; after that it stays set even in
     * tab categories, so the subcategory tab listener keeps moving the hidden spinner too.
     */
    private Spinner subcategorySpinner;
    private SubcategoryPagerAdapter pagerAdapter;
    private ImageView previousButton;
    private ImageView nextButton;
    private TabLayout categoryTabs;
    private TabLayout subcategoryTabs;
    private String[] categoryNames;
    private ViewPager viewPager;


    /**
     * Initializes and configures the main category TabLayout.
     * Sets up the listener to handle category selection changes and updates the
     * corresponding subcategory TabLayout. The categories are defined in an array resource.
     * The selected category and the last subcategory of each category are stored in the page preferences.
     *
     * @see #showCategory(int)
     */
    private void setupCategoryTabs() {
        categoryTabs = (TabLayout) findViewById(ViewIds.categoryTabs);
        categoryTabs.setSelectedTabIndicatorColor(CompatResources.getColor(this, ColorIds.tabIndicator));
        // A tab's position is its index in this array, and that same index is the catIndex passed
        // to showCategory and used in the preference keys.
        categoryNames = getResources().getStringArray(ArrayIds.categories);
        for (int i = 0; i < categoryNames.length; i++) {
            TabLayout.Tab newTab = categoryTabs.newTab();
            newTab.setText(categoryNames[i]);
            categoryTabs.addTab(newTab, i);
        }
        categoryTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The listener is attached after the tabs are added, so TabLayout's automatic selection of
        // the first added tab fires no callback; restoreLastSelection therefore builds category 0
        // itself.
        categoryTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SharedPreferences pagePrefs = getSharedPreferences("PAGE_PREFS", MODE_PRIVATE);
                // The remembered subcategory for this category is read before anything is written,
                // e.g. switching to category 2 with "..._CAT_2" stored as 4 later selects
                // subcategory tab 4.
                int lastSelectedIndex = pagePrefs.getInt("NUMBER_OF_LAST_SELECTED_SUBCATEGORY_IN_CAT_" + tab.getPosition(), 0);
                SharedPreferences.Editor editor = pagePrefs.edit();
                editor.putInt("NUMBER_OF_LAST_SELECTED_CATEGORY", tab.getPosition());
                editor.apply();
                // showCategory must run before selectSubcategoryTab, because it removes and
                // recreates the subcategory tabs that the index refers to.
                showCategory(tab.getPosition());
                selectSubcategoryTab(lastSelectedIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Updates the UI to reflect the selected category.
     * <p>
     * Loads the appropriate fragments and sets up subcategory tabs or spinner.
     *
     * @param catIndex the index of the selected category
     */
    private void showCategory(int catIndex) {
        viewPager = (ViewPager) this.findViewById(ViewIds.viewPager);
        pagerAdapter = new SubcategoryPagerAdapter(getSupportFragmentManager(), this, catIndex);
        viewPager.setAdapter(pagerAdapter);
        subcategoryTabs = (TabLayout) findViewById(ViewIds.subcategoryTabs);
        String[] subcategoryNames = getSubcategoryNames(catIndex);
        subcategoryTabs.removeAllTabs();
        for (int i = 0; i < subcategoryNames.length; i++) {
            TabLayout.Tab tab = subcategoryTabs.newTab();
            // Each subcategory name is a resource-name suffix: a name "x" is shown as the string
            // resource "conversion_subcategory_name_x". If no such resource exists, getIdentifier
            // returns 0 and getString throws Resources.NotFoundException.
            int subcatNameIndex = getResources().getIdentifier("conversion_subcategory_name_" + subcategoryNames[i], "string", getPackageName());
            tab.setText(getResources().getString(subcatNameIndex));
            subcategoryTabs.addTab(tab, i);
        }
        subcategoryTabs.setTabTextColors(CompatResources.getColorStateList(this, ColorIds.tabText));
        subcategoryTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        subcategoryTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    // One tab selection keeps three things in step: the pager page, the spinner
                    // (when one exists) and two saved positions, one keyed by the selected
                    // category and one global that restoreLastSelection uses.
                    viewPager.setCurrentItem(tab.getPosition());
                    if (subcategorySpinner != null) {
                        subcategorySpinner.setSelection(tab.getPosition());
                        // Besides moving the spinner, this also updates the enabled or disabled
                        // icons of the previous and next arrows.
                        updateSpinnerPosition(tab.getPosition());
                    }
                    SharedPreferences prefs = getSharedPreferences("PAGE_PREFS", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("NUMBER_OF_LAST_SELECTED_SUBCATEGORY_IN_CAT_" + categoryTabs.getSelectedTabPosition(), tab.getPosition());
                    editor.putInt("NUMBER_OF_LAST_SELECTED_SUBCATEGORY", tab.getPosition());
                    editor.apply();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });
        // TabLayoutOnPageChangeListener moves the subcategory tab selection when the pager page
        // changes, including changes driven by the spinner. The previous category's listener is
        // dropped first.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(subcategoryTabs));
        RelativeLayout subcategorySpinnerLayout = (RelativeLayout) findViewById(ViewIds.subcategorySpinnerLayout);
        // Only categories 1 and 2 use the spinner. The tab row is made INVISIBLE rather than GONE
        // there; it still takes selections from the page listener, so its listener keeps saving
        // the position while the spinner drives the pager.
        if (catIndex != 1 && catIndex != 2) { // No Spinner, Tabs
            subcategoryTabs.setVisibility(View.VISIBLE);
            subcategorySpinnerLayout.setVisibility(View.GONE);
        } else { // Spinner, No Tabs
            setupSubcategorySpinner(catIndex, viewPager);
            subcategorySpinnerLayout.setVisibility(View.VISIBLE);
            subcategoryTabs.setVisibility(View.INVISIBLE);
        }
        final RelativeLayout emptyFavoritesList = (RelativeLayout) findViewById(ViewIds.favoritesActionLayout);
        final TextView emptyFavoritesListTextView = (TextView) findViewById(ViewIds.emptyFavoritesText);
        final ImageView favoritesActionButton = (ImageView) findViewById(ViewIds.favoritesActionButton);
        final int currentCatIndex = catIndex;
        // In favorites the action button deletes the favorite at the current page rather than
        // adding one.
        if (catIndex == 3) {
            favoritesActionButton.setImageDrawable(CompatResources.getDrawable(this, DrawableIds.favoriteDelete));
            favoritesActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page index is also the index into the favorites store. The matching tab
                    // is removed so that tab positions stay aligned with pages; the count check
                    // avoids removeTabAt on an empty tab row.
                    int nextFragment = viewPager.getCurrentItem();
                    FavoritesStore.removeFavorite(getApplicationContext(), nextFragment);
                    pagerAdapter.notifyDataSetChanged();
                    if (subcategoryTabs.getTabCount() != 0) {
                        subcategoryTabs.removeTabAt(nextFragment);
                    }
                    toggleEmptyState(emptyFavoritesListTextView, subcategoryTabs, emptyFavoritesList);
                }
            });
            // Sets the empty-favorites view when the category is first shown, not only after a
            // deletion.
            toggleEmptyState(emptyFavoritesListTextView, subcategoryTabs, emptyFavoritesList);
        } else {
            // Undoes the favorites empty state for regular categories: the action layout is shown
            // and the empty text hidden.
            emptyFavoritesList.setVisibility(View.VISIBLE);
            emptyFavoritesListTextView.setVisibility(View.GONE);
            favoritesActionButton.setImageDrawable(CompatResources.getDrawable(this, DrawableIds.favoriteAdd));
            final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Fetched once per showCategory call and indexed by the selected subcategory tab. That
            // tab follows the pager through the page listener, so the index is also correct in
            // spinner categories where the tabs are invisible.
            final String[] namesOfCurrentSubcategory = getSubcategoryNames(currentCatIndex);
            favoritesActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A subcategory already in favorites only gets a snackbar; haptic feedback is
                    // given only when a new favorite is added.
                    if (FavoritesStore.isFavorite(getApplicationContext(), String.valueOf(namesOfCurrentSubcategory[subcategoryTabs.getSelectedTabPosition()]))) {
                        Snackbar.make(v, getString(StringIds.alreadyFavorite), Snackbar.LENGTH_SHORT).show();
                    } else {
                        FavoritesStore.addFavorite(getApplicationContext(), String.valueOf(namesOfCurrentSubcategory[subcategoryTabs.getSelectedTabPosition()]));
                        Snackbar.make(v, getString(StringIds.addedToFavorites), Snackbar.LENGTH_SHORT).show();
                        VibrationUtil.INSTANCE.performHapticFeedback(v);
                    }
                }
            });
        }
    }

    /**
     * Initializes and configures the subcategory dropdown Spinner.
     * Binds the spinner to the correct layout and sets the adapter.
     * Sets a listener to update the corresponding ViewPager position on selection.
     *
     * @param catNumber used to load category-specific subcategory names
     * @param viewPager the ViewPager to sync with Spinner selection
     */
    private void setupSubcategorySpinner(int catNumber, final ViewPager viewPager) {
        String[] map = getSubcategoryNames(catNumber);
        // The display names keep the order and length of the internal names, so spinner item i
        // matches pager page i and subcategory tab i.
        map = getSubcategoryDisplayNames(map);

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, LayoutIds.spinnerItem, map);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcategorySpinner = (Spinner) findViewById(ViewIds.subcategorySpinner);
        subcategorySpinner.setAdapter(spinnerAdapter);
        subcategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View v, int currentPosition, long id) {
                // The chain runs spinner, then pager, then TabLayoutOnPageChangeListener, then the
                // hidden tab's listener, which sets the spinner again (no change) and saves the
                // position.
                viewPager.setCurrentItem(subcategorySpinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        previousButton = (ImageView) findViewById(ViewIds.previousButton);
        nextButton = (ImageView) findViewById(ViewIds.nextButton);
        // The arrows start in the position-0 state, previous disabled and next enabled, until
        // updateSpinnerPosition changes them.
        nextButton.setImageResource(DrawableIds.next);
        previousButton.setImageResource(DrawableIds.previousDisabled);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = subcategorySpinner.getSelectedItemPosition();
                // At either end this passes -1 or the item count, which updateSpinnerPosition
                // ignores, so the arrows do nothing past the ends.
                updateSpinnerPosition(index - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = subcategorySpinner.getSelectedItemPosition();
                updateSpinnerPosition(index + 1);
            }
        });
    }

    /**
     * Returns the currently visible fragment, or {@code null} if the favorites category
     * is selected and there are no favorites.
     *
     * @return current fragment or null
     */
    private Fragment getCurrentFragment() {
        // With no favorites the favorites pager has no page to return, so null is returned and
        // callers' instanceof checks fail. Otherwise instantiateItem hands back the fragment the
        // adapter already holds for the current position.
        if (FavoritesStore.getFavoriteCount(this) == 0 && categoryTabs.getSelectedTabPosition() == 3) { // Checks if favourites fragment is being accessed on an empty list of favourites
            return null;
        } else {
            int fragOffset = viewPager.getCurrentItem();
            return (Fragment) ((FragmentStatePagerAdapter) viewPager.getAdapter()).instantiateItem(viewPager, fragOffset);
        }
    }

    /**
     * Returns the array of subcategory names for the given category index.
     * <p>
     * Loads the correct string array resource based on the category index and returns it.
     *
     * @param categoryIndex the index of the main category
     * @return an array of subcategory names
     */
    private String[] getSubcategoryNames(int categoryIndex) {
        // Category 2, for example, looks up the array resource "subcategories_2"; both its id and
        // the index go to ConversionUnits.getUnits, which produces the names.
        int nameIdentifier = getResources().getIdentifier("subcategories_" + categoryIndex, "array", getPackageName());
        return ConversionUnits.getUnits(this, categoryIndex, nameIdentifier);
    }

    /**
     * Converts internal subcategory identifiers into user-friendly display names
     * using the corresponding resource strings.
     *
     * @param names the internal subcategory identifiers
     * @return an array of localized display names
     */
    private String[] getSubcategoryDisplayNames(String[] names) {
        String[] out = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            int subcatNameIndex = getResources().getIdentifier("conversion_subcategory_name_" + names[i], "string", getPackageName());
            out[i] = getResources().getString(subcatNameIndex);
        }
        return out;
    }

    /**
     * Triggers a reset on all {@link UnitConverterFragment} instances found in the provided list.
     *
     * @param frags list of active fragments
     */
    private void resetFragments(List<Fragment> frags) {
        // Only UnitConverterFragment instances are reset, through the Selectable cast. This is
        // reached only after hasFragmentChanges returned true, so the list is non-null and
        // non-empty here.
        if (!frags.isEmpty()) {
            for (int i = 0; i < frags.size(); i++) {
                if (frags.get(i) instanceof UnitConverterFragment) {
                    ((Selectable) frags.get(i)).reset();
                }
            }
        }
    }

    /**
     * Checks if any {@link UnitConverterFragment} in the list reports itself as enabled.
     *
     * @param frags list of active fragments
     * @return true if any fragment is enabled, false otherwise
     */
    private boolean hasFragmentChanges(List<Fragment> frags) {
        // A null or empty fragment list counts as no changes. The first enabled converter fragment
        // ends the search.
        if (frags != null && !frags.isEmpty()) {
            for (int i = 0; i < frags.size(); i++) {
                if (frags.get(i) instanceof UnitConverterFragment) {
                    if (((Selectable) frags.get(i)).isEnabled()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Selects the main category tab at the given index.
     * Assumes the UI has been fully initialized.
     *
     * @param catnumber the index of the category to select
     */
    private void selectCategoryTab(int catnumber) {
        // The index must be below the tab count, since getTabAt returns null for out-of-range
        // positions. Selecting a different tab runs the category listener; selecting the current
        // one reaches only the empty onTabReselected.
        categoryTabs.getTabAt(catnumber).select();
    }

    /**
     * Selects the given category and subcategory.
     *
     * @param catnumber    index of the category
     * @param subcatnumber index of the subcategory
     */
    private void selectCategoryAndSubcategory(int catnumber, int subcatnumber) {
        selectCategoryTab(catnumber);
        // The subcategory is set after the category because the category listener rebuilds the
        // tabs and restores that category's remembered subcategory, which this explicit index then
        // overrides.
        selectSubcategoryTab(subcatnumber);
    }

    /**
     * Restores the last selected category and subcategory.
     */
    private void restoreLastSelection() {
        // Built by hand because the tab listener does not fire for the initial auto-selection of
        // tab 0; if the saved category is 0, selectCategoryTab(0) is only a reselect and changes
        // nothing.
        showCategory(0);
        SharedPreferences settings = getSharedPreferences("PAGE_PREFS", MODE_PRIVATE);
        int lastCategory = settings.getInt("NUMBER_OF_LAST_SELECTED_CATEGORY", 0);
        // This is the global last subcategory, not the per-category key, so it belongs to
        // whichever category was last in use.
        int lastSubcategoryInLastCategory = settings.getInt("NUMBER_OF_LAST_SELECTED_SUBCATEGORY", 0);
        // An empty favorites category has no subcategory tabs, so only the category is selected.
        if (lastCategory == 3 && FavoritesStore.getFavoriteCount(this) == 0) {
            selectCategoryTab(3);
        } else {
            selectCategoryAndSubcategory(lastCategory, lastSubcategoryInLastCategory);
        }
    }

    /**
     * Selects the given subcategory if the subcategory TabLayout is not empty.
     *
     * @param subcatnumber index of the subcategory
     */
    private void selectSubcategoryTab(int subcatnumber) {
        // The count check covers the empty favorites list; a non-empty row still needs
        // subcatnumber below the count.
        if (subcategoryTabs.getTabCount() > 0) {
            subcategoryTabs.getTabAt(subcatnumber).select();
        }
    }

    /**
     * Toggles the empty-state UI visibility and subcategory TabLayout visibility depending on whether any favorites are currently available.
     *
     * @param emptyFavoritesListTextView TextView displayed when favorites are empty
     * @param subcategoryTabs            TabLayout for subcategories
     * @param emptyFavoritesList         layout hidden while there are no favorites
     */
    public void toggleEmptyState(TextView emptyFavoritesListTextView, TabLayout subcategoryTabs, RelativeLayout emptyFavoritesList) {
        // With no favorites, the message is shown and both the tabs and the action layout holding
        // the delete button are hidden; otherwise the reverse.
        if (FavoritesStore.isFavoritesEmpty(getApplicationContext())) {
            emptyFavoritesListTextView.setVisibility(View.VISIBLE);
            subcategoryTabs.setVisibility(View.GONE);
            emptyFavoritesList.setVisibility(View.GONE);
        } else {
            emptyFavoritesListTextView.setVisibility(View.GONE);
            subcategoryTabs.setVisibility(View.VISIBLE);
            emptyFavoritesList.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.navInfo) {
            // The three extras are the title, caption and HTML body that MultiPurposeInfoActivity
            // reads under the same keys.
            Intent i = new Intent(this, MultiPurposeInfoActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("multi_purpose_info", getString(StringIds.infoTitle));
            i.putExtra("multi_purpose_caption", getString(StringIds.infoCaption));
            i.putExtra("multi_purpose_text", getString(StringIds.infoText));
            startActivity(i);
        } else if (id == ViewIds.navPreferences) {
            Intent i = new Intent(this, PreferencesActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else if (id == ViewIds.navCalculator) {
            Intent i = new Intent(this, CalculatorActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else if (id == ViewIds.navFeedback) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
            try {
                // The subject joins the subject text, app version, default locale, and device
                // manufacturer and model. Without an email app the chooser start throws
                // ActivityNotFoundException, which turns into a toast.
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds.feedbackSubject) + ", " + AppInfo.getAppVersion(this) + ", " + Locale.getDefault() + ", " + Build.MANUFACTURER + " " + Build.MODEL);
                this.startActivity(Intent.createChooser(intent, getString(StringIds.feedbackChooserTitle)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, getString(StringIds.noEmailApp), Toast.LENGTH_SHORT).show();
            }
        } else if (id == ViewIds.navTranslation) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "translation@mail.example", null));
            try {
                // The translation subject leaves out the device details, and the chooser reuses
                // the subject text as its title.
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds.translationSubject) + ", " + AppInfo.getAppVersion(this) + ", " + Locale.getDefault());
                this.startActivity(Intent.createChooser(intent, getString(StringIds.translationSubject)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, getString(StringIds.noEmailApp), Toast.LENGTH_SHORT).show();
            }
        } else if (id == ViewIds.navShare) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(StringIds.shareText));
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if (id == ViewIds.navRate) {
            // The store app's URI is tried first; if no activity handles it, the web page for the
            // same package name is opened instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
        // The drawer closes after any item, and returning true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(ViewIds.drawerLayout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    /**
     * Updates the Spinner selection and the state of navigation buttons based on the current position.
     * Ensures that the index remains within valid bounds and adjusts the drawable icons for previous/next buttons.
     *
     * @param spinnerPosition The desired spinner index to set.
     */
    public void updateSpinnerPosition(int spinnerPosition) {
        // Out-of-range positions are ignored. Example with 5 items: 0 disables previous and
        // enables next, 3 enables both, 4 enables previous and disables next, and -1 or 5 changes
        // nothing. With 1 item, 0 disables both arrows.
        int spinnerCount = subcategorySpinner.getAdapter().getCount();
        if (spinnerPosition < spinnerCount && spinnerPosition >= 0) {
            if (spinnerPosition == 0) {
                previousButton.setImageResource(DrawableIds.previousDisabled);
            }
            if (spinnerPosition > 0) {
                previousButton.setImageResource(DrawableIds.previous);
            }
            if (spinnerPosition <= spinnerCount - 2) {
                nextButton.setImageResource(DrawableIds.next);
            }
            if (spinnerPosition == spinnerCount - 1) {
                nextButton.setImageResource(DrawableIds.nextDisabled);
            }
            // A change of selection fires the spinner listener, which moves the pager to the same
            // position.
            subcategorySpinner.setSelection(spinnerPosition);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 comes from the quick access screen started in onOptionsItemSelected; missing
        // extras fall back to category 0, subcategory 0.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            int catnumber = intent.getIntExtra("catNumber", 0);
            int subcatnumber = intent.getIntExtra("subcatNumber", 0);
            selectCategoryAndSubcategory(catnumber, subcatnumber);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Every fragment held by the fragment manager receives the result, not just the
            // visible one.
            List<Fragment> frags = getSupportFragmentManager().getFragments(); // Gets all existing fragments from fragment manager
            for (Fragment frag : frags) {
                frag.onActivityResult(requestCode, resultCode, intent);
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // The "result" string is shown in the current converter fragment, which is then reset;
            // nothing happens when getCurrentFragment returns null.
            Fragment frag = getCurrentFragment();
            if (frag instanceof UnitConverterFragment) {
                UnitConverterFragment ms = (UnitConverterFragment) frag;
                String midnum = intent.getStringExtra("result");
                ms.showFormattedValue(midnum);
                ms.reset();
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(ViewIds.drawerLayout);
        List<Fragment> frags = getSupportFragmentManager().getFragments();
        // Back first resets any enabled converter fragment; only when none is enabled does it
        // close the drawer or leave the screen.
        if (hasFragmentChanges(frags)) {
            resetFragments(frags);
        } else {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityMain);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(ViewIds.drawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, StringIds.navigationDrawerOpen, StringIds.navigationDrawerClose);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(ViewIds.navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer header shows the app version from AppInfo.
        View headerView = navigationView.getHeaderView(0);
        TextView appVersionTextView = (TextView) headerView.findViewById(ViewIds.appVersionText);
        appVersionTextView.setText(AppInfo.getAppVersion(this));
        // Tabs and their listener must exist before restoreLastSelection selects a saved position.
        setupCategoryTabs();
        restoreLastSelection();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.actionQuickAccess) {

            Intent i = new Intent(this, QuickAccessActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 1 links this result to the first branch of onActivityResult.
            startActivityForResult(i, 1);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
