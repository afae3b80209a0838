/*
 * Loads doctors for the activity's doctor at the received time. The !! throws if that doctor is
 * still null.
 */
package com.gardatix.dho.mbr.activity

import unnamed.DoctorClinicHelper
import unnamed.ApiRequestUtil.TimeCallback

class ProfileTimestampCallback(private val activity: DoctorProfileActivity) : TimeCallback {
    override fun onTimeReceived(time: Long) {
        DoctorClinicHelper.loadDoctors(this.activity.applicationContext, this.activity.doctor!!, time)
    }
}
