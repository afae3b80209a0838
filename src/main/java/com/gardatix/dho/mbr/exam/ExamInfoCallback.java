/*
 * Handles the reply to ExamDataManager.fetchExamAreaGroup and decides the next loading step.
 * onFailure parses the body, stores the last exam name and area unit, then either prompts for an
 * area group, reports group 1 as in development, or continues with fetchExamTemplate. Transport
 * errors only reach onError.
 */
package com.gardatix.dho.mbr.exam;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

import unnamed.ErrorCallback2;
import unnamed.Intrinsics;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.JsonParser2;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public final class ExamInfoCallback implements ErrorCallback2 {
    public final ExamDataManager.ExamLoadListener listener;
    public final ExamDataManager manager;
    public final BaseActionBarActivity activity;

    public ExamInfoCallback(BaseActionBarActivity activity, ExamDataManager.ExamLoadListener listener, ExamDataManager manager) {
        this.listener = listener;
        this.manager = manager;
        this.activity = activity;
    }

    /**
     * Receives the raw response body. A root that is not a JSON object, or any JsonException, ends
     * in onError.
     */
    @Override
    public final void onFailure(String rawResponse) {
        try {
            // Parse JSON response
            JsonParser2 parser = new JsonParser2(rawResponse);
            Object root = parser.parse();
            JsonObject2 rootObj;
            if (root instanceof JsonObject2) {
                rootObj = (JsonObject2) root;
            } else {
                String className = root.getClass().getName();
                throw new JsonException("Value " + root + " of type " + className + " cannot be converted to JSONObject");
            }

            // A missing, JSON-null or non-object data field ends loading with onError before any
            // state changes.
            Object rawData = rootObj.map.get("data");
            if (!(rawData instanceof JsonObject2)) {
                listener.onError();
                return;
            }

            JsonObject2 dataObj = null;
            if (!(rawData == JsonObject2.NULL || rawData == null)) {
                if (rawData instanceof JsonObject2) {
                    dataObj = (JsonObject2) rawData;
                }
            }
            Intrinsics.checkNotNull(dataObj);

            // Extract exam_name
            JsonObject2 lastExamObj = dataObj.optJsonObject("last_exam");
            // Without a last_exam object the stored exam name becomes empty text.
            manager.examName = lastExamObj != null ? lastExamObj.optString("exam_name", "") : "";

            // Resolve current area
            String currentArea = dataObj.optString("current_area", "");
            String areaUnit;
            // Only m and i are kept; anything else is stored as m, as in
            // ExamDataManager.loadAreas.
            if ("m".equals(currentArea) || "i".equals(currentArea)) {
                areaUnit = currentArea;
            } else {
                areaUnit = "m";
            }

            if (!StringUtils.isEmpty(areaUnit)) {
                SharedPrefs.putString("exam_type_unit", areaUnit);
            }

            String areaGroup = dataObj.optString("current_area_group", "");
            // An empty or 0 group means none has been chosen yet. The listener is told first, then
            // the prompt dialog opens, and the template is not fetched.
            if (StringUtils.isEmpty(areaGroup) || "0".equals(StringUtils.trim(areaGroup).toString())) {
                listener.onAreaGroupSelected();
                manager.showAreaGroupDialog(activity, listener);
                return;
            }

            // Save area group
            SharedPrefs.putString("area_group", areaGroup);

            // Group 1 is saved but stops with a toast and onDeveloping instead of loading
            // templates.
            if ("1".equals(StringUtils.trim(areaGroup).toString())) {
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_CHOOSE_AREA_GROUP_DEVELOPING));
                listener.onDeveloping();
                return;
            }

            ExamDataManager.fetchExamTemplate(activity, listener, manager);
        } catch (JsonException e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    /**
     * Request-level failures ignore the code and message and only call onError when a listener is
     * present.
     */
    @Override
    public final void onError2(int errorCode, String errorMessage, boolean fatal) {
        if (listener != null) {
            listener.onError();
        }
    }
}
