/*
 * Receives both outcomes for AskDoctorFragment. onError2 may show a fixed toast, and onFailure
 * reads a doctor out of a JSON response and removes that doctor from the fragment's list. After
 * the removal it sets the fragment's isPendingReload flag, rebinds the header and updates the
 * unread badge, in that order.
 */
package com.gardatix.dho.mbr.fragment;

import com.gardatix.dho.mbr.R;

import java.util.Map;

import unnamed.DoctorJsonParser;
import unnamed.DoctorListAdapter2;
import unnamed.ErrorCallback2;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.JsonParser2;
import unnamed.ToastUtil;
import unnamed.Intrinsics;

public final class AskDoctorCallback implements ErrorCallback2 {

    public final AskDoctorFragment fragment;

    public AskDoctorCallback(AskDoctorFragment askDoctorFragment) {
        this.fragment = askDoctorFragment;
    }

    @Override
    public void onError2(int errorCode, String errorMsg, boolean showError) {
        // The toast text is always the same string resource whatever errorCode and errorMsg hold,
        // and it appears only when showError is true.
        if (showError) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE,
                    fragment.getBaseActivity().getApplicationContext(),
                    fragment.getBaseActivity().getApplicationContext().getString(R.string.STR_MAIN_ACTIVITY_CHANGE_HIDING_DOCTOR_STATUS_FAILED));
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            // Only a top-level JSON object is accepted. A response such as [1] ends in the
            // JsonException below, which the catch prints, and nothing in the fragment changes.
            Object json = new JsonParser2(response).nextValue();
            if (!(json instanceof JsonObject2)) {
                String name = json.getClass().getName();
                throw new JsonException("Value " + json + " of type " + name + " cannot be converted to JSONObject");
            }
            Map<String, Object> values = ((JsonObject2) json).map;
            Object itemValue = values.get("item");
            // The JSON null sentinel is treated the same as a missing item key.
            if (itemValue == null || itemValue == JsonObject2.NULL) {
                itemValue = null;
            }
            JsonObject2 item;
            // An item that is not an object also becomes null.
            if (itemValue instanceof JsonObject2) {
                item = (JsonObject2) itemValue;
            } else {
                item = null;
            }
            Intrinsics.checkNotNull(item);
            // For a response like {"item":{"Doctor":{...}}}, doctorJson is the inner Doctor
            // object, which DoctorJsonParser turns into the entry to remove.
            JsonObject2 doctorJson = item.optJsonObject("Doctor");
            Intrinsics.checkNotNull(doctorJson);
            DoctorListAdapter2 adapter = fragment.doctorAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("doctorAdapter");
                // throw null raises a NullPointerException, so with no adapter set the method
                // stops before the header is touched; the catch below does not handle it.
                throw null;
            }
            adapter.removeItem(DoctorJsonParser.parseDoctor(doctorJson));
            fragment.isPendingReload = true;
            AskDoctorFragment.HeaderViewHolder headerViewHolder = fragment.headerViewHolder;
            if (headerViewHolder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("headerViewHolder");
                throw null;
            }
            fragment.bindHeader(headerViewHolder);
            fragment.updateUnreadBadge();
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }
}
