/*
 * Tracks the device position through LocationManager callbacks and forwards a fix to the listener.
 * Both coordinates at -1.0 mean there is no current fix. They start that way and are reset when no
 * provider is enabled or when one is disabled, and either reset also removes updates. Only the
 * first fix after such a reset is forwarded; later fixes just refresh latitude and longitude.
 */
package unnamed

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import com.gardatix.dho.mbr.HealthyApplication

class LocationTracker : LocationListener {

    @JvmField
    val locationManager : LocationManager
    @JvmField
    var gpsEnabled : Boolean
    @JvmField
    var networkEnabled : Boolean
    @JvmField
    var longitude: Double = -1.0
    @JvmField
    var latitude: Double = -1.0

    @JvmField
    var listener : LocationResultForwarder? = null

    init {
        locationManager = HealthyApplication.getInstance().applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        networkEnabled = locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Rereads both provider states and returns true if either is on. A false result also clears
     * the fix and removes this listener's updates.
     */
    fun checkProviders(): Boolean {
        locationManager.let {
            gpsEnabled = it.isProviderEnabled(LocationManager.GPS_PROVIDER)
            networkEnabled = it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            val found = gpsEnabled || networkEnabled

            if(!found) {
                longitude = -1.0
                latitude = -1.0
                it.removeUpdates(this)
            }

            return found
        }
    }

    override fun onLocationChanged(location: Location) {
        if(latitude == -1.0 && longitude == -1.0) {
            listener?.deliverLocation(location.latitude, location.longitude)
        }

        latitude = location.latitude
        longitude = location.longitude
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onProviderDisabled(provider: String) {
        longitude = -1.0
        latitude = -1.0
        locationManager.let { it.removeUpdates(this) }
    }
}
