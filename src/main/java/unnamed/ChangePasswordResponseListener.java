/*
 * Handles the reply to the request that ChangePasswordCallback sends. onFailure receives the
 * response body: it reads the doctor block, shows the success toast, and then either logs out or
 * opens a DataProtectionDialog backed by ForceLogoutCallback. The dialog opens only on a first
 * login where data import is allowed and no application number exists yet. onError reports the
 * problem and unlocks the buttons that ChangePasswordCallback disabled.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ChangePasswordActivity;

public final class ChangePasswordResponseListener implements ErrorCallback {
    public final ChangePasswordActivity activity;

    public ChangePasswordResponseListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String responseData) {
        // These defaults stay in place when the body can't be parsed or has no data.doctor, which
        // sends the flow to the plain logout below.
        String applicationNumber = "";
        String doctorId = "";
        String firstName = "";
        boolean importData = false;
        JsonObject2 doctor;
        JsonObject2 data;
        Object root;
        try {
            root = new JsonParser2(responseData).nextValue();
            if (!(root instanceof JsonObject2)) {
                String type = root.getClass().getName();
                throw new JsonException("Value " + root + " of type " + type + " cannot be converted to JSONObject");
            }
            JsonObject2 obj = (JsonObject2) root;
            // A JSON null under data is treated the same as a missing key.
            Object dataValue = obj.map.get("data");
            if (dataValue == null || dataValue == JsonObject2.NULL) {
                dataValue = null;
            }
            data = dataValue instanceof JsonObject2 ? (JsonObject2) dataValue : null;
            if (data != null) {
                JsonObject2 doctor2 = data.optJsonObject("doctor");
                if (doctor2 != null) {
                    doctor = doctor2;

                    importData = doctor.optBoolean("allow_import_data", false);
                    doctorId = doctor.optString("id", "");
                    firstName = doctor.optString("first_name", "");

                    JsonObject2 relationshipJson = doctor.optJsonObject("relationship");
                    // A missing relationship object gives an empty application number, and an
                    // empty number is what lets the import dialog appear.
                    applicationNumber = relationshipJson == null ? "" : relationshipJson.optString("application_number", "");
                }
            }
        } catch (JsonException exception) {
            exception.printStackTrace();
        }
        ToastUtil.showToast(this.activity, activity.getResources().getString(R.string.STR_TOAST_SUCCESS), 0);
        ChangePasswordActivity changePasswordActivity = this.activity;
        // Example: with firstLogin true and a body where allow_import_data is true and
        // relationship.application_number is absent, the dialog opens with doctor.id and
        // doctor.first_name. Any other mix logs out directly.
        if (changePasswordActivity.firstLogin && importData && StringUtils.isEmpty(applicationNumber)) {
            BaseActionBarActivity.showProgress((BaseActionBarActivity)changePasswordActivity, null);
            DataProtectionDialog.ResultListener forceLogoutCallback = new ForceLogoutCallback(changePasswordActivity);
            new DataProtectionDialog((BaseActionBarActivity)changePasswordActivity, doctorId, firstName, forceLogoutCallback).show();
        } else {
            SessionManager.INSTANCE.logout(changePasswordActivity, 3, 1, "change password", "change password success", changePasswordActivity.loadingDialog);
        }
    }

    @Override
    public void onError(int code, String message, boolean cancelled) {
        BaseActionBarActivity.showProgress((BaseActionBarActivity)this.activity, null);
        // The four listed codes get no toast here; every other code goes to showErrorToast.
        switch (code) {
            case 17042018:
            case 18042018:
            case 19042018:
            case 20042018: {
                break;
            }
            default: {
                ToastUtil.showErrorToast(ToastUtil.INSTANCE, this.activity, code, message);
            }
        }
        // Runs for every code, undoing the lock set in ChangePasswordCallback.onHashedPair so the
        // user can try again.
        ((ChangePasswordBinding) this.activity.getBinding()).btnOk.setEnabled(true);
        ((ChangePasswordBinding) this.activity.getBinding()).btnNoActive.setEnabled(true);
        ((ChangePasswordBinding) this.activity.getBinding()).btnActive.setEnabled(true);
    }
}
