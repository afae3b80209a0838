/*
 * Continues chat setup after the exam-data prompt: whatever result is reported, currencies are
 * loaded with DoctorChatCallback argument 1, as checkJoinStatus does directly.
 */
package com.gardatix.dho.mbr.chat

import unnamed.CurrencyManager
import unnamed.DoctorChatCallback
import unnamed.DataProtectionDialog

class DoctorAuthCallback (private val activity: ChatDoctorActivity) :
    DataProtectionDialog.ResultListener {
    override fun onResult(doctorAuthenticated: Boolean) {
        CurrencyManager.instance.loadCurrencies(
            activity,
            !activity.isLoadingShowing(),
            DoctorChatCallback(activity, 1)
        )
    }
}
