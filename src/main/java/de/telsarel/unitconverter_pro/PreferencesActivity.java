/*
 * Shows a settings screen: onCreate installs a toolbar as the action bar with an up arrow, then
 * puts a fragment into a container view, and that fragment builds its preferences from an XML
 * resource. Tapping the up arrow finishes the activity.
 */
package de.telsarel.unitconverter_pro;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public final class PreferencesActivity extends AppCompatActivity {

   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);

        View viewById = findViewById(R.id.toolbar_preferences);
        // Throws if the layout lacks this view, so a missing toolbar fails here with a named
        // message rather than at the cast.
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.toolbar_preferences)");
        Toolbar toolbar = (Toolbar) viewById;
        toolbar.setTitle(R.string.settings);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar may return null, so the up arrow is enabled only when an action bar
        // exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // replace swaps out any fragment already in the container, so recreating the activity does
        // not stack copies.
        getFragmentManager().beginTransaction()
                .replace(R.id.preferences_container, new PreferencesFragment())
                .commit();

    }

    public static final class PreferencesFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkParameterIsNotNull(menu, "menu");
        // No menu resource is inflated; returning true still lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The home id is the up arrow enabled in onCreate; after finish the call still falls
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
