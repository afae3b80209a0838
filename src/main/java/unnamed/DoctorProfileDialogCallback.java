/*
 * Reacts to the authorisation flow on the doctor profile screen. onStart and onFinish only call
 * showProgress on the activity. onComplete marks the profile as changed, refreshes the popup
 * menu's authorise state from the current doctor's name, archived and deleted flags, updates the
 * stop-message button, and finally calls showProgress with null.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;
import com.gardatix.dho.mbr.dialog.PopupMenuDoctorProfile;

public final class DoctorProfileDialogCallback implements DoctorClinicHelper.AuthorizeListener {
   public final DoctorProfileActivity activity;

   public DoctorProfileDialogCallback(DoctorProfileActivity activity) {
      this.activity = activity;
   }

   /**
    * Requires popupMenu and doctor to be initialised: a null popupMenu throws the
    * uninitialised-property exception and a null doctor fails the not-null check. profileUpdated
    * is set before these checks, so it stays true even if they throw.
    */
   @Override
   public final void onComplete(boolean authorized) {
      DoctorProfileActivity activity = this.activity;
      activity.profileUpdated = true;
      PopupMenuDoctorProfile popupMenu = activity.popupMenuDoctorProfile;
      if (popupMenu == null) {
         Intrinsics.throwUninitializedPropertyAccessException("popupMenuDoctorProfile");
         throw null;
      }
      HealthRecord2 doctor = activity.doctor;
      Intrinsics.checkNotNull(doctor);
      boolean archived = doctor.archived;
      HealthRecord2 doctorForName = activity.doctor;
      Intrinsics.checkNotNull(doctorForName);
      String displayName = doctorForName.getDisplayName();
      HealthRecord2 doctorForDeleted = activity.doctor;
      Intrinsics.checkNotNull(doctorForDeleted);
      popupMenu.setAuthorizeState(displayName, authorized, archived, doctorForDeleted.deleted);
      activity.updateStopMessageButton();
      BaseActionBarActivity.showProgress(activity, null);
   }

   @Override
   public final void onFinish() {
      BaseActionBarActivity.showProgress(this.activity, "");
   }

   @Override
   public final void onStart() {
      BaseActionBarActivity.showProgress(this.activity, (String)null);
   }
}
