/*
 * Drives the plain Calculator model through key sequences and checks operator precedence, error
 * recovery, entry limits and NumberFormatter's ten-digit display rules.
 */
package calculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculatorRulesTest {

    /**
     * Splits the keys on spaces and sends "=", "." and the four operators to their own methods.
     * Every other token is fed one digit at a time, and the method returns whatever the last key
     * made the display show.
     */
    private static String enter(Calculator calculator, String keys) {
        String shown = calculator.getDisplayText();
        for (String key : keys.split(" ")) {
            if (key.equals("=")) {
                shown = calculator.pressEquals();
            } else if (key.equals(".")) {
                shown = calculator.inputDecimal();
            } else if ("+-*/".contains(key)) {
                shown = calculator.inputOperator(key);
            } else {
                for (char digit : key.toCharArray()) {
                    shown = calculator.inputDigit(String.valueOf(digit));
                }
            }
        }
        return shown;
    }

    @Test
    public void multiplicationAndDivisionGoBeforeAdditionAndSubtraction() {
        // 3 * 4 is worked first, then 2 + 12 gives 14. Operators of equal rank run left to right,
        // so 5 - 3 + 2 is 4, and 10 / 4 = 2.5 plus 1 is 3.5.
        assertEquals("14", enter(new Calculator(), "2 + 3 * 4 ="));
        assertEquals("4", enter(new Calculator(), "5 - 3 + 2 ="));
        assertEquals("3.5", enter(new Calculator(), "1 + 10 / 4 ="));
    }

    @Test
    public void divisionByZeroShowsErrorUntilTheNextDigit() {
        Calculator calculator = new Calculator();
        assertEquals("Error", enter(calculator, "7 / 0 ="));
        // After Error, the next digit starts a fresh number instead of appending.
        assertEquals("3", calculator.inputDigit("3"));
    }

    @Test
    public void entryStopsAtTenDigitsAndASecondOperatorReplacesTheFirst() {
        // Digits past the tenth are dropped. Pressing + then * keeps only *, so the result is 2 *
        // 3 = 6. A leading point gets a 0 in front.
        assertEquals("1234567890", enter(new Calculator(), "123456789012"));
        assertEquals("6", enter(new Calculator(), "2 + * 3 ="));
        assertEquals("0.5", enter(new Calculator(), ". 5"));
    }

    @Test
    public void numberFormatterFitsTenDigitsOrSwitchesToScientific() {
        // Eleven integer digits do not fit in ten, so scientific notation is used with a space
        // before E. 123.456789012 fits as ten digits rounded to seven decimals, keeping the
        // trailing zero, while ...062 rounds up to ...891.
        assertEquals("1.23456789 E10", NumberFormatter.formatNumber("12345678901"));
        assertEquals("1.5 E-11", NumberFormatter.formatNumber("0.000000000015"));
        assertEquals("123.4567890", NumberFormatter.formatNumber("123.456789012"));
        assertEquals("123.4567891", NumberFormatter.formatNumber("123.456789062"));
        assertEquals("-5", NumberFormatter.formatNumber("-5.0"));
    }
}
