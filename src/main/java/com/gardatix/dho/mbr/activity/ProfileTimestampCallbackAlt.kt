/*
 * Works like ProfileTimestampCallback: it passes the received time and the activity's doctor to
 * loadDoctors, and throws if the doctor is null.
 */
package com.gardatix.dho.mbr.activity

import unnamed.DoctorClinicHelper
import unnamed.ApiRequestUtil.TimeCallback

class ProfileTimestampCallbackAlt(private val activity: DoctorProfileActivity) : TimeCallback {
    override fun onTimeReceived(time: Long) {
        DoctorClinicHelper.loadDoctors(this.activity.applicationContext, this.activity.doctor!!, time)
    }
}
