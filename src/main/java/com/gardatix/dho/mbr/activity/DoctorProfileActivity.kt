/*
 * Shows one doctor, clinic or group profile and the actions a member can take on it, starting from
 * a HealthRecord2 in the launching intent. onCreate clears cached media and subscribes to broadcast
 * intents, loadData reads extras and saved countries, initViews wires listeners, and each onResume
 * calls loadProfile, which either repaints through populateData or refetches the doctor first.
 * Clicks go from onClick to requestAction, which checks join status through DoctorClinicHelper and
 * then dispatches in handleActionType. Fields such as doctor, stopMessageOn, needRefreshUI and
 * profileUpdated carry state between these steps and back to the caller through goBack.
 */
package com.gardatix.dho.mbr.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.text.util.LinkifyCompat
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.gardatix.dho.mbr.DoctorRegistry
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.vip.DetailVipServiceActivity
import com.gardatix.dho.mbr.chat.ChatDoctorActivity
import com.gardatix.dho.mbr.dialog.PopupMenuDoctorProfile
import com.gardatix.dho.mbr.model.CountryObject
import com.gardatix.dho.mbr.model.MemberObject
import com.gardatix.dho.mbr.model.SettingObject
import com.gardatix.dho.mbr.service.FreePPReceiver
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CScrollView
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.ItemTabMenuView
import com.gardatix.dho.mbr.view.RoundedImageViewApp
import java.text.DecimalFormat
import java.util.Observable
import java.util.Observer
import unnamed.AesCrypto
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.AppDialog
import unnamed.AudioDialog
import unnamed.AuthorizeDialog
import unnamed.AuthorizeType
import unnamed.AvatarLoadListener
import unnamed.BillingCallback
import unnamed.ChargeItem
import unnamed.ChargeRateBinding
import unnamed.ChargeRateDialog
import unnamed.ClinicPageJsInterface
import unnamed.ClinicPageWebViewClient
import unnamed.ContactDao
import unnamed.ConversionParams
import unnamed.CurrencyManager
import unnamed.CurrencyPicker
import unnamed.CurrencySelectCallback
import unnamed.DateUtils
import unnamed.DialogHelper
import unnamed.DialogUtils
import unnamed.DoctorClinicHelper
import unnamed.DoctorJsonParser
import unnamed.DoctorProfileBinding
import unnamed.DoctorProfileCallback
import unnamed.DoctorProfileCallback2
import unnamed.DoctorProfileDialogCallback
import unnamed.DoctorProfileListener
import unnamed.DoctorProfilePopupListener
import unnamed.DoctorTabBinding
import unnamed.DownloadResultRunnable
import unnamed.Downloader
import unnamed.ErrorCallback2
import unnamed.FileUtils
import unnamed.FormatUtils
import unnamed.FreePPHelper
import unnamed.HealthRecord2
import unnamed.HeaderLayoutListener
import unnamed.HeaderScrollListener
import unnamed.ImageLoader
import unnamed.ImageSize
import unnamed.LanguageUtils
import unnamed.NotificationHelper
import unnamed.NotificationSender
import unnamed.PermissionCallback
import unnamed.PermissionUtils
import unnamed.PopupDismissListener
import unnamed.ProfileHeaderBinding
import unnamed.ProfileRunnable
import unnamed.RequestDataHelper
import unnamed.ResultCallback
import unnamed.ResultCallback3
import unnamed.ScrollChangeListener
import unnamed.SelectionPrefs
import unnamed.SessionHolder
import unnamed.SharedPrefs
import unnamed.StopMessageConfirmListener
import unnamed.StringUtils
import unnamed.TextScrollTouchListener
import unnamed.ThrottledClickListener
import unnamed.ToastUtil
import unnamed.ViewLayoutHelper
import unnamed.WebPageBinding
import unnamed.WindowInsetsPaddingListener

/**
 * Acts as the java.util.Observer registered in onCreate and removed in onDestroy, and as the
 * PermissionCallback that receives the request codes 1000, 2000 and 3000 raised from onClick. Most
 * members read doctor with !!, so they must run only while a profile is held.
 */
class DoctorProfileActivity : BaseActionBarActivity(), Observer, PermissionCallback {
    /**
     * Re-entry guard for loadProfile. It is set before the member-profile request and cleared in
     * both of its callbacks, so an onResume arriving mid-request starts no second fetch.
     */
    var isLoadingProfile = false
    /**
     * Set true in onPause and back to false whenever loadProfile starts a request.
     */
    var isPaused = false
    /**
     * Local copy of doctor.selected. refreshPopupMenu syncs it, and toggleStopMessage flips
     * it only after its request returns through onFailure. toggleStopMessage sends allow 1 while
     * this is false and 0 while it is true.
     */
    var stopMessageOn = false
    /**
     * When true, the next successful loadProfile refetches the doctor instead of repainting the
     * held copy. onPause, onNewIntent and the service-ready broadcast set it. It is cleared just
     * before the refetch and kept across recreation through the saved instance state.
     */
    var needRefreshUI = false
    /**
     * Set true each time loadWebDescription hands the clinic page URL to the web view.
     */
    @JvmField var webLoaded = false
    /**
     * Marks that join or stop-message state changed on this screen. goBack then flags the doctor
     * as followed and, for callers with comeFrom 1, returns the flag as the "isUpdated" extra.
     */
    @JvmField var profileUpdated = false
    /**
     * Starts true to match initViews hiding the self-recommendation block. The arrow click reads
     * the old value and then flips it.
     */
    var isSelfRecommendCollapsed = true
    /**
     * Gate for the rating action in handleActionType. It is cleared and restored around launching
     * RatingActivity.
     */
    var isRatingEnabled = true
    /**
     * Same scheme as isSelfRecommendCollapsed, applied to the charge-rate block. Expanding the
     * block also posts ProfileRunnable kind 1 onto the scroll view.
     */
    var isChargeRateCollapsed = true
    /**
     * Set when the screen was opened with comeFrom 4, after that path cancels the notification
     * keyed by the doctor's freepp id.
     */
    @JvmField var fromFreePP = false
    /**
     * Divisor in updateHeaderAlpha; the header fade is measured against this height.
     */
    @JvmField var headerHeight = 0
    /**
     * Measured height for the clinic web view. A value of 0 means not measured yet, which makes
     * loadWebDescription post ProfileRunnable kind 0. A positive value is the height that a resize
     * pins the web view to.
     */
    @JvmField var webHeight = 0
    @JvmField var scrollOffset = 0
    /**
     * Launch source read from the "come_from" extra, default 2. A value of 4 cancels a
     * notification, 1 makes goBack return "isUpdated", and openProfileOrChat launches with 5. It
     * is saved and restored with the instance state.
     */
    var comeFrom = 0
    /**
     * Owner id of the signed-in member, or empty. It is paired with a freepp id in
     * ContactDao.findContact lookups.
     */
    var currentUserId: String = ""
    /**
     * A non-empty value switches the popup's scoring row to its highlighted icon and purple text
     * in refreshPopupMenu.
     */
    @JvmField var score: String? = null
    /**
     * Freepp id from the launching intent. loadProfile fetches by it when no doctor is held, and
     * loadData parses it as the notification id for comeFrom 4.
     */
    var doctorFreeppId = ""
    /**
     * The profile being shown. It is null after onNewIntent until loadData runs, and also when the
     * extra is missing or not a HealthRecord2. The many !! reads assume a profile is set.
     */
    @JvmField var doctor: HealthRecord2? = null
    @JvmField var currencies: ArrayList<ConversionParams>? = null
    @JvmField val pendingItems: ArrayList<ChargeItem> = ArrayList()
    /**
     * Countries parsed from the "_Countries" preference. After loadData this is an empty list,
     * never null, when nothing was saved.
     */
    var countries: ArrayList<CountryObject>? = null
    /**
     * Maps doctorId plus "audio" or "video" to a downloaded local path, so a second tap plays
     * without downloading again. clearCache empties it together with the files.
     */
    @JvmField val mediaPathCache: HashMap<String, String> = HashMap()
    /**
     * Built in onCreate. updatePrices dereferences it with !!, so prices can only be shown after
     * onCreate.
     */
    var priceFormat: DecimalFormat? = null
    /**
     * Scratch buffer shared by populateData and setSettingText. Each user resets it with
     * setLength(0) first, so neither may call the other while building text.
     */
    val textBuilder: StringBuilder = StringBuilder()
    /**
     * Reused probe for list.indexOf in setSettingText. Its id is overwritten for each entry, so
     * lookups succeed only if SettingObject equality compares ids.
     */
    val tempSetting: SettingObject = SettingObject(-1)
    /**
     * The five price slots are read by updatePrices. A slot that is null or has an empty price
     * leaves its text view unchanged.
     */
    @JvmField var priceLifetime: ChargeItem? = null
    @JvmField var priceYearly: ChargeItem? = null
    @JvmField var priceMonthly: ChargeItem? = null
    @JvmField var priceQuarterly: ChargeItem? = null
    @JvmField var priceHalfYearly: ChargeItem? = null
    /**
     * Set only in loadCurrencyList; calling refreshCurrency before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currencySelected: ConversionParams
    var selectedCountry: CountryObject? = null
    /**
     * Created in loadData. It is stopped before every new download, in clearCache and in
     * onDestroy, so at most one download feeds its listener at a time.
     */
    @JvmField var downloader: Downloader? = null
    /**
     * These dialog references are kept so onNewIntent and onStop can dismiss whatever is showing.
     * update also redraws renewDialog when an authorize message arrives.
     */
    @JvmField var audioDialog: AudioDialog? = null
    var renewDialog: AuthorizeDialog? = null
    @JvmField var checkDialog: ChargeRateDialog? = null
    var currencyDialog: CurrencyPicker? = null
    var confirmDialog: AppDialog? = null
    @JvmField var stopMessageDialog: AppDialog? = null
    /**
     * Created in initViews. populateData and the refresh methods below write straight into its
     * views, so they must not run before initViews.
     */
    lateinit var popupMenuDoctorProfile: PopupMenuDoctorProfile

    override fun getActivityInstance(): BaseActionBarActivity = this

