/*
 * Binds a list of ConversionItem entries to a RecyclerView, showing each entry whose isSeparator()
 * is true as a card and the rest as headers. All cards share one base value, inputValue:
 * updateInput turns one card's value back into it through convertInverse, and each card bind
 * converts it forward with convert. Card actions call back into UnitConverterFragment. Hiding a
 * unit writes a visibility flag keyed by the unit's persistent position id from
 * ConversionSettings. The context field is taken from the card being bound, so persistHidden
 * relies on a bind having run first.
 */
package app.converter.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.ViewIds;
import app.util.NumberParser;
import app.util.VibrationUtil;

/**
 * This class provides the adapter for the recyclerView showing the conversion units.
 */
public class ConversionAdapter extends RecyclerView.Adapter {
    private final List conversions;
    /**
     * View type values returned by getItemViewType; onCreateViewHolder inflates a card only for
     * itemType (0) and a header for any other value.
     */
    private final int separatorType = 1;
    private final int itemType = 0;
    private UnitConverterFragment listener;
    /**
     * Null until onBindViewHolder first binds a card; it is reassigned on every card bind and
     * later used by the click handlers and persistHidden.
     */
    private Context context;
    /**
     * Shared base value that every card converts from. The empty string means no value yet, so the
     * next card bind takes that item's default; "-" means no value is available and every card
     * shows "-".
     */
    private String inputValue = "";

    ConversionAdapter(List conversions, UnitConverterFragment listener) {
        this.conversions = conversions;
        this.listener = listener;
    }

    /**
     * Returns true only when no entry reports isSeparator() true, which includes an empty list;
     * since those entries are the ones shown as cards, true means no card is left.
     */
    private boolean isAllHidden() {
        boolean allHidden = true;
        for (int i = 0; i < conversions.size(); i++) {
            if (((ConversionItem) conversions.get(i)).isSeparator()) {
                allHidden = false;
                break;
            }
        }
        return allHidden;
    }

    /**
     * Hides one unit of conversionId. The flag is keyed by the persistent id rather than the
     * display position, so it stays with the unit after reordering: with stored ids "5,0,3" and
     * position 2 the key ends in _3. The write goes to the private "PREFS" file with apply().
     */
    private void persistHidden(final int conversionId, int position) {
        //hide unit
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // use the persistent id of the position
        editor.putBoolean("visibilityOfConversion_" + conversionId + "_" + ConversionSettings.positions.getPositionId(context, conversionId, position), false);
        editor.apply();

        VibrationUtil.INSTANCE.vibrate(context);

        // The reload comes after the flag is written so the hidden unit can be left out, and the
        // all-hidden check only runs after the reload.
        listener.reloadUnits();

        if (isAllHidden()) {
            listener.updateRatesWarning();
        }
    }

    /**
     * Converts the value shown at position back to the base value and stores it, so the next bind
     * of every card shows the same quantity in its own unit.
     */
    void updateInput(int position) {
        inputValue = ((ConversionItem) conversions.get(position)).convertInverse(inputValue, listener.getSelectedUnitPosition());
    }

    public void refresh() {
        listener.applyCurrentConversion();
    }

    /**
     * Rebinds every row, so each card converts the current inputValue again without going through
     * the fragment.
     */
    void refreshItems() {
        notifyDataSetChanged();
    }

    /**
     * Called after a rates download: the units are loaded again, so the cards read the new rates.
     */
    public void updateRates() {
        listener.reloadUnits();
        listener.updateRatesWarning();
    }

    @Override
    public int getItemCount() {
        return conversions.size();
    }

