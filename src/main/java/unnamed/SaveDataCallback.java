// Answer of DataProtectionDialog's saveDataImport request: on success the member keeps the confirmed name and id, the dialog is marked saved and closes; a failure hides the loader and shows the error.
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.model.MemberObject;

public final class SaveDataCallback implements ErrorCallback2 {
    public final DataProtectionDialog dialog;
    public final String fullName;
    public final String idNumber;

    public SaveDataCallback(DataProtectionDialog dialog, String fullName, String idNumber) {
        this.dialog = dialog;
        this.fullName = fullName;
        this.idNumber = idNumber;
    }

    @Override
    public void onFailure(String response) {
        dialog.showLoading(null);
        MemberObject member = HealthyApplication.getInstance().member;
        if (member != null) {
            member.setFullName(fullName);
            member.setNationalId(idNumber);
            String birthDate = dialog.getBirthDate();
            if (birthDate != null) {
                member.setBirthdate(birthDate);
            }
            HealthyApplication.getInstance().setMember(member);
        }
        // dismiss reports the saved flag to the dialog's listener.
        dialog.setSaved(true);
        dialog.dismiss();
    }

    @Override
    public void onError2(int code, String message, boolean showToast) {
        dialog.showLoading(null);
        if (showToast) {
            ToastUtil.showErrorToast(dialog.activity, code, message);
        }
    }
}
