/*
 * A button that carries the digit string the calculator screen assigns to it, which the shared
 * touch handler reads back on press.
 */
package de.telsarel.unitconverter_pro.calculator;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CalculatorNumberButton extends AppCompatButton {

    public String number;

    public CalculatorNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
