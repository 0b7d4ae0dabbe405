/*
 * Handles a tap on the rate update button. Without a network it shows the no-connection dialog
 * that UnitConverterFragment builds. With a network it either asks for confirmation first or
 * starts the load at once. It holds the views a load refreshes, and RatesUpdateDialogListener
 * reads them from its fields when the confirmation is accepted.
 */
package app.converter.ui;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.StringIds;
import app.res.StyleIds;

// Listener für Rates Update Button (Netzwerk-Überprüfung)
class RatesUpdateClickListener implements View.OnClickListener {
    /**
     * Package-visible so RatesUpdateDialogListener can pass this same fragment and these views to
     * triggerRatesLoad.
     */
    final UnitConverterFragment fragment;
    final TextView textView;
    final RelativeLayout relativeLayout;
    final LinearLayout linearLayout;
    final RecyclerView recyclerView;
    final AlertDialog dialog;

    RatesUpdateClickListener(
            UnitConverterFragment unitconverterFragment,
            TextView textView,
            RelativeLayout relativeLayout,
            LinearLayout linearLayout,
            RecyclerView recyclerView,
            AlertDialog ratesUpdatedDialog
    ) {
        this.fragment = unitconverterFragment;
        this.textView = textView;
        this.relativeLayout = relativeLayout;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.dialog = ratesUpdatedDialog;
    }

    @Override
    public void onClick(View view) {
        if (!UnitConverterFragment.checkNetworkConnected(fragment)) {
            dialog.show();
            // The message view exists only after the dialog has been shown, so it is looked up
            // after show. The call adds 3 px between lines with a multiplier of 1.
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setLineSpacing(3.0F, 1);
            return;
        }

        // The preference defaults to true, so the confirmation appears until the user unchecks its
        // checkbox.
        if(UnitConverterFragment.shouldShowRatesDialog(fragment)) {
            View checkBoxLayout = UnitConverterFragment.getRatesDialogView(fragment);
            // This local dialog shadows the field. It is not cancelable, so it closes only through
            // OK, which always starts a load. A fresh checkbox view is built each time.
            AlertDialog dialog = new AlertDialog.Builder(fragment.getContext(), StyleIds.alertDialogTheme)
                    .setCancelable(false)
                    .setTitle(fragment.getString(StringIds.ratesUpdateTitle))
                    .setView(checkBoxLayout)
                    .setMessage("\n" + fragment.getString(StringIds.ratesUpdateMessage))
                    .setPositiveButton(fragment.getString(StringIds.ok), new RatesUpdateDialogListener(this))
                    .create();

            dialog.show();
        } else {
            UnitConverterFragment.triggerRatesLoad(fragment, textView, relativeLayout, linearLayout, recyclerView);
        }
    }
}