    /**
     * Entries whose isSeparator() is true get itemType (0) and are bound as cards; the others get
     * separatorType (1) and are inflated as headers.
     */
    @Override
    public int getItemViewType(int position) {
        if (((ConversionItem) conversions.get(position)).isSeparator()) {
            return itemType;
        } else {
            return separatorType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header rows are inflated but nothing is bound to them.
        if (holder.getItemViewType() == itemType) {

            // The first card bound while inputValue is empty supplies its own default as the
            // shared base value.
            if (inputValue.equals("")) { inputValue = ((ConversionItem) conversions.get(position)).getDefaultValue(); }

            context = holder.itemView.getContext();
            // The adapter position at bind time is captured for the listeners below, which keep it
            // until the row is bound again.
            final int position1 = holder.getAdapterPosition();
            final int conversionId = ((ConversionItem) conversions.get(position)).getConversionId();

            String value;
            // "-" is not a number and would make convert() throw, so it is shown as is.
            if (inputValue.equals("-")) { //no value available for this item
                value = "-";
            } else {
                value = ((ConversionItem) conversions.get(position)).convert(inputValue);
            }

            final CardView cardView = ((CardHolder) holder).cardView;

            final TextView valueView = (TextView) cardView.findViewById(ViewIds.cardValue);
            TextView textView = (TextView) cardView.findViewById(ViewIds.cardTitle);
            TextView textView2 = (TextView) cardView.findViewById(ViewIds.cardInfo);
            ImageView deleteButton = (ImageView) cardView.findViewById(ViewIds.cardDelete);
            ImageView copyButton = (ImageView) cardView.findViewById(ViewIds.cardCopy);
            valueView.setText(value);
            textView.setText(((ConversionItem) conversions.get(position)).getTitle());
            textView2.setText(Html.fromHtml(((ConversionItem) conversions.get(position)).getInfo()));

            // set on long click listener for the card to enable selecting the unit by long clicking on the card
            cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(android.view.View v) {
                    listener.onUnitSelected(position1);
                    listener.setSelectedUnit(position1);

                    VibrationUtil.INSTANCE.performHapticFeedback(v);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });

            // set on click listener for copying the value
            copyButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // put text in clipboard
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clipboard gets the shown text passed through NumberParser.parseToString,
                    // while the snackbar below shows the text exactly as displayed.
                    ClipData clip = ClipData.newPlainText("convert", NumberParser.parseToString(valueView.getText().toString()));
                    clipboard.setPrimaryClip(clip);

                    // show snackbar
                    Snackbar.make(
                            cardView,
                            (context.getString(StringIds.copiedPrefix) + " " + valueView.getText().toString() + " " + context.getString(StringIds.copiedSuffix)),
                            Snackbar.LENGTH_SHORT
                    ).show();

                    // give haptic feedback
                    VibrationUtil.INSTANCE.performHapticFeedback(v);
                }
            });
            // inflate layout with checkbox for alertdialog
            View dialogView_checkbox = View.inflate(context, LayoutIds.dialogCheckbox, null);
            CheckBox checkBox = (CheckBox) dialogView_checkbox.findViewById(ViewIds.dialogCheckbox);

            // on click listener for checkbox
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Checking the box stores true under delete_dialog_checkbox_show, the key the
                    // delete button reads to decide whether to ask first; commit() writes before
                    // returning.
                    SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("delete_dialog_checkbox_show", isChecked);
                    editor.commit();
                }
            });
            checkBox.setText(context.getString(StringIds.dialogCheckboxShow));

            // create dialog and store reference to control it
            TextView dialog_title = (TextView) LayoutInflater.from(context).inflate(LayoutIds.dialogTitle, null, false);
            dialog_title.setText(
                    Html.fromHtml(context.getString(StringIds.deleteDialogTitlePrefix) + " " + ((ConversionItem) conversions.get(position1)).getInfo() + " " + context.getString(StringIds.deleteDialogTitleSuffix))
            );
            // setCancelable(false) means only the two buttons close the dialog; the message starts
            // with two blank lines.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context, StyleIds.alertDialogTheme)
                    .setCancelable(false)
                    .setCustomTitle(dialog_title)
                    .setMessage("\n\n" + (context.getString(StringIds.deleteDialogMessage)))
                    .setView(dialogView_checkbox)
                    .setPositiveButton(context.getString(StringIds.deleteConfirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface currentDialog, int id) {
                            // Confirming hides the unit through persistHidden with the id and
                            // position captured at bind time.
                            persistHidden(conversionId, position1);
                            currentDialog.dismiss();
                        }
                    })
                    .setNegativeButton(StringIds.cancel, null);

            final AlertDialog dialog1 = dialog.create();

            // show the delete button only if it is enabled in the preferences
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // dialog_checkbox holds the delete-buttons setting from the default shared
            // preferences, which is true when never set.
            boolean dialog_checkbox = prefs.getBoolean(context.getString(StringIds.prefKeyDeleteButtons), true);
            if (!dialog_checkbox) {
                // INVISIBLE keeps the button's space in the card layout, so the rest of the card
                // does not shift.
                deleteButton.setVisibility(View.INVISIBLE);
            } else {
                // A recycled card may come back with the button hidden by an earlier bind, so it
                // is made visible again.
                if (deleteButton.getVisibility()!=android.view.View.VISIBLE) {
                    deleteButton.setVisibility(View.VISIBLE);
                }

                deleteButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //hide the option
                        SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
                        // Asks first unless the user cleared the checkbox; with no stored choice
                        // the dialog is shown.
                        boolean dialog_checkbox_show = prefs.getBoolean("delete_dialog_checkbox_show", true);
                        if (dialog_checkbox_show) { //show dialog
                            dialog1.show();
                            // The message view is looked up only after show(), when the dialog's
                            // content exists, and its line spacing is widened by 3 pixels.
                            TextView ele = (TextView) dialog1.findViewById(android.R.id.message);
                            ele.setLineSpacing(3, 1);
                        } else { //hide unit without notice
                            persistHidden(conversionId, position1);
                        }
                        // Runs on every click, right after the dialog opens or the unit is hidden,
                        // not after the user confirms.
                        listener.updateRatesBanner(conversionId);
                    }
                });
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than itemType gets the header layout.
        if (viewType != this.itemType) {
            View view = inflater.inflate(LayoutIds.conversionHeader, parent, false);
            return new HeaderHolder(view);
        } else {
            View view = inflater.inflate(LayoutIds.conversionCard, parent, false);
            return new CardHolder(view);
        }
    }

    /**
     * Replaces the shared base value; passing "" makes the next card bind take its item's default,
     * and "-" shows "-" on every card.
     */
    void setInputValue(String value) {
        inputValue = value;
    }
}
