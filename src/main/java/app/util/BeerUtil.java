/*
 * Converts brewing values between specific gravity and degrees Plato in double arithmetic, then
 * rounds half-up with BigDecimal. INSTANCE is the only instance.
 */
package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Brewing conversions between specific gravity and degrees Plato.
 */
public final class BeerUtil {

    public static final BeerUtil INSTANCE = new BeerUtil();

    private BeerUtil() {
    }

    /**
     * Degrees Plato of a specific gravity, by the usual cubic fit, rounded to one decimal.
     */
    public BigDecimal gravityToPlato(String gravity) {
        double sg = Double.parseDouble(gravity);
        // For example, a gravity of 1.0484 gives about 12.007, rounded to 12.0.
        double plato = -616.868 + 1111.14 * sg - 630.272 * sg * sg + 135.997 * sg * sg * sg;
        return roundTo(BigDecimal.valueOf(plato), 1);
    }

    /**
     * Specific gravity of a degree Plato value, rounded to four decimals.
     */
    public String platoToGravity(String plato) {
        double p = Double.parseDouble(plato);
        // For example, 12 gives 1 + 12 / (258.6 − 10.55), about 1.04838, rounded to 1.0484.
        double sg = 1 + p / (258.6 - (p / 258.2) * 227.1);
        return roundTo(BigDecimal.valueOf(sg), 4).toString();
    }

    public BigDecimal roundTo(BigDecimal value, int decimals) {
        // HALF_UP rounds ties away from zero, so 12.05 to one decimal gives 12.1.
        return value.setScale(decimals, RoundingMode.HALF_UP);
    }
}
