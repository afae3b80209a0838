/*
 * Holds one glucose exam reading parsed from a flat JSON object: cu and si value and unit strings,
 * a diabetes_status code, a plasma_glucose_status code and two note codes, all defaulting to empty
 * strings. The display and numeric accessors choose between the si and cu fields through isTypeSi,
 * and fall back to fixed unit labels when the stored unit is blank. getColorByPlasmaGlucoseStatus
 * maps the status code to a chart colour resource. GlucoseObjectFactory.parseList turns a JSON
 * array into a list of these objects.
 */
package com.gardatix.dho.mbr.model.examdata;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.ExamRecord;
import unnamed.FormatUtils;
import unnamed.JsonArray;
import unnamed.JsonObject2;
import unnamed.StringUtils;

public final class ExamGlucoseObject extends ExamRecord {
    public static final GlucoseObjectFactory Companion = new GlucoseObjectFactory();
    /**
     * Not filled from JSON. It stays false until setOutOfRangeValue is called.
     */
    private boolean isOutOfRangeValue;
    private String cuValue = "";
    private String siValue = "";
    private String siUom = "";
    private String cuUom = "";
    private String diabetesStatus = "";
    private String plasmaGlucoseStatus = "";
    private String noteCode1 = "";
    private String noteCode2 = "";

    public ExamGlucoseObject(JsonObject2 obj) {
        super(obj);
        cuValue = obj.optString("cu_value", "");
        siValue = obj.optString("si_value", "");
        cuUom = obj.optString("cu_uom", "");
        siUom = obj.optString("si_uom", "");
        diabetesStatus = obj.optString("diabetes_status", "");
        plasmaGlucoseStatus = obj.optString("plasma_glucose_status", "");
        noteCode1 = obj.optString("note_code_1", "");
        noteCode2 = obj.optString("note_code_2", "");
    }

    public final double cuValue() {
        return FormatUtils.parseDouble(cuValue);
    }

    /**
     * Parses the status with Integer.parseInt, so a non-integer such as the empty default throws
     * NumberFormatException. 0 maps to chart_glucose_FPG, 1 to chart_glucose_2hPG and 2 to
     * chart_glucose_RPG, while any other number, such as 5 or -1, maps to chart_glucose_default.
     */
    public final int getColorByPlasmaGlucoseStatus(Context context) {
        int parseInt = Integer.parseInt(plasmaGlucoseStatus);
        if (parseInt != 0) {
            if (parseInt != 1) {
                if (parseInt != 2) {
                    return ContextCompat.getColor(context, R.color.chart_glucose_default);
                }
                return ContextCompat.getColor(context, R.color.chart_glucose_RPG);
            }
            return ContextCompat.getColor(context, R.color.chart_glucose_2hPG);
        }
        return ContextCompat.getColor(context, R.color.chart_glucose_FPG);
    }

    public final String getCuUom() {
        return cuUom;
    }

    public final String getCuValue() {
        return cuValue;
    }

    public final String getDiabetesStatus() {
        return diabetesStatus;
    }

    /**
     * Returns the stored unit when it is not blank and a fixed label otherwise. On the cu branch,
     * a blank cu_uom yields Mg/dL and a non-blank one, such as mg/dl, is returned unchanged.
     */
    public final String getDisplayUnit() {
        if (isTypeSi()) {
            if (StringUtils.isBlank(siUom)) {
                return "mmol/L";
            }
            return siUom;
        }
        if (StringUtils.isBlank(cuUom)) {
            return "Mg/dL";
        }
        return cuUom;
    }

    /**
     * Uses Double.parseDouble, so an empty or non-numeric value throws NumberFormatException. For
     * example, cuValue 105 with a DecimalFormat pattern of 0.0 gives 105.0.
     */
    public final String getDisplayValue(DecimalFormat decimalFormat) {
        if (isTypeSi()) {
            return decimalFormat.format(Double.parseDouble(siValue));
        }
        return decimalFormat.format(Double.parseDouble(cuValue));
    }

    public final String getPlasmaGlucoseStatus() {
        return plasmaGlucoseStatus;
    }

    public final String getSiUom() {
        return siUom;
    }

    public final String getSiValue() {
        return siValue;
    }

    public final boolean isDiaBete() {
        return "1".equals(diabetesStatus);
    }

    public final boolean isOutOfRangeValue() {
        return isOutOfRangeValue;
    }

    // SI units are never selected; conventional units are always shown
    public final boolean isTypeSi() {
        return false;
    }

    /**
     * Has the same precondition as the colour lookup: the stored status must be an integer string,
     * or Integer.parseInt throws.
     */
    public final int plasmaGlucoseStatus() {
        return Integer.parseInt(plasmaGlucoseStatus);
    }

    public final void setCuUom(String cuUom) {
        this.cuUom = cuUom;
    }

    public final void setCuValue(String cuValue) {
        this.cuValue = cuValue;
    }

    public final void setDiabetesStatus(String diabetesStatus) {
        this.diabetesStatus = diabetesStatus;
    }

    public final void setOutOfRangeValue(boolean isOutOfRangeValue) {
        this.isOutOfRangeValue = isOutOfRangeValue;
    }

    public final void setPlasmaGlucoseStatus(String plasmaGlucoseStatus) {
        this.plasmaGlucoseStatus = plasmaGlucoseStatus;
    }

    public final void setSiUom(String siUom) {
        this.siUom = siUom;
    }

    public final void setSiValue(String siValue) {
        this.siValue = siValue;
    }

    public final double siValue() {
        return FormatUtils.parseDouble(siValue);
    }

    /**
     * The numeric form of the value that getDisplayValue formats, chosen by the same isTypeSi
     * test, so it always matches cuValue().
     */
    public final double value() {
        if (isTypeSi()) {
            return FormatUtils.parseDouble(siValue);
        }
        return FormatUtils.parseDouble(cuValue);
    }

    public static final class GlucoseObjectFactory {
        /**
         * The array must be non-null because its values list is read directly. Each JSON-object
         * entry becomes one ExamGlucoseObject, in order, and other entries are skipped.
         */
        public static ArrayList<ExamGlucoseObject> parseList(JsonArray jsonArray) {
            ArrayList<ExamGlucoseObject> list = new ArrayList<>();
            int size = jsonArray.values.size();
            for (int i = 0; i < size; i++) {
                JsonObject2 itemObject = jsonArray.optJsonObject(i);
                if (itemObject != null) {
                    list.add(new ExamGlucoseObject(itemObject));
                }
            }
            return list;
        }
    }
}
