/*
 * Static helpers that read the saved update timestamp from EXCHANGE_RATES_PREFS and switch which
 * views are visible. The timestamp is the one ExchangeRates writes after each successful refresh.
 */
package app.currency;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.res.StringIds;

public abstract class RatesViewUtils {

    public static boolean isNeverUpdated(Context context) {
        // A zero default means no save has happened yet, because saves store the current time in
        // milliseconds.
        return context.getSharedPreferences("EXCHANGE_RATES_PREFS", Context.MODE_PRIVATE).getLong("EXCHANGE_RATES_UPDATE", 0L) == 0L;
    }

    public static String getLastUpdatedText(Context context) {
        long last_update_val = context.getSharedPreferences("EXCHANGE_RATES_PREFS", Context.MODE_PRIVATE).getLong("EXCHANGE_RATES_UPDATE", 0L);
        String dateString;
        if (last_update_val != 0L) {
            // Formats the milliseconds as a numeric date with year and time, then joins the
            // last_updated label, the date and, on a new line, the rates_info text.
            dateString = DateUtils.formatDateTime(
                    context,
                    last_update_val,
                    DateUtils.FORMAT_SHOW_DATE |
                            DateUtils.FORMAT_SHOW_YEAR |
                            DateUtils.FORMAT_SHOW_TIME |
                            DateUtils.FORMAT_NUMERIC_DATE
            );
            dateString = context.getString(StringIds.last_updated)
                    + " " + dateString + "\n"
                    + context.getString(StringIds.rates_info);
        } else {
            dateString = "";
        }
        return dateString;
    }
    public static void showRecyclerView(RelativeLayout layout, RecyclerView recyclerView) {
        // GONE also removes the placeholder from the layout, so the list takes its space;
        // showPlaceholder reverses both.
        layout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    static void showInfoLayout(LinearLayout linearLayout) {
        linearLayout.setVisibility(View.VISIBLE);
    }

    public static void showPlaceholder(RelativeLayout layout, RecyclerView recyclerView) {
        layout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
