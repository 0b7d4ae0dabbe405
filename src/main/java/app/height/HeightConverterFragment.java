/*
 * Converts a body height between feet/inches and meters/centimeters using four NumberPickers, and
 * every picker change rewrites a set of result TextViews. onCreateView looks up all views, gives
 * each picker its range, start value and change listener, wires the switch button, then runs both
 * update methods once so the results match the start values. The meter and centimeter pickers feed
 * updateImperialText, and the feet and inch pickers feed updateMetricText. Each direction reads
 * only its own two pickers, so neither output affects the other. The button flips which of two
 * layouts is visible and relabels itself. The view fields are shared state set in onCreateView,
 * and the update and toggle methods must not run before it.
 */
package app.height;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import kotlin.math.MathKt;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import kotlin.text.StringsKt;

/**
 * Keeps every view it needs as a field, so the listeners can read pickers and write text views
 * without looking them up again on each change.
 */
public final class HeightConverterFragment extends Fragment {
    /**
     * These view fields stay null from construction until onCreateView assigns them. Each reader
     * checks for null first and throws UninitializedPropertyAccessException rather than a plain
     * NullPointerException.
     */
    private LinearLayout usToMetricLayout;
    private LinearLayout metricToUsLayout;
    private AppCompatButton switchButton;
    private TextView feetTextView;
    private TextView inchTextView;
    private TextView feetFullTextView;
    private TextView inchFullTextView;
    private TextView feetInchFullTextView;
    private TextView meterFullTextView;
    private TextView meterTextView;
    private TextView centimeterTextView;
    /**
     * meterPicker and centimeterPicker together hold a metric height (0–2 m plus 0–99 cm).
     * feetPicker and inchPicker hold an imperial one (0–9 ft plus 0–11 in), using the ranges set
     * in onCreateView.
     */
    private NumberPicker meterPicker;
    private NumberPicker centimeterPicker;
    private NumberPicker feetPicker;
    private NumberPicker inchPicker;
    /**
     * Both metric pickers share one listener instance and both imperial pickers share another. The
     * listeners ignore which picker fired and its old and new values, and recompute from the
     * current values of both pickers.
     */
    private NumberPicker.OnValueChangeListener metricChangeListener;
    private NumberPicker.OnValueChangeListener imperialChangeListener;

    /**
     * The two listeners are created here, before any view exists, so onCreateView can hand the
     * same instances to the pickers. They only touch views when a picker fires.
     */
    public HeightConverterFragment() {
        this.metricChangeListener = (picker, oldValue, newValue) -> this.onMetricPickerChanged(picker, oldValue, newValue);
        this.imperialChangeListener = (picker, oldValue, newValue) -> this.onImperialPickerChanged(picker, oldValue, newValue);
    }

    /**
     * A change on the meter or centimeter picker recomputes the feet/inch output. The arguments go
     * unused because the update reads both pickers afresh.
     */
    private final void onMetricPickerChanged(NumberPicker picker, int oldValue, int newValue) {
        this.updateImperialText();
    }

