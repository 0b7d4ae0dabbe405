/*
 * Starts the rate load once OK is pressed in the confirmation dialog, reusing the fragment and
 * views held by the RatesUpdateClickListener that built the dialog; it does not check which button
 * was pressed.
 */
package app.converter.ui;

import android.content.DialogInterface;

class RatesUpdateDialogListener implements DialogInterface.OnClickListener {
    final RatesUpdateClickListener clickListener;

    RatesUpdateDialogListener(RatesUpdateClickListener ratesUpdateClickListener) {
        this.clickListener = ratesUpdateClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UnitConverterFragment unitConverterFragment = clickListener.fragment;
        UnitConverterFragment.triggerRatesLoad(unitConverterFragment, clickListener.textView, clickListener.relativeLayout, clickListener.linearLayout, clickListener.recyclerView);
    }
}
