/*
 * Shows a map of doctors near a chosen point, with a shaded circle for the search radius and a
 * text search for other places. Setup runs through loadData, which picks the start point, country
 * and language, then initViews, which wires the search box, result list and radius popup, and then
 * onMapReady, which builds the cluster manager and starts the location lookup. Every path that
 * changes searchLatLng or radiusKm ends in fetchNearbyDoctors, whose result replaces all markers
 * and redraws the circle. The marker title prefix "normal" separates the location and search-point
 * markers from doctor markers, and both the renderer and the info window adapter branch on it.
 */
package com.gardatix.dho.mbr.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.HandlerThread
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.AdvancedMarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultAdvancedMarkersClusterRenderer
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.address.AddressLookup
import com.gardatix.dho.mbr.address.GeographicSearchResponseHandler
import com.gardatix.dho.mbr.model.CountryObject
import com.gardatix.dho.mbr.model.SettingObject
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CEditText
import com.gardatix.dho.mbr.view.MapWrapperLayout
import com.gardatix.dho.mbr.view.Toolbar

import java.util.Locale
import java.util.Objects

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.ActivityGeographicSearchBinding
import unnamed.AddressItem
import unnamed.AesCrypto
import unnamed.ApiCallback
import unnamed.ApiRequests
import unnamed.ChartSettings
import unnamed.DialogUtils
import unnamed.DoctorJsonParser
import unnamed.FormatUtils
import unnamed.GoogleAddressAdapter
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.LanguageUtils
import unnamed.LocationHelper
import unnamed.LocationTracker
import unnamed.MapTouchListener
import unnamed.OnViewClickTouchListener
import unnamed.PermissionCallback
import unnamed.SessionHolder
import unnamed.SharedPrefs
import unnamed.TaskLauncher
import unnamed.ThrottledClickListener
import unnamed.ToastUtil
import unnamed.ToolbarBinding

class GeographicSearchActivity : BaseActionBarActivity(), OnMapReadyCallback, PermissionCallback {

    /**
     * Popup holding the radius choices; initViews creates it and the toolbar's right button
     * toggles it.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Kept as a field so selectPlace can detach and reattach this same watcher around its own
     * setText.
     */
    var searchTextWatcher: SearchTextWatcher? = null
    var placeAdapter: GoogleAddressAdapter? = null

    /**
     * Center of the doctor query and of the radius circle. Place selection, location fixes and the
     * current-location button move it.
     */
    var searchLatLng: LatLng? = null

    /**
     * The user's own position; (-1, -1) means no fix is known yet, which makes
     * requestCurrentLocation ask LocationHelper instead of geocoding. When it differs from
     * searchLatLng, a separate search-point marker is drawn.
     */
    var currentLatLng: LatLng? = null
    /**
     * Markers of the latest query; fetchNearbyDoctors replaces them all at once and hands them to
     * the cluster manager.
     */
    lateinit var markerList: ArrayList<ItemMarker>
    /**
     * Rows backing placeAdapter, filled either from Places autocomplete or from findAddress
     * results.
     */
    lateinit var placeList: ArrayList<AddressItem>
    var radiusCircle: Circle? = null
    var googleMap: GoogleMap? = null
    var currentAddress: String? = null

    /**
     * Id of the checked radio button, saved and restored under the same key the starting intent
     * uses.
     */
    var radiusId = 0
    /**
     * Radius in kilometres, sent as "rad" and used for the circle; only the radio listener sets
     * it, derived from radiusId.
     */
    var radiusKm = 0
    @JvmField
    var radioGroup: RadioGroup? = null
    var languageCode: String? = null
    /**
     * Restricts autocomplete and findAddress. loadData replaces it with the SIM country or with
     * the geocoded country of the start point.
     */
    var countryCode: String? = "TW"

    var placesClient: PlacesClient? = null
    /**
     * Built once in initPlaces; the same builder, with its country filter and session token, is
     * reused for every keystroke query.
     */
    var autocompleteRequestBuilder: FindAutocompletePredictionsRequest.Builder? = null
    var clusterManager: ClusterManager<ItemMarker>? = null

    var infoWindowAdapter: MarkerInfoWindowAdapter? = null
    /**
     * Label for the search-point marker; selectPlace sets it and fetchNearbyDoctors reads it when
     * building that marker.
     */
    var selectedPlaceName: String? = null
    /**
     * Listener handed to LocationHelper; created in loadData, so it exists before onResume and
     * onMapReady use it.
     */
    var mapCallback: LocationHelper.LocationListener2? = null

    override fun getActivityInstance(): BaseActionBarActivity = this

