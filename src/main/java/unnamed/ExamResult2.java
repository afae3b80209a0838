/*
 * Holds an exam result parsed from a JSON object, with its cu, si and en values normalized and
 * reformatted as plain numbers. Each non-blank value goes through ExamDataManager.normalizeNumber,
 * is parsed as a double, and is formatted with the shared NumberFormats.DEFAULT. Commas are
 * then stripped, while blank values stay blank. compareTo orders results by parsed exam date and
 * breaks ties by the digits of the creation date.
 */
package unnamed;

import com.gardatix.dho.mbr.exam.ExamDataManager;

public final class ExamResult2 implements Comparable<ExamResult2> {
    public String createdDate = "";
    public String cuString = "";
    public String cuValue = "";
    public String enValue = "";
    public String nRange = "";

    public String examDate = "";
    public String examItemId = "";
    public String examName = "";
    public String siString = "";
    public String siValue = "";

    public ExamResult2(JsonObject2 jsonObject) {
        jsonObject.optString("exam_id", "");
        this.examItemId = jsonObject.optString("exam_item_id", "");
        this.examName = jsonObject.optString("exam_name", "");
        this.examDate = jsonObject.optString("exam_date", "");
        this.createdDate = jsonObject.optString("created_date", "");
        this.cuString = jsonObject.optString("cu_string", "");
        String optString = jsonObject.optString("cu_value", "");
        this.cuValue = optString;
        // Example: if the formatter renders 1234.5 as "1,234.5", the stored value becomes
        // "1234.5". Stripping the comma keeps the string readable as a plain number.
        if (!StringUtils.isBlank(optString)) {
            ExamDataManager.instance.getClass();
            String normalizeNumber = ExamDataManager.normalizeNumber(this.cuValue);
            this.cuValue = normalizeNumber;
            String format = NumberFormats.DEFAULT.format(FormatUtils.parseDouble(normalizeNumber));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            this.cuValue = StringUtils.replace(format, ",", "");
        }
        this.siString = jsonObject.optString("si_string", "");
        String optString2 = jsonObject.optString("si_value", "");
        this.siValue = optString2;
        if (!StringUtils.isBlank(optString2)) {
            ExamDataManager.instance.getClass();
            String normalizeNumber2 = ExamDataManager.normalizeNumber(this.siValue);
            this.siValue = normalizeNumber2;
            String format2 = NumberFormats.DEFAULT.format(FormatUtils.parseDouble(normalizeNumber2));
            Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
            this.siValue = StringUtils.replace(format2, ",", "");
        }
        jsonObject.optString("en_unit", "");
        jsonObject.optString("en_string", "");
        String optString3 = jsonObject.optString("en_value", "");
        this.enValue = optString3;
        if (!StringUtils.isBlank(optString3)) {
            ExamDataManager.instance.getClass();
            this.enValue = ExamDataManager.normalizeNumber(this.enValue);
            String format3 = NumberFormats.DEFAULT.format(FormatUtils.parseDouble(this.enValue));
            Intrinsics.checkNotNullExpressionValue(format3, "format(...)");
            this.enValue = StringUtils.replace(format3, ",", "");
        }
        // nrange is kept as the raw string, with no normalization.
        this.nRange = jsonObject.optString("nrange", "");
    }

    @Override
    public final int compareTo(ExamResult2 other) {
        DateUtils.INSTANCE.getClass();
        int compareTo = DateUtils.parseServerDate(this.examDate).compareTo(DateUtils.parseServerDate(other.examDate));
        if (compareTo == 0) {
            return Long.compare(createdDigits(this.createdDate), createdDigits(other.createdDate));
        }
        return compareTo;
    }

    private static long createdDigits(String date) {
        String digits = StringUtils.stripNonDigits(date).toString();
        return digits.isEmpty() ? 0L : Long.parseLong(digits);
    }
}
