package app.converter.ui;

import android.support.v7.app.f_2;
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
     * These fields are read by RatesUpdateDialogListener so that a confirmed download updates the
     * same views.
     */
    final UnitConverterFragment fragment;
    final TextView textView;
    final RelativeLayout relativeLayout;
    final LinearLayout linearLayout;
    final RecyclerView recyclerView;
    final f_2 dialog;

    RatesUpdateClickListener(
            UnitConverterFragment unitconverterFragment,
            TextView textView,
            RelativeLayout relativeLayout,
            LinearLayout linearLayout,
            RecyclerView recyclerView,
            f_2 ratesUpdatedDialog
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
        // Without a connection no download is tried; the prebuilt notice is shown instead.
        if (!UnitConverterFragment.checkNetworkConnected(fragment)) {
            dialog.show();
            // The message view is looked up only after show(), once the dialog content has been
            // created.
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            // Adds 3 pixels of extra spacing and keeps the line-height multiplier at 1.
            messageText.setLineSpacing(3.0F, 1);
            return;
        }

        // While the preference is on, the download waits for OK in this dialog; its checkbox can
        // turn the prompt off for later presses.
        if(UnitConverterFragment.shouldShowRatesDialog(fragment)) {
            View checkBoxLayout = UnitConverterFragment.getRatesDialogView(fragment);
            f_2 dialog = new f_2.a_2(fragment.p(), StyleIds.alertDialog)
                    .d(false)
                    .k(fragment.F(StringIds.ratesUpdateTitle))
                    .l(checkBoxLayout)
                    .g("\n" + fragment.F(StringIds.ratesUpdateMessage))
                    .j(fragment.F(StringIds.ok), new RatesUpdateDialogListener(this))
                    .a();

            dialog.show();
        } else {
            // When the prompt is disabled, the download starts at once.
            UnitConverterFragment.triggerRatesLoad(fragment, textView, relativeLayout, linearLayout, recyclerView);
        }
    }
}
