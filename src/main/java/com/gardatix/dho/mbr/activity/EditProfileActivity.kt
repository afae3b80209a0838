/*
 * Shows and edits the member's profile. It builds the form binding by hand, fills the form from
 * the MemberObject passed in the intent and from setting lists read from preferences, then sends
 * the edited values to ApiClient.updateProfile. loadData must run before initViews, because
 * initViews dereferences the lists that loadData fills, and initViews ends by calling
 * populateData. The country, dialing-code and language pickers come back through onResultReceived,
 * which only updates the id fields; onResume then redraws their labels. State that must survive
 * recreation is written into the launching intent by onSaveInstanceState and read back from there
 * by loadData and populateData.
 */
package com.gardatix.dho.mbr.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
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
import com.gardatix.dho.mbr.model.CountryObject
import com.gardatix.dho.mbr.model.MemberObject
import com.gardatix.dho.mbr.model.SettingObject
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CEditText
import com.gardatix.dho.mbr.view.CNoneEmojiEditText
import com.gardatix.dho.mbr.view.CSpinner
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.RoundedImageViewApp
import com.gardatix.dho.mbr.view.Toolbar
import java.io.File
import java.io.Serializable
import java.nio.charset.StandardCharsets
import java.text.Normalizer
import java.util.Locale
import unnamed.AesCrypto
import unnamed.AlphaNumFilter
import unnamed.ApiClient
import unnamed.AppDialog
import unnamed.AvatarLoadCallback2
import unnamed.AvatarUploadCallback
import unnamed.TextUtils2
import unnamed.ClickListener
import unnamed.CropImageDialog
import unnamed.DialogHelper
import unnamed.FileUtils
import unnamed.FormLayoutBinding
import unnamed.ForwardingCallback
import unnamed.FreePPHelper
import unnamed.ImageLoader
import unnamed.ImageSourceCallback
import unnamed.JsonObject2
import unnamed.JsonParser2
import unnamed.JsonException
import unnamed.LanguageUtils
import unnamed.ApiConfig
import unnamed.NumberUtils
import unnamed.ErrorCallback2
import unnamed.PermissionCallback
import unnamed.PrefsStore
import unnamed.RequestSigner
import unnamed.SelectionPrefs
import unnamed.SessionStore
import unnamed.CSpinnerAdapter
import unnamed.KeyValueItem
import unnamed.SwitchAccountSnackbar
import unnamed.ViewLayoutHelper
import unnamed.ToastUtils
import unnamed.ToolbarBinding
import unnamed.ViewUtils

class EditProfileActivity : BaseActionBarActivity(), Handler.Callback, PermissionCallback {
    /**
     * Passed to FreePPHelper.ensureLoggedIn on every resume.
     */
    val TAG: String = "EditProfileActivity"

    /**
     * Casts the base binding to the FormLayoutBinding built in createBinding, so it is only valid
     * after createBinding has run.
     */
    private val formBinding: FormLayoutBinding
        get() = binding as FormLayoutBinding

    /**
     * Checkbox state for promotional mail. populateData sets it from the profile, onClick toggles
     * it, and submitProfile reads it directly when building the request.
     */
    var mailPromotion = true
    /**
     * Id of the chosen country or region, kept as a string. It starts as "" and validateInput
     * refuses to save while it is null or blank.
     */
    var countryId: String? = ""
    /**
     * Holds the id of the country whose dialing code is shown, not the code itself.
     * getCountryCodeById turns it into text such as "+12". When it is non-blank it also overwrites
     * countryId in populateData (only if countryId is blank) and in onResultReceived.
     */
    var countryCodeId: String? = ""
    /**
     * Comma-separated language ids such as "2,5". "-99" means every language is selected, and null
     * or "" means none.
     */
    var selectedLanguage: String? = null
    /**
     * Path of the camera output file. It is kept across recreation so that the camera result
     * (request 20) can find the image.
     */
    var photoPath: String? = null
    /**
     * Main-looper handler that delivers avatar messages to handleMessage.
     */
    var handler: Handler? = null
    /**
     * Used as the first phone-number filter when the member did not register with type 1.
     */
    lateinit var inputFilterOnlyDigit: AlphaNumFilter
    /**
     * Profile being edited. Fields are copied into it only after validation passes, and a failed
     * submit blanks its fullName.
     */
    lateinit var mProfileObject: MemberObject
    /**
     * Setting lists loaded in loadData. initViews inserts a placeholder with id -1 at index 0 of
     * occupations, educations and annualIncomes, so each spinner position equals its list index.
     */
    var languages: ArrayList<SettingObject>? = null
    var occupations: ArrayList<SettingObject>? = null
    var educations: ArrayList<SettingObject>? = null
    var annualIncomes: ArrayList<SettingObject>? = null
    var countries: ArrayList<CountryObject>? = null

    override fun getActivityInstance(): BaseActionBarActivity = this

