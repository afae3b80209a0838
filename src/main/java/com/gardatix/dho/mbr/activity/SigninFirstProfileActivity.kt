/*
 * Collects a new member's name, gender, birthday, country and optional medical history and note on
 * first sign-in, checks them and sends them as a profile update. createBinding builds the view
 * binding, loadData reads the cached country and medical-history lists, and initViews wires the
 * click handlers and calls populateData, which preselects a country from the member record or the
 * SIM card. Country and medical-history choices come back from child screens through
 * onResultReceived under request codes 1 and 2, and the date picker reports through onDateSet.
 * submitProfile validates the fields in a fixed order, posts the update, reloads the member
 * profile and then opens the scanner or the main screen.
 */
package com.gardatix.dho.mbr.activity

import android.content.Intent
import android.graphics.Color
import android.telephony.TelephonyManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.general_data.GeneralHistoryActivity
import com.gardatix.dho.mbr.model.CountryObject
import com.gardatix.dho.mbr.model.GeneralObject
import com.gardatix.dho.mbr.model.MemberObject
import com.gardatix.dho.mbr.model.SettingObject
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CEditText
import com.gardatix.dho.mbr.view.CNoneEmojiEditText
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.nio.charset.StandardCharsets
import java.text.Normalizer
import java.util.Calendar
import unnamed.AesCrypto
import unnamed.ApiConfig
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.CountryListHelper
import unnamed.DateHandlers
import unnamed.DateUtils
import unnamed.DoctorClinicHelper
import unnamed.ErrorCallback2
import unnamed.JsonObject2
import unnamed.JsonArray
import unnamed.JsonException
import unnamed.LanguageUtils
import unnamed.NumberUtils
import unnamed.ResultCallback
import unnamed.ScanIntentFactory
import unnamed.SelectionPrefs
import unnamed.SessionHolder
import unnamed.SharedPrefs
import unnamed.SigninFirstProfileBinding
import unnamed.SwitchAccountSnackbar
import unnamed.TextUtils2
import unnamed.TextViewUtils
import unnamed.ThrottledClickListener
import unnamed.ToastUtil
import unnamed.ToolbarBinding
import unnamed.ViewLayoutHelper

/**
 * Profile input screen shown on the first sign-in.
 */
class SigninFirstProfileActivity : BaseActionBarActivity(), DateHandlers.DateSetHandler {
    /**
     * Filled by loadData and read by populateData, getCountryName and the country matching.
     * Because it is lateinit, any read before loadData runs throws.
     */
    private lateinit var countryList: ArrayList<CountryObject>
    /**
     * Holds a country's id field as a string, not its dial code. Null or blank means no country is
     * chosen, and submitProfile refuses to submit in that case.
     */
    private var countryId: String? = ""
    //select many
    private lateinit var medicalList: ArrayList<GeneralObject>
    /**
     * Starts on. Tapping ivChoose flips it, and submitProfile sends it as "1" or "0".
     */
    private var mailPromotionOn = true
    /**
     * Scratch buffer for the display text of the selected history items. It is emptied before
     * every rebuild, so text from an earlier selection never stays.
     */
    private val mSelectedList = StringBuilder()


    /**
     * Returns this activity to the base class.
     */
    override fun getActivityInstance(): BaseActionBarActivity? =
        this