    /**
     * Repaints the whole screen from doctor, which must be non-null, then starts the
     * scoring-detail request and the currency setup. loadProfile calls it whenever no refresh is
     * pending.
     */
    override fun populateData() {
        // initViews leaves the scroll root INVISIBLE, so the profile appears only once this fill
        // starts.
        if (ui.scrRootView.visibility != View.VISIBLE) {
            ui.scrRootView.visibility = View.VISIBLE
        }
        val avatarUrl = doctor!!.address
        // With an avatar URL, the image loads through ImageLoader. Without one, any Glide request
        // still bound to the view is cleared first, so a late result cannot replace the
        // placeholder.
        if (!StringUtils.isEmpty(avatarUrl)) {
            ImageLoader.loadImageSimple(this, avatarUrl, ui.ivAvatar, 2002, 0, 0, AvatarLoadListener(this))
        } else {
            Glide.get(this).requestManagerRetriever.get(ui.ivAvatar).clear(ui.ivAvatar)
            ui.ivAvatar.setImageResource(R.drawable.ic_avartardoctor_large)
        }

        // Both the collapsed header title and the big title get the name. For the known types, the
        // header title is then overwritten below by a type caption.
        val displayName = doctor!!.displayName
        ui.groupDoctorProfileHeader.tvAbsFullName.text = displayName
        ui.tvFullName.text = displayName
        ui.tvSubspecialtiesDoctor2.text = doctor!!.gender

        // The VIP block appears only for type 1 with vipStatus 1. Its date text is the expiration
        // label, a newline, and the server date converted to local time. A vipExpiring of 1 turns
        // it red.
        if (doctor!!.kind == 1 && 1 == doctor!!.type) {
            ui.ivCoverDoctor2.setImageResource(R.drawable.bg_cover_vip)
            ui.tvTitleNameVip.text = doctor!!.tag
            ui.tvSubscriptionVip.visibility = View.GONE
            ui.viewGroupVip.visibility = View.VISIBLE

            val expirationDate = DateUtils.convertServerDateToLocal(applicationContext, doctor!!.title)
            val builder = textBuilder
            builder.setLength(0)
            val dateText = builder.append(getString(R.string.STR_EXPIRATION_DATE))
                    .append("\n")
                    .append(expirationDate)
            ui.tvDateVip.text = dateText.toString()

            if (1 == doctor!!.order) {
                ui.tvDateVip.setTextColor(ContextCompat.getColor(applicationContext, R.color.red))
            } else {
                ui.tvDateVip.setTextColor(ContextCompat.getColor(applicationContext, R.color.brown_9401a))
            }
        } else {
            ui.ivCoverDoctor2.setImageResource(R.drawable.bg_expert_profile)
            // Outside that case, the cover is the expert background, and the subscription link
            // shows only when the doctor offers a VIP service.
            ui.tvSubscriptionVip.visibility = if (doctor!!.isSpecialRole()) View.VISIBLE else View.GONE
            ui.viewGroupVip.visibility = View.GONE
        }

        val popup = popupMenuDoctorProfile
        val popupDoctor = doctor!!
        // Every branch below appends onto the popup's own builder, so it is emptied first.
        // Otherwise text from the previous populate would be prefixed to the new date.
        popup.textBuilder.setLength(0)
        if (popupDoctor.kind == 1) {
            // The popup's VIP line applies only to type 1. Status 1 is active and shows the
            // expiration date, red when expiring and green otherwise. Status 2 shows the expired
            // label; status 3 shows the fulfilled label with vipFulfilledDate; both appear only
            // when hasVipService. Any other status hides the line. Each date reads as "label:
            // date".
            when (popupDoctor.type) {
                1 -> {
                    popup.viewGroupVip.visibility = View.VISIBLE
                    popup.tvVipTitle.text = popupDoctor.tag
                    popup.tvVipTitle.setTextColor(ContextCompat.getColor(popup.context, R.color.black_3))
                    val date = DateUtils.convertServerDateToLocal(popup.context, popupDoctor.title)
                    popup.tvVipDate.setTextColor(ContextCompat.getColor(popup.context,
                            if (1 == popupDoctor.order) R.color.red else R.color.green_01cd01))
                    val builder = popup.textBuilder.append(popup.context.getString(R.string.STR_EXPIRATION_DATE))
                    popup.tvVipDate.text = builder.append(popup.context.getString(R.string.STR_COLON)).append(" ")
                            .append(date).toString()
                }
                2 -> {
                    if (popupDoctor.isSpecialRole()) {
                        popup.viewGroupVip.visibility = View.VISIBLE
                        popup.tvVipTitle.text = popupDoctor.tag
                        popup.tvVipTitle.setTextColor(ContextCompat.getColor(popup.context, R.color.gray_9))
                        val date = DateUtils.convertServerDateToLocal(popup.context, popupDoctor.title)
                        popup.tvVipDate.setTextColor(ContextCompat.getColor(popup.context, R.color.yellow_daa213))
                        val builder = popup.textBuilder.append(popup.context.getString(R.string.STR_EXPIRED))
                        popup.tvVipDate.text = builder.append(popup.context.getString(R.string.STR_COLON)).append(" ")
                                .append(date).toString()
                    } else {
                        popup.viewGroupVip.visibility = View.GONE
                    }
                }
                3 -> {
                    if (popupDoctor.isSpecialRole()) {
                        popup.viewGroupVip.visibility = View.VISIBLE
                        popup.tvVipTitle.text = popupDoctor.tag
                        popup.tvVipTitle.setTextColor(ContextCompat.getColor(popup.context, R.color.gray_9))
                        val date = DateUtils.convertServerDateToLocal(popup.context, popupDoctor.vipFulfilledDate)
                        popup.tvVipDate.setTextColor(ContextCompat.getColor(popup.context, R.color.blue_78adf7))
                        val builder = popup.textBuilder.append(popup.context.getString(R.string.STR_FULFILLED))
                        popup.tvVipDate.text = builder.append(popup.context.getString(R.string.STR_COLON)).append(" ")
                                .append(date).toString()
                    } else {
                        popup.viewGroupVip.visibility = View.GONE
                    }
                }
                else -> popup.viewGroupVip.visibility = View.GONE
            }
        } else {
            popup.viewGroupVip.visibility = View.GONE
        }

        // Three-way choice of status icon: 0, 1, and every other value each get their own
        // drawable.
        val status = doctor!!.status
        if (status != 0) {
            if (status != 1) {
                ui.ivDoctorStatus.setImageResource(R.drawable.ic_status_busy)
            } else {
                ui.ivDoctorStatus.setImageResource(R.drawable.ic_status_online)
            }
        } else {
            ui.ivDoctorStatus.setImageResource(R.drawable.ic_status_offline)
        }

        // refreshPopupMenu syncs stopMessageOn and the popup rows before bindProfile receives the
        // name, the shared flag, and whether shareInfo is non-empty.
        refreshPopupMenu()
        popupMenuDoctorProfile.setDataImportState(doctor!!.displayName, doctor!!.flagged,
                !StringUtils.isEmpty(doctor!!.memo))

        val type = doctor!!.kind
        // Types 1, 3 and 4 are treated as clinic-like, with the web page and join button. Every
        // other type gets the expert detail layout with divisions, zones, languages and self
        // introduction.
        if (type != 1 && type != 3 && type != 4) {
            if (ui.ivDoctorType.visibility != View.INVISIBLE) {
                ui.ivDoctorType.visibility = View.INVISIBLE
            }
            if ((ui.groupSmartClinicProfile.container as RelativeLayout).visibility != View.GONE) {
                (ui.groupSmartClinicProfile.container as RelativeLayout).visibility = View.GONE
            }
            if (ui.clExpertContentDetail.visibility != View.VISIBLE) {
                ui.clExpertContentDetail.visibility = View.VISIBLE
            }
            // Passing false keeps the join icon hidden for any type outside 0 and 2 that lands in
            // this branch; types 0 and 2 show chat regardless.
            updateActionButtons(false)

            // The numeric codes 2, 3 and 1 select which "all" wording setSettingText shows when
            // the stored value is "-99". Each list is read from its own preference key.
            setSettingText(doctor!!.city, ui.tvDoctorDivision, 2,
                    SelectionPrefs.loadListFromPrefs("_Divisions", Array<SettingObject>::class.java) as ArrayList<SettingObject>)
            setSettingText(doctor!!.birthDate, ui.tvDoctorZone, 3,
                    SelectionPrefs.loadListFromPrefs("_Zones", Array<SettingObject>::class.java) as ArrayList<SettingObject>)
            setSettingText(doctor!!.zipCode, ui.tvDoctorLanguage, 1,
                    SelectionPrefs.loadListFromPrefs("_Languages", Array<SettingObject>::class.java) as ArrayList<SettingObject>)

            // selectedCountry stays null when the id is empty, non-numeric or not in countries.
            // The location intent then carries empty locale and language strings.
            selectedCountry = findCountry(doctor!!.hospital)
            ui.tvSefl.text = doctor!!.allergy
            LinkifyCompat.addLinks(ui.tvSefl, 15)

            // The video and audio icons are each set both ways here.
            if (StringUtils.isEmpty(doctor!!.diagnosis)) {
                ui.ivVideo.visibility = View.GONE
            } else {
                ui.ivVideo.visibility = View.VISIBLE
            }

            if (StringUtils.isEmpty(doctor!!.doctor)) {
                ui.ivAudio.visibility = View.GONE
            } else {
                ui.ivAudio.visibility = View.VISIBLE
            }
            findViewById<View>(R.id.tvVideo).visibility = ui.ivVideo.visibility // each icon's word goes with it
            findViewById<View>(R.id.tvAudio).visibility = ui.ivAudio.visibility

            // The education views are toggled through their Group, so one visibility change covers
            // every member of the group.
            if (!StringUtils.isEmpty(doctor!!.email)) {
                ui.tvEducation.text = doctor!!.email
                findViewById<View>(R.id.view_group_eduction).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.view_group_eduction).visibility = View.GONE
            }
        } else {
            if (ui.ivDoctorType.visibility != View.VISIBLE) {
                ui.ivDoctorType.visibility = View.VISIBLE
            }
            if ((ui.groupSmartClinicProfile.container as RelativeLayout).visibility != View.VISIBLE) {
                (ui.groupSmartClinicProfile.container as RelativeLayout).visibility = View.VISIBLE
            }
            if (ui.clExpertContentDetail.visibility != View.GONE) {
                ui.clExpertContentDetail.visibility = View.GONE
            }
            // Clinic-like profiles show the join icon only while not followed, and load the clinic
            // page without resizing.
            updateActionButtons(!doctor!!.active)
            loadWebDescription(false)
            selectedCountry = findCountry(doctor!!.hospital)
        }