    // Converts the feet/inch picker values to meters and shows them.
    private final void updateMetricText() {
        // Reads the feet and inch pickers and sums them in meters. It then writes one four-decimal
        // line and splits a two-decimal value into whole meters and centimeters.
        NumberPicker feetPickerInstance = this.feetPicker;
        TextView textField;
        // A null picker means onCreateView has not run yet. The throw leaves the method, so the
        // null assignment after it is never reached.
        if (feetPickerInstance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerFeet");
            feetPickerInstance = null;
        }
        // Uses 0.3048 m per foot and 0.0254 m per inch. With the start values of 5 ft 7 in, this
        // gives 1.524 + 0.1778 = 1.7018 m.
        double totalMetricValue = (double) feetPickerInstance.getValue() * 0.3048;
        NumberPicker inchPickerInstance = this.inchPicker;
        if (inchPickerInstance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerInch");
            inchPickerInstance = null;
        }
        totalMetricValue += (double) inchPickerInstance.getValue() * 0.0254;
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, so a dropped digit of exactly 5
        // rounds away from zero. 1.7018 already has four decimals and prints as "= 1.7018 m".
        DecimalFormat preciseFormatter = new DecimalFormat("0.0000");
        preciseFormatter.setRoundingMode(RoundingMode.HALF_UP);
        String preciseFormatted = preciseFormatter.format(totalMetricValue);
        TextView meterFullTextField = this.meterFullTextView;
        if (meterFullTextField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textViewMeterFull");
            meterFullTextField = null;
        }

        meterFullTextField.setText("= " + preciseFormatted + " m");
        // The two-decimal value is the one split into the meter and centimeter fields. 1.7018
        // becomes 1.70, and 9 ft 11 in (3.0226 m) becomes 3.02.
        DecimalFormat standardFormatter = new DecimalFormat("0.00");
        standardFormatter.setRoundingMode(RoundingMode.HALF_UP);
        String ebicFormat = standardFormatter.format(totalMetricValue).toString();
        // The separator comes from the default locale, the same one the DecimalFormat patterns
        // above format with. So a comma locale splits 1,70 just as a dot locale splits 1.70.
        DecimalFormatSymbols formatSymbols = DecimalFormatSymbols.getInstance();
        String decimalSeparator = String.valueOf(formatSymbols.getDecimalSeparator());
        // The "0.00" pattern always prints an integer digit, the separator and two fraction
        // digits, so the index is found. A result of -1 would make the substring calls below
        // throw.
        int separatorIndex = StringsKt.indexOf(ebicFormat, decimalSeparator, 0, false);
        TextView meterTextView1 = this.meterTextView;
        if (meterTextView1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textViewMeter");
            meterTextView1 = null;
        }

        // Everything before the separator is the whole-meter text: "1" for 1.70, "3" for 3.02.
        String ebicValue = ebicFormat.substring(0, separatorIndex);
        Intrinsics.checkNotNullExpressionValue(ebicValue, "substring(...)");
        meterTextView1.setText(ebicValue);
        // The tail still starts with the separator, as in ".70". Stripping it below leaves the two
        // centimeter digits as text, so 3.02 shows "02" with its leading zero.
        String decimalValue = ebicFormat.substring(separatorIndex);
        Intrinsics.checkNotNullExpressionValue(decimalValue, "substring(...)");
        TextView centimeterTextView1 = this.centimeterTextView;
        if (centimeterTextView1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textViewCentimeter");
            textField = null;
        } else {
            textField = centimeterTextView1;
        }

        // The tail holds exactly one separator, so removing it turns ".70" into "70".
        String formatedValue = StringsKt.replace(
                decimalValue,
                decimalSeparator,
                "",
                false
        );
        textField.setText(formatedValue);
    }

