/*
 * Drives one conversion page for a subcategory id read from the fragment arguments. A spinner
 * picks the input unit, a text view holds the input value, and a RecyclerView adapter shows the
 * converted list. Keypad presses, paste and calculator results all write into the value view, and
 * a text watcher on it pushes each change into the adapter. Two selected unit positions switch
 * input to hour or degree formatting through HmsConverter. For subcategory 7 it also manages the
 * rate download UI with the two listener classes, and it stores the chosen unit per subcategory in
 * preferences, restoring it in onResume.
 */
package app.converter.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.currency.RatesUpdateTask;
import app.currency.RatesViewUtils;
import app.res.MenuIds;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.Selectable;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.ViewIds;
import app.util.DecimalFormatter;
import app.util.HmsConverter;
import app.util.NumberFormatUtil;
import app.util.NumberParser;
import app.util.ToggleState;
import app.util.VibrationUtil;

import app.compat.CompatResources;

import de.telsarel.unitconverter_pro.calculator.CalculatorActivity;
import de.telsarel.unitconverter_pro.conversion_settings.ConversionSettingsActivity;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Selectable is implemented through isEnabled and reset, which report on and close the keypad
 * panel.
 */
public class UnitConverterFragment extends Fragment implements Selectable {
    /**
     * Created in onCreateView over unitItems. Every input change ends in setInputValue,
     * updateInput and refreshItems on it.
     */
    private ConversionAdapter unitAdapter;
    /**
     * Read from the "subcategoryID" argument in onCreate. The fixed values 4, 7, 8 and 10 select
     * the HMS, rates, temperature and DMS cases.
     */
    private int subcategoryId;

    private Spinner unitSpinner;
    /**
     * List of ConversionItem loaded by UnitItemLoader. Spinner positions index it directly, and
     * reloadUnits refills this same object.
     */
    private List unitItems;
    private TextView valueView;
    private LinearLayout extraPanel;
    private Button toggleSignButton;
    private RelativeLayout ratesBanner;
    /**
     * Spinner labels. onResume reads the old entry at the saved position before updateUnitSpinner
     * replaces the array.
     */
    private String[] unitNames;
    private ImageButton calculatorButton;
    private RelativeLayout ratesWarningLayout;

    private ArrayAdapter spinnerAdapter;

