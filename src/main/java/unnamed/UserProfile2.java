/*
 * Holds a user profile read from a JSON object, or an empty one from the no-argument constructor;
 * both constructors start every string field as an empty string. The JSON constructor copies the
 * identity, name, avatar, location and division strings, turns status into an int, and reads a
 * nested relationship object to set the boolean relationship flags. Two profiles are equal when
 * either their user ids or their non-empty freepp ids match.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;

public final class UserProfile2 implements Serializable {
    public boolean authorized;
    public String division;
    public boolean doctorHidden;
    public boolean favorite;
    public String firstName;
    public String freeppId;
    public String latitude;
    public String longitude;
    public boolean memberContact;
    public boolean requestAuthorize;
    public int status;
    public boolean stopMessage;
    public String userId;
    public int userType;
    public String avatarUrl;

    public UserProfile2() {
        latitude = "";
        longitude = "";
        userId = "";
        firstName = "";
        avatarUrl = "";
        division = "";
        freeppId = "";
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof UserProfile2)) {
            return false;
        }
        UserProfile2 userProfile2 = (UserProfile2) obj;
        // Either identifier matching is enough, so a profile that shares only a non-empty freeppId
        // with another still compares equal.
        String str = userProfile2.userId;
        return Intrinsics.areEqual(this.userId, str)
                || (!StringUtils.isEmpty(this.freeppId) && Intrinsics.areEqual(this.freeppId, userProfile2.freeppId));
    }

    public UserProfile2(JsonObject2 obj) {
        int status;
        latitude = "";
        longitude = "";
        userId = "";
        firstName = "";
        avatarUrl = "";
        division = "";
        freeppId = "";
        // Each optString call passes an empty-string default, so a missing key keeps the field at
        // the empty string set above.
        userId = obj.optString("id", "");
        freeppId = obj.optString("freepp_id", "");
        // In this optInt the default value, 0, comes first and the key second.
        userType = obj.optInt(0, "user_type");
        firstName = obj.optString("first_name", "");
        avatarUrl = obj.optString("avatar", "");
        obj.optString("clinic_groups", "");
        latitude = obj.optString("lat", "");
        longitude = obj.optString("long", "");
        division = obj.optString("division", "");
        obj.optString("current", "");
        DoctorJsonParser.INSTANCE.getClass();
        DoctorJsonParser.isTrue(obj.optString("allow_import_data", ""));
        Map<String, Object> map = obj.map;
        // A missing status or a JSON null gives 0; otherwise the value's string form is parsed, so
        // "3" gives 3 and a non-numeric value such as "abc" also falls back to 0.
        Object statusValue = map.get("status");
        if (statusValue == null || statusValue == JsonObject2.NULL) {
            status = 0;
        } else {
            try {
                status = Integer.parseInt(obj.optString("status", ""));
            } catch (Exception unused) {
                status = 0;
            }
        }
        this.status = status;
        // The relationship value is read as a string and parsed again as its own JSON object, and
        // only when it is present and non-empty; each flag defaults to false when its key is
        // absent.
        if (map.containsKey("relationship")) {
            try {
                String optString = obj.optString("relationship", "");
                if (!StringUtils.isEmpty(optString)) {
                    JsonObject2 jSONObject = new JsonObject2(optString);
                    this.authorized = jSONObject.optBoolean("authorize", false);
                    this.favorite = jSONObject.optBoolean("favorite", false);
                    this.stopMessage = jSONObject.optBoolean("stop_message", false);
                    this.requestAuthorize = jSONObject.optBoolean("request_authorize", false);
                    this.doctorHidden = jSONObject.optBoolean("doctor_is_hidden", false);
                    jSONObject.optString("application_number", "");
                    DoctorJsonParser doctorJsonParser = DoctorJsonParser.INSTANCE;
                    String optString2 = jSONObject.optString("is_member_contact", "");
                    doctorJsonParser.getClass();
                    // memberContact comes from DoctorJsonParser.isTrue on the string value, not
                    // from optBoolean like the flags above.
                    this.memberContact = DoctorJsonParser.isTrue(optString2);
                    DoctorJsonParser.isTrue(jSONObject.optString("unbind_flag", ""));
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    }
}
