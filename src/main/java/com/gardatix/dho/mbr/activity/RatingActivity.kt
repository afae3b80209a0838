/*
 * Lets a member score a doctor and leave a comment. loadData reads the doctor profile from the
 * intent and builds the rate list, which must exist before initViews binds it to the spinner.
 * initViews then shows the doctor's header and asks ApiRequests.getScoringDetail for the doctor's
 * scoring detail through a RatingCallback with mode 0. The save button goes through the shared
 * clickListener into onClick, which builds a signed parameter map and posts it through a
 * RatingCallback with mode 1. Both requests take the session token first, and otherwise the stored
 * "health_token" decrypted.
 */
package com.gardatix.dho.mbr.activity

import android.view.View
import android.widget.AdapterView
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CEditText
import com.gardatix.dho.mbr.view.CSpinner
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.RoundedImageViewApp
import com.gardatix.dho.mbr.view.Toolbar

import unnamed.AesCrypto
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.HealthRecord2
import unnamed.ImageLoader
import unnamed.KeyValueItem
import unnamed.MapUtils
import unnamed.RatingBinding
import unnamed.RatingCallback
import unnamed.RatingCallback2
import unnamed.SessionHolder
import unnamed.SharedPrefs
import unnamed.CSpinnerAdapter
import unnamed.TextHelper
import unnamed.ThrottledClickListener
import unnamed.ToolbarBinding

class RatingActivity : BaseActionBarActivity() {
    private val logTag = "RatingActivity"
    /** The comment of the member's earlier rating, as RatingCallback reads it back. */
    @JvmField
    var title: String? = null
    /**
     * Spinner entries, each pairing a rate label with its score key. loadData builds the list and
     * initViews hands it to CSpinnerAdapter.
     */
    lateinit var rateList: ArrayList<KeyValueItem>
    /**
     * Doctor being rated, read in loadData. initViews and onClick take its code with a non-null
     * assertion, so the activity needs the "bundle.extra.doctor_profile" extra.
     */
    private var doctorProfile: HealthRecord2? = null
    /**
     * Score sent by the last save, or an empty string when the placeholder entry was chosen.
     */
    @JvmField
    var selectedRate = ""
    @JvmField
    val currentRate = KeyValueItem()

    override fun getActivityInstance(): BaseActionBarActivity = this

    override fun loadData() {
        // A safe cast, so a missing extra or an extra of another type leaves this null.
        doctorProfile = intent.getSerializableExtra("bundle.extra.doctor_profile") as? HealthRecord2

        val rateArray = resources.getStringArray(R.array.STR_SCORING_ACTIVITY_ARR_RATE).toList()

        rateList = ArrayList()

        // Non-blank entries are scored from the highest down; blank ones get the "-9999" placeholder
        var v = rateArray.size - 1
        // Blank labels do not lower the counter. For the labels ["", "A", "B", "C"], v starts at 3
        // and the keys come out as "-9999", "3", "2", "1". With one blank entry, the lowest score
        // is 1, not 0.
        rateArray.forEach {
            val key = if (it.trim() != "") {
                (v--).toString()
            } else {
                "-9999"
            }
            rateList.add(KeyValueItem(it, key))
        }
    }

