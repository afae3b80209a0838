/*
 * Serializable coupon record. The nested CouponParser fills it from JSON by walking an array and
 * turning each object entry into a Coupon, with missing text fields set to empty strings.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class Coupon implements Serializable {
    public String couponCode;
    public String campaignName;
    public int status;
    public String expireDate;
    public String issuedDate;
    public String redeemedDate;
    public String firstName;

    public static final class CouponParser {
        public static ArrayList parseList(JsonArray array) {
            ArrayList list = new ArrayList<>();
            int count = array.items.size();
            for (int i = 0; i < count; i++) {
                JsonObject2 obj = array.optJsonObject(i);
                // Entries for which getJsonObject gives null are skipped, so the list can be
                // shorter than the array.
                if (obj != null) {
                    Coupon coupon = new Coupon();
                    obj.optString("id", "");
                    coupon.issuedDate = obj.optString("issued_date", "");
                    coupon.redeemedDate = obj.optString("redeemed_date", "");
                    coupon.couponCode = obj.optString("coupon_code", "");
                    coupon.campaignName = obj.optString("campaign_name", "");
                    obj.optString("start_date", "");
                    coupon.expireDate = obj.optString("expire_date", "");
                    coupon.firstName = obj.optString("first_name", "");
                    obj.optString("doctor_id", "");
                    // status is read through optInt with 0 passed next to the key.
                    coupon.status = obj.optInt(0, "status");
                    list.add(coupon);
                }
            }
            return list;
        }
    }
}
