/*
 * Shows a calculator that starts from the number passed in the "actualValue" extra and hands the
 * displayed text back to the caller. Every key reacts on ACTION_DOWN by passing its input to the
 * shared Calculator and showing the text it returns. Done, back and the toolbar home arrow all go
 * through returnResult, which stores the display under "result" with RESULT_OK before the activity
 * closes. In onCreate the theme has to be set before setContentView, and the sign button has to be
 * fetched before the touch listeners are bound, because bindOperationButtons reads the signButton
 * field.
 */
package de.telsarel.unitconverter_pro.calculator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.res.BaseThemedActivity;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.ViewIds;

import app.util.NumberFormatUtil;
import app.util.VibrationUtil;

import calculator.Calculator;

public class CalculatorActivity extends BaseThemedActivity {

    /**
     * Holds the running input and result; every handler replaces the result view's text with the
     * string this object returns.
     */
    private Calculator calculator;

    private TextView resultView;
    /**
     * Assigned in initSignButton; it stays null until then, so bindOperationButtons must run
     * afterwards.
     */
    private Button signButton;

    /**
     * The array index is the digit bound to each view: bindNumberButtons gives button_7, at index
     * 7, the number "7".
     */
    private int[] numberButtonIds = {
            ViewIds.button_0,
            ViewIds.button_1,
            ViewIds.button_2,
            ViewIds.button_3,
            ViewIds.button_4,
            ViewIds.button_5,
            ViewIds.button_6,
            ViewIds.button_7,
            ViewIds.button_8,
            ViewIds.button_9,
    };

    /**
     * Parallel to operationSymbols: the loop uses the same index i for both arrays, so they must
     * keep the same length and order.
     */
    private int[] operationButtonIds = {
            ViewIds.button_add,
            ViewIds.button_subtract,
            ViewIds.button_multiply,
            ViewIds.button_divide,
    };

    private String[] operationSymbols = {
            "+",
            "-",
            "*",
            "/"
    };

