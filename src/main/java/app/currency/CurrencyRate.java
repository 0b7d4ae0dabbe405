/*
 * Holds one parsed currency code and its rate as mutable strings. ExchangeRates fills both fields
 * with setters while reading the downloaded JSON, after building the object with empty values.
 */
package app.currency;

public final class CurrencyRate {

    private String currencyCode;
    private String exchangeRate;

    public CurrencyRate(String currencyCode, String exchangeRate) {
        this.currencyCode = currencyCode;
        this.exchangeRate = exchangeRate;
    }

    public final String getCurrencyCode() {
        return this.currencyCode;
    }

    public final String getExchangeRate() {
        return this.exchangeRate;
    }

    public final void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public final void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }
}
