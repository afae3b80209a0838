/*
 * Search screen for finding doctors by text, search type and a set of selectable divisions.
 * loadData restores the divisions from preferences, applies the member's selection to them and
 * prepares a location listener. initViews then wires the toolbar actions, the all-divisions
 * toggle, the division list and the search-type spinner. submitSearch saves the selected divisions
 * and opens ListDoctorActivity with request code 7000, and onResultReceived writes the returned
 * keyword back into the search box. The selection is also saved in onPause, and touches outside
 * the search bar drop the keyboard.
 */
package com.gardatix.dho.mbr.activity

import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.google.android.gms.maps.model.LatLng
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.model.MemberObject
import com.gardatix.dho.mbr.model.SettingObject
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CEditText
import com.gardatix.dho.mbr.view.CSpinner
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar

import unnamed.Collections2
import unnamed.EditorActionListener
import unnamed.FocusChangeHandler
import unnamed.KeyValueItem
import unnamed.LocationHelper
import unnamed.LocationTracker
import unnamed.MultiLayoutBinding
import unnamed.PermissionCallback
import unnamed.ScanIntentFactory
import unnamed.SearchDoctorBinding
import unnamed.SelectableItemAdapter
import unnamed.SelectionPrefs
import unnamed.CSpinnerAdapter
import unnamed.ThrottledClickListener
import unnamed.ToolbarBinding
import unnamed.UiTaskRunnable

class SearchDoctorActivity : BaseActionBarActivity(), PermissionCallback {
    private lateinit var memberProfile: MemberObject
    /**
     * Division entries shown in the recycler. Index 0 is treated specially by the all toggle in
     * onClick.
     */
    var divisions: ArrayList<SettingObject> = ArrayList()
    /**
     * Set in initViews. onClick refreshes it after changing selections in bulk.
     */
    private lateinit var divisionAdapter: SelectableItemAdapter
    /**
     * Built in loadData and passed to LocationHelper on every location request and resume.
     */
    private var searchListener: LocationHelper.LocationListener2? = null
    /**
     * True only when every division is selected. The toggle in onClick flips it directly instead
     * of recounting.
     */
    private var allSelected = false


    override fun getActivityInstance(): BaseActionBarActivity = this

