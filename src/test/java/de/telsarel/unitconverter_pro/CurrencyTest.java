/*
 * Tests the currency page's rate download against a local HTTP server started for each test; the
 * rates.url system property is set to that server's address. The page shows a placeholder until
 * rates exist. Pressing update asks for confirmation, downloads the feed, stores each rate as a
 * string in EXCHANGE_RATES_PREFS with an EXCHANGE_RATES_UPDATE time, and then shows the card list.
 * Further tests cover turning the question off, having no network and a server error.
 */
package de.telsarel.unitconverter_pro;

import static de.telsarel.unitconverter_pro.Ui.cardValue;
import static de.telsarel.unitconverter_pro.Ui.currentPage;
import static de.telsarel.unitconverter_pro.Ui.idle;
import static de.telsarel.unitconverter_pro.Ui.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.res.ViewIds;

/** The rates update against a rates server that the test runs on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CurrencyTest {
    /**
     * The served feed keys each currency by its lower-case code, with USD at rate 1.0.
     */
    private static final String RATES = "{\"usd\":{\"code\":\"USD\",\"rate\":1.0},\"eur\":{\"code\":\"EUR\",\"rate\":0.92},"
            + "\"gbp\":{\"code\":\"GBP\",\"rate\":0.79},\"jpy\":{\"code\":\"JPY\",\"rate\":151.2}}";
    private HttpServer server;
    /**
     * HTTP status the handler answers with. The handler reads it on every request, so a test can
     * change it before starting a download.
     */
    private int status = 200;
    private MainActivity activity;
    private View page;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request gets the same body, even when the status is an error code.
        server.createContext("/rates/rates.json", exchange -> {
            byte[] body = RATES.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set before the activity is built, so the address is already in place when the page first
        // needs it.
        System.setProperty("rates.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/rates/rates.json");
        activity = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) activity.findViewById(ViewIds.categoryTabs)).getTabAt(2).select();
        idle();
        page = currentPage(activity).getView();
    }

    @After
    public void stop() {
        server.stop(0);
        // Clearing the property keeps a stopped server's address from reaching other tests.
        System.clearProperty("rates.url");
    }

    private SharedPreferences rates() {
        return activity.getSharedPreferences("EXCHANGE_RATES_PREFS", 0);
    }

    /**
     * Polls for at most 200 * 25 ms = 5 s while the latest dialog is still showing, calling idle()
     * between sleeps. It returns either way, so a download that never finishes shows up as failed
     * assertions afterwards.
     */
    private void awaitDownload() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    private void pressUpdateAndConfirm() throws InterruptedException {
        page.findViewById(ViewIds.ratesUpdateButton).performClick();
        // Right after the click, the latest dialog is the confirmation.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitDownload();
    }

    @Test
    public void updatingTheRatesLetsTheCardsConvertCurrencies() throws Exception {
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.ratesPlaceholderMessage).getVisibility());
        assertEquals(View.GONE, page.findViewById(ViewIds.conversionList).getVisibility());

        pressUpdateAndConfirm();

        // A nonzero update time shows that the download was stored.
        assertNotEquals(0L, rates().getLong("EXCHANGE_RATES_UPDATE", 0));
        assertEquals("0.92", rates().getString("EUR", null));
        // Currencies missing from the feed are stored too, such as BAM and ANG, and FKP gets the
        // same 0.79 as GBP.
        assertEquals("1.7993636", rates().getString("BAM", null));
        assertEquals("1.79", rates().getString("ANG", null));
        assertEquals("0.79", rates().getString("FKP", null));
        assertEquals(View.GONE, page.findViewById(ViewIds.ratesPlaceholderMessage).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.conversionList).getVisibility());
        assertFalse(((TextView) page.findViewById(ViewIds.ratesUpdatedText)).getText().toString().isEmpty());

        // Typing 10 in the default unit gives 10 * 0.92 = 9.2 EUR, and 10 times BAM's 1.7993636 is
        // shown to four decimals as 17.9936.
        page.findViewById(ViewIds.inputValue).performClick();
        touch(page, ViewIds.keypadClear);
        touch(page, ViewIds.keypad1);
        touch(page, ViewIds.keypad0);
        assertEquals("9.2", cardValue(page, "EUR"));
        assertEquals("17.9936", cardValue(page, "BAM"));
        StartApp.save(activity, "currency");
    }

    @Test
    public void theDialogCheckboxTurnsTheQuestionOff() throws Exception {
        page.findViewById(ViewIds.ratesUpdateButton).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) confirm.findViewById(ViewIds.dialogCheckbox)).setChecked(false);
        confirm.dismiss();
        page.findViewById(ViewIds.ratesUpdateButton).performClick();
        awaitDownload();
        assertEquals("0.92", rates().getString("EUR", null));
    }

    @Test
    public void withoutAConnectionOnlyTheNoticeShows() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the page show only a notice, with no confirmation and no
        // download.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page.findViewById(ViewIds.ratesUpdateButton).performClick();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(activity.getString(R.string.no_connection_message),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0L, rates().getLong("EXCHANGE_RATES_UPDATE", 0));
    }

    @Test
    public void aFailedDownloadKeepsTheOldRatesAndSaysSo() throws Exception {
        // An older rate is stored first, to show that a failed download leaves it untouched.
        rates().edit().putString("EUR", "0.5").commit();
        // The handler now answers 500, so the download fails and a toast reports it.
        status = 500;
        pressUpdateAndConfirm();
        assertEquals(activity.getString(R.string.rates_update_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("0.5", rates().getString("EUR", null));
    }
}
