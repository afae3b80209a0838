/*
 * Opens the marker's info window when a camera animation ends, whether it finished or was
 * cancelled. A null marker does nothing.
 */
package com.gardatix.dho.mbr.activity

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class MarkerShowInfoCallback(private val marker: Marker?) : GoogleMap.CancelableCallback {
    override fun onCancel() {
        this.marker?.showInfoWindow()
    }

    override fun onFinish() {
        this.marker?.showInfoWindow()
    }
}
