/*
 * Turns one exam record's JSON into a model of body measurements. The constructor keeps the
 * birthday only when it is a valid date, reads the is_abnormal flag and the diabetes_status code,
 * and decodes extra_info into the BMI and fatr flags and the bmr and fatr values. It also collects
 * each object in the items array as an Item. getBMI, getHeight and getWeight then pick single
 * measurements from that list by exam item id. BMIObjectFactory.parseList builds one object for
 * each JSON object in an array.
 */
package com.gardatix.dho.mbr.model.examdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils;
import unnamed.ExamRecord;
import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.StringUtils;

public final class ExamBMIObject extends ExamRecord {
    public static final BMIObjectFactory Companion = new BMIObjectFactory();
    /**
     * Holds 0 until a non-empty extra_info is parsed, and -1 is passed as the fallback for a
     * missing key. Because isOverBMI tests for exactly 1, it reports false in both cases, and
     * overFATR follows the same rule.
     */
    private int overBMI;
    private int overFATR;
    private String birthday = "";
    private String extraInfo = "";
    private List<Item> items = new ArrayList<>();
    /**
     * -1.0 is both the starting value and the fallback passed to optDouble, so callers should read
     * it as "not supplied". It stays -1.0 when extra_info is empty or cannot be parsed.
     */
    private double bmrValue = -1.0;
    private double fatRValue = -1.0;
    /**
     * Filled from the diabetes_status key, with 0 passed as the fallback.
     */
    private int typeRange;
    private int outOfRange;

    public ExamBMIObject(JsonObject2 obj) {
        super(obj);
        // The raw value is stored first and cleared when DateUtils.isValidDateString rejects it, so
        // birthday is always either a valid date string or empty.
        String s = birthday = obj.optString("birthday", "");
        if (!DateUtils.isValidDateString(s)) {
            birthday = "";
        }
        typeRange = obj.optInt(0, "diabetes_status");
        outOfRange = obj.optInt(0, "is_abnormal");
        // This call must come after outOfRange is assigned, because a failed extra_info parse
        // copies outOfRange into overBMI.
        setExtraInfo(obj.optString("extra_info", ""));
        JsonArray jsonArray = obj.optJsonArray("items");
        // A missing items array leaves the list empty. Entries that are not JSON objects are
        // skipped, so an array of {…}, 5, {…} adds two Items.
        if (jsonArray != null) {
            List<Item> items = this.items;
            ArrayList<Item> list = new ArrayList<>();
            int size = jsonArray.values.size();
            for (int i = 0; i < size; i++) {
                JsonObject2 itemObject = jsonArray.optJsonObject(i);
                if (itemObject != null) {
                    list.add(new Item(itemObject));
                }
            }
            items.addAll(list);
        }
    }

    /**
     * Returns early on an empty string, which leaves the flags at 0 and both values at -1.0. Only
     * a successful parse marks the record as parsed through setParser.
     */
    private final void parserExtraInfo(String s) {
        if (s.length() == 0) {
            return;
        }
        try {
            JsonObject2 extra = new JsonObject2(s);
            overBMI = extra.optInt(-1, "is_abnormal_bmi");
            overFATR = extra.optInt(-1, "is_abnormal_fatr");
            bmrValue = extra.optDouble("bmr_value", -1.0);
            fatRValue = extra.optDouble("fatr_value", -1.0);
            setParser(true);
        } catch (Exception e) {
            // Unparsable extra info: fall back to defaults and the overall abnormal flag
            fatRValue = -1.0;
            bmrValue = -1.0;
            overBMI = outOfRange;
            e.printStackTrace();
        }
    }

    private final void setExtraInfo(String s) {
        parserExtraInfo(s);
        // Only the decoded fields are kept, and the raw extra_info text is never retained, so
        // extraInfo is always empty after construction.
        extraInfo = "";
    }