    /**
     * Looks up every required child view in turn. Before each lookup it records that view's id in
     * missingId. If a lookup returns null, return@run leaves the block early and the code after it
     * throws with the recorded id's resource name. For example, if edtEmail is absent, missingId
     * is edtEmail and the message names that id in Android's "package:type/entry" form. Some
     * views, such as rdgGender and the title texts, are only checked for presence and are not
     * passed to the binding.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_edit_member_profile, null, false)
        // id of the view that is checked last, reported when it is missing
        var missingId = R.id.btnSave
        run {
            val btnSave = ViewBindings.findChildViewById<CButton>(view, R.id.btnSave) ?: return@run
            missingId = R.id.edtAddress
            val edtAddress = ViewBindings.findChildViewById<CEditText>(view, R.id.edtAddress) ?: return@run
            missingId = R.id.edtEmail
            val edtEmail = ViewBindings.findChildViewById<CEditText>(view, R.id.edtEmail) ?: return@run
            missingId = R.id.edtFirstName
            val edtFirstName = ViewBindings.findChildViewById<CNoneEmojiEditText>(view, R.id.edtFirstName) ?: return@run
            missingId = R.id.edtIdNo
            val edtIdNo = ViewBindings.findChildViewById<CEditText>(view, R.id.edtIdNo) ?: return@run
            missingId = R.id.edtPhoneNumber
            val edtPhoneNumber = ViewBindings.findChildViewById<CEditText>(view, R.id.edtPhoneNumber) ?: return@run
            missingId = R.id.guideline_h_bottom
            val guidelineHBottom = ViewBindings.findChildViewById<View>(view, R.id.guideline_h_bottom) ?: return@run
            missingId = R.id.ivAvatar
            val ivAvatar = ViewBindings.findChildViewById<RoundedImageViewApp>(view, R.id.ivAvatar) ?: return@run
            missingId = R.id.ivChoose
            val ivChoose = ViewBindings.findChildViewById<ImageView>(view, R.id.ivChoose) ?: return@run
            missingId = R.id.ivEditAvatar
            val ivEditAvatar = ViewBindings.findChildViewById<ImageView>(view, R.id.ivEditAvatar) ?: return@run
            missingId = R.id.ivSelectCountryRegister
            val ivSelectCountryRegister = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSelectCountryRegister) ?: return@run
            missingId = R.id.ivSelectLanguage
            val ivSelectLanguage = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSelectLanguage) ?: return@run
            missingId = R.id.rdbGenderFemale
            val rdbGenderFemale = ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.rdbGenderFemale) ?: return@run
            missingId = R.id.rdbGenderMale
            val rdbGenderMale = ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.rdbGenderMale) ?: return@run
            missingId = R.id.rdgGender
            ViewBindings.findChildViewById<RadioGroup>(view, R.id.rdgGender) ?: return@run
            // The root is cast to RelativeLayout, so the layout's top element must be one. It is
            // passed twice to the binding constructor because it fills two of the constructor's
            // parameters.
            val rootView = view as RelativeLayout
            missingId = R.id.scrollView
            val scrollView = ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollView) ?: return@run
            missingId = R.id.spAnnual
            val spAnnual = ViewBindings.findChildViewById<CSpinner>(view, R.id.spAnnual) ?: return@run
            missingId = R.id.spEducation
            val spEducation = ViewBindings.findChildViewById<CSpinner>(view, R.id.spEducation) ?: return@run
            missingId = R.id.spOccupation
            val spOccupation = ViewBindings.findChildViewById<CSpinner>(view, R.id.spOccupation) ?: return@run
            missingId = R.id.title_annual
            ViewBindings.findChildViewById<CTextView>(view, R.id.title_annual) ?: return@run
            missingId = R.id.title_eduction
            ViewBindings.findChildViewById<CTextView>(view, R.id.title_eduction) ?: return@run
            missingId = R.id.title_occupation
            ViewBindings.findChildViewById<CTextView>(view, R.id.title_occupation) ?: return@run
            missingId = R.id.toolBar
            val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar) ?: return@run
            // The included toolbar layout gets its own binding from the found container view.
            val toolBar = ToolbarBinding.bind(toolBarView)
            missingId = R.id.tvCountryCode
            val tvCountryCode = ViewBindings.findChildViewById<CTextView>(view, R.id.tvCountryCode) ?: return@run
            missingId = R.id.tvCountryRegister
            val tvCountryRegister = ViewBindings.findChildViewById<CTextView>(view, R.id.tvCountryRegister) ?: return@run
            missingId = R.id.tvLanguage
            val tvLanguage = ViewBindings.findChildViewById<CTextView>(view, R.id.tvLanguage) ?: return@run
            missingId = R.id.tvMemberName
            val tvMemberName = ViewBindings.findChildViewById<CTextView>(view, R.id.tvMemberName) ?: return@run
            missingId = R.id.tvSelectLanguage
            ViewBindings.findChildViewById<CTextView>(view, R.id.tvSelectLanguage) ?: return@run
            missingId = R.id.tvSendMePromotion
            val tvSendMePromotion = ViewBindings.findChildViewById<CTextView>(view, R.id.tvSendMePromotion) ?: return@run
            missingId = R.id.tvTitleAddress
            ViewBindings.findChildViewById<CTextView>(view, R.id.tvTitleAddress) ?: return@run
            missingId = R.id.tv_title_gender
            val tvTitleGender = ViewBindings.findChildViewById<CTextView>(view, R.id.tv_title_gender) ?: return@run
            missingId = R.id.tv_title_id_no
            val tvTitleIdNo = ViewBindings.findChildViewById<CTextView>(view, R.id.tv_title_id_no) ?: return@run
            missingId = R.id.tvTittleCountryArea
            val tvTittleCountryArea = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTittleCountryArea) ?: return@run
            missingId = R.id.tvTittleEmail
            ViewBindings.findChildViewById<CTextView>(view, R.id.tvTittleEmail) ?: return@run
            missingId = R.id.tvTittleFullName
            val tvTittleFullName = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTittleFullName) ?: return@run
            missingId = R.id.tvTittlePhoneNumber
            ViewBindings.findChildViewById<CTextView>(view, R.id.tvTittlePhoneNumber) ?: return@run
            missingId = R.id.view_country_area
            val viewCountryArea = ViewBindings.findChildViewById<View>(view, R.id.view_country_area) ?: return@run
            missingId = R.id.viewFormat
            val viewFormat = ViewBindings.findChildViewById<View>(view, R.id.viewFormat) ?: return@run
            missingId = R.id.view_format_country
            val viewFormatCountry = ViewBindings.findChildViewById<View>(view, R.id.view_format_country) ?: return@run
            missingId = R.id.view_format_header
            val viewFormatHeader = ViewBindings.findChildViewById<View>(view, R.id.view_format_header) ?: return@run
            missingId = R.id.view_language
            val viewLanguage = ViewBindings.findChildViewById<View>(view, R.id.view_language) ?: return@run
            return FormLayoutBinding(
                rootView, btnSave, edtAddress, edtEmail,
                edtFirstName, edtIdNo, edtPhoneNumber, guidelineHBottom, ivAvatar, ivChoose,
                ivEditAvatar, ivSelectCountryRegister, ivSelectLanguage, rdbGenderFemale, rdbGenderMale,
                rootView, scrollView, spAnnual, spEducation,
                spOccupation, toolBar, tvCountryCode, tvCountryRegister, tvLanguage,
                tvMemberName, tvSendMePromotion, tvTitleGender, tvTitleIdNo, tvTittleCountryArea,
                tvTittleFullName, viewCountryArea, viewFormat, viewFormatCountry, viewFormatHeader,
                viewLanguage
            )
        }
        // Only reached when one of the lookups above failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @Suppress("DEPRECATION")
    override fun loadData() {
        // onSaveInstanceState stores its bundle in the intent under this key, so recreation reads
        // the state from the intent rather than from the platform bundle.
        val savedState = intent.getBundleExtra("onSaveInstanceState")
        val savedPhotoPath = savedState?.getString("bundle.extra.photo_path")
        // With no saved camera path, any old member pictures are deleted. When a path exists it is
        // kept, so a capture still in progress survives recreation.
        if (savedPhotoPath.isNullOrBlank()) {
            FileUtils.deleteMemberPictures()
        } else {
            photoPath = savedPhotoPath
        }
        // If the extra is missing or not a MemberObject, an empty profile is used, so the later
        // code never sees null.
        val incoming = intent.getSerializableExtra("bundle.extra.member_profile") as? MemberObject
        mProfileObject = incoming ?: MemberObject()
        handler = Handler(Looper.getMainLooper(), this)
        // Each list is read from preferences under its own key and may come back null. initViews
        // dereferences the occupation, education and income lists with !!, so they must be
        // present.
        countries = SelectionPrefs.loadListFromPrefs("_Countries", Array<CountryObject>::class.java)
        languages = SelectionPrefs.loadListFromPrefs("_Languages", Array<SettingObject>::class.java)
        occupations = SelectionPrefs.loadListFromPrefs("_Occupation", Array<SettingObject>::class.java)
        educations = SelectionPrefs.loadListFromPrefs("_Education", Array<SettingObject>::class.java)
        annualIncomes = SelectionPrefs.loadListFromPrefs("_Annual_income", Array<SettingObject>::class.java)
        // The 4 matches the setting type and request code used for the language picker in onClick.
        SelectionPrefs.applySelection(mProfileObject, languages, 4)
        // Sorting uses the natural order of CountryObject and SettingObject, which must therefore
        // be Comparable.
        countries?.let { it.sort() }
        languages?.let { it.sort() }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // The toolbar's back arrow goes through onBackPressed, so it applies the same
        // leave-or-stay checks as the system back key.
        val toolbar = formBinding.toolBar.toolbar as Toolbar
        val toolbarBuilder = Toolbar.Builder(this)
        toolbarBuilder.setTitleRes(R.string.STR_EDIT_PROFILE_ACTIVITY_EDIT_PROFILE)
        toolbarBuilder.setBackListener(object : ClickListener() {
            override fun onThrottledClick(view: View) {
                onBackPressed()
            }
        })
        toolbar.setBuilder(toolbarBuilder)
        // Created here, before populateData, because populateData installs it as a phone filter.
        inputFilterOnlyDigit = AlphaNumFilter(3)
        // All single-line text fields use the Done action, so the keyboard does not move focus
        // onward.
        formBinding.edtFirstName.imeOptions = EditorInfo.IME_ACTION_DONE
        formBinding.edtPhoneNumber.imeOptions = EditorInfo.IME_ACTION_DONE
        formBinding.edtAddress.imeOptions = EditorInfo.IME_ACTION_DONE
        formBinding.edtIdNo.imeOptions = EditorInfo.IME_ACTION_DONE

        formBinding.btnSave.setOnClickListener(clickListener)
        formBinding.ivSelectCountryRegister.setOnClickListener(clickListener)
        formBinding.ivSelectLanguage.setOnClickListener(clickListener)
        formBinding.ivEditAvatar.setOnClickListener(clickListener)
        formBinding.tvCountryRegister.setOnClickListener(clickListener)
        formBinding.tvLanguage.setOnClickListener(clickListener)
        formBinding.ivChoose.setOnClickListener(clickListener)
        formBinding.ivChoose.isClickable = true
        formBinding.tvSendMePromotion.setText(R.string.STR_EDIT_PROFILE_ACTIVITY_SEND_ME_PROMOTION_OFFER_FROM_DHO)
        formBinding.tvSendMePromotion.invalidate()
        // The -1 placeholder must be inserted before the adapters are built and before
        // populateData runs. selectSpinnerById and saveProfile both index these lists by spinner
        // position, so a profile with no value saves "-1". Calling this method twice would insert
        // a second placeholder.
        annualIncomes!!.add(0, SettingObject(-1))
        formBinding.spAnnual.adapter = CSpinnerAdapter(toSpinnerItems(annualIncomes))
        educations!!.add(0, SettingObject(-1))
        formBinding.spEducation.adapter = CSpinnerAdapter(toSpinnerItems(educations))
        occupations!!.add(0, SettingObject(-1))
        formBinding.spOccupation.adapter = CSpinnerAdapter(toSpinnerItems(occupations))

        // Draws the three required titles in the normal starred style. validateInput resets them
        // the same way before checking.
        setTitleStyle(formBinding.tvTittleFullName, resources.getString(R.string.STR_FRAGMENT_MY_PROFILE_NAME), true)
        setTitleStyle(formBinding.tvTitleGender, resources.getString(R.string.STR_GENERALDATA_ACTIVITY_GENDER), true)
        setTitleStyle(formBinding.tvTittleCountryArea, resources.getString(R.string.STR_COUNTRY_REGION), true)

        // The national id can be seen but not edited. populateData hides it entirely when it is
        // blank.
        formBinding.edtIdNo.disableInput()
        formBinding.edtIdNo.setTextColor(ContextCompat.getColor(applicationContext, R.color.gray_c))
        formBinding.edtIdNo.setBackgroundResource(R.drawable.bg_rectange_white)

        ViewLayoutHelper.setupScrollableTexts(
            formBinding.scrollView,
            intArrayOf(5, 3),
            *arrayOf<TextView>(formBinding.tvLanguage, formBinding.edtAddress)
        )

        // Fills the form after every listener, adapter and filter is in place.
        populateData()

        // The extra is removed after the snackbar is shown, so a later recreation from the same
        // intent does not show it again.
        if (intent.getBooleanExtra("bundle.extra.switch.account.success", false)) {
            SwitchAccountSnackbar.showSwitchAccountSnackbar(formBinding.rootView, HealthyApplication.getInstance().member)
            intent.removeExtra("bundle.extra.switch.account.success")
        }
    }

    @SuppressLint("SetTextI18n")
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun populateData() {
        // Fills the header first from the stored avatar URL and full name.
        loadAvatar(mProfileObject.avatar, formBinding.avatarImage)
        formBinding.tvMemberName.text = mProfileObject.fullName
        // Saved picker choices take priority over the profile so that a recreated screen keeps
        // unsaved selections.
        val savedState = intent.getBundleExtra("onSaveInstanceState")
        val savedCountry = savedState?.getString("bundle_extra_save_id_country")
        val savedCountryCode = savedState?.getString("bundle_extra_save_id_country_code")
        val savedLanguage = savedState?.getString("bundle_extra_save_id_language")

        // Priority is the saved id, then the profile's country, then the current value ("" on
        // first run).
        countryId = when {
            !savedCountry.isNullOrBlank() -> savedCountry
            !mProfileObject.country.isBlank() -> mProfileObject.country
            else -> countryId
        }

        // Resolves the dialing code to a country id. A saved id wins. Otherwise the profile's
        // code, with "+" removed, is matched against each country's code with "+" removed,
        // ignoring case; for example "+12" matches a country with code "12" and id 7, giving "7".
        // A code of "-98" or no match gives "". With no profile code, a ready SIM's ISO country is
        // matched against isoCode. Without a ready SIM the current value is kept.
        countryCodeId = when {
            !savedCountryCode.isNullOrBlank() -> savedCountryCode
            !mProfileObject.countryCode.isBlank() -> {
                var code = mProfileObject.countryCode
                if (!code.isBlank()) {
                    code = code.replace("+", "")
                }
                if (!code.isBlank() && code != "-98" && !countries.isNullOrEmpty()) {
                    countries!!.firstOrNull { code.equals(it.code.replace("+", ""), true) }?.id?.toString() ?: ""
                } else {
                    ""
                }

            }

            else -> {
                val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
                if (tm.simState == TelephonyManager.SIM_STATE_READY) {
                    val simCountry = SystemUtils.getSimCountryIso2(this)
                    if (!simCountry.isBlank() && !countries.isNullOrEmpty()) {
                        countries!!.firstOrNull { simCountry.equals(it.isoCode, true) }?.id?.toString() ?: ""
                    } else {
                        ""
                    }
                } else {
                    countryCodeId
                }
            }
        }

        // A country found from the dialing code also fills an empty country/region.
        if (countryId.isNullOrBlank()) {
            if (!countryCodeId.isNullOrBlank()) {
                countryId = countryCodeId
            }
        }
        selectedLanguage = when {
            !savedLanguage.isNullOrBlank() -> savedLanguage
            !mProfileObject.language.isBlank() -> mProfileObject.language
            else -> selectedLanguage
        }

        formBinding.tvCountryRegister.text = getCountryNameById(countryId)

        // "-99" shows the all-languages label and marks every language selected; languages must be
        // non-null here. Any other value goes through getLanguageNames, which also updates the
        // selection flags and may rewrite selectedLanguage.
        if (!selectedLanguage.isNullOrBlank()) {
            if (selectedLanguage == "-99") {
                formBinding.tvLanguage.text = getString(R.string.STR_ADVANCED_DIALOG_SELECT_ALL_LANGUAGE)
                for (language in languages!!) {
                    language.isSelected = true
                }
            } else {
                formBinding.tvLanguage.text = getLanguageNames(selectedLanguage, languages)
            }
        } else {
            formBinding.tvLanguage.text = ""
        }

        formBinding.edtAddress.setText(mProfileObject.address)
        formBinding.edtIdNo.setText(mProfileObject.nationalId)
        formBinding.edtEmail.setText(mProfileObject.email)
        // The ID row is shown only when the profile has a national id.
        if (mProfileObject.nationalId.isBlank()) {
            formBinding.tvTitleIdNo.visibility = View.GONE
            formBinding.edtIdNo.visibility = View.GONE
        } else {
            formBinding.tvTitleIdNo.visibility = View.VISIBLE
            formBinding.edtIdNo.visibility = View.VISIBLE
        }

        // Type 1 makes the phone field a read-only view of the account and hides the code picker,
        // while email stays editable. Every other type does the reverse: phone and dialing code
        // can be edited, email is read-only, and the phone field is limited to 18 characters.
        if (1 == mProfileObject.typeRegister) {
            formBinding.edtPhoneNumber.filters = arrayOf<InputFilter>(AlphaNumFilter(4))
            formBinding.tvCountryCode.visibility = View.GONE
            formBinding.edtPhoneNumber.setBackgroundResource(R.drawable.bg_rectange_white)
            formBinding.edtPhoneNumber.setTextColor(ContextCompat.getColor(applicationContext, R.color.gray_c))
            formBinding.edtPhoneNumber.setText(mProfileObject.account)

            formBinding.edtPhoneNumber.disableInput()
            formBinding.tvCountryCode.setOnClickListener(null)

            formBinding.edtEmail.setTextColor(ContextCompat.getColor(applicationContext, R.color.black_3))
            formBinding.edtEmail.setBackgroundResource(R.drawable.selector_edt)
        } else {
            formBinding.edtPhoneNumber.filters = arrayOf<InputFilter>(inputFilterOnlyDigit, InputFilter.LengthFilter(18))
            formBinding.tvCountryCode.visibility = View.VISIBLE
            formBinding.tvCountryCode.setBackgroundResource(R.drawable.bg_spinner_drop_down)
            formBinding.tvCountryCode.setTextColor(ContextCompat.getColor(applicationContext, R.color.black_3))
            formBinding.tvCountryCode.text = getCountryCodeById(countryCodeId)

            formBinding.edtPhoneNumber.setText(mProfileObject.phone)
            formBinding.edtPhoneNumber.setBackgroundResource(R.drawable.selector_edt)
            formBinding.edtPhoneNumber.setTextColor(ContextCompat.getColor(applicationContext, R.color.black_3))
            formBinding.edtEmail.disableInput()
            formBinding.tvCountryCode.setOnClickListener(clickListener)

            formBinding.edtEmail.setTextColor(ContextCompat.getColor(applicationContext, R.color.gray_c))
            formBinding.edtEmail.setBackgroundResource(R.drawable.bg_rectange_white)
        }

        formBinding.edtFirstName.setText(mProfileObject.fullName)
        // With no stored gender, both radios are cleared. validateInput then blocks saving until
        // one is picked.
        if (mProfileObject.isGenderEmpty) {
            formBinding.rdbGenderMale.isChecked = false
            formBinding.rdbGenderFemale.isChecked = false
        } else {
            if (mProfileObject.isFemale) {
                formBinding.rdbGenderFemale.isChecked = true
            } else {
                formBinding.rdbGenderMale.isChecked = true
            }
        }

        // Spinners whose id is blank or unknown stay at the placeholder at position 0.
        selectSpinnerById(formBinding.spOccupation, occupations, mProfileObject.occupation)
        selectSpinnerById(formBinding.spEducation, educations, mProfileObject.education)
        selectSpinnerById(formBinding.spAnnual, annualIncomes, mProfileObject.annual)
        // The checkbox background follows the stored flag; onClick swaps the same two drawables.
        mailPromotion = mProfileObject.hasMailPromotion()
        formBinding.ivChoose.setBackgroundResource(if (mailPromotion) R.drawable.selector_checkbox else R.drawable.bg_checkbox)
    }

    /**
     * Request 100 opens the camera and 101 opens the media picker. Other codes are ignored.
     */
    override fun onPermissionsResult(requestCode: Int, grantedPermissions: Array<out String>) {
        when (requestCode) {
            100 -> launchCamera()
            101 -> pickMedia(ForwardingCallback(this, 10))
        }
    }