    // Converts the meter/centimeter picker values to feet and inches and shows them.
    private final void updateImperialText() {
        // Reads the meter and centimeter pickers and converts the total to inches. It then fills
        // five text views: whole feet, rounded inches, and three four-decimal breakdowns.
        NumberPicker meterPickerInstance = this.meterPicker;
        if (meterPickerInstance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerMeter");
            meterPickerInstance = null;
        }
        // Meters become centimeters before the centimeter picker is added. With the 0–2 m range,
        // the total is at most 299 cm.
        int meterInCentimeters = meterPickerInstance.getValue() * 100;
        NumberPicker centimeterPickerInstance = this.centimeterPicker;
        if (centimeterPickerInstance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerCentimeter");
            centimeterPickerInstance = null;
        }
        // Holds the total height in centimeters: 1 m 70 cm gives 170.0.
        double metricInchesAccumulator = (double) (meterInCentimeters + centimeterPickerInstance.getValue());
        // Uses 2.54 cm per inch, so 170 / 2.54 = 66.929… inches.
        double rawTotalInches = metricInchesAccumulator / 2.54;
        // The cast truncates, which for these non-negative values is the floor: 66.929 / 12 =
        // 5.577 gives 5 whole feet.
        int feetCount = (int) (rawTotalInches / (double) 12);
        // Inches left over after the whole feet, still fractional: 66.929 − 60 = 6.929.
        double elapsedFeetTotal = rawTotalInches - (double) (feetCount * 12);
        // Rounds to the nearest inch (6.929 → 7), so the start values show 5 ft 7 in.
        int remainingInchesRounded = MathKt.roundToInt(elapsedFeetTotal);
        int displayedFeet;
        // Rounding can push the remainder to 12, which is a full foot. For example, 182 cm is
        // 71.654 in, or 5 ft plus 11.654 in. That rounds to 12, so it shows as 6 ft 0 in instead
        // of 5 ft 12 in.
        if (remainingInchesRounded == 12) {
            displayedFeet = feetCount + 1;
            remainingInchesRounded = 0;
        } else {
            displayedFeet = feetCount;
        }

        TextView feetTextField = this.feetTextView;
        if (feetTextField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textViewFeet");
            feetTextField = null;
        }

        feetTextField.setText(String.valueOf(displayedFeet));
        TextView inchTextField = this.inchTextView;
        if (inchTextField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textViewInch");
            inchTextField = null;
        }

        inchTextField.setText(String.valueOf(remainingInchesRounded));
        // One HALF_UP four-decimal formatter is reused for all three breakdown lines.
        DecimalFormat formatter = new DecimalFormat("0.0000");
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        // Total height in feet as a decimal: 66.929 / 12 prints as 5.5774.
        String decimalFeetResult = formatter.format(rawTotalInches / 12.0);
        TextView feetFullTextField = this.feetFullTextView;
        TextView inchFullTextField;
        if (feetFullTextField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textViewFeetFull");
            feetFullTextField = null;
        }

        feetFullTextField.setText("=  " + decimalFeetResult + " ft");
        // Total inches, not split into feet: 66.9291 for 170 cm.
        String decimalInchResult = formatter.format(rawTotalInches);
        TextView inchFullTextField1 = this.inchFullTextView;
        if (inchFullTextField1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textViewInchFull");
            inchFullTextField = null;
        } else {
            inchFullTextField = inchFullTextField1;
        }

        inchFullTextField.setText("=  " + decimalInchResult + " in");
        // This breakdown uses the unrounded remainder and feetCount, not the carried
        // displayedFeet. So 182 cm reads 5 ft  11.6535 in here, while the rounded fields show 6
        // and 0.
        String decimalCombinedResult = formatter.format(elapsedFeetTotal);
        TextView feetInchFullTextField;
        TextView feetInchFullTextField1 = this.feetInchFullTextView;
        if (feetInchFullTextField1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textViewFeetInchFull");
            feetInchFullTextField = null;
        } else {
            feetInchFullTextField = feetInchFullTextField1;
        }

        // With the start values this reads "=  5 ft  6.9291 in".
        feetInchFullTextField.setText("=  " + feetCount + " ft  " + decimalCombinedResult + " in");
    }

    /**
     * Must run after switchButton is assigned in onCreateView.
     */
    private final void setupSwitchButton() {
        // Throws if the button field has not been set yet.
        AppCompatButton switchButtonInstance = this.switchButton;
        if (switchButtonInstance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonBodyHeightSwitchDirection");
            switchButtonInstance = null;
        }
        // The click listener stays attached for the life of the view, and each click calls
        // onSwitchClicked.
        switchButtonInstance.setOnClickListener(view -> this.onSwitchClicked(view));
    }

