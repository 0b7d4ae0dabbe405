/*
 * Covers the quick access search: typed text filters a list of units, and picking one returns its
 * category and subcategory to MainActivity, which then opens that page on the chosen unit. It also
 * checks the list of subcategories, the case-insensitive FilteredArrayAdapter and CollatorSorter
 * on their own. Filtering runs off the main thread, so tests poll the adapter count before they
 * assert.
 */
package de.telsarel.unitconverter_pro;

import static de.telsarel.unitconverter_pro.Ui.currentPage;
import static de.telsarel.unitconverter_pro.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import app.model.Subcategory;
import app.res.ViewIds;
import app.util.CollatorSorter;
import app.util.FilteredArrayAdapter;
import de.telsarel.unitconverter_pro.quick_access.QuickAccessActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuickAccessTest {

    /** Waits for the filter, which runs on a worker thread. */
    private static void awaitFilter(ListAdapter adapter, int count) throws InterruptedException {
        // Polls up to 200 times, 10 ms apart, about two seconds in all; it never fails on timeout,
        // so the assertions after it report a wrong count.
        for (int i = 0; i < 200 && adapter.getCount() != count; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The list of the suggestions' popup, where a finger picks one. */
    private static ListView suggestionList(AutoCompleteTextView search) throws Exception {
        // mPopup is a private AutoCompleteTextView field, read by reflection because the popup's
        // ListView has no public getter; this depends on the framework keeping that field name.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        return ((ListPopupWindow) popup.get(search)).getListView();
    }

    /**
     * The toString of every adapter item, in adapter order.
     */
    private static List<String> items(ListAdapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    @Test
    public void pickingASearchedUnitOpensItsSubcategoryOnThatUnit() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        // The request intent that MainActivity started builds QuickAccessActivity and is later
        // handed back with the result, so MainActivity can match it to its request.
        main.onOptionsItemSelected(new RoboMenuItem(ViewIds.actionQuickAccess));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        QuickAccessActivity quick = Robolectric.buildActivity(QuickAccessActivity.class, request.intent).setup().get();

        AutoCompleteTextView search = quick.findViewById(ViewIds.quickAccessSearchField);
        search.requestFocus();
        // "met" finds nine units, among them kilometre per hour, where it sits inside a word, so
        // matching is by substring and not by prefix.
        search.setText("met");
        awaitFilter(search.getAdapter(), 9);
        List<String> found = items(search.getAdapter());
        assertEquals(9, found.size());
        assertEquals("m, metre [ Length ]", found.get(0));
        assertEquals("km/h, kilometre per hour [ Speed ]", found.get(5));
        assertEquals("km/l, kilometre per litre [ Fuel consumption ]", found.get(8));
        search.showDropDown();
        idle();
        StartApp.save(quick, "quick_access");
        ListView suggestions = suggestionList(search);
        // Item 5 is km/h in Speed; picking it finishes the activity with catNumber 1 and
        // subcatNumber 0, and stores unit position 1 under last_selected_unit_13.
        suggestions.performItemClick(suggestions.getAdapter().getView(5, null, suggestions), 5, 5);
        assertTrue(quick.isFinishing());
        Intent result = shadowOf(quick).getResultIntent();
        assertEquals(1, result.getIntExtra("catNumber", -1));
        assertEquals(0, result.getIntExtra("subcatNumber", -1));
        assertEquals(1, quick.getSharedPreferences("PREFS", 0).getInt("last_selected_unit_13", -1));

        // Passing the result back selects category 1, the Speed subcategory and the km/h unit on
        // the current page.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
        assertEquals(1, ((TabLayout) main.findViewById(ViewIds.categoryTabs)).getSelectedTabPosition());
        assertEquals("Speed", ((Spinner) main.findViewById(ViewIds.subcategorySpinner)).getSelectedItem());
        assertEquals("km/h", ((Spinner) currentPage(main).getView().findViewById(ViewIds.unitSpinner)).getSelectedItem());
    }

    @Test
    public void tappingAListedSubcategoryReturnsIt() {
        QuickAccessActivity quick = Robolectric.setupActivity(QuickAccessActivity.class);
        RecyclerView list = quick.findViewById(ViewIds.quickAccessList);
        TextView first = list.getChildAt(0).findViewById(ViewIds.quickAccessItemTitle);
        assertEquals("Angle", first.getText().toString());
        TextView third = list.getChildAt(2).findViewById(ViewIds.quickAccessItemTitle);
        assertEquals("Blood glucose", third.getText().toString());
        // Tapping the third card, Blood glucose, returns category 2 and subcategory 2.
        list.getChildAt(2).findViewById(ViewIds.quickAccessItemCard).performClick();
        Intent result = shadowOf(quick).getResultIntent();
        assertEquals(2, result.getIntExtra("catNumber", -1));
        assertEquals(2, result.getIntExtra("subcatNumber", -1));
    }

    @Test
    public void theFilterIgnoresCaseAndAnEmptyTextRestoresAll() throws Exception {
        QuickAccessActivity quick = Robolectric.setupActivity(QuickAccessActivity.class);
        // Built directly on three strings: "TER" matches Meter and Terabyte whatever the case,
        // "xyz" matches none, and an empty filter gives back all three in their first order.
        FilteredArrayAdapter adapter = new FilteredArrayAdapter(quick, app.res.LayoutIds.suggestionItem, ViewIds.suggestionText,
                new String[] {"Meter", "Terabyte", "Gram"});
        adapter.getFilter().filter("TER");
        awaitFilter(adapter, 2);
        assertEquals(Arrays.asList("Meter", "Terabyte"), items(adapter));
        adapter.getFilter().filter("xyz");
        awaitFilter(adapter, 0);
        assertEquals(0, adapter.getCount());
        adapter.getFilter().filter("");
        awaitFilter(adapter, 3);
        assertEquals(Arrays.asList("Meter", "Terabyte", "Gram"), items(adapter));
    }

    @Test
    public void collatorSorterOrdersByLabelIgnoringCaseAndAccents() {
        // The expected order puts apple before Delta and Éclair before zeta, which a plain String
        // compare would not, since there uppercase and accented letters sort after lowercase ones.
        List<Subcategory> subcategories = new ArrayList<>(Arrays.asList(new Subcategory(0, 0, 1, "zeta"), new Subcategory(0, 1, 2, "Éclair"),
                new Subcategory(0, 2, 3, "apple"), new Subcategory(0, 3, 4, "Delta")));
        // sort returns a raw List, so each element is cast back to Subcategory.
        List sorted = CollatorSorter.sort(subcategories);
        List<String> labels = new ArrayList<>();
        for (Object subcategory : sorted) {
            labels.add(((Subcategory) subcategory).getLabel());
        }
        assertEquals(Arrays.asList("apple", "Delta", "Éclair", "zeta"), labels);
    }
}
