/*
 * Handles the response to an area-data request for ExamDataManager. onError2 only tells the
 * listener about the error. onFailure parses the body as JSON, loads areas_data into the manager,
 * turns item_areas into a list of unit conversions and parses items_data into exam groups. It then
 * applies the saved unit type and reports success, or, when no unit type is saved, reports a retry
 * and opens the unit type popup. Any JsonException while parsing ends in callback.onError.
 */
package com.gardatix.dho.mbr.exam;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

import java.util.ArrayList;

import unnamed.ContactKey;
import unnamed.DoctorJsonParser;
import unnamed.ErrorCallback2;
import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.JsonParser2;
import unnamed.StringUtils;

public final class AreaDataCallback implements ErrorCallback2 {
    public final ExamDataManager.ExamLoadListener callback;
    public final ExamDataManager state;
    public final BaseActionBarActivity activity;

    public AreaDataCallback(BaseActionBarActivity activity, ExamDataManager.ExamLoadListener callback, ExamDataManager state) {
        this.callback = callback;
        this.state = state;
        this.activity = activity;
    }

    @Override
    public final void onError2(int errorCode, String errorMessage, boolean isResultSuccess) {
        // A null listener here means the error is not reported to anyone.
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public final void onFailure(String errorCorrect) {
        try {
            JsonParser2 jsonParser2 = new JsonParser2(errorCorrect);
            Object value = jsonParser2.nextValue();
            // A top-level value that is not an object raises a JsonException, which the outer
            // catch turns into callback.onError.
            if (!(value instanceof JsonObject2)) {
                String typeName = value.getClass().getName();
                throw new JsonException("Value " + value + " of type " + typeName + " cannot be converted to JSONObject");
            }
            JsonObject2 obj = (JsonObject2) value;

            Object rawData = obj.map.get("data");
            JsonObject2 data = null;
            // data stays null when the key is absent, holds JSON null, or is not an object.
            if (rawData != null && rawData != JsonObject2.NULL) {
                data = (rawData instanceof JsonObject2) ? (JsonObject2) rawData : null;
            }
            if (data == null) {
                throw new JsonException("Value for data cannot be converted to JSONObject");
            }

            JsonObject2 areasData = data.optJsonObject("areas_data");
            this.state.loadAreas(areasData);
            JsonObject2 itemsAreasObject = data.optJsonObject("items_areas_data");
            JsonArray itemAreasData = itemsAreasObject != null ? itemsAreasObject.optJsonArray("item_areas") : null;
            ArrayList areas = new ArrayList();
            if (itemAreasData != null) {
                try {
                    // lets the compiler accept the catch below
                    if (false) {
                        throw (JsonException) null;
                    }
                    int size = itemAreasData.values.size();
                    for (int i = 0; i < size; i++) {
                        JsonObject2 itemObject = itemAreasData.getJsonObject(i);
                        // Each entry is carried in a ContactKey: title holds area_code, subtitle
                        // holds exam_item_code and note holds unit, with "" for any missing field.
                        ContactKey item = new ContactKey(0);
                        item.title = "";
                        item.subtitle = "";
                        item.note = "";
                        item.title = itemObject.optString("area_code", "");
                        item.subtitle = itemObject.optString("exam_item_code", "");
                        item.note = itemObject.optString("unit", "");
                        areas.add(item);
                    }
                } catch (JsonException ex) {
                    ex.printStackTrace();
                }
            }
            this.state.unitConversions = areas;

            JsonArray itemsData = data.optJsonArray("items_data");
            DoctorJsonParser.parseExamGroups(itemsData);
            String unitType = ExamDataManager.getExamTypeUnit();
            // A non-empty unit type applies the conversions at once. An empty one asks the
            // listener to retry and lets the user pick from state.areas.
            if (!StringUtils.isEmpty(unitType)) {
                this.state.applyUnitConversions(unitType);
                this.callback.onSuccess();
            } else {
                this.callback.onRetry();
                this.state.showUnitTypePopup(this.activity, unitType, this.state.areas, this.callback);
            }
        } catch (JsonException e) {
            e.printStackTrace();
            this.callback.onError();
        }
    }
}
