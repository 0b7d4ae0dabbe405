/*
 * Shows two images, given as drawable resource ids in the "left_image" and "right_image" extras,
 * inside AspectRatioImageView widgets under a toolbar titled from "sizes_title". On Lollipop and
 * later it uses the same system-bar approach as the table screen: transparent bars, layout behind
 * them, and background views sized from the insets. In addition it pads the root view's bottom by
 * the navigation bar height, and onResume re-applies the layout flags. The always-present info
 * menu item reads a string array whose id comes from the intent and passes its first three entries
 * to MultiPurposeInfoActivity.
 */
package de.telsarel.unitconverter_pro.tables;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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

import app.res.MenuIds;
import app.res.BaseThemedActivity;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import app.compat.CompatResources;

import de.telsarel.unitconverter_pro.MultiPurposeInfoActivity;
import de.telsarel.unitconverter_pro.util.AspectRatioImageView;

public class ShoeSizesActivity extends BaseThemedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_shoe_sizes);

        // Both ids default to 0 when the extras are absent; they are used only at the end of
        // onCreate.
        int left_image = getIntent().getIntExtra("left_image", 0);
        int right_image = getIntent().getIntExtra("right_image", 0);

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.sizes_toolbar);
        toolbar.setTitle(getIntent().getStringExtra("sizes_title"));
        setSupportActionBar(toolbar);

        // Guarded because getSupportActionBar() may return null; the title is set again through
        // the action bar once it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("sizes_title"));
        }

        // Failures in system-bar setup are swallowed so the images below are still loaded.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusBarColor = CompatResources.getColor(this, ColorIds.statusBar);
                int navigationBarColor = CompatResources.getColor(this, ColorIds.navigationBar);
                Window window = getWindow();
                // Clearing FLAG_FULLSCREEN keeps the status bar visible while the layout flags
                // below draw content behind it.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // Isolated so a failure setting the navigation color does not skip the inset
                // listener.
                try { window.setNavigationBarColor(navigationBarColor); }
                catch (Exception ignored) { }
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                final View statusBar = findViewById(ViewIds.status_bar_background);
                final View container = findViewById(ViewIds.sizes_root);
                // Only the status background and root are required here; the bottom background is
                // looked up inside the listener and is optional.
                if (statusBar != null && container != null) {
                    // size the bar backgrounds to the window insets and keep content above the navigation bar
                    ViewCompat.setOnApplyWindowInsetsListener(container, new OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                            int statusBarHeight = insets.getSystemWindowInsetTop();
                            int bottomBarHeight = insets.getSystemWindowInsetBottom();
                            if (statusBarHeight <= 0) {
                                int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
                                if (id > 0) statusBarHeight = getResources().getDimensionPixelSize(id);
                                // At density 2.0 the 24dp fallback is 48 px.
                                if (statusBarHeight <= 0) statusBarHeight = (int) (24 * getResources().getDisplayMetrics().density); // 24dp default
                            }
                            if (bottomBarHeight <= 0) {
                                int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                                if (id > 0) bottomBarHeight = getResources().getDimensionPixelSize(id);
                                // At density 2.0 the 48dp fallback is 96 px.
                                if (bottomBarHeight <= 0) bottomBarHeight = (int) (48 * getResources().getDisplayMetrics().density); // 48dp default
                            }
                            ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
                            lp.height = statusBarHeight;
                            statusBar.setBackgroundColor(statusBarColor);
                            statusBar.setVisibility(View.VISIBLE);
                            statusBar.requestLayout();
                            // Looked up on every dispatch; if it is missing only its resize is
                            // skipped, and the padding below is still applied.
                            View bottomBar = findViewById(ViewIds.navigation_bar_background);
                            if (bottomBar != null) {
                                ViewGroup.LayoutParams navLp = bottomBar.getLayoutParams();
                                navLp.height = bottomBarHeight;
                                bottomBar.requestLayout();
                            }
                            // Bottom padding is replaced, not added, so repeated dispatches do not
                            // accumulate; with the 96 px example the content ends 96 px above the
                            // bottom edge, and the other three paddings are kept.
                            container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), bottomBarHeight);
                            return insets;
                        }
                    });
                    ViewCompat.requestApplyInsets(container);
                }
            }
        } catch (Exception ignored) {}

        // Runs outside the try block, and the casts need these views to be AspectRatioImageView
        // instances.
        AspectRatioImageView left_size = (AspectRatioImageView) findViewById(ViewIds.left_size_image);
        left_size.setImageDrawable(CompatResources.getDrawable(this, left_image));
        AspectRatioImageView right_size = (AspectRatioImageView) findViewById(ViewIds.right_size_image);
        right_size.setImageDrawable(CompatResources.getDrawable(this, right_image));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Unlike the table screen, the menu is always inflated.
        getMenuInflater().inflate(MenuIds.menu_sizes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == ViewIds.action_sizes_info) {
            Intent intent = new Intent(this, MultiPurposeInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The array id is read under the key "multo_purpose_info" and is 0 when the extra is
            // absent.
            int multi_purposeInfoId = getIntent().getIntExtra("multo_purpose_info", 0);
            // The array needs at least three entries: title at index 0, caption at 1 and text at
            // 2; a shorter array throws ArrayIndexOutOfBoundsException.
            String[] infos = getResources().getStringArray(multi_purposeInfoId);
            intent.putExtra("multi_purpose_info", infos[0]);
            intent.putExtra("multi_purpose_caption", infos[1]);
            intent.putExtra("multi_purpose_text", infos[2]);
            startActivityForResult(intent, 1);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Re-applies the layout flags and the status background's visibility each time the screen
        // returns to the foreground, inside the same swallow-all try as onCreate.
        super.onResume();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                View statusBar = findViewById(ViewIds.status_bar_background);
                if (statusBar != null)  statusBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {}
    }

}
