/*
 * Lets the user add (any viewType but 2) or edit (viewType 2) one follow-up setting, sends it to
 * the server and returns the object to the caller as the activity result. A setting has a name, an
 * interval picked on a horizontal wheel, and a return or next-return date. loadData fixes the mode
 * and the reference time. initViews builds a working copy of the original object, and populateData
 * fills the views and requests the disease items. Once DiseaseItemsCallback stores those items,
 * setupDiseaseList attaches the name watcher; each edit then launches DiseaseSearchTask to refresh
 * the suggestion list. On confirm, hasChanges compares the working copy with the original, and in
 * edit mode only the changed fields are sent.
 */
package com.gardatix.dho.mbr.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import antistatic.spinnerwheel.WheelHorizontalView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.model.DiseaseObject
import com.gardatix.dho.mbr.model.FollowSettingHnsObject
import com.gardatix.dho.mbr.model.MemberObject
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CEditText
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActionClickListener
import unnamed.ActivityEditItemHnsBinding
import unnamed.AesCrypto
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.AppDialog
import unnamed.CallbackDispatcher
import unnamed.CountryAdapter
import unnamed.CountryItemListener
import unnamed.ForwardingCallback
import unnamed.DateUtils
import unnamed.DelayedRunnable
import unnamed.DialogChoiceListener
import unnamed.DialogUtils
import unnamed.EditorActionListener
import unnamed.ErrorCallback2
import unnamed.IncludedLayoutBinding
import unnamed.ItemChangeListener
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.JsonParser2
import unnamed.LanguageUtils
import unnamed.ReturnDateListener
import unnamed.SessionStore
import unnamed.SharedPrefs
import unnamed.SortComparator
import unnamed.TextScrollTouchListener
import unnamed.ThrottledClickListener
import unnamed.ToastUtil
import unnamed.ToolbarBinding

class EditItemHNSActivity : BaseActionBarActivity() {
    /**
     * Mode flag read from the intent. 2 edits a setting passed in the intent and shows the delete
     * button. Any other value, including the default 1, creates a new setting.
     */
    var viewType = 1
    lateinit var followSettingHnsObject: FollowSettingHnsObject
    private lateinit var oldFollowSettingHnsObject: FollowSettingHnsObject
    @JvmField var hasNextReturnDate = false
    /**
     * Reference time in seconds since the epoch. It sets the default return date in add mode and
     * the earliest date the date picker offers.
     */
    private var currentUnixTime: Long = 0//(Seconds)
    /**
     * Copy of SessionStore.followIntervals that backs the interval wheel; wheel positions index
     * into this list.
     */
    @JvmField val wheelValues: ArrayList<String> =
        ArrayList(listOf(*SessionStore.followIntervals))
    /**
     * Full disease list from the server, sorted by diseaseComparator. Every search filters this
     * list, and it is saved across instance state. It stays uninitialised until
     * DiseaseItemsCallback or onRestoreInstanceState sets it.
     */
    lateinit var diseaseOriginalList: MutableList<DiseaseObject>
    /**
     * The list countryAdapter displays. It is never replaced, only cleared and refilled in place,
     * so the adapter always sees the same instance.
     */
    val selectedDiseases: ArrayList<DiseaseObject> = ArrayList()
    /**
     * Scratch list that DiseaseSearchTask.doInBackground writes on an IO thread; onPostExecute
     * copies it into selectedDiseases on the main thread.
     */
    val searchResults: ArrayList<DiseaseObject> = ArrayList()
    lateinit var countryAdapter: CountryAdapter
    /**
     * One-shot flag. resetEditState sets it, and the next afterTextChanged clears it and skips the
     * search. While it is set, DiseaseSearchTask.onPostExecute ignores its results.
     */
    var suppressTextWatcher: Boolean = false
    private var searchWatcher: TextWatcher? = null
    private lateinit var inputFilterCKJ: Array<InputFilter>
    private lateinit var inputFilterEN: Array<InputFilter>
    val ui: ActivityEditItemHnsBinding
        get() = binding as ActivityEditItemHnsBinding
    lateinit var diseaseComparator: SortComparator
    /**
     * Job of the latest search, replaced on every text change.
     */
    private var searchJob: CompletableJob? = null