    /**
     * Stores the digit string on the view and reads it back from the touched view, so one listener
     * shape serves all ten keys.
     */
    private void bindNumberButton(int id, int num) {
        CalculatorNumberButton numberButton = (CalculatorNumberButton) findViewById(id);
        numberButton.setNumber(String.valueOf(num));
        numberButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    CalculatorNumberButton button = (CalculatorNumberButton) view;
                    resultView.setText(calculator.inputDigit(button.getNumber()));
                    VibrationUtil.INSTANCE.performHapticFeedback(view);

                }
                // Returning false leaves the event unconsumed, so the button still runs its normal
                // press handling and pressed-state drawing.
                return false;
            }
        });
    }

    private void bindOperationButton(int id, String operator) {
        CalculatorOperationButton operationButton = (CalculatorOperationButton) findViewById(id);
        operationButton.setOperation(operator);
        operationButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    CalculatorOperationButton button = (CalculatorOperationButton) view;
                    resultView.setText(calculator.inputOperator(button.getOperation()));
                    VibrationUtil.INSTANCE.performHapticFeedback(view);

                }
                return false;
            }
        });
    }

    /**
     * Copies the visible text, not the calculator's internal state, into the launching intent and
     * marks the result as OK. For example, a display of "12.5" is returned as "12.5", while the
     * display text "Error" is returned as "1".
     */
    private void returnResult() {
        String result;
        if (resultView.getText().toString().equals("Error")) result = "1";
        else result = resultView.getText().toString();
        // Reuses the launching intent, so the extras that came in go back to the caller together
        // with "result".
        Intent returnIntent = getIntent();
        returnIntent.putExtra("result", result);
        setResult(RESULT_OK, returnIntent);
    }

    private void bindNumberButtons() {
        for (int i = 0; i < numberButtonIds.length; i++) {
            bindNumberButton(numberButtonIds[i], i);
        }
    }

    private void bindOperationButtons() {
        for (int i = 0; i < operationButtonIds.length; i++) {
            bindOperationButton(operationButtonIds[i], operationSymbols[i]);
        }
        // Decimal, clear, equals and sign follow the number-key pattern: haptic feedback, then the
        // calculator's returned text is shown, all on ACTION_DOWN only.
        findViewById(ViewIds.button_decimal).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    VibrationUtil.INSTANCE.performHapticFeedback(view);
                    resultView.setText(calculator.inputDecimal());
                }
                return false;
            }
        });
        findViewById(ViewIds.button_clear).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    VibrationUtil.INSTANCE.performHapticFeedback(view);
                    resultView.setText(calculator.reset());
                }
                return false;
            }
        });
        findViewById(ViewIds.button_equals).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    VibrationUtil.INSTANCE.performHapticFeedback(view);
                    resultView.setText(calculator.pressEquals());
                }
                return false;
            }
        });
        signButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    VibrationUtil.INSTANCE.performHapticFeedback(v);
                    resultView.setText(calculator.toggleSign());
                }
                return false;
            }
        });
        findViewById(ViewIds.button_done).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    VibrationUtil.INSTANCE.performHapticFeedback(view);
                    // The result has to be set before finish(); otherwise the caller would receive
                    // no data.
                    returnResult();
                    finish();
                }
                return false;
            }
        });
    }




    /**
     * The label is changed and the button enabled only when the "subCatTemp" extra is true;
     * otherwise the button keeps whatever state the layout gives it.
     */
    private void initSignButton() {
        signButton = (Button) findViewById(ViewIds.button_sign);
        if (getIntent().getBooleanExtra("subCatTemp", false)) {
            signButton.setText("+/\u2013");
            signButton.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the result before the default back handling finishes the activity, so pressing back
        // also returns the current value.
        returnResult();
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // When the preference is missing, the default "1" selects the blue theme, and any other
        // stored value selects red.
        String colorScheme = sharedPreferences.getString("color_scheme_key", "1");
        if ("1".equals(colorScheme)) {
            setTheme(StyleIds.appThemeBlue);
        } else {
            setTheme(StyleIds.appThemeRed);
        }
        // The theme must be applied before super.onCreate and setContentView so that inflated
        // views pick up its attributes.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_calculator);

        // Set the status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                int statusColor = getResources().getColor(ColorIds.statusBar);
                // Ensure translucent flag is cleared before setting color
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                try {
                    getWindow().setStatusBarColor(statusColor);
                } catch (Exception ignored) {}
                getWindow().getDecorView().setSystemUiVisibility(
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
                android.util.Log.d("CalculatorActivity", "onCreate: statusColor=0x" + Integer.toHexString(getWindow().getStatusBarColor()));
            } catch (Exception ignored) {}
        }

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(StringIds.calculator_title);
        }

        resultView = (TextView)findViewById(ViewIds.result_display);

        Typeface calcFont = Typeface.createFromAsset(getAssets(), "fonts/calculator.otf");
        resultView.setTypeface(calcFont);

        calculator = new Calculator();
        String actualValue = getIntent().getStringExtra("actualValue");
        // The incoming text is normalised by parseToNumberString before it seeds the calculator's
        // display.
        calculator.setDisplay(String.valueOf(NumberFormatUtil.parseToNumberString(actualValue)));

        resultView.setText(calculator.getDisplayText());
        initSignButton();
        bindNumberButtons();
        bindOperationButtons();

        // Size the bottom spacer to the navigation bar height
        final android.view.View root = findViewById(ViewIds.navigation_bar_spacer);
        if (root != null) {
            // Uses the platform's own navigation bar height resource; getIdentifier returns 0 when
            // it doesn't exist, and the code falls back in that case.
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            int systemNavHeight = 0;
            if (resourceId > 0) {
                systemNavHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (systemNavHeight <= 0) {
                // Fall back to 48dp
                float density = getResources().getDisplayMetrics().density;
                // Converts 48dp to pixels; at a density of 2.0 this gives 96 px.
                systemNavHeight = (int)(48 * density);
            }
            root.getLayoutParams().height = systemNavHeight;
            // Changing the layout params height directly takes effect only after a new layout
            // pass, which requestLayout schedules.
            root.requestLayout();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like done: it returns the value, finishes, and reports the
        // event as handled.
        if (item.getItemId() == android.R.id.home) {
            returnResult();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the status bar colour right away, then posts a second attempt 120 ms later on the
        // main looper that re-adds the system-bar-background flag and sets the colour again;
        // errors in either attempt are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final int statusColor = getResources().getColor(ColorIds.statusBar);
            try { getWindow().setStatusBarColor(statusColor); } catch (Exception ignored) {}
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        getWindow().setStatusBarColor(statusColor);
                    } catch (Exception ignored) {}
                }
            }, 120);
        }
    }
}
