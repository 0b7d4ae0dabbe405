/*
 * Refreshes the rates on a background thread while a progress dialog is shown, then updates the
 * screen on the UI thread. onPreExecute shows the dialog, and doInBackground builds an
 * ExchangeRates and calls refresh. onPostExecute then sets the timestamp text, swaps the
 * placeholder for the list, tells the adapter to reload and dismisses the dialog. The context and
 * views are held only through weak references.
 */
package app.currency;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import app.converter.ui.ConversionAdapter;
import app.res.StringIds;

public class RatesUpdateTask extends AsyncTask<Void, Void, Void> {

    /**
     * Weak references let the context and views be garbage-collected if the screen goes away
     * during the download; get() then returns null.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<RelativeLayout> layoutRef;
    private WeakReference<LinearLayout> linearLayoutRef;
    private WeakReference<RecyclerView> recyclerViewRef;
    private WeakReference<TextView> textViewRef;
    private ProgressDialog progressDialog;
    private ConversionAdapter callback;

    public RatesUpdateTask(
            final Context context,
            final TextView lastUpdatedTextView,
            final RelativeLayout layout,
            final LinearLayout linearLayout,
            final RecyclerView convListRecycler,
            ConversionAdapter callback) {
        contextRef = new WeakReference<Context>(context);
        layoutRef = new WeakReference<RelativeLayout>(layout);
        linearLayoutRef = new WeakReference<LinearLayout>(linearLayout);
        recyclerViewRef = new WeakReference<RecyclerView>(
                convListRecycler
        );
        textViewRef = new WeakReference<TextView>(
                lastUpdatedTextView
        );
        this.callback = callback;
        progressDialog = new ProgressDialog(context);
    }

    protected Void fetchRates(Void... args) {
        ExchangeRates rates = new ExchangeRates(contextRef.get());
        if (!rates.refresh()) { // This is a blocking call
            // refresh runs on the worker thread, so the failure toast is posted to the main looper
            // and shown from the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(contextRef.get(), contextRef.get().getString(StringIds.rates_update_failed), Toast.LENGTH_LONG).show();
                        }
                    }
            );
        }
        return null;
    }

    /**
     * Runs whether or not the refresh succeeded. The timestamp text always reflects the last
     * successful save.
     */
    protected void updateViews(Void arg) {
        textViewRef.get().setText(RatesViewUtils.getLastUpdatedText(contextRef.get()));
        RatesViewUtils.showRecyclerView(layoutRef.get(), recyclerViewRef.get());
        RatesViewUtils.showInfoLayout(linearLayoutRef.get());
        this.callback.updateRates();
        this.callback.refresh();
        // The check avoids dismissing a dialog that is no longer showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected Void doInBackground(Void... args) {
        return fetchRates(args);
    }

    @Override
    protected void onPostExecute(Void arg) {
        updateViews(arg);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage(contextRef.get().getString(StringIds.rates_updating));
        progressDialog.show();
    }
}
