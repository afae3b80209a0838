/*
 * Shows a doctor's location on a Google map. initViews sets up the toolbar from the intent and
 * requests the map asynchronously. onMapReady installs a reusable info window and asks the shared
 * AddressLookup singleton to resolve the address extras, then posts success or error back to the
 * UI thread. The singleton, its request counter and its HandlerThread are static state shared with
 * other users of AddressLookup; this activity creates them lazily and tears them down in
 * onDestroy.
 */
package com.gardatix.dho.mbr.activity

import android.location.Location
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.address.AddressLookup
import com.gardatix.dho.mbr.view.Toolbar
import unnamed.DeferredActionRunnable2
import unnamed.LayoutBinding
import unnamed.MapOrViewRunnable
import unnamed.ThrottledClickListener
import unnamed.ToolbarBinding

class DoctorGoogleMapActivity : BaseActionBarActivity(), OnMapReadyCallback {

    override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_doctor_google_map, null, false)
        // missingId always names the required view being checked, so the exception reports the
        // first one that is absent: no map gives R.id.map, and a map with no toolbar gives
        // R.id.toolBar.
        var missingId = R.id.map
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.map) != null) {
            missingId = R.id.toolBar
            val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
            if (toolBarView != null) {
                val toolbarBinding = ToolbarBinding.bind(toolBarView)
                // The layout root must be a LinearLayout, or this cast throws ClassCastException.
                return LayoutBinding(view as LinearLayout, toolbarBinding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {}

    override fun initViews() {
        // If the extra is missing, doctorName is null and the toolbar gets a null title.
        val doctorName = intent.getStringExtra("doctor-name")
        val toolbar = ((binding as LayoutBinding).content.toolbar as Toolbar)
        val builder = Toolbar.Builder(this)
        builder.title = doctorName
        builder.backButtonEnabled = true
        builder.setOnBackClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                this@DoctorGoogleMapActivity.onBackPressed()
            }
        })
        toolbar.setBuilder(builder)
        // If the layout has no SupportMapFragment under R.id.map, getMapAsync is skipped and
        // onMapReady is never called.
        val supportMapFragment1 = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        supportMapFragment1?.getMapAsync(this)
    }

    override fun onDestroy() {
        // Makes sure a singleton exists, then at once clears it, resets the counter and quits the
        // background thread, so no AddressLookup state outlives the activity.
        if (AddressLookup.instance == null) {
            AddressLookup.instance = AddressLookup()
            AddressLookup.requestCount = 0
            val oldThread = AddressLookup.handlerThread
            if (oldThread != null) {
                oldThread.quit()
                AddressLookup.handlerThread = null
            }
            val thread = HandlerThread("AddressManager")
            thread.start()
            AddressLookup.handlerThread = thread
        }
        AddressLookup.instance as AddressLookup
        AddressLookup.instance = null
        AddressLookup.requestCount = 0
        val handlerThread = AddressLookup.handlerThread
        if (handlerThread != null) {
            handlerThread.quit()
            AddressLookup.handlerThread = null
        }
        super.onDestroy()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        val inflater = layoutInflater
        val infoWindowAdapter = InfoWindowAdapter(inflater)
        googleMap.setInfoWindowAdapter(infoWindowAdapter)
        // The three extras go to lookupAddress in the order address, clinic name, country code.
        // clinicName is also passed to MapOrViewRunnable along with the found location.
        val address = intent.getStringExtra("com.gardatix.dho.mbr.LOCATION_LOCALE_EXTRA")
        val clinicName = intent.getStringExtra("com.gardatix.dho.mbr.LOCATION_ADDRESS_EXTRA")
        val countryCode = intent.getStringExtra("com.gardatix.dho.mbr.LOCATION_LANGUAGE_CODE_EXTRA")
        val addressCallback: AddressLookup.AddressCallback = object : AddressLookup.AddressCallback {
            // Both callbacks post their work with runOnUiThread, because GoogleMap may only be
            // used from the main thread.
            override fun onAddressFound(location: Location?, formattedAddress: String?) {
                runOnUiThread(
                    MapOrViewRunnable(
                        location,
                        0,
                        googleMap,
                        clinicName
                    )
                )
            }

            override fun onError(locale: String?) {
                runOnUiThread(
                    DeferredActionRunnable2(
                        7,
                        this@DoctorGoogleMapActivity,
                        locale
                    )
                )
            }
        }
        // Creates the singleton lazily. Any HandlerThread left from earlier is quit before a fresh
        // AddressManager thread is started, so only one such thread is kept.
        if (AddressLookup.instance == null) {
            AddressLookup.instance = AddressLookup()
            AddressLookup.requestCount = 0
            val oldThread = AddressLookup.handlerThread
            if (oldThread != null) {
                oldThread.quit()
                AddressLookup.handlerThread = null
            }
            val thread = HandlerThread("AddressManager")
            thread.start()
            AddressLookup.handlerThread = thread
        }
        val addressLookup = AddressLookup.instance as AddressLookup
        addressLookup.lookupAddress(this, address, clinicName, countryCode, addressCallback)
    }

    /**
     * One view is inflated once and reused for every marker; only its snippet text is refreshed.
     * Because getInfoWindow never returns null, the Maps SDK draws this view as the whole window
     * and never asks getInfoContents.
     */
    class InfoWindowAdapter(inflater: LayoutInflater) : GoogleMap.InfoWindowAdapter {
        val infoView: View

        init {
            infoView = inflater.inflate(R.layout.google_map_info_window, null)
        }

        override fun getInfoContents(marker: Marker): View {
            // If the layout has no R.id.snippet view, the view is returned with whatever text it
            // already held.
            if (infoView.findViewById<View?>(R.id.snippet) != null) {
                val textView = infoView.findViewById<TextView?>(R.id.snippet)
                textView?.text = marker.snippet
            }
            return infoView
        }

        override fun getInfoWindow(marker: Marker): View {
            if (infoView.findViewById<View?>(R.id.snippet) != null) {
                val textView = infoView.findViewById<TextView?>(R.id.snippet)
                textView?.text = marker.snippet
            }
            return infoView
        }
    }
}
