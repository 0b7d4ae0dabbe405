/*
 * Downloads a one-line JSON list of currency rates and keeps only the codes the app lists in a
 * string-array resource. Pegged codes are then set from fixed tables: the EUR and GBP tables are
 * scaled by the downloaded EUR and GBP rates, and the USD table is copied as-is. Everything is
 * saved to SharedPreferences. refresh runs these steps in order, and they all share the rates map.
 * getRate reads only from the preferences, so it works on any instance.
 */
package app.currency;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The purpose of the class is to update and hold up-to-date exchange rates
 */

public final class ExchangeRates {
    private final Context context;
    // The system property "rates.url" points the download at another server (README).
    private final String ratesUrl = System.getProperty("rates.url", "http://203.0.113.10/rates/rates.json");
    private final String baseCurrency = "USD";
    private final HashMap eurRates = new EurPeggedRates();
    private final HashMap usdRates = new UsdPeggedRates();
    private final HashMap gbpRates = new GbpPeggedRates();
    /**
     * Working map from code to rate string. parseRates fills it, the pegged steps overwrite their
     * codes and saveRates reads it. It is never cleared, so a second refresh on the same instance
     * keeps earlier entries.
     */
    private final HashMap rates = new HashMap();
    private final int currencyCodesResId;
    private final String[] currencyCodes;

    public ExchangeRates(Context context) {

        this.context = context;

        // The array is looked up by name at run time, so the app must define a string-array called
        // conversion_units_7. A missing name makes getStringArray throw
        // Resources.NotFoundException.
        currencyCodesResId = context.getResources().getIdentifier("conversion_units_7", "array", context.getPackageName());

        currencyCodes = context.getResources().getStringArray(currencyCodesResId);
    }

    private boolean isValidJson(String json) {
        // Accepts text that org.json can read as either an object or an array, although parseRates
        // later needs an object.
        try {
            new JSONObject(json);
        } catch (JSONException objectException) {
            try {
                new JSONArray(json);
            } catch (JSONException arrayException) {
                return false;
            }
        }

        return true;
    }

    private void applyUsdRates() {
        Iterator iterator = usdRates.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String code = (String) entry.getKey();
            String rate = (String) entry.getValue();
            BigDecimal value = new BigDecimal(rate);
            rates.put(code, value.toString());
        }
    }

    // pegged rates are given per euro, so they are scaled by the euro rate
    private void convertEurRates() {
        Iterator iterator = eurRates.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String code = (String) entry.getKey();
            String rate = (String) entry.getValue();
            // Needs an EUR entry from the download. For example, with a downloaded EUR of 0.9, a
            // table value of "655.957" becomes 655.957 × 0.9 = 590.3613.
            BigDecimal value = new BigDecimal(rate).multiply(new BigDecimal((String) rates.get("EUR")));
            rates.put(code, value.toString());
        }
    }

    // pegged rates are given per pound, so they are scaled by the pound rate
    private void convertGbpRates() {
        Iterator iterator = gbpRates.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String code = (String) entry.getKey();
            String rate = (String) entry.getValue();
            BigDecimal value = (new BigDecimal(rate)).multiply(new BigDecimal((String) rates.get("GBP")));
            rates.put(code, value.toString());
        }
    }

    private boolean parseRates(String json) {
        CurrencyRate[] parsedRates = new CurrencyRate[0];
        // The base is set to "1" before parsing, so it exists even when the download leaves it
        // out.
        rates.put(baseCurrency, "1");

        try {
            JsonParser parser = new JsonParser();
            // Expects a top-level object whose member values are objects with "code" and "rate"
            // fields. The member names themselves are ignored.
            Set entries = parser.parse(json).getAsJsonObject().entrySet();
            Iterator entryIterator = entries.iterator();

            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                JsonElement value = (JsonElement) entry.getValue();
                CurrencyRate currencyRate = new CurrencyRate("", "");
                Set fields = value.getAsJsonObject().entrySet();
                Iterator fieldIterator = fields.iterator();

                while (fieldIterator.hasNext()) {
                    Map.Entry field = (Map.Entry) fieldIterator.next();
                    String fieldName = (String) field.getKey();
                    JsonElement fieldValue = (JsonElement) field.getValue();
                    if ("code".equals(fieldName)) {
                        // toString gives the JSON text, so a string code arrives with its quotes,
                        // for example "EUR" in quotes. The quotes are removed to leave EUR.
                        String code = fieldValue.toString();
                        code = StringsKt.replace(code, "\"", "", false);
                        currencyRate.setCurrencyCode(code);
                    } else if ("rate".equals(fieldName)) {
                        // The rate keeps its raw JSON text, so a number 0.92 is stored as "0.92",
                        // ready to be read by BigDecimal.
                        String rate = fieldValue.toString();
                        currencyRate.setExchangeRate(rate);
                    }
                }

                parsedRates = ArraysKt.plus(parsedRates, currencyRate);
            }

            for (int index = 0; index < parsedRates.length; index++) {
                CurrencyRate currencyRate = parsedRates[index];
                String[] codes = currencyCodes;
                if (codes != null
                        && ArraysKt.indexOf(codes, currencyRate.getCurrencyCode()) >= 0) {
                    if (baseCurrency.equals(currencyRate.getCurrencyCode())) {
                        rates.put(baseCurrency, "1");
                    } else {
                        rates.put(currencyRate.getCurrencyCode(), currencyRate.getExchangeRate());
                    }
                }
            }

            return true;
        } catch (JsonSyntaxException parseException) {
            return false;
        }
    }

    private boolean downloadRates() {
        boolean downloaded = false;
        // This is a blocking network read, so refresh must be called off the UI thread.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(
                        (new URL(ratesUrl)).openStream()))) {
            // Only the first line is read, so the whole JSON body must be on a single line.
            String response = reader.readLine();
            if (response != null && this.isValidJson(response)) {
                this.parseRates(response);
                downloaded = true;
            }
        } catch (IOException e) {
            // no connection: the stored rates are kept
        }
        return downloaded;
    }

    private void saveRates() {
        SharedPreferences prefs = context.getSharedPreferences("EXCHANGE_RATES_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the current time in milliseconds. RatesViewUtils reads it for the last-updated
        // text and treats 0 as never updated.
        editor.putLong("EXCHANGE_RATES_UPDATE", (new Date()).getTime());
        String[] codes = currencyCodes;
        if (codes != null) {
            int index = 0;
            int length = codes.length;

            for (; index < length; ++index) {
                String code = codes[index];
                // A listed code that has no rate in the map is written with a null value.
                editor.putString(code, (String) rates.get(code));
            }

        }
        editor.apply();
    }

    public final boolean refresh() {

        // Conversion and saving happen only after a successful download; otherwise nothing is
        // written and the stored rates stay as they were.
        if (downloadRates()) {
            // The pegged steps run after parseRates, so their values overwrite any downloaded rate
            // for the same codes. convertGbpRates also needs a downloaded GBP entry.
            convertEurRates();
            applyUsdRates();
            convertGbpRates();
            saveRates();
            return true;
        } else {
            return false;
        }
    }

    public final String getRate(String curr) {

        // Returns "-" for a code that has never been saved.
        return context.getSharedPreferences(
                "EXCHANGE_RATES_PREFS", Context.MODE_PRIVATE
        ).getString(curr, "-");
    }
}