    override fun getActivityInstance(): BaseActionBarActivity = this

    /**
     * Looks up every required child view in turn and builds the binding only when all of them
     * exist. tv_fu_name, tvInterval and tv_month are only checked for presence and are not kept.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_edit_item_hns, null, false)
        // Holds the ID being looked up, so a failed lookup names exactly that view in the
        // exception. For example, a missing ivDate leaves id at R.id.ivDate.
        var id = R.id.btnConfirm
        val btnConfirm = ViewBindings.findChildViewById<CButton>(view, R.id.btnConfirm)
        if (btnConfirm != null) {
            id = R.id.edtName
            val edtName = ViewBindings.findChildViewById<CEditText>(view, R.id.edtName)
            if (edtName != null) {
                id = R.id.intervalWheel
                val intervalWheel = ViewBindings.findChildViewById<WheelHorizontalView>(view, R.id.intervalWheel)
                if (intervalWheel != null) {
                    id = R.id.ivDate
                    val ivDate = ViewBindings.findChildViewById<ImageView>(view, R.id.ivDate)
                    if (ivDate != null) {
                        id = R.id.ivDeleteName
                        val ivDeleteName = ViewBindings.findChildViewById<ImageView>(view, R.id.ivDeleteName)
                        if (ivDeleteName != null) {
                            id = R.id.rycAdvanceCountry
                            val rycAdvanceCountry =
                                ViewBindings.findChildViewById<RecyclerView>(view, R.id.rycAdvanceCountry)
                            if (rycAdvanceCountry != null) {
                                id = R.id.toolBar
                                val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                                if (toolBarView != null) {
                                    val toolBar = ToolbarBinding.bind(toolBarView)
                                    id = R.id.tvDate
                                    val tvDate = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDate)
                                    if (tvDate != null) {
                                        id = R.id.tv_fu_name
                                        if (ViewBindings.findChildViewById<CTextView>(view, R.id.tv_fu_name) != null) {
                                            id = R.id.tvInterval
                                            if (ViewBindings.findChildViewById<CTextView>(view, R.id.tvInterval) != null) {
                                                id = R.id.tv_month
                                                if (ViewBindings.findChildViewById<CTextView>(view, R.id.tv_month) != null) {
                                                    id = R.id.tvTitleDate
                                                    val tvTitleDate =
                                                        ViewBindings.findChildViewById<CTextView>(view, R.id.tvTitleDate)
                                                    if (tvTitleDate != null) {
                                                        id = R.id.tvValueDefault
                                                        val tvValueDefault =
                                                            ViewBindings.findChildViewById<CTextView>(view, R.id.tvValueDefault)
                                                        if (tvValueDefault != null) {
                                                            id = R.id.vDivider
                                                            val vDivider =
                                                                ViewBindings.findChildViewById<View>(view, R.id.vDivider)
                                                            if (vDivider != null) {
                                                                val divider = IncludedLayoutBinding(13, vDivider, vDivider)
                                                                return ActivityEditItemHnsBinding(
                                                                    view as ConstraintLayout, btnConfirm, edtName,
                                                                    intervalWheel, ivDate, ivDeleteName, rycAdvanceCountry,
                                                                    toolBar, tvDate, tvTitleDate, tvValueDefault, divider
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Must run before initViews, which reads the viewType and currentUnixTime set here.
     */
    override fun loadData() {
        viewType = intent.getIntExtra("bundle.extra.hns_type_view", 1)

        currentUnixTime = intent.getLongExtra("currentUnixTimeLong", 0)
        // A missing or non-positive extra falls back to the device clock, divided by 1000 to turn
        // milliseconds into seconds.
        if (currentUnixTime <= 0) {
            val currentDateCalendar = Calendar.getInstance()
            currentUnixTime = (currentDateCalendar.timeInMillis/1000)
        }
        val member: MemberObject? = HealthyApplication.instance.member
        // Members that are not testing accounts get a one-day offset of 86,400 seconds, so
        // 1,000,000 becomes 1,086,400. The default return date in add mode and the picker's
        // minimum date therefore fall one day later than for testing accounts.
        if (member != null && !member.isTestingAcc) {
            currentUnixTime += 24 * 60 * 60
        }
        diseaseComparator = SortComparator(3)
    }

