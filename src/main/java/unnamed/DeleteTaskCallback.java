/*
 * Task that stores a doctor list parsed from the response string and then stores the doctors of
 * the fragment's ownerDHOId. doInBackground always returns null, and onPostExecute and onCancelled
 * do nothing, so the task's only effect is the two save calls.
 */
package unnamed;

import com.gardatix.dho.mbr.fragment.AskDoctorFragment;

public final class DeleteTaskCallback implements TaskLauncher.TaskCallback { @Override
  public final Object doInBackground(Object... params) {
    AskDoctorFragment askDoctorFragment = this.fragment;
    Object[] objArr = params;
    Intrinsics.checkNotNullParameter(objArr, "params");
    try {
      DoctorJsonParser doctorJsonParser = DoctorJsonParser.INSTANCE;
      doctorJsonParser.getClass();
      DoctorJsonParser.saveDoctors(this.message, true);
      DoctorClinicHelper doctorClinicHelper = DoctorClinicHelper.INSTANCE;
      String ownerDhoId = askDoctorFragment.ownerDHOId;
      // A null ownerDHOId reaches the throw below, and the catch swallows it. The doctors from
      // message stay saved and the call still returns null.
      if (ownerDhoId != null) {
        doctorClinicHelper.getClass();
        DoctorClinicHelper.saveOwnerDoctors(ownerDhoId);
        return null;
      }
      Intrinsics.throwUninitializedPropertyAccessException("ownerDHOId");
      throw null;
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }public DeleteTaskCallback(String message, AskDoctorFragment fragment) {
    this.message = message;
    this.fragment = fragment;
  }
  
  @Override
  public final void onCancelled() {}
  
  @Override
  public final void onPostExecute(Object obj) {}
  
  public final String message;
  public final AskDoctorFragment fragment;
}
