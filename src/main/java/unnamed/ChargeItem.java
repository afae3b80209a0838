// One entry of a doctor's charge_rule list: its charge type ("vm", "ac", "vc", "pm", "tm") and its price as integer text.
package unnamed;

import java.io.Serializable;

public final class ChargeItem implements Serializable {
    /** The charge_type code; ChargeRateDialog and DoctorProfileCallback2 switch on it. */
    public String type = "";
    /** The price in the base currency, parsed by callers with Integer.parseInt; "0" means free. */
    public String price = "";

    public ChargeItem(JsonObject2 json) {
        this.type = json.optString("charge_type", "");
        this.price = json.optString("price", "");
    }
}
