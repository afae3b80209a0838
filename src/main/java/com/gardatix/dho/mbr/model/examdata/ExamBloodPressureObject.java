/*
 * Turns one exam record's JSON into a model holding a valid-or-empty birthday, diabetes_status and
 * chronic_renal_disease codes kept as strings, a medication int and a list of measurement Items.
 * getItemSys, getItemDia and getItemHeart pick single readings from that list by exam item id. The
 * two out-of-range flags are never read from JSON: they start false and change only through their
 * setters. BloodPressureObjectFactory.parseList builds one object for each JSON object in an
 * array.
 */
package com.gardatix.dho.mbr.model.examdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils;
import unnamed.ExamRecord;
import unnamed.JsonArray;
import unnamed.JsonObject2;
import unnamed.StringUtils;

public final class ExamBloodPressureObject extends ExamRecord {
    public static final BloodPressureObjectFactory Companion = new BloodPressureObjectFactory();
    /**
     * Neither flag is filled by the constructor. Both stay false until setOutOfRangeValueHeart or
     * setOutOfRangeValueSysDia is called.
     */
    private boolean isOutOfRangeValueHeart;
    private boolean isOutOfRangeValueSysDia;
    private String birthday = "";
    /**
     * Both codes are kept as raw strings. isDiaBete and chronicRenalDisease are true only for
     * exactly "1", so "01" or " 1" count as false, and so does the empty default.
     */
    private String diabetesStatus = "";
    private String chronicRenalDisease = "";
    private List<Item> items = new ArrayList<>();
    /**
     * Read with 0 as the fallback, and isMedication is true only when the value is 1.
     */
    private int medication;

    public ExamBloodPressureObject(JsonObject2 obj) {
        super(obj);
        // The raw birthday is stored and then cleared when DateUtils.isValidDateString rejects it, so
        // the field is either a valid date string or empty.
        String s = birthday = obj.optString("birthday", "");
        if (!DateUtils.isValidDateString(s)) {
            birthday = "";
        }
        diabetesStatus = obj.optString("diabetes_status", "");
        chronicRenalDisease = obj.optString("chronic_renal_disease", "");
        medication = obj.optInt(0, "medication");
        JsonArray jsonArray = obj.optJsonArray("items");
        // A missing items array leaves the list empty, and array entries that are not JSON objects
        // are skipped.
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
     * Shares the field's name but returns a boolean, which is true only when the stored code is
     * the string 1.
     */
    public final boolean chronicRenalDisease() {
        return "1".equals(chronicRenalDisease);
    }

    public final String getBirthday() {
        return birthday;
    }

    /**
     * Returns the first item whose id, after StringUtils.trim, is 00002C-07, or a new empty Item
     * when none matches, so the result is never null. getItemHeart and getItemSys do the same for
     * 00002C-04 and 00002C-06.
     */
    public final Item getItemDia() {
        if (!items.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if ("00002C-07".equals(StringUtils.trim(items.get(i).getExamItemId()).toString())) {
                    return items.get(i);
                }
            }
        }
        return new Item();
    }

    public final Item getItemHeart() {
        if (!items.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if ("00002C-04".equals(StringUtils.trim(items.get(i).getExamItemId()).toString())) {
                    return items.get(i);
                }
            }
        }
        return new Item();
    }

    public final Item getItemSys() {
        if (!items.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if ("00002C-06".equals(StringUtils.trim(items.get(i).getExamItemId()).toString())) {
                    return items.get(i);
                }
            }
        }
        return new Item();
    }

    public final List<Item> getItems() {
        return items;
    }

    public final boolean isDiaBete() {
        return "1".equals(diabetesStatus);
    }

    public final boolean isMedication() {
        return 1 == medication;
    }

    public final boolean isOutOfRangeValueHeart() {
        return isOutOfRangeValueHeart;
    }

    public final boolean isOutOfRangeValueSysDia() {
        return isOutOfRangeValueSysDia;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Swaps in the caller's list reference, and every later item lookup reads that list.
     */
    public final void setItems(List<Item> items) {
        this.items = items;
    }

    public final void setOutOfRangeValueHeart(boolean isOutOfRangeValueHeart) {
        this.isOutOfRangeValueHeart = isOutOfRangeValueHeart;
    }

    public final void setOutOfRangeValueSysDia(boolean isOutOfRangeValueSysDia) {
        this.isOutOfRangeValueSysDia = isOutOfRangeValueSysDia;
    }

    public static final class BloodPressureObjectFactory {
        /**
         * The array must be non-null because its values list is read directly. Each JSON-object
         * entry becomes one ExamBloodPressureObject, in order, and other entries are dropped.
         */
        public static ArrayList<ExamBloodPressureObject> parseList(JsonArray jsonArray) {
            ArrayList<ExamBloodPressureObject> list = new ArrayList<>();
            int size = jsonArray.values.size();
            for (int i = 0; i < size; i++) {
                JsonObject2 itemObject = jsonArray.optJsonObject(i);
                if (itemObject != null) {
                    list.add(new ExamBloodPressureObject(itemObject));
                }
            }
            return list;
        }
    }

    /**
     * One reading, holding cu and si values and their unit strings, all defaulting to empty
     * strings, so an empty Item means "not found".
     */
    public static final class Item implements Serializable {
        public static final BloodPressureItemCompanion Companion = new BloodPressureItemCompanion();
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
         * Picks siValue or cuValue by isSiValue. No matching unit getter exists here, so callers
         * read getCuString or getSiString directly.
         */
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
         * Copies each field from its snake_case key with an empty-string fallback. For example, an
         * object holding only exam_item_id 00002C-06 yields an Item with every value empty.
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

        public static final class BloodPressureItemCompanion {}
    }
}