    override fun onPermissionDenied(requestCode: Int) {
    }

    /**
     * Handles avatar results posted to the handler. what 1011 carries a JSON object text whose
     * "avatar_url" becomes the new avatar; a missing or JSON-null value is stored as "" and so
     * shows the gender default image. The updated profile is also published to the application.
     * what 1010, or a body that is not a JSON object, shows the change-avatar-failed toast.
     * Returning false leaves the message unconsumed.
     */
    override fun handleMessage(message: Message): Boolean {
        BaseActionBarActivity.showProgress(this, null)
        when (message.what) {
            1011 -> try {
                val value = JsonParser2(message.obj.toString()).nextValue()
                // A top-level value that is not an object is turned into a JsonException, so it
                // takes the same failure toast as a parse error.
                if (value !is JsonObject2) {
                    throw JsonException("Value " + value + " of type " + value!!.javaClass.name + " cannot be converted to JSONObject")
                }
                var avatarValue: Any? = value.map["avatar_url"]
                if (avatarValue == null || avatarValue === JsonObject2.NULL) {
                    avatarValue = null
                }
                val avatarString = if (avatarValue is String) avatarValue else avatarValue?.toString()
                var avatarUrl = ""
                if (avatarString != null) avatarUrl = avatarString
                mProfileObject.avatar = avatarUrl
                loadAvatar(avatarUrl, formBinding.avatarImage)
                HealthyApplication.getInstance().member = mProfileObject
            } catch (e: JsonException) {
                e.printStackTrace()
                ToastUtils.showMessageToast(
                    this,
                    getString(R.string.STR_EDITPROFILE_ACTIVITY_CHANGE_AVATAR_FAILED)
                )
            }

            1010 -> ToastUtils.showMessageToast(
                this,
                getString(R.string.STR_EDITPROFILE_ACTIVITY_CHANGE_AVATAR_FAILED)
            )
        }
        return false
    }

