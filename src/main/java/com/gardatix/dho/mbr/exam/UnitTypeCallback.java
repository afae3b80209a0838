/*
 * Handles the result of saving a chosen unit type. The error path shows a toast and calls onError.
 * onFailure stores the unit type under "exam_type_unit", applies the conversions to the manager
 * and only then calls onSuccess, so the listener always sees the converted state.
 */
package com.gardatix.dho.mbr.exam;

import android.app.Activity;

import unnamed.ErrorCallback2;
import unnamed.SharedPrefs;
import unnamed.ToastUtil;

public final class UnitTypeCallback implements ErrorCallback2 {
    public final Activity activity;
    public final ExamDataManager.ExamLoadListener callback;
    public final ExamDataManager state;
    public final String unitType;

    public UnitTypeCallback(Activity activity, ExamDataManager.ExamLoadListener callback, ExamDataManager state, String unitType) {
        this.activity = activity;
        this.callback = callback;
        this.state = state;
        this.unitType = unitType;
    }

    @Override
    public final void onError2(int code, String message, boolean unused) {
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, "Save unit type failed");
        callback.onError();
    }

    @Override
    public final void onFailure(String string) {
        SharedPrefs.putString("exam_type_unit", this.unitType);
        state.applyUnitConversions(this.unitType);
        callback.onSuccess();
    }
}
