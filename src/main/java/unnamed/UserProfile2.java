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
        return Intrinsics.areEqual(this.userId, userProfile2.userId)
                || (!StringUtils.isEmpty(this.freeppId) && Intrinsics.areEqual(this.freeppId, userProfile2.freeppId));
    }

    public UserProfile2(JsonObject2 json) {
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
        userId = json.optString("id", "");
        freeppId = json.optString("freepp_id", "");
        // In this optInt the default value, 0, comes first and the key second.
        userType = json.optInt(0, "user_type");
        firstName = json.optString("first_name", "");
        avatarUrl = json.optString("avatar", "");
        json.optString("clinic_groups", "");
        latitude = json.optString("lat", "");
        longitude = json.optString("long", "");
        division = json.optString("division", "");
        json.optString("current", "");
        DoctorJsonParser.INSTANCE.getClass();
        DoctorJsonParser.isTrue(json.optString("allow_import_data", ""));
        Map<String, Object> map = json.map;
        // A missing status or a JSON null gives 0; otherwise the value's string form is parsed, so
        // "3" gives 3 and a non-numeric value such as "abc" also falls back to 0.
        Object statusValue = map.get("status");
        if (statusValue == null || statusValue == JsonObject2.NULL) {
            status = 0;
        } else {
            try {
                status = Integer.parseInt(json.optString("status", ""));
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
                String relationshipText = json.optString("relationship", "");
                if (!StringUtils.isEmpty(relationshipText)) {
                    JsonObject2 relationship = new JsonObject2(relationshipText);
                    this.authorized = relationship.optBoolean("authorize", false);
                    this.favorite = relationship.optBoolean("favorite", false);
                    this.stopMessage = relationship.optBoolean("stop_message", false);
                    this.requestAuthorize = relationship.optBoolean("request_authorize", false);
                    this.doctorHidden = relationship.optBoolean("doctor_is_hidden", false);
                    relationship.optString("application_number", "");
                    DoctorJsonParser doctorJsonParser = DoctorJsonParser.INSTANCE;
                    String memberContactText = relationship.optString("is_member_contact", "");
                    doctorJsonParser.getClass();
                    // memberContact comes from DoctorJsonParser.isTrue on the string value, not
                    // from optBoolean like the flags above.
                    this.memberContact = DoctorJsonParser.isTrue(memberContactText);
                    DoctorJsonParser.isTrue(relationship.optString("unbind_flag", ""));
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    }
}