    /**
     * Needs ratesBanner and unitItems set first, as onCreateView does, because both branches use
     * them. For subcategory 7 it wires the update button to a RatesUpdateClickListener, passing
     * the views a load refreshes and a ready-made no-connection dialog. Other subcategories only
     * hide the banner.
     */
    public void setupRatesSection(View view) {
        if (subcategoryId == 7) {
            RelativeLayout relativeRatesPlaceholderMessage = view.findViewById(ViewIds.ratesPlaceholderMessage);
            RecyclerView recyclerViewRates = view.findViewById(ViewIds.conversionList);
            TextView textViewRatesUpdated = view.findViewById(ViewIds.ratesUpdatedText);
            textViewRatesUpdated.setText(RatesViewUtils.getLastUpdatedText(getContext()));
            updateRatesBanner(subcategoryId);

            // Rates-Info-Dialog
            TextView messageView = (TextView) LayoutInflater.from(getContext()).inflate(LayoutIds.dialogTitle, null);
            messageView.setText(getString(StringIds.noConnectionTitle));
            // The positive button has an empty handler; an AlertDialog button dismisses the dialog
            // by itself, so OK only closes it.
            AlertDialog ratesUpdatedDialog = new AlertDialog.Builder(getContext(), StyleIds.alertDialogTheme)
                    .setCancelable(false)
                    .setCustomTitle(messageView)
                    .setMessage(getString(StringIds.noConnectionMessage))
                    .setPositiveButton(getString(StringIds.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) { }
                    })
                    .create();

            LinearLayout linearRatesUpdate = view.findViewById(ViewIds.ratesUpdateLayout);

            // Listener für Rates Update Button (Netzwerk-Überprüfung)
            ImageView imageRatesUpdate = view.findViewById(ViewIds.ratesUpdateButton);
            RatesUpdateClickListener mRatesUpdateClickListener = new RatesUpdateClickListener(UnitConverterFragment.this, textViewRatesUpdated, relativeRatesPlaceholderMessage, linearRatesUpdate, recyclerViewRates, ratesUpdatedDialog);
            imageRatesUpdate.setOnClickListener(mRatesUpdateClickListener);

            // Both branches make the update row visible. Only the choice between placeholder and
            // list depends on whether rates were ever downloaded.
            if(RatesViewUtils.isNeverUpdated(getContext())) {
                // Zeige Placeholder und Warnung
                RatesViewUtils.showPlaceholder(relativeRatesPlaceholderMessage, recyclerViewRates);
                linearRatesUpdate.setVisibility(View.VISIBLE);
            }
            else {
                // showRecyclerView
                RatesViewUtils.showRecyclerView(relativeRatesPlaceholderMessage, recyclerViewRates);
                linearRatesUpdate.setVisibility(View.VISIBLE);
            }

        }
        else {
            ratesBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Starts an asynchronous RatesUpdateTask with the given views plus unitAdapter. The method is
     * private, so the listeners reach it through triggerRatesLoad.
     */
    private void loadRates(TextView textViewRatesUpdated, RelativeLayout relativeRatesPlaceholderMessage, LinearLayout linearRatesUpdate, RecyclerView recyclerViewRates) {
        new RatesUpdateTask(getContext(), textViewRatesUpdated, relativeRatesPlaceholderMessage, linearRatesUpdate, recyclerViewRates, unitAdapter).execute();
    }

    // Zugriff für RatesUpdateClickListener und RatesUpdateDialogListener
    static boolean checkNetworkConnected(UnitConverterFragment fragment) {
        return fragment.isNetworkConnected();
    }

    static boolean shouldShowRatesDialog(UnitConverterFragment fragment) {
        return fragment.isRatesDialogEnabled();
    }

    static View getRatesDialogView(UnitConverterFragment fragment) {
        return fragment.createRatesDialogView();
    }

    static void triggerRatesLoad(UnitConverterFragment fragment, TextView textViewRatesUpdated, RelativeLayout relativeRatesPlaceholderMessage, LinearLayout linearRatesUpdate, RecyclerView recyclerViewRates) {
        fragment.loadRates(textViewRatesUpdated, relativeRatesPlaceholderMessage, linearRatesUpdate, recyclerViewRates);
    }

    /**
     * A missing key counts as true, so the confirmation dialog keeps appearing until the user
     * unchecks its checkbox.
     */
    private boolean isRatesDialogEnabled() {
        SharedPreferences exchangeRatesPrefs = getContext().getSharedPreferences("EXCHANGE_RATES_PREFS", Context.MODE_PRIVATE);
        return exchangeRatesPrefs.getBoolean("rates_update_dialog_checkbox_show", true);
    }

    // Rates-Update-Dialog
    private View createRatesDialogView() {
        // A fresh view is inflated for each dialog, so each dialog gets its own checkbox and
        // listener.
        View checkBoxLayout = View.inflate(getContext(), LayoutIds.dialogCheckbox, null);
        CheckBox checkBox = checkBoxLayout.findViewById(ViewIds.dialogCheckbox);

        // Each toggle writes the preference at once with commit. Unchecking and then pressing OK
        // makes later taps load without the dialog.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = getContext().getSharedPreferences("EXCHANGE_RATES_PREFS", Context.MODE_PRIVATE).edit();
                editor.putBoolean("rates_update_dialog_checkbox_show", isChecked);
                editor.commit();
            }
        });
        checkBox.setText(getContext().getString(StringIds.ratesDialogCheckbox));
        // The listener is attached first, so if this call changes the state it also stores true.
        checkBox.setChecked(true);

        return checkBoxLayout;
    }

    // Zeige die Warnung mit dem Hinweis auf einen notwendigen Download der Wechselkurse,
    // wenn keine Einheiten geladen werden konnten
    public void updateRatesWarning() {
        // Decided by noItemsEnabled on the current unitItems. Call it after reloadUnits so the
        // check sees fresh items, as onResume does.
        if(noItemsEnabled(unitItems)){
            ratesWarningLayout.setVisibility(View.VISIBLE);
        } else {
            ratesWarningLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false as soon as any item reports isSeparator, and true otherwise, including for an
     * empty list. For example, items whose isSeparator gives false then true return false.
     */
    private boolean noItemsEnabled(List unitItems) {
        for (int i = 0; i < unitItems.size(); i++) {
            if (((ConversionItem) unitItems.get(i)).isSeparator()) {
                return false;
            }
        }
        return true;
    }

    public int getSelectedUnitPosition() {
        return unitSpinner.getSelectedItemPosition();
    }

    /**
     * Refills the list in place instead of assigning a new one, because unitAdapter was built over
     * this object in onCreateView. refreshItems then redraws it.
     */
    public void reloadUnits() {
        unitItems.clear();
        unitItems.addAll(new UnitItemLoader(getContext(), subcategoryId).load());
        unitAdapter.refreshItems();
    }

    public void showFormattedValue(String formattedValue) {
        // HMS und DMS behalten ihr eigenes Format
        if (isHmsMode() || isSpecialUnitSelected()) {
            return;
        }
        // Setting the text also fires the value watchers, which recompute the results.
        valueView.setText(NumberFormatUtil.formatPlain(formattedValue));
    }

    /**
     * Called by the spinner listener; position indexes both the spinner and unitItems. It first
     * brings the displayed text into the form the new unit expects, then refreshes the list and
     * saves the position.
     */
    public void onUnitSelected(int position) {
        if (isHmsMode() || isSpecialUnitSelected()) {
            HmsConverter hms = null;
            if (isHmsMode()) {
                hms = new HmsConverter("hms");
            } else {
                hms = new HmsConverter("dms");
            }

            String result;
            // A plain number such as 1.5 is reformatted by formatDuration. Text that does not
            // parse as a double, such as an already formatted value, falls back to the display of
            // a fresh converter.
            try {
                result = hms.formatDuration(new BigDecimal(Double.parseDouble(valueView.getText().toString())));
            } catch (NumberFormatException e) {
                result = hms.getDisplay();
            }

            valueView.setText(result);
        } else {
            // Leaving HMS or DMS leaves unit marks in the text, which cannot be parsed as a
            // number. Any of these characters resets the value to 1; for example, a value ending
            // in s becomes 1.
            if (valueView.getText().toString().contains("h") ||
                    valueView.getText().toString().contains("m") ||
                    valueView.getText().toString().contains("s") ||
                    valueView.getText().toString().contains("°") ||
                    valueView.getText().toString().contains("′") ||
                    valueView.getText().toString().contains("″")) {
                valueView.setText("1");
            }

            // The value is pushed here directly, so the results follow the new unit even when the
            // text did not change and no watcher fired.
            unitAdapter.setInputValue(NumberFormatUtil.normalizeNumber(valueView.getText().toString()));
            unitAdapter.updateInput(((ConversionItem) unitItems.get(position)).getUnitPosition());
        }

        unitAdapter.refreshItems();

        // 💾 Auswahl speichern, per Subcategory
        SharedPreferences prefs = getContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Saved per subcategory, e.g. subcategory 4 uses "last_selected_unit_4"; onResume reads the same
        // key.
        editor.putInt("last_selected_unit_" + subcategoryId, position);
        // commit writes synchronously, so the key is stored before onResume can read it.
        editor.commit();
    }

    public void setSelectedUnit(int position) {
        unitSpinner.setSelection(position);
    }

    // Festlegung, ob das Banner angezeigt oder ausgeblendet wird.
    public void updateRatesBanner(int subcategoryId){
        // Uses the parameter, not the field. Other subcategories leave the banner untouched, which
        // is why setupRatesSection hides it for them. For 7 the banner is hidden when
        // noItemsEnabled holds and shown otherwise.
        if (subcategoryId == 7) {
            if(noItemsEnabled(unitItems)) {
                ratesBanner.setVisibility(View.GONE);
            } else {
                ratesBanner.setVisibility(View.VISIBLE);
            }
        }
    }

    // Spezialfall für DMS
    private boolean isSpecialUnitSelected() {
        // Both mode checks read the live spinner selection, so they change the moment another unit
        // is picked.
        return subcategoryId == 10 && unitSpinner.getSelectedItemPosition() == 6;
    }

    // Spezialfall für HMS
    private boolean isHmsMode() {
        return subcategoryId == 4 && unitSpinner.getSelectedItemPosition() == 12;
    }

    // Überprüfung auf Netzwerkverbindung..
    private boolean isNetworkConnected() {
        // Only an active network that reports connected counts; no active network gives false.
        ConnectivityManager wifiManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = wifiManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    // Setup für Text-Eingabe im Feld
    private void setupKeypad(View view, TextView valueView, LinearLayout extraPanel) {
        // X (Schließen)
        Button buttonClose = view.findViewById(ViewIds.keypadClose);
        // Every keypad handler acts on ACTION_DOWN for an immediate response and returns false,
        // which leaves the event to the view's own handling. The close button only vibrates and
        // hides the panel.
        buttonClose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        VibrationUtil.INSTANCE.vibrate(getContext());
                        extraPanel.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // T (Backspace)
        ImageButton deleteButton = view.findViewById(ViewIds.keypadBackspace);
        deleteButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        VibrationUtil.INSTANCE.vibrate(getContext());
                        String value = valueView.getText().toString();
                        if (!isHmsMode() && !isSpecialUnitSelected()) {
                            // Drops the last character. A result of "" or "-" becomes 0, so for
                            // example -5 becomes 0 instead of a bare sign. Grouping separators are
                            // stripped before padDecimals reformats the value.
                            String newValue = value.substring(0, value.length() - 1);
                            if (newValue.equals("-") || newValue.length() == 0) {
                                newValue = "0";
                            }
                            valueView.setText(NumberFormatUtil.padDecimals(NumberFormatUtil.stripGroupingSeparators(newValue)));
                        } else {
                            HmsConverter hms = null;
                            if (isHmsMode()) {
                                hms = new HmsConverter("hms");
                            } else {
                                hms = new HmsConverter("dms");
                            }
                            // A fresh HmsConverter is seeded from the displayed text, so the text
                            // is the only state kept between presses.
                            hms.setDigits(value);
                            hms.backspace();
                            valueView.setText(hms.getDisplay());
                        }
                }
                return false;
            }
        });

        // +/- (Vorzeichen)
        toggleSignButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        VibrationUtil.INSTANCE.vibrate(getContext());
                        String currentValue = valueView.getText().toString();
                        String newValue;
                        // Removes a leading minus or adds one. The first text watcher then colors
                        // the text red or black.
                        if (String.valueOf(currentValue.charAt(0)).equals("-")) {
                            newValue = currentValue.substring(1);
                        } else {
                            newValue = "-" + currentValue;
                        }
                        valueView.setText(newValue);
                }
                return false;
            }
        });

        // C (Clear)
        Button buttonClear = view.findViewById(ViewIds.keypadClear);
        // c goes through the same handler as the digits. In HMS or DMS mode it shows the
        // converter's reset display; otherwise inputDigit handles it.
        setupDigitButton(valueView, buttonClear, "c");

        // . (Dezimaltrennzeichen — locale-aware)
        Button buttonDecimal = view.findViewById(ViewIds.keypadDecimal);
        // The decimal key is given the same separator string it sends and shows as its label.
        setupDigitButton(valueView, buttonDecimal, NumberFormatUtil.getDecimalSeparator2());
        buttonDecimal.setText(NumberFormatUtil.getDecimalSeparator2());

        // Weitere Zahlen
        setupDigitButton(valueView, view.findViewById(ViewIds.keypad0), "0");
        setupDigitButton(valueView, view.findViewById(ViewIds.keypad1), "1");
        setupDigitButton(valueView, view.findViewById(ViewIds.keypad2), "2");
        setupDigitButton(valueView, view.findViewById(ViewIds.keypad3), "3");
        setupDigitButton(valueView, view.findViewById(ViewIds.keypad4), "4");
        setupDigitButton(valueView, view.findViewById(ViewIds.keypad5), "5");
        setupDigitButton(valueView, view.findViewById(ViewIds.keypad6), "6");
        setupDigitButton(valueView, view.findViewById(ViewIds.keypad7), "7");
        setupDigitButton(valueView, view.findViewById(ViewIds.keypad8), "8");
        setupDigitButton(valueView, view.findViewById(ViewIds.keypad9), "9");

        // Calculator
        calculatorButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        VibrationUtil.INSTANCE.vibrate(getContext());
                        // Starte die CalculatorActivity
                        Intent intent = new Intent(getContext(), CalculatorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // Grouping separators are removed before the value goes to the calculator
                        // as actualValue. subCatTemp tells the calculator whether this is
                        // subcategory 8.
                        String value = NumberFormatUtil.stripGroupingSeparators(String.valueOf(valueView.getText().toString()));
                        intent.putExtra("actualValue", value);

                        boolean isTemperature = subcategoryId == 8;
                        intent.putExtra("subCatTemp", isTemperature);

                        // Request code 2 must match the check in onActivityResult.
                        startActivityForResult(intent, 2);
                }
                return false;
            }
        });

    }

    /**
     * Attaches one touch handler per key. digit is a single digit, the decimal separator, or c.
     */
    private void setupDigitButton(final TextView valueView, Button button, final String digit) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        VibrationUtil.INSTANCE.vibrate(getContext());
                        String rawCurrentValue = valueView.getText().toString();

                        if (isHmsMode() || isSpecialUnitSelected()) {
                            HmsConverter hms = null;
                            if (isHmsMode()) {
                                hms = new HmsConverter("hms");
                            } else {
                                hms = new HmsConverter("dms");
                            }
                            // Non-numeric keys other than c, such as the decimal separator, change
                            // nothing in this mode.
                            hms.setDigits(valueView.getText().toString());
                            if (NumberParser.isNumeric(digit)) {
                                hms.pushDigit(digit);
                                valueView.setText(hms.getDisplay());
                            } else {
                                if (digit.equals("c")) {
                                    valueView.setText(hms.getResetDisplay());
                                }
                            }
                        } else {
                            // A key is ignored when the appended text would fail isShortEnough.
                            // The exception is c, so a full field can still be cleared. break
                            // leaves the switch and the handler returns false.
                            if (!NumberFormatUtil.isShortEnough(rawCurrentValue + digit) && !digit.equals("c")) {
                                break;
                            }

                            valueView.setText(NumberFormatUtil.inputDigit(rawCurrentValue, digit));
                        }
                }
                return false;
            }
        });
    }

    /**
     * Builds a new adapter from freshly loaded names, which replaces the spinner's list. Callers
     * set the selection afterwards, as onResume does.
     */
    private void updateUnitSpinner() {
        unitNames = loadUnitNames();

        spinnerAdapter = new ArrayAdapter(
                getContext(),
                LayoutIds.spinnerItem,
                unitNames
        );
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(spinnerAdapter);
    }

    /**
     * Kept in a field and attached in onCreateView; it forwards every selection to onUnitSelected.
     */
    private AdapterView.OnItemSelectedListener spinnerListener =
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    onUnitSelected(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Nichts tun
                }
            };

    /**
     * Names come from ConversionSettings for this subcategory and are loaded again on each
     * onResume.
     */
    private String[] loadUnitNames() {
        return ConversionSettings.positions.loadUnitNames(getContext(), subcategoryId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must hold "subcategoryID"; every later subcategory check uses the value
        // read here.
        subcategoryId = getArguments().getInt("subcategoryID");
    }

    /**
     * The annotation covers the getResources().getColor call near the end. Order matters below:
     * views are looked up, unitItems loaded and the adapter built before the watchers, the keypad
     * and setupRatesSection use them.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.converterFragment, container, false);

        RecyclerView recyclerView = view.findViewById(ViewIds.conversionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Linear Layout für das Keypad
        extraPanel = view.findViewById(ViewIds.keypadLayout);

        // Calculator Button
        calculatorButton = view.findViewById(ViewIds.calculatorButton);

        // TextView View for showing, changing and hiding the keypad
        valueView = view.findViewById(ViewIds.inputValue);
        // A long press on the value opens the paste menu built in onCreateContextMenu.
        registerForContextMenu(valueView);
        valueView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Outside temperature the color follows a leading minus. Temperature stays black
                // here and gets its color from ToggleState events instead.
                if (subcategoryId != 8) {
                    String firstChar = valueView.getText().toString().substring(0, 1);
                    if (firstChar.equals("-")) {
                        valueView.setTextColor(Color.RED);
                    } else {
                        valueView.setTextColor(Color.BLACK);
                    }
                } else {
                    valueView.setTextColor(Color.BLACK);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Settings Cog (Option)
        ImageView settingsCogButton = view.findViewById(ViewIds.settingsButton);

        // Spinner Einheit
        unitSpinner = (Spinner) view.findViewById(ViewIds.unitSpinner);

        // +/- Button
        this.toggleSignButton = view.findViewById(ViewIds.keypadToggleSign);

        // Bei Subcategory 8 (Temperatur) wird der +/- Button umgeschaltet
        if (subcategoryId == 8) {
            // Flips the sign key's enabled state once for temperature, clearing its label if it
            // was enabled.
            toggleSignButtonState();
        }

        // Warnung, wenn die Raten nicht geladen werden konnten
        this.ratesWarningLayout = (RelativeLayout) view.findViewById(ViewIds.ratesWarning);
        TextView warningText = view.findViewById(ViewIds.ratesWarningText);
        warningText.setText(getResources().getText(StringIds.ratesWarning).toString());

        // Laden der Statusdaten für die Anzeige und Berechnung der Einheiten
        unitItems = new UnitItemLoader(getContext(), subcategoryId).load();

        // Adapter für die Darstellung der umgerechneten Einheiten
        unitAdapter = new ConversionAdapter(unitItems, UnitConverterFragment.this);
        recyclerView.setAdapter(unitAdapter);

        // Spinner für Einheitenauswahl
        unitNames = loadUnitNames();

        // Spinner für die Auswahl der Einheiten
        unitSpinner.setOnItemSelectedListener(spinnerListener);

        // Settings Cog (Option)
        settingsCogButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Intent intent = new Intent(getContext(), ConversionSettingsActivity.class);
                        // The settings page gets the same subcategoryID key that this fragment
                        // reads.
                        intent.putExtra("subcategoryID", subcategoryId);
                        startActivity(intent);
                    }
                }
                return false;
            }
        });

        // Initialer Wert für die Anzeige
        valueView.setText(((ConversionItem) unitItems.get(0)).getDefaultValue());

        // Listener zum Anzeigen des Keypads
        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrationUtil.INSTANCE.vibrate(getContext());
                // Tapping the value toggles the keypad panel between GONE and VISIBLE.
                extraPanel.setVisibility(extraPanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        };
        valueView.setOnClickListener(buttonListener);

        // Live-Update bei Wertänderung
        valueView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Normal input is stripped and normalized before conversion. In HMS and DMS the
                // formatted text is passed as it is.
                if (!isHmsMode() && !isSpecialUnitSelected()) {
                    unitAdapter.setInputValue(NumberFormatUtil.normalizeNumber(NumberFormatUtil.stripGroupingSeparators(s.toString())));
                } else {
                    unitAdapter.setInputValue(s.toString());
                }

                // The spinner position indexes unitItems, as in onUnitSelected.
                unitAdapter.updateInput(((ConversionItem) unitItems.get(unitSpinner.getSelectedItemPosition())).getUnitPosition());

                // The calculator works on plain numbers, so it is disabled and its icon removed
                // while an HMS or DMS unit is selected.
                if (isHmsMode() || isSpecialUnitSelected()) {
                    calculatorButton.setEnabled(false);
                    calculatorButton.setImageDrawable(null);
                } else {
                    calculatorButton.setEnabled(true);
                    calculatorButton.setImageDrawable(CompatResources.getDrawable(getContext(), DrawableIds.calculator));
                }

                unitAdapter.refreshItems();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // EXTRA: Keypad Setup (Zahlen Buttons, Toggle Vorzeichen, Backspace)
        setupKeypad(view, valueView, extraPanel);

        // Verwaltung von Banner und Button
        this.ratesBanner = view.findViewById(ViewIds.ratesBanner);

        // Verwaltung des Rates Layout
        setupRatesSection(view);

        TextView dummyTop = view.findViewById(ViewIds.dummyTop);
        // Colors the dummyTop view with the list background.
        dummyTop.setBackgroundColor(getResources().getColor(ColorIds.listBackground));

        return view;
    }

    /**
     * Runs the same three adapter calls as the watcher on the current text and selected unit, but
     * without stripping grouping separators first.
     */
    public void applyCurrentConversion() {
        unitAdapter.setInputValue(NumberFormatUtil.normalizeNumber(valueView.getText().toString()));
        unitAdapter.updateInput(((ConversionItem) unitItems.get(getSelectedUnitPosition())).getUnitPosition());
        unitAdapter.refreshItems();
    }

    /**
     * Delivered only between onStart and onStop, and on the main thread, so it can change
     * valueView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToggleState state) {
        updateNegativeColor(state.getEnabled());
    }

    /**
     * Acts only for subcategory 8: true gives red, false gives black. Other pages keep the color
     * set by the leading-minus watcher.
     */
    private void updateNegativeColor(boolean currencyInputNegative) {
        if (currencyInputNegative && subcategoryId == 8) {
            valueView.setTextColor(Color.RED);
        } else {
            if (!currencyInputNegative && subcategoryId == 8) {
                valueView.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Flips between disabled with no label and enabled showing +/-.
     */
    public void toggleSignButtonState() {
        if (toggleSignButton.isEnabled()) {
            toggleSignButton.setText("");
            toggleSignButton.setEnabled(false);
        } else {
            toggleSignButton.setText("+/-");
            toggleSignButton.setEnabled(true);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getActivity().getMenuInflater().inflate(MenuIds.valueContextMenu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context menu selections reach every fragment of the activity. A fragment not marked
        // visible returns false so the visible one can handle the selection.
        if (!getUserVisibleHint())
            return false;
        if (item.getItemId() == ViewIds.pasteItem) {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip != null) {
                ClipData.Item itemClip = clip.getItemAt(0);
                String text = itemClip.getText() != null ? itemClip.getText().toString() : "";
                // Only the first clip item is read. Text that is not numeric leaves the value
                // unchanged and shows a short notice on this page (in touch mode no view has focus).
                if (NumberParser.isNumeric(text)) {
                    // The text is parsed to a plain number string and then formatted by
                    // DecimalFormatter with the context.
                    valueView.setText(DecimalFormatter.format(new BigDecimal(NumberParser.parseToString(text)), getContext()));
                } else {
                    Snackbar.make(getView(), getString(StringIds.pasteInvalid), Snackbar.LENGTH_SHORT).show();
                }
                VibrationUtil.INSTANCE.vibrate(getContext());
            }
            // Returns true for the paste item even when the clipboard is empty, which ends the
            // menu dispatch here.
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        // Restores the unit selection each time the page returns and rebuilds the spinner from the
        // current settings. It then reloads the items, the warning and the banner.
        super.onResume();
        SharedPreferences prefs = getContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        String resourceString = "conversion_standard_unit_" + subcategoryId;
        // Looks up the string resource named conversion_standard_unit_ plus the id, for example
        // conversion_standard_unit_4. That resource holds the default unit's position id as a
        // number.
        int identifier = getResources().getIdentifier(resourceString, "string", getContext().getPackageName());
        int savedUnitId = prefs.getInt("last_selected_unit_" + subcategoryId, -1);

        // With no saved position, the code selects the index whose position id matches that
        // standard id. If none matches, the index stays -1.
        if (savedUnitId == -1) {
            int convStandardUnitId = -1;

            String[] ids = ConversionSettings.positions.loadPositionIds(getContext(), subcategoryId);
            for (int i = 0; i < ids.length; i++) {
                if (Integer.parseInt(ids[i]) == Integer.parseInt(getResources().getString(identifier))) {
                    convStandardUnitId = i;
                    break;
                }
            }

            updateUnitSpinner();
            setSelectedUnit(convStandardUnitId);
        } else {
            // The name at the saved index is read from the old array before updateUnitSpinner
            // replaces it, so the two can be compared.
            String previousUnit = unitNames[savedUnitId];
            updateUnitSpinner();

            // Umbenannte/fehlende Einheiten: Fallback auf Einheit an gleicher Position
            if (!previousUnit.equals(unitNames[savedUnitId])) {
                // Example: saved index 2 held A. If A now sits at index 5, index 5 is selected; if
                // A is gone, index 2 is kept.
                int foundUnitId = -1;
                for (int i = 0; i < unitNames.length; i++) {
                    if (previousUnit.equals(unitNames[i])) {
                        foundUnitId = i;
                        break;
                    }
                }
                if (foundUnitId != -1) {
                    savedUnitId = foundUnitId;
                }
            }
            setSelectedUnit(savedUnitId);
        }
        // Items are reloaded after the selection is set, so the warning and banner check fresh
        // items.
        reloadUnits();
        updateRatesWarning(); // Show warning if necessary.
        updateRatesBanner(subcategoryId); // Nur für Subcategory 7. Ermöglicht die Sichtbarkeit des Rates Update Button
    }

    @Override
    public boolean isEnabled() {
        // Selectable reports enabled while the keypad panel is visible.
        return extraPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public void reset() {
        extraPanel.setVisibility(View.GONE);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so ToggleState events arrive only while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 is the calculator started from the keypad. Only a RESULT_OK return
        // replaces the value.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {//OK pressed at the back, use value
                String newInputValue = data.getStringExtra("result");
                valueView.setText(NumberFormatUtil.formatPlain(newInputValue));
                // reset hides the keypad once the calculator result has been applied.
                reset();
            }
        }
    }
}
