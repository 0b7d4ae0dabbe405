package calculator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Holds an infix entry as up to three operand strings, each paired with the operator typed after
 * it, and evaluates them as soon as precedence allows.
 */
public final class Calculator {
    private String display = "0";
    private boolean hasError;
    private CharSequence operator1 = "";
    private CharSequence operator2 = "";
    private CharSequence operator3 = "";
    private String operand1 = "";
    private String operand2 = "";
    private String operand3 = "";
    /**
     * True right after an operator or equals, so a further operator replaces the stored one
     * instead of storing the display again.
     */
    private boolean operatorEntered = false;
    /**
     * When true, the next digit or point replaces the display rather than extending it.
     */
    private boolean startNewNumber = true;

    // evaluates the pending operands as far as operator precedence allows
    private final void evaluate() {

        // Rounds the stored operands to 12 significant digits before parsing, so binary noise from
        // earlier steps does not build up.
        normalizeOperands();

        double result = 0.0D;

        // two operands pending
        if (!operand1.equals("") && !operator1.equals("") && !operand2.equals("") && operand3.equals("")) {
            if (operator1.equals("*") || operator1.equals("/")) {
                // multiplication
                if (operator1.equals("*")) {
                    result = (Double.parseDouble(operand1) * Double.parseDouble(operand2));
                // division
                } else if (Intrinsics.areEqual(operator1, "/")) {
                    // On division by zero only the error flag is set; result stays 0.0 and is still
                    // stored as the result.
                    if (Double.parseDouble(operand2) == 0.0D) {
                        hasError = true;
                    } else {
                        result = (Double.parseDouble(operand1) / Double.parseDouble(operand2));
                    }
                }
                operand1 = String.valueOf(result);
                operand2 = "";
                // The operator after the second operand moves up, so it stays pending for the next
                // number.
                operator1 = operator2;
                operator2 = "";
                display = operand1;
            }

            // plus or minus only if the next operator is plus, minus or not yet entered
            else if (operator1.equals("+") || operator1.equals("-")) {
                // With a pending * or / after operand2, the sum waits. For example, 2 + 3 * keeps
                // all three values until the next number arrives.
                if (operator2.equals("+") || operator2.equals("-") || operator2.equals("")) {
                    if (operator1.equals("+")) {
                        result = (Double.parseDouble(operand1) + Double.parseDouble(operand2));
                    } else if (Intrinsics.areEqual(operator1, "-")) {
                        result = (Double.parseDouble(operand1) - Double.parseDouble(operand2));
                    }
                    operand1 = String.valueOf(result);
                    operand2 = "";
                    operator1 = operator2;
                    operator2 = "";
                    display = operand1;
                }
            }
        } // three operands pending and the second operator takes priority
        else if (!operand1.equals("") && !operator1.equals("") && !operand2.equals("") && !operand3.equals("") && (operator2.equals("*") || operator2.equals("/"))) {
            // multiplication
            if (operator2.equals("*")) {
                result = (Double.parseDouble(operand2) * Double.parseDouble(operand3));
                // division
            } else if (Intrinsics.areEqual(operator2, "/")) {
                if (Double.parseDouble(operand3) == 0.0D) {
                    hasError = true;
                } else {
                    result = (Double.parseDouble(operand2) / Double.parseDouble(operand3));
                }
            }

            operand2 = String.valueOf(result);
            operand3 = "";
            // After 2 + 3 * 4 the slots hold 2 + 12, and the following operator moves into the
            // second place.
            operator2 = operator3;
            operator3 = "";
            // continue with the remaining two operands
            if (operator2.equals("") || operator2.equals("-") || operator2.equals("+")) {
                // Once only + or - is left, the recursion collapses operand1 and operand2 as well.
                // Otherwise the display shows the running product.
                evaluate();
                display = operand1;
            } else {
                display = operand2;
            }

        } // three operands pending and the second operator is plus or minus
        else if (!operand1.equals("") && !operator1.equals("") && !operand2.equals("") && !operand3.equals("") && (operator2.equals("+") || operator2.equals("-"))) {
            // a subtraction is turned into the addition of the negated operand
            if (operator1.equals("-")) {
                // operand2 is combined with operand3 first, so a leading minus has to be moved
                // onto operand2. 5 - 3 + 2 becomes 5 + (-3 + 2) = 4, not 5 - (3 + 2) = 0.
                operand2 = String.valueOf((Double.parseDouble(operand2) * -1));
                operator1 = "+";
            }
            if (operator2.equals("+")) {
                result = (Double.parseDouble(operand2) + Double.parseDouble(operand3));
            } else if (Intrinsics.areEqual(operator2, "-")) {
                result = (Double.parseDouble(operand2) - Double.parseDouble(operand3));
            }
            operand2 = String.valueOf(result);
            operand3 = "";
            operator2 = "";
            // Collapses operand1 with the merged operand2.
            evaluate();
        }
        // round the display to 12 significant digits; Infinity and NaN set the error flag
        display = roundNumber(display, 12);

    }

    private final String formatResult(String result) {
        // Zero is not out of range. Any other value below 1e-10 in size, or 1e10 and above, shows
        // "Error" and sets the flag, so the next digit starts over.
        if (isOutOfRange(result)) {
            hasError = true;
            return "Error";
        } else {
            String res = NumberFormatter.formatNumber(result);
            Intrinsics.checkNotNullExpressionValue(res, "format(...)");
            return res;

        }
    }

    private final boolean canAppendDigit() {
        String newStr = StringsKt.replace(display, ".", "", false);

        // Caps entry at 10 characters besides the point. A leading minus counts toward the limit.
        return newStr.length() < 10;
    }

