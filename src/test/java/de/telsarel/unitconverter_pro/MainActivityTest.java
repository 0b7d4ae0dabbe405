/*
 * Drives MainActivity under Robolectric on a fixed 360×640dp xhdpi screen and checks its
 * navigation: category and subcategory tabs, the spinner with its previous and next arrows, the
 * favorites button, drawer items, back presses and the quick access menu item. Each test builds a
 * fresh activity through start(), acts on views found by their ids, and then asserts on tab text,
 * visibility, drawable resource ids, stored preferences or the intents the activity started. Some
 * state outlives one activity, such as the chosen tabs and the stored favorites, so a second
 * start() sees what the first left behind. Started intents are read back from the activity's
 * shadow and are not really launched.
 */
package de.telsarel.unitconverter_pro;

import static de.telsarel.unitconverter_pro.Ui.currentPage;
import static de.telsarel.unitconverter_pro.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import app.res.ArrayIds;
import app.res.DrawableIds;
import app.res.ViewIds;
import app.util.FavoritesStore;
import de.telsarel.unitconverter_pro.calculator.CalculatorActivity;
import de.telsarel.unitconverter_pro.preferences.PreferencesActivity;
import de.telsarel.unitconverter_pro.quick_access.QuickAccessActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    /**
     * Builds the activity through its whole creation lifecycle and calls idle before handing it
     * back, so every test begins from the same point after setup.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    private static TabLayout tabs(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Text of the selected subcategory tab; with no tab selected the position would be -1,
     * getTabAt would return null, and this would throw.
     */
    private static String pageName(MainActivity activity) {
        TabLayout subcategories = tabs(activity, ViewIds.subcategoryTabs);
        return subcategories.getTabAt(subcategories.getSelectedTabPosition()).getText().toString();
    }

    /**
     * Resource id that the ImageView's current drawable was created from, taken from its
     * Robolectric shadow, so tests can tell enabled from disabled icons without comparing pixels.
     */
    private static int imageOf(MainActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsWithOneTabPerCategoryAndFavoritesLast() {
        MainActivity activity = start();
        String[] names = activity.getResources().getStringArray(ArrayIds.categories);
        TabLayout tabs = tabs(activity, ViewIds.categoryTabs);
        // One tab per entry of the categories array, in the array's order, and the array's last
        // entry must read Favorites.
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals("Favorites", tabs.getTabAt(names.length - 1).getText().toString());
    }

    @Test
    public void theChosenCategoryAndSubcategoryAreRestoredAtTheNextStart() {
        MainActivity activity = start();
        tabs(activity, ViewIds.subcategoryTabs).getTabAt(2).select();
        tabs(activity, ViewIds.categoryTabs).getTabAt(1).select();
        idle();
        // Category 1 shows the subcategory spinner; spinner position 1 is expected to be the page
        // named Fuel consumption.
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.subcategorySpinnerLayout).getVisibility());
        Spinner spinner = activity.findViewById(ViewIds.subcategorySpinner);
        spinner.setSelection(1);
        idle();
        assertEquals("Fuel consumption", pageName(activity));

        // A new activity must come back on category 1 and the same subcategory, so the choice is
        // stored outside the first activity.
        activity = start();
        assertEquals(1, tabs(activity, ViewIds.categoryTabs).getSelectedTabPosition());
        assertEquals("Fuel consumption", pageName(activity));
        tabs(activity, ViewIds.categoryTabs).getTabAt(0).select();
        idle();
        // Category 0 opens on Temperature and hides the spinner layout, so only some categories
        // use the spinner.
        assertEquals("Temperature", pageName(activity));
        assertEquals(View.GONE, activity.findViewById(ViewIds.subcategorySpinnerLayout).getVisibility());
    }

    @Test
    public void theSpinnerArrowsStepThroughTheSubcategoriesAndStopAtTheEnds() {
        MainActivity activity = start();
        tabs(activity, ViewIds.categoryTabs).getTabAt(2).select();
        idle();
        Spinner spinner = activity.findViewById(ViewIds.subcategorySpinner);
        // On the first subcategory the previous arrow shows its disabled image, and clicking it
        // leaves the spinner at position 0 instead of wrapping round.
        assertEquals(DrawableIds.previousDisabled, imageOf(activity, ViewIds.previousButton));
        activity.findViewById(ViewIds.previousButton).performClick();
        idle();
        assertEquals(0, spinner.getSelectedItemPosition());
        activity.findViewById(ViewIds.nextButton).performClick();
        idle();
        assertEquals("Beer wort", pageName(activity));
        assertEquals(DrawableIds.previous, imageOf(activity, ViewIds.previousButton));
        // Clicks past the last entry must not move the selection: after ten the spinner is
        // expected on position getCount() - 1, named Body height, with the disabled next image.
        for (int i = 0; i < 10; i++) {
            activity.findViewById(ViewIds.nextButton).performClick();
            idle();
        }
        assertEquals(spinner.getCount() - 1, spinner.getSelectedItemPosition());
        assertEquals("Body height", pageName(activity));
        assertEquals(DrawableIds.nextDisabled, imageOf(activity, ViewIds.nextButton));
    }

    @Test
    public void favoritesAreAddedListedAndDeleted() throws Exception {
        MainActivity activity = start();
        View favorite = activity.findViewById(ViewIds.favoritesActionButton);
        tabs(activity, ViewIds.subcategoryTabs).getTabAt(2).select();
        // Three clicks on two pages leave two stored entries, so clicking twice on the same page
        // keeps a single entry for it.
        favorite.performClick();
        favorite.performClick();
        tabs(activity, ViewIds.categoryTabs).getTabAt(2).select();
        idle();
        favorite.performClick();
        // Favorites are kept as a string array in text form under FAVORITES_PREFS_ARRAY in the
        // FAVORITES_PREFS file, and the raw stored text is compared.
        assertEquals("[\"8\",\"7\"]", activity.getSharedPreferences("FAVORITES_PREFS", 0).getString("FAVORITES_PREFS_ARRAY", null));

        // Category tab 3 lists the stored favorites as subcategory tabs, and there the action
        // button shows its delete image.
        tabs(activity, ViewIds.categoryTabs).getTabAt(3).select();
        idle();
        TabLayout favorites = tabs(activity, ViewIds.subcategoryTabs);
        assertEquals(2, favorites.getTabCount());
        assertEquals("Temperature", favorites.getTabAt(0).getText().toString());
        assertEquals("Currency", favorites.getTabAt(1).getText().toString());
        assertEquals(DrawableIds.favoriteDelete, imageOf(activity, ViewIds.favoritesActionButton));
        StartApp.save(activity, "favorites");
        // On the favorites tab a click deletes the selected favorite; after the second delete the
        // store is empty, the empty text shows, and the action layout and the tabs are hidden.
        favorite.performClick();
        idle();
        assertEquals(1, favorites.getTabCount());
        assertEquals("Currency", favorites.getTabAt(0).getText().toString());
        favorite.performClick();
        idle();
        assertTrue(FavoritesStore.isFavoritesEmpty(activity));
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.emptyFavoritesText).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.favoritesActionLayout).getVisibility());
        assertEquals(View.GONE, favorites.getVisibility());
    }

    /**
     * Opens the drawer without animation, fires the menu item as a tap would, and checks the
     * drawer has closed; returns the next intent the activity started, or null if it started none.
     */
    private static Intent pick(MainActivity activity, int item) {
        DrawerLayout drawer = activity.findViewById(ViewIds.drawerLayout);
        drawer.openDrawer(Gravity.START, false);
        ((NavigationView) activity.findViewById(ViewIds.navigationView)).getMenu().performIdentifierAction(item, 0);
        Ui.settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachDrawerItemStartsItsScreenOrMail() {
        MainActivity activity = start();
        View header = ((NavigationView) activity.findViewById(ViewIds.navigationView)).getHeaderView(0);
        assertEquals("1.0", ((TextView) header.findViewById(ViewIds.appVersionText)).getText().toString());

        Intent info = pick(activity, ViewIds.navInfo);
        assertEquals(MultiPurposeInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("Info", info.getStringExtra("multi_purpose_info"));
        assertEquals(PreferencesActivity.class.getName(), pick(activity, ViewIds.navPreferences).getComponent().getClassName());
        assertEquals(CalculatorActivity.class.getName(), pick(activity, ViewIds.navCalculator).getComponent().getClassName());
        // Feedback and translation wrap the mail intent as the EXTRA_INTENT extra of the started
        // intent; the address is the scheme-specific part of its data.
        Intent feedback = pick(activity, ViewIds.navFeedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("feedback@mail.example", feedback.getData().getSchemeSpecificPart());
        // The subject starts with the kind of message and the version, with more text after the
        // second comma.
        assertTrue(feedback.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback, 1.0, "));
        Intent translation = pick(activity, ViewIds.navTranslation).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("translation@mail.example", translation.getData().getSchemeSpecificPart());
        Intent share = pick(activity, ViewIds.navShare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Rating opens the market: URI for this app's package.
        assertEquals("market://details?id=" + activity.getPackageName(), pick(activity, ViewIds.navRate).getData().toString());
    }

    @Test
    public void withoutAMailOrMarketAppTheFallbacksTakeOver() {
        MainActivity activity = start();
        // With checkActivities(true), starting an intent that no activity resolves fails; only the
        // web intent for the store page gets a resolver, so mail and market apps count as missing.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);

        // With no mail app nothing is started, and the no_email_app toast is shown instead.
        assertNull(pick(activity, ViewIds.navFeedback));
        assertEquals(activity.getString(R.string.no_email_app), ShadowToast.getTextOfLatestToast());
        // Rating falls back to the web store page that the fake browser resolves.
        assertEquals(web.getData(), pick(activity, ViewIds.navRate).getData());
    }

    @Test
    public void backHidesTheKeypadThenClosesTheDrawerThenLeaves() {
        MainActivity activity = start();
        View page = currentPage(activity).getView();
        // Clicking the input field opens the keypad; the first back only hides the keypad and
        // keeps the drawer open, the second closes the drawer, and only the third finishes the
        // activity.
        page.findViewById(ViewIds.inputValue).performClick();
        DrawerLayout drawer = activity.findViewById(ViewIds.drawerLayout);
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        assertEquals(View.GONE, page.findViewById(ViewIds.keypadLayout).getVisibility());
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        Ui.settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theQuickAccessItemOpensTheSearchForAResult() {
        MainActivity activity = start();
        // The quick access item starts QuickAccessActivity for a result with request code 1.
        activity.onOptionsItemSelected(new RoboMenuItem(ViewIds.actionQuickAccess));
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QuickAccessActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
    }
}
