/*
 * Shows a paged list of doctors that matches a typed keyword and the member's saved language, zone
 * and division choices, and keeps each row's status flags current. searchDoctors builds the
 * request from the search box, the saved selections and a session token. The response string is
 * parsed on an IO coroutine, then put into doctorList and redrawn by refreshListState on the
 * main thread. Scrolling to the end of the list raises page and appends the next page. Activity
 * results and broadcasts from FreePPReceiver and AppReceiver arrive through onResultReceived and
 * update(), which find the matching row by serial and change its flags in place.
 */
package com.gardatix.dho.mbr.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.model.SettingObject
import com.gardatix.dho.mbr.service.AppReceiver
import com.gardatix.dho.mbr.service.FreePPReceiver
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CEditText
import com.gardatix.dho.mbr.view.Toolbar

import java.text.Normalizer
import java.util.ArrayList
import java.util.Observable
import java.util.Observer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.commons.text.StringEscapeUtils

import unnamed.ActivityDoctorListBinding
import unnamed.AesCrypto
import unnamed.ApiRequests
import unnamed.TaskLauncher
import unnamed.ContactDao
import unnamed.CountryListHelper
import unnamed.DispatcherHolder
import unnamed.DoctorJsonParser
import unnamed.DoctorListAdapter
import unnamed.HealthRecord2
import unnamed.ErrorCallback
import unnamed.LanguageUtils
import unnamed.SelectionPrefs
import unnamed.SessionHolder
import unnamed.SharedPrefs
import unnamed.ThrottledClickListener
import unnamed.ToastUtil
import unnamed.ToolbarBinding
import unnamed.UserProfile2

/**
 * Registers itself as an Observer of both receivers for its whole lifetime, so update() can change
 * rows while the activity is alive.
 */
class ListDoctorActivity : BaseActionBarActivity(), Observer {
    /**
     * Backing list shared with DoctorListAdapter. Every change here must be followed by a notify
     * call on the adapter for the screen to match.
     */
    @JvmField
    val doctorList = ArrayList<UserProfile2>()
    /**
     * Reusable probe for indexOf lookups. Only its serial is set before each search, so indexOf
     * returns the first entry that equals this probe.
     */
    @JvmField
    val lookupItem = UserProfile2()
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Gates the end-of-list trigger. It is cleared as soon as a next-page request goes out, and
     * set again only after a response is parsed or the request fails. This stops one scroll
     * gesture from firing many page requests.
     */
    private var hasMorePages = true
    /**
     * 1-based page sent to the API. Every fresh search resets it to 1, and the scroll listener
     * increments it.
     */
    private var page = 1
    /**
     * Used both as the request page size and as the test for a full page. A response with fewer
     * than 10 doctors means no more pages.
     */
    private val pageSize = 10
    private var keyword = ""
    /**
     * Passed through unchanged to the API from the "type_search" extra, and may be null.
     */
    private var searchType: String? = null
    /**
     * These three comma-joined id strings are rebuilt from saved preferences on every
     * searchDoctors call, so values set from outside are overwritten before use.
     */
    var languageIds: String? = null
    var zoneIds: String? = null
    var divisionIds: String? = null
    lateinit var adapter: DoctorListAdapter
    /**
     * Scratch values for the scroll check, refreshed on every downward scroll.
     */
    private var visibleItemCount = 0
    private var totalItemCount = 0

    override fun getActivityInstance(): BaseActionBarActivity = this

    /**
     * Inflates the layout and binds each required child by id. The lookups are nested and happen
     * in a fixed order.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_doctor_list, null, false)
        // Holds the id currently being looked up. If any lookup returns null, this id names the
        // missing view in the exception below.
        var missingId = R.id.edtSearch
        val edtSearch = ViewBindings.findChildViewById<CEditText>(view, R.id.edtSearch)
        if (edtSearch != null) {
            missingId = R.id.ivNoData
            val ivNoData = ViewBindings.findChildViewById<ImageView>(view, R.id.ivNoData)
            if (ivNoData != null) {
                missingId = R.id.ivSearch
                val ivSearch = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSearch)
                if (ivSearch != null) {
                    missingId = R.id.progressBarLoadMore
                    val progressBarLoadMore =
                        ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBarLoadMore)
                    if (progressBarLoadMore != null) {
                        missingId = R.id.rycSearch
                        val rycSearch = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rycSearch)
                        if (rycSearch != null) {
                            missingId = R.id.toolBar
                            val toolBar = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                            if (toolBar != null) {
                                val toolbarBinding = ToolbarBinding.bind(toolBar)
                                return ActivityDoctorListBinding(
                                    view as ConstraintLayout,
                                    edtSearch,
                                    ivNoData,
                                    ivSearch,
                                    progressBarLoadMore,
                                    rycSearch,
                                    toolbarBinding
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Must run before initViews, which puts keyword into the search box and runs the first search
     * with it.
     */
    override fun loadData() {
        keyword = intent.getStringExtra("key_search") ?: ""
        searchType = intent.getStringExtra("type_search")
    }