    /**
     * Looks up every required child view in turn and builds the binding from them. The views
     * llConfirm, rdgGender and tvTitleNote must be present, but they are not passed to the
     * binding.
     */
    override fun createBinding(): ViewBinding? {
        val view = layoutInflater.inflate(R.layout.activity_signin_first_profile, null, false)
        // Id of the view being looked up, reported when it is missing
        var id = R.id.btnJoin
        // The block returns null at the first view that cannot be found. At that point id still
        // holds that view's id, so the error below names the first missing view.
        val result = run {
            val btnJoin = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run null
            id = R.id.btnOk
            val btnOk = ViewBindings.findChildViewById<CButton>(view, id) ?: return@run null
            id = R.id.edtFirstName
            val edtFirstName = ViewBindings.findChildViewById<CNoneEmojiEditText>(view, id) ?: return@run null
            id = R.id.edtNote
            val edtNote = ViewBindings.findChildViewById<CEditText>(view, id) ?: return@run null
            id = R.id.ivChoose
            val ivChoose = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.ivSelectCountryRegister
            val ivSelectCountryRegister = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.llConfirm
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run null
            id = R.id.rdbGenderFemale
            val rdbGenderFemale = ViewBindings.findChildViewById<AppCompatRadioButton>(view, id) ?: return@run null
            id = R.id.rdbGenderMale
            val rdbGenderMale = ViewBindings.findChildViewById<AppCompatRadioButton>(view, id) ?: return@run null
            id = R.id.rdgGender
            ViewBindings.findChildViewById<RadioGroup>(view, id) ?: return@run null
            // The inflated root must be a RelativeLayout. It is passed twice to the binding
            // constructor.
            val root = view as RelativeLayout
            id = R.id.scrollView
            val scrollView = ViewBindings.findChildViewById<ScrollView>(view, id) ?: return@run null
            id = R.id.toolBar
            val toolBarView = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            // The toolbar is an included layout, so it gets its own nested binding.
            val toolBar = ToolbarBinding.bind(toolBarView)
            id = R.id.tvCountryRegister
            val tvCountryRegister = ViewBindings.findChildViewById<CTextView>(view, id) ?: return@run null
            id = R.id.tvDateBirthday
            val tvDateBirthday = ViewBindings.findChildViewById<CTextView>(view, id) ?: return@run null
            id = R.id.tvMedicalHistory
            val tvMedicalHistory = ViewBindings.findChildViewById<CTextView>(view, id) ?: return@run null
            id = R.id.tvSelectMedicalHistory
            val tvSelectMedicalHistory = ViewBindings.findChildViewById<CTextView>(view, id) ?: return@run null
            id = R.id.tvSendMePromotion
            val tvSendMePromotion = ViewBindings.findChildViewById<CTextView>(view, id) ?: return@run null
            id = R.id.tv_title_birthday
            val tvTitleBirthday = ViewBindings.findChildViewById<CTextView>(view, id) ?: return@run null
            id = R.id.tv_title_gender
            val tvTitleGender = ViewBindings.findChildViewById<CTextView>(view, id) ?: return@run null
            id = R.id.tvTitleNote
            ViewBindings.findChildViewById<CTextView>(view, id) ?: return@run null
            id = R.id.tvTittleCountryArea
            val tvTittleCountryArea = ViewBindings.findChildViewById<CTextView>(view, id) ?: return@run null
            id = R.id.tvTittleFullName
            val tvTittleFullName = ViewBindings.findChildViewById<CTextView>(view, id) ?: return@run null
            id = R.id.view_country_area
            val viewCountryArea = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = R.id.viewFormat
            val viewFormat = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            SigninFirstProfileBinding(root, btnJoin, btnOk, edtFirstName, edtNote, ivChoose,
                    ivSelectCountryRegister, rdbGenderFemale, rdbGenderMale, root, scrollView, toolBar,
                    tvCountryRegister, tvDateBirthday, tvMedicalHistory, tvSelectMedicalHistory,
                    tvSendMePromotion, tvTitleBirthday, tvTitleGender, tvTittleCountryArea,
                    tvTittleFullName, viewCountryArea, viewFormat)
        }
        if (result != null) {
            return result
        }
        // For example, if tvDateBirthday is absent, id still holds R.id.tvDateBirthday and the
        // exception message shows that resource's name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Reads the country list and the medical-history list from preferences, then runs prepareList
     * on each. populateData reads countryList, so this must run before initViews.
     */
    override fun loadData() {

        //country
        countryList = SelectionPrefs.loadListFromPrefs("_Countries", Array<CountryObject>::class.java)
        //medical history
        medicalList = SelectionPrefs.loadListFromPrefs("_personal_history", Array<GeneralObject>::class.java)
        CountryListHelper.prepareList(countryList)
        CountryListHelper.prepareList(medicalList)
    }


    override fun initViews() {
        // The toolbar shows the first sign-in title, and its back action finishes this screen.
        val toolBar = (binding as SigninFirstProfileBinding).toolBar.toolbar as Toolbar
        val builder = Toolbar.Builder(this)
        builder.setTitle(R.string.STR_FIRST_SIGN_IN)
        builder.setOnBackClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                finish()
            }
        })
        toolBar.setBuilder(builder)


        (binding as SigninFirstProfileBinding).edtFirstName.setImeOptions(EditorInfo.IME_ACTION_DONE)
        (binding as SigninFirstProfileBinding).btnJoin.setOnClickListener(clickListener)
        (binding as SigninFirstProfileBinding).btnOk.setOnClickListener(clickListener)
        (binding as SigninFirstProfileBinding).tvSelectMedicalHistory.setOnClickListener(clickListener)
        (binding as SigninFirstProfileBinding).tvCountryRegister.setOnClickListener(clickListener)
        (binding as SigninFirstProfileBinding).ivSelectCountryRegister.setOnClickListener(clickListener)
        (binding as SigninFirstProfileBinding).tvDateBirthday.setOnClickListener(clickListener)
        (binding as SigninFirstProfileBinding).ivChoose.setOnClickListener(clickListener)
        (binding as SigninFirstProfileBinding).ivChoose.setClickable(true)
        (binding as SigninFirstProfileBinding).tvSendMePromotion.setText(R.string.STR_EDIT_PROFILE_ACTIVITY_SEND_ME_PROMOTION_OFFER_FROM_DHO)
        (binding as SigninFirstProfileBinding).tvSendMePromotion.invalidate()
        // All four required titles start in the normal colour. submitProfile resets them the same
        // way before it validates.
        var title: String = resources.getString(R.string.STR_FRAGMENT_MY_PROFILE_NAME)
        setTitleHighlight((binding as SigninFirstProfileBinding).tvTittleFullName, title, true)
        title = resources.getString(R.string.STR_GENERALDATA_ACTIVITY_GENDER)
        setTitleHighlight((binding as SigninFirstProfileBinding).tvTitleGender, title, true)
        title = resources.getString(R.string.STR_GENERALDATA_ACTIVITY_BIRTHDAY)
        setTitleHighlight((binding as SigninFirstProfileBinding).tvTitleBirthday, title, true)
        title = resources.getString(R.string.STR_COUNTRY_REGION)
        setTitleHighlight((binding as SigninFirstProfileBinding).tvTittleCountryArea, title, true)
        // These values are passed unchanged to setupScrollableTexts, together with the
        // medical-history text and the note field.
        val margins = intArrayOf(5, 3)

        val textViews = arrayOf<TextView>(
                (binding as SigninFirstProfileBinding).tvMedicalHistory,
                (binding as SigninFirstProfileBinding).edtNote
        )
        ViewLayoutHelper.setupScrollableTexts((binding as SigninFirstProfileBinding).scrollView, margins, *textViews)

        //populate data
        populateData()

        // Show the current account after a successful account switch
        if (intent.getBooleanExtra("bundle.extra.switch.account.success", false)) {
            // The snackbar shows the member who is current after an account switch. The extra is
            // then removed from the intent, so a later initViews on the same intent does not show
            // it again.
            SwitchAccountSnackbar.showSwitchAccountSnackbar((binding as SigninFirstProfileBinding).layoutRoot, HealthyApplication.getInstance().member)
            intent.removeExtra("bundle.extra.switch.account.success")
        }

    }

    /**
     * Populate data from member
     */
    override fun populateData() {

        // Get member
        val member: MemberObject? = HealthyApplication.getInstance().member
        // Despite its name, this collects a country id found by dial code or by SIM, not a dial
        // code.
        var countryCode = ""

        // Sources are tried in priority order. First comes member.country, which is taken as an
        // id. If that is blank, member.countryCode is matched against each entry's code with every
        // "+" removed. For example, "+44" becomes "44" and matches an entry whose code is "+44",
        // and that entry's id is used.
        if (member != null) {
            if (!member.country.isBlank()) {
                countryId = member.country
            } else if (!member.countryCode.isBlank()) {
                var countryIdTmp = member.countryCode
                if (!countryIdTmp.isBlank()) {
                    countryIdTmp = countryIdTmp.replace("+", "")
                }
                // A code of "-98" is never looked up, so the search falls through to the SIM step.
                if (!countryIdTmp.isBlank() && countryIdTmp != "-98") {
                    // Get country id
                    if (!countryList.isEmpty()) {
                        for (obj in countryList) {
                            if (countryIdTmp.equals(obj.code.replace("+", ""), ignoreCase = true)) {
                                countryCode = obj.id.toString()
                                break
                            }
                        }
                    }
                }
            }
        }

        // The SIM is consulted only when neither member field produced a country. If nothing
        // matches anywhere, countryId stays as it was and the country text is shown empty.
        if (countryId.isNullOrBlank()) {
            if (countryCode.isBlank()) {
                val systemService: Any = getSystemService(TELEPHONY_SERVICE)
                val mTelephonyMgr = systemService as TelephonyManager
                // SIM lookup happens only when the SIM state is READY. Its ISO country code is
                // compared case-insensitively with each entry's isoCode.
                if (mTelephonyMgr.simState == TelephonyManager.SIM_STATE_READY) {
                    // Look up the country of the SIM card
                    val simCountryIso = SystemUtils.getSimCountryIso2(this)
                    var simCountryId = ""
                    if (!simCountryIso.isBlank()) {
                        if (!countryList.isEmpty()) {
                            for (obj in countryList) {
                                if (simCountryIso.equals(obj.isoCode, ignoreCase = true)) {
                                    simCountryId = obj.id.toString()
                                    break
                                }
                            }
                        }
                    }
                    // Stays empty when the ISO code is blank or matches no entry, so countryId is
                    // not overwritten below.
                    countryCode = simCountryId
                }
            }

            if (!countryCode.isBlank()) {
                countryId = countryCode
            }
        }

        (binding as SigninFirstProfileBinding).tvCountryRegister.setText(getCountryName(countryId))


    }

    /**
     * Results that are not RESULT_OK are ignored. Request code 1 comes from the country list and
     * code 2 from the general-history screen, matching the codes used in onClick.
     */
    override fun onResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // If the extra is missing, countryId becomes null. getCountryName then returns
                    // "" and submitProfile will ask for a country.
                    countryId = data?.getExtras()?.getString("bundle.extra.country.id")
                    (binding as SigninFirstProfileBinding).tvCountryRegister.setText(getCountryName(countryId))
                }
                2 -> {
                    // Anything other than an ArrayList is replaced by an empty list, which clears
                    // every selection.
                    val tmpMedicalList = data?.getSerializableExtra("bundle.extra.general_list")
                    var newMedicalList: ArrayList<GeneralObject>? = null
                    if (tmpMedicalList is ArrayList<*>) {
                        newMedicalList = tmpMedicalList as ArrayList<GeneralObject>
                    }
                    // Check Arraylist is null
                    if (newMedicalList == null) {
                        newMedicalList = ArrayList<GeneralObject>()
                    }
                    medicalList = newMedicalList

                    val tvGeneralSelect = (binding as SigninFirstProfileBinding).tvMedicalHistory

                    // Clear selected string
                    mSelectedList.setLength(0)

                    // Retrieve checked item in the list
                    for (model in newMedicalList) {
                        if (model.isSelected) {
                            mSelectedList.append(model.getName())
                            mSelectedList.append(LanguageUtils.getListSeparator())
                        }
                    }

                    // Each name is followed by the separator, so the trailing whitespace is
                    // trimmed and the last character dropped. With a separator of ", ", the names
                    // Asthma and Diabetes give "Asthma, Diabetes, ", then "Asthma, Diabetes," and
                    // finally "Asthma, Diabetes".
                    var textStr = ""
                    if (mSelectedList.length > 0) {
                        textStr = mSelectedList.toString()
                        textStr = textStr.trim()
                        textStr = textStr.substring(0, textStr.length - 1)
                    }

                    if (!textStr.isBlank()) {
                        tvGeneralSelect.setText(textStr)
                    } else {
                        tvGeneralSelect.setText("")
                    }
                    // Scrolls back to the start, so a long new text is shown from its beginning.
                    tvGeneralSelect.setScrollX(0)
                    tvGeneralSelect.setScrollY(0)

                }
            }
        }

    }

    /**
     * Parses the id with parseIntSafe and compares it with each entry's id, returning the first
     * matching name. For example, "12" returns the name of the entry whose id is 12. A null or
     * blank id, an empty list or no match all give "".
     */
    fun getCountryName(id: String?): String {
        if (id != null && !id.isBlank()) {
            var country: SettingObject
            if (!countryList.isEmpty()) {
                for (obj in countryList) {
                    country = obj
                    val newId = NumberUtils.parseIntSafe(id)
                    if (newId == country.id) {
                        return country.name
                    }
                }
            }
        }
        return ""
    }

    ///
    /// Shows the title in the normal color, or highlighted when the field is invalid
    ///
    fun setTitleHighlight(textView: CTextView, text: String, isNormal: Boolean) {
        // isNormal true gives the regular title colour, and false gives the pink used to mark an
        // invalid field. The text and the colour are both passed to setStarredText.
        val color = ContextCompat.getColor(applicationContext,
                if (isNormal) R.color.tittle_fill_text else R.color.pink_f15874)
        ViewLayoutHelper.setStarredText(textView, text, color)
    }

    /**
     * isOpenScanner only chooses where to go after a successful save. Progress is shown first, and
     * every exit path, whether a validation failure or a network result, clears it with
     * showProgress(null).
     */
    fun submitProfile(isOpenScanner: Boolean) {
        var healthToken = ""

        BaseActionBarActivity.showProgress(this@SigninFirstProfileActivity, "")

        // Build first name
        var firstName = (binding as SigninFirstProfileBinding).edtFirstName.getText().toString().trim()
        TextUtils2.checkUtf8()
        firstName = String(firstName.toByteArray(StandardCharsets.UTF_8), Charsets.UTF_8)


        // Check gender
        val isGenderValid = (binding as SigninFirstProfileBinding).rdbGenderMale.isChecked || (binding as SigninFirstProfileBinding).rdbGenderFemale.isChecked

        // Check DOB
        var dob = (binding as SigninFirstProfileBinding).tvDateBirthday.getText().toString().trim()

        // Every title is reset to normal before checking, so only the field that currently fails
        // is highlighted.
        var title = resources.getString(R.string.STR_FRAGMENT_MY_PROFILE_NAME)
        setTitleHighlight((binding as SigninFirstProfileBinding).tvTittleFullName, title, true)
        title = resources.getString(R.string.STR_GENERALDATA_ACTIVITY_GENDER)
        setTitleHighlight((binding as SigninFirstProfileBinding).tvTitleGender, title, true)
        title = resources.getString(R.string.STR_GENERALDATA_ACTIVITY_BIRTHDAY)
        setTitleHighlight((binding as SigninFirstProfileBinding).tvTitleBirthday, title, true)
        title = resources.getString(R.string.STR_COUNTRY_REGION)
        setTitleHighlight((binding as SigninFirstProfileBinding).tvTittleCountryArea, title, true)
        // Checks run in order: name present, gender, birthday, name length, name characters, then
        // country. Only the first failure is reported. The length and character checks show a
        // toast but do not highlight a title.
        if (firstName.isBlank()) {
            title = resources.getString(R.string.STR_FRAGMENT_MY_PROFILE_NAME)
            setTitleHighlight((binding as SigninFirstProfileBinding).tvTittleFullName, title, false)
            ToastUtil.showMessageToast(applicationContext, getString(R.string.STR_TOAST_MYPROFILE_NAME_IS_REQUIRED))
            (binding as SigninFirstProfileBinding).edtFirstName.requestFocus(0)
            BaseActionBarActivity.showProgress(this@SigninFirstProfileActivity, null)
            return
        } else if (!isGenderValid) {
            title = resources.getString(R.string.STR_GENERALDATA_ACTIVITY_GENDER)
            setTitleHighlight((binding as SigninFirstProfileBinding).tvTitleGender, title, false)
            ToastUtil.showMessageToast(applicationContext, getString(R.string.STR_EDIT_PROFILE_ACTIVITY_GENDER_IS_REQURIED))
            BaseActionBarActivity.showProgress(this@SigninFirstProfileActivity, null)
            return
        } else if (dob.isEmpty()) {
            title = resources.getString(R.string.STR_GENERALDATA_ACTIVITY_BIRTHDAY)
            setTitleHighlight((binding as SigninFirstProfileBinding).tvTitleBirthday, title, false)
            ToastUtil.showMessageToast(applicationContext, getString(R.string.STR_BP_BIRTH_REQUIRED))
            BaseActionBarActivity.showProgress(this@SigninFirstProfileActivity, null)
            return
        } else if (firstName.length < 2 || firstName.length > 50) {
            ToastUtil.showMessageToast(applicationContext, getString(R.string.STR_NAME_LENGTH_RULE))
            BaseActionBarActivity.showProgress(this@SigninFirstProfileActivity, null)
            return
        } else if (!TextUtils2.containsNoSpecialChars(firstName)) {
            ToastUtil.showMessageToast(applicationContext, getString(R.string.STR_NAME_RULE))
            BaseActionBarActivity.showProgress(this@SigninFirstProfileActivity, null)
            return
        } else if (countryId.isNullOrBlank()) {
            title = resources.getString(R.string.STR_COUNTRY_REGION)
            setTitleHighlight((binding as SigninFirstProfileBinding).tvTittleCountryArea, title, false)
            ToastUtil.showMessageToast(this, getString(R.string.STR_EDIT_PROFILE_ACTIVITY_COUNTRY_IS_REQUIRED))
            BaseActionBarActivity.showProgress(this@SigninFirstProfileActivity, null)
            return
        } else {

            // The name and birthday are read again from their fields. The note comes trimmed and
            // is optional.
            var name = (binding as SigninFirstProfileBinding).edtFirstName.getText().toString().trim()
            TextUtils2.checkUtf8()
            name = String(name.toByteArray(StandardCharsets.UTF_8), Charsets.UTF_8)
            dob = (binding as SigninFirstProfileBinding).tvDateBirthday.getText().toString().trim()
            val note = TextViewUtils.getTrimmedText((binding as SigninFirstProfileBinding).edtNote)
            // Validation has already ensured one gender is checked, so "0" here means female.
            val sex = if ((binding as SigninFirstProfileBinding).rdbGenderMale.isChecked) "1" else "0"
            // The birthday field holds the local display format, and DateUtils converts it to the
            // server's date string.
            val birthdatStr = DateUtils.localDateToServerString(applicationContext, dob, false)
            val countryIdTmp = countryId ?: ""

            // Medical arrays String
            var medicalArrays = ""
            // Check list is not empty
            val jsonArray = JsonArray()
            // Only the codes of selected items are collected. For example, two selected items give
            // a JSON array string of their two codes, while no selection sends an empty string
            // instead of an empty array.
            for (model in medicalList) {
                if (model.isSelected) {
                    jsonArray.add(model.getCode())
                }
            }

            // Get medical code
            medicalArrays = if (jsonArray.values.size > 0) jsonArray.toString() else ""

            // The token comes from SessionHolder when it is non-blank. Otherwise the
            // "health_token" preference is decrypted. If decryption throws, the error is only
            // logged, healthToken stays "" and the request is still sent.
            val token = SessionHolder.token
            if (token == null || token.isBlank()) {
                try {
                    val encryptedToken = SharedPrefs.getString("health_token", null)
                    if (encryptedToken != null && !encryptedToken.isBlank()) {
                        healthToken = AesCrypto.decrypt(encryptedToken)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                healthToken = token
            }

            val jsonObject = JsonObject2()
            jsonObject.skipEmpty = false
            try {
                ApiRequestUtil.addCommonParams(jsonObject, "YOUR_API_SECRET", healthToken)
                jsonObject.putObject("app_id", "1")
                jsonObject.putObject("token", healthToken)
                // A non-blank name is normalised to NFC. For example, "e" followed by a combining
                // acute accent becomes the single character "é".
                jsonObject.putObject("first_name", if (!name.isBlank()) Normalizer.normalize(name, Normalizer.Form.NFC) else name)
                // "0" maps to "0" and any value other than "false" maps to "1".
                jsonObject.putObject("gender", if ("false".equals(sex, ignoreCase = true)) "0" else if ("0" == sex) "0" else "1")
                jsonObject.putObject("birthday", birthdatStr)
                jsonObject.putObject("country_id", countryIdTmp)
                jsonObject.putObject("personal_history", medicalArrays)
                jsonObject.putObject("note", note)
                jsonObject.putObject("mail_promotion", if (mailPromotionOn) "1" else "0")
            } catch (e: JsonException) {
                e.printStackTrace()
            }
            // On error, progress is cleared first. Error code 970 always shows the
            // phone-number-length message. Any other error shows a toast only when isShowToast is
            // true.
            ApiRequests.updateProfile(this, arrayOf(healthToken), jsonObject.toString(), object : ErrorCallback2 {
                override fun onError2(errorCode: Int, errorMsg: String, isShowToast: Boolean) {
                    BaseActionBarActivity.showProgress(this@SigninFirstProfileActivity, null)
                    if (970 == errorCode) {
                        ToastUtil.showMessageToast(this@SigninFirstProfileActivity, getString(R.string.STR_PHONE_NUMBER_IS_TOO_LONG))
                        return
                    }
                    if (isShowToast) {
                        ToastUtil.showErrorToast(this@SigninFirstProfileActivity, errorCode, errorMsg)
                    }
                }

                // The update response itself is not read. The member profile is fetched again, and
                // the screen moves on only when that fetch succeeds.
                override fun onSuccess(response: String) {

                    val callback = object : ResultCallback<Any> {

                        override fun onSuccess(result: Any) {
                            val member = result as MemberObject

                            // The fetched member is stored through ApiConfig before the success
                            // toast appears and progress is cleared.
                            ApiConfig.updateMember(member)
                            ToastUtil.showMessageToast(this@SigninFirstProfileActivity, getString(R.string.STR_TOAST_SUCCESS))
                            BaseActionBarActivity.showProgress(this@SigninFirstProfileActivity, null)

                            var intent: Intent
                            if (isOpenScanner) {
                                intent = ScanIntentFactory.createScanIntent(this@SigninFirstProfileActivity)
                            } else {
                                intent = Intent(this@SigninFirstProfileActivity, MainActivity::class.java)
                            }
                            // These flags clear activities above the target, and finish removes
                            // this screen. After a successful save, back navigation therefore does
                            // not return to this form.
                            intent.setFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            startActivity(intent)
                            finish()
                        }

                        // If reloading the profile fails, the error toast is shown whatever
                        // isShowToast says, and the user stays on this screen.
                        override fun onError2(errorCode: Int, errorDesc: String, isShowToast: Boolean) {
                            ToastUtil.showErrorToast(this@SigninFirstProfileActivity, errorCode, errorDesc)
                            BaseActionBarActivity.showProgress(this@SigninFirstProfileActivity, null)
                        }

                    }
                    DoctorClinicHelper.fetchMemberProfile(this@SigninFirstProfileActivity, callback, true, false)


                }
            })
        }
    }

    /**
     * The base handler runs first, then the tapped view's id picks the action. The country row
     * compares against R.id constants instead of the binding's views.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        var intent: Intent
        val id = v.id
        if (id == (binding as SigninFirstProfileBinding).ivChoose.id) {

            // Flips the promotion flag and swaps the checkbox background, so the image and the
            // value sent always agree.
            if (mailPromotionOn) {
                mailPromotionOn = false
                (binding as SigninFirstProfileBinding).ivChoose.setBackgroundResource(R.drawable.ic_check_round_off)
            } else {
                mailPromotionOn = true
                (binding as SigninFirstProfileBinding).ivChoose.setBackgroundResource(R.drawable.ic_check_round_on)
            }

        } else if (id == (binding as SigninFirstProfileBinding).btnJoin.id) {
            // Join submits and then opens the main screen. OK submits and then opens the scanner.
            submitProfile(false)

        } else if (id == (binding as SigninFirstProfileBinding).btnOk.id) {
            submitProfile(true)

        } else if (id == R.id.tvCountryRegister || id == R.id.ivSelectCountryRegister) {
            // Passes the current country id and view type 1. The choice comes back in
            // onResultReceived under request code 1.
            intent = Intent(this@SigninFirstProfileActivity, ListCountryActivity::class.java)
            intent.putExtra("bundle.extra.country.id", countryId)
            intent.putExtra("bundle.extra.country.view.type", 1)
            startActivityWithRequest(intent, 1)
        } else if (id == (binding as SigninFirstProfileBinding).tvSelectMedicalHistory.id) {
            intent = Intent(this@SigninFirstProfileActivity, GeneralHistoryActivity::class.java)
            // Passes the whole list with its isSelected flags, so the history screen opens with
            // the current selection and returns the edited list under request code 2.
            intent.putExtra("bundle.extra.general_list", medicalList)
            intent.putExtra("bundle.extra.general_type", 5)
            startActivityWithRequest(intent, 2)

        } else if (id == R.id.tvDateBirthday) {
            val datestr = (binding as SigninFirstProfileBinding).tvDateBirthday.getText().toString().trim()
            val calendar: Calendar
            // The picker opens on the date already in the field, or on today when the field is
            // empty.
            if (datestr.length > 0) {
                calendar = DateUtils.parseLocalDateToCalendar(applicationContext, datestr)
            } else {
                calendar = Calendar.getInstance()
            }

            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            val calendarMax = Calendar.getInstance()

            // Init datetime picker dialog
            val dialog = DatePickerDialog.newInstance({ _, selectedYear, monthOfYear, dayOfMonth ->
                onDateSet(selectedYear, monthOfYear, dayOfMonth)
            }, year, month, day)
            dialog.setThemeDark(false)
            dialog.setAccentColor(Color.parseColor("#9933cc"))
            dialog.setOkText(getString(R.string.STR_BTN_OK))
            dialog.setCancelText(getString(R.string.STR_BTN_CANCEL))
            // Cancelable is switched off after the dialog is shown, so the dialog closes only
            // through its own buttons. The callback hands the chosen date to onDateSet.
            dialog.showNow(supportFragmentManager, "DatePickerDialog")
            dialog.setCancelable(false)

        }
    }

    /**
     * Rejects birthdays after today. Both calendars are set to midnight, so choosing today
     * compares equal and is accepted, while choosing tomorrow compares greater, shows a toast and
     * leaves the field unchanged.
     */
    override fun onDateSet(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val calendarLimit = Calendar.getInstance()
        calendarLimit.set(Calendar.HOUR_OF_DAY, 0)
        calendarLimit.set(Calendar.MINUTE, 0)
        calendarLimit.set(Calendar.SECOND, 0)
        calendarLimit.set(Calendar.MILLISECOND, 0)

        // Get selected date
        val selectedDate = DateUtils.formatLocalDate(applicationContext, year, monthOfYear, dayOfMonth)
        // The chosen date is formatted and parsed back, so the value being compared is the same
        // one written to the field.
        val selectedCalendar = DateUtils.parseLocalDateToCalendar(applicationContext, selectedDate)
        selectedCalendar.set(Calendar.HOUR_OF_DAY, 0)
        selectedCalendar.set(Calendar.MINUTE, 0)
        selectedCalendar.set(Calendar.SECOND, 0)
        selectedCalendar.set(Calendar.MILLISECOND, 0)
        // Show toast when selected date greater today
        if (selectedCalendar.compareTo(calendarLimit) > 0) {
            ToastUtil.showMessageToast(this, getString(R.string.STR_ERROR_VALD_1018))
        } else {
            // Set date text
            (binding as SigninFirstProfileBinding).tvDateBirthday.setText(selectedDate)
        }
    }
}