    /**
     * Binds the layout by hand: each required child is looked up in turn, and missingId always
     * holds the id of the current lookup, so the first missing view is named in the exception. For
     * example, if ivSearch is absent the chain stops there and the message names the ivSearch
     * resource. On success every view is present and the root is cast to ConstraintLayout.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_geographic_search, null, false)
        var missingId = R.id.edtSearch
        val edtSearch = ViewBindings.findChildViewById<CEditText>(view, R.id.edtSearch)
        if (edtSearch != null) {
            missingId = R.id.fragmentMap
            if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragmentMap) != null) {
                missingId = R.id.ivCurrentLocation
                val ivCurrentLocation = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCurrentLocation)
                if (ivCurrentLocation != null) {
                    missingId = R.id.ivSearch
                    val ivSearch = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSearch)
                    if (ivSearch != null) {
                        missingId = R.id.mapRelativeLayout
                        val mapRelativeLayout =
                            ViewBindings.findChildViewById<MapWrapperLayout>(view, R.id.mapRelativeLayout)
                        if (mapRelativeLayout != null) {
                            missingId = R.id.recyclerView
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                            if (recyclerView != null) {
                                missingId = R.id.toolBar
                                val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                                if (toolBarView != null) {
                                    val toolBar = ToolbarBinding.bind(toolBarView)
                                    return ActivityGeographicSearchBinding(
                                        view as ConstraintLayout,
                                        edtSearch,
                                        ivCurrentLocation,
                                        ivSearch,
                                        mapRelativeLayout,
                                        recyclerView,
                                        toolBar
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Reads the start point and radius from the intent, chooses countryCode and languageCode, and
     * creates mapCallback. The lists must be created here, because initViews passes placeList to
     * the adapter.
     */
    override fun loadData() {
        // Both points start as the intent's location; the radius defaults to the 10 km button when
        // the extra is absent.
        searchLatLng = intent.getParcelableExtra<LatLng>("bundle.extra.object")
        currentLatLng = searchLatLng
        radiusId = intent.getIntExtra("radius_id_selected", R.id.rbRadius10)

        markerList = ArrayList()
        placeList = ArrayList()

        // Stored country list as JSON; "[]" and "[[]]" count as empty and become null, so Gson
        // returns null and an empty list is used.
        val countriesString = SharedPrefs.getString("_Countries", null)
        val countriesJson = if ("[]" == countriesString || "[[]]" == countriesString) null else countriesString
        val countryArray = HealthyApplication.instance.gson.fromJson(countriesJson, Array<CountryObject>::class.java)
        val countries = if (countryArray != null) arrayListOf(*countryArray) else ArrayList()

        // The SIM country wins; only without it is the start point reverse-geocoded to find the
        // country.
        val simCountryIso = SystemUtils.getSimCountryIso2(applicationContext)
        if (!simCountryIso.isBlank()) {
            // Upper-cased because countryCode goes to the Places country filter unchanged.
            val isoCode = simCountryIso.uppercase(Locale.getDefault())
            countryCode = isoCode
            languageCode = findLanguageCode(isoCode, countries)
        } else {
            // Makes sure the address helper singleton exists with a fresh, started
            // "AddressManager" thread, quitting any leftover thread first. The same block is
            // repeated before each use of AddressLookup in this class.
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
            val context = applicationContext
            val latLng = searchLatLng
            if (latLng != null) {
                var address: Address? = null
                // Blocking reverse geocode asking for one result; any exception leaves the default
                // country and a null language.
                val geocoder = Geocoder(context, Locale.getDefault())
                try {
                    val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
                    if (addresses != null) {
                        // Only the first match is used.
                        address = addresses[0]
                    }
                    if (address != null) {
                        val currentIsoCode2 = address.countryCode.uppercase(Locale.getDefault())
                        countryCode = currentIsoCode2
                        languageCode = findLanguageCode(currentIsoCode2, countries)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    e.message
                }
            }
        }
        // Creates the tracker lazily so the current-location button in onClick finds one.
        val locationHelper = LocationHelper.instance
        if (locationHelper.tracker == null) {
            locationHelper.tracker = LocationTracker()
        }
        // Drives location fixes: onLocationRequested shows progress with an empty string, and
        // onLocationUnavailable clears it with null. A fix becomes both the search point and the
        // current point before its address is looked up.
        mapCallback = object : LocationHelper.LocationListener2 {

            override fun onLocationUnavailable() {
                showProgress(this@GeographicSearchActivity, null)
            }

            override fun onLocationFound(latLng: LatLng?) {
                searchLatLng = latLng
                currentLatLng = latLng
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
                // Doctors are fetched whether or not an address is found; the address only labels
                // the current-location marker.
                AddressLookup.reverseGeocode(
                    applicationContext,
                    currentLatLng,
                    object : AddressLookup.AddressCallback {
                        override fun onAddressFound(location: Location?, address: String?) {
                            currentAddress = address
                            fetchNearbyDoctors()
                        }

                        override fun onError(message: String?) {
                            fetchNearbyDoctors()
                        }
                    })
            }

            override fun onLocationRequested() {
                showProgress(this@GeographicSearchActivity, "")
            }
        }
    }

    /**
     * Wires the toolbar, search box, result list and radius popup. The map is requested
     * asynchronously here, and everything that needs it waits for onMapReady. The radio listener
     * is attached before the initial check, so radiusKm is derived from radiusId at startup.
     */
    override fun initViews() {
        val toolbar = (binding as ActivityGeographicSearchBinding).toolBar.toolbar as Toolbar
        val builder = Toolbar.Builder(this)
        builder.title = resources.getString(R.string.STR_NEARBY_CLINICS)
        builder.isBackVisible = true
        builder.setLeftClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View?) {
                this@GeographicSearchActivity.finish()
            }
        })
        builder.setRightButton(R.drawable.ic_radius, object : ThrottledClickListener() {
            override fun onThrottledClick(view: View?) {
                // Toggles the popup: a tap while it is shown dismisses it; otherwise it opens
                // below the button, 8 dp lower, and closes on outside touches.
                if (this@GeographicSearchActivity.popupWindow != null) {
                    if (this@GeographicSearchActivity.popupWindow!!.isShowing) {
                        this@GeographicSearchActivity.popupWindow!!.dismiss()
                    } else {
                        this@GeographicSearchActivity.popupWindow!!.isFocusable = true
                        this@GeographicSearchActivity.popupWindow!!.isOutsideTouchable = true
                        this@GeographicSearchActivity.popupWindow!!.setTouchInterceptor(PopupTouchInterceptor())
                        this@GeographicSearchActivity.popupWindow!!.showAsDropDown(
                            view,
                            0,
                            ChartSettings.INSTANCE.convertDpToPx(8f).toInt()
                        )
                    }
                }
            }
        })
        toolbar.setBuilder(builder)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.fragmentMap)
        Objects.requireNonNull(mapFragment)
        (mapFragment as SupportMapFragment).getMapAsync(this)
        // Starts unfocused, so the search icon shows rather than the remove icon.
        setSearchFocused(false)
        (binding as ActivityGeographicSearchBinding).ivSearch.setOnClickListener(clickListener)
        (binding as ActivityGeographicSearchBinding).ivCurrentLocation.setOnClickListener(clickListener)
        (binding as ActivityGeographicSearchBinding).edtSearch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Focuses only on release, and the listener returns false so the EditText still
                // handles the touch itself.
                setSearchFocused(true)
            }
            false
        }
        (binding as ActivityGeographicSearchBinding).edtSearch.setOnEditorActionListener(EditorActionListener())
        searchTextWatcher = SearchTextWatcher()
        (binding as ActivityGeographicSearchBinding).edtSearch.addTextChangedListener(searchTextWatcher)
        (binding as ActivityGeographicSearchBinding).recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        (binding as ActivityGeographicSearchBinding).recyclerView.layoutManager = layoutManager
        // Row taps go to ClickListener, which reads the AddressItem from the row's tag.
        placeAdapter = GoogleAddressAdapter(placeList, ClickListener())
        (binding as ActivityGeographicSearchBinding).recyclerView.adapter = placeAdapter
        val selectRadiusView = LayoutInflater.from(this).inflate(R.layout.popup_select_radius, null)
        popupWindow = PopupWindow(selectRadiusView)
        // -2 is WRAP_CONTENT for both sizes; the transparent background lets outside touches
        // dismiss the popup.
        popupWindow!!.width = -2
        popupWindow!!.height = -2
        popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        radioGroup = selectRadiusView.findViewById(R.id.rgSelectRadius)
        val tvRadius1 = selectRadiusView.findViewById<TextView>(R.id.tvRadius1)
        val tvRadius5 = selectRadiusView.findViewById<TextView>(R.id.tvRadius5)
        val tvRadius10 = selectRadiusView.findViewById<TextView>(R.id.tvRadius10)
        val tvRadius20 = selectRadiusView.findViewById<TextView>(R.id.tvRadius20)
        tvRadius1.text = resources.getString(R.string.STR_KM, "1")
        tvRadius5.text = resources.getString(R.string.STR_KM, "5")
        tvRadius10.text = resources.getString(R.string.STR_KM, "10")
        tvRadius20.text = resources.getString(R.string.STR_KM, "20")
        // The text labels act as larger tap targets and forward to the matching radio button.
        val radiusListener = DispatchingClickListener()
        tvRadius1.setOnClickListener(radiusListener)
        tvRadius5.setOnClickListener(radiusListener)
        tvRadius10.setOnClickListener(radiusListener)
        tvRadius20.setOnClickListener(radiusListener)
        if (radioGroup != null) {
            // Maps the checked id to kilometres; for example, rbRadius5 gives radiusKm 5, and
            // other ids leave radiusKm unchanged. It then marks the matching label, closes the
            // popup and queries again only if the map exists, since updateSearchCircle needs it.
            radioGroup!!.setOnCheckedChangeListener { _, checkedId ->
                radiusId = checkedId
                when (checkedId) {
                    R.id.rbRadius1 -> radiusKm = 1
                    R.id.rbRadius5 -> radiusKm = 5
                    R.id.rbRadius10 -> radiusKm = 10
                    R.id.rbRadius20 -> radiusKm = 20
                }
                tvRadius1.isSelected = checkedId == R.id.rbRadius1
                tvRadius5.isSelected = checkedId == R.id.rbRadius5
                tvRadius10.isSelected = checkedId == R.id.rbRadius10
                tvRadius20.isSelected = checkedId == R.id.rbRadius20
                popupWindow?.dismiss()
                if (googleMap != null) {
                    fetchNearbyDoctors()
                }
            }
        }
        if (radioGroup != null) {
            // Applies the intent or default radius, which runs the listener above.
            radioGroup!!.check(radiusId)
        }
        (binding as ActivityGeographicSearchBinding).ivSearch.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View?) {
                performSearch()
            }
        })
    }

    /**
     * The (-1, -1) value means no fix is known, so a location request is made. Otherwise the known
     * point is reverse-geocoded, and doctors are fetched whatever the geocode result.
     */
    fun requestCurrentLocation() {
        if (currentLatLng != null && currentLatLng!!.latitude == -1.0 && currentLatLng!!.longitude == -1.0) {
            LocationHelper.instance.requestLocation(this, mapCallback)
        } else {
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
            AddressLookup.reverseGeocode(applicationContext, currentLatLng, object : AddressLookup.AddressCallback {
                override fun onAddressFound(location: Location?, address: String?) {
                    currentAddress = address
                    fetchNearbyDoctors()
                }

                override fun onError(message: String?) {
                    fetchNearbyDoctors()
                }
            })
        }
    }

    /**
     * Queries doctors around searchLatLng within radiusKm and rebuilds the markers. The auth token
     * comes from the session, else from the encrypted stored copy, else stays empty. Parsing and
     * marker building run on the IO dispatcher, then onPostExecute updates the list, the clusters
     * and the circle. Progress is shown at the start and cleared on error or after drawing.
     */
    fun fetchNearbyDoctors() {
        showProgress(this, "")
        var token = ""
        val params = JsonObject2()
        try {
            // A null point sends null lat and long values.
            params.putObject("lat", if (searchLatLng != null) searchLatLng!!.latitude else null)
            params.putObject("long", if (searchLatLng != null) searchLatLng!!.longitude else null)
            params.putInt(radiusKm, "rad")
        } catch (e: JsonException) {
            e.printStackTrace()
        }
        // The session token takes priority over the stored encrypted one.
        val sessionToken = SessionHolder.token
        if (sessionToken != null && !sessionToken.isBlank()) {
            token = SessionHolder.token!!
        } else {
            try {
                // A decryption failure is caught and leaves the token empty.
                val tokenEnc = SharedPrefs.getString("health_token", null)
                if (tokenEnc != null && !tokenEnc.isBlank()) {
                    token = AesCrypto.decrypt(tokenEnc)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        val language = LanguageUtils.currentLanguage()
        ApiRequests.getListDoctorByAdvance(
            this, params, token,
            "1", language,
            -1,
            -1, null, "", "", "",
            false,
            object : ApiCallback {
                override fun onError(errorCode: Int, errorMessage: String?, showToast: Boolean) {
                    showProgress(this@GeographicSearchActivity, null)
                }

                override fun onSuccess(response: String?) {
                    val scope: LifecycleCoroutineScope? = this@GeographicSearchActivity.lifecycleScope
                    val callback = object : TaskLauncher.TaskCallback {
                        override fun doInBackground(vararg params: Any?): Any? {
                            val doctors = DoctorJsonParser.parseDoctors(params[0] as String)
                            val items = ArrayList<ItemMarker>()
                            // The current-location marker always comes first, titled "normal-1001"
                            // and labelled with the address, or with an empty string when there is
                            // none.
                            items.add(ItemMarker(currentLatLng!!, "normal-1001", currentAddress ?: "", R.drawable.ic_marker_current_location))
                            // A second marker, titled "normal-1000", is added only when the search
                            // point has moved away from the current point, for example after
                            // selectPlace.
                            if (searchLatLng != currentLatLng) {
                                items.add(ItemMarker(searchLatLng!!, "normal-1000", selectedPlaceName!!, R.drawable.ic_marker_search_location))
                            }
                            for (doctor in doctors) {
                                val latitude = doctor.latitude
                                val longitude = doctor.longitude
                                // Doctors missing either coordinate are skipped.
                                if (!FormatUtils.isAnyEmpty(latitude, longitude)) {
                                    val latLng = LatLng(
                                        java.lang.Double.parseDouble(doctor.latitude),
                                        java.lang.Double.parseDouble(longitude)
                                    )
                                    // The doctor's fields are packed as JSON into the snippet;
                                    // MarkerInfoWindowAdapter parses them back when the marker is
                                    // tapped.
                                    val json = JsonObject2()
                                    try {
                                        json.putObject("freepp_id", doctor.freeppId)
                                        json.putObject("full_name", doctor.firstName)
                                        json.putObject("division", doctor.division)
                                        json.putObject("avatar", doctor.avatarUrl)
                                    } catch (e: JsonException) {
                                        e.printStackTrace()
                                    }
                                    // Doctor markers have an empty title, so the "normal" checks
                                    // treat them as doctors.
                                    items.add(ItemMarker(latLng, "", json.toString(), R.drawable.ic_marker_doctor))
                                }
                            }
                            return items
                        }

                        fun onPreExecute() {
                        }

                        override fun onCancelled() {
                        }

                        override fun onPostExecute(result: Any?) {
                            // Leaves the search box unfocused once a query with text has produced
                            // results.
                            if (!(binding as ActivityGeographicSearchBinding).edtSearch.text.toString().isBlank()) {
                                setSearchFocused(false)
                            }
                            markerList.clear()
                            @Suppress("UNCHECKED_CAST")
                            markerList.addAll(result as MutableList<ItemMarker>)
                            val manager = clusterManager
                            if (manager != null) {
                                // Clears both the items and the drawn cluster markers before
                                // adding, so markers from the previous query do not linger.
                                manager.clearItems()
                                manager.clusterMarkerCollection.clear()
                                manager.addItems(markerList)
                                manager.cluster()
                            }
                            // Also hides the result list and moves the camera onto the new point.
                            updateSearchCircle()
                            showProgress(this@GeographicSearchActivity, null)
                        }
                    }
                    val taskParams = arrayOf<Any?>(response)
                    if (scope == null) {
                        GlobalScope.launch(Dispatchers.Default) {
                            callback.onPreExecute()
                            val result = withContext(Dispatchers.IO) { callback.doInBackground(*taskParams) }
                            callback.onPostExecute(result)
                        }
                        return
                    }
                    // The callback runs its background step on IO and returns to the scope's
                    // dispatcher for onPostExecute.
                    scope.launch {
                        callback.onPreExecute()
                        val result = withContext(Dispatchers.IO) { callback.doInBackground(*taskParams) }
                        callback.onPostExecute(result)
                    }
                }
            })
    }

    /**
     * Dismisses the popup on a touch outside it and consumes that event; other touches pass
     * through.
     */
    inner class PopupTouchInterceptor : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                popupWindow!!.dismiss()
                return true
            }
            return false
        }
    }

    /**
     * Checking a radio button fires the group's listener, which sets the radius and queries again.
     */
    internal inner class DispatchingClickListener : ThrottledClickListener() {
        override fun onThrottledClick(view: View?) {
            when (view!!.id) {
                R.id.tvRadius1 -> {
                    radioGroup!!.check(R.id.rbRadius1)
                }
                R.id.tvRadius5 -> {
                    radioGroup!!.check(R.id.rbRadius5)
                }
                R.id.tvRadius10 -> {
                    radioGroup!!.check(R.id.rbRadius10)
                }
                R.id.tvRadius20 -> {
                    radioGroup!!.check(R.id.rbRadius20)
                }
            }
        }
    }

    /**
     * Sets up the Places SDK, its client and the autocomplete builder, each only once, so repeat
     * calls change nothing. Because the builder is made once, it keeps whichever countryCode was
     * set at the first call, and that call comes after loadData. This runs from onMapReady, from
     * onRestoreInstanceState and on each search keystroke.
     */
    fun initPlaces() {
        if (!Places.isInitialized()) {
            val apiKey = getString(R.string.google_api_key)
            Places.initialize(this, apiKey)
        }
        if (placesClient == null) {
            placesClient = Places.createClient(this)
        }
        if (autocompleteRequestBuilder == null) {
            autocompleteRequestBuilder = FindAutocompletePredictionsRequest.builder().setCountries(countryCode)
            autocompleteRequestBuilder?.setSessionToken(AutocompleteSessionToken.newInstance())
        }
    }

    /**
     * Turns each edit into an autocomplete query and shows the predictions in the list. A blank
     * trimmed entry, such as "  ", clears and hides the list without a query. Results replace
     * placeList, and a failure empties it.
     */
    inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            val str = s.toString().trim()
            if (str.isBlank()) {
                this@GeographicSearchActivity.placeList.clear()
                this@GeographicSearchActivity.placeAdapter?.notifyDataSetChanged()
                this@GeographicSearchActivity.setListVisible(false)
                return
            }
            this@GeographicSearchActivity.initPlaces()
            if (Places.isInitialized() && autocompleteRequestBuilder != null && placesClient != null) {
                autocompleteRequestBuilder!!.setQuery(str)
                val request = autocompleteRequestBuilder!!.build()
                placesClient!!.findAutocompletePredictions(request)
                    .addOnSuccessListener { response ->
                        placeList.clear()
                        for (prediction in response.autocompletePredictions) {
                            // Predictions carry a place id; selectPlace looks up coordinates by
                            // that id whenever an item's latLng is null.
                            placeList.add(
                                AddressItem(prediction.placeId, null, prediction.getFullText(null).toString())
                            )
                        }
                        placeAdapter?.notifyDataSetChanged()
                        // The list shows only when there is at least one prediction.
                        setListVisible(placeList.isNotEmpty())
                    }
                    .addOnFailureListener {
                        placeList.clear()
                        placeAdapter?.notifyDataSetChanged()
                        setListVisible(false)
                    }
            }
        }
    }

    /**
     * The keyboard's search action runs the same search as the search button and is reported as
     * handled; other actions fall through.
     */
    internal inner class EditorActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                this@GeographicSearchActivity.performSearch()
                return true
            }
            return false
        }
    }

    /**
     * Selects the tapped row, whose tag must hold its AddressItem, after dropping focus and the
     * keyboard.
     */
    private inner class ClickListener : ThrottledClickListener() {
        override fun onThrottledClick(view: View?) {
            this@GeographicSearchActivity.setSearchFocused(false)
            SystemUtils.hideKeyboard(this@GeographicSearchActivity)
            val adt = view!!.tag as AddressItem
            this@GeographicSearchActivity.selectPlace(adt)
        }
    }

    /**
     * Searches for the typed text. When suggestions are already listed, the one whose name equals
     * the text is chosen, else the first; for example, typing "Park" with rows "Park Ave" and
     * "Park" picks "Park". With no suggestions, findAddress queries with countryCode and
     * languageCode; a single result is selected directly, and several fill the list.
     */
    fun performSearch() {
        val str = DialogUtils.getInputText((binding as ActivityGeographicSearchBinding).edtSearch)
        // Blank input only shows a hint toast.
        if (str.isBlank()) {
            ToastUtil.showMessageToast(this@GeographicSearchActivity, resources.getString(R.string.STR_INPUT_SEARCHING_ADDRESS))
            return
        }
        setSearchFocused(false)
        SystemUtils.hideKeyboard(this@GeographicSearchActivity)
        if (placeList.isNotEmpty()) {
            var adt: AddressItem? = null
            for (item in placeList) {
                if (item.name == str) {
                    adt = item
                    break
                }
            }
            if (adt == null) {
                adt = placeList[0]
            }
            this@GeographicSearchActivity.selectPlace(adt)
            return
        }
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
        val country = countryCode
        val language = languageCode
        val listener = object : GeographicSearchCallback {
            override fun onError(message: String?) {
                ToastUtil.showMessageToast(this@GeographicSearchActivity, message)
            }

            override fun onResults(list: ArrayList<AddressItem>) {
                if (list.size == 1) {
                    this@GeographicSearchActivity.selectPlace(list[0])
                    return
                }
                this@GeographicSearchActivity.placeList.clear()
                this@GeographicSearchActivity.placeList.addAll(list)
                this@GeographicSearchActivity.placeAdapter?.notifyDataSetChanged()
                this@GeographicSearchActivity.setListVisible(this@GeographicSearchActivity.placeList.isNotEmpty())
            }
        }
        ApiRequests.getGeocodeAddress(
            this@GeographicSearchActivity,
            str,
            country!!,
            language,
            GeographicSearchResponseHandler(listener, this@GeographicSearchActivity)
        )
    }

    /**
     * Redraws the radius circle and centers the camera on searchLatLng at a zoom chosen from the
     * radius. The result list is hidden first.
     */
    fun updateSearchCircle() {
        setListVisible(false)
        // The old circle is removed before a new one is added, so at most one is drawn.
        if (radiusCircle != null) {
            radiusCircle!!.remove()
        }
        if (googleMap != null) {
            // radiusKm is converted to metres; 5 km gives 5000.
            radiusCircle = googleMap!!.addCircle(
                CircleOptions()
                    .center(searchLatLng!!)
                    .radius((radiusKm * 1000).toDouble())
                    .clickable(true)
                    .strokeWidth(0f)
                    .fillColor(
                        ContextCompat.getColor(
                            applicationContext, R.color.gray_trans_80_c3
                        )
                    )
            )
        } else {
            radiusCircle = null
        }
        val circle = radiusCircle
        // Zoom level at which the whole circle fits on screen
        val zoomLevel = if (circle != null) {
            // Computes zoom = 16 - log2(1.5 * radius / 500). For 10 km: 15000 / 500 = 30, log2 30
            // ≈ 4.91, so zoom ≈ 11.09. For 1 km: 1500 / 500 = 3, so zoom ≈ 14.42.
            val radius = circle.radius
            (16 - Math.log((circle.radius / 2 + radius) / 500) / Math.log(2.0)).toFloat()
        } else {
            // Without a map, and so without a circle, a fixed 11 is used.
            11.0f
        }
        // The extra 0.4 zooms slightly closer; for 10 km, 11.09 becomes 11.49.
        val zPosition = zoomLevel + 0.4f
        if (googleMap != null) {
            googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(searchLatLng!!, zPosition))
        }
    }

    /**
     * Makes the chosen place the search point and reloads doctors. The watcher is removed around
     * setText so that filling the box does not start another autocomplete query. Places with
     * coordinates are used directly; otherwise the coordinates are fetched by place id, with an
     * empty id when none is set. A failed fetch only clears the progress view.
     */
    fun selectPlace(address: AddressItem) {
        selectedPlaceName = address.name
        (binding as ActivityGeographicSearchBinding).edtSearch.removeTextChangedListener(searchTextWatcher)
        (binding as ActivityGeographicSearchBinding).edtSearch.setText(selectedPlaceName)
        showProgress(this@GeographicSearchActivity, "")
        (binding as ActivityGeographicSearchBinding).edtSearch.addTextChangedListener(searchTextWatcher)
        val latLng = address.latLng
        if (latLng != null) {
            searchLatLng = latLng
            fetchNearbyDoctors()
        } else {
            val placeId = address.placeId
            FetchPlaceRequest.builder(
                placeId ?: "",
                listOf(Place.Field.LAT_LNG)
            ).build().let { request ->
                placesClient!!.fetchPlace(request)
                    .addOnSuccessListener { response ->
                        searchLatLng = response.place.latLng
                        fetchNearbyDoctors()
                    }
                    .addOnFailureListener {
                        showProgress(this@GeographicSearchActivity, null)
                    }
            }
        }
    }

    /**
     * Changes visibility only when it differs; hiding a list that is already GONE does nothing.
     */
    fun setListVisible(visible: Boolean) {
        if (visible) {
            if ((binding as ActivityGeographicSearchBinding).recyclerView.visibility != View.VISIBLE) {
                (binding as ActivityGeographicSearchBinding).recyclerView.visibility = View.VISIBLE
            }
        } else {
            if ((binding as ActivityGeographicSearchBinding).recyclerView.visibility != View.GONE) {
                (binding as ActivityGeographicSearchBinding).recyclerView.visibility = View.GONE
            }
        }
    }

    /**
     * Focused shows the remove icon and an active cursor; unfocused shows the search icon and
     * drops focus. Touch-mode focusability is only ever switched on here, so it stays on after the
     * first focus.
     */
    fun setSearchFocused(focused: Boolean) {
        if (focused) {
            (binding as ActivityGeographicSearchBinding).ivSearch.setImageResource(R.drawable.ic_remove)
            (binding as ActivityGeographicSearchBinding).edtSearch.isFocusableInTouchMode = true
            (binding as ActivityGeographicSearchBinding).edtSearch.isCursorVisible = true
            (binding as ActivityGeographicSearchBinding).edtSearch.requestFocus()
        } else {
            (binding as ActivityGeographicSearchBinding).ivSearch.setImageResource(R.drawable.ic_search)
            (binding as ActivityGeographicSearchBinding).edtSearch.isCursorVisible = false
            (binding as ActivityGeographicSearchBinding).edtSearch.clearFocus()
        }
    }

    override fun onPermissionDenied(requestCode: Int) {
    }

    /**
     * Only request code 999 retries the location request; other codes are ignored.
     */
    override fun onPermissionsResult(requestCode: Int, permissions: Array<String>) {
        if (requestCode == 999) {
            LocationHelper.instance.requestLocation(this, mapCallback)
        }
    }

    /**
     * Any touch outside the search field's on-screen bounds drops focus, hides the cursor and
     * closes the keyboard. The event is still dispatched as usual, so the touched view also
     * receives it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val oldFocus = currentFocus
        if (oldFocus is EditText) {
            val dismissBounds = Rect()
            (binding as ActivityGeographicSearchBinding).edtSearch.getGlobalVisibleRect(dismissBounds)
            if (!dismissBounds.contains(ev.x.toInt(), ev.y.toInt())) {
                oldFocus.clearFocus()
                oldFocus.isCursorVisible = false
                SystemUtils.hideKeyboardFrom(this@GeographicSearchActivity, (binding as ActivityGeographicSearchBinding).edtSearch)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The current-location button refreshes the tracker's gps and network flags. If either is on,
     * the tracker's coordinates become both points and requestCurrentLocation runs. With both off,
     * or with no tracker, the location settings dialog is shown instead. Search clicks go to
     * performSearch.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        if (view.id == (binding as ActivityGeographicSearchBinding).ivCurrentLocation.id) {
            val locationHelper = LocationHelper.instance
            val tracker = locationHelper.tracker
            if (tracker != null) {
                val locationManager = tracker.locationManager!!
                tracker.gpsEnabled = locationManager.isProviderEnabled("gps")
                tracker.networkEnabled = locationManager.isProviderEnabled("network")
                if (tracker.gpsEnabled || tracker.networkEnabled) {
                    val currentTracker = locationHelper.tracker
                    val latLng = if (currentTracker != null) {
                        LatLng(currentTracker.latitude, currentTracker.longitude)
                    } else {
                        // (-1, -1) is the value requestCurrentLocation treats as no fix.
                        LatLng(-1.0, -1.0)
                    }
                    searchLatLng = latLng
                    currentLatLng = latLng
                    requestCurrentLocation()
                    return
                }
            }
            locationHelper.showLocationSettingsDialog(this)
            return
        }
        if (view.id == (binding as ActivityGeographicSearchBinding).ivSearch.id) {
            performSearch()
        }
    }

    /**
     * Tears down the shared address helper: it makes sure the helper exists, then clears the
     * instance, resets the count and quits its thread, so the next screen that needs it starts a
     * new one.
     */
    override fun onDestroy() {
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
        AddressLookup.instance = null
        AddressLookup.requestCount = 0
        val handlerThread = AddressLookup.handlerThread
        if (handlerThread != null) {
            handlerThread.quit()
            AddressLookup.handlerThread = null
        }
        super.onDestroy()
    }

    /**
     * Runs after getMapAsync. It hooks the map into the wrapper layout and sets up clustering with
     * the custom renderer and info window. It then draws the circle, sets up Places and starts the
     * location flow, which ends in fetchNearbyDoctors.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        (binding as ActivityGeographicSearchBinding).mapRelativeLayout.googleMap = this.googleMap
        (binding as ActivityGeographicSearchBinding).mapRelativeLayout.setListener(MapTouchListener(this))
        clusterManager = ClusterManager(this, this.googleMap)
        val renderer = ClusterRenderer(this, this.googleMap, clusterManager)
        clusterManager?.setRenderer(renderer)
        if (clusterManager != null) {
            val markerCollection = clusterManager!!.markerCollection
            if (markerCollection != null) {
                infoWindowAdapter = MarkerInfoWindowAdapter(layoutInflater)
                markerCollection.setInfoWindowAdapter(infoWindowAdapter)
                // Returning false keeps the map's default marker click behavior, which opens the
                // info window.
                markerCollection.setOnMarkerClickListener(
                    GoogleMap.OnMarkerClickListener { false })
            }
        }
        if (this.googleMap != null) {
            // The cluster manager reclusters whenever the camera stops moving.
            this.googleMap!!.setOnCameraIdleListener(clusterManager)
            this.googleMap!!.isTrafficEnabled = true
        }
        updateSearchCircle()
        initPlaces()
        requestCurrentLocation()
    }

    /**
     * Builds marker info windows. Titles containing "normal" get a plain window with the snippet
     * text. Other markers are doctors: their snippet JSON fills the name, division and avatar, and
     * touching view-profile opens DoctorProfileActivity with the stored freepp_id. doctorId is
     * shared across calls, so it holds the id of the last window built. Divisions are read once
     * from preferences when the adapter is created.
     */
    class MarkerInfoWindowAdapter(val keyIsNotAnywhere: LayoutInflater) : GoogleMap.InfoWindowAdapter {
        var infoView: View? = null
        var doctorId: String? = null
        private val divisionList: ArrayList<SettingObject>

        override fun getInfoWindow(marker: Marker): View {
            val title = marker.title!!
            val view: View
            if (title.contains("normal")) {
                view = keyIsNotAnywhere.inflate(R.layout.google_map_info_window, null)
                val tvSnippet = view.findViewById<TextView>(R.id.snippet)
                tvSnippet.text = marker.snippet
            } else {
                // Moves the anchor for the larger doctor window.
                marker.setInfoWindowAnchor(0.5f, 0.2f)
                view = keyIsNotAnywhere.inflate(R.layout.google_map_info_window_geographic_search, null)
                val ivIcon = view.findViewById<ImageView>(R.id.ivAvatar)
                val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
                val tvDivision = view.findViewById<TextView>(R.id.tvDivision)
                val tvView = view.findViewById<TextView>(R.id.tvViewProfile)
                // Touches on the content area are not consumed.
                view.findViewById<View>(R.id.vContent).setOnTouchListener { _, _ -> false }
                tvView.setOnTouchListener(object : OnViewClickTouchListener(tvView) {
                    override fun onViewClick(v: View) {
                        val id = this@MarkerInfoWindowAdapter.doctorId
                        // Opens the profile only when an id was parsed.
                        if (id != null && !id.isBlank()) {
                            val intent = Intent(view.context, DoctorProfileActivity::class.java)
                            intent.putExtra("bundle.extra.doctor_freeppid", this@MarkerInfoWindowAdapter.doctorId)
                            view.context.startActivity(intent)
                        }
                    }
                })
                try {
                    val json = JsonObject2(marker.snippet)
                    // Missing keys fall back to empty strings.
                    doctorId = json.optString("freepp_id", "")
                    tvTitle.text = json.optString("full_name", "")
                    tvDivision.text = FormatUtils.getDivisionNames(
                        view.context, divisionList, json.optString("division", "")
                    )
                    // The avatar loads only when its URL text is not blank.
                    if (!json.optString("avatar", "").isBlank()) {
                        val avatar = json.optString("avatar", "")
                        Glide.with(view.context).load(avatar)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Re-show the window so the loaded avatar is drawn
                                    if (!marker.isInfoWindowShown || dataSource == DataSource.MEMORY_CACHE) {
                                        // When the window is not shown, or the image comes from
                                        // memory while the window is built, returning false lets
                                        // Glide set the image normally.
                                        return false
                                    }
                                    // Hiding and showing rebuilds the window through
                                    // getInfoWindow; returning true stops Glide from setting the
                                    // image on the old view.
                                    marker.hideInfoWindow()
                                    marker.showInfoWindow()
                                    return true
                                }
                            }).into(ivIcon)
                    }
                } catch (e: JsonException) {
                    e.printStackTrace()
                }
            }
            infoView = view
            return view
        }

        /**
         * getInfoWindow always returns a view, so the map does not use this content hook.
         */
        override fun getInfoContents(marker: Marker): View? {
            return null
        }

        init {
            // Uses the same empty-list handling as the countries in loadData.
            val listDivisonsString = SharedPrefs.getString("_Divisions", null)
            val divisions = HealthyApplication.instance.gson.fromJson(
                if ("[]" != listDivisonsString && "[[]]" != listDivisonsString) listDivisonsString else null,
                Array<SettingObject>::class.java
            )
            divisionList = if (divisions != null) arrayListOf(*divisions) else ArrayList()
        }
    }

    /**
     * Draws ItemMarker items with their own icon, title and snippet, and groups markers only when
     * they come in large numbers.
     */
    class ClusterRenderer :
        DefaultAdvancedMarkersClusterRenderer<ItemMarker> {
        constructor(context: Context, map: GoogleMap?, manager: ClusterManager<ItemMarker>?) : super(
            context,
            map,
            manager
        )

        public override fun onBeforeClusterRendered(
            cluster: Cluster<ItemMarker>,
            markerOptions: AdvancedMarkerOptions
        ) {
            val title = markerOptions.title
            if (title != null && title.contains("normal")) {
                // "normal" titles carry their stacking order after the dash: "normal-1001" gives
                // zIndex 1001 and "normal-1000" gives 1000, placing the current-location marker
                // above the search marker.
                markerOptions.zIndex(markerOptions.title!!.split("-")[1].toFloat())
            }
            super.onBeforeClusterRendered(cluster, markerOptions)
        }

        public override fun shouldRenderAsCluster(cluster: Cluster<ItemMarker>): Boolean {
            // Groups of fewer than 50 stay as separate markers, so 49 doctors at one spot show
            // individually.
            return cluster.size >= 50
        }

        public override fun onBeforeClusterItemRendered(
            item: ItemMarker,
            markerOptions: AdvancedMarkerOptions
        ) {
            val title = item.getTitle()
            if (title != null && title.contains("normal")) {
                markerOptions.zIndex(title.split("-")[1].toFloat())
            }
            // Icon, title and snippet come from the item, so the info window and the "normal"
            // checks see the values set in fetchNearbyDoctors.
            markerOptions.icon(BitmapDescriptorFactory.fromResource(item.iconRes))
            markerOptions.title(item.getTitle())
            markerOptions.snippet(item.getSnippet())
        }

        /**
         * Reapplies the same fields when an already drawn marker is reused for an item.
         */
        public override fun onClusterItemUpdated(item: ItemMarker, marker: Marker) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(item.iconRes))
            marker.title = item.getTitle()
            marker.snippet = item.getSnippet()
        }
    }

    /**
     * Restores the radius and reapplies it through the radio group, which queries again if the map
     * is ready. Places is set up again first.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        initPlaces()
        radiusId = savedInstanceState.getInt("radius_id_selected", R.id.rbRadius10)
        if (radioGroup != null) {
            radioGroup!!.check(radiusId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers this activity for permission results, which onPermissionsResult handles.
        permissionCallback = this
        // Resumes location updates with the same listener created in loadData.
        LocationHelper.instance.resumeLocation(this, mapCallback)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key the starting intent uses.
        outState.putInt("radius_id_selected", radiusId)
    }

    /**
     * Cluster item whose fields are fixed at construction. The title tells "normal" location
     * markers apart from doctors, and the snippet holds either an address or doctor JSON.
     * ClusterRenderer reads iconRes as a drawable resource.
     */
    class ItemMarker(
        position1: LatLng,
        title1: String?,
        snippet1: String,
        val iconRes: Int
    ) :
        ClusterItem {
        private val position: LatLng = position1
        private val title: String? = title1
        private val snippet: String = snippet1

        override fun getPosition(): LatLng {
            return position
        }

        override fun getTitle(): String? {
            return title
        }

        override fun getSnippet(): String {
            return snippet
        }

        /**
         * Returning null leaves stacking to the renderer.
         */
        override fun getZIndex(): Float? {
            return null
        }
    }

    companion object {
        /**
         * Returns the web language code of the country whose isoCode matches, ignoring case; for
         * example, "tw" matches "TW". Empty input or no match gives null, and with duplicate codes
         * the first match wins.
         */
        fun findLanguageCode(isoCode: String?, countries: ArrayList<CountryObject>): String? {
            if (FormatUtils.isAnyEmpty(isoCode, countries)) {
                return null
            }
            for (country in countries) {
                if (isoCode.equals(country.isoCode, ignoreCase = true)) {
                    return country.languageCodeWebInterface
                }
            }
            return null
        }
    }
}
