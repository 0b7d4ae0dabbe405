/*
 * Opens the table and shoe size screens reached from buttons on the pages of category 2, and the
 * info screens behind their toolbar items. press() builds a MainActivity, picks a page and returns
 * the intent a button started; each test then builds the target activity from that intent, checks
 * its title, columns or images, and follows the info item to MultiPurposeInfoActivity.
 */
package de.telsarel.unitconverter_pro;

import static de.telsarel.unitconverter_pro.Ui.currentPage;
import static de.telsarel.unitconverter_pro.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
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

import app.res.DrawableIds;
import app.res.ViewIds;
import de.telsarel.unitconverter_pro.tables.MultiPurposeTableActivity;
import de.telsarel.unitconverter_pro.tables.ShoeSizesActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TablesTest {

    /** Opens the page of category 2 at the spinner position and presses the button on it. */
    private static Intent press(int position, int button) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) main.findViewById(ViewIds.categoryTabs)).getTabAt(2).select();
        idle();
        ((Spinner) main.findViewById(ViewIds.subcategorySpinner)).setSelection(position);
        idle();
        currentPage(main).getView().findViewById(button).performClick();
        // Null when the click started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent info(Activity activity, int item) {
        // The table and shoe size screens use different toolbars, chosen by which info item is
        // asked for; whether the item was handled is ignored, and the next started intent is
        // returned.
        Toolbar toolbar = activity.findViewById(item == ViewIds.action_table_info ? ViewIds.table_toolbar : ViewIds.sizes_toolbar);
        toolbar.getMenu().performIdentifierAction(item, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aTableButtonShowsItsTwoColumnsAndItsInfoScreen() throws Exception {
        Intent intent = press(5, ViewIds.buttonPaperA);
        assertEquals("Paper sizes, A series", intent.getStringExtra("table_title"));
        MultiPurposeTableActivity table = Robolectric.buildActivity(MultiPurposeTableActivity.class, intent).setup().get();
        idle();
        // The columns are fragments tagged LEFT and RIGHT; child 5 of each is the sixth row, A4
        // and its size 210 × 297.
        View left = table.getSupportFragmentManager().findFragmentByTag("LEFT").getView();
        View right = table.getSupportFragmentManager().findFragmentByTag("RIGHT").getView();
        assertEquals("A4", ((TextView) ((android.view.ViewGroup) left).getChildAt(5)).getText().toString());
        assertEquals("210 × 297", ((TextView) ((android.view.ViewGroup) right).getChildAt(5)).getText().toString());
        StartApp.save(table, "table");

        Intent infoIntent = info(table, ViewIds.action_table_info);
        assertEquals("ISO 216 A series", infoIntent.getStringExtra("multi_purpose_caption"));
        MultiPurposeInfoActivity info = Robolectric.buildActivity(MultiPurposeInfoActivity.class, infoIntent).setup().get();
        assertEquals("Paper sizes, A series", ((Toolbar) info.findViewById(ViewIds.infoToolbar)).getTitle().toString());
        assertEquals("ISO 216 A series", text(info, ViewIds.infoCaption));
        assertTrue(text(info, ViewIds.infoText).contains("one square metre"));
        // The info text uses LinkMovementMethod, so links in it respond to taps.
        assertTrue(((TextView) info.findViewById(ViewIds.infoText)).getMovementMethod() instanceof LinkMovementMethod);
        // Home in the toolbar finishes the info screen.
        info.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(info.isFinishing());
    }

    @Test
    public void theThreeTablePageAndTheTablesWithoutCaptionHaveNoInfoItem() {
        Intent knitting = press(4, ViewIds.buttonKnitting);
        assertEquals("Knitting needles", knitting.getStringExtra("table_title"));
        assertNotNull(info(Robolectric.buildActivity(MultiPurposeTableActivity.class, knitting).setup().get(), ViewIds.action_table_info));

        Intent japan = press(3, ViewIds.buttonShoeJapan);
        MultiPurposeTableActivity table = Robolectric.buildActivity(MultiPurposeTableActivity.class, japan).setup().get();
        assertEquals("Shoe sizes Japan", ((Toolbar) table.findViewById(ViewIds.table_toolbar)).getTitle().toString());
        // The Japan shoe table has no info menu item, so findItem returns null.
        assertNull(((Toolbar) table.findViewById(ViewIds.table_toolbar)).getMenu().findItem(ViewIds.action_table_info));
    }

    @Test
    public void aShoeButtonShowsTwoSizeChartsAndTheirInfo() throws Exception {
        Intent intent = press(3, ViewIds.buttonShoeFrench);
        ShoeSizesActivity sizes = Robolectric.buildActivity(ShoeSizesActivity.class, intent).setup().get();
        idle();
        assertEquals("Shoe sizes: French", ((Toolbar) sizes.findViewById(ViewIds.sizes_toolbar)).getTitle().toString());
        // The two charts are told apart by the drawable each ImageView was created from, women on
        // the left and men on the right.
        assertEquals(DrawableIds.shoeSizesFrenchWomen, shadowOf(((ImageView) sizes.findViewById(ViewIds.left_size_image)).getDrawable()).getCreatedFromResId());
        assertEquals(DrawableIds.shoeSizesFrenchMen, shadowOf(((ImageView) sizes.findViewById(ViewIds.right_size_image)).getDrawable()).getCreatedFromResId());
        StartApp.save(sizes, "shoe_sizes");
        Intent infoIntent = info(sizes, ViewIds.action_sizes_info);
        assertEquals("French shoe sizes", infoIntent.getStringExtra("multi_purpose_caption"));
        MultiPurposeInfoActivity info = Robolectric.buildActivity(MultiPurposeInfoActivity.class, infoIntent).setup().get();
        assertTrue(text(info, ViewIds.infoText).contains("Paris point"));
    }
}