    override fun createBinding(): ViewBinding {
        // Inflates without a parent and checks each required child in turn before building
        // RatingBinding. Before each lookup, id is set to the view being checked, so the exception
        // names the first missing view.
        val view = layoutInflater.inflate(R.layout.activity_rating, null, false)
        var id = R.id.btnSave
        val btnSave = ViewBindings.findChildViewById<CButton>(view, R.id.btnSave)
        if (btnSave != null) {
            id = R.id.edtComment
            val edtComment = ViewBindings.findChildViewById<CEditText>(view, R.id.edtComment)
            if (edtComment != null) {
                id = R.id.gr_header
                // The header group and the title are only checked for presence. RatingBinding does
                // not keep them.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.gr_header) != null) {
                    id = R.id.ivDoctorAvatar
                    val ivDoctorAvatar = ViewBindings.findChildViewById<RoundedImageViewApp>(view, R.id.ivDoctorAvatar)
                    if (ivDoctorAvatar != null) {
                        id = R.id.ivDoctorStatus
                        val ivDoctorStatus = ViewBindings.findChildViewById<ImageView>(view, R.id.ivDoctorStatus)
                        if (ivDoctorStatus != null) {
                            id = R.id.ivDoctorType
                            val ivDoctorType = ViewBindings.findChildViewById<ImageView>(view, R.id.ivDoctorType)
                            if (ivDoctorType != null) {
                                id = R.id.spRate
                                val spRate = ViewBindings.findChildViewById<CSpinner>(view, R.id.spRate)
                                if (spRate != null) {
                                    id = R.id.toolBar
                                    val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                                    if (toolBarView != null) {
                                        val toolBar = ToolbarBinding.bind(toolBarView)
                                        id = R.id.tvDoctorName
                                        val tvDoctorName = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDoctorName)
                                        if (tvDoctorName != null) {
                                            id = R.id.tvPosition
                                            val tvPosition = ViewBindings.findChildViewById<CTextView>(view, R.id.tvPosition)
                                            if (tvPosition != null) {
                                                id = R.id.view_title_rate
                                                if (ViewBindings.findChildViewById<CTextView>(view, R.id.view_title_rate) != null) {
                                                    return RatingBinding(
                                                        view as ConstraintLayout,
                                                        btnSave,
                                                        edtComment,
                                                        ivDoctorAvatar,
                                                        ivDoctorStatus,
                                                        ivDoctorType,
                                                        spRate,
                                                        toolBar,
                                                        tvDoctorName,
                                                        tvPosition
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
        // Reached when any lookup above returns null, with id still holding that view's ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        val b = getBinding() as RatingBinding

        (b.toolBar.toolbar as Toolbar).setBuilder(Toolbar.Builder(this).apply {
            // The toolbar's back action goes through onBackPressed rather than finish, so the base
            // activity's back handling still runs.
            this.setTitle(R.string.STR_SCORINGACTIVITY_SCORING)
            this.setBackClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    this@RatingActivity.onBackPressed()
                }
            })
        })

        // The shared clickListener routes the tap to onClick, where the save request is built.
        b.btnSave.setOnClickListener(clickListener)

        // The header fields come straight from the profile: the position text shows its gender
        // field, and the avatar URL is its address field.
        doctorProfile?.let { user ->
            b.tvDoctorName.text = user.getDisplayName()
            b.tvPosition.text = user.gender
            val avatar = user.address
            // A blank avatar string skips the image load and shows the bundled large doctor avatar
            // instead.
            if (!avatar.isBlank()) {
                ImageLoader.loadImageSimple(
                    this,
                    avatar,
                    b.ivDoctorAvatar,
                    2002,
                    0,
                    0, RatingCallback2(this)
                )
            } else {
                b.ivDoctorAvatar.setImageResource(R.drawable.ic_avartardoctor_large)
            }

            // Status 0, status 1 and every other value each get their own status drawable.
            when (user.status) {
                0 -> b.ivDoctorStatus.setImageResource(R.drawable.ic_status_offline)
                1 -> b.ivDoctorStatus.setImageResource(R.drawable.ic_status_online)
                else -> b.ivDoctorStatus.setImageResource(R.drawable.ic_status_busy)
            }
            // Only kinds 1, 3 and 4 show a type badge, and kind 4 gets a different one. INVISIBLE
            // hides the badge for the other kinds but keeps its layout space.
            when (user.kind) {
                1, 3, 4 -> {
                    b.ivDoctorType.visibility = View.VISIBLE
                    b.ivDoctorType.setImageResource(if (user.kind == 4) R.drawable.ic_clinic_group_badge else R.drawable.ic_clinic_badge)
                }
                else -> {
                    b.ivDoctorType.visibility = View.INVISIBLE
                }
            }

        }

        val adapter = CSpinnerAdapter(this.rateList).apply {
            textColorRes = R.color.purple
            hintColorRes = R.color.purple
        }
        b.spRate.setAdapter(adapter)
        b.spRate.setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val binding = getBinding() as RatingBinding
                val v = position
                // Position 0 greys out the save button and disables it. Any later position enables
                // it with the purple background.
                val isEnabled = v > 0
                val backgroundRes = if (isEnabled) R.drawable.rounded_button_purple else R.drawable.rounded_button_gray_999
                binding.btnSave.setBackgroundResource(backgroundRes)
                binding.btnSave.setEnabled(isEnabled)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })

        showProgress(this, "")
        // The token is the session token when it is not blank. Otherwise it is the stored
        // "health_token" passed through AesCrypto.decrypt, or an empty string when nothing is
        // stored or decryption throws.
        ApiRequests.getScoringDetail(
            this,
            if (!SessionHolder.token.isNullOrBlank()) {
                SessionHolder.token!!
            } else {
                try {
                    val v = SharedPrefs.getString("health_token", null)
                    if (v != null && !v.isBlank()) {
                        AesCrypto.decrypt(v)
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace(); ""
                }
            },
            doctorProfile!!.code,
            RatingCallback(this, 0)
        )
    }

    override fun onClick(view: View) {
        super.onClick(view)
        val b = getBinding() as RatingBinding
        when (view.id) {
            b.btnSave.id -> {
                val doctorId = doctorProfile!!.code
                val comment = TextHelper.textOf(b.edtComment)
                // When the selected label is blank and no comment was typed, there is nothing to
                // send, so the screen closes without a request.
                if (b.spRate.selectedItem.toString().isBlank() && comment.isEmpty()) {
                    finish()
                    return
                }
                showProgress(this, "")
                val selectedItem = b.spRate.selectedItem as KeyValueItem
                // The "-9999" placeholder from loadData becomes an empty score. Any other key is
                // sent as it is.
                val rate = if ("-9999" != selectedItem.value) selectedItem.value else ""
                selectedRate = rate
                val callback = RatingCallback(this, 1)
                // The token is resolved the same way as in initViews, again falling back to an
                // empty string.
                val token = if (!SessionHolder.token.isNullOrBlank()) {
                    SessionHolder.token!!
                } else {
                    try {
                        val v = SharedPrefs.getString("health_token", null)
                        if (v != null && !v.isBlank()) {
                            AesCrypto.decrypt(v)
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace(); ""
                    }
                }
                val params = HashMap<String, String>()
                // The signature covers token, doctorId and rate in that order, before the plain
                // fields go into the map. The same three values in the same order are passed again
                // as the last argument to sendRequest.
                ApiRequestUtil.putSignature(params, "tZ9YGUegjKZwDXg2Gz0zOR6YxXJgd2", *arrayOf(token, doctorId, rate))
                params.put("token", token)
                params.put("score", rate)
                params.put("doctor_id", doctorId)
                params.put("comment", comment)
                MapUtils.dump("data", params)
                // The endpoint URL is the server config's base URL joined with the same path
                // segment used for the signature. The callback here uses mode 1, while the detail
                // load in initViews uses mode 0.
                ApiRequests.sendRequest(
                    callback,
                    this,
                    TextHelper.concat(
                        HealthyApplication.getInstance().getServerConfig().baseUrl,
                        "/tZ9YGUegjKZwDXg2Gz0zOR6YxXJgd2"
                    ),
                    "tZ9YGUegjKZwDXg2Gz0zOR6YxXJgd2",
                    "scoringDoctor",
                    params,
                    null,
                    false,
                    *arrayOf(token, doctorId, rate)
                )
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
