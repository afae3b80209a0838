/*
 * Turns two JSON arrays into two item lists, one item per element. An element whose getJsonObject
 * call throws JsonException is logged and skipped, so a list can be shorter than its array.
 * BoRangeItem has no fields, so the bo list only counts the elements that were read. Each pl item
 * takes its value and normal fields from its element.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 範圍區間數值列表
 */
public final class RangeValueLists {
    public final ArrayList<BoRangeItem> boRangeList;
    public final ArrayList<PlRangeItem> plRangeList;

    public RangeValueLists(JsonArray boArray, JsonArray plArray) {

        this.boRangeList = new ArrayList<>();
        this.plRangeList = new ArrayList<>();

        int boCount = boArray.values.size();
        for (int i = 0; i < boCount; i++) {
            try {
                JsonObject2 jsonObj = boArray.getJsonObject(i);
                BoRangeItem rangeObj = new BoRangeItem();
                jsonObj.optString("bo_range_value", "");
                jsonObj.optString("bo_range_label", "");
                jsonObj.optInt(0, "normal_value");
                boRangeList.add(rangeObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int plCount = plArray.values.size();
        for (int i = 0; i < plCount; i++) {
            try {
                JsonObject2 jsonObj = plArray.getJsonObject(i);
                PlRangeItem rangeObj = new PlRangeItem();
                // A missing key gives an empty string.
                rangeObj.value = jsonObj.optString("pl_range_value", "");
                jsonObj.optString("pl_range_label", "");
                // The default comes first here, so a missing "normal_value" gives 0.
                rangeObj.normal = jsonObj.optInt(0, "normal_value");
                plRangeList.add(rangeObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final class BoRangeItem {

    }

    public static final class PlRangeItem {

        public String value;
        public int normal;
    }

}