    // Toggles between the US-to-metric and metric-to-US layouts.
    private final void onSwitchClicked(View view) {
        LinearLayout usToMetricLayoutInstance = this.usToMetricLayout;
        if (usToMetricLayoutInstance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linearLayoutUSToMetric");
            usToMetricLayoutInstance = null;
        }

        // Only the US-to-metric layout's visibility decides the direction. If it is anything but
        // VISIBLE (GONE or INVISIBLE), the second path shows it and hides the other.
        boolean isUsToMetricVisible = usToMetricLayoutInstance.getVisibility() == View.VISIBLE;
        // Hides the US-to-metric layout, shows the metric-to-US one, and sets the button text to
        // the bodyHeightMetricToUs string. The return skips the reverse path below.
        if (isUsToMetricVisible) {
            LinearLayout layout1 = this.usToMetricLayout;
            LinearLayout layout2;
            if (layout1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("linearLayoutUSToMetric");
                layout2 = null;
            } else {
                layout2 = layout1;
            }

            layout2.setVisibility(View.GONE);
            LinearLayout visibilityLayout = this.metricToUsLayout;
            if (visibilityLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("linearLayoutMetricToUS");
                visibilityLayout = null;
            }

            visibilityLayout.setVisibility(View.VISIBLE);
            AppCompatButton switchButtonInstance = this.switchButton;
            TextView textElement;
            if (switchButtonInstance == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buttonBodyHeightSwitchDirection");
                textElement = null;
            } else {
                textElement = switchButtonInstance;
            }

            textElement.setText(this.getString(StringIds.bodyHeightMetricToUs));
            return;
        }

        // Reverse path: shows US-to-metric and hides metric-to-US. After any click, exactly one of
        // the two layouts is VISIBLE.
        LinearLayout layoutVisibilityToggle1 = this.usToMetricLayout;
        if (layoutVisibilityToggle1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linearLayoutUSToMetric");
            layoutVisibilityToggle1 = null;
        }

        layoutVisibilityToggle1.setVisibility(View.VISIBLE);
        LinearLayout availableLayout;
        LinearLayout metricToUsLayoutInstance1 = this.metricToUsLayout;
        if (metricToUsLayoutInstance1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linearLayoutMetricToUS");
            availableLayout = null;
        } else {
            availableLayout = metricToUsLayoutInstance1;
        }

        availableLayout.setVisibility(View.GONE);
        AppCompatButton switchButtonInstance1 = this.switchButton;
        TextView buttonElement;
        if (switchButtonInstance1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonBodyHeightSwitchDirection");
            buttonElement = null;
        } else {
            buttonElement = switchButtonInstance1;
        }

        // Labels the button with the bodyHeightUsToMetric string, paired with the layout now
        // shown, as the first path pairs bodyHeightMetricToUs with its layout.
        buttonElement.setText(this.getString(StringIds.bodyHeightUsToMetric));
    }

    /**
     * A change on the feet or inch picker recomputes the meter output. Like onMetricPickerChanged,
     * it ignores its arguments.
     */
    private final void onImperialPickerChanged(NumberPicker picker, int oldValue, int newValue) {
        this.updateMetricText();
    }

