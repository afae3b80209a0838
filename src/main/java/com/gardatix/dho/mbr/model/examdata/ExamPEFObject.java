/*
 * Parses one exam record's JSON into a model holding a valid-or-empty birthday, a
 * plasma_glucose_status string, the is_abnormal flag, the raw extra_info text and a list of
 * measurement Items. The pefr and esv values live inside extra_info and are decoded lazily.
 * getPefr and getEstimatedStandardValue call parserExtraInfo before returning, and it parses only
 * while the record's parser flag is unset. getHeight, getWeight and getPFM pick single items by
 * exam item id, and PEFObjectFactory.parseList builds one object for each JSON object in an array.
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

public final class ExamPEFObject extends ExamRecord {
    public static final PEFObjectFactory Companion = new PEFObjectFactory();
    private String birthday = "";
    private String plasmaGlucoseStatus = "";
    private String extraInfo = "";
    private List<Item> items = new ArrayList<>();
    private int outOfRange;
    /**
     * Both values start empty in the constructor and are filled from extra_info by the first
     * getter call that parses it successfully.
     */
    private String pefr;
    private String estimatedStandardValue;

    public ExamPEFObject(JsonObject2 obj) {
        super(obj);
        String s = birthday = obj.optString("birthday", "");
        if (!DateUtils.isValidDateString(s)) {
            birthday = "";
        }
        plasmaGlucoseStatus = obj.optString("plasma_glucose_status", "");
        outOfRange = obj.optInt(0, "is_abnormal");
        // The raw text is kept here so that decoding can wait until pefr or esv is first
        // requested.
        extraInfo = obj.optString("extra_info", "");
        JsonArray jsonArray = obj.optJsonArray("items");
        // A missing items array leaves the list empty, and entries that are not JSON objects are
        // skipped.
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
        // Until a lazy parse succeeds, getPefr and getEstimatedStandardValue return these empty
        // strings.
        pefr = "";
        estimatedStandardValue = "";
    }

    // Parses the extra info lazily, only once
    private final void parserExtraInfo() {
        // Skips all work once setParser(true) has run, or when extraInfo is empty. The flag is set
        // only after a successful parse, so invalid JSON is parsed again, and its stack trace
        // printed again, on every getter call.
        if (!isParser() && extraInfo.length() != 0) {
            try {
                JsonObject2 extra = new JsonObject2(extraInfo);
                // Keys missing from extra_info give empty strings. For example, {"pefr":"420"}
                // sets pefr to 420 and leaves estimatedStandardValue empty.
                pefr = extra.optString("pefr", "");
                estimatedStandardValue = extra.optString("esv", "");
                setParser(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final String getBirthday() {
        return birthday;
    }

    /**
     * Triggers the lazy parse first, so the first call may overwrite any value stored earlier
     * through setEstimatedStandardValue.
     */
    public final String getEstimatedStandardValue() {
        parserExtraInfo();
        return estimatedStandardValue;
    }

    public final Item getHeight() {
        if (!items.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if ("00002C-01".equals(StringUtils.trim(items.get(i).getExamItemId()).toString())) {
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

    /**
     * Returns the first item whose id, after StringUtils.trim, equals PFM, or a new empty Item
     * when none matches, so the result is never null. getHeight and getWeight scan in the same way
     * for 00002C-01 and 00002C-02.
     */
    public final Item getPFM() {
        if (!items.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if ("PFM".equals(StringUtils.trim(items.get(i).getExamItemId()).toString())) {
                    return items.get(i);
                }
            }
        }
        return new Item();
    }

    public final String getPefr() {
        parserExtraInfo();
        return pefr;
    }

    public final String getPlasmaGlucoseStatus() {
        return plasmaGlucoseStatus;
    }

    public final Item getWeight() {
        if (!items.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if ("00002C-02".equals(StringUtils.trim(items.get(i).getExamItemId()).toString())) {
                    return items.get(i);
                }
            }
        }
        return new Item();
    }

    public final boolean isOutOfRange() {
        // Only the code 1 counts as out of range, so the fallback 0 and any other value give
        // false.
        return 1 == outOfRange;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * A value set here before the first getter call is replaced when that call parses a non-empty
     * extraInfo, and setPefr behaves the same way.
     */
    public final void setEstimatedStandardValue(String estimatedStandardValue) {
        this.estimatedStandardValue = estimatedStandardValue;
    }

    /**
     * Replaces the list reference, so getHeight, getWeight and getPFM then search the caller's
     * list.
     */
    public final void setItems(List<Item> items) {
        this.items = items;
    }

    public final void setOutOfRange(int outOfRange) {
        this.outOfRange = outOfRange;
    }

    public final void setPefr(String pefr) {
        this.pefr = pefr;
    }

    public final void setPlasmaGlucoseStatus(String plasmaGlucoseStatus) {
        this.plasmaGlucoseStatus = plasmaGlucoseStatus;
    }

    public static final class PEFObjectFactory {
        /**
         * The array must be non-null because its values list is read directly. Each JSON-object
         * entry becomes one ExamPEFObject, in order, and other entries are dropped.
         */
        public static ArrayList<ExamPEFObject> parseList(JsonArray jsonArray) {
            ArrayList<ExamPEFObject> list = new ArrayList<>();
            int size = jsonArray.values.size();
            for (int i = 0; i < size; i++) {
                JsonObject2 itemObject = jsonArray.optJsonObject(i);
                if (itemObject != null) {
                    list.add(new ExamPEFObject(itemObject));
                }
            }
            return list;
        }
    }

    /**
     * One measurement, holding cu and si values and their unit strings, with no display helpers.
     * Callers choose between the cu and si fields themselves, and an Item whose fields are all
     * empty means "not found".
     */
    public static final class Item implements Serializable {
        public static final PEFItemCompanion Companion = new PEFItemCompanion();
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

        public final String getExamItemId() {
            return examItemId;
        }

        public final String getSiString() {
            return siString;
        }

        public final String getSiValue() {
            return siValue;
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
         * Copies each field from its snake_case key with an empty-string fallback, so keys missing
         * from the JSON leave that field empty.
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

        public static final class PEFItemCompanion {}
    }
}
