/*
 * Builds one temperature exam record from a JSON object. The constructor reads the birthday, range
 * type, abnormal flag and the cu and si value and text fields, then passes the extra_info text to
 * a parser that fills the device fields. Every string field starts empty, and missing keys fall
 * back to an empty string or 0, so no getter returns null. The Companion turns a JSON array into a
 * list of these records.
 */
package com.gardatix.dho.mbr.model.examdata;

import java.util.ArrayList;

import unnamed.DateUtils;
import unnamed.ExamRecord;
import unnamed.Intrinsics;
import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject2;

public final class ExamTemperatureObject extends ExamRecord {
    public static final Companion Companion = new Companion();

    private String birthday = "";

    public final String getBirthday() {
        return this.birthday;
    }

    public final void setBirthday(String birthday) {
        Intrinsics.checkNotNullParameter(birthday, "<set-?>");
        this.birthday = birthday;
    }

    private String cuRangeDevice = "";

    private String cuString = "";

    private String cuUomDevice = "";

    private String cuValue = "";

    private String extraInfo = "";
    /**
     * Taken from is_abnormal. isOutOfRange counts only the value 1 as out of range, so 0, 2 or any
     * other number reads as in range.
     */
    private int outOfRange = 0;

    private String siRangeDevice = "";

    private String siString = "";

    private String siUomDevice = "";

    private String siValue = "";

    private String typeDevice = "";
    /**
     * Taken from diabetes_status, and 0 when the key is absent.
     */
    private int typeRange = 0;

    public final String getCuRangeDevice() {
        return this.cuRangeDevice;
    }

    public final void setCuRangeDevice(String cuRangeDevice) {
        Intrinsics.checkNotNullParameter(cuRangeDevice, "<set-?>");
        this.cuRangeDevice = cuRangeDevice;
    }

    public final String getCuString() {
        return this.cuString;
    }

    public final void setCuString(String cuString) {
        Intrinsics.checkNotNullParameter(cuString, "<set-?>");
        this.cuString = cuString;
    }

    public final String getCuUomDevice() {
        return this.cuUomDevice;
    }

    public final void setCuUomDevice(String cuUomDevice) {
        Intrinsics.checkNotNullParameter(cuUomDevice, "<set-?>");
        this.cuUomDevice = cuUomDevice;
    }

    public final String getCuValue() {
        return this.cuValue;
    }

    public final void setCuValue(String cuValue) {
        Intrinsics.checkNotNullParameter(cuValue, "<set-?>");
        this.cuValue = cuValue;
    }

    public final int getOutOfRange() {
        return this.outOfRange;
    }

    public final void setOutOfRange(int outOfRange) {
        this.outOfRange = outOfRange;
    }

    public final String getSiRangeDevice() {
        return this.siRangeDevice;
    }

    public final void setSiRangeDevice(String siRangeDevice) {
        Intrinsics.checkNotNullParameter(siRangeDevice, "<set-?>");
        this.siRangeDevice = siRangeDevice;
    }

    public final String getSiString() {
        return this.siString;
    }

    public final void setSiString(String siString) {
        Intrinsics.checkNotNullParameter(siString, "<set-?>");
        this.siString = siString;
    }

    public final String getSiUomDevice() {
        return this.siUomDevice;
    }

    public final void setSiUomDevice(String siUomDevice) {
        Intrinsics.checkNotNullParameter(siUomDevice, "<set-?>");
        this.siUomDevice = siUomDevice;
    }

    public final String getSiValue() {
        return this.siValue;
    }

    public final void setSiValue(String siValue) {
        Intrinsics.checkNotNullParameter(siValue, "<set-?>");
        this.siValue = siValue;
    }

    public final String getTypeDevice() {
        return this.typeDevice;
    }

    public final void setTypeDevice(String typeDevice) {
        Intrinsics.checkNotNullParameter(typeDevice, "<set-?>");
        this.typeDevice = typeDevice;
    }

    public final int getTypeRange() {
        return this.typeRange;
    }

    public final void setTypeRange(int typeRange) {
        this.typeRange = typeRange;
    }

    public final boolean isOutOfRange() {
        return 1 == this.outOfRange;
    }

    private final void parserExtraInfo(String extraInfo) {
        // Empty text skips parsing, so the five device fields keep their empty defaults from
        // construction.
        if (extraInfo.length() == 0) {
            return;
        }
        try {
            // If this parse throws JsonException, the catch below only prints it, so the record is
            // still built with empty device fields.
            JsonObject2 jsonObject = new JsonObject2(extraInfo);
            this.typeDevice = jsonObject.optString("device_type", "");
            this.cuRangeDevice = jsonObject.optString("cu_range_device", "");
            this.siRangeDevice = jsonObject.optString("si_range_device", "");
            this.cuUomDevice = jsonObject.optString("cu_uom_device", "");
            this.siUomDevice = jsonObject.optString("si_uom_device", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Device details are taken from the extra info; the raw text itself is not kept.
    private final void setExtraInfo(String extraInfo) {
        parserExtraInfo(extraInfo);
        this.extraInfo = "";
    }

    public ExamTemperatureObject(JsonObject2 jsonObject) {
        super(jsonObject);
        Intrinsics.checkNotNullParameter(jsonObject, "obj");
        String optString = jsonObject.optString("birthday", "");
        this.birthday = optString;
        DateUtils.INSTANCE.getClass();
        // A birthday that DateUtils rejects is reset to empty, so callers get either a string that
        // passed the check or an empty string.
        if (!DateUtils.isValidDateString(optString)) {
            this.birthday = "";
        }
        // optInt takes the default first and the key second, so a missing diabetes_status or
        // is_abnormal gives 0.
        this.typeRange = jsonObject.optInt(0, "diabetes_status");
        this.outOfRange = jsonObject.optInt(0, "is_abnormal");
        this.cuValue = jsonObject.optString("cu_value", "");
        this.siValue = jsonObject.optString("si_value", "");
        this.cuString = jsonObject.optString("cu_string", "");
        this.siString = jsonObject.optString("si_string", "");
        // A missing extra_info gives an empty string, which the parser treats as nothing to read.
        setExtraInfo(jsonObject.optString("extra_info", ""));
    }

    public static final class Companion {
        public static ArrayList parseList(JsonArray jsonArray) {
            ArrayList arrayList = new ArrayList();
            // Entries for which getJsonObject yields null are skipped. The list can therefore be
            // shorter than the array, and it is empty for an empty array.
            int length = jsonArray.values.size();
            for (int i = 0; i < length; i++) {
                JsonObject2 jsonObject = jsonArray.getJsonObject(i);
                if (jsonObject != null) {
                    arrayList.add(new ExamTemperatureObject(jsonObject));
                }
            }
            return arrayList;
        }
    }
}
