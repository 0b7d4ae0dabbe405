/*
 * Holds one currency code, fixed at construction, paired with a rate kept as a string that setRate
 * can replace later.
 */
package de.telsarel.unitconverter_pro.exchange_rates;

public final class ExchangeRateObject {
    private final String currency_code;
    private String rate;

    public ExchangeRateObject(String currency_code, String rate) {
        this.currency_code = currency_code;
        this.rate = rate;
    }

    public final String getCurrency_code() {
        return this.currency_code;
    }

    public final String getRate() {
        return this.rate;
    }

    public final void setRate(String rate) {
        this.rate = rate;
    }
}