    /**
     * Inflates the layout, binds every view field, configures the four pickers, and fills both
     * result sets. Every other method depends on the fields set here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // inflater must be non-null; a null one throws before anything is inflated.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to
        // container, not this method.
        View rootView = inflater.inflate(LayoutIds.fragmentBodyHeight, container, false);
        View usToMetricLayoutHost = rootView.findViewById(ViewIds.linearLayoutUSToMetric);
        // Each lookup is checked for null, so a layout missing one of these ids fails here with an
        // exception rather than later in a listener.
        Intrinsics.checkNotNullExpressionValue(usToMetricLayoutHost, "findViewById(...)");
        this.usToMetricLayout = (LinearLayout) usToMetricLayoutHost;
        View metricToUsLayoutHost = rootView.findViewById(ViewIds.linearLayoutMetricToUS);
        Intrinsics.checkNotNullExpressionValue(metricToUsLayoutHost, "findViewById(...)");
        this.metricToUsLayout = (LinearLayout) metricToUsLayoutHost;
        View switchButtonHost = rootView.findViewById(ViewIds.buttonBodyHeightSwitchDirection);
        Intrinsics.checkNotNullExpressionValue(switchButtonHost, "findViewById(...)");
        this.switchButton = (AppCompatButton) switchButtonHost;
        View feetTextHost = rootView.findViewById(ViewIds.textViewFeet);
        Intrinsics.checkNotNullExpressionValue(feetTextHost, "findViewById(...)");
        this.feetTextView = (TextView) feetTextHost;
        View inchTextHost = rootView.findViewById(ViewIds.textViewInch);
        Intrinsics.checkNotNullExpressionValue(inchTextHost, "findViewById(...)");
        this.inchTextView = (TextView) inchTextHost;
        View feetFullTextHost = rootView.findViewById(ViewIds.textViewFeetFull);
        Intrinsics.checkNotNullExpressionValue(feetFullTextHost, "findViewById(...)");
        this.feetFullTextView = (TextView) feetFullTextHost;
        View inchFullTextHost = rootView.findViewById(ViewIds.textViewInchFull);
        Intrinsics.checkNotNullExpressionValue(inchFullTextHost, "findViewById(...)");
        this.inchFullTextView = (TextView) inchFullTextHost;
        View feetInchFullTextHost = rootView.findViewById(ViewIds.textViewFeetInchFull);
        Intrinsics.checkNotNullExpressionValue(feetInchFullTextHost, "findViewById(...)");
        this.feetInchFullTextView = (TextView) feetInchFullTextHost;
        View meterFullTextHost = rootView.findViewById(ViewIds.textViewMeterFull);
        Intrinsics.checkNotNullExpressionValue(meterFullTextHost, "findViewById(...)");
        this.meterFullTextView = (TextView) meterFullTextHost;
        View meterTextHost = rootView.findViewById(ViewIds.textViewMeter);
        Intrinsics.checkNotNullExpressionValue(meterTextHost, "findViewById(...)");
        this.meterTextView = (TextView) meterTextHost;
        View centimeterTextHost = rootView.findViewById(ViewIds.textViewCentimeter);
        Intrinsics.checkNotNullExpressionValue(centimeterTextHost, "findViewById(...)");
        this.centimeterTextView = (TextView) centimeterTextHost;
        View meterPickerHost = rootView.findViewById(ViewIds.numberPickerMeter);
        Intrinsics.checkNotNullExpressionValue(meterPickerHost, "findViewById(...)");
        this.meterPicker = (NumberPicker) meterPickerHost;
        NumberPicker meterPickerInstance = this.meterPicker;
        if (meterPickerInstance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerMeter");
            meterPickerInstance = null;
        }

        // The range is set before the value because a NumberPicker keeps its value inside
        // min..max. Setting 1 against the default range first could be clamped.
        meterPickerInstance.setMinValue(0);
        NumberPicker updatedMeterPicker = this.meterPicker;
        if (updatedMeterPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerMeter");
            updatedMeterPicker = null;
        }

        updatedMeterPicker.setMaxValue(2);
        updatedMeterPicker = this.meterPicker;
        if (updatedMeterPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerMeter");
            updatedMeterPicker = null;
        }

        // Starts at 1 m. With 70 cm below, this is 1.70 m, which the imperial text converts to 5
        // ft 7 in.
        updatedMeterPicker.setValue(1);
        updatedMeterPicker = this.meterPicker;
        if (updatedMeterPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerMeter");
            updatedMeterPicker = null;
        }

        // Meter changes feed the feet/inch output through the shared metric listener.
        updatedMeterPicker.setOnValueChangedListener(this.metricChangeListener);
        View centimeterPickerHost = rootView.findViewById(ViewIds.numberPickerCentimeter);
        Intrinsics.checkNotNullExpressionValue(centimeterPickerHost, "findViewById(...)");
        this.centimeterPicker = (NumberPicker) centimeterPickerHost;
        NumberPicker centimeterPickerInstance = this.centimeterPicker;
        if (centimeterPickerInstance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerCentimeter");
            centimeterPickerInstance = null;
        }

        centimeterPickerInstance.setMinValue(0);
        NumberPicker updatedCenterPicker = this.centimeterPicker;
        if (updatedCenterPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerCentimeter");
            updatedCenterPicker = null;
        }

        // Centimeters stop at 99, so the metric pair covers 0 to 299 cm with no height reachable
        // by two settings.
        updatedCenterPicker.setMaxValue(99);
        updatedCenterPicker = this.centimeterPicker;
        if (updatedCenterPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerCentimeter");
            updatedCenterPicker = null;
        }

        // Starts at 70 cm, giving the 170 cm traced in updateImperialText.
        updatedCenterPicker.setValue(70);
        updatedCenterPicker = this.centimeterPicker;
        if (updatedCenterPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerCentimeter");
            updatedCenterPicker = null;
        }

        updatedCenterPicker.setOnValueChangedListener(this.metricChangeListener);
        updatedCenterPicker = this.centimeterPicker;
        if (updatedCenterPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerCentimeter");
            updatedCenterPicker = null;
        }

        // The formatter only changes how the wheel shows each value (5 as 05). getValue still
        // returns the plain int.
        updatedCenterPicker.setFormatter(value -> formatTwoDigits(value));
        View feetPickerHost = rootView.findViewById(ViewIds.numberPickerFeet);
        Intrinsics.checkNotNullExpressionValue(feetPickerHost, "findViewById(...)");
        this.feetPicker = (NumberPicker) feetPickerHost;
        NumberPicker feetPickerInstance = this.feetPicker;
        if (feetPickerInstance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerFeet");
            feetPickerInstance = null;
        }

        feetPickerInstance.setMinValue(0);
        NumberPicker updatedFeetPicker = this.feetPicker;
        if (updatedFeetPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerFeet");
            updatedFeetPicker = null;
        }

        // Allows 0–9 feet here and 0–11 inches below, so every imperial height from 0 to 119
        // inches has exactly one picker setting.
        updatedFeetPicker.setMaxValue(9);
        updatedFeetPicker = this.feetPicker;
        if (updatedFeetPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerFeet");
            updatedFeetPicker = null;
        }

        // Starts at 5 ft. With the 7 in set below, this is 1.7018 m on the metric side.
        updatedFeetPicker.setValue(5);
        updatedFeetPicker = this.feetPicker;
        if (updatedFeetPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerFeet");
            updatedFeetPicker = null;
        }

        // Feet changes, like inch changes below, feed the meter output through the shared imperial
        // listener.
        updatedFeetPicker.setOnValueChangedListener(this.imperialChangeListener);
        View inchPickerHost = rootView.findViewById(ViewIds.numberPickerInch);
        Intrinsics.checkNotNullExpressionValue(inchPickerHost, "findViewById(...)");
        this.inchPicker = (NumberPicker) inchPickerHost;
        NumberPicker inchPickerInstance = this.inchPicker;
        if (inchPickerInstance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerInch");
            inchPickerInstance = null;
        }

        inchPickerInstance.setMinValue(0);
        NumberPicker updatedInchPicker = this.inchPicker;
        if (updatedInchPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerInch");
            updatedInchPicker = null;
        }

        updatedInchPicker.setMaxValue(11);
        updatedInchPicker = this.inchPicker;
        if (updatedInchPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerInch");
            updatedInchPicker = null;
        }

        updatedInchPicker.setValue(7);
        updatedInchPicker = this.inchPicker;
        if (updatedInchPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerInch");
            updatedInchPicker = null;
        }

        updatedInchPicker.setOnValueChangedListener(this.imperialChangeListener);
        // Runs only after switchButton was assigned above, as setupSwitchButton requires.
        this.setupSwitchButton();
        // Both outputs are computed here from the start values, so the result views are filled
        // before the user moves any picker.
        this.updateImperialText();
        this.updateMetricText();
        return rootView;
    }

    /**
     * Pads to at least two digits with leading zeros: 5 → "05", 42 → "42". Values from the 0–99
     * picker never need more.
     */
    private static final String formatTwoDigits(int it) {
        StringCompanionObject formatCompanion = StringCompanionObject.INSTANCE;
        // Formats with the default locale. The int goes in a one-element array, which passes it as
        // the single varargs argument.
        String paddedString = String.format("%02d", Arrays.copyOf(new Object[] { Integer.valueOf(it) }, 1));
        Intrinsics.checkNotNullExpressionValue(paddedString, "format(...)");
        return paddedString;
    }
}
