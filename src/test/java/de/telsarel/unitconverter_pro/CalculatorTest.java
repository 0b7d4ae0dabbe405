/*
 * Runs the round trip between a converter page and the calculator screen under Robolectric. The
 * page's calculator button starts CalculatorActivity with the current value and a temperature flag
 * as extras. The calculator works on that value, and its result comes back as an activity result
 * that replaces the page's input. The second test checks that only a temperature page enables the
 * sign key and that leaving by back still returns the shown value.
 */
package de.telsarel.unitconverter_pro;

import static de.telsarel.unitconverter_pro.Ui.currentPage;
import static de.telsarel.unitconverter_pro.Ui.idle;
import static de.telsarel.unitconverter_pro.Ui.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.res.ViewIds;
import de.telsarel.unitconverter_pro.calculator.CalculatorActivity;

/**
 * The qualifiers fix a phone-sized screen, so layout sizes are the same in every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalculatorTest {

    @Test
    public void theCalculatorsResultReplacesTheConvertersValue() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        View page = currentPage(main).getView();
        touch(page, ViewIds.calculatorButton);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), started.getComponent().getClassName());
        // The page starts at value 1, passed as a string. The default of true given for subCatTemp
        // means the assertion passes only when the extra is really false.
        assertEquals("1", started.getStringExtra("actualValue"));
        assertFalse(started.getBooleanExtra("subCatTemp", true));

        // Building the calculator from the captured intent gives it the same extras the page sent.
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class, started).setup().get();
        TextView display = calculator.findViewById(ViewIds.result_display);
        assertEquals("1", display.getText().toString());
        // On this non-temperature page the sign key starts disabled.
        assertFalse(calculator.findViewById(ViewIds.button_sign).isEnabled());
        // The first digit replaces the shown 1 instead of appending to it; otherwise the result
        // would be 12 + 3 * 4 = 24, not 14.
        for (int id : new int[] {ViewIds.button_2, ViewIds.button_add, ViewIds.button_3, ViewIds.button_multiply, ViewIds.button_4, ViewIds.button_equals}) {
            touch(calculator.findViewById(id));
        }
        assertEquals("14", display.getText().toString());
        StartApp.save(calculator, "calculator");
        touch(calculator.findViewById(ViewIds.button_done));
        ShadowActivity shadow = shadowOf(calculator);
        assertTrue(calculator.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        // The result intent is handed back to the main activity by hand through its shadow, as the
        // page would receive it from the finished calculator.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadow.getResultIntent());
        idle();
        assertEquals("14", ((TextView) page.findViewById(ViewIds.inputValue)).getText().toString());
    }

    @Test
    public void temperatureEnablesTheSignKeyAndBackReturnsTheDisplay() {
        // Tab 2 of the subcategory tabs is a temperature page, as the true subCatTemp extra below
        // confirms.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) main.findViewById(ViewIds.subcategoryTabs)).getTabAt(2).select();
        idle();
        touch(currentPage(main).getView(), ViewIds.calculatorButton);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("subCatTemp", false));
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class, started).setup().get();
        assertTrue(calculator.findViewById(ViewIds.button_sign).isEnabled());
        touch(calculator.findViewById(ViewIds.button_sign));
        // Back still sets a result, carrying the display after the sign toggle, which is -1.
        calculator.onBackPressed();
        assertEquals("-1", shadowOf(calculator).getResultIntent().getStringExtra("result"));
        // 5 replaces -1, the sign key makes it -5, and 3 appends to give -53.
        for (int id : new int[] {ViewIds.button_5, ViewIds.button_sign, ViewIds.button_3}) {
            touch(calculator.findViewById(id));
        }
        assertEquals("-53", ((TextView) calculator.findViewById(ViewIds.result_display)).getText().toString());
    }
}
