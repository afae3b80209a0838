/*
 * Holds one exam record built from a JSON object: top-level exam fields, doctor and relationship
 * details, and a list of ExamItem entries whose numeric strings are normalized while parsing. The
 * JSON constructor fills every field. Missing string keys become empty strings and missing flags
 * stay false. formatItemValue later finds an item by id and passes its cu and si values to
 * ExamDataManager for display. compareTo orders records by parsed exam date, then by creation
 * timestamp.
 */
package unnamed;

import com.gardatix.dho.mbr.exam.ExamDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class ExamResult implements Comparable<ExamResult>, Serializable {
    public String examId = "";
    public String clinicId = "";
    public String examName = "";
    public String examDate = "";
    public String isReported = "";
    public String createdDate = "";
    public String updatedDate = "";
    public String examUnit = "";
    public String nRange = "";
    public String applicationNumber = "";
    public String doctorId = "";
    public String doctorFirstName = "";
    /**
     * One entry per element of the exam_items array, in array order; the JSON constructor replaces
     * this list rather than appending to the initial one.
     */
    public ArrayList<ExamItem> examItems = new ArrayList<>();
    /**
     * These flags and numbers keep their Java defaults unless the doctor or relationship objects
     * below supply them.
     */
    public boolean isLifecareExam;
    public boolean allowImportData;
    public int userType;
    public boolean unbindFlag;
    public int vipStatus;

    @Override
    public int compareTo(ExamResult examResult) {
        Date examDate = DateUtils.INSTANCE.parseServerDate(this.examDate);

        Date examDate2 = DateUtils.INSTANCE.parseServerDate(examResult.examDate);
        // Exam dates are parsed by DateUtils for both sides, so ordering follows the parsed Date
        // values rather than the raw strings.
        int compareTo = examDate.compareTo(examDate2);
        // On an exact date tie the creation timestamps decide; equal timestamps give 0.
        if (compareTo == 0) {
            // createdDate must trim to a decimal long such as 12345, or Long.parseLong throws
            // NumberFormatException.
            long parseLong = Long.parseLong(StringUtils.trim(this.createdDate).toString());
            long parseLong2 = Long.parseLong(StringUtils.trim(examResult.createdDate).toString());
            compareTo = Long.compare(parseLong, parseLong2);
        }
        return compareTo;
    }

    /**
     * Scans examItems in order and formats only the first item whose examItemId matches itemCode
     * ignoring case, passing unitType, displayMode and that item's cu and si value and string pairs to
     * ExamDataManager.formatDisplayValue. No match, an empty list or a null itemCode
     * (equalsIgnoreCase with null is false) all return an empty string.
     */
    public final String formatItemValue(int displayMode, String itemCode, String unitType) {
        Intrinsics.checkNotNullParameter(unitType, "unitType");
        Iterator it = this.examItems.iterator();
        while (it.hasNext()) {
            ExamItem examItem = (ExamItem) it.next();
            if (examItem.examItemId.equalsIgnoreCase(itemCode)) {
                ExamDataManager examDataManager = ExamDataManager.instance;
                String cuValue = examItem.cuValue;
                String cuString = examItem.cuString;
                String siValue = examItem.siValue;
                String siString = examItem.siString;
                examDataManager.getClass();
                return ExamDataManager.formatDisplayValue(unitType, cuValue, displayMode, cuString, siValue, siString);
            }
        }
        return "";
    }

    public ExamResult() {
    }

    public ExamResult(JsonObject2 jSONObject) {
        JsonObject2 jsonObject;
        this.examId = jSONObject.optString("id", "");
        this.clinicId = jSONObject.optString("clinic_id", "");
        jSONObject.optString("m_id", "");
        this.examUnit = jSONObject.optString("exam_unit", "");
        this.examDate = jSONObject.optString("exam_date", "");
        DoctorJsonParser.INSTANCE.getClass();
        // is_lifecare_exam is read as a string and turned into a boolean by
        // DoctorJsonParser.isTrue, as are the allow_import_data and unbind_flag keys below.
        this.isLifecareExam = DoctorJsonParser.isTrue(jSONObject.optString("is_lifecare_exam", ""));
        this.examName = jSONObject.optString("exam_name", "");
        this.isReported = jSONObject.optString("is_reported", "");
        this.createdDate = jSONObject.optString("created_date", "");
        this.updatedDate = jSONObject.optString("updated_date", "");
        jSONObject.optString("en_string", "");
        jSONObject.optString("en_value", "");
        jSONObject.optString("en_unit", "");
        this.nRange = jSONObject.optString("nrange", "");
        JsonObject2 optJsonObject = jSONObject.optJsonObject("doctor");
        JsonObject2 optJsonObject2 = jSONObject.optJsonObject("relationship");
        // Doctor fields are only set when a doctor object exists; otherwise allowImportData,
        // userType, doctorId and doctorFirstName keep their defaults.
        if (optJsonObject != null) {
            this.allowImportData = DoctorJsonParser.isTrue(optJsonObject.optString("allow_import_data", ""));
            this.userType = optJsonObject.optInt(0, "user_type");
            this.doctorId = optJsonObject.optString("id", "");
            this.doctorFirstName = optJsonObject.optString("first_name", "");
            // A top-level relationship object wins; the relationship nested inside doctor is used
            // only when the top-level one is missing, so with neither present unbindFlag,
            // vipStatus and applicationNumber keep their defaults.
            if (optJsonObject2 == null) {
                optJsonObject2 = optJsonObject.optJsonObject("relationship");
            }
        }
        if (optJsonObject2 != null) {
            this.unbindFlag = DoctorJsonParser.isTrue(optJsonObject2.optString("unbind_flag", ""));
            this.vipStatus = optJsonObject2.optInt(0, "vip_status");
            this.applicationNumber = optJsonObject2.optString("application_number", "");
        }
        // Replacing the list means a record built from JSON holds only the items from this object.
        this.examItems = new ArrayList<>();
        JsonArray optJsonArray = jSONObject.optJsonArray("exam_items");
        if (optJsonArray != null) {
            int length = optJsonArray.values.size();
            for (int i = 0; i < length; i++) {
                jsonObject = optJsonArray.getObject(i);
                // Every field is set to an empty string before reading, so a null array element
                // still yields an all-empty item and examItems always ends up the same size as the
                // JSON array.
                ExamItem examItem = new ExamItem();
                examItem.cuValue = "";
                examItem.cuString = "";
                examItem.siValue = "";
                examItem.siString = "";
                examItem.examItemId = "";
                examItem.enValue = "";
                examItem.enUnit = "";
                examItem.enString = "";
                examItem.preferredUnit = "";
                if (jsonObject != null) {
                    examItem.examItemId = jsonObject.optString("exam_item_id", "");
                    examItem.cuString = jsonObject.optString("cu_string", "");
                    String optVal = jsonObject.optString("cu_value", "");
                    examItem.cuValue = optVal;
                    // A non-empty value is normalized by normalizeNumber, parsed to double,
                    // formatted with NumberFormats.DEFAULT and stripped of commas, so a
                    // formatter output like 1,234.5 is stored as 1234.5; an empty value skips all
                    // this and stays empty.
                    if (!StringUtils.isEmpty(optVal)) {
                        examItem.cuValue = ExamDataManager.normalizeNumber(examItem.cuValue);
                        examItem.cuValue = StringUtils.replace(NumberFormats.DEFAULT.format(FormatUtils.parseDouble(examItem.cuValue)), ",", "");
                    }
                    examItem.siString = jsonObject.optString("si_string", "");
                    String optVal2 = jsonObject.optString("si_value", "");
                    examItem.siValue = optVal2;
                    // Same normalization as cuValue, applied only when si_value is non-empty.
                    if (!StringUtils.isEmpty(optVal2)) {
                        examItem.siValue = ExamDataManager.normalizeNumber(examItem.siValue);
                        examItem.siValue = StringUtils.replace(NumberFormats.DEFAULT.format(FormatUtils.parseDouble(examItem.siValue)), ",", "");
                    }
                    examItem.enUnit = jsonObject.optString("en_unit", "");
                    examItem.enString = jsonObject.optString("en_string", "");
                    String optVal3 = jsonObject.optString("en_value", "");
                    examItem.enValue = optVal3;
                    // Same normalization again for en_value, so all three numeric forms share one
                    // textual format.
                    if (!StringUtils.isEmpty(optVal3)) {
                        examItem.enValue = ExamDataManager.normalizeNumber(examItem.enValue);
                        examItem.enValue = StringUtils.replace(NumberFormats.DEFAULT.format(FormatUtils.parseDouble(examItem.enValue)), ",", "");
                    }
                    // Read from the key prefered_unit exactly as spelled; any other spelling in
                    // the JSON leaves preferredUnit empty.
                    examItem.preferredUnit = jsonObject.optString("prefered_unit", "");
                }
                this.examItems.add(examItem);
            }
        }
    }

    /**
     * One result line of an exam, holding paired value and string fields for the cu, si and en
     * forms, a preferred unit and the examItemId used for lookup and equality.
     */
    public static final class ExamItem implements Serializable {
        public String examItemId = "";
        public String cuValue = "";
        public String cuString = "";
        public String siValue = "";
        public String siString = "";
        public String enValue = "";
        public String enUnit = "";
        public String enString = "";
        public String preferredUnit = "";

        // Items are considered equal when they refer to the same exam item id
        @Override
        public final boolean equals(Object object) {
            // Any other type, including null, compares unequal because instanceof fails.
            if (object instanceof ExamItem) {
                return Intrinsics.areEqual(this.examItemId, ((ExamItem) object).examItemId);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Seeds with cuValue's hash times 31, folds in cuString, siValue, siString,
            // examItemId, enValue, enUnit and enString in that order through
            // ResultHelpers.combineHash with 31, then adds preferredUnit's hash; every field is
            // non-null by default, so hashCode on them needs no null check.
            int hashCode = this.cuValue.hashCode();
            return this.preferredUnit.hashCode() +
                    ResultHelpers.combineHash(
                            ResultHelpers.combineHash(
                                    ResultHelpers.combineHash(
                                            ResultHelpers.combineHash(
                                                    ResultHelpers.combineHash(
                                                            ResultHelpers.combineHash(
                                                                    ResultHelpers.combineHash(hashCode * 31, 31, this.cuString),
                                                                    31, this.siValue),
                                                            31, this.siString),
                                                    31, this.examItemId),
                                            31, this.enValue),
                                    31, this.enUnit),
                            31, this.enString);
        }
    }
}