    /**
     * The screen cannot be left while the name is blank. That includes right after a failed
     * submit, because onError2 clears fullName.
     */
    override fun onBackPressed() {
        if (mProfileObject.fullName.isBlank()) {
            ToastUtils.showMessageToast(this, resources.getString(R.string.STR_EDITPROFILE_TOAST_REMIND_SAVE_PROFILE))
            formBinding.edtFirstName.requestFocus(0)
        } else {
            HealthyApplication.getInstance()
            // While the has-profile flag is false, an update request carrying only the token and
            // the common signed parameters is sent before leaving. Its callback only calls
            // showProgress with null.
            if (!PrefsStore.getBoolean("key_has_profile", false)) {
                var token = ""
                val tokenBuffer = SessionStore.token
                // The session token comes first. Otherwise the encrypted stored token is
                // decrypted, and any exception leaves the token empty.
                if (!tokenBuffer.isNullOrBlank()) token = tokenBuffer
                else try {
                    val encryptedToken = PrefsStore.getString("health_token", null)
                    if (!encryptedToken.isNullOrBlank()) token = AesCrypto.decrypt(encryptedToken)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val param = JsonObject2()
                try {
                    RequestSigner.addCommonParams(param, "Fma9KAaFoKYpMi3Ywj04vYMIuMIZYl", *arrayOf(token))
                    param.putObject("token", token)
                } catch (e: JsonException) {
                    e.printStackTrace()
                }

                val body = param.toString()
                val callback = object : ErrorCallback2 {
                    override fun onFailure(errorMessage: String?) {
                        BaseActionBarActivity.showProgress(this@EditProfileActivity, null)
                    }

                    override fun onError2(errorId: Int, errorMessage: String?, showDialog: Boolean) = onFailure(errorMessage)
                }
                ApiClient.updateProfile(this, arrayOf(token), body, callback)
            }
            // Screens opened with a request code go through saveProfile(true), which compares the
            // form with the profile and may ask for confirmation. Otherwise the main screen is
            // started and this one finishes.
            if (intent.hasExtra("bundle.extra.request_code")) {
                saveProfile(true)
            } else {
                val startIntent = Intent(this, MainActivity::class.java)
                startActivity(startIntent)
                finish()
            }
        }
    }

    /**
     * Calls the base handler first, then checks the clicked view against each control in turn.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        if (view.id == formBinding.ivChoose.id) {
            if (mailPromotion) {
                mailPromotion = false
                formBinding.ivChoose.setBackgroundResource(R.drawable.bg_checkbox)
            } else {
                mailPromotion = true
                formBinding.ivChoose.setBackgroundResource(R.drawable.selector_checkbox)
            }
        } else if (view.id == formBinding.btnSave.id) {
            saveProfile(false)
        } else if (view.id == R.id.ivEditAvatar) {

            // Gallery is the positive button and camera the negative one. Each ImageSourceCallback
            // gets its own index, 0 or 1.
            val imageSourceDialog = AppDialog.AppDialogBuilder(this, AppDialog.DialogType.CONFIRM_TWO_BUTTON)
            imageSourceDialog.setMessage(R.string.STR_EDIT_PROFILE_ACTIVITY_HOW_DO_YOU_WANT_TO_SET_YOUR_PICTURE)
            imageSourceDialog.cancelable = true
            imageSourceDialog.positiveTextRes = R.string.STR_BTN_GALLERY
            imageSourceDialog.positiveListener = ImageSourceCallback(this, 0)
            imageSourceDialog.negativeTextRes = R.string.STR_BTN_CAMERA
            imageSourceDialog.negativeListener = ImageSourceCallback(this, 1)
            ViewUtils.show(imageSourceDialog)

        } else if (view.id == R.id.tvCountryRegister || view.id == R.id.ivSelectCountryRegister) {
            // The country picker opens in view type 1 under request 18, and the dialing-code
            // picker in view type 2 under request 19. Each is given the current id so the picker
            // can show it, and onResultReceived tells the two results apart by request code.
            val chooseCountryIntent = Intent(this, ListCountryActivity::class.java)
            chooseCountryIntent.putExtra("bundle.extra.country.id", countryId)
            chooseCountryIntent.putExtra("bundle.extra.country.view.type", 1)
            startActivityWithRequest(chooseCountryIntent, 18)
        } else if (view.id == formBinding.tvCountryCode.id) {
            val chooseCountryIntent = Intent(this, ListCountryActivity::class.java)
            chooseCountryIntent.putExtra("bundle.extra.country.id", countryCodeId)
            chooseCountryIntent.putExtra("bundle.extra.country.view.type", 2)
            startActivityWithRequest(chooseCountryIntent, 19)
        } else if (view.id == formBinding.tvLanguage.id || view.id == R.id.ivSelectLanguage) {
            val languageIntent = Intent(this, ChooseAdvancedSettingActivity::class.java)
            languageIntent.putExtra("bundle.extra.service_setting_type", 4)
            // The whole language list, with its selection flags, is sent to the picker under
            // request 4. onResultReceived replaces it with the returned list.
            languageIntent.putExtra("bundle.extra.service_list", languages as Serializable)
            startActivityWithRequest(languageIntent, 4)
        }
    }

    override fun onDestroy() {
        // Deletes any captured or cropped member pictures when the screen is destroyed.
        FileUtils.deleteMemberPictures()
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Redraws labels from the id fields, because onResultReceived changes only the ids. The
        // language label follows the same rules as populateData.
        if (!selectedLanguage.isNullOrBlank()) {
            if (selectedLanguage == "-99") {
                formBinding.tvLanguage.text = getString(R.string.STR_ADVANCED_DIALOG_SELECT_ALL_LANGUAGE)
            } else {
                formBinding.tvLanguage.text = getLanguageNames(selectedLanguage, languages)
            }
        } else {
            formBinding.tvLanguage.text = ""
        }
        // Scroll is reset so a long language list always starts showing from its beginning.
        formBinding.tvLanguage.scrollX = 0
        formBinding.tvLanguage.scrollY = 0
        formBinding.tvCountryRegister.text = getCountryNameById(countryId)
        formBinding.tvCountryCode.text = getCountryCodeById(countryCodeId)
        // Registers this screen as the shared permission receiver on every resume, so
        // onPermissionsResult goes to whichever instance was resumed last.
        BaseActionBarActivity.permissionCallback = this
        FreePPHelper.ensureLoggedIn(TAG)

    }

    /**
     * handle save profile
     */
    fun saveProfile(finishAfterSaved: Boolean) {
        // Builds a MemberObject from the form without changing mProfileObject. With
        // finishAfterSaved, an unchanged form just finishes with RESULT_OK, while a changed one
        // asks first; "yes" validates and submits, "no" finishes without saving. Without the flag,
        // it validates and submits directly.
        SystemUtils.hideKeyboard(this)
        val result = MemberObject()
        val fromType = mProfileObject.typeRegister

        val fullName = formBinding.edtFirstName.text.toString().trim()
        TextUtils2.checkUtf8()
        // The UTF-8 round trip gives back the same text for well-formed strings; unpaired
        // surrogates come back as replacement characters.
        val fullNameBytes = fullName.toByteArray(StandardCharsets.UTF_8)
        result.fullName = String(fullNameBytes, Charsets.UTF_8)
        // Any state other than male checked becomes "0". validateInput rejects the case where
        // neither radio is checked.
        result.gender = if (formBinding.rdbGenderMale.isChecked) "1" else "0"
        // Type 1 accounts take email from the form and a fixed country code, keeping the old
        // phone. Other types take the normalized phone and the shown dialing code, keeping the old
        // email.
        if (1 == fromType) {
            result.email = if (!formBinding.edtEmail.text.toString().isBlank()) {
                formBinding.edtEmail.text.toString().trim()
            } else {
                ""
            }
            result.countryCode = "+886"
            result.phone = mProfileObject.phone
        } else {
            result.phone = if (!TextUtils2.normalizePhone(formBinding.edtPhoneNumber.text.toString()).isBlank()) {
                TextUtils2.normalizePhone(formBinding.edtPhoneNumber.text.toString().trim())
            } else {
                ""
            }

            result.email = mProfileObject.email
            // An empty dialing-code label becomes "-98", except for an imported profile with no
            // stored code, which stays "". populateData treats "-98" as no code.
            result.countryCode = if (formBinding.tvCountryCode.text.toString().isBlank()) {
                if (mProfileObject.isImported()) {
                    if (mProfileObject.countryCode.isBlank()) "" else "-98"
                } else {
                    "-98"
                }
            } else {
                formBinding.tvCountryCode.text.toString().trim()
            }
        }
        // The ID is upper-cased only when the country id is "136", using the default locale.
        var cnicVal = ViewUtils.getTrimmedText(formBinding.edtIdNo)
        cnicVal = if ("136" == countryId) cnicVal.uppercase(Locale.getDefault()) else cnicVal
        result.address = formBinding.edtAddress.text.toString().trim()
        result.nationalId = cnicVal
        result.country = if (countryId == null) "" else countryId!!
        result.language = if (selectedLanguage == null) "" else selectedLanguage!!
        // Spinner position maps straight to the list index because of the placeholder inserted in
        // initViews. Position 0 gives "-1".
        result.annual = annualIncomes!![formBinding.spAnnual.selectedItemPosition].id.toString()
        result.education = educations!![formBinding.spEducation.selectedItemPosition].id.toString()
        result.occupation = occupations!![formBinding.spOccupation.selectedItemPosition].id.toString()
        // The result's mail flag matters only for the comparison below; applyProfileChanges does
        // not copy it.
        result.setMailPromotion(mailPromotion)

        if (finishAfterSaved) {
            // Uses MemberObject's equality to decide whether anything was edited.
            if (mProfileObject != result) {
                val confirmDialog = AppDialog.AppDialogBuilder(this, AppDialog.DialogType.CONFIRM_TWO_BUTTON)
                confirmDialog.setMessage(R.string.STR_NEW_EXAM_ACTIVITY_CONFIRM_EXIT)
                confirmDialog.positiveTextRes = R.string.STR_YES
                confirmDialog.positiveListener = object : ClickListener() {
                    override fun onThrottledClick(view: View) {
                        if (validateInput()) {
                            applyProfileChanges(result)
                            submitProfile()
                        }
                    }
                }
                confirmDialog.negativeTextRes = R.string.STR_NO
                confirmDialog.negativeListener = object : ClickListener() {
                    override fun onThrottledClick(view: View) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
                ViewUtils.show(confirmDialog)

            } else {
                // Nothing changed, so the screen leaves with RESULT_OK and no request.
                setResult(RESULT_OK); finish()
            }
        } else {
            if (validateInput()) {
                applyProfileChanges(result)
                submitProfile()
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The values are put into the intent as well, so that loadData and populateData can read
        // them from getIntent after recreation.
        outState.putString("bundle.extra.photo_path", photoPath)
        outState.putString("bundle_extra_save_id_country", countryId)
        outState.putString("bundle_extra_save_id_country_code", countryCodeId)
        outState.putString("bundle_extra_save_id_language", selectedLanguage)
        intent.putExtra("onSaveInstanceState", outState)
        super.onSaveInstanceState(outState)
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onResultReceived(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Any result other than RESULT_OK is ignored.
        if (resultCode == RESULT_OK) {
            // The camera result is cropped only when a photo path exists and SystemUtils reports
            // enough memory; otherwise nothing happens. The crop dialog passes its output to an
            // AvatarUploadCallback.
            if (requestCode == 20) {
                val pFile = photoPath?.let { File(it) }
                val outputUri = pFile?.let { Uri.fromFile(it) }
                if (outputUri != null && SystemUtils.hasEnoughMemory()) {
                    val cropImageDialog =
                        CropImageDialog(this, outputUri, 2, AvatarUploadCallback(this))
                    cropImageDialog.show()
                }
            } else if (requestCode == 18) {
                // A result with no extras sets countryId to null, which validateInput then
                // rejects.
                countryId = if (intent != null && intent.extras != null) intent.extras!!
                    .getString("bundle.extra.country.id") else null
            } else if (requestCode == 19) {
                countryCodeId = if (intent != null && intent.extras != null) intent.extras!!
                    .getString("bundle.extra.country.id") else null
                // Choosing a dialing code also sets the country/region to the same country.
                if (!countryCodeId.isNullOrBlank()) countryId = countryCodeId
            } else if (requestCode == 4) {
                // The list is cleared and refilled in place, so other code that holds this list
                // sees the update.
                languages!!.clear()
                val languagesUpdate = intent?.getSerializableExtra("bundle.extra.service_list") as ArrayList<SettingObject>
                languages!!.addAll(languagesUpdate)
                var languageNames: String
                var languageId: String
                val languagesName = StringBuilder()
                val languagesId = StringBuilder()
                var i = 0
                for (lang in languages!!) {
                    // Removes line breaks from names that contain one after their first character.
                    languageNames = if (lang.name.indexOf("\n") > 0) {
                        lang.name.replace("\n", "")
                    } else {
                        lang.name
                    }

                    // i counts the selected languages; names are collected only to check whether
                    // anything was selected.
                    if (lang.isSelected) {
                        i++
                        languagesName.append(languageNames).append(LanguageUtils.getListSeparator())
                        languagesId.append(lang.id).append(",")
                    }
                }

                languageId = ""
                // If all languages are selected the result is "-99". Otherwise the ids are joined
                // without the trailing comma; for example ids 2 and 5 out of four give "2,5". With
                // none selected the result is "". An empty list gives 0 == 0 and so also "-99".
                if (i == languages!!.size) {
                    languageId = "-99"
                } else {
                    if (languagesName.isNotEmpty()) {
                        languageId = languagesId.substring(0, languagesId.length - 1)
                    }
                }

                selectedLanguage = languageId
            }
        }
    }

    fun launchCamera() {
        // Old pictures are removed before a new target file is made. The path is stored in the
        // field so it survives recreation and request 20 can crop it.
        FileUtils.deleteMemberPictures()
        val photoPath = FileUtils.createMemberImageFile().path ?: return
        this.photoPath = photoPath
        val startIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photo = File(photoPath)
        // The camera writes to the URI that FileUtils builds for the file, rather than returning a
        // thumbnail.
        startIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(applicationContext, photo))
        startActivityWithRequest(startIntent, 20)
    }

    /**
     * handle loadAvatar from server
     */
    @SuppressLint("NewApi")
    fun loadAvatar(avatarUrl: String, ivAvatar: RoundedImageViewApp) {
        // A blank URL shows the large default avatar for the profile's gender; otherwise
        // ImageLoader loads the URL into the view with AvatarLoadCallback2.
        if (!avatarUrl.isBlank()) {
            ImageLoader.loadImageSimple(
                this,
                avatarUrl,
                ivAvatar,
                2002,
                0,
                0,
                AvatarLoadCallback2(ivAvatar, this)
            )
        } else {
            ivAvatar.setImageResource(if (mProfileObject.isFemale) R.drawable.ic_avartar_profile_f_large else R.drawable.ic_avartar_profile_m_large)
        }
    }

    /**
     * handle validate input edit-text before call api
     */
    fun validateInput(): Boolean {
        // Returns true only if every rule passes. The checks run in this order: name present,
        // gender chosen, name 2 to 50 characters, no special characters, email or phone format
        // depending on registration type, and country set. The first failure shows its toast,
        // calls showProgress with null and returns false, so only one message appears per attempt.
        val trimmedName = formBinding.edtFirstName.text.toString().trim()
        TextUtils2.checkUtf8()
        val nameBytes = trimmedName.toByteArray(StandardCharsets.UTF_8)
        val memberName = String(nameBytes, Charsets.UTF_8)
        val gender = !formBinding.rdbGenderMale.isChecked && !formBinding.rdbGenderFemale.isChecked
        val registerType = mProfileObject.typeRegister
        // Titles go back to the normal starred style first, so a field fixed since the last
        // attempt no longer looks flagged.
        setTitleStyle(formBinding.tvTittleFullName, resources.getString(R.string.STR_FRAGMENT_MY_PROFILE_NAME), true)
        setTitleStyle(formBinding.tvTitleGender, resources.getString(R.string.STR_GENERALDATA_ACTIVITY_GENDER), true)
        setTitleStyle(formBinding.tvTittleCountryArea, resources.getString(R.string.STR_COUNTRY_REGION), true)
        if (memberName.isBlank()) {
            setTitleStyle(
                formBinding.tvTittleFullName,
                resources.getString(R.string.STR_FRAGMENT_MY_PROFILE_NAME),
                false
            )
            ToastUtils.showMessageToast(
                applicationContext,
                getString(R.string.STR_TOAST_MYPROFILE_NAME_IS_REQUIRED)
            )
            formBinding.edtFirstName.requestFocus(0)
            BaseActionBarActivity.showProgress(this, null)
            return false
        }

        if (gender) {
            setTitleStyle(
                formBinding.tvTitleGender,
                resources.getString(R.string.STR_GENERALDATA_ACTIVITY_GENDER),
                false
            )
            ToastUtils.showMessageToast(
                applicationContext,
                getString(R.string.STR_EDIT_PROFILE_ACTIVITY_GENDER_IS_REQURIED)
            )
            BaseActionBarActivity.showProgress(this, null)
            return false
        }


        // Length counts UTF-16 units after trimming, so "A" fails and a two-letter name passes.
        if (memberName.length < 2 || memberName.length > 50) {
            ToastUtils.showMessageToast(applicationContext, getString(R.string.STR_NAME_LENGTH_RULE))
            BaseActionBarActivity.showProgress(this, null)
            return false
        }

        if (!TextUtils2.containsNoSpecialChars(memberName)) {
            ToastUtils.showMessageToast(applicationContext, getString(R.string.STR_NAME_RULE))
            BaseActionBarActivity.showProgress(this, null)
            return false
        }

        // handle email field
        if (1 == registerType) {
            // Email is optional; only a non-empty value must pass the format check.
            val emailStr = ViewUtils.getTrimmedText(formBinding.edtEmail)
            if (emailStr.isNotEmpty() && !TextUtils2.isValidEmail(emailStr)) {
                ToastUtils.showMessageToast(this, resources.getString(R.string.STR_TOAST_WRONG_EMAIL_FORMAT))
                BaseActionBarActivity.showProgress(this, null)
                return false
            }
        } else {
            val phoneStr = ViewUtils.getTrimmedText(formBinding.edtPhoneNumber)
            // A phone that is entered but normalizes to blank is rejected, while an empty phone is
            // allowed.
            if (phoneStr.isNotEmpty() && TextUtils2.normalizePhone(phoneStr).isBlank()) {
                ToastUtils.showMessageToast(this, resources.getString(R.string.STR_TOAST_WRONG_PHONE_FORMAT))
                BaseActionBarActivity.showProgress(this, null)
                return false
            }
        }

        // Checked last, so name and contact errors are reported before a missing country.
        if (countryId.isNullOrBlank()) {
            setTitleStyle(formBinding.tvTittleCountryArea, resources.getString(R.string.STR_COUNTRY_REGION), false)
            ToastUtils.showMessageToast(this, getString(R.string.STR_EDIT_PROFILE_ACTIVITY_COUNTRY_IS_REQUIRED))
            BaseActionBarActivity.showProgress(this, null)
            return false
        }

        return true
    }

    /**
     * handle set title star
     */
    fun setTitleStyle(tvTitle: CTextView, content: String, needStar: Boolean) {
        // true draws the star in tittle_fill_text; false uses the pink colour that validateInput
        // uses to flag an invalid field.
        val color = ContextCompat.getColor(
            applicationContext,
            if (needStar) R.color.tittle_fill_text else R.color.pink_f15874
        )
        ViewLayoutHelper.setStarredText(tvTitle, content, color)
    }

    /**
     * handle update profile
     */
    fun applyProfileChanges(updated: MemberObject) {
        // Copies validated values into mProfileObject, which submitProfile then serializes. Only
        // the contact fields for the registration type change: email for type 1, phone and dialing
        // code otherwise. Gender is read again from the radio button, which gives the same value
        // as updated.gender.
        val fromType = mProfileObject.typeRegister
        mProfileObject.fullName = updated.fullName
        mProfileObject.gender = if (formBinding.rdbGenderMale.isChecked) "1" else "0"
        if (1 == fromType) {
            mProfileObject.email = updated.email
        } else {
            mProfileObject.phone = updated.phone
            mProfileObject.countryCode = updated.countryCode
        }

        mProfileObject.address = updated.address
        mProfileObject.nationalId = updated.nationalId
        mProfileObject.country = updated.country
        mProfileObject.language = updated.language
        mProfileObject.annual = updated.annual
        mProfileObject.education = updated.education
        mProfileObject.occupation = updated.occupation
    }

    /**
     * handle save profile
     */
    fun submitProfile() {
        // Builds the signed update request from mProfileObject and sends it. The progress shown
        // here is cleared by calling showProgress with null in both callback paths.
        BaseActionBarActivity.showProgress(this, "")
        val tokenSession = SessionStore.token
        var token = ""
        if (!tokenSession.isNullOrBlank()) token = tokenSession
        else try {
            val _encryptedToken = PrefsStore.getString("health_token", null)
            if (!_encryptedToken.isNullOrBlank()) token = AesCrypto.decrypt(_encryptedToken)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val param = JsonObject2()
        param.skipEmpty = false
        val registerType = mProfileObject.typeRegister
        try {
            // Common signed parameters are added first, then the profile fields. A JsonException
            // stops adding fields, and the body is sent with whatever was added so far.
            RequestSigner.addCommonParams(param, "Fma9KAaFoKYpMi3Ywj04vYMIuMIZYl", *arrayOf(token))
            param.putObject("app_id", "1")
            param.putObject("token", token)
            val cnn = mProfileObject.fullName
            param.putObject(
                "first_name",
                if (!cnn.isNullOrBlank()) Normalizer.normalize(
                    cnn,
                    Normalizer.Form.NFC
                ) else cnn
            )
            // Gender is sent as "0" for female and "1" otherwise, the same convention the form
            // uses.
            param.putObject("gender", if (mProfileObject.isFemale) "0" else "1")
            if (1 == registerType) param.putObject(
                "email",
                mProfileObject.email
            )
            else {
                param.putObject("country_code", mProfileObject.countryCode)
                param.putObject("phone", mProfileObject.phone)
            }
            param.putObject("address", mProfileObject.address)
            param.putObject("national_id", mProfileObject.nationalId)
            param.putObject("country_id", mProfileObject.country)
            param.putObject("mother_language", mProfileObject.language)
            param.putObject("annual_income", mProfileObject.annual)
            param.putObject("education", mProfileObject.education)
            param.putObject("occupation", mProfileObject.occupation)
            param.putObject(
                "mail_promotion",
                if (!mailPromotion) "0" else "1"
            )
        } catch (e: JsonException) {
            e.printStackTrace()
        }

        val body = param.toString()
        // The onFailure override runs the finish path: a success toast, setting the has-profile
        // flag, publishing the member, and caching via ApiConfig.updateMember. A pending chat or
        // doctor-profile deep link opens its target and returns without finishing. Any other deep
        // link returns as well.
        val callback = object : ErrorCallback2 {
            override fun onFailure(errorMessage: String?) {
                val activity = this@EditProfileActivity
                ToastUtils.showMessageToast(
                    activity,
                    activity.getString(R.string.STR_TOAST_SUCCESS)
                )
                BaseActionBarActivity.showProgress(activity, null)
                HealthyApplication.getInstance()
                // Read before setHasProfile is called, so it reflects the state before this save.
                val promptReferralCode = PrefsStore.getBoolean("key_has_profile", false)
                activity.mProfileObject.setHasProfile(true)
                HealthyApplication.getInstance().member = activity.mProfileObject
                ApiConfig.updateMember(activity.mProfileObject)
                val data = HealthyApplication.getInstance().deepLinkUri
                if (data != null) {
                    if (data.path!!.startsWith("/member_open_app/chat")) {
                        val freeppId = data.getQueryParameter("freepp_id") ?: return
                        DialogHelper.openChatDoctor(activity, freeppId)
                        return
                    }
                    if (data.path!!.startsWith("/member_open_app/profile")) {
                        val freeppId = data.getQueryParameter("freepp_id") ?: return
                        DialogHelper.openDoctorProfileById(activity, freeppId)
                    }
                    return
                }
                // The main screen is started, clearing activities above it, when this is the task
                // root or the profile had not been marked as existing. In every other case the
                // screen just finishes.
                if (activity.isTaskRoot || !promptReferralCode) {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    activity.startActivity(intent)
                }
                activity.finish()
            }

            // Error code 970 always shows the phone-too-long toast. Other errors show a toast only
            // when showDialog is true. Clearing fullName makes onBackPressed refuse to leave until
            // a save succeeds.
            override fun onError2(errorId: Int, errorMessage: String?, showDialog: Boolean) {
                val activity = this@EditProfileActivity
                BaseActionBarActivity.showProgress(activity, null)
                if (errorId == 970) {
                    ToastUtils.showMessageToast(activity, activity.getString(R.string.STR_PHONE_NUMBER_IS_TOO_LONG))
                } else if (showDialog) {
                    ToastUtils.showErrorToast(activity, errorId, errorMessage)
                }
                activity.mProfileObject.fullName = ""
            }
        }
        ApiClient.updateProfile(this, arrayOf(token), body, callback)

    }

    /**
     * handle populate language
     */
    fun getLanguageNames(languageStr: String?, languagesList: ArrayList<SettingObject>?): String {
        // Besides returning the label, this resets every language's isSelected from the ids and
        // may change selectedLanguage. Ids are parsed with NumberUtils.parseInt and compared with
        // item.id. If every item ends up selected, the result is the all-languages string and
        // selectedLanguage becomes "-99". Otherwise the joined names are returned with the last
        // two characters cut off. An empty list or blank id string returns "" and changes nothing.
        if (!languagesList.isNullOrEmpty() && !languageStr.isNullOrBlank()) {
            val languagesName = StringBuilder()
            selectedLanguage = languageStr
            val languagesId = languageStr.split(",")

            for (item in languagesList) {
                item.isSelected = false
                // An id listed twice adds its name twice, but it is counted only once below.
                for (id in languagesId) {
                    if (NumberUtils.parseInt(id) == item.id) {
                        languagesName.append(item.name)
                            .append(LanguageUtils.getListSeparator())
                        item.isSelected = true
                    }
                }
            }

            var count = 0
            for (item in languagesList) {
                if (item.isSelected) {
                    count++
                }
            }

            if (count == languagesList.size) {
                selectedLanguage = "-99"
                return getString(R.string.STR_ADVANCED_DIALOG_SELECT_ALL_LANGUAGE)
            }
            if (languagesName.isNotEmpty()) {
                return languagesName.substring(0, languagesName.length - 2)
            }
        }

        return ""
    }

    /**
     * get country name
     */
    fun getCountryNameById(id: String?): String {
        // Returns the name of the first country whose numeric id equals the parsed id. A blank id,
        // null list or no match gives "".
        if (!id.isNullOrBlank()) {
            countries?.forEach { country ->
                if (NumberUtils.parseInt(id) == country.id) {
                    return country.name
                }
            }
        }
        return ""
    }

    /**
     * get country code
     */
    fun getCountryCodeById(id: String?): String {
        // Same lookup as getCountryNameById, but returns the code with "+" in front. Because of
        // this, saveProfile sends back a "+"-prefixed code.
        if (!id.isNullOrBlank()) {
            countries?.forEach { country ->
                if (NumberUtils.parseInt(id) == country.id) {
                    return "+" + country.code
                }
            }
        }
        return ""
    }

    /**
     * handle init adapter for spinner
     */
    fun toSpinnerItems(list: List<SettingObject>?): ArrayList<KeyValueItem> {
        // Keeps list order, including the placeholder at index 0, so adapter positions line up
        // with list indices. A null list gives an empty list.
        val displayList = ArrayList<KeyValueItem>()

        list?.forEach { item ->
            displayList.add(KeyValueItem(item.name, item.id.toString()))
        }

        return displayList
    }

    companion object {
        const val DEFAULT_CODE = 0
        /**
         * handle select spinner item by Id
         */
        @JvmStatic
        fun selectSpinnerById(spinner: CSpinner, list: ArrayList<SettingObject>?, id: String) {
            // Selects the first item whose id, as a string, equals id exactly. A blank id, empty
            // list or no match leaves the spinner where it was, which is the placeholder on first
            // fill.
            if (id.isBlank() || list.isNullOrEmpty()) return
            for (i in list.indices) {
                if (id == list[i].id.toString()) {
                    spinner.setSelection(i)
                    return
                }
            }

        }
    }
}