    override fun loadData() {
        // A hard cast, so the activity requires the "bundle.extra.member_profile" extra.
        memberProfile = intent.getSerializableExtra("bundle.extra.member_profile") as MemberObject

        // The divisions are loaded from the "_Divisions" preference, ordered by
        // Collections2.arrange, and then the member's selection is applied to them with mode 2.
        this.divisions =
            SelectionPrefs.loadListFromPrefs("_Divisions", Array<SettingObject>::class.java)

        this.divisions.let {
            Collections2.arrange(it)
        }

        SelectionPrefs.applySelection(memberProfile, divisions, 2)

        // The tracker is created only if LocationHelper does not already hold one, so it is shared
        // across visits to this screen.
        LocationHelper.instance.let {
            if (null == it.tracker) {
                it.tracker = LocationTracker()
            }
        }

        searchListener = object : LocationHelper.LocationListener2 {
            override fun onLocationUnavailable() {
                // This callback passes null as the progress message, while onLocationRequested
                // passes an empty string.
                showProgress(this@SearchDoctorActivity, null)
            }

            // A found position is forwarded as a LatLng extra to GeographicSearchActivity.
            override fun onLocationFound(location: LatLng) {
                val intent = Intent(
                    this@SearchDoctorActivity,
                    GeographicSearchActivity::class.java
                )
                intent.putExtra("bundle.extra.object", location)
                startActivity(intent)
            }

            override fun onLocationRequested() {
                showProgress(this@SearchDoctorActivity, "")
            }

        }
    }

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_search_doctor, null, false)
        // id tracks the outer view being checked and headerId tracks the child being checked
        // inside the included header. Each failure path reports the one that applies.
        var id = R.id.edtSearch
        val edtSearch = ViewBindings.findChildViewById<CEditText>(view, R.id.edtSearch)
        if (edtSearch != null) {
            id = R.id.headerAdvance
            val headerView = ViewBindings.findChildViewById<View>(view, R.id.headerAdvance)
            if (headerView != null) {
                var headerId = R.id.btnAdvance
                if (ViewBindings.findChildViewById<CButton>(headerView, R.id.btnAdvance) != null) {
                    val headerRoot = headerView as LinearLayout
                    headerId = R.id.rlHeaderClinic
                    val rlHeaderClinic = ViewBindings.findChildViewById<LinearLayout>(headerView, R.id.rlHeaderClinic)
                    if (rlHeaderClinic != null) {
                        headerId = R.id.spFilterSearchType
                        val spFilterSearchType = ViewBindings.findChildViewById<CSpinner>(headerView, R.id.spFilterSearchType)
                        if (spFilterSearchType != null) {
                            headerId = R.id.tvAllAdvance
                            val tvAllAdvance = ViewBindings.findChildViewById<CTextView>(headerView, R.id.tvAllAdvance)
                            if (tvAllAdvance != null) {
                                // The header root is passed twice, once as the binding root and
                                // once as its first view. The last argument is 0. The binding
                                // takes title (the "all" text), secondary (the row), content (the
                                // spinner), the names initViews reads them by.
                                val headerAdvance = MultiLayoutBinding(
                                    headerRoot,
                                    headerRoot,
                                    tvAllAdvance,
                                    rlHeaderClinic,
                                    spFilterSearchType,
                                    0
                                )
                                id = R.id.ivSearch
                                val ivSearch = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSearch)
                                if (ivSearch != null) {
                                    id = R.id.llSearchDoctor
                                    val llSearchDoctor = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llSearchDoctor)
                                    if (llSearchDoctor != null) {
                                        id = R.id.rcvSubspecialty
                                        val rcvSubspecialty = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rcvSubspecialty)
                                        if (rcvSubspecialty != null) {
                                            id = R.id.toolBar
                                            val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                                            if (toolBarView != null) {
                                                val toolBar = ToolbarBinding.bind(toolBarView)
                                                return SearchDoctorBinding(
                                                    view as LinearLayout,
                                                    edtSearch,
                                                    headerAdvance,
                                                    ivSearch,
                                                    llSearchDoctor,
                                                    rcvSubspecialty,
                                                    toolBar
                                                )
                                            }
                                        }
                                    }
                                }
                                // Reached when the header is complete but a later outer view is
                                // missing.
                                val resourceName = view.resources.getResourceName(id)
                                throw NullPointerException("Missing required view with ID: " + resourceName)
                            }
                        }
                    }
                }
                // Reached when a child of the header is missing, so the name is looked up through
                // headerId.
                val resourceName = headerView.resources.getResourceName(headerId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        val b = getBinding() as SearchDoctorBinding

        (b.toolBar.toolbar as Toolbar).setBuilder(Toolbar.Builder(this).apply {
            // The back action finishes directly. The two extra actions request the current
            // location and open the scan screen.
            this.setTitle(R.string.STR_SEARCHING)

            this.setBackClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    this@SearchDoctorActivity.finish()
                }
            })
            // Truy cập LocationHelper để lấy LatLng
            this.addFirstAction(R.drawable.ic_toolbar_ask_doctor, object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    // The result arrives through searchListener, which opens
                    // GeographicSearchActivity on success.
                    LocationHelper.instance
                        .requestLocation(this@SearchDoctorActivity, searchListener)
                }
            })
            this.addSecondAction(R.drawable.ic_toolbar_helper, object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    startActivity(ScanIntentFactory.createScanIntent(this@SearchDoctorActivity))
                }
            })
        })

        // This runs before the adapter is created, so it reads the divisions restored in loadData
        // to set the all-toggle icon.
        updateSelectAllState()
        (b.headerAdvance.extraView as LinearLayout).visibility = View.VISIBLE
        (b.headerAdvance.secondaryView as LinearLayout).visibility = View.VISIBLE

        (b.headerAdvance.titleView as CTextView).setOnClickListener(clickListener)
        // btnAdvance is looked up through findViewById because MultiLayoutBinding does not expose
        // it.
        findViewById<View>(R.id.btnAdvance).setOnClickListener(clickListener)
        b.ivSearch.setOnClickListener(clickListener)

        b.edtSearch.setOnEditorActionListener(
            EditorActionListener(
                this,
                4
            )
        )

        b.edtSearch.setOnFocusChangeListener(
            FocusChangeHandler(
                this,
                8
            )
        )

        b.rcvSubspecialty.let {
            it.setLayoutManager(LinearLayoutManager(this))
            it.setHasFixedSize(true)
        }
        // Every single selection in the list recomputes allSelected and the toggle icon.
        divisionAdapter = SelectableItemAdapter(
            divisions,
            object : SelectableItemAdapter.SelectionListener {
                override fun onSelected(item: SettingObject) {
                    this@SearchDoctorActivity.updateSelectAllState()
                }
            },
            2
        )

        b.rcvSubspecialty.setAdapter(divisionAdapter)

        // Entry 0 of the string array is skipped. Entries 1 to 5 map to the type values "1", "0",
        // "6", "4" and "".
        val searchTypes = resources.getStringArray(R.array.STR_ARR_TYPE_SEARCH)

        val keyValueItems = ArrayList<KeyValueItem>()
        keyValueItems.add(KeyValueItem(searchTypes[1], "1"))
        keyValueItems.add(KeyValueItem(searchTypes[2], "0"))
        keyValueItems.add(KeyValueItem(searchTypes[3], "6"))
        keyValueItems.add(KeyValueItem(searchTypes[4], "4"))
        keyValueItems.add(KeyValueItem(searchTypes[5], ""))

        // The spinner starts on its last entry, whose value is an empty string. A UiTaskRunnable
        // with mode 2 is then posted to the spinner and runs after the calls already queued on its
        // view.
        val adapter = CSpinnerAdapter(keyValueItems)
        (b.headerAdvance.contentView as CSpinner).setAdapter(adapter)

        (b.headerAdvance.contentView as CSpinner).setSelection(keyValueItems.size - 1)
        (b.headerAdvance.contentView as CSpinner).post(UiTaskRunnable(this, 2))
    }

    public override fun onResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // Acts only on the code 7000 that submitSearch launches with, together with RESULT_OK. A
        // non-blank "key_search" is shown in the search box, and anything else clears it.
        if (resultCode == RESULT_OK && requestCode == 7000) {
            val searchKey = data?.getStringExtra("key_search")
            if (!searchKey.isNullOrBlank()) {
                (getBinding() as SearchDoctorBinding).edtSearch.setText(searchKey)
                return
            }
            (getBinding() as SearchDoctorBinding).edtSearch.setText("")
        }
    }

    /**
     * Starts from true and stops at the first unselected division. An empty list leaves
     * allSelected true.
     */
    fun updateSelectAllState() {
        allSelected = true
        for (i in divisions) {
            if (!((i as SettingObject).isSelected())) {
                allSelected = false
                break
            }
        }
        val binding = getBinding() as SearchDoctorBinding
        // The two drawables show the all-selected and not-all-selected states of the toggle.
        if (allSelected) {
            (binding.headerAdvance.titleView as CTextView).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_radio_option_selected, 0
            )
        } else {
            (binding.headerAdvance.titleView as CTextView).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_radio_option_unselected, 0
            )
        }
    }

    /**
     * Saves the selection before leaving, so the list screen and a later visit see the same
     * divisions. The search text is trimmed, and the search type is the selected spinner item's
     * value.
     */
    fun submitSearch() {
        SelectionPrefs.saveSelectedIds("_ids_subspecialty_selected", divisions)
        val intent = Intent(this, ListDoctorActivity::class.java)
        val binding = getBinding() as SearchDoctorBinding
        intent.putExtra("key_search", binding.edtSearch.text.toString().trim())
        val selectedItem = (binding.headerAdvance.contentView as CSpinner).selectedItem as KeyValueItem
        intent.putExtra("type_search", selectedItem.value)
        startActivityWithRequest(intent, 7000)
    }

    override fun onPermissionsResult(requestCode: Int, permissions: Array<out String>) {
        // Only request code 999 retries the location request once permission is granted.
        if (requestCode == 999) {
            LocationHelper.instance.requestLocation(this@SearchDoctorActivity, searchListener)
        }
    }

    /**
     * A denied permission does nothing, so no progress or navigation follows.
     */
    override fun onPermissionDenied(requestCode: Int) {}

    override fun onClick(view: View) {
        super.onClick(view)
        val id = view.id
        val binding = getBinding() as SearchDoctorBinding
        when (id) {
            R.id.tvAllAdvance -> {
                // The icon follows the flipped flag, then every division after index 0 takes that
                // flag. Index 0 always stays selected, so with three divisions, turning the toggle
                // off leaves [true, false, false].
                allSelected = !allSelected
                if (allSelected) {
                    (binding.headerAdvance.titleView as CTextView).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_radio_option_selected,
                        0
                    )
                } else {
                    (binding.headerAdvance.titleView as CTextView).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_radio_option_unselected,
                        0
                    )
                }

                for (i in divisions.indices) {
                    if (i == 0) {
                        divisions[i].setSelected(true)
                    } else {
                        divisions[i].setSelected(allSelected)
                    }
                }
                // The whole list is redrawn because every row may have changed.
                divisionAdapter.notifyDataSetChanged()
            }

            binding.ivSearch.id -> {
                submitSearch()
            }

            R.id.btnAdvance -> {
                // Opens the advanced search with the member profile under request code 1.
                val intent = Intent(applicationContext, AdvanceActivity::class.java)
                intent.putExtra("bundle.extra.member_profile", memberProfile)
                startActivityWithRequest(intent, 1)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves the selected division IDs under the same key as submitSearch, so leaving the
        // screen in any way keeps the current selection.
        SelectionPrefs.saveSelectedIds("_ids_subspecialty_selected", divisions)
    }

    override fun onResume() {
        super.onResume()
        // The permission callback is registered again on every resume, so onPermissionsResult
        // reaches this screen, and any pending location request is resumed with the same listener.
        permissionCallback = this
        LocationHelper.instance.resumeLocation(this, searchListener)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // When an EditText has focus and the touch point falls outside the search bar's global
        // visible rect, focus and cursor are cleared and the keyboard is hidden.
        getCurrentFocus()?.let {
            if (it is EditText) {
                val findViewById = (getBinding() as SearchDoctorBinding).llSearchDoctor
                val outRect = Rect()
                findViewById.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.getX().toInt(), ev.getY().toInt())) {
                    it.clearFocus()
                    it.setCursorVisible(false)
                    SystemUtils.hideKeyboard(this)
                }
            }
        }
        // The event is always passed on, so the touch still reaches its target after the keyboard
        // is handled.
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        const val defaultIndex = 0
    }
}