    /**
     * Builds the toolbar, loads or creates the original object, makes the working copy and wires
     * the listeners, then calls populateData. The working copy must exist before populateData and
     * before any click handler, since all of them read followSettingHnsObject.
     */
    override fun initViews() {
        val toolbar = ui.toolBar.toolbar as Toolbar

        val builder = Toolbar.Builder(this)
        builder.setBackClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                onBackPressed()
            }
        })

        builder.setRightButton(R.drawable.btn_delete, object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                // A blank id means the setting has never been saved, so no delete confirmation is
                // offered. The dialog's positive listener receives the current working object.
                if (!followSettingHnsObject.id.isBlank()) {
                    val clickListener = ActionClickListener(
                        2,
                        this@EditItemHNSActivity,
                        followSettingHnsObject)

                    val builder =
                        AppDialog.DialogBuilder(
                            this@EditItemHNSActivity,
                            AppDialog.DialogButtons.CONFIRM_TWO_BUTTON
                        )
                    builder.setMessage(R.string.STR_SHOWEXAMDATA_ACTVITY_CONFIRM_DELETE_EXAM_ITEM)
                    builder.positiveTextId = R.string.STR_BTN_OK
                    builder.positiveListener = clickListener
                    builder.negativeTextId = R.string.STR_BTN_CANCEL
                    DialogUtils.show(builder)
                }
            }
        })
        toolbar.setBuilder(builder)

        var titleStringId: Int

        // Edit mode takes the original from the intent and keeps the delete button. Add mode
        // builds a fresh original with the day of currentUnixTime as its return date, interval
        // "1", an empty name and no next return date, and hides the delete button.
        if (2 == viewType) {
            (ui.toolBar.toolbar as Toolbar).setVisibilityBtnRight(View.VISIBLE)
            oldFollowSettingHnsObject = intent.getSerializableExtra(
                "bundle.extra.object"
            ) as FollowSettingHnsObject
            titleStringId = R.string.STR_EDIT_DEFINED_SETTING
        } else {
            oldFollowSettingHnsObject =
                FollowSettingHnsObject()
            val addCalendar = Calendar.getInstance()
            // currentUnixTime is in seconds, so it is multiplied by 1000 to get the Calendar's
            // milliseconds.
            addCalendar.timeInMillis = currentUnixTime * 1000
            val year = addCalendar[Calendar.YEAR]
            val month = addCalendar[Calendar.MONTH]
            val dayOfMonth = addCalendar[Calendar.DAY_OF_MONTH]
            oldFollowSettingHnsObject.returnDate = DateUtils.formatServerDate(
                year,
                month,
                dayOfMonth,
                true
            )
            oldFollowSettingHnsObject.nextReturnDate = ""
            oldFollowSettingHnsObject.interval = "1"
            oldFollowSettingHnsObject.name = ""
            (ui.toolBar.toolbar as Toolbar).setVisibilityBtnRight(View.GONE)
            titleStringId = R.string.STR_ADD_USER_DEFINED
        }

        (ui.toolBar.toolbar as Toolbar).setTittleLeft(getString(titleStringId))

        try {
            // Deep copy through serialization; the original is kept to detect changes
            val byteOutput = ByteArrayOutputStream()
            val objectOutput = ObjectOutputStream(byteOutput)
            objectOutput.writeObject(oldFollowSettingHnsObject)
            objectOutput.close()
            val byteInput = ByteArrayInputStream(byteOutput.toByteArray())
            followSettingHnsObject =
                ObjectInputStream(byteInput).readObject() as FollowSettingHnsObject

            // A non-blank next return date makes the whole screen work on nextReturnDate instead
            // of returnDate. The title, the shown date, the date picker, hasChanges and the fields
            // sent by updateFollowUpSetting all follow this flag.
            if (!followSettingHnsObject.nextReturnDate.isBlank()) {
                hasNextReturnDate = true
            }
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }

        // The title names whichever date field is being edited.
        if (hasNextReturnDate) {
            ui.tvTitleDate.setText(R.string.STR_HNS_NEXT_RETURN_DATE)
        } else {
            ui.tvTitleDate.setText(R.string.STR_HNS_RETURN_DATE)
        }

        ui.edtName.setOnClickListener(clickListener)
        ui.ivDeleteName.setOnClickListener(clickListener)
        ui.ivDate.setOnClickListener(clickListener)
        ui.btnConfirm.setOnClickListener(clickListener)

        val arrayWheelAdapter =
            CallbackDispatcher(wheelValues)
        ui.intervalWheel.setViewAdapter(arrayWheelAdapter)
        // Starts on the second interval when there are at least two, otherwise on the first; an
        // empty list still asks for index 0.
        ui.intervalWheel.setCurrentItem(if (wheelValues.size > 1) 1 else 0)
        ui.intervalWheel.a(ItemChangeListener(this, 0))

        ui.tvValueDefault.setOnClickListener(clickListener)

        // Hides the soft keyboard as soon as the user starts dragging the suggestion list; the
        // other scroll states need no action.
        ui.rycAdvanceCountry.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {}
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        SystemUtils.hideKeyboardFrom(
                            this@EditItemHNSActivity,
                            ui.edtName
                        )
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {}
                    else -> {}
                }
            }
        })

        // Names that LanguageUtils detects as CKJ are capped at 50 characters, all others at 100.
        // afterTextChanged picks one of these arrays on every edit.
        inputFilterCKJ = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        inputFilterEN = arrayOf<InputFilter>(InputFilter.LengthFilter(100))

        // Created here but attached to edtName only in setupDiseaseList, so typing before the
        // disease list arrives starts no search.
        searchWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Consumes the flag set by resetEditState, so the change right after a reset does
                // not reopen the suggestion list.
                if (suppressTextWatcher) {
                    suppressTextWatcher = false
                    return
                }

                val patientName = DialogUtils.getText(ui.edtName)
                if (LanguageUtils.isCkj(patientName)) {
                    ui.edtName.filters = inputFilterCKJ
                } else {
                    ui.edtName.filters = inputFilterEN
                }

                // Cancels the previous search's job and creates a fresh one for this query.
                searchJob?.cancel()

                searchJob = SupervisorJob(this@EditItemHNSActivity.lifecycleScope.coroutineContext[Job])

                // Filters the disease list in the background, then shows the result
                val scope: LifecycleCoroutineScope? = this@EditItemHNSActivity.lifecycleScope
                val job = searchJob
                val task = DiseaseSearchTask(this@EditItemHNSActivity)
                val params = arrayOf<Any?>(patientName)
                var context: CoroutineContext = Dispatchers.IO
                if (job != null) {
                    context = context.plus(job)
                }
                if (scope == null) {
                    GlobalScope.launch(context) {
                        val result = task.doInBackground(*params)
                        withContext(Dispatchers.Main) {
                            task.onPostExecute(result)
                        }
                    }
                    return
                }
                // Runs the filtering on Dispatchers.IO, one search at a time since all write
                // searchResults, then runs onPostExecute back in lifecycleScope, whose coroutines
                // end when the activity is destroyed.
                scope.launch(job ?: EmptyCoroutineContext) {
                    val result = withContext(Dispatchers.IO) {
                        synchronized(searchResults) { task.doInBackground(*params) }
                    }
                    task.onPostExecute(result)
                }
            }
        }

        populateData()
    }

    /**
     * Shows the active date (next or plain return date) and resets the name field to its idle
     * state. It then fills in the name and requests the disease items. It runs again after
     * instance state is restored.
     */
    override fun populateData() {
        val nextReturnDate =
            if (hasNextReturnDate) followSettingHnsObject.nextReturnDate else followSettingHnsObject.returnDate
        ui.tvDate.text = DateUtils.convertServerDateToLocal(this, nextReturnDate)

        // Must come before setText. It sets suppressTextWatcher so that an attached watcher skips
        // this programmatic change.
        resetEditState()

        ui.edtName.setText(followSettingHnsObject.name)
        suppressTextWatcher = false
        ui.ivDeleteName.visibility = View.GONE
        ui.intervalWheel.postDelayed(DelayedRunnable(this, 15), 200)

        val diseaseItemsCallback =
            DiseaseItemsCallback(this)
        // Prefers the in-memory session token, otherwise decrypts the one saved under
        // health_token. If the saved value is blank or decryption throws, the request goes out
        // with an empty token.
        var token = ""
        if (!SessionStore.token.isNullOrBlank()) {
            token = SessionStore.token!!
        } else {
            try {
                val storedToken = SharedPrefs.getString("health_token", null)
                if (storedToken != null && !storedToken.isBlank()) {
                    token = AesCrypto.decrypt(storedToken)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Common parameters are added to data, which is then wrapped as a JSON string under the
        // single key "data". The response is handled by DiseaseItemsCallback.
        val data: MutableMap<String, String> = HashMap()
        ApiRequestUtil.addCommonMapParamsRaw(
            data,
            "QfwM2NIBOPS9A3MWz5D2sELpNJrYrTK",
            token)
        data["token"] = token

        val params: HashMap<String, String> =
            HashMap()
        params["data"] = JsonObject2(data).toString()
        ApiRequests.sendRequest(
            diseaseItemsCallback,
            this, DialogUtils.appendPath(
                HealthyApplication.instance.domain.baseUrl,
                "/QfwM2NIBOPS9A3MWz5D2sELpNJrYrTK"
            ),
            "QfwM2NIBOPS9A3MWz5D2sELpNJrYrTK", "getDiseaseItems", params, null, true, token
        )
    }

    /**
     * Returns the name field to its idle look: cursor hidden, caret at the start, normal
     * background and keyboard closed. The clear icon, suggestion list, typed-text row and divider
     * are all hidden.
     */
    fun resetEditState() {
        suppressTextWatcher = true
        ui.edtName.isCursorVisible = false
        ui.edtName.setSelection(0)
        ui.edtName.setBackgroundResource(R.drawable.edt_normal)
        SystemUtils.hideKeyboardFrom(this, ui.edtName)
        ui.ivDeleteName.visibility = View.GONE
        ui.rycAdvanceCountry.visibility = View.GONE
        ui.tvValueDefault.visibility = View.GONE
        (ui.vDivider.payload as View).visibility = View.GONE

        // DiseaseSearchTask hides the delete button while suggestions are shown; this brings it
        // back in edit mode.
        if (2 == viewType) {
            (ui.toolBar.toolbar as Toolbar).setVisibilityBtnRight(View.VISIBLE)
        }
    }

    /**
     * Dispatches by view id. tvValueDefault closes the suggestions, and ivDeleteName clears the
     * name, which starts a search for empty text once the watcher is attached. ivDate opens the
     * date picker, and btnConfirm saves.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        if (view.id == ui.tvValueDefault.id) {
            resetEditState()
        } else if (view.id == ui.ivDeleteName.id) {
            ui.edtName.setText("")
        } else if (view.id == ui.ivDate.id) {
            // Reads year, zero-based month and day from the same date the screen shows, as chosen
            // by hasNextReturnDate, and passes them to the picker.
            val dateNeedChange =
                if (hasNextReturnDate) followSettingHnsObject.nextReturnDate else followSettingHnsObject.returnDate
            val calendar = DateUtils.parseServerDateToCalendar(dateNeedChange)
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]

            val maxDate = Calendar.getInstance()
            val callback = ReturnDateListener(this)
            val dpd = DatePickerDialog()
            dpd.initialize(ForwardingCallback(callback, 8), year, month, day)
            dpd.setThemeDark(false)
            val accentColor = Color.parseColor("#9933cc")
            dpd.setAccentColor(Color.argb(255, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor)))
            dpd.setOkText(getString(R.string.STR_BTN_OK))
            dpd.setCancelText(getString(R.string.STR_BTN_CANCEL))
            // The minimum date is set to currentUnixTime, converted from seconds to milliseconds, before it
            // goes to the picker. For members that are not testing accounts, this time includes
            // the one-day offset from loadData.
            if (currentUnixTime > 0) {
                val selectedDateCalendar = Calendar.getInstance()
                selectedDateCalendar.timeInMillis = currentUnixTime * 1000
                maxDate.timeInMillis = selectedDateCalendar.getTimeInMillis()
                dpd.setMinDate(maxDate)
            }
            dpd.showNow(supportFragmentManager, "DatePickerDialog")
            dpd.setCancelable(true)
        } else if (view.id == ui.btnConfirm.id) {
            // With changes, the setting is always sent. Without changes, edit mode leaves through
            // onBackPressed, which finishes with the unchanged object. Add mode still sends, so a
            // new setting can be saved with its defaults as long as a name is entered.
            if (hasChanges()) {
                updateFollowUpSetting(followSettingHnsObject)
            } else {
                if (2 == viewType) {
                    onBackPressed()
                } else {
                    updateFollowUpSetting(followSettingHnsObject)
                }
            }
        }
    }

    /**
     * Back first closes an open suggestion list. Otherwise, unsaved changes ask for confirmation,
     * and with no changes the activity finishes with RESULT_OK and the current object.
     */
    override fun onBackPressed() {
        if (ui.rycAdvanceCountry.visibility == View.VISIBLE) {
            resetEditState()
        } else {
            if (hasChanges()) {
                val okClickListener = DialogChoiceListener(this, 0)
                val cancelClickListener =
                    DialogChoiceListener(this, 1)
                val b = AppDialog.DialogBuilder(this, AppDialog.DialogButtons.CONFIRM_TWO_BUTTON)
                b.setMessage(R.string.STR_NEW_EXAM_ACTIVITY_CONFIRM_EXIT)
                b.positiveTextId = R.string.STR_YES
                b.positiveListener = okClickListener
                b.negativeTextId = R.string.STR_NO
                b.negativeListener = cancelClickListener

                DialogUtils.show(b)
            } else {
                finishWithResult()
            }
        }
    }

    /**
     * Compares the trimmed name in the field, the date part of the active date and the interval
     * against the original object; the first difference returns true.
     */
    private fun hasChanges(): Boolean {
        val nameChanged =
            oldFollowSettingHnsObject.name != ui.edtName.text.toString().trim()
        if (nameChanged) return true

        if (hasNextReturnDate) {
            val old = oldFollowSettingHnsObject.nextReturnDate.split(" ").toTypedArray()
            val notchange =
                followSettingHnsObject.nextReturnDate.split(" ").toTypedArray()
            // Only the text before the first space is compared, so values that differ only after a
            // space count as equal. split always returns at least one element, so index 0 exists
            // even for an empty string.
            if (old[0] != notchange[0]) return true
        } else {
            val old = oldFollowSettingHnsObject.returnDate.split(" ").toTypedArray()
            val notchange =
                followSettingHnsObject.returnDate.split(" ").toTypedArray()
            if (old[0] != notchange[0]) return true
        }

        // Interval is compared as the stored string.
        return oldFollowSettingHnsObject.interval != followSettingHnsObject.interval
    }

    /**
     * Validates the name, serialises the working object with Gson, strips the fields the request
     * must not carry, and sends it. Both server outcomes end in finishWithResult.
     */
    private fun updateFollowUpSetting(followSettingHnsObject: FollowSettingHnsObject) {
        val name = DialogUtils.getText(ui.edtName)
        // An empty name stops the save with a toast and leaves the activity open.
        if (name.length == 0) {
            ToastUtil.showMessageToast(
                this, resources.getString(R.string.STR_PLEASE_INPUT_F_U_NAME)
            )
            return
        }
        followSettingHnsObject.name = name
        // Turns a whitespace-only next return date into an empty string before serialising.
        if (followSettingHnsObject.nextReturnDate.isBlank()) {
            followSettingHnsObject.nextReturnDate = ""
        }
        val gson = Gson()
        val typeToken = FollowSettingTypeToken()

        val jsonElement: JsonElement =
            gson.toJsonTree(followSettingHnsObject, typeToken.type)
        val jsonObject: JsonObject = jsonElement.asJsonObject
        // The two TimeLong fields are removed from the tree before sending. The keys removed here
        // and below must match the names Gson writes for FollowSettingHnsObject.
        jsonObject.remove("nextReturnDateTimeLong")
        jsonObject.remove("returnDateTimeLong")

        // In edit mode the request carries only what changed. An unchanged name or interval is
        // dropped. Of the two dates, only the active one can be sent, and only when it differs
        // from the original.
        if (2 == viewType) {
            //id not update
            if (oldFollowSettingHnsObject.name == name) {
                jsonObject.remove("item_name")
            }

            if (oldFollowSettingHnsObject.interval == followSettingHnsObject.interval) {
                jsonObject.remove("interval")
            }

            if (hasNextReturnDate) {
                jsonObject.remove("return_date")

                if (oldFollowSettingHnsObject.nextReturnDate == followSettingHnsObject.nextReturnDate) {
                    jsonObject.remove("next_return_date")
                }
            } else {
                jsonObject.remove("next_return_date")

                if (oldFollowSettingHnsObject.returnDate == followSettingHnsObject.returnDate) {
                    jsonObject.remove("return_date")
                }
            }
        }

        var j: JsonObject2? = null
        try {
            j = JsonObject2(jsonObject.toString())
        } catch (e: JsonException) {
            e.printStackTrace()
        }

        // Failures show a specific toast for message codes 966 (next return date must be in the
        // future), 974 and 981, and then finish as cancelled in every case.
        val errorCallback = object : ErrorCallback2 {
            override fun onError2(msgCode: Int, msg: String, fault: Boolean) {
                when (msgCode) {
                    966 -> ToastUtil.showMessageToast(
                        this@EditItemHNSActivity,
                        getString(
                            R.string.STR_NEXT_RETURN_DATE_MUST_BE_FUTURE_TIME
                        )
                    )
                    974 -> ToastUtil.showMessageToast(
                        this@EditItemHNSActivity,
                        getString(R.string.STR_MSG_CODE_974)
                    )
                    981 -> ToastUtil.showMessageToast(
                        this@EditItemHNSActivity,
                        getString(R.string.STR_MSG_CODE_981)
                    )
                }
                setResult(RESULT_CANCELED)
                finish()
            }

            // Copies data.setting.id from the response into the working object. A missing level
            // sets the id to "", while a parse failure leaves it unchanged. The activity finishes
            // either way.
            override fun onSuccess(response: String) {
                try {
                    val root = JsonParser2(response).parse()
                    if (root !is JsonObject2) {
                        val typeName = root.javaClass.name
                        throw JsonException("Value " + root + " of type " + typeName + " cannot be converted to JSONObject")
                    }
                    var obj: Any? = root.map["data"]
                    var data: JsonObject2? = null
                    if (obj == null || obj === JsonObject2.NULL) {
                        obj = null
                    }
                    if (obj is JsonObject2) {
                        data = obj
                    }
                    var id = ""
                    if (data != null) {
                        val objHNS = data.optJsonObject("setting")
                        if (objHNS != null) {
                            id = objHNS.optString("id", "")
                        }
                    }
                    followSettingHnsObject.id = id
                } catch (e: JsonException) {
                    e.printStackTrace()
                }
                finishWithResult()
            }
        }
        // Same token lookup as in populateData.
        var token = ""
        if (!SessionStore.token.isNullOrBlank()) {
            token = SessionStore.token!!
        } else {
            try {
                val storedToken = SharedPrefs.getString("health_token", null)
                if (storedToken != null && !storedToken.isBlank()) {
                    token = AesCrypto.decrypt(storedToken)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ApiRequests.updateFollowUpHNS(
            this, token, j, 8, errorCallback)
    }

    /**
     * Reuses the launching intent as the result and adds the working object and viewType. It
     * closes through super.onBackPressed, which skips this class's onBackPressed and its
     * confirmation dialog.
     */
    private fun finishWithResult() {
        val data: Intent = intent
        data.putExtra("bundle.extra.object", followSettingHnsObject)
        data.putExtra("bundle.extra.hns_type_view", viewType)
        setResult(RESULT_OK, data)
        super.onBackPressed()
    }

    /**
     * Restores the working object, disease list and mode, then repopulates the views. A missing
     * object falls back to a new FollowSettingHnsObject, and a missing list to an empty one.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        followSettingHnsObject = savedInstanceState
            .getSerializable("followSettingHnsObject") as? FollowSettingHnsObject
            ?: FollowSettingHnsObject()
        @Suppress("unchecked_cast")
        diseaseOriginalList = (savedInstanceState
            .getSerializable("diseaseObjectList") as? ArrayList<DiseaseObject>) ?: ArrayList()
        viewType = savedInstanceState.getInt("viewType")

        populateData()
    }

    /**
     * Saves the three values that onRestoreInstanceState reads back, under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSerializable(
            "followSettingHnsObject",
            followSettingHnsObject
        )
        if (::diseaseOriginalList.isInitialized) {
            outState.putSerializable(
                "diseaseObjectList",
                diseaseOriginalList as Serializable
            )
        }
        outState.putInt("viewType", viewType)
    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Called once the disease list is loaded. It clears every selection flag, sorts the list
         * and copies it into selectedDiseases for the adapter. It then attaches the touch,
         * editor-action and text listeners to the name field.
         */
        fun setupDiseaseList(activity: EditItemHNSActivity) {
            val selectedDiseases = activity.selectedDiseases

            for (disease in activity.diseaseOriginalList) {
                disease.isSelected = false
            }

            activity.diseaseOriginalList.sortWith(activity.diseaseComparator)

            selectedDiseases.addAll(activity.diseaseOriginalList)

            activity.ui.tvValueDefault.setTextColor(
                ContextCompat.getColor(activity.applicationContext, R.color.purple)
            )
            // The adapter is given selectedDiseases itself, which DiseaseSearchTask later clears
            // and refills before calling notifyDataSetChanged.
            activity.countryAdapter =
                CountryAdapter(selectedDiseases, 1)
            activity.countryAdapter.listener = CountryItemListener(activity)
            activity.ui.rycAdvanceCountry.layoutManager =
                LinearLayoutManager(activity)
            activity.ui.rycAdvanceCountry.setHasFixedSize(true)
            activity.ui.rycAdvanceCountry.adapter = activity.countryAdapter
            activity.ui.edtName.setOnTouchListener(
                TextScrollTouchListener(activity, 4)
            )
            activity.ui.edtName.setOnEditorActionListener(EditorActionListener(activity, 0))

            // The watcher is attached last, so a search can start only after countryAdapter
            // exists, which onPostExecute relies on.
            activity.ui.edtName.addTextChangedListener(activity.searchWatcher)
        }
    }
}
