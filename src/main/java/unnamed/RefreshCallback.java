// Told when DoctorClinicHelper.refreshDoctorContacts has finished writing the doctor's contact rows, or failed to.
package unnamed;

public interface RefreshCallback {
    void onSuccess();

    void onFailure();
}