    /**
     * Returns the first item whose id, after StringUtils.trim, equals BMI. When none matches it
     * returns a new Item whose fields are all empty strings, so the result is never null.
     */
    public final Item getBMI() {
        if (!items.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                String examItemId = items.get(i).getExamItemId();
                if ("BMI".equals(StringUtils.trim(examItemId).toString())) {
                    return items.get(i);
                }
            }
        }
        return new Item();
    }

    public final String getBirthday() {
        return birthday;
    }

    public final double getBmrValue() {
        return bmrValue;
    }

    public final double getFatRValue() {
        return fatRValue;
    }

    /**
     * Uses the same scan as getBMI but matches 00002C-01, and returns an empty Item when no item
     * matches.
     */
    public final Item getHeight() {
        if (!items.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                String examItemId = items.get(i).getExamItemId();
                if ("00002C-01".equals(StringUtils.trim(examItemId).toString())) {
                    return items.get(i);
                }
            }
        }
        return new Item();
    }

    public final List<Item> getItems() {
        return items;
    }

    public final int getOutOfRange() {
        return outOfRange;
    }

    public final int getTypeRange() {
        return typeRange;
    }

    /**
     * Uses the same scan but matches 00002C-02.
     */
    public final Item getWeight() {
        if (!items.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                String examItemId = items.get(i).getExamItemId();
                if ("00002C-02".equals(StringUtils.trim(examItemId).toString())) {
                    return items.get(i);
                }
            }
        }
        return new Item();
    }

    /**
     * Only the code 1 counts, so 0, -1 or any other value gives false.
     */
    public final boolean isOutOfRange() {
        return 1 == outOfRange;
    }

    public final boolean isOverBMI() {
        return 1 == overBMI;
    }

    public final boolean isOverFATR() {
        return 1 == overFATR;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setBmrValue(double bmrValue) {
        this.bmrValue = bmrValue;
    }

    public final void setFatRValue(double fatRValue) {
        this.fatRValue = fatRValue;
    }

    /**
     * Replaces the list reference itself, so later lookups and getItems work on the caller's list.
     */
    public final void setItems(List<Item> items) {
        this.items = items;
    }

    public final void setOutOfRange(int outOfRange) {
        this.outOfRange = outOfRange;
    }

    public final void setTypeRange(int typeRange) {
        this.typeRange = typeRange;
    }

    public static final class BMIObjectFactory {
        /**
         * The array must be non-null because its values list is read directly. Each JSON-object
         * entry becomes one ExamBMIObject, in array order, and all other entries are dropped.
         */
        public static ArrayList<ExamBMIObject> parseList(JsonArray jsonArray) {
            ArrayList<ExamBMIObject> list = new ArrayList<>();
            int size = jsonArray.values.size();
            for (int i = 0; i < size; i++) {
                JsonObject2 itemObject = jsonArray.optJsonObject(i);
                if (itemObject != null) {
                    list.add(new ExamBMIObject(itemObject));
                }
            }
            return list;
        }
    }

    /**
     * One measurement, holding cu and si values together with their unit strings. Every field
     * defaults to an empty string, so an Item built with no arguments is a valid "not found"
     * result.
     */
    public static final class Item implements Serializable {
        public static final BMIItemCompanion Companion = new BMIItemCompanion();
        private String examItemId = "";
        private String cuValue = "";
        private String siValue = "";
        private String cuString = "";
        private String siString = "";
        private String noteCode1 = "";
        private String noteCode2 = "";

        public Item() {}

        public final String getCuString() {
            return cuString;
        }

        public final String getCuValue() {
            return cuValue;
        }

        /**
         * Branches on isSiValue in the same way as getDisplayValue, so the unit and the value
         * always come from the same pair of fields.
         */
        public final String getDisplayUnit() {
            if (isSiValue()) {
                return siString;
            }
            return cuString;
        }

        public final String getDisplayValue() {
            if (isSiValue()) {
                return siValue;
            }
            return cuValue;
        }

        public final String getExamItemId() {
            return examItemId;
        }

        public final String getSiString() {
            return siString;
        }

        public final String getSiValue() {
            return siValue;
        }

        // SI units are never selected; conventional units are always shown
        public final boolean isSiValue() {
            return false;
        }

        public final void setCuString(String cuString) {
            this.cuString = cuString;
        }

        public final void setCuValue(String cuValue) {
            this.cuValue = cuValue;
        }

        public final void setExamItemId(String examItemId) {
            this.examItemId = examItemId;
        }

        public final void setSiString(String siString) {
            this.siString = siString;
        }

        public final void setSiValue(String siValue) {
            this.siValue = siValue;
        }

        /**
         * Copies each field from its snake_case key, falling back to an empty string. For example,
         * an object with only exam_item_id still yields an Item whose other fields are all empty.
         */
        public Item(JsonObject2 obj) {
            this();
            examItemId = obj.optString("exam_item_id", "");
            cuValue = obj.optString("cu_value", "");
            siValue = obj.optString("si_value", "");
            cuString = obj.optString("cu_string", "");
            siString = obj.optString("si_string", "");
            noteCode1 = obj.optString("note_code_1", "");
            noteCode2 = obj.optString("note_code_2", "");
        }

        public static final class BMIItemCompanion {}
    }
}
