/*
 * A button that carries the operator symbol assigned by the calculator screen, which the touch
 * handler reads back and passes to the calculator.
 */
package de.telsarel.unitconverter_pro.calculator;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CalculatorOperationButton extends AppCompatButton {

    public String operation;

    public CalculatorOperationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
