/*
 * Shows a table screen whose toolbar title comes from the "table_title" extra and whose body is a
 * left and a right fragment, each given an int selector read from the launching intent. On
 * Lollipop and later the window draws content behind the system bars, and two background views are
 * sized from the window insets so the bars show the theme colors. The options menu is inflated
 * only when a nonzero "multi_purpose_caption" resource id was passed. Its info item opens
 * MultiPurposeInfoActivity with the stored title plus caption and text strings resolved from the
 * intent's resource ids.
 */
package de.telsarel.unitconverter_pro.tables;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.fragments.LeftLayoutFragment;
import app.fragments.RightLayoutFragment;
import app.res.MenuIds;
import app.res.BaseThemedActivity;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import de.telsarel.unitconverter_pro.MultiPurposeInfoActivity;

public class MultiPurposeTableActivity extends BaseThemedActivity {

    /**
     * Set once in onCreate and reused by the info action; null when the launching intent has no
     * "table_title" extra, in which case both the toolbar and the info screen receive null.
     */
    private String tableTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_multi_purpose_table);

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.table_toolbar);
        tableTitle = getIntent().getStringExtra("table_title");
        toolbar.setTitle(tableTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Any exception during system-bar setup is swallowed, so the window keeps its default look
        // and onCreate still goes on to add the fragments.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Read before the listener is built so the anonymous listener can capture them as
                // effectively final locals.
                int statusBarColor = getResources().getColor(ColorIds.statusBar);
                int navigationBarColor = getResources().getColor(ColorIds.navigationBar);
                Window window = getWindow();
                // Clearing translucent status and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what
                // lets setStatusBarColor take effect; the bar is made transparent so the
                // status_bar_background view beneath it supplies the color.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // Kept in its own try so a failure here does not skip the inset handling that
                // follows.
                try {
                    window.setNavigationBarColor(navigationBarColor);
                } catch (Exception ignored) {}
                // With LAYOUT_STABLE and LAYOUT_FULLSCREEN the content extends under the status
                // bar, which is why the background views below must be sized by hand.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                final View statusBar = findViewById(ViewIds.status_bar_background);
                final View bottomBar = findViewById(ViewIds.navigation_bar_background);
                final View container = findViewById(ViewIds.table_root);
                // All three views are required; if any is missing no listener is installed and the
                // bar backgrounds keep their layout heights.
                if (statusBar != null && container != null && bottomBar != null) {
                    // size the bar backgrounds to the window insets
                    ViewCompat.setOnApplyWindowInsetsListener(container, new OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                            int statusBarHeight = insets.getSystemWindowInsetTop();
                            int bottomBarHeight = insets.getSystemWindowInsetBottom();
                            // A zero or negative top inset falls back to the platform
                            // "status_bar_height" dimen, then to 24dp; at density 2.0 that gives
                            // 48 px.
                            if (statusBarHeight <= 0) {
                                int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
                                if (id > 0) statusBarHeight = getResources().getDimensionPixelSize(id);
                                if (statusBarHeight <= 0)
                                    statusBarHeight = (int) (24 * getResources().getDisplayMetrics().density); // 24dp default
                            }
                            // Same fallback for the bottom, ending at 48dp (144 px at density
                            // 3.0), so the bottom background gets a nonzero height even when the
                            // window reports no bottom inset.
                            if (bottomBarHeight <= 0) {
                                int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                                if (id > 0) bottomBarHeight = getResources().getDimensionPixelSize(id);
                                if (bottomBarHeight <= 0)
                                    bottomBarHeight = (int) (48 * getResources().getDisplayMetrics().density); // 48dp default
                            }
                            // The existing LayoutParams object is changed in place, and
                            // requestLayout makes the new height take effect.
                            ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
                            lp.height = statusBarHeight;
                            statusBar.setBackgroundColor(statusBarColor);
                            statusBar.setVisibility(View.VISIBLE);
                            statusBar.requestLayout();
                            // Only the height of the bottom background is set; no background color
                            // is assigned to it here.
                            ViewGroup.LayoutParams navLp = bottomBar.getLayoutParams();
                            navLp.height = bottomBarHeight;
                            bottomBar.requestLayout();
                            // The insets are returned unchanged.
                            return insets;
                        }
                    });
                    // Triggers a first dispatch so the heights are applied at once instead of
                    // waiting for the system to send insets.
                    ViewCompat.requestApplyInsets(container);
                }
            }
        } catch (Exception ignored) {}

        // Both fragments are added in one transaction under the tags "LEFT" and "RIGHT", which can
        // be used to find them later by tag.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Fragment leftF = new LeftLayoutFragment();
        Bundle args = new Bundle();
        // Defaults to 0 when the extra is absent, and the fragment then receives 0.
        args.putInt("left_fragment", getIntent().getIntExtra("left_fragment", 0));
        leftF.setArguments(args);
        ft.add(ViewIds.left_fragment_container, leftF, "LEFT");
        Fragment rightF = new RightLayoutFragment();
        args = new Bundle();
        args.putInt("right_fragment", getIntent().getIntExtra("right_fragment", 0));
        rightF.setArguments(args);
        ft.add(ViewIds.right_fragment_container, rightF, "RIGHT");
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // 0 is getIntExtra's default and means no caption; any other value is used as a string
        // resource id.
        int multiPurposeCaption = getIntent().getIntExtra("multi_purpose_caption", 0);
        if (multiPurposeCaption != 0)    getMenuInflater().inflate(MenuIds.menu_table, menu);

        // Returning true shows the menu even when nothing was inflated into it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up button simply finishes this activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == ViewIds.action_table_info) {
            Intent intent = new Intent(this, MultiPurposeInfoActivity.class);
            // With CLEAR_TOP, an info activity already in the task is brought forward and the
            // activities above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("multi_purpose_info", tableTitle);
            // The resource ids are resolved to strings here, so the info screen receives text, not
            // ids.
            intent.putExtra("multi_purpose_caption", getString(getIntent().getIntExtra("multi_purpose_caption", 0)));
            intent.putExtra("multi_purpose_text", getString(getIntent().getIntExtra("multi_purpose_text", 0)));
            startActivityForResult(intent, 1);
            return true;
        }

        // Any other item goes to the base class handling.
        return super.onOptionsItemSelected(item);
    }

}
