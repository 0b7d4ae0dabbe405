/*
 * Lets the user jump to a conversion either through an autocomplete field that suggests units or
 * by tapping a subcategory card. Both paths return RESULT_OK with an Intent carrying catNumber and
 * subcatNumber, then finish. The search path also stores a unit value derived from the stored unit
 * order under a per-subcategory key in the "PREFS" file. setUpSearch fills entries and
 * suggestionTexts once with shared indices, and the click handler relies on that pairing.
 */
package de.telsarel.unitconverter_pro.quick_access;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.view.WindowManager;

import java.util.List;

import app.compat.CompatResources;
import app.converter.ui.ConversionSettings;
import app.model.Subcategory;
import app.res.BaseThemedActivity;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.ViewIds;
import app.util.FilteredArrayAdapter;
import app.util.VibrationUtil;

public class QuickAccessActivity extends BaseThemedActivity {
    private AutoCompleteTextView searchField;
    private Spanned[] suggestionTexts;
    private List entries;

    private void setUpSearch() {
        // entries is loaded first and the array is sized from it, so suggestionTexts[i] is always
        // the label for entries.get(i).
        this.suggestionTexts = new Spanned[(this.entries = SearchEntryLoader.loadEntries(this)).size()];

        for (int i = 0; i < this.entries.size(); i++) {
            SearchEntry entry = (SearchEntry) this.entries.get(i);
            String unitShort = entry.getUnitShort();
            String text = "";

            // The unit part is added only when both names are non-empty: short "km", long
            // "kilometre" in "Length" give "km, kilometre [ Length ]", otherwise just "[ Length
            // ]".
            if (!unitShort.equals("") && !entry.getUnitLong().equals("")) {
                text = entry.getUnitShort() + ", " + entry.getUnitLong() + " ";
            }

            text = text + "[ " + entry.getSubcategoryName() + " ]";
            this.suggestionTexts[i] = Html.fromHtml(text);
        }

        FilteredArrayAdapter adapter = new FilteredArrayAdapter(this, LayoutIds.suggestionItem, ViewIds.suggestionText, this.suggestionTexts);
        // A threshold of 1 starts suggesting after a single typed character.
        this.searchField.setThreshold(1);
        this.searchField.setAdapter(adapter);
        this.searchField.setTextColor(CompatResources.getColor(this, ColorIds.searchFieldText));
        this.searchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                // find the entry whose suggestion text was picked
                int entryIndex = 0;
                // The adapter position refers to the filtered list, so the picked item is matched
                // back to entries by comparing its text with each suggestion; when two entries
                // render alike the first wins, and -1 remains when none matches.
                while (true) {
                    if (entryIndex >= suggestionTexts.length) {
                        entryIndex = -1;
                        break;
                    }
                    if (adapterView.getItemAtPosition(position).toString().equals(suggestionTexts[entryIndex].toString())) {
                        break;
                    }
                    entryIndex++;
                }

                int subcategoryId = Integer.parseInt(((SearchEntry) entries.get(entryIndex)).getSubcategoryId());
                int subcategoryIndex = ((SearchEntry) entries.get(entryIndex)).getSubcategoryIndex();
                int categoryIndex = ((SearchEntry) entries.get(entryIndex)).getCategoryIndex();
                String[] unitOrder = ConversionSettings.positions.loadPositionIds(QuickAccessActivity.this.getBaseContext(),
                        Integer.parseInt(((SearchEntry) entries.get(entryIndex)).getSubcategoryId()));

                // position of the chosen unit in the stored unit order, 0 if absent
                int unitPosition = 0;
                while (true) {
                    if (unitPosition >= unitOrder.length) {
                        unitPosition = 0;
                        break;
                    }
                    if (Integer.parseInt(unitOrder[unitPosition]) == ((SearchEntry) entries.get(entryIndex)).getUnitIndex()) {
                        break;
                    }
                    unitPosition++;
                }

                // Looks for the stored value equal to unitPosition and saves it, or 0 if none; for
                // example unitOrder {"2","0","1"} with unit index 0 gives unitPosition 1, then k
                // stops at 2 where the value is 1, so saveUnit is 1.
                int k = 0;
                int saveUnit;
                while (true) {
                    if (k >= unitOrder.length) {
                        saveUnit = 0;
                        break;
                    }
                    if (unitPosition == Integer.parseInt(unitOrder[k])) {
                        saveUnit = Integer.parseInt(unitOrder[k]);
                        break;
                    }
                    k++;
                }

                SharedPreferences.Editor editor = QuickAccessActivity.this.getSharedPreferences("PREFS", MODE_PRIVATE).edit();
                // The key embeds the numeric subcategory id, so each subcategory keeps its own
                // value; apply writes in the background.
                editor.putInt("last_selected_unit_" + subcategoryId, saveUnit);
                editor.apply();

                VibrationUtil.INSTANCE.performHapticFeedback(view);
                Intent intent = new Intent();
                intent.putExtra("catNumber", categoryIndex);
                intent.putExtra("subcatNumber", subcategoryIndex);
                // The unit is not put in the Intent; it exists only in the preference written
                // above.
                QuickAccessActivity.this.setResult(RESULT_OK, intent);
                QuickAccessActivity.this.finish();
            }
        });
    }

    /**
     * Called by QuickAccessAdapter with a card position; the list is rebuilt and indexed by that
     * position, so it must come out in the same order as the list handed to the adapter in
     * onCreate, which uses the same loader.
     */
    public void onCategorySelected(int index) {
        List categories = CategoryLoader.loadCategories(this.getApplicationContext());
        VibrationUtil.INSTANCE.vibrate(this.getBaseContext());
        Intent intent = new Intent();
        intent.putExtra("catNumber", ((Subcategory)categories.get(index)).getCategoryIndex());
        intent.putExtra("subcatNumber", ((Subcategory)categories.get(index)).getSubcategoryIndex());
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate so the layout inflates with it; "1", also the
        // default, means blue and anything else red.
        if ("1".equals(PreferenceManager.getDefaultSharedPreferences(this).getString("color_scheme_key", "1"))) {
            setTheme(StyleIds.appThemeBlue);
        } else {
            setTheme(StyleIds.appThemeRed);
        }

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityQuickAccess);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Any exception from these window calls is swallowed, leaving the default bars instead
            // of stopping startup.
            try {
                Window window = this.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(Color.parseColor("#212121"));
            } catch (Exception ignored) {}
        }

        Toolbar searchToolbar = (Toolbar) this.findViewById(ViewIds.quickAccessToolbar);
        searchToolbar.setTitle(StringIds.quickAccessTitle);
        this.setSupportActionBar(searchToolbar);
        // setSupportActionBar has just installed the toolbar, so these calls act on it.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        this.searchField = (AutoCompleteTextView) this.findViewById(ViewIds.quickAccessSearchField);
        // searchField must be assigned before setUpSearch, which configures it.
        setUpSearch();

        RecyclerView recyclerView = (RecyclerView) this.findViewById(ViewIds.quickAccessList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new QuickAccessAdapter(CategoryLoader.loadCategories(this), this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without calling setResult, so the caller gets the default
        // canceled result.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
