/*
 * Holds an amount and a currency code, and round-trips them through JSON under the keys "convert"
 * and "currency". When reading, the fallbacks are 0.0 and an empty string.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class ConversionParams implements Serializable {
    public double amount;
    public String currency = "";

    public String toJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("convert", Double.valueOf(amount));
        map.put("currency", currency);
        return new JsonObject2(map).toString();
    }

    public ConversionParams(JsonObject2 jSONObject) {
        this.currency = "";
        this.amount = jSONObject.optDouble("convert", 0.0d);
        this.currency = jSONObject.optString("currency", "");
    }

    @Override
    public boolean equals(Object  obj) {
        if (obj instanceof ConversionParams) {
            ConversionParams other = (ConversionParams) obj;
            // Equality compares only currency, so two params with different amounts are equal.
            return StringUtils.isEqual(this.currency, other.currency);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return currency == null ? 0 : currency.hashCode();
    }
    public ConversionParams() {
        this.currency = "";
    }

    /**
     * Sets currency to USD while amount keeps its default of zero.
     */
    public ConversionParams(int i) {
        this.currency = "USD";
    }
}
