/*
 * Holds one store record: the clinic and store ids come from the caller, and the remaining fields
 * are read from a JSON object.
 */
package unnamed;

public final class StoreInfo {
    public final String clinicId;
    public final String id;
    public final String image;
    public final String nameEn;
    public final String nameTc;
    public final String storeId;

    public StoreInfo(String clinicId, String storeId, JsonObject2 jsonObject) {
        // Only the two ids are null-checked; jsonObject is used without a check.
        Intrinsics.checkNotNullParameter(clinicId, "clinicId");
        Intrinsics.checkNotNullParameter(storeId, "storeId");
        this.clinicId = clinicId;
        this.storeId = storeId;
        // Each key that is absent falls back to the default passed here, so these fields take
        // their text from the object or from that default.
        this.id = jsonObject.optString("id", "");
        this.nameTc = jsonObject.optString("name_tc", "");
        this.nameEn = jsonObject.optString("name_en", "");
        this.image = jsonObject.optString("image", "");
    }
}