    private final void normalizeOperands() {
        if (!Intrinsics.areEqual(operand1, "")) { operand1 = roundNumber(operand1, 12); }
        if (!Intrinsics.areEqual(operand2, "")) { operand2 = roundNumber(operand2, 12); }
        if (!Intrinsics.areEqual(operand3, "")) { operand3 = roundNumber(operand3, 12); }
    }

    private final boolean isOutOfRange(String str) {
        double value = Double.parseDouble(str);
        if (Math.abs(value) >= 10000000000.0D) return true;
        if (Math.abs(value) <= 1.0E-10D && value > 0.0D) return true;
        return Math.abs(value) <= 1.0E-10 && value < 0.0D;
    }

    private final void clearOperands() {
        operand1 = "";
        operator1 = "";
        operand2 = "";
        operator2 = "";
        operand3 = "";
        operator3 = "";
    }
    /**
     * The count is of significant digits, not fraction digits. "1234.56789" with 6 gives precision
     * 9, scale 5, integer digits 4, new scale 2, so "1234.57". The result may be in exponent form
     * such as "1E+2", which Double.parseDouble still reads.
     */
    public final String roundNumber(final String numberString, final int maxFractionDigits) {
        Intrinsics.checkNotNullParameter(numberString, "numberString");
        if (numberString.equals("Infinity") || numberString.equals("-Infinity") || numberString.equals("NaN")) {
            hasError = true;
            return "0";
        }

        BigDecimal bigDecimal;
        // A string that is not a number makes BigDecimal throw NumberFormatException.
        bigDecimal = new BigDecimal(numberString);
        final int integerDigits = bigDecimal.precision() - bigDecimal.scale();
        final int scale = maxFractionDigits - integerDigits;

        bigDecimal = bigDecimal.setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros();
        final String res = bigDecimal.toString();
        Intrinsics.checkNotNullExpressionValue(res, "toString(...)");
        return res;
    }

    // reset all displays and active entries
    public final String reset() {
        operatorEntered = false;
        hasError = false;
        clearOperands();
        display = "0";
        startNewNumber = true;

        return getDisplayText();
    }

    public final String inputDecimal() {
        operatorEntered = false;
        if (hasError || startNewNumber) {
            // After an error, or at the start of a number, the entry begins as "0.". An error
            // also drops the pending operation, as a digit does.
            if (hasError) clearOperands();
            display = "0.";
            hasError = false;
            startNewNumber = false;
        } else { // append if dot isn't already present
            if (!StringsKt.contains(display, ".", false))
                display = display + ".";
        }
        normalizeOperands();

        return display;
    }

    public final String pressEquals() {


        // finishing active evaluation here
        if (!operand1.equals("")) {
            // The displayed number fills the next free operand place before the final evaluation.
            if (operand2.equals("")) {
                operand2 = display;
            } else {
                operand3 = display;
            }
            evaluate();
            clearOperands();
            // The result is kept as the first operand, so an operator pressed next continues from
            // it.
            operand1 = display;
        } else {
            clearOperands();
        }
        // With the flag set, the next operator replaces operator1 instead of taking the display
        // again.
        operatorEntered = true;
        startNewNumber = true;
        normalizeOperands();

        return getDisplayText();
    }

    public final String inputDigit(String number) {
        Intrinsics.checkNotNullParameter(number, "number");

        if (hasError) {
            clearOperands();
            hasError = false;
        }
        operatorEntered = false;

        // A lone "0" is replaced rather than extended, so no leading zeros build up.
        if (Intrinsics.areEqual(display, "0") || startNewNumber) {
            display = number;
            startNewNumber = false;
        } else if (canAppendDigit()) {
            display = display + number;
        }

        return display;
    }

    // stores the operator with the displayed operand and evaluates what precedence allows
    public final String inputOperator(CharSequence newOperation) {
        Intrinsics.checkNotNullParameter(newOperation, "newOperation");
        // Returned as is when nothing is evaluated.
        String result = getDisplayText();

        // a number was entered since the last operator
        if (!operatorEntered) {
            boolean secondOperator = !operator1.equals("");
            // the first operator starts the operation,
            // else the operand goes to the next free place and the entry is evaluated
            if (!secondOperator) {
                operand1 = display;
                operator1 = newOperation;
            } else {
                boolean thirdOperator = !operand2.equals("");
                if (!thirdOperator) {
                    operand2 = display;
                    operator2 = newOperation;
                } else {
                    operand3 = display;
                    operator3 = newOperation;
                }
                evaluate();
                result = getDisplayText();
            }
            // an operator entered right after another one replaces the latest operator
        } else {
            // The most recently stored operator is overwritten: operator3 if set, else operator2,
            // else operator1. For example, "2 + *" leaves 2 *.
            boolean thirdOperator = !operator3.equals("");

            if (!thirdOperator) {
                boolean thirdDisplayed = !operator2.equals("");
                if (thirdDisplayed) operator2 = newOperation;
                else operator1 = newOperation;
            } else operator3 = newOperation;
        }

        operatorEntered = true;
        startNewNumber = true;

        return result;
    }

    // toggles the sign of the displayed number
    public final String toggleSign() {
        operatorEntered = false;
        if (hasError) {
            clearOperands();
            display = "0";
            hasError = false;
        } else {
            // The sign is put on or taken off the text itself, so digits typed next extend it.
            display = display.startsWith("-") ? display.substring(1) : "-" + display;
        }
        return getDisplayText();
    }

    public final String getDisplayText() {
        if (hasError) {
            return "Error";
        } else {
            // The display is rounded to 10 significant digits before formatting.
            return formatResult(roundNumber(display, 10));
        }
    }
    public final void setDisplay(String numberToDisplay) {
        Intrinsics.checkNotNullParameter(numberToDisplay, "numberToDisplay");
        display = numberToDisplay;
    }
}
