/*
 * Shows a form where the signed-in member confirms full name, ID number and birth date, then sends
 * them with doctorId in a saveDataImport request. createBinding inflates the layout and builds the
 * binding, setUpListeners wires the views and pre-fills them from the member record, and
 * onBindView handles clicks by view id. The date picker reports through dateSetHandler, which
 * stores a server-format birthDate that the OK branch later sends. The country value copied from
 * the member decides whether the ID number must pass the letter-plus-nine-digit checksum. On
 * dismiss the keyboard is hidden and listener receives the saved flag.
 */
package unnamed

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CEditText
import com.gardatix.dho.mbr.view.CTextView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * Dialog that collects and checks identity data for one doctor. It reports the outcome to listener
 * only from dismiss, so every close path, including cancel, produces exactly one onResult call.
 */
class DataProtectionDialog(
    activity: BaseActionBarActivity,
    val doctorId: String,
    val doctorName: String,
    val listener: ResultListener
) : BaseBindingDialog(activity) {

    /**
     * Starts false and is passed to listener on dismiss. This class only reads it, but
     * SaveDataCallback receives the dialog itself.
     */
    var saved = false
    /**
     * Birth date in server format. It comes from the member record or the picker and stays null if
     * neither supplied one; the OK branch sends it as birthday.
     */
    var birthDate: String? = null
    /**
     * Copied from the member in setUpListeners. When it equals "136", the OK branch applies the ID
     * length, pattern and checksum rules.
     */
    var country: String? = null

    /**
     * Casts the base class binding on every access, so a binding of any other type throws
     * ClassCastException here.
     */
    private val views: DataProtectionBinding
        get() = binding as DataProtectionBinding

    /**
     * Receives the picked date, rejects dates after today, and otherwise stores it and refreshes
     * the date text, label colour and icon.
     */
    val dateSetHandler = object : DatePickerHelper.DateSetHandler {
        override fun onDateSet(year: Int, month: Int, day: Int) {
            // Today is truncated to midnight so that a pick of today itself compares equal rather
            // than earlier.
            val today = Calendar.getInstance()
            today[Calendar.HOUR_OF_DAY] = 0
            today[Calendar.MINUTE] = 0
            today[Calendar.SECOND] = 0
            today[Calendar.MILLISECOND] = 0
            // The picked date goes through the server format and back into a Calendar, so the
            // comparison and birthDate both use that same string.
            val selectedDate =
                DateUtils.formatServerDate(year, month, day, false)
            val compareCal = DateUtils.parseServerDateToCalendar(selectedDate)
            compareCal[Calendar.HOUR_OF_DAY] = 0
            compareCal[Calendar.MINUTE] = 0
            compareCal[Calendar.SECOND] = 0
            compareCal[Calendar.MILLISECOND] = 0
            // compareTo is positive only for a later day; choosing tomorrow shows the error toast
            // and returns with birthDate and the text unchanged.
            if (compareCal.compareTo(today) > 0) {
                ToastUtil.showMessageToast(
                    activity,
                    activity.resources.getString(R.string.STR_ERROR_VALD_1018)
                )
                return
            }
            // Store the server form for the request; the view shows the local form produced from
            // it.
            birthDate = selectedDate
            views.tvCalendar.text =
                DateUtils.convertServerDateToLocal(activity.applicationContext, birthDate!!)
            updateLabel(
                views.tvBirthdayTitle, activity.getString(R.string.STR_GENERALDATA_ACTIVITY_BIRTHDAY), true
            )
            // Same image resource that is set when a stored birth date is pre-filled, so both ways
            // of filling the date look alike.
            views.ivCalendar.setImageResource(R.drawable.ic_birthday_set)
        }
    }


    /**
     * Looks up every required child by id and builds DataProtectionBinding only if all are found;
     * otherwise it throws naming the first missing view.
     */
    override fun createBinding(): ViewBinding {
        val view: View =
            layoutInflater.inflate(R.layout.dialog_data_protection_form, null, false)

        // missingId is advanced before each lookup, so when a lookup returns null it already holds
        // that view's id for the exception message.
        var missingId = R.id.btnCancel
        val btnCancel: CButton? = ViewBindings.findChildViewById(view, R.id.btnCancel)
        if (btnCancel != null) {
            missingId = R.id.btnOk
            val btnOk: CButton? = ViewBindings.findChildViewById(view, R.id.btnOk)
            if (btnOk != null) {
                missingId = R.id.edtFullName
                val edtFullName: CEditText? = ViewBindings.findChildViewById(view, R.id.edtFullName)
                if (edtFullName != null) {
                    missingId = R.id.edtIdNumber
                    val edtIdNumber: CEditText? = ViewBindings.findChildViewById(view, R.id.edtIdNumber)
                    if (edtIdNumber != null) {
                        missingId = R.id.ivCalendar
                        val ivCalendar: ImageView? = ViewBindings.findChildViewById(view, R.id.ivCalendar)
                        if (ivCalendar != null) {
                            missingId = R.id.llBtn
                            val llBtn: LinearLayout? = ViewBindings.findChildViewById(view, R.id.llBtn)
                            if (llBtn != null) {
                                // The root is cast unchecked, so a layout whose root is not a
                                // LinearLayout throws ClassCastException here rather than the
                                // missing-view error.
                                val rootView = view as LinearLayout
                                missingId = R.id.scrView
                                val scrView: ScrollView? = ViewBindings.findChildViewById(view, R.id.scrView)
                                if (scrView != null) {
                                    missingId = R.id.tvAccount
                                    val tvAccount: CTextView? = ViewBindings.findChildViewById(view, R.id.tvAccount)
                                    if (tvAccount != null) {
                                        missingId = R.id.tvBirthdayTitle
                                        val tvBirthdayTitle: CTextView? =
                                            ViewBindings.findChildViewById(view, R.id.tvBirthdayTitle)
                                        if (tvBirthdayTitle != null) {
                                            missingId = R.id.tvCalendar
                                            val tvCalendar: CTextView? =
                                                ViewBindings.findChildViewById(view, R.id.tvCalendar)
                                            if (tvCalendar != null) {
                                                missingId = R.id.tvFullname
                                                val tvFullname: CTextView? =
                                                    ViewBindings.findChildViewById(view, R.id.tvFullname)
                                                if (tvFullname != null) {
                                                    missingId = R.id.tvIdNumber
                                                    val tvIdNumber: CTextView? =
                                                        ViewBindings.findChildViewById(view, R.id.tvIdNumber)
                                                    if (tvIdNumber != null) {
                                                        missingId = R.id.tvPleaseImport
                                                        val tvPleaseImport: CTextView? =
                                                            ViewBindings.findChildViewById(view, R.id.tvPleaseImport)
                                                        if (tvPleaseImport != null) {
                                                            return DataProtectionBinding(
                                                                rootView, btnCancel, btnOk, edtFullName, edtIdNumber, ivCalendar, tvAccount, tvBirthdayTitle, tvCalendar, tvFullname, tvIdNumber, tvPleaseImport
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
        // Reached only when some lookup returned null; the resource name makes the exception point
        // at the exact view id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Full screen width, height sized to the content.
     */
    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight() = ViewGroup.LayoutParams.WRAP_CONTENT


    /**
     * Nothing is prepared here; all view setup runs in setUpListeners.
     */
    override fun setUpViews() {

    }

    /**
     * Registers the same click listener on the calendar icon, date text, OK and cancel, and
     * onBindView tells them apart by id. It also attaches watchers and then fills the fields from
     * the member. Because the watchers are added first, the setText calls below already recolour
     * the labels.
     */
    override fun setUpListeners() {
        views.ivCalendar.setOnClickListener(enterAnimator)
        views.tvCalendar.setOnClickListener(enterAnimator)
        views.btnOk.setOnClickListener(enterAnimator)
        views.btnCancel.setOnClickListener(enterAnimator)
        // Each edit recolours the name label: filled once the text is non-empty by
        // StringUtils.isEmptyText, pink again when it is cleared.
        views.edtFullName.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    updateLabel(
                        views.tvFullname,
                        activity.getString(R.string.STR_REAL_FULL_NAME),
                        !StringUtils.isEmptyText(s)
                    )
                }
            })

        views.edtIdNumber.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    updateLabel(
                        views.tvIdNumber,
                        activity.getString(R.string.STR_ID_NO),
                        !StringUtils.isEmptyText(s)
                    )
                }
            })

        // The !! throws NullPointerException if no member is signed in when the dialog is set up.
        val member = HealthyApplication.getInstance().member!!
        views.tvPleaseImport.text =
                activity.resources.getString(
                    R.string.STR_PROVIDE_MY_EXAM_DATA_TO_DR_HEREONLINE,
                    doctorName
                )
        // typeRegister 1 shows country code and phone joined with no separator, for example "84"
        // and "912345678" give "84912345678"; any other value shows the email.
        if (1 == member.typeRegister) {
            views.tvAccount.text = member.countryCode + member.phone
        } else {
            views.tvAccount.text = member.email
        }

        // The hint is the local date pattern in upper case, so a pattern such as dd/MM/yyyy is
        // shown as DD/MM/YYYY.
        views.tvCalendar.hint =
            DateUtils.getLocalDatePattern(activity).uppercase(Locale.getDefault())
        views.tvCalendar.setHintTextColor(
            ContextCompat.getColor(activity, R.color.gray_9)
        )

        // TextInputFilter(2) runs first, then input is capped at 27 characters.
        views.edtIdNumber.filters = arrayOf<InputFilter>(
            TextInputFilter(2), InputFilter.LengthFilter(
                27
            )
        )

        // Computed once and reused both to fill the date and to colour its label.
        val hasBirth = !StringUtils.isEmptyText(member.birthdate)
        views.edtFullName.setText(member.fullName)
        views.edtIdNumber.setText(member.nationalId)
        country = member.country
        // Without a stored birth date, birthDate stays null and the date text stays empty, showing
        // only the hint.
        if (hasBirth) {
            birthDate = member.birthdate
            views.tvCalendar.text =
                DateUtils.convertServerDateToLocal(activity.applicationContext, birthDate!!)
            views.ivCalendar.setImageResource(R.drawable.ic_birthday_set)
        }

        // Labels are coloured explicitly from the member values as well, since the watchers only
        // cover the two edit fields and the birthday label needs its own state.
        updateLabel(
            views.tvFullname,
            activity.getString(R.string.STR_REAL_FULL_NAME),
            StringUtils.isEmptyText(member.fullName).not()
        )
        updateLabel(
            views.tvIdNumber,
            activity.getString(R.string.STR_ID_NO),
            StringUtils.isEmptyText(member.nationalId).not()
        )
        updateLabel(
            views.tvBirthdayTitle,
            activity.getString(R.string.STR_GENERALDATA_ACTIVITY_BIRTHDAY),
            hasBirth
        )
    }

    /**
     * Dispatches the clicks registered in setUpListeners. Calendar views open the picker, OK
     * validates and sends, and cancel dismisses.
     */
    override fun onBindView(view: View) {
        when (view.id) {
            views.ivCalendar.id, views.tvCalendar.id -> {
                // The picker opens on today when the date text is empty, otherwise on the date
                // currently shown, parsed back from the local format.
                var calendar = Calendar.getInstance()
                val s: String = StringUtils.trimText(
                    views.tvCalendar.text.toString()
                ).toString()
                if (s.isNotEmpty()) {
                    calendar =
                        DateUtils.parseLocalDateToCalendar(activity.applicationContext, s)
                }
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH]
                val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
                // Wraps dateSetHandler so the picker's result reaches onDateSet.
                val fragmentListener = ForwardingCallback(
                    dateSetHandler, 8
                )
                // The picker is configured through its setters before showing. It shows
                // local OK and cancel labels and the colour built below.
                val datePickerDialog = DatePickerDialog()
                datePickerDialog.initialize(
                    fragmentListener,
                    year,
                    month,
                    dayOfMonth
                )
                datePickerDialog.setThemeDark(false)
                // Parsing and rebuilding with alpha 255 yields an opaque ARGB int for the colour
                // given as hex.
                val color = "#9933cc"
                val parseColor = Color.parseColor(color)
                val r = Color.red(parseColor)
                val g = Color.green(parseColor)
                val b = Color.blue(parseColor)
                val yourColor = Color.argb(255, r, g, b)
                datePickerDialog.setAccentColor(yourColor)
                datePickerDialog.setOkText(activity.getString(R.string.STR_BTN_OK))
                datePickerDialog.setCancelText(activity.getString(R.string.STR_BTN_CANCEL))
                // showNow commits the fragment immediately, so the picker is already attached when
                // isCancelable is set.
                datePickerDialog.showNow(
                    activity.supportFragmentManager,
                    "DatePickerDialog"
                )
                datePickerDialog.isCancelable = true
            }

            // Validation runs in a fixed order and stops at the first failure: all fields present,
            // name length, name characters, then the ID rules for country "136". Every failure
            // shows a toast and hides the loading indicator.
            views.btnOk.id -> {
                var saveToken = ""
                // Loading is shown before validation, so each early return must call
                // showLoading(null) to hide it again.
                showLoading("")
                val fullName = DialogUtils.getTrimmedText(views.edtFullName)
                val idNumber = DialogUtils.getTrimmedText(views.edtIdNumber)
                // The date is checked through the visible text, not birthDate; a pre-filled or
                // picked date sets both together.
                val isEmpty = FormatUtils.isAnyEmpty(
                    fullName,
                    idNumber,
                    views.tvCalendar.text
                )
                if (isEmpty) {
                    ToastUtil.showMessageToast(
                        activity,
                        activity.resources
                            .getString(R.string.STR_TOAST_INSERT_ALL_FIELDS)
                    )
                    showLoading(null)
                    return
                }
                // Allowed length is 2 to 50 characters inclusive after trimming, so "A" is
                // rejected and a two-letter name passes.
                if (fullName.length < 2 || fullName.length > 50) {
                    ToastUtil.showMessageToast(
                        activity,
                        activity.getString(R.string.STR_NAME_LENGTH_RULE)
                    )
                    showLoading(null)
                    return
                } else if (!TextUtils2.containsNoSpecialChars(fullName)) {
                    ToastUtil.showMessageToast(
                        activity,
                        activity.getString(R.string.STR_NAME_RULE)
                    )
                    showLoading(null)
                    return
                }
                // Other countries send the trimmed ID exactly as typed; only the "136" branch
                // replaces it with an upper-case copy.
                var cvIdNumber = idNumber
                if ("136" == country) {
                    // The length is checked first to give a specific message; then the pattern
                    // requires one letter followed by nine digits.
                    if (10 != idNumber.length) {
                        ToastUtil.showMessageToast(
                            activity,
                            activity.resources
                                .getString(R.string.STR_NATIONAL_ID_INCLUDE_10_CHARACTERS)
                        )
                        showLoading(null)
                        return
                    }
                    if (!idNumber.matches("[a-zA-Z][0-9]{9}".toRegex())) {
                        ToastUtil.showMessageToast(
                            activity,
                            activity.resources.getString(R.string.STR_INVALID_NATIONAL_ID)
                        )
                        showLoading(null)
                        return
                    }
                    // Splits off the leading letter; the nine digits that follow are converted one
                    // by one below.
                    val i = idNumber.subSequence(0, 1)
                    val remainingChars = idNumber.substring(1)
                    // The leading letter stands for two digits in the weighted checksum
                    val mapped = when (i.toString()) {
                        "A", "a" -> intArrayOf(1, 0)
                        "B", "b" -> intArrayOf(1, 1)
                        "C", "c" -> intArrayOf(1, 2)
                        "D", "d" -> intArrayOf(1, 3)
                        "E", "e" -> intArrayOf(1, 4)
                        "F", "f" -> intArrayOf(1, 5)
                        "G", "g" -> intArrayOf(1, 6)
                        "H", "h" -> intArrayOf(1, 7)
                        "I", "i" -> intArrayOf(3, 4)
                        "J", "j" -> intArrayOf(1, 8)
                        "K", "k" -> intArrayOf(1, 9)
                        "L", "l" -> intArrayOf(2, 0)
                        "M", "m" -> intArrayOf(2, 1)
                        "N", "n" -> intArrayOf(2, 2)
                        "O", "o" -> intArrayOf(3, 5)
                        "P", "p" -> intArrayOf(2, 3)
                        "Q", "q" -> intArrayOf(2, 4)
                        "R", "r" -> intArrayOf(2, 5)
                        "S", "s" -> intArrayOf(2, 6)
                        "T", "t" -> intArrayOf(2, 7)
                        "U", "u" -> intArrayOf(2, 8)
                        "V", "v" -> intArrayOf(2, 9)
                        "W", "w" -> intArrayOf(3, 2)
                        "X", "x" -> intArrayOf(3, 0)
                        "Y", "y" -> intArrayOf(3, 1)
                        "Z", "z" -> intArrayOf(3, 3)
                        else -> intArrayOf(0, 0)
                    }
                    // After the pattern check this is 2 + 9 = 11. For example "A123456789" fills
                    // arr with 1,0,1,2,3,4,5,6,7,8,9.
                    val totalLength = mapped.size + remainingChars.length
                    val arr = IntArray(totalLength)
                    arr[0] = mapped[0]
                    arr[1] = mapped[1]
                    val remainingLength = remainingChars.length
                    var idx = 0
                    while (idx < remainingLength) {
                        // Subtracting the code of '0' turns each digit character into its numeric
                        // value, so '7' becomes 7.
                        val charAt = remainingChars[idx].code - '0'.code
                        arr[idx + mapped.size] = charAt
                        idx++
                    }
                    // The checksum loop reads exactly 11 entries, so any other length is rejected
                    // before indexing.
                    if (11 != totalLength) {
                        ToastUtil.showMessageToast(
                            activity,
                            activity.resources.getString(R.string.STR_INVALID_NATIONAL_ID)
                        )
                        showLoading(null)
                        return
                    }
                    // Each of the 11 values is multiplied by the weight at the same index in
                    // IdNumberUtils.globalWeightsNationalIdVietnam and summed.
                    var sum = 0
                    val checksumIndex = 11
                    var weightIdx = 0
                    while (weightIdx < checksumIndex) {
                        val digit = arr[weightIdx]
                        val weight = IdNumberUtils.globalWeightsNationalIdVietnam[weightIdx]
                        sum += digit * weight
                        weightIdx++
                    }
                    // The ID is accepted only when the weighted sum is a multiple of 10, for
                    // example 130 passes and 131 fails.
                    if (sum % 10 != 0) {
                        ToastUtil.showMessageToast(
                            activity,
                            activity.resources.getString(R.string.STR_INVALID_NATIONAL_ID)
                        )
                        showLoading(null)
                        return
                    }
                    // Upper-cases the leading letter so "a123456789" is sent as "A123456789".
                    cvIdNumber = idNumber.uppercase(Locale.getDefault())
                }
                // Local copy so the request sends the birth date as it is at click time.
                val birthDate = this.birthDate
                val saveDataCallback =
                    SaveDataCallback(this, fullName, cvIdNumber)
                // Uses the session token when it is non-empty. Otherwise it decrypts the stored
                // "health_token" value. If nothing is stored or decryption throws, it falls back
                // to the empty saveToken.
                val token =
                    if (SessionHolder.token != null && !StringUtils.isEmptyText(SessionHolder.token)) SessionHolder.token!! else {
                        try {
                            // A missing preference or one that is blank by StringUtils.isEmptyText
                            // leaves saveToken unchanged.
                            val savedToken = SharedPrefs.getString("health_token", null)
                            if (savedToken != null && !StringUtils.isEmptyText(savedToken)) saveToken = AesCrypto.decrypt(savedToken)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        saveToken
                    }
                // Common parameters are added first, then the request fields. A common parameter
                // under the same key as an explicit one would be overwritten.
                val objectMap =
                    HashMap<String, String?>()
                ApiRequestUtil.addCommonMapParams(
                    objectMap,
                    "NRCeBCzQIQBXMEwovfh9yrOWQvAQvPTG",
                    token,
                    cvIdNumber
                )
                // doctor_id, name, id_number and birthday carry the dialog's values. birthday is
                // the server-format string and may be null if no date was ever set.
                objectMap["token"] = token
                objectMap["doctor_id"] = doctorId
                objectMap["name"] = fullName
                objectMap["id_number"] = cvIdNumber
                objectMap["birthday"] = birthDate
                MapUtils.attachData("data", objectMap)
                // The endpoint path is the service name appended to the current domain's base URL.
                val serviceName = DialogUtils.buildUrl(HealthyApplication.getInstance().domain.baseUrl, "/NRCeBCzQIQBXMEwovfh9yrOWQvAQvPTG")
                // The result is handled by saveDataCallback, which received this dialog, the
                // trimmed name and the final ID number. This branch never hides the loading
                // indicator itself once the request is sent.
                ApiRequests.sendRequest(
                    saveDataCallback,
                    activity,
                    serviceName,
                    "NRCeBCzQIQBXMEwovfh9yrOWQvAQvPTG",
                    "saveDataImport",
                    objectMap,
                    null,
                    false,
                    token,
                    cvIdNumber
                )
            }

            // Cancel goes through dismiss, so the listener is still told the current saved value.
            views.btnCancel.id -> {
                dismiss()
            }

        }
    }


    /**
     * Redraws a label with its starred text, using the fill colour when the field has a value and
     * pink when it is empty.
     */
    fun updateLabel(textView: CTextView, label: String, isFilled: Boolean) {
        val color = if (isFilled) R.color.tittle_fill_text else R.color.pink_f15874
        TextViewUtils.setStarredText(textView, label, ContextCompat.getColor(activity, color))
    }

    /**
     * Order matters here: the keyboard is hidden while the views are still attached, then the
     * dialog closes, then the listener is notified.
     */
    override fun dismiss() {
        // Hides the keyboard from whichever edit field has focus, or from the ID field when
        // neither does.
        SystemUtils.hideKeyboardFrom(activity, if (views.edtFullName.isFocused()) views.edtFullName else views.edtIdNumber)
        super.dismiss()
        // Called after every close of the dialog, passing whatever saved holds at that moment.
        listener.onResult(saved)
    }

    /**
     * Callback given to the constructor. It is called once per dismiss with whether the data was
     * saved.
     */
    interface ResultListener {
        fun onResult(saved: Boolean)
    }
}