        // This is a one-shot flag. It is removed from the intent so that later populates, which
        // run on each resume, do not repeat the toast.
        val storeUnavailable = intent.getBooleanExtra("bundle.extra.store.unavailable", false)
        intent.removeExtra("bundle.extra.store.unavailable")
        if (storeUnavailable) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE,
                    applicationContext,
                    getString(R.string.STR_CLINIC_STORE_NOT_AVAILABLE)
            )
        }

        // The header caption and tab bar depend on type. Types 0 and 2 hide the tabs and refresh
        // the chat icon. Types 1 and 3 show the appointment, chat and store tabs. Type 4 uses its
        // own icon and cover and shows the hotline tab instead of the store. Unknown types keep
        // the name as caption and also get the hotline tab.
        when (doctor!!.kind) {
            0 -> {
                ui.groupDoctorProfileHeader.tvAbsFullName.setText(R.string.STR_EXPERT)
                (ui.tabDoctorProfile.tabContainer as LinearLayout).visibility = View.GONE
                updateStatusIcon()
            }
            1 -> {
                ui.groupDoctorProfileHeader.tvAbsFullName.setText(R.string.STR_CLINIC)
                (ui.tabDoctorProfile.tabContainer as LinearLayout).visibility = View.VISIBLE
                updateAppointmentTabs()
                updateChatTab()
                updateStoreTab()
            }
            2 -> {
                ui.groupDoctorProfileHeader.tvAbsFullName.setText(R.string.STR_EXPERT)
                (ui.tabDoctorProfile.tabContainer as LinearLayout).visibility = View.GONE
                updateStatusIcon()
            }
            3 -> {
                ui.groupDoctorProfileHeader.tvAbsFullName.setText(R.string.STR_CORPORATE)
                (ui.tabDoctorProfile.tabContainer as LinearLayout).visibility = View.VISIBLE
                updateAppointmentTabs()
                updateChatTab()
                updateStoreTab()
            }
            4 -> {
                ui.groupDoctorProfileHeader.tvAbsFullName.setText(R.string.STR_CLINIC_GROUP)
                ui.ivDoctorType.setImageResource(R.drawable.ic_clinic_group_badge)
                ui.ivCoverDoctor2.setImageResource(R.drawable.bg_clinic_group_profile)
                (ui.tabDoctorProfile.tabContainer as LinearLayout).visibility = View.VISIBLE
                updateAppointmentTabs()
                updateChatTab()
                updateHotlineTab()
            }
            else -> {
                (ui.tabDoctorProfile.tabContainer as LinearLayout).visibility = View.VISIBLE
                updateAppointmentTabs()
                updateChatTab()
                updateHotlineTab()
            }
        }

        // Token lookup order: the in-memory session token if non-empty, else the stored
        // "health_token" decrypted with AesCrypto, else an empty string. The empty string is also
        // used when decryption throws. toggleStopMessage and action 9 repeat this lookup.
        val token: String
        val sessionToken = SessionHolder.token
        if (sessionToken != null && !StringUtils.isEmpty(sessionToken)) {
            token = SessionHolder.token!!
        } else {
            token = try {
                val encryptedToken = SharedPrefs.getString("health_token", null)
                if (encryptedToken != null && !StringUtils.isEmpty(encryptedToken)) {
                    AesCrypto.decrypt(encryptedToken)
                } else {
                    ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        val doctorId = doctor!!.code
        // Each DoctorProfileCallback2 in this class carries a distinct number for the request it
        // answers: 0 card VIPs, 1 conversion table, 2 scoring, 3 profile refresh, 4 profile
        // refetch from the popup action, 5 popup menu.
        val callback = DoctorProfileCallback2(this, 2)
        ApiRequests.getScoringDetail(this, token, doctorId, callback)

        // With a conversion table already saved, the currency list is built at once; otherwise
        // CurrencyManager loads it first. Four specific error codes show the conversion-table
        // toast and finish the screen. Any other code shows the generic error toast.
        val conversion = SharedPrefs.getString("currency_conversion", null)
        if (conversion != null && !StringUtils.isEmpty(conversion)) {
            loadCurrencyList()
        } else {
            CurrencyManager.instance.loadCurrencies(this, false, object : ResultCallback3 {
                override fun onError(errorCode: Int) {
                    val activity = this@DoctorProfileActivity
                    when (errorCode) {
                        17042018, 18042018, 19042018, 20042018 -> {
                            ToastUtil.showMessageToast(ToastUtil.INSTANCE,
                                    activity,
                                    activity.getString(R.string.STR_CHAT_DOCTOR_ACTIVITY_LOAD_CONVERSION_TABLE)
                            )
                            activity.finish()
                        }
                        else -> ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, errorCode, "")
                    }
                }

                override fun onSuccess() {
                    this@DoctorProfileActivity.loadCurrencyList()
                }
            })
        }
    }

    // Inflates the layout and binds every required view; the first missing id is reported.
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_doctor_profile, null, false)
        // missingId always holds the id of the lookup about to run, so every break@bind leaves the
        // block naming the view that was absent.
        var missingId = R.id.barrier_charge_rules
        // A labelled do-while(false) serves as a block that break can leave. Success returns from
        // inside it, so falling out at the end always means a required view was missing.
        bind@ do {
            // Some ids are only checked for presence and are not kept in the binding. A missing
            // one still fails inflation.
            if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrier_charge_rules) == null) break@bind
            missingId = R.id.barrier_left_button
            if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrier_left_button) == null) break@bind
            missingId = R.id.btnRenewVip
            val btnRenewVip = ViewBindings.findChildViewById<CButton>(view, R.id.btnRenewVip) ?: break@bind
            missingId = R.id.clExpertContentDetail
            val clExpertContentDetail =
                    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clExpertContentDetail) ?: break@bind
            missingId = R.id.groupChargeRate
            val chargeRateView = ViewBindings.findChildViewById<View>(view, R.id.groupChargeRate) ?: break@bind
            val groupChargeRate = ChargeRateBinding.bind(chargeRateView)

            missingId = R.id.groupDoctorProfileHeader
            // Included layouts are bound the same way, each with its own missing-id variable and
            // its own throw. The throw names the id through the included view's resources.
            val headerView = ViewBindings.findChildViewById<View>(view, R.id.groupDoctorProfileHeader) ?: break@bind
            var headerMissingId = R.id.btnBack
            var groupDoctorProfileHeader: ProfileHeaderBinding? = null
            header@ do {
                if (ViewBindings.findChildViewById<ImageView>(headerView, R.id.btnBack) == null) break@header
                // The include's root itself is taken as the header's ConstraintLayout.
                val headerLayout = headerView as ConstraintLayout
                headerMissingId = R.id.ivProfileDoctorFavorite
                val ivFavorite = ViewBindings.findChildViewById<ImageView>(headerView,
                        R.id.ivProfileDoctorFavorite) ?: break@header
                headerMissingId = R.id.ivProfileDoctorLocation
                if (ViewBindings.findChildViewById<ImageView>(headerView, R.id.ivProfileDoctorLocation) == null) {
                    break@header
                }
                headerMissingId = R.id.ivProfileDoctorMenu
                val ivMenu = ViewBindings.findChildViewById<ImageView>(headerView,
                        R.id.ivProfileDoctorMenu) ?: break@header
                headerMissingId = R.id.tvAbsFullName
                val tvAbsFullName = ViewBindings.findChildViewById<CTextView>(headerView,
                        R.id.tvAbsFullName) ?: break@header
                headerMissingId = R.id.viewFormatProfileHeader
                val viewFormatProfileHeader = ViewBindings.findChildViewById<View>(headerView,
                        R.id.viewFormatProfileHeader) ?: break@header
                headerMissingId = R.id.viewFormatStatusBar
                val viewFormatStatusBar = ViewBindings.findChildViewById<View>(headerView,
                        R.id.viewFormatStatusBar) ?: break@header
                groupDoctorProfileHeader = ProfileHeaderBinding(headerLayout, ivFavorite, ivMenu, tvAbsFullName,
                        viewFormatProfileHeader, viewFormatStatusBar)
            } while (false)
            // The header binding stays null only if a break@header fired, so this throw reports
            // headerMissingId.
            if (groupDoctorProfileHeader == null) {
                throw NullPointerException("Missing required view with ID: "
                        + headerView.resources.getResourceName(headerMissingId))
            }

            missingId = R.id.groupSmartClinicProfile
            val clinicView = ViewBindings.findChildViewById<View>(view, R.id.groupSmartClinicProfile) ?: break@bind
            var clinicMissingId = R.id.ivEnlargeClinicPage
            var groupSmartClinicProfile: WebPageBinding? = null
            clinic@ do {
                val ivEnlarge = ViewBindings.findChildViewById<ImageView>(clinicView,
                        R.id.ivEnlargeClinicPage) ?: break@clinic
                clinicMissingId = R.id.progressBarClinicPage
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(clinicView,
                        R.id.progressBarClinicPage) ?: break@clinic
                // The clinic include's root is a RelativeLayout and fills two slots of
                // WebPageBinding.
                val clinicLayout = clinicView as RelativeLayout
                clinicMissingId = R.id.webviewClinicPage
                val webView = ViewBindings.findChildViewById<WebView>(clinicView,
                        R.id.webviewClinicPage) ?: break@clinic
                groupSmartClinicProfile = WebPageBinding(clinicLayout, ivEnlarge, progressBar, clinicLayout,
                        webView, 1)
            } while (false)
            if (groupSmartClinicProfile == null) {
                throw NullPointerException("Missing required view with ID: "
                        + clinicView.resources.getResourceName(clinicMissingId))
            }

            missingId = R.id.ivAudio
            val ivAudio = ViewBindings.findChildViewById<ImageView>(view, R.id.ivAudio) ?: break@bind
            missingId = R.id.ivAvatar
            val ivAvatar = ViewBindings.findChildViewById<RoundedImageViewApp>(view, R.id.ivAvatar) ?: break@bind
            missingId = R.id.ivChatExpertProfile
            val ivChatExpertProfile =
                    ViewBindings.findChildViewById<ImageView>(view, R.id.ivChatExpertProfile) ?: break@bind
            missingId = R.id.ivCoverDoctor2
            val ivCoverDoctor2 = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCoverDoctor2) ?: break@bind
            missingId = R.id.ivDoctorStatus
            val ivDoctorStatus = ViewBindings.findChildViewById<ImageView>(view, R.id.ivDoctorStatus) ?: break@bind
            missingId = R.id.ivDoctorType
            val ivDoctorType = ViewBindings.findChildViewById<ImageView>(view, R.id.ivDoctorType) ?: break@bind
            missingId = R.id.ivJoinSmartClinic
            val ivJoinSmartClinic =
                    ViewBindings.findChildViewById<ImageView>(view, R.id.ivJoinSmartClinic) ?: break@bind
            missingId = R.id.ivShowHideContentRate
            val ivShowHideContentRate =
                    ViewBindings.findChildViewById<ImageView>(view, R.id.ivShowHideContentRate) ?: break@bind
            missingId = R.id.ivShowHideSefRecommen
            val ivShowHideSefRecommen =
                    ViewBindings.findChildViewById<ImageView>(view, R.id.ivShowHideSefRecommen) ?: break@bind
            missingId = R.id.ivVideo
            val ivVideo = ViewBindings.findChildViewById<ImageView>(view, R.id.ivVideo) ?: break@bind
            missingId = R.id.rootViewSelfRecommendationContent
            val rootViewSelfRecommendationContent = ViewBindings.findChildViewById<ConstraintLayout>(view,
                    R.id.rootViewSelfRecommendationContent) ?: break@bind
            missingId = R.id.scrRootView
            val scrRootView = ViewBindings.findChildViewById<CScrollView>(view, R.id.scrRootView) ?: break@bind

            missingId = R.id.tabDoctorProfile
            val tabView = ViewBindings.findChildViewById<View>(view, R.id.tabDoctorProfile) ?: break@bind
            var tabMissingId = R.id.itemTabDoctorAppoinment
            var tabDoctorProfile: DoctorTabBinding? = null
            tabs@ do {
                val itemTabDoctorAppoinment = ViewBindings.findChildViewById<ItemTabMenuView>(tabView,
                        R.id.itemTabDoctorAppoinment) ?: break@tabs
                tabMissingId = R.id.itemTabDoctorChat
                val itemTabDoctorChat = ViewBindings.findChildViewById<ItemTabMenuView>(tabView,
                        R.id.itemTabDoctorChat) ?: break@tabs
                tabMissingId = R.id.itemTabDoctorDhoStore
                val itemTabDoctorDhoStore = ViewBindings.findChildViewById<ItemTabMenuView>(tabView,
                        R.id.itemTabDoctorDhoStore) ?: break@tabs
                tabMissingId = R.id.itemTabDoctorHotline
                val itemTabDoctorHotline = ViewBindings.findChildViewById<ItemTabMenuView>(tabView,
                        R.id.itemTabDoctorHotline) ?: break@tabs
                tabMissingId = R.id.itemTabDoctorStatus
                val itemTabDoctorStatus = ViewBindings.findChildViewById<ItemTabMenuView>(tabView,
                        R.id.itemTabDoctorStatus) ?: break@tabs
                // The tab include's root LinearLayout likewise fills two slots of
                // DoctorTabBinding.
                val tabLayout = tabView as LinearLayout
                tabDoctorProfile = DoctorTabBinding(tabLayout, itemTabDoctorAppoinment, itemTabDoctorChat,
                        itemTabDoctorDhoStore, itemTabDoctorHotline, itemTabDoctorStatus, tabLayout)
            } while (false)
            if (tabDoctorProfile == null) {
                throw NullPointerException("Missing required view with ID: "
                        + tabView.resources.getResourceName(tabMissingId))
            }

            missingId = R.id.title_charge_rules
            if (ViewBindings.findChildViewById<CTextView>(view, R.id.title_charge_rules) == null) break@bind
            missingId = R.id.tvDateVip
            val tvDateVip = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDateVip) ?: break@bind
            missingId = R.id.tvDoctorDivision
            val tvDoctorDivision = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDoctorDivision) ?: break@bind
            missingId = R.id.tvDoctorLanguage
            val tvDoctorLanguage = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDoctorLanguage) ?: break@bind
            missingId = R.id.tvDoctorZone
            val tvDoctorZone = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDoctorZone) ?: break@bind
            missingId = R.id.tvEducation
            val tvEducation = ViewBindings.findChildViewById<CTextView>(view, R.id.tvEducation) ?: break@bind
            missingId = R.id.tvFullName
            val tvFullName = ViewBindings.findChildViewById<CTextView>(view, R.id.tvFullName) ?: break@bind
            missingId = R.id.tvSefl
            val tvSefl = ViewBindings.findChildViewById<CTextView>(view, R.id.tvSefl) ?: break@bind
            missingId = R.id.tvSelectLanguage
            if (ViewBindings.findChildViewById<CTextView>(view, R.id.tvSelectLanguage) == null) break@bind
            missingId = R.id.tv_select_region
            if (ViewBindings.findChildViewById<CTextView>(view, R.id.tv_select_region) == null) break@bind
            missingId = R.id.tvSubscriptionVip
            val tvSubscriptionVip =
                    ViewBindings.findChildViewById<CTextView>(view, R.id.tvSubscriptionVip) ?: break@bind
            missingId = R.id.tvSubspecialtiesDoctor2
            val tvSubspecialtiesDoctor2 =
                    ViewBindings.findChildViewById<CTextView>(view, R.id.tvSubspecialtiesDoctor2) ?: break@bind
            missingId = R.id.tv_title_divisions
            if (ViewBindings.findChildViewById<CTextView>(view, R.id.tv_title_divisions) == null) break@bind
            missingId = R.id.tv_title_eduction
            if (ViewBindings.findChildViewById<CTextView>(view, R.id.tv_title_eduction) == null) break@bind
            missingId = R.id.tvTitleNameVip
            val tvTitleNameVip = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTitleNameVip) ?: break@bind
            missingId = R.id.vDivider
            if (ViewBindings.findChildViewById<View>(view, R.id.vDivider) == null) break@bind
            missingId = R.id.view_format
            val viewFormat = ViewBindings.findChildViewById<View>(view, R.id.view_format) ?: break@bind
            missingId = R.id.view_format_audio_video
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.view_format_audio_video) == null) break@bind
            missingId = R.id.view_format_self_recommendations
            val viewFormatSelfRecommendations =
                    ViewBindings.findChildViewById<View>(view, R.id.view_format_self_recommendations) ?: break@bind
            missingId = R.id.view_group_eduction
            if (ViewBindings.findChildViewById<Group>(view, R.id.view_group_eduction) == null) break@bind
            missingId = R.id.viewGroupVip
            val viewGroupVip = ViewBindings.findChildViewById<Group>(view, R.id.viewGroupVip) ?: break@bind
            missingId = R.id.viewInfoProfile
            val viewInfoProfile =
                    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewInfoProfile) ?: break@bind
            missingId = R.id.viewJoinOrChat
            val viewJoinOrChat = ViewBindings.findChildViewById<View>(view, R.id.viewJoinOrChat) ?: break@bind
            missingId = R.id.view_line_1
            if (ViewBindings.findChildViewById<View>(view, R.id.view_line_1) == null) break@bind
            missingId = R.id.view_line_2
            if (ViewBindings.findChildViewById<View>(view, R.id.view_line_2) == null) break@bind
            missingId = R.id.view_line_3
            if (ViewBindings.findChildViewById<View>(view, R.id.view_line_3) == null) break@bind
            missingId = R.id.view_line_4
            if (ViewBindings.findChildViewById<View>(view, R.id.view_line_4) == null) break@bind

            // The inflated root must be a RelativeLayout. It becomes rootLayout, which is used for
            // popup anchoring and view-tree listeners.
            val rootLayout = view as RelativeLayout
            return DoctorProfileBinding(rootLayout, btnRenewVip, clExpertContentDetail, groupChargeRate,
                    groupDoctorProfileHeader, groupSmartClinicProfile, ivAudio, ivAvatar, ivChatExpertProfile,
                    ivCoverDoctor2, ivDoctorStatus, ivDoctorType, ivJoinSmartClinic, ivShowHideContentRate,
                    ivShowHideSefRecommen, ivVideo, rootViewSelfRecommendationContent, scrRootView,
                    tabDoctorProfile, tvDateVip, tvDoctorDivision, tvDoctorLanguage, tvDoctorZone, tvEducation,
                    tvFullName, tvSefl, tvSubscriptionVip, tvSubspecialtiesDoctor2, tvTitleNameVip, viewFormat,
                    viewFormatSelfRecommendations, viewGroupVip, viewInfoProfile, viewJoinOrChat, rootLayout)
        } while (false)
        // Reached only through a break@bind.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Re-casts the base class's binding on each access. This is valid only once createBinding's
     * result has been stored as binding.
     */
    private val ui: DoctorProfileBinding
        get() = binding as DoctorProfileBinding

    /**
     * Reads the launch extras into fields, rebuilds countries and deletes downloaded media.
     * onNewIntent calls it again after nulling doctor.
     */
    override fun loadData() {
        comeFrom = intent.getIntExtra("come_from", 2)
        val holder = HealthyApplication.holder
        currentUserId = holder.getInstance().getOwnerDhoId() ?: ""
        doctorFreeppId = intent.getStringExtra("bundle.extra.doctor_freeppid") ?: ""
        if (comeFrom == 4) {
            // When the screen comes from a notification, the freepp id is parsed as the id of the
            // notification to cancel.
            NotificationHelper.cancelNotification(doctorFreeppId.toInt())
            fromFreePP = true
        }

        // as? leaves doctor null when the extra is absent or not a HealthRecord2.
        val serializableExtra = intent.getSerializableExtra("bundle.extra.doctor_profile")
        doctor = serializableExtra as? HealthRecord2

        val savedCountries = SharedPrefs.getString("_Countries", null)
        // Saved values "[]" and "[[]]" count as no data. Gson returns null for a null string,
        // which yields an empty list below.
        val countriesJson = if ("[]" != savedCountries && "[[]]" != savedCountries) savedCountries else null
        val models: Array<CountryObject>? = holder.getInstance().getGson()
                .fromJson(countriesJson, Array<CountryObject>::class.java)
        countries = if (models != null) arrayListOf(*models) else ArrayList()

        // A fresh Downloader is created on each call. onNewIntent runs clearCache first, which
        // stops the previous one.
        downloader = Downloader()
        // Both media directories are emptied so files downloaded for an earlier profile are not
        // reused.
        FileUtils.deleteRecursively(FileUtils.getSelfFileDir())
        FileUtils.deleteRecursively(FileUtils.getTempAudioDir())
    }

    /**
     * Attaches listeners and sets the hidden starting state. It must run before populateData
     * because it creates popupMenuDoctorProfile.
     */
    override fun initViews() {
        ui.groupDoctorProfileHeader.viewFormatStatusBar.visibility = View.VISIBLE
        // The int array pairs with the text views by position: 15 for the self introduction and 5
        // for each of the other four.
        ViewLayoutHelper.setupScrollableTexts(
                ui.scrRootView,
                intArrayOf(15, 5, 5, 5, 5),
                *arrayOf<TextView>(ui.tvSefl, ui.tvDoctorDivision, ui.tvDoctorZone, ui.tvDoctorLanguage, ui.tvEducation)
        )
        // The picker exists only after loadCurrencyList has run, so taps before that do nothing. A
        // picker that is already showing is not shown again.
        ui.groupChargeRate.tvCurrency.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                val dialog = currencyDialog
                if (dialog != null && !dialog.isShowing) {
                    currencyDialog?.show()
                }
            }
        })
        ui.ivShowHideSefRecommen.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                // The arrow and block follow the flag's old value, then the flag flips, so taps
                // alternate between expand and collapse.
                if (isSelfRecommendCollapsed) {
                    ui.ivShowHideSefRecommen.setImageResource(R.drawable.iv_spin_gray_up)
                    ui.rootViewSelfRecommendationContent.visibility = View.VISIBLE
                } else {
                    ui.ivShowHideSefRecommen.setImageResource(R.drawable.iv_spin_gray_down)
                    ui.rootViewSelfRecommendationContent.visibility = View.GONE
                }
                isSelfRecommendCollapsed = !isSelfRecommendCollapsed
            }
        })
        ui.ivShowHideContentRate.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                if (isChargeRateCollapsed) {
                    ui.ivShowHideContentRate.setImageResource(R.drawable.iv_spin_gray_up)
                    ui.groupChargeRate.chargeRateContent.visibility = View.VISIBLE
                } else {
                    ui.ivShowHideContentRate.setImageResource(R.drawable.iv_spin_gray_down)
                    ui.groupChargeRate.chargeRateContent.visibility = View.GONE
                }
                isChargeRateCollapsed = !isChargeRateCollapsed
                // After expanding, ProfileRunnable kind 1 is posted to the scroll view so it runs
                // after the new content has been laid out.
                if (ui.groupChargeRate.chargeRateContent.visibility == View.VISIBLE) {
                    ui.scrRootView.post(ProfileRunnable(this@DoctorProfileActivity, 1))
                }
            }
        })
        // The remaining clickable views share one clickListener; onClick below handles them by
        // view id. Only the three toggles above use ThrottledClickListener directly.
        ui.ivAudio.setOnClickListener(clickListener)
        ui.ivJoinSmartClinic.setOnClickListener(clickListener)
        findViewById<View>(R.id.btnBack).setOnClickListener(clickListener)
        findViewById<View>(R.id.ivProfileDoctorLocation).setOnClickListener(clickListener)
        ui.ivVideo.setOnClickListener(clickListener)
        (ui.tabDoctorProfile.itemTabDoctorAppoinment as ItemTabMenuView).setOnClickListener(clickListener)
        (ui.tabDoctorProfile.itemTabDoctorStatus as ItemTabMenuView).setOnClickListener(clickListener)
        (ui.tabDoctorProfile.itemTabDoctorChat as ItemTabMenuView).setOnClickListener(clickListener)
        (ui.tabDoctorProfile.itemTabDoctorHotline as ItemTabMenuView).setOnClickListener(clickListener)
        (ui.tabDoctorProfile.itemTabDoctorDhoStore as ItemTabMenuView).setOnClickListener(clickListener)
        (ui.groupDoctorProfileHeader.ivProfileDoctorMenu as ImageView).setOnClickListener(clickListener)
        ui.ivChatExpertProfile.setOnClickListener(clickListener)
        ui.btnRenewVip.setOnClickListener(clickListener)
        (ui.groupSmartClinicProfile.iconView as ImageView).setOnClickListener(clickListener)
        (ui.groupDoctorProfileHeader.ivProfileDoctorFavorite as ImageView).setOnClickListener(clickListener)
        ui.tvSubscriptionVip.setOnClickListener(clickListener)
        (ui.groupSmartClinicProfile.container as RelativeLayout).visibility = View.GONE
        ui.groupChargeRate.chargeRateContent.visibility = View.GONE
        ui.rootViewSelfRecommendationContent.visibility = View.GONE
        ui.scrRootView.visibility = View.INVISIBLE
        (ui.tabDoctorProfile.itemTabDoctorAppoinment as ItemTabMenuView).setTextMaxLines(1)
        (ui.tabDoctorProfile.itemTabDoctorStatus as ItemTabMenuView).setTextMaxLines(1)
        (ui.tabDoctorProfile.itemTabDoctorChat as ItemTabMenuView).setTextMaxLines(1)
        (ui.tabDoctorProfile.itemTabDoctorHotline as ItemTabMenuView).setTextMaxLines(1)
        (ui.tabDoctorProfile.itemTabDoctorDhoStore as ItemTabMenuView).setTextMaxLines(1)

        // Two reusable location buffers are shared by the layout listener and the scroll listener,
        // which both pass them to updateHeaderAlpha.
        val referenceLocation = IntArray(2)
        val infoLocation = IntArray(2)
        ui.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(
                HeaderLayoutListener(this, referenceLocation, infoLocation))

        // View.setOnScrollChangeListener exists from API 23. Older devices listen for scrolls
        // through the view-tree observer instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ui.scrRootView.setOnScrollChangeListener(ScrollChangeListener(this, referenceLocation, infoLocation))
        } else {
            ui.rootLayout.viewTreeObserver.addOnScrollChangedListener(
                    HeaderScrollListener(this, referenceLocation, infoLocation))
        }

        // Popup menu choices come back through DoctorProfileCallback2 kind 5. Being focusable and
        // outside-touchable lets a touch outside dismiss the popup.
        val profile = PopupMenuDoctorProfile(this)
        profile.initViews(this)
        popupMenuDoctorProfile = profile
        profile.activityHolder = DoctorProfileCallback2(this, 5)
        profile.isFocusable = true
        popupMenuDoctorProfile.isOutsideTouchable = true
        popupMenuDoctorProfile.setTouchInterceptor(TextScrollTouchListener(this, 2))
        popupMenuDoctorProfile.setOnDismissListener(PopupDismissListener(this, 1))

        // The web view is cleared before configuration, then given its clients and a JavaScript
        // bridge that page scripts reach under the name "interface".
        SystemUtils.clearWebView(ui.groupSmartClinicProfile.webView as WebView, false)
        SystemUtils.configureWebView(ui.groupSmartClinicProfile.webView as WebView)
        (ui.groupSmartClinicProfile.webView as WebView).webViewClient = ClinicPageWebViewClient(this)
        (ui.groupSmartClinicProfile.webView as WebView).webChromeClient = DoctorProfileWebChromeClient(this)
        (ui.groupSmartClinicProfile.webView as WebView).addJavascriptInterface(ClinicPageJsInterface(this), "interface")
    }

    override fun getPrimaryColor(): Int = ContextCompat.getColor(applicationContext, R.color.purple_alpha_20)

    /**
     * Asks the server to flip the stop-message setting for this doctor. Once the request returns
     * through onFailure, the flip is applied locally and a text/stop_message notification is sent.
     */
    fun toggleStopMessage() {
        var token = ""
        // Throughout this class, showProgress is called with a text when a request starts and with
        // null when it ends.
        BaseActionBarActivity.showProgress(this, "")
        SystemUtils.hideKeyboard(this)

        // allow is 1 when messages are not stopped now, and 0 when they are.
        val allow = if (!stopMessageOn) 1 else 0
        val sessionToken = SessionHolder.token
        if (sessionToken != null && !StringUtils.isEmpty(sessionToken)) {
            token = SessionHolder.token!!
        } else {
            try {
                val encryptedToken = SharedPrefs.getString("health_token", null)
                if (encryptedToken != null && !StringUtils.isEmpty(encryptedToken)) {
                    token = AesCrypto.decrypt(encryptedToken)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val doctorId = doctor!!.code
        // onError2 only ends the progress and shows a toast if asked; no local state changes.
        val callback = object : ErrorCallback2 {
            override fun onError2(errorCode: Int, message: String, showToast: Boolean) {
                val activity = this@DoctorProfileActivity
                BaseActionBarActivity.showProgress(activity, null)
                if (showToast) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, message)
                }
            }

            // This branch commits the toggle. It requests server time, marks profileUpdated, flips
            // stopMessageOn and the doctor's flag together, redraws the popup row, and sends the
            // new state as a text/stop_message notification.
            override fun onFailure(message: String) {
                val activity = this@DoctorProfileActivity
                ApiRequestUtil.requestServerTime(activity, ProfileTimestampCallback(activity))

                activity.profileUpdated = true
                activity.stopMessageOn = !activity.stopMessageOn
                activity.doctor!!.selected = activity.stopMessageOn
                activity.updateStopMessageButton()

                NotificationSender.INSTANCE.sendMessage(activity.stopMessageOn, activity.doctor!!, "text/stop_message")
                BaseActionBarActivity.showProgress(activity, null)
            }
        }

        // Only allow varies here; the other slots of initChatContact are passed as -1 or null.
        ApiRequests.initChatContact(
                this,
                token,
                doctorId,
                -1,
                -1,
                allow,
                null,
                -1,
                callback
        )
    }

    /**
     * Runs an action that depends on the member's link with this doctor.
     * DoctorClinicHelper.handleJoinStatus decides the join step, and the listener continues into
     * handleActionType once a doctor is selected.
     */
    fun requestAction(actionType: AuthorizeType) {
        BaseActionBarActivity.showProgress(this, "")
        // These values are read before the helper call, so the helper starts from the profile as
        // it was at the tap.
        val doctorName = doctor!!.displayName
        val doctorId = doctor!!.code
        val type = doctor!!.kind
        val isFollowed = doctor!!.active

        val listener = object : DoctorClinicHelper.DoctorPickListener {
            override fun onAccepted() {
                BaseActionBarActivity.showProgress(this@DoctorProfileActivity, null)
            }

            // After selection, the screen is marked updated and the join icon hidden. Clinic-like
            // profiles that are not yet followed also request server time.
            override fun onDoctorSelected(info: HealthRecord2?) {
                val activity = this@DoctorProfileActivity
                activity.profileUpdated = true
                activity.updateActionButtons(false)
                if (!activity.doctor!!.active) {
                    val currentType = activity.doctor!!.kind
                    if (currentType == 1 || currentType == 3 || currentType == 4) {
                        ApiRequestUtil.requestServerTime(activity, ProfileTimestampCallbackAlt(activity))
                    }
                }
                BaseActionBarActivity.showProgress(activity, null)

                // If the returned profile can apply exam data, the member is asked first, and
                // ImportConfirmCallback carries the action on. Otherwise the sharing fields are
                // copied onto doctor before dispatch. A null info dispatches directly.
                if (info != null) {
                    if (info.needsMemo()) {
                        DoctorClinicHelper.askApplyExamData(
                                activity,
                                info.code,
                                info.displayName,
                                ImportConfirmCallback(actionType, activity, info)
                        )
                        return
                    }
                    activity.doctor!!.flagged = info.flagged
                    activity.doctor!!.memo = info.memo
                    handleActionType(activity, actionType)
                    return
                }
                handleActionType(activity, actionType)
            }

            override fun onCancel() {
                BaseActionBarActivity.showProgress(this@DoctorProfileActivity, null)
            }
        }

        DoctorClinicHelper.handleJoinStatus(this, doctorName, doctorId, type, isFollowed, listener)
    }

    /**
     * Returns the country whose id equals the numeric countryId. It returns null for an empty id,
     * no countries, a non-numeric id, or no match. For "84", a probe CountryObject(84) is located
     * through indexOf, so the match depends on CountryObject equality comparing ids.
     */
    fun findCountry(countryId: String): CountryObject? {
        if (!StringUtils.isEmpty(countryId)) {
            val list = countries
            if (list != null && !list.isEmpty()) {
                try {
                    val parsedId = countryId.toInt()
                    val country = CountryObject(parsedId)
                    val indexOf = countries!!.indexOf(country)
                    if (indexOf >= 0) {
                        return countries!![indexOf]
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    /**
     * Leaves the screen and hands the possibly updated doctor back as the result.
     */
    fun goBack() {
        // As task root there is no activity beneath, so DialogHelper.restartTaskFor takes over and
        // no result is set.
        if (isTaskRoot) {
            DialogHelper.restartTaskFor(this)
            return
        }

        val current = doctor
        if (current != null) {
            // A change made on this screen means the returned copy is marked as followed.
            if (profileUpdated) {
                current.active = true
            }

            // The launching intent is reused as the result, carrying the doctor under the extra
            // key it came in with. "isUpdated" is added only when comeFrom is 1. With no doctor
            // held, the screen finishes without a result.
            val resultIntent = intent
            if (comeFrom == 1) {
                resultIntent.putExtra("isUpdated", profileUpdated)
            }
            resultIntent.putExtra("bundle.extra.doctor_profile", doctor)
            setResult(Activity.RESULT_OK, resultIntent)
        }
        finish()
    }

    /**
     * Opens BookingPageActivity with the booking URL for action 7 or the status URL for action 8;
     * other actions pass no URL, and the action is always passed as the description value. The
     * booking tabs are disabled when parseBookingInfo yields null, and a disabled view receives no
     * clicks, so tab taps reach here only with parsed data.
     */
    fun openBooking(action: Int) {
        val bookingJson = doctor!!.medicalNo
        val booking = DoctorJsonParser.parseBookingInfo(bookingJson)!!
        val bookingUrl = booking.bookingUrl
        val statusUrl = booking.bookingNumberUrl

        val intent = Intent(this, BookingPageActivity::class.java)
        val bundle = Bundle()
        if (action != 7) {
            if (action == 8) {
                bundle.putString("bundle.extra.profile_booking_url", statusUrl)
            }
        } else {
            bundle.putString("bundle.extra.profile_booking_url", bookingUrl)
        }
        bundle.putInt("bundle.extra.profile_booking_description", action)
        intent.putExtra("bundle.extra", bundle)
        startActivity(intent)
    }

    /**
     * Handles an unbind message. The held profile is marked unbound and not followed, which also
     * makes onPause skip its registry update, and then the screen closes. As task root, the task
     * restarts and the app moves to the background if it was not in the foreground.
     */
    fun exitAfterUnbind() {
        doctor!!.visible = true
        doctor!!.active = false
        if (isTaskRoot) {
            DialogHelper.restartTaskFor(this)
            if (!HealthyApplication.holder.getInstance().inForeground) {
                DialogHelper.moveToBackground(this)
            }
            return
        }
        finish()
    }

    /**
     * Builds the currency picker from CurrencyManager's current currency and conversion list, and
     * shows prices in that currency at once. It then requests the doctor's conversion table with
     * callback kind 1. The conversion list must exist, since it is read with !!.
     */
    fun loadCurrencyList() {
        currencySelected = CurrencyManager.instance.getCurrentCurrency()
        currencies = CurrencyManager.instance.getConversionList() as ArrayList<ConversionParams>
        val list = currencies!!
        val picker = CurrencyPicker(this, list)
        currencyDialog = picker
        picker.listener = CurrencySelectCallback(this)

        updatePrices(currencySelected)
        val doctorId = doctor!!.code
        val callback = DoctorProfileCallback2(this, 1)
        ApiRequests.getDoctorChargeRule(this, doctorId, callback, false)
    }

    /**
     * ACTION_CALL dials without confirmation and needs CALL_PHONE. It is reached from onClick only
     * when requestPermissions has nothing to ask, and otherwise from the permission result for
     * code 3000.
     */
    fun callDoctor() {
        val phoneNumber = doctor!!.formatPhone()
        val dialIntent = Intent(Intent.ACTION_CALL)
        dialIntent.data = Uri.parse("tel:$phoneNumber")
        startActivity(dialIntent)
    }

    /**
     * Decides the visibility of the join icon, the chat icon, their shared row, and the renew
     * button.
     */
    fun updateActionButtons(showJoin: Boolean) {
        val type = doctor!!.kind
        // Expert types 0 and 2 always show chat and never join. Every other type shows join only
        // when showJoin is true.
        if (type != 0 && type != 2) {
            ui.ivJoinSmartClinic.visibility = if (showJoin) View.VISIBLE else View.GONE
            ui.ivChatExpertProfile.visibility = View.GONE
        } else {
            ui.ivJoinSmartClinic.visibility = View.GONE
            ui.ivChatExpertProfile.visibility = View.VISIBLE
        }
        findViewById<View>(R.id.tvJoinSmartClinic).visibility = ui.ivJoinSmartClinic.visibility // each icon's word goes with it
        findViewById<View>(R.id.tvChatExpertProfile).visibility = ui.ivChatExpertProfile.visibility

        // A VIP service about to expire overrides both icons: the join-or-chat row is hidden and
        // the renew button shown.
        if (doctor!!.isSpecialRole() && 1 == doctor!!.order) {
            ui.viewJoinOrChat.visibility = View.GONE
            ui.btnRenewVip.visibility = View.VISIBLE
            return
        }
        // Otherwise the row shows only if one of its icons is visible. For example, a clinic
        // called with showJoin false hides the whole row.
        val show = ui.ivChatExpertProfile.visibility == View.VISIBLE
                || ui.ivJoinSmartClinic.visibility == View.VISIBLE
        ui.viewJoinOrChat.visibility = if (show) View.VISIBLE else View.GONE
        ui.btnRenewVip.visibility = View.GONE
    }

    /**
     * Fades the header in as the profile info block scrolls up under it.
     */
    fun updateHeaderAlpha(referenceLocation: IntArray, infoLocation: IntArray) {
        ui.viewInfoProfile.getLocationOnScreen(infoLocation)
        // offset is how far the info block's top lies below the reference point on screen. At or
        // above that point, the header is fully opaque.
        val offset = infoLocation[1] - referenceLocation[1]

        if (offset <= 0) {
            ui.groupDoctorProfileHeader.viewFormatProfileHeader.alpha = 1f
            ui.groupDoctorProfileHeader.viewFormatStatusBar.alpha = 1f
            ui.groupDoctorProfileHeader.tvAbsFullName.alpha = 1f
            return
        }

        val height = headerHeight
        // alpha = (headerHeight - offset) / headerHeight, with a floor of 0.2. With headerHeight
        // 200: offset 50 gives 0.75, offset 20 gives 0.9, and offset 300 gives -0.5, raised to
        // 0.2. A headerHeight of 0 gives a negative infinite quotient for any positive offset,
        // which the floor also turns into 0.2.
        var alpha = (height - offset).toFloat() / height
        if (alpha < 0.2f) alpha = 0.2f

        ui.groupDoctorProfileHeader.viewFormatProfileHeader.alpha = alpha
        ui.groupDoctorProfileHeader.viewFormatStatusBar.alpha = alpha
        // The title changes only above 0.8, so at 0.75 it keeps whatever alpha it last had. Only
        // the opaque path resets it to 1.
        if (alpha > 0.8) {
            ui.groupDoctorProfileHeader.tvAbsFullName.alpha = alpha
        }
    }

    /**
     * Resumes the action that requested the permission: 1000 audio, 2000 video, 3000 the hotline
     * call, matching the codes used in onClick.
     */
    override fun onPermissionsResult(requestCode: Int, permissions: Array<String>?) {
        when (requestCode) {
            1000 -> handleAudioClick()
            2000 -> handleVideoClick()
            3000 -> callDoctor()
        }
    }

    override fun onPermissionDenied(code: Int) {
    }

    /**
     * Plays the doctor's self-introduction audio, downloading it first unless its path is cached.
     * Nothing happens when SystemUtils reports too little memory.
     */
    fun handleAudioClick() {
        if (SystemUtils.hasEnoughMemory()) {
            val key = doctor!!.code + "audio"
            val cached = mediaPathCache[key]
            if (cached != null && !StringUtils.isEmpty(cached)) {
                val dialog = AudioDialog(this, cached)
                audioDialog = dialog
                dialog.show()
                return
            }

            BaseActionBarActivity.showProgress(this, "")
            val downloadCallback = object : BillingCallback {
                override fun onMessage(message: String?) {
                    val activity = this@DoctorProfileActivity
                    // The result is routed through runOnUiThread as DownloadResultRunnable kind 1,
                    // so it is handled on the main thread whatever thread the callback runs on.
                    activity.runOnUiThread(DownloadResultRunnable(message, activity, 1))
                }

                override fun onRangeChanged(min: Int, max: Int) {
                    updateProgress(this@DoctorProfileActivity, min, max)
                }
            }

            // Stopping first means an earlier download cannot report to the new listener. The file
            // is written under "self_audio" in the temporary audio directory.
            downloader?.stop()
            val current = downloader
            current?.listener = downloadCallback
            current?.download("self_audio", FileUtils.getTempAudioDir(), doctor!!.doctor)
        }
    }

    /**
     * Same flow as handleAudioClick, for video. A cached path opens VideoViewActivity directly; a
     * download uses result kind 2 and the name "self_video" in the self-file directory.
     */
    fun handleVideoClick() {
        if (SystemUtils.hasEnoughMemory()) {
            val key = doctor!!.code + "video"
            val cached = mediaPathCache[key]
            if (cached != null && !StringUtils.isEmpty(cached)) {
                val intent = Intent(this, VideoViewActivity::class.java)
                intent.putExtra("bundle.extra.uri_video", cached)
                startActivity(intent)
                return
            }

            BaseActionBarActivity.showProgress(this, "")
            val downloadCallback = object : BillingCallback {
                override fun onMessage(message: String?) {
                    val activity = this@DoctorProfileActivity
                    activity.runOnUiThread(DownloadResultRunnable(message, activity, 2))
                }

                override fun onRangeChanged(min: Int, max: Int) {
                    updateProgress(this@DoctorProfileActivity, min, max)
                }
            }

            downloader?.stop()
            val current = downloader
            current?.listener = downloadCallback
            current?.download("self_video", FileUtils.getSelfFileDir(), doctor!!.diagnosis)
        }
    }

    /**
     * Refreshes the member's own profile and then decides how to repaint. It runs on every
     * onResume and on the service-ready broadcast.
     */
    fun loadProfile() {
        // Skips when SystemUtils.isActivityAlive is false or a request is already in flight.
        if (!SystemUtils.isActivityAlive(this) || isLoadingProfile) return

        isLoadingProfile = true
        isPaused = false

        val callback = object : ResultCallback<MemberObject> {
            // On failure, the screen closes through goBack after an optional toast.
            override fun onError2(errorCode: Int, message: String, showToast: Boolean) {
                val activity = this@DoctorProfileActivity
                activity.isLoadingProfile = false
                if (showToast) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE,
                            activity,
                            activity.getString(R.string.STR_CHAT_DOCTOR_ACTIVITY_LOAD_MEMBER_PROFILE_FAILED)
                    )
                }
                activity.goBack()
            }

            override fun onSuccess(memberObject: MemberObject) {
                val activity = this@DoctorProfileActivity
                activity.isLoadingProfile = false

                // Without a saved profile, the whole task restarts instead of showing this screen.
                if (!SharedPrefs.getBoolean("key_has_profile", false)) {
                    DialogHelper.restartTask(activity, false)
                    return
                }

                // A verified account change replaces any open confirm dialog with the
                // password-changed dialog and skips repainting.
                if (HealthyApplication.isAccountChangeVerified()) {
                    val dialog = activity.confirmDialog
                    if (dialog != null && dialog.isShowing) {
                        activity.confirmDialog?.dismiss()
                        activity.confirmDialog = null
                    }
                    activity.confirmDialog = DialogHelper.showPasswordChangedDialog(activity)
                    return
                }

                // With no refresh pending and a doctor held, the held copy is repainted. Otherwise
                // the doctor is fetched again by its freepp id, or by the intent's id when doctor
                // is null, and callback kind 3 receives the result.
                if (!activity.needRefreshUI && activity.doctor != null) {
                    activity.populateData()
                    return
                }
                activity.needRefreshUI = false
                BaseActionBarActivity.showProgress(activity, "")
                val current = activity.doctor
                val targetId = if (current != null) current.serial else activity.doctorFreeppId
                DoctorClinicHelper.fetchDoctorProfile(activity, targetId, "",
                        DoctorProfileCallback2(activity, 3), false)
            }
        }

        // A loading indicator is requested only when none is already showing.
        val showLoading = !isLoadingShowing()
        DoctorClinicHelper.fetchMemberProfile(this, callback, false, showLoading)
    }

    /**
     * Stops any download and drops both the path cache and the files it points to. onCreate and
     * onNewIntent both call it.
     */
    fun clearCache() {
        downloader?.stop()
        mediaPathCache.clear()
        FileUtils.deleteRecursively(FileUtils.getSelfFileDir())
        FileUtils.deleteRecursively(FileUtils.getTempAudioDir())
    }

    /**
     * Expert profiles show the chat icon in one of two drawables, depending on the stop-message
     * state.
     */
    fun updateStatusIcon() {
        if (doctor!!.selected) {
            ui.ivChatExpertProfile.setImageResource(R.drawable.ic_chat_expert_stopped)
            return
        }
        ui.ivChatExpertProfile.setImageResource(R.drawable.ic_chat_expert_active)
    }

    /**
     * Each booking tab is enabled only when the booking JSON parses, its URL is non-empty and its
     * flag is on. A disabled tab receives no clicks, which keeps openBooking from running without
     * data.
     */
    fun updateAppointmentTabs() {
        val booking = DoctorJsonParser.parseBookingInfo(doctor!!.medicalNo)
        if (booking != null && !StringUtils.isEmpty(booking.bookingUrl) && booking.enableBookingStatus) {
            (ui.tabDoctorProfile.itemTabDoctorAppoinment as ItemTabMenuView).applyNormalStyle()
            (ui.tabDoctorProfile.itemTabDoctorAppoinment as ItemTabMenuView).isEnabled = true
        } else {
            (ui.tabDoctorProfile.itemTabDoctorAppoinment as ItemTabMenuView).applySelectedStyle()
            (ui.tabDoctorProfile.itemTabDoctorAppoinment as ItemTabMenuView).isEnabled = false
        }

        if (booking != null && !StringUtils.isEmpty(booking.bookingNumberUrl) && booking.enableStatus) {
            (ui.tabDoctorProfile.itemTabDoctorStatus as ItemTabMenuView).applyNormalStyle()
            (ui.tabDoctorProfile.itemTabDoctorStatus as ItemTabMenuView).isEnabled = true
            return
        }
        (ui.tabDoctorProfile.itemTabDoctorStatus as ItemTabMenuView).applySelectedStyle()
        (ui.tabDoctorProfile.itemTabDoctorStatus as ItemTabMenuView).isEnabled = false
    }

    /**
     * The chat tab keeps its enabled state either way. A tap while messages are stopped is
     * answered by the toast in onClick.
     */
    fun updateChatTab() {
        if (doctor!!.selected) {
            (ui.tabDoctorProfile.itemTabDoctorChat as ItemTabMenuView).applySelectedStyle()
            return
        }
        (ui.tabDoctorProfile.itemTabDoctorChat as ItemTabMenuView).applyNormalStyle()
    }

    /**
     * Store and hotline share one tab slot. This shows the store item, hides the hotline, and
     * enables the store only when hasDhoStore.
     */
    fun updateStoreTab() {
        (ui.tabDoctorProfile.itemTabDoctorHotline as ItemTabMenuView).visibility = View.GONE
        (ui.tabDoctorProfile.itemTabDoctorDhoStore as ItemTabMenuView).visibility = View.VISIBLE
        if (doctor!!.isModeWithGroup()) {
            (ui.tabDoctorProfile.itemTabDoctorDhoStore as ItemTabMenuView).applyNormalStyle()
            (ui.tabDoctorProfile.itemTabDoctorDhoStore as ItemTabMenuView).isEnabled = true
            return
        }
        (ui.tabDoctorProfile.itemTabDoctorDhoStore as ItemTabMenuView).applySelectedStyle()
        (ui.tabDoctorProfile.itemTabDoctorDhoStore as ItemTabMenuView).isEnabled = false
    }

    /**
     * Shows the hotline item in place of the store. It is enabled only for type 4 with
     * hotlineEnabled equal to the string "1" and a non-empty phone number, so unknown types
     * reaching here always get it disabled.
     */
    fun updateHotlineTab() {
        (ui.tabDoctorProfile.itemTabDoctorDhoStore as ItemTabMenuView).visibility = View.GONE
        (ui.tabDoctorProfile.itemTabDoctorHotline as ItemTabMenuView).visibility = View.VISIBLE
        if (doctor!!.kind == 4 && "1" == doctor!!.subGroup && !StringUtils.isEmpty(doctor!!.formatPhone())) {
            (ui.tabDoctorProfile.itemTabDoctorHotline as ItemTabMenuView).applyNormalStyle()
            (ui.tabDoctorProfile.itemTabDoctorHotline as ItemTabMenuView).isEnabled = true
            return
        }
        (ui.tabDoctorProfile.itemTabDoctorHotline as ItemTabMenuView).applySelectedStyle()
        (ui.tabDoctorProfile.itemTabDoctorHotline as ItemTabMenuView).isEnabled = false
    }

    /**
     * Loads the clinic page into the web view, optionally pinning the view's height first.
     */
    fun loadWebDescription(resize: Boolean) {
        // While webHeight is still 0, ProfileRunnable kind 0 is posted to the web view so it runs
        // after layout.
        if (webHeight == 0) {
            (ui.groupSmartClinicProfile.webView as WebView).post(ProfileRunnable(this, 0))
        }

        if (!StringUtils.isEmpty(doctor!!.department)) {
            // With resize set, the page loads only if a height is known and the measured web view
            // is taller than the display. The view's height is then pinned to webHeight and the
            // scroll root relaid before loading. Otherwise nothing loads on this call.
            if (resize) {
                val measuredHeight = (ui.groupSmartClinicProfile.webView as WebView).measuredHeight
                if (webHeight > 0 && measuredHeight > ImageSize.display.height) {
                    val params = (ui.groupSmartClinicProfile.webView as WebView).layoutParams
                            as RelativeLayout.LayoutParams
                    params.height = webHeight
                    (ui.groupSmartClinicProfile.webView as WebView).layoutParams = params
                    ui.scrRootView.requestLayout()

                    webLoaded = true
                    (ui.groupSmartClinicProfile.webView as WebView).loadUrl(doctor!!.department)
                }
                return
            }
            // Without resize, the URL loads at once.
            webLoaded = true
            (ui.groupSmartClinicProfile.webView as WebView).loadUrl(doctor!!.department)
            return
        }
        (ui.groupSmartClinicProfile.progressBar as ProgressBar).visibility = View.GONE
        BaseActionBarActivity.showProgress(this, null)
    }

    /**
     * Turns a comma-separated id list into names looked up in list and writes them to target.
     */
    fun setSettingText(value: String, target: CTextView, type: Int, list: ArrayList<SettingObject>) {
        val setting = tempSetting
        // An empty value returns before touching target, so its previous text stays.
        if (StringUtils.isEmpty(value)) return

        // "-99" means every option. Types 1, 2 and 3 select the language, subspecialty or region
        // wording; any other type clears the text.
        if (value.equals("-99", ignoreCase = true)) {
            when (type) {
                1 -> target.text = getString(R.string.STR_ADVANCED_DIALOG_SELECT_ALL_LANGUAGE)
                2 -> target.text = getString(R.string.STR_ADVANCED_DIALOG_SELECT_ALL_SUBSPECIALTIES)
                3 -> target.text = getString(R.string.STR_SELECT_ALL_REGION)
                else -> target.text = ""
            }
            return
        }

        val selectedArr = StringUtils.split(value, ",").toTypedArray()
        val sb = textBuilder
        sb.setLength(0)

        // Each trimmed entry is parsed and looked up. An unknown id adds no name but still adds
        // the separator, while a non-numeric entry throws before the separator and adds neither.
        // For "3, x, 5" the result is name 3, separator, name 5. For "3, 7" with 7 unknown, it is
        // name 3 followed by a trailing separator.
        for (i in selectedArr.indices) {
            try {
                setting.setId(StringUtils.trim(selectedArr[i]).toString().toInt())
                val index = list.indexOf(setting)
                if (index >= 0) {
                    sb.append(list[index].getName())
                }

                if (i < selectedArr.size - 1) {
                    sb.append(LanguageUtils.getListSeparator())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        target.text = sb.toString()
    }

    /**
     * Pushes the authorization and pending flags into the popup; the second argument is always
     * false from here.
     */
    fun updatePopupMenu() {
        val popup = popupMenuDoctorProfile
        val isAuthorized = doctor!!.archived
        val displayName = doctor!!.displayName
        popup.setAuthorizeState(displayName, false, isAuthorized, doctor!!.deleted)
    }

    /**
     * Shows each charge in currency: the stored price, parsed as a whole number, times the
     * currency rate, formatted with priceFormat and followed by a space and the currency name. For
     * example, price "100" at rate 0.5 gives 50 formatted, then the name. Slots that are null or
     * empty keep their previous text.
     */
    fun updatePrices(currency: ConversionParams) {
        val code = currency.currency
        val rate = currency.amount
        val currencyName = CurrencyManager.getCurrencyName(applicationContext, code)
        ui.groupChargeRate.tvCurrency.text = currencyName

        // One local builder is reset before each row.
        val sb = StringBuilder()

        if (priceMonthly != null && !StringUtils.isEmpty(priceMonthly!!.price)) {
            val price = Integer.parseInt(priceMonthly!!.price) * rate
            sb.setLength(0)
            val target = ui.groupChargeRate.tvPriceMonthly
            sb.append(priceFormat!!.format(price))
            sb.append(" ")
            sb.append(currencyName)
            target.text = sb.toString()
        }

        if (priceHalfYearly != null && !StringUtils.isEmpty(priceHalfYearly!!.price)) {
            val price = Integer.parseInt(priceHalfYearly!!.price) * rate
            sb.setLength(0)
            val target = ui.groupChargeRate.tvPriceHalfYearly
            sb.append(priceFormat!!.format(price))
            sb.append(" ")
            sb.append(currencyName)
            target.text = sb.toString()
        }

        if (priceQuarterly != null && !StringUtils.isEmpty(priceQuarterly!!.price)) {
            val price = Integer.parseInt(priceQuarterly!!.price) * rate
            sb.setLength(0)
            val target = ui.groupChargeRate.tvPriceQuarterly
            sb.append(priceFormat!!.format(price))
            sb.append(" ")
            sb.append(currencyName)
            target.text = sb.toString()
        }

        if (priceYearly != null && !StringUtils.isEmpty(priceYearly!!.price)) {
            val price = Integer.parseInt(priceYearly!!.price) * rate
            sb.setLength(0)
            val target = ui.groupChargeRate.tvPriceYearly
            sb.append(priceFormat!!.format(price))
            sb.append(" ")
            sb.append(currencyName)
            target.text = sb.toString()
        }

        if (priceLifetime != null && !StringUtils.isEmpty(priceLifetime!!.price)) {
            val price = Integer.parseInt(priceLifetime!!.price) * rate
            sb.setLength(0)
            ui.groupChargeRate.tvPriceLifetime.text =
                    sb.append(priceFormat!!.format(price)).append(" ").append(currencyName).toString()
        }
    }

    /**
     * Re-renders the currency name and prices for currencySelected, so it requires
     * loadCurrencyList to have run.
     */
    fun refreshCurrency() {
        ui.groupChargeRate.tvCurrency.text = CurrencyManager.getCurrencyName(applicationContext,
                currencySelected.currency)
        updatePrices(currencySelected)
    }

    override fun onBackPressed() {
        goBack()
    }

    /**
     * Dispatches taps by view id. Each tap runs at most one branch.
     */
    override fun onClick(view: View) {
        val id = view.id

        // Both VIP entry points run the subscription action through requestAction, so join status
        // is checked first.
        if (id == R.id.tvSubscriptionVip || id == ui.btnRenewVip.id) {
            requestAction(AuthorizeType.VIP_SUBSCRIPTION_TYPE)
            return
        }
        if (id == (ui.groupSmartClinicProfile.iconView as ImageView).id) {
            val intent = Intent(this, DHOClinicPageActivity::class.java)
            intent.putExtra("bundle.extra.doctor_profile", doctor)
            startActivity(intent)
            return
        }
        if (id == ui.ivJoinSmartClinic.id) {
            requestAction(AuthorizeType.FOLLOW_SMART_CLINIC_TYPE)
            return
        }
        if (id == R.id.btnBack) {
            goBack()
            return
        }
        // An unknown country leaves the locale and language extras as empty strings.
        if (id == R.id.ivProfileDoctorLocation) {
            val doctorName = doctor!!.displayName
            val isoCode = selectedCountry?.getIsoCode() ?: ""
            val address = doctor!!.fax
            val languageCode = selectedCountry?.getLanguageCodeWebInterface() ?: ""

            val intent = Intent(this, DoctorGoogleMapActivity::class.java)
            intent.putExtra("com.gardatix.dho.mbr.LOCATION_LOCALE_EXTRA", isoCode)
            intent.putExtra("com.gardatix.dho.mbr.LOCATION_ADDRESS_EXTRA", address)
            intent.putExtra("com.gardatix.dho.mbr.LOCATION_LANGUAGE_CODE_EXTRA", languageCode)
            intent.putExtra("doctor-name", doctorName)
            startActivity(intent)
            return
        }
        if (id == R.id.ivProfileDoctorMenu) {
            // The popup is shown at the bottom of the root layout, then update applies its current
            // settings.
            popupMenuDoctorProfile.showAtLocation(ui.rootLayout, Gravity.BOTTOM, 0, 0)
            popupMenuDoctorProfile.update()
            return
        }
        if (id == R.id.itemTabDoctorAppoinment) {
            openBooking(7)
            return
        }
        if (id == R.id.itemTabDoctorStatus) {
            openBooking(8)
            return
        }
        // While messages are stopped, chat is refused with a toast naming the doctor, and the chat
        // action does not run.
        if (id == R.id.itemTabDoctorChat || id == ui.ivChatExpertProfile.id) {
            if (doctor!!.selected) {
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, this,
                        getString(R.string.STR_DISABLE_STOP_MESSAGE_TO_CONSULT, doctor!!.displayName))
                return
            }
            requestAction(AuthorizeType.CHAT_TYPE)
            return
        }
        if (id == R.id.itemTabDoctorHotline) {
            // The call needs CALL_PHONE, plus READ_PHONE_STATE when SystemUtils.isAndroid12OrLater
            // holds. When requestPermissions returns false the call starts now; otherwise
            // onPermissionsResult with 3000 resumes it.
            val permissions = ArrayList<PermissionUtils.Permission>()
            permissions.add(PermissionUtils.Permission.CALL_PHONE)
            if (SystemUtils.isAndroid12OrLater) {
                permissions.add(PermissionUtils.Permission.READ_PHONE_STATE)
            }
            if (!requestPermissions(permissions, 3000, null)) {
                callDoctor()
            }
        } else if (id == R.id.itemTabDoctorDhoStore) {
            val doctorId = doctor!!.code
            val callback = DoctorProfileListener(this)
            // The store flow starts with DoctorClinicHelper fetching a store token, and
            // DoctorProfileListener handles the result.
            DoctorClinicHelper.fetchDhoStoreToken(this, doctorId, true, callback)
        } else if (id == ui.ivAudio.id) {
            // When SystemUtils.isAtMostApi28Compat holds, storage permissions are requested first.
            // A pending request defers playback to code 1000 or 2000.
            if (SystemUtils.isAtMostApi28Compat()
                    && requestPermissions(PermissionUtils.getStoragePermissions(), 1000, null)) {
                return
            }
            handleAudioClick()
        } else if (id == ui.ivVideo.id) {
            if (SystemUtils.isAtMostApi28Compat()
                    && requestPermissions(PermissionUtils.getStoragePermissions(), 2000, null)) {
                return
            }
            handleVideoClick()
        } else if (id == (ui.groupDoctorProfileHeader.ivProfileDoctorFavorite as ImageView).id) {
            requestAction(AuthorizeType.FAVORITE_TYPE)
        }
    }

    /**
     * Sets up the status bar and the screen's shared services before loadProfile runs in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = getWindow()
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // false asks for light status-bar icons.
        insetsController.isAppearanceLightStatusBars = false

        // From API 35, window insets go to WindowInsetsPaddingListener. Older versions use the
        // legacy layout flags with a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.decorView.setOnApplyWindowInsetsListener(WindowInsetsPaddingListener())
        } else {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = Color.TRANSPARENT
        }

        HealthyApplication.holder.getInstance().deepLinkUri = null
        // Cached media is dropped and priceFormat built here, before updatePrices can run.
        clearCache()
        priceFormat = FormatUtils.getDecimalFormat()
        // This registration is undone in onDestroy; between the two, update receives broadcast
        // intents.
        FreePPReceiver.ObserverHub.registerObserver(this)

        FreePPHelper.Instance.getInstance()
        FreePPHelper.ensureLoggedIn("DoctorProfileActivity")
    }

    /**
     * Stops any download and unregisters the observer before the base teardown, so no broadcast
     * reaches a destroyed screen.
     */
    override fun onDestroy() {
        downloader?.stop()
        FreePPReceiver.ObserverHub.unregisterObserver(this)
        super.onDestroy()
    }

    /**
     * Reuses this instance for a new launch. Media is cleared, the next load is forced to refetch,
     * doctor is dropped, open dialogs are dismissed, and the extras are read again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        HealthyApplication.holder.getInstance().deepLinkUri = null
        clearCache()
        // onResume follows onNewIntent, so loadProfile will fetch rather than repaint.
        needRefreshUI = true
        doctor = null

        // renewDialog and stopMessageDialog are dismissed but their references kept; the other
        // three dialog fields are cleared.
        val authorizeDialog = renewDialog
        if (authorizeDialog != null && authorizeDialog.isShowing) {
            renewDialog?.dismiss()
        }
        val stopDialog = stopMessageDialog
        if (stopDialog != null && stopDialog.isShowing) {
            stopMessageDialog?.dismiss()
        }
        val rateDialog = checkDialog
        if (rateDialog != null && rateDialog.isShowing) {
            checkDialog?.dismiss()
            checkDialog = null
        }
        val audio = audioDialog
        if (audio != null && audio.isShowing) {
            audioDialog?.dismiss()
            audioDialog = null
        }
        val picker = currencyDialog
        if (picker != null && picker.isShowing) {
            currencyDialog?.dismiss()
            currencyDialog = null
        }

        loadData()
        (ui.groupSmartClinicProfile.webView as WebView).scrollTo(0, 0)
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Any pause marks the held profile stale, so returning from another screen refetches it.
        needRefreshUI = true

        val current = doctor
        // Only a profile that is still bound is recorded.
        if (current != null && !current.visible) {
            // The doctor becomes the current peer when this screen is the task root or was opened
            // from MainActivity.
            if (isTaskRoot || "MainActivity" == HealthyApplication.holder.getInstance().previousActivityName) {
                HealthyApplication.holder.getInstance().currentPeerId = doctor!!.serial
            }

            val contact = ContactDao.INSTANCE.findContact(doctor!!.serial, currentUserId)
            // Unless the contact is hidden, the registry entry is replaced, in slot 1 for hidden
            // doctors and slot 0 otherwise.
            if (contact == null || !contact.peerHiddenFlag) {
                val pausedDoctor = doctor!!
                DoctorRegistry.instance.putDoctor(if (pausedDoctor.synced) 1 else 0, pausedDoctor)
            }
        }
    }

    /**
     * Restores the two fields written by onSaveInstanceState under the same keys, with comeFrom
     * defaulting to 2 as in loadData.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        comeFrom = savedInstanceState.getInt("comeFrom", 2)
        needRefreshUI = savedInstanceState.getBoolean("needRefreshUI")
    }

    /**
     * Records this instance in loadProfileInstance before loading, so each return to the screen
     * checks the member profile again.
     */
    override fun onResume() {
        super.onResume()
        permissionCallback = this
        loadProfile()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("comeFrom", comeFrom)
        outState.putBoolean("needRefreshUI", needRefreshUI)
    }

    /**
     * Dismisses the stop-message and audio dialogs when the screen leaves view. Exceptions are
     * only logged, so super.onStop always runs.
     */
    override fun onStop() {
        try {
            val stopDialog = stopMessageDialog
            if (stopDialog != null && stopDialog.isShowing) {
                stopMessageDialog?.dismiss()
                stopMessageDialog = null
            }
            val audio = audioDialog
            if (audio != null && audio.isShowing) {
                audioDialog?.dismiss()
                audioDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onStop()
    }

    /**
     * Keeps the popup's favorite row and the header favorite icon in step with isFavorite. When
     * set: highlighted drawables and purple text; otherwise plain drawables and black text.
     */
    fun updateFavoriteButton() {
        val popup = popupMenuDoctorProfile
        if (doctor!!.pinned) {
            popup.mTvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_on_menu, 0, 0, 0)
            popup.mTvFavorite.setTextColor(ContextCompat.getColor(popup.context, R.color.purple))
        } else {
            popup.mTvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_off_menu, 0, 0, 0)
            popup.mTvFavorite.setTextColor(ContextCompat.getColor(popup.context, R.color.black))
        }

        (ui.groupDoctorProfileHeader.ivProfileDoctorFavorite as ImageView).setImageResource(
                if (doctor!!.pinned) R.drawable.ic_favorite_on_large else R.drawable.ic_favorite_off_large
        )
    }

    /**
     * Resyncs the popup rows from doctor. stopMessageOn is copied first because
     * updateStopMessageButton reads it. A non-empty score highlights the scoring row.
     */
    fun refreshPopupMenu() {
        stopMessageOn = doctor!!.selected
        updatePopupMenu()
        updateFavoriteButton()
        updateStopMessageButton()

        val popup = popupMenuDoctorProfile
        val currentScore = score
        if (currentScore != null && !StringUtils.isEmpty(currentScore)) {
            popup.mTvScoring.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scoring_on, 0, 0, 0)
            popup.mTvScoring.setTextColor(ContextCompat.getColor(popup.context, R.color.purple))
            return
        }
        popup.mTvScoring.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scoring_off, 0, 0, 0)
        popup.mTvScoring.setTextColor(ContextCompat.getColor(popup.context, R.color.black))
    }

    /**
     * Redraws the stop-message row, then refreshes the matching chat control for the doctor's
     * type.
     */
    fun updateStopMessageButton() {
        val popup = popupMenuDoctorProfile
        val stopped = stopMessageOn
        val freeppId = doctor!!.serial
        // While stopped, the row is always enabled and red. Otherwise it is enabled only when
        // DoctorRegistry.isHidden holds for the doctor's freepp id.
        if (stopped) {
            popup.mTvStopMsg.isEnabled = true
            popup.mTvStopMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stop_message_on, 0, 0, 0)
            popup.mTvStopMsg.setTextColor(ContextCompat.getColor(popup.context, R.color.red))
        } else {
            popup.mTvStopMsg.isEnabled = DoctorRegistry.instance.isHidden(freeppId)
            popup.mTvStopMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stop_message_off, 0, 0, 0)
            popup.mTvStopMsg.setTextColor(ContextCompat.getColor(popup.context, R.color.black))
        }

        // Expert types refresh the chat icon; clinic-like types 1, 3 and 4 refresh the chat tab
        // instead.
        val type = doctor!!.kind
        if (type != 1 && type != 3 && type != 4) {
            updateStatusIcon()
            return
        }
        updateChatTab()
    }

    /**
     * Observer callback for broadcast intents. Any other data, or any intent while no doctor is
     * held, is ignored.
     */
    override fun update(observable: Observable, data: Any) {
        if (data is Intent && doctor != null) {
            val action = data.action

            // Service ready: forces a refetch of the doctor.
            if (action == "bundle.extra.freepp.service.ready") {
                needRefreshUI = true
                loadProfile()
                return
            }
            if (action == "com.gardatix.dho.mbr.action.msg.received") {
                val senderId = data.getStringExtra("extra_senderid")
                val unbindFreePPIds = data.getStringExtra("extra_nurse_unbind_freeppids") ?: ""

                // A message counts only if this doctor sent it, or if this doctor's freepp id
                // appears in the comma-separated unbind list. For example, list "a,b" with id "b"
                // passes.
                if (!StringUtils.equalsSafe(doctor!!.serial, senderId)) {
                    if (StringUtils.isEmpty(unbindFreePPIds)) return

                    val ids = StringUtils.split(unbindFreePPIds, ",").toTypedArray()
                    val idList = listOf(*ids)
                    if (!idList.contains(doctor!!.serial)) return
                }

                val type = data.getStringExtra("extra_message_application_json_type")
                val isAuthorize = "text/authorize".equals(type, ignoreCase = true)

                // A bind/unbind message with value "2" closes the screen through exitAfterUnbind.
                if ("text/bind_unbind_user".equals(type, ignoreCase = true)
                        && "2".equals(data.getStringExtra("extra_message_application_json_value"), ignoreCase = true)) {
                    exitAfterUnbind()
                    return
                }

                // An authorize message while not authorized marks the request pending. If the
                // sender's contact is this doctor, the popup is redrawn, and a showing renew
                // dialog is dismissed, refreshed and shown again so it reflects the pending state.
                if (isAuthorize && senderId != null && !doctor!!.archived) {
                    doctor!!.deleted = true
                    val contact = ContactDao.INSTANCE.findContact(senderId, currentUserId)
                    if (contact != null && StringUtils.equalsSafe(doctor!!.serial, contact.peerFreePpId)
                            && !doctor!!.archived) {
                        updatePopupMenu()

                        val dialog = renewDialog
                        if (dialog != null && dialog.isShowing) {
                            renewDialog?.dismiss()
                            renewDialog?.showDeleteRequestStyle()
                            renewDialog?.show()
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * A null doctor does nothing. With messages stopped, the profile screen opens with
         * come_from 5; otherwise the chat screen opens with peer group type 2.
         */
        @JvmStatic
        fun openProfileOrChat(activity: DoctorProfileActivity, doctor: HealthRecord2?) {
            if (doctor == null) return

            if (doctor.selected) {
                val intent = Intent(activity, DoctorProfileActivity::class.java)
                intent.putExtra("come_from", 5)
                intent.putExtra("bundle.extra.doctor_profile", doctor)
                activity.startActivity(intent)
                return
            }
            val intent = Intent(activity, ChatDoctorActivity::class.java)
            intent.putExtra("extra_peer_group_type", 2)
            intent.putExtra("bundle.extra.doctor_profile", doctor)
            activity.startActivity(intent)
        }

        // Dispatches on the action's position in AuthorizeType.
        @JvmStatic
        fun handleActionType(activity: DoctorProfileActivity, actionType: AuthorizeType) {
            // Syncs stopMessageOn and the popup from doctor first, because branch 0 reads
            // stopMessageOn.
            activity.refreshPopupMenu()

            // Only ordinals 0, 1, 4, 5, 6, 8, 9 and 10 have a branch; any other ordinal does
            // nothing beyond the popup refresh.
            when (actionType.ordinal) {
                0 -> {
                    // With messages stopped, the toggle runs at once without a dialog. Otherwise a
                    // confirmation dialog appears, replacing any earlier one, but only when
                    // DoctorRegistry.isHidden holds for the doctor.
                    if (activity.stopMessageOn) {
                        activity.toggleStopMessage()
                        return
                    }
                    if (DoctorRegistry.instance.isHidden(activity.doctor!!.serial)) {
                        val dialog = activity.stopMessageDialog
                        if (dialog != null && dialog.isShowing) {
                            activity.stopMessageDialog?.dismiss()
                            activity.stopMessageDialog = null
                        }

                        val builder = AppDialog.Builder(activity, AppDialog.DialogType.CONFIRM_TWO_BUTTON)
                        val application = HealthyApplication.holder.getInstance()
                        val displayName = activity.doctor!!.displayName
                        builder.message = application.getAuthorizationMessage(AuthorizeType.STOP_MESSAGE_TYPE,
                                displayName)
                        builder.iconRes = R.drawable.ic_dialog_stop_message
                        builder.cancelable = true
                        // Listener kind 0 answers OK and kind 1 answers Cancel.
                        val okListener = StopMessageConfirmListener(activity, 0)
                        builder.positiveTextRes = R.string.STR_BTN_OK
                        builder.positiveListener = okListener
                        val cancelListener = StopMessageConfirmListener(activity, 1)
                        builder.negativeTextRes = R.string.STR_BTN_CANCEL
                        builder.negativeListener = cancelListener
                        val stopDialog = AppDialog(builder)
                        activity.stopMessageDialog = stopDialog
                        stopDialog.show()
                    }
                }
                1 -> {
                    BaseActionBarActivity.showProgress(activity, null)
                    // The returned dialog is kept in renewDialog so update and onNewIntent can
                    // reach it.
                    activity.renewDialog = DoctorClinicHelper.showAuthorizeDialog(activity, activity.doctor!!,
                            DoctorProfileDialogCallback(activity))
                }
                4 -> {
                    BaseActionBarActivity.showProgress(activity, "")
                    DoctorClinicHelper.connectDoctorAccount(activity.doctor!!, DoctorProfileCallback(activity), activity)
                }
                5 -> {
                    // The flag is cleared and restored within this one call, around launching
                    // RatingActivity with the held doctor.
                    if (activity.isRatingEnabled) {
                        BaseActionBarActivity.showProgress(activity, "")
                        activity.isRatingEnabled = false
                        val intent = Intent(activity, RatingActivity::class.java)
                        intent.putExtra("bundle.extra.doctor_profile", activity.doctor)
                        activity.startActivity(intent)
                        activity.isRatingEnabled = true
                        BaseActionBarActivity.showProgress(activity, null)
                    }
                }
                6 -> {
                    // Only when messages are not stopped is the profile refetched, with callback
                    // kind 4 handling the result.
                    if (!activity.doctor!!.selected) {
                        BaseActionBarActivity.showProgress(activity, "")
                        val freeppId = activity.doctor!!.serial
                        val callback = DoctorProfileCallback2(activity, 4)
                        DoctorClinicHelper.fetchDoctorProfile(activity, freeppId, "", callback, false)
                    }
                }
                8 -> {
                    // Exam data is offered only when canApplyExamData; DoctorProfilePopupListener
                    // receives the answer.
                    if (activity.doctor!!.needsMemo()) {
                        val doctorId = activity.doctor!!.code
                        val doctorName = activity.doctor!!.displayName
                        val callback = DoctorProfilePopupListener(activity)
                        DoctorClinicHelper.askApplyExamData(activity, doctorId, doctorName, callback)
                    }
                }
                9 -> {
                    val doctorId = activity.doctor!!.code
                    val callback = DoctorProfileCallback2(activity, 0)
                    val showLoading = !activity.isLoadingShowing()

                    // Same token lookup as in populateData.
                    var token = ""
                    val sessionToken = SessionHolder.token
                    if (sessionToken != null && !StringUtils.isEmpty(sessionToken)) {
                        token = SessionHolder.token!!
                    } else {
                        try {
                            val encryptedToken = SharedPrefs.getString("health_token", null)
                            if (encryptedToken != null && !StringUtils.isEmpty(encryptedToken)) {
                                token = AesCrypto.decrypt(encryptedToken)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The parameters are the common set plus token and doctor_id, wrapped under
                    // "data". The URL joins the current domain's base URL with the same path
                    // string used as the request key, and "getCardVips" names the call. Callback
                    // kind 0 receives the result.
                    val params = HashMap<String, String>()
                    ApiRequestUtil.addCommonMapParams(params,
                            "anUC0fVSwZQ9LtGfAx6rDORojPVKl0EK", token, doctorId)
                    params["token"] = token
                    params["doctor_id"] = doctorId
                    RequestDataHelper.wrap("data", params)

                    val url = DialogUtils.concat(HealthyApplication.holder.getInstance().getDomain().baseUrl,
                            "/anUC0fVSwZQ9LtGfAx6rDORojPVKl0EK")
                    ApiRequests.sendRequest(callback, activity, url, "anUC0fVSwZQ9LtGfAx6rDORojPVKl0EK",
                            "getCardVips", params, null, showLoading, token, doctorId)
                }
                // Opens the VIP service details with the held doctor.
                10 -> {
                    val detail = Intent(activity, DetailVipServiceActivity::class.java)
                    detail.putExtra("bundle.extra.doctor_profile", activity.doctor)
                    activity.startActivity(detail)
                }
            }
        }

        /**
         * Shows download progress as a percentage while the downloader runs: current/total * 100
         * in float, truncated, so 512 of 2048 shows "25%". Calls after the downloader has stopped
         * are ignored.
         */
        @JvmStatic
        fun updateProgress(activity: DoctorProfileActivity, current: Int, total: Int) {
            val currentDownloader = activity.downloader
            if (currentDownloader != null && currentDownloader.isRunning) {
                val percent = (current.toFloat() / total * 100).toInt()
                BaseActionBarActivity.showProgress(activity, "$percent%")
            }
        }
    }
}