    /**
     * Sets up the toolbar, list, adapter callbacks, scroll paging and the three search triggers,
     * then starts the initial search.
     */
    override fun initViews() {
        (binding as ActivityDoctorListBinding).progressBarLoadMore.visibility = View.GONE
        ((binding as ActivityDoctorListBinding).toolBar.toolbar as Toolbar).setBuilder(
            Toolbar.Builder(this).apply {
                setTitle(R.string.STR_SEARCHING)
                setBackListener(object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View) {
                        onBackPressed()
                    }
                })
            }
        )

        // Kept in a field so the scroll listener can read childCount and itemCount without
        // casting.
        layoutManager = LinearLayoutManager(this)
        (binding as ActivityDoctorListBinding).rycSearch.setLayoutManager(layoutManager)
        (binding as ActivityDoctorListBinding).edtSearch.setText(keyword)
        // The adapter holds the same doctorList instance, so later in-place edits only need a
        // notify call.
        adapter = DoctorListAdapter(doctorList)
        (binding as ActivityDoctorListBinding).rycSearch.setAdapter(adapter)
        // Every row action is handed to SystemUtils along with the adapter, so that code can
        // refresh the affected row itself.
        adapter.listener = object : DoctorListAdapter.DoctorListItemListener {
            override fun onDoBinding(doctor: UserProfile2, position: Int) {
                DoctorListActions.doBinding(doctor, position, this@ListDoctorActivity, adapter)
            }

            override fun onReSendRequestBinding(doctor: UserProfile2, position: Int) {
                DoctorListActions.doReSendRequestBinding(
                    doctor,
                    position,
                    this@ListDoctorActivity,
                    adapter
                )
            }

            override fun onDoAuthorizing(doctor: UserProfile2, position: Int) {
                DoctorListActions.doAuthorizing(
                    doctor,
                    position,
                    this@ListDoctorActivity,
                    adapter
                )
            }

            override fun onDoDeclineAuthorizing(doctor: UserProfile2, position: Int) {
                DoctorListActions.doDeclineAuthorizing(
                    doctor,
                    position,
                    this@ListDoctorActivity,
                    adapter
                )
            }

            override fun onDoStopMessage(isStop: Boolean, doctor: UserProfile2) {
                DoctorListActions.doStopMessage(isStop, doctor, this@ListDoctorActivity, adapter)
            }

            override fun onDoFavorite(isFavorite: Boolean, doctor: UserProfile2) {
                DoctorListActions.doFavorite(isFavorite, doctor, this@ListDoctorActivity, adapter)
            }

            override fun onShowDoctorProfile(doctor: UserProfile2) {
                DoctorListActions.showDoctorProfile(doctor, this@ListDoctorActivity)
            }

            override fun onChatFree(mId: String, doctorName: String, doctorSerial: String) {
                DoctorListActions.chatFreePP(
                    mId,
                    doctorName,
                    doctorSerial,
                    this@ListDoctorActivity
                )
            }

            override fun onChatFaceBook(mId: String) {
                DoctorListActions.openChatFacebook(mId, this@ListDoctorActivity)
            }
        }

        (binding as ActivityDoctorListBinding).rycSearch.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Worked example: childCount 5, first visible position 5 and itemCount 10 give 5 + 5
            // >= 10, which loads the next page.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls are checked, so scrolling back up never loads more.
                if (dy > 0) {
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Load the next page once the end of the list is reached
                    if (hasMorePages && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        (binding as ActivityDoctorListBinding).progressBarLoadMore.visibility = View.VISIBLE
                        // Raised before searchDoctors runs, because searchDoctors reads page into
                        // the request.
                        page++
                        searchDoctors((binding as ActivityDoctorListBinding).edtSearch.text.toString().trim(), false)
                        // Cleared after the call. This is safe because the response is handled
                        // asynchronously, and DoctorSearchTask sets the flag again when it parses
                        // the result.
                        hasMorePages = false
                    }
                }
            }
        })

        // With a preset keyword the cursor goes to its end. Without one, the empty-state image
        // shows until results arrive.
        if (!keyword.isBlank()) {
            (binding as ActivityDoctorListBinding).edtSearch.setSelection(keyword.length)
        } else {
            (binding as ActivityDoctorListBinding).ivNoData.visibility = View.VISIBLE
        }
        // The initial search replaces the list, on page 1.
        searchDoctors(keyword, true)

        (binding as ActivityDoctorListBinding).edtSearch.setOnEditorActionListener { _, _, _ ->
            page = 1
            // Pressing the keyboard action restarts from page 1 and replaces the list. Returning
            // true consumes the action.
            searchDoctors((binding as ActivityDoctorListBinding).edtSearch.text.toString().trim(), true)
            true
        }

        (binding as ActivityDoctorListBinding).edtSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                page = 1
                // The text is passed untrimmed here, but searchDoctors trims it anyway, so the
                // query matches the other triggers.
                searchDoctors((binding as ActivityDoctorListBinding).edtSearch.text.toString(), true)
            }
        }

        (binding as ActivityDoctorListBinding).ivSearch.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                page = 1
                // Same restart from page 1 as the keyboard action.
                searchDoctors((binding as ActivityDoctorListBinding).edtSearch.text.toString().trim(), true)
            }
        })
    }

    /**
     * Handles the result of request code 1. Data carrying a profile updates one row in place. A
     * null result instead reloads the first page.
     */
    override fun onResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (data != null) {
                // A missing "isUpdated" extra counts as true, so the row update runs unless the
                // extra is explicitly false.
                if (data.getBooleanExtra("isUpdated", true)) {
                    val doctorSerial =
                        data.getSerializableExtra("bundle.extra.doctor_profile") as? HealthRecord2
                    // The returned profile's serial selects the row. Its selected, pinned,
                    // archived and deleted values become stopMessage, favorite, authorized and
                    // requestAuthorize, and the binding is marked true.
                    doctorSerial?.let {
                        lookupItem.freeppId = it.serial
                        // Equals -1 when the doctor is not in the current page set, and then no
                        // row changes.
                        val indexOfProfile = doctorList.indexOf(lookupItem)
                        if (indexOfProfile >= 0) {
                            doctorList[indexOfProfile].apply {
                                memberContact = true
                                stopMessage = it.selected
                                favorite = it.pinned
                                authorized = it.archived
                                requestAuthorize = it.deleted
                            }
                        }
                    }
                    // Runs even when no profile was found, so the whole list is redrawn in either
                    // case.
                    adapter.notifyDataSetChanged()
                }
            } else {
                // A null Intent means nothing was reported back, so the first page is fetched
                // again to resync.
                page = 1
                searchDoctors((binding as ActivityDoctorListBinding).edtSearch.text.toString(), true)
            }
        }
    }

    /**
     * Builds the filters and token, then fires the API call. isRefresh true replaces doctorList,
     * while false appends to it (see DoctorSearchTask).
     */
    private fun searchDoctors(keyword: String, isRefresh: Boolean) {
        SystemUtils.hideKeyboard(this)
        // The saved selections are reloaded on every call, so filter changes made elsewhere take
        // effect on the next search.
        val listDivisions =
            SelectionPrefs.loadListFromPrefs("_Divisions", Array<SettingObject>::class.java)
        val listLanguages =
            SelectionPrefs.loadListFromPrefs("_Languages", Array<SettingObject>::class.java)
        val listZones = SelectionPrefs.loadListFromPrefs("_Zones", Array<SettingObject>::class.java)

        // Each list is sorted before its selection is applied and its ids are joined, so the
        // joined id order follows the sort.
        CountryListHelper.sortList(listLanguages)
        CountryListHelper.sortList(listZones)
        CountryListHelper.sortList(listDivisions)

        // Requires a logged-in member. The !! throws if the application has none.
        val member = HealthyApplication.getInstance().member!!
        // The last argument tells applySelection which kind of list it is: divisions 2, languages
        // 1, zones 3.
        SelectionPrefs.applySelection(member, listDivisions, 2)
        SelectionPrefs.applySelection(member, listLanguages, 1)
        SelectionPrefs.applySelection(member, listZones, 3)

        // See joinSelectedIds for the exact string each list produces.
        languageIds = joinSelectedIds(listLanguages)
        zoneIds = joinSelectedIds(listZones)
        divisionIds = joinSelectedIds(listDivisions)
        // Example: "  ab " becomes "ab". A blank query skips normalization and ends up as an empty
        // keyword.
        var query = keyword.trim()

        // NFC composes combining sequences, so visually identical input sends the same bytes.
        if (!query.isBlank()) {
            query = Normalizer.normalize(query, Normalizer.Form.NFC)
        }

        // Stored back into the field, so the field holds the escaped form after the first search.
        this.keyword = StringEscapeUtils.escapeJava(query)

        // The in-memory session token wins. Otherwise the encrypted "health_token" preference is
        // decrypted, and a missing value or any decryption exception gives an empty token.
        val token =
            if (!SessionHolder.token.isNullOrBlank()) {
                SessionHolder.token!!
            } else {
                try {
                    val encodedToken = SharedPrefs.getString("health_token", null)
                    if (!encodedToken.isNullOrBlank()) {
                        AesCrypto.decrypt(encodedToken)
                    } else ""
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }

        // These values are snapshotted into locals before the asynchronous request, so the call
        // gets the values as they were at this moment.
        val tokenJwt = token
        val typeSearch = searchType
        val languageName = LanguageUtils.getLanguage()
        val pageNumber = page
        val keywordId = this.keyword
        val language = languageIds
        val divisionId = divisionIds
        val zoneId = zoneIds

        ApiRequests.getListDoctorByAdvance(
            this,
            null,
            tokenJwt,
            typeSearch,
            languageName,
            pageNumber,
            pageSize,
            keywordId,
            language,
            divisionId,
            zoneId,
            isRefresh,
            object : ErrorCallback {
                override fun onError(errorCode: Int, message: String?, flag: Boolean) {
                    // A failed next page opens paging again on the same page and hides its
                    // spinner, as a parsed page does, so scrolling to the end asks for it again.
                    if (!isRefresh) {
                        hasMorePages = true
                        page--
                    }
                    (binding as ActivityDoctorListBinding).progressBarLoadMore.visibility = View.GONE
                    // 911 empties the list and shows the empty state. The four listed codes are
                    // dropped without any message. Any other code shows an error toast.
                    when (errorCode) {
                        911 -> {
                            doctorList.clear()
                            refreshListState(this@ListDoctorActivity)
                        }
                        17042018, 18042018, 19042018, 20042018 -> {
                        }
                        else -> ToastUtil.showErrorToast(applicationContext, errorCode, message)
                    }
                }

                // The string delivered here is parsed as the doctor array by DoctorSearchTask.
                override fun onFailure(message: String?) {
                    val scope: LifecycleCoroutineScope? = this@ListDoctorActivity.lifecycleScope
                    // Created fresh per response, so isRefresh belongs to the search that made
                    // this request.
                    val task = DoctorSearchTask(this@ListDoctorActivity, message, isRefresh)
                    val params = arrayOf<Any?>()
                    if (scope == null) {
                        @Suppress("OPT_IN_USAGE")
                        GlobalScope.launch(DispatcherHolder.io) {
                            val result = withContext(Dispatchers.IO) { task.doInBackground(*params) }
                            withContext(Dispatchers.Main) { task.onPostExecute(result) }
                        }
                        return
                    }
                    // lifecycleScope runs on the main thread and is cancelled when the activity is
                    // destroyed. Parsing moves to IO, and onPostExecute then runs back on the main
                    // thread.
                    scope.launch {
                        val result = withContext(Dispatchers.IO) { task.doInBackground(*params) }
                        task.onPostExecute(result)
                    }
                }
            })
    }

    /**
     * Returns the current trimmed search text under "key_search" with RESULT_OK, the same key
     * loadData reads, so the caller can keep the keyword.
     */
    override fun onBackPressed() {
        val intent = Intent().apply {
            putExtra(
                "key_search",
                (binding as ActivityDoctorListBinding).edtSearch.text.toString().trim()
            )
        }
        // The result must be set before super finishes the activity, or it would not reach the
        // caller.
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    companion object {
        const val IDLE_STATE: Int = 0

        /**
         * Parses one search response into the owning activity's list, then triggers the redraw.
         */
        private class DoctorSearchTask(
            private val activity: ListDoctorActivity,
            private val response: String?,
            private val isRefresh: Boolean
        ) : TaskLauncher.TaskCallback {
            /**
             * Returns the parsed doctors and changes nothing, so the adapter's list is only edited
             * on the main thread.
             */
            override fun doInBackground(vararg params: Any?): Any? {
                // The response is forced non-null with !!, so a null response throws here.
                return DoctorJsonParser.parseDoctors(response!!)
            }

            override fun onCancelled() {
            }

            /**
             * Runs on the main thread, so doctorList, hasMorePages and the view changes in
             * refreshListState are all changed there.
             */
            override fun onPostExecute(result: Any?) {
                val doctorList = activity.doctorList
                // A refresh clears the list before the parsed doctors go in, so a new search
                // replaces the old results instead of being appended to them.
                if (isRefresh) {
                    doctorList.clear()
                }
                val arrayDataJP = result as ArrayList<*>
                // Example: 10 results with pageSize 10 leaves paging on. 7 results turns it off,
                // so scrolling stops loading.
                activity.hasMorePages = arrayDataJP.size >= activity.pageSize
                for (obj in arrayDataJP) {
                    val doctor = obj as UserProfile2
                    // Skips doctors already in the list, so overlapping pages do not create
                    // duplicate rows.
                    if (!doctorList.contains(doctor)) {
                        doctorList.add(doctor)
                    }
                }
                ListDoctorActivity.refreshListState(activity)
            }
        }

        /**
         * Syncs the views with doctorList: hides the load-more spinner, toggles the empty image
         * and the list, and redraws all rows.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun refreshListState(activity: ListDoctorActivity) {
            (activity.binding as ActivityDoctorListBinding).progressBarLoadMore.visibility = View.GONE
            val list = activity.doctorList
            (activity.binding as ActivityDoctorListBinding).ivNoData.visibility =
                if (list.size == 0) View.VISIBLE else View.GONE
            (activity.binding as ActivityDoctorListBinding).rycSearch.visibility =
                if (list.size == 0) View.GONE else View.VISIBLE
            activity.adapter.notifyDataSetChanged()
            // The no-result toast appears only for an empty first page. An empty later page never
            // triggers it.
            if (list.size == 0 && activity.page == 1) {
                val noResultMsg = activity.getString(R.string.STR_SEARCH_NO_RESULT_FOUND)
                if (!noResultMsg.isNullOrBlank()) {
                    val toast = Toast.makeText(activity, noResultMsg, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
            }
        }

        /**
         * Joins the ids of selected items with commas. For example, a selected 3, an unselected 5
         * and a selected 7 give "3,7". If nothing is selected in a non-empty list, the result is
         * "".
         */
        private fun joinSelectedIds(list: ArrayList<SettingObject>): String {
            var count = 0
            val str = StringBuilder()
            for (`object` in list) {
                val settingObject = `object` as SettingObject
                // Each selected id is followed by a comma, and the last comma is cut off below.
                if (settingObject.isSelected) {
                    count++
                    str.append(settingObject.id)
                    str.append(",")
                }
            }
            // Every item selected
            if (count == list.size) {
                // An empty list also returns this, because a count of 0 equals a size of 0.
                return "-99"
            }
            // Drops the final trailing comma.
            return if (str.toString().isNotEmpty()) str.substring(
                0,
                str.toString().length - 1
            ) else ""
        }
    }

    /**
     * Observers are registered after super.onCreate and removed in onDestroy, so update() is only
     * called between those two points.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both receivers feed update().
        FreePPReceiver.ObserverHub.registerObserver(this)
        AppReceiver.ObserverRegister.registerObserver(this)
    }

    /**
     * Unregistered before super.onDestroy, so update() stops touching this activity's views once
     * teardown begins.
     */
    override fun onDestroy() {
        FreePPReceiver.ObserverHub.unregisterObserver(this)
        AppReceiver.ObserverRegister.unregisterObserver(this)
        super.onDestroy()
    }

    /**
     * Dispatches on the Intent action. Each branch finds a row through lookupItem and changes it
     * in place. Non-Intent data is ignored.
     */
    override fun update(observable: Observable, data: Any) {
        if (data is Intent) {
            val action = data.action
            when {
                "com.gardatix.dho.mbr.action.msg.received" == action -> {
                    // Message events are ignored when the list is empty, because there is no row
                    // to update.
                    if (doctorList.isNotEmpty()) {
                        val senderId = data.getStringExtra("extra_senderid") ?: ""
                        val contentType = data.getStringExtra("extra_message_application_json_type")
                        val isAuthenticate = "text/authorize".equals(
                            contentType,
                            ignoreCase = true
                        )
                        // A bind/unbind message with value "2" clears the member-contact flag on the
                        // sender's row. It only does so when that sender is a stored contact of
                        // the current owner.
                        if ("text/bind_unbind_user".equals(
                                contentType, ignoreCase = true
                            )
                        ) {
                            val value =
                                data.getStringExtra("extra_message_application_json_value") ?: ""
                            // Any other value leaves the row unchanged.
                            if ("2".equals(
                                    value,
                                    ignoreCase = true
                                )
                            ) {
                                // A missing owner id becomes "", and the contact lookup is done
                                // with that value.
                                val ownerId = HealthyApplication.getInstance().ownerDhoId ?: ""
                                val contact = ContactDao.INSTANCE.findContact(senderId, ownerId)
                                if (contact != null) {
                                    lookupItem.freeppId = senderId
                                    // A sender who is not in the current results is skipped.
                                    val position = doctorList.indexOf(lookupItem)
                                    if (position >= 0) {
                                        val doctor = doctorList[position]
                                        doctor.memberContact = false
                                        adapter.notifyItemChanged(position)
                                        return
                                    }
                                }
                            }
                        } else if (isAuthenticate) {
                            // An authorize message marks the sender's row as requesting
                            // authorization, under the same contact and row checks as above.
                            val ownerId = HealthyApplication.getInstance().ownerDhoId ?: ""
                            val contact = ContactDao.INSTANCE.findContact(senderId, ownerId)
                            if (contact != null) {
                                lookupItem.freeppId = senderId
                                val position = doctorList.indexOf(lookupItem)
                                if (position >= 0) {
                                    doctorList[position].requestAuthorize = true
                                    adapter.notifyItemChanged(position)
                                    return
                                }
                            }
                        }
                    }
                }
                "com.gardatix.dho.mbr.app.action.data.list" == action -> {
                    // Marks every listed doctor that appears in the results as bound. Doctors not
                    // in the list are ignored.
                    val doctors = data.getSerializableExtra("bundle.extra.list_doctor_profile") as? ArrayList<*>
                    if (!doctors.isNullOrEmpty()) {
                        for (doctorObj in doctors) {
                            // The cast throws if an element is not a HealthRecord2.
                            val doctor = doctorObj as HealthRecord2
                            lookupItem.freeppId = doctor.serial
                            val position = doctorList.indexOf(lookupItem)
                            if (position >= 0) {
                                doctorList[position].memberContact = true
                            }
                        }
                    }
                    // Redraws the whole list, because any number of rows may have changed.
                    adapter.notifyDataSetChanged()
                    return
                }
                "com.gardatix.dho.mbr.app.action.data" == action -> {
                    // Applies the same flag mapping as onResultReceived to a single doctor sent by
                    // broadcast.
                    val doctorSerial =
                        data.getSerializableExtra("bundle.extra.doctor_profile") as? HealthRecord2
                    doctorSerial?.let {
                        lookupItem.freeppId = it.serial
                        val position = doctorList.indexOf(lookupItem)
                        if (position >= 0) {
                            doctorList[position].apply {
                                memberContact = true
                                stopMessage = it.selected
                                favorite = it.pinned
                                authorized = it.archived
                                requestAuthorize = it.deleted
                            }
                        }
                    }
                    // Runs even when the profile was missing or not found.
                    adapter.notifyDataSetChanged()
                    return
                }
            }
        }
    }
}
