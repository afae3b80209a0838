// One VIP package of a doctor, as DoctorJsonParser.parseVipOptions reads it from vip_options.
package unnamed;

import java.io.Serializable;

public final class VipItem implements Serializable {
    /** The package (option) id; sent as option_id when checking out. */
    public int id;
    public double price;
    /** Currency label shown before the price, e.g. "NT$". */
    public String currency = "";
    /** Note shown on the package card and, as HTML, below the description. */
    public String note = "";
    public String title = "";
    public String doctorId = "";
    /** HTML description of the services the package gives. */
    public String service = "";
}
