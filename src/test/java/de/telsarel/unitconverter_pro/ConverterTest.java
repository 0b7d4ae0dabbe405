/*
 * Drives the main converter page end to end under Robolectric. It covers picking the input unit,
 * typing on the on-screen keypad, pasting through the value's context menu, long-pressing and
 * copying cards, deleting units behind a confirmation dialog, and hours-minutes-seconds entry on
 * the time page. Every test starts from a fresh MainActivity, selects a subcategory tab of the
 * first category and reads each unit's result with cardValue. The last test also checks that the
 * chosen unit outlives the activity and that the cog opens the settings for the right subcategory.
 */
package de.telsarel.unitconverter_pro;

import static de.telsarel.unitconverter_pro.Ui.cardValue;
import static de.telsarel.unitconverter_pro.Ui.currentPage;
import static de.telsarel.unitconverter_pro.Ui.idle;
import static de.telsarel.unitconverter_pro.Ui.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.res.ViewIds;
import de.telsarel.unitconverter_pro.conversion_settings.ConversionSettingsActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConverterTest {
    /**
     * The last test replaces this with a second activity, so later reads act on the newest one.
     */
    private MainActivity activity;

    /**
     * Runs before each test, so no view state carries over between tests.
     */
    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
    }

    /** Shows the subcategory tab of category 0 and returns its converter page. */
    private View page(int tab) {
        ((TabLayout) activity.findViewById(ViewIds.subcategoryTabs)).getTabAt(tab).select();
        idle();
        return currentPage(activity).getView();
    }

    private static TextView value(View page) {
        return page.findViewById(ViewIds.inputValue);
    }

    private void paste(View page, String text) {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("test", text));
        activity.openContextMenu(value(page));
        idle();
        // The context menu appears as a framework AlertDialog, not the support one, and its first
        // entry is clicked as paste.
        ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        idle();
    }

    @Test
    public void choosingAUnitAndTypingAValueConvertsEveryCard() throws Exception {
        View page = page(0);
        ((Spinner) page.findViewById(ViewIds.unitSpinner)).setSelection(1);
        idle();
        value(page).performClick();
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.keypadLayout).getVisibility());
        // Clear first, so the typed digits do not append to the starting value.
        touch(page, ViewIds.keypadClear);
        touch(page, ViewIds.keypad2);
        touch(page, ViewIds.keypad5);
        touch(page, ViewIds.keypadDecimal);
        touch(page, ViewIds.keypad5);
        assertEquals("25.5", value(page).getText().toString());
        assertEquals("25,500", cardValue(page, "m"));
        // 25.5 km is about 15.845 mi, shown here to seven decimals.
        assertEquals("15.8449654", cardValue(page, "mi"));
        // Backspace removes the 5 but keeps the point. The sign toggle then gives -25., shown in
        // red, and the cards read it as -25.
        touch(page, ViewIds.keypadBackspace);
        touch(page, ViewIds.keypadToggleSign);
        assertEquals("-25.", value(page).getText().toString());
        assertEquals(Color.RED, value(page).getCurrentTextColor());
        assertEquals("-25,000", cardValue(page, "m"));
        StartApp.save(activity, "converter");
        // Close sets the keypad to GONE, so it takes no space, not merely INVISIBLE.
        touch(page, ViewIds.keypadClose);
        assertEquals(View.GONE, page.findViewById(ViewIds.keypadLayout).getVisibility());
    }

    @Test
    public void longPressSelectsTheUnitAndCopyPutsTheValueOnTheClipboard() {
        View page = page(0);
        RecyclerView list = page.findViewById(ViewIds.conversionList);
        // The card at adapter position 2 is cm. Long-pressing its card view makes cm the input
        // unit with value 1, so the m card shows 0.01.
        View card = list.findViewHolderForAdapterPosition(2).itemView;
        card.findViewById(ViewIds.conversionCard).performLongClick();
        idle();
        assertEquals("cm", ((Spinner) page.findViewById(ViewIds.unitSpinner)).getSelectedItem());
        assertEquals("0.01", cardValue(page, "m"));
        // Copy on the first card, m, puts that card's shown text on the clipboard.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.cardCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("0.01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pasteTakesANumberAndRefusesOtherText() {
        View page = page(0);
        paste(page, "42");
        assertEquals("42", value(page).getText().toString());
        assertEquals("4,200", cardValue(page, "cm"));
        // Text that is not a number leaves the value unchanged. A pasted number with grouping
        // commas is accepted and kept as written.
        paste(page, "abc");
        assertEquals("42", value(page).getText().toString());
        paste(page, "1,234.5");
        assertEquals("1,234.5", value(page).getText().toString());
    }

    @Test
    public void temperatureTurnsRedBelowAbsoluteZeroOnly() {
        // Tab 2 is temperature, where the keypad's sign key is disabled, so the negative values
        // here arrive by paste.
        View page = page(2);
        assertFalse(page.findViewById(ViewIds.keypadToggleSign).isEnabled());
        paste(page, "-300");
        // The input unit is °C, so -300 + 273.15 = -26.85 K, below absolute zero, and the value
        // turns red.
        assertEquals("-26.85", cardValue(page, "K"));
        assertEquals(Color.RED, value(page).getCurrentTextColor());
        paste(page, "-200");
        // -200 °C is above absolute zero, so the colour returns to black. In °F it is -200 * 9 / 5
        // + 32 = -328.
        assertEquals(Color.BLACK, value(page).getCurrentTextColor());
        assertEquals("-328", cardValue(page, "°F"));
    }

    @Test
    public void hoursMinutesSecondsAreTypedDigitByDigit() {
        View page = page(1);
        assertEquals("min", ((Spinner) page.findViewById(ViewIds.unitSpinner)).getSelectedItem());
        ((Spinner) page.findViewById(ViewIds.unitSpinner)).setSelection(12);
        idle();
        assertEquals("___h__m_1s", value(page).getText().toString());
        touch(page, ViewIds.keypadClear);
        // Digits fill from the right: 1, 3, 0 gives 1m30s, which the cards show as 90 s and 1.5
        // min.
        touch(page, ViewIds.keypad1);
        touch(page, ViewIds.keypad3);
        touch(page, ViewIds.keypad0);
        assertEquals("___h_1m30s", value(page).getText().toString());
        assertEquals("90", cardValue(page, "s"));
        assertEquals("1.5", cardValue(page, "min"));
        // Backspace shifts every digit one slot right, dropping the 0.
        touch(page, ViewIds.keypadBackspace);
        assertEquals("___h__m13s", value(page).getText().toString());
    }

    @Test
    public void deleteHidesTheUnitAfterConfirmingAndTheCheckboxStopsAsking() {
        View page = page(0);
        RecyclerView list = page.findViewById(ViewIds.conversionList);
        // Deleting a card first asks for confirmation in a support AlertDialog; here the card at
        // position 1 is km.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.cardDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(ViewIds.dialogCheckbox)).setChecked(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(cardValue(page, "km"));
        assertNotNull(cardValue(page, "cm"));
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(ViewIds.cardDelete).performClick();
        idle();
        assertNull(cardValue(page, "cm"));
        // Deleting a card writes that unit's visibility key to the PREFS file, here under
        // subcategory 1, the length page.
        assertTrue(activity.getSharedPreferences("PREFS", 0).contains("visibilityOfConversion_1_2"));
    }

    @Test
    public void theChosenUnitIsRememberedAndTheCogOpensTheSettings() {
        View page = page(0);
        assertEquals("m", ((Spinner) page.findViewById(ViewIds.unitSpinner)).getSelectedItem());
        ((Spinner) page.findViewById(ViewIds.unitSpinner)).setSelection(6);
        idle();
        touch(page, ViewIds.settingsButton);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversionSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The first tab of the first category has subcategory id 1; the default of 0 means the
        // assertion needs the extra to be present.
        assertEquals(1, settings.getIntExtra("subcategoryID", 0));

        // A second activity built from scratch reads the stored choice and selects ft again, not
        // the default m.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        activity = again.get();
        assertEquals("ft", ((Spinner) currentPage(activity).getView().findViewById(ViewIds.unitSpinner)).getSelectedItem());
    }
}
