/*
 * Shows the settings screen: a SettingsFragment fills the content area under a toolbar whose up
 * arrow closes the screen. The stored color scheme picks the theme before the layout is inflated.
 * On Lollipop and later, onCreate and onResume both resolve the theme's primary and dark primary
 * colors, with fixed fallbacks per scheme. They paint the status bar, app bar, toolbar and window
 * background with them, so on a fresh start the colors are applied twice.
 */
package de.telsarel.unitconverter_pro.preferences;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import app.res.BaseThemedActivity;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.ViewIds;
import app.settings.SettingsFragment;

public final class PreferencesActivity extends BaseThemedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView or the inflated views
        // keep the default one; "1", which is also the default for an unset key, picks blue and
        // any other value picks red.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String themeScheme = preferences.getString("color_scheme_key", "1");
        this.setTheme("1".equals(themeScheme) ? StyleIds.appThemeBlue : StyleIds.appThemeRed);

        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.activityPreferences);

        View toolbarView = this.findViewById(ViewIds.preferencesToolbar);
        Toolbar toolbar = (Toolbar)toolbarView;
        toolbar.setTitle(StringIds.preferencesTitle);
        this.setSupportActionBar(toolbar);

        ActionBar actionBar = this.getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is only enabled when an action bar
        // is present.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            String colorScheme = sp.getString("color_scheme_key", "1");

            int primary;
            int primaryDark;

            TypedValue primaryValue = new TypedValue();
            TypedValue primaryDarkValue = new TypedValue();

            // getIdentifier looks the attribute up by name in the app's own package and returns 0
            // when it is absent, which sends the code to the fixed fallback color.
            int colorPrimaryId = this.getResources().getIdentifier("colorPrimary", "attr", this.getPackageName());
            int colorPrimaryDarkId = this.getResources().getIdentifier("colorPrimaryDark", "attr", this.getPackageName());

            // With resolveRefs set to true, references are followed so data holds the final color;
            // when the attribute does not resolve, the stored scheme picks the fallback, "1"
            // giving one color and anything else the other.
            if (colorPrimaryId != 0 && this.getTheme().resolveAttribute(colorPrimaryId, primaryValue, true)) {
                primary = primaryValue.data;
            } else {
                primary = Color.parseColor("1".equals(colorScheme) ? "#1565c0" : "#8C0303");
            }

            if (colorPrimaryDarkId != 0 && this.getTheme().resolveAttribute(colorPrimaryDarkId, primaryDarkValue, true)) {
                primaryDark = primaryDarkValue.data;
            } else {
                primaryDark = Color.parseColor("1".equals(colorScheme) ? "#003c8f" : "#5F1111");
            }

            Log.d("PreferencesActivity", "onCreate: applying primary=0x" + Integer.toHexString(primary) + " primaryDark=0x" + Integer.toHexString(primaryDark));

            View decor = this.getWindow().getDecorView();

            // ORs one extra bit into the current system UI visibility so flags already set on the
            // decor view are kept.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | 0x00000100);
            // setStatusBarColor only takes effect when the translucent status flag is cleared and
            // system bar backgrounds are drawn, hence these two calls first.
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.getWindow().setStatusBarColor(primaryDark);

            AppBarLayout appBarLayout = (AppBarLayout) this.findViewById(ViewIds.preferencesAppBar);
            appBarLayout.setBackgroundColor(primary);

            toolbar.setBackgroundColor(primary);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(primaryDark));
        }

        // replace puts a new SettingsFragment into the content container each time onCreate runs.
        this.getFragmentManager().beginTransaction()
                .replace(ViewIds.preferencesContent, new SettingsFragment())
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes this screen; the item is
        // still passed to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the color lookup and painting from onCreate on every resume, without the extra
        // visibility bit and the log line; the toolbar is found again because onCreate keeps no
        // field for it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            String colorScheme = sp.getString("color_scheme_key", "1");

            int primary;
            int primaryDark;

            TypedValue primaryValue = new TypedValue();
            TypedValue primaryDarkValue = new TypedValue();

            int colorPrimaryId = this.getResources().getIdentifier("colorPrimary", "attr", this.getPackageName());
            int colorPrimaryDarkId = this.getResources().getIdentifier("colorPrimaryDark", "attr", this.getPackageName());

            if (colorPrimaryId != 0 && this.getTheme().resolveAttribute(colorPrimaryId, primaryValue, true)) {
                primary = primaryValue.data;
            } else {
                primary = Color.parseColor("1".equals(colorScheme) ? "#1565c0" : "#8C0303");
            }

            if (colorPrimaryDarkId != 0 && this.getTheme().resolveAttribute(colorPrimaryDarkId, primaryDarkValue, true)) {
                primaryDark = primaryDarkValue.data;
            } else {
                primaryDark = Color.parseColor("1".equals(colorScheme) ? "#003c8f" : "#5F1111");
            }

            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.getWindow().setStatusBarColor(primaryDark);

            AppBarLayout appBarLayout = (AppBarLayout) this.findViewById(ViewIds.preferencesAppBar);
            appBarLayout.setBackgroundColor(primary);

            Toolbar toolbar = (Toolbar) this.findViewById(ViewIds.preferencesToolbar);
            toolbar.setBackgroundColor(primary);

            this.getWindow().setBackgroundDrawable(new ColorDrawable(primaryDark));
        }
    }
}
