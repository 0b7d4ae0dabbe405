package de.telsarel.unitconverter_pro;

import a.c.b.c;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.e;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public final class PreferencesActivity extends e {

   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);

        View viewById = findViewById(R.id.toolbar_preferences);
        c.a(viewById, "findViewById(R.id.toolbar_preferences)");
        Toolbar toolbar = (Toolbar) viewById;
        toolbar.setTitle(R.string.settings);
        a(toolbar);
        android.support.v7.app.a_2 actionBar = g();
        if (actionBar != null) {
            actionBar.b(true);
        }

        // replace swaps out any fragment already in the container, so recreating the activity does
        // not stack a second settings list.
        getFragmentManager().beginTransaction()
                .replace(R.id.preferences_container, new PreferencesFragment())
                .commit();

    }

    /**
     * Kept static so the framework can recreate it through its no-argument constructor.
     */
    public static final class PreferencesFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        c.b(menu, "menu");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        c.b(item, "item");
        // The home button only closes this screen; the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
