/*
 * Models one health service entry parsed from JSON, with its per-user setting, latest exam and
 * weight readings, and reference items for exams and diabetes. HealthServiceParser.parseList
 * builds the items and nests ServiceSetting, LastExam, LastWeight and ReferExamItem objects inside
 * them; string fields default to empty strings, so missing keys leave blanks rather than nulls.
 * The getters then choose among the parsed data. The setting's diabete flag picks which reference
 * list is returned, a non-blank setting name overrides the item's localized names, and
 * settingStatus plus the setting's birthday decide whether the service is disabled.
 */
package unnamed;

import com.gardatix.dho.mbr.model.AlarmObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class HealthServiceItem implements Serializable {
    public LastExam lastExam;
    public LastWeight lastWeight;
    public String healthServiceCode;
    public String healthServiceId;

    public String serviceNameEn;
    public String serviceNameVi;
    public String serviceNameSc;
    public String serviceNameTc;
    /**
     * Reference items for regular exams. Null when the JSON has no refer_exam_items array.
     */
    public ArrayList<ReferExamItem> referExamItems;

    /**
     * Reference items for diabetes. Null when the JSON has no refer_diabete_items array.
     */
    public ArrayList referDiabeteItems;

    public String serviceType;
    public ServiceSetting setting;
    /**
     * Raw setting_status string; isDisabled treats only the exact value "1" as set up.
     */
    public String settingStatus;

    /**
     * Returns the diabetes list when a setting exists and its diabete flag is "1", otherwise the
     * exam list. Either list may be null if its JSON array was missing.
     */
    public final ArrayList getItems() {
        ServiceSetting serviceSetting = this.setting;
        boolean alarmEnabled = false;
        if (serviceSetting != null ? serviceSetting.isAlarmEnabled() : false) {
            alarmEnabled = true;
        }
        if (alarmEnabled) {
            return this.referDiabeteItems;
        }
        return this.referExamItems;
    }

    /**
     * A setting with a non-blank name wins over the item's own names. Otherwise the name for the
     * current app language is used, and any language other than simplified Chinese, traditional
     * Chinese or Vietnamese falls back to English.
     */
    public final String getServiceName() {
        ServiceSetting serviceSetting = this.setting;
        if (serviceSetting != null && !StringUtils.isBlank(serviceSetting.getServiceName())) {
            ServiceSetting serviceSetting2 = this.setting;
            Intrinsics.checkNotNull(serviceSetting2);
            return serviceSetting2.getServiceName();
        }
        if (LanguageUtils.isSimplifiedChinese()) {
            return this.serviceNameSc;
        }
        if (LanguageUtils.isTraditionalChinese()) {
            return this.serviceNameTc;
        }
        if (LanguageUtils.isVietnamese()) {
            return this.serviceNameVi;
        }
        return this.serviceNameEn;
    }

    /**
     * Maps serviceType to a MeasureType and decides by its ordinal. Ordinals 0 to 2 are enabled
     * when settingStatus is "1". Ordinals 3 to 5 also need a non-blank birthday in the setting.
     * Any other ordinal throws AppRuntimeException, and a code with no MeasureType counts as
     * enabled.
     */
    public final boolean isDisabled() {
        String str = this.serviceType;
        MeasureType.factory.getClass();
        MeasureType fromCode = ((MeasureType.Factory) null).fromCode(str);
        if (fromCode != null) {
            int ordinal = fromCode.ordinal();
            if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
                if (ordinal != 3 && ordinal != 4 && ordinal != 5) {
                    throw new AppRuntimeException();
                }
                if ("1".equals(this.settingStatus)) {
                    ServiceSetting serviceSetting = this.setting;
                    String birthday = null;
                    if(serviceSetting != null) {
                        birthday = serviceSetting.birthday;
                    }
                    // ServiceSetting already blanks birthdays that fail date validation, so this
                    // blank check also rejects unparseable dates.
                    if (birthday != null && !StringUtils.isBlank(birthday)) {
                        return false;
                    }
                }
            } else if ("1".equals(this.settingStatus)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Identity rests on the service id alone, compared ignoring case, so items with ids "A1" and
     * "a1" are equal. The parser always sets a non-null id.
     */
    @Override
    public boolean equals(Object other) {
        return (other instanceof HealthServiceItem) && this.healthServiceId.equalsIgnoreCase(((HealthServiceItem) other).healthServiceId);
    }

    @Override
    public int hashCode() {
        int h = 0;
        for (int i = 0; i < this.healthServiceId.length(); ) {
            int cp = this.healthServiceId.codePointAt(i);
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
    }

    public static final class HealthServiceParser {
        /**
         * Walks the array by index and skips entries that are not objects, so the result can be
         * shorter than the input. An empty array yields an empty list.
         */
        public static ArrayList parseList(JsonArray array) {
            ArrayList result = new ArrayList();
            int length = array.values.size();
            for (int index = 0; index < length; index++) {
                JsonObject2 jsonObject = array.getObject(index);
                if (jsonObject != null) {
                    HealthServiceItem item = new HealthServiceItem();
                    item.healthServiceId = "";
                    item.serviceType = "";
                    item.healthServiceCode = "";
                    item.serviceNameEn = "";
                    item.serviceNameVi = "";
                    item.serviceNameSc = "";
                    item.serviceNameTc = "";
                    item.settingStatus = "";
                    item.healthServiceId = jsonObject.optString("m_health_service_id", "");
                    item.serviceType = jsonObject.optString("service_type", "");
                    item.healthServiceCode = jsonObject.optString("health_service_id", "");
                    item.serviceNameEn = jsonObject.optString("service_name_en", "");
                    item.serviceNameVi = jsonObject.optString("service_name_vi", "");
                    item.serviceNameSc = jsonObject.optString("service_name_sc", "");
                    item.serviceNameTc = jsonObject.optString("service_name_tc", "");
                    item.settingStatus = jsonObject.optString("setting_status", "");
                    jsonObject.optInt(0, "price");
                    jsonObject.optInt(0, "recurring_payment");

                    // Nested objects are optional. setting, last_exam and last_weight_item are
                    // each built only when present; otherwise the matching field stays null.
                    JsonObject2 settingObject = jsonObject.optJsonObject("setting");
                    if (settingObject != null) {
                        item.setting = new ServiceSetting(settingObject);
                    }
                    JsonObject2 lastExamObject = jsonObject.optJsonObject("last_exam");
                    if (lastExamObject != null) {
                        LastExam exam = new LastExam();
                        exam.cuValue = "";
                        exam.glucoseStatus = "";
                        exam.cuValue = lastExamObject.optString("cu_value", "");
                        exam.glucoseStatus = lastExamObject.optString("plasma_glucose_status", "");
                        item.lastExam = exam;
                    }
                    JsonObject2 lastWeightObject = jsonObject.optJsonObject("last_weight_item");
                    if (lastWeightObject != null) {
                        LastWeight weight = new LastWeight();
                        weight.cuValue = "";
                        weight.cuValue = lastWeightObject.optString("cu_value", "");
                        item.lastWeight = weight;
                    }
                    // Each reference array becomes its own list of ReferExamItem, skipping
                    // non-object entries. Both arrays use the same item format.
                    JsonArray referExamArray = jsonObject.optJsonArray("refer_exam_items");
                    if (referExamArray != null) {
                        ArrayList<ReferExamItem> referList = new ArrayList<>();
                        int refLength = referExamArray.values.size();
                        for (int refIndex = 0; refIndex < refLength; refIndex++) {
                            JsonObject2 refObject = referExamArray.getObject(refIndex);
                            if (refObject != null) {
                                referList.add(new ReferExamItem(refObject));
                            }
                        }
                        item.referExamItems = referList;
                    }
                    JsonArray referDiabeteArray = jsonObject.optJsonArray("refer_diabete_items");
                    if (referDiabeteArray != null) {
                        ArrayList<ReferExamItem> diabeteList = new ArrayList<>();
                        int diabeteLength = referDiabeteArray.values.size();
                        for (int diabeteIndex = 0; diabeteIndex < diabeteLength; diabeteIndex++) {
                            JsonObject2 diabeteObject = referDiabeteArray.getObject(diabeteIndex);
                            if (diabeteObject != null) {
                                diabeteList.add(new ReferExamItem(diabeteObject));
                            }
                        }
                        item.referDiabeteItems = diabeteList;
                    }
                    result.add(item);
                }
            }
            return result;
        }
    }

    /**
     * Latest exam reading: the cu_value string and the plasma glucose status string.
     */
    public static final class LastExam implements Serializable {
        public String cuValue;
        public String glucoseStatus;
    }

    public static final class LastWeight implements Serializable {
        public String cuValue;
    }

    /**
     * Reference item read from one JSON object. Each kept field is an empty string when its key is
     * missing.
     */
    public static final class ReferExamItem implements Serializable {
        public String cuUom = "";
        public String cusiFactor = "";
        public String cusiOperand = "";
        public String itemCode = "";
        public String siRange = "";
        public String siUom = "";

        public ReferExamItem(JsonObject2 jsonObject) {
            this.itemCode = jsonObject.optString("item_code", "");
            this.cusiFactor = jsonObject.optString("cusi_factor", "");
            this.cusiOperand = jsonObject.optString("cusi_operand", "");
            this.cuUom = jsonObject.optString("cu_uom", "");
            this.siUom = jsonObject.optString("si_uom", "");
            jsonObject.optString("cu_range", "");
            this.siRange = jsonObject.optString("si_range", "");
        }
    }

    /**
     * Per-user configuration read from the nested setting object. Every string field starts as an
     * empty string, so absent keys leave it blank rather than null.
     */
    public static final class ServiceSetting implements Serializable {
        public String alarmStatus = "";
        public String alarmValues = "";
        public ArrayList alarmObjects;
        public String bloodGlucose = "";
        public String birthday = "";
        public String chronicRenalDisease = "";
        public String diabete = "";
        public String hypertension = "";
        public String lungProblem = "";
        public String medication = "";
        public String recurringPayment = "";
        public String serviceNameEn = "";
        public String serviceNameVi = "";
        public String serviceNameSc = "";
        public String serviceNameTc = "";
        public String smoking = "";
        public String timesWeek = "";

        public ServiceSetting() {
        }

        public ServiceSetting(JsonObject2 jsonObject) {
            this.diabete = jsonObject.optString("diabete", "");
            this.chronicRenalDisease = jsonObject.optString("chronic_renal_disease", "");
            this.hypertension = jsonObject.optString("hypertension", "");
            this.birthday = jsonObject.optString("birthday", "");
            DateUtils.INSTANCE.getClass();
            // An invalid birthday is replaced by an empty string, so callers only need a blank
            // check to know whether a usable date exists.
            if (!DateUtils.isValidDateString(this.birthday)) {
                this.birthday = "";
            }
            this.serviceNameEn = jsonObject.optString("service_name_en", "");
            this.serviceNameVi = jsonObject.optString("service_name_vi", "");
            this.serviceNameSc = jsonObject.optString("service_name_sc", "");
            this.serviceNameTc = jsonObject.optString("service_name_tc", "");
            this.bloodGlucose = jsonObject.optString("blood_glucose", "");
            this.alarmValues = jsonObject.optString("alarm_values", "");
            this.timesWeek = jsonObject.optString("times_week", "");
            this.alarmStatus = jsonObject.optString("alarm_status", "");
            this.medication = jsonObject.optString("medication", "");
            this.recurringPayment = jsonObject.optString("recurring_payment", "");
            this.smoking = jsonObject.optString("smoking", "");
            this.lungProblem = jsonObject.optString("lung_problem", "");
        }

        /**
         * Parses alarmValues as a JSON array of AlarmObject entries and caches the list. It parses
         * again whenever the cache is null or empty and alarmValues is not blank, skipping
         * non-object entries. If the value is not an array or the JSON is malformed, the error is
         * caught and printed, and whatever list is cached is returned, which may be null or empty.
         */
        public final List<AlarmObject> getAlarmObjects() {
            Collection alarmList = this.alarmObjects;
            if ((alarmList == null || alarmList.isEmpty()) && !StringUtils.isBlank(this.alarmValues)) {
                try {
                    Object value = new JsonParser2(this.alarmValues).nextValue();
                    if (value instanceof JsonArray) {
                        List<Object> values = ((JsonArray) value).values;
                        this.alarmObjects = new ArrayList();
                        int length = values.size();
                        for (int index = 0; index < length; index++) {
                            Object item = null;
                            if (index >= 0 && index < values.size()) {
                                item = values.get(index);
                            }
                            JsonObject2 jsonObject = item instanceof JsonObject2 ? (JsonObject2) item : null;
                            if (jsonObject != null) {
                                ArrayList alarms = this.alarmObjects;
                                Intrinsics.checkNotNull(alarms);
                                alarms.add(new AlarmObject(jsonObject));
                            }
                        }
                    } else {
                        StringBuilder sb = new StringBuilder("Value ");
                        sb.append(value);
                        sb.append(" of type ");
                        sb.append(value.getClass().getName());
                        sb.append(" cannot be converted to JSONArray");
                        // The message names the offending value and its class; the catch below
                        // only prints it, and the cache is left as it was.
                        throw new JsonException(sb.toString());
                    }
                } catch (JsonException e) {
                    e.printStackTrace();
                }
            }
            return this.alarmObjects;
        }

        /**
         * Uses the same language order as the item's getServiceName, with no further fallback: a
         * blank localized name is returned as is.
         */
        public final String getServiceName() {
            if (LanguageUtils.isSimplifiedChinese()) {
                return this.serviceNameSc;
            }
            if (LanguageUtils.isTraditionalChinese()) {
                return this.serviceNameTc;
            }
            if (LanguageUtils.isVietnamese()) {
                return this.serviceNameVi;
            }
            return this.serviceNameEn;
        }

        /**
         * True only for the exact string "1" in diabete; a blank or any other value counts as off.
         */
        public final boolean isAlarmEnabled() {
            return "1".equals(this.diabete);
        }

        /**
         * True when diabete is neither "0" nor "1", which includes the blank default.
         */
        public final boolean isAlarmStatusInvalid() {
            if (!"0".equals(this.diabete) && !"1".equals(this.diabete)) {
                return true;
            }
            return false;
        }

        /**
         * Applies the same two-value check to bloodGlucose, so a blank value is also invalid.
         */
        public final boolean isBloodGlucoseInvalid() {
            if (!"0".equals(this.bloodGlucose) && !"1".equals(this.bloodGlucose)) {
                return true;
            }
            return false;
        }
    }
}
