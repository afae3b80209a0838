/*
 * Handles a favorite toggle on a doctor profile. For the data-import type it only updates the
 * popup menu's import state with the new flag.
 */
package com.gardatix.dho.mbr.activity

import unnamed.AuthorizeType
import unnamed.DataProtectionDialog
import unnamed.HealthRecord2

class ImportConfirmCallback(
    private val authorizeType: AuthorizeType,
    private val activity: DoctorProfileActivity,
    private val doctor: HealthRecord2
) : DataProtectionDialog.ResultListener {
    override fun onResult(flagged: Boolean) {
        if (AuthorizeType.DATA_IMPORT_TYPE == this.authorizeType) {
            this.activity.popupMenuDoctorProfile.setDataImportState(
                this.doctor.getDisplayName(),
                this.doctor.flagged,
                flagged
            )
            return
        }
        // For any other type, the import state is updated only when flagged is true.
        // handleActionType then runs in both cases.
        if (flagged) {
            this.activity.popupMenuDoctorProfile.setDataImportState(
                this.doctor.getDisplayName(),
                this.doctor.flagged,
                true
            )
        }
        DoctorProfileActivity.handleActionType(this.activity, this.authorizeType)
    }
}
