/*
 * Shows one exam measurement record of type T that arrives in the launching intent. loadData fills
 * the lateinit record and service type, initViews sets up the toolbar, the note view and the close
 * button, and populateData writes the record's date, time and note into the views. When the record
 * has image content, populateData also requests that image from the API. The date, time and note
 * views are found lazily from whichever of three binding types the subclass uses, so the binding
 * must be set before any of them is first read.
 */
package com.gardatix.dho.mbr.lifecare

import android.text.format.DateFormat
import android.view.View
import android.widget.ScrollView
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.view.NoteViewLifecare
import com.gardatix.dho.mbr.view.Toolbar
import unnamed.ActivityViewDetailBoBinding
import unnamed.ActivityViewDetailMeasureBinding
import unnamed.ActivityViewDetailPefBinding
import unnamed.AesCrypto
import unnamed.ApiRequests
import unnamed.DateUtils
import unnamed.ExamRecord
import unnamed.ImageUploadCallback
import unnamed.SessionHolder
import unnamed.SharedPrefs
import unnamed.ThrottledClickListener
import unnamed.ValuePopupKt.showValuePopup

/**
 * Subclasses supply the toolbar and the binding, and T sets the record type that the intent extra
 * is cast to.
 */
abstract class ViewDetailMeasureActivity<T : ExamRecord> : BaseActionBarActivity() {

    /**
     * Holds an empty string when the intent has no service type, and is passed to the value popup
     * by the toolbar's more action.
     */
    lateinit var serviceType: String
    lateinit var examMeasure: T

    abstract fun getToolbar(): Toolbar

    /**
     * Being lazy, the binding type is checked only once, and any binding that is neither the
     * measure nor the PEF type is treated as the BO binding.
     */
    private val dateView by lazy {
        when (binding) {
            is ActivityViewDetailMeasureBinding -> (binding as ActivityViewDetailMeasureBinding).tvDate
            is ActivityViewDetailPefBinding -> (binding as ActivityViewDetailPefBinding).tvDate
            else -> (binding as ActivityViewDetailBoBinding).tvDate
        }
    }
    private val timeView by lazy {
        when (binding) {
            is ActivityViewDetailMeasureBinding -> (binding as ActivityViewDetailMeasureBinding).tvTime
            is ActivityViewDetailPefBinding -> (binding as ActivityViewDetailPefBinding).tvTime
            else -> (binding as ActivityViewDetailBoBinding).tvTime
        }
    }
    val noteView: NoteViewLifecare by lazy {
        when (binding) {
            is ActivityViewDetailMeasureBinding -> (binding as ActivityViewDetailMeasureBinding).layoutNote.csAddNote as NoteViewLifecare
            is ActivityViewDetailPefBinding -> (binding as ActivityViewDetailPefBinding).layoutNote.csAddNote as NoteViewLifecare
            else -> (binding as ActivityViewDetailBoBinding).layoutNote.csAddNote as NoteViewLifecare
        }
    }

    /**
     * loadData must run first, because reading examMeasure while it is still unset throws.
     */
    override fun populateData() {
        examMeasure.examTime.let{
            // The formatted string is split on spaces: the first token is the date and the second
            // is the clock time. In 12-hour mode a third token is added after the time.
            val times = DateUtils.formatMillisWithLocalTime(applicationContext, it).split(" ").toTypedArray()
            dateView.text = times[0]
            timeView.text = if (DateFormat.is24HourFormat(applicationContext)) times[1] else "${times[1]} ${times[2]}"
        }

        // The note and caption appear at once, while the image comes later through
        // ImageUploadCallback, which also gets the caption.
        noteView.showNote(examMeasure.imageContent, examMeasure.imageCaption, null)
        if (examMeasure.imageContent.isNotBlank()) {
            val id = examMeasure.id
            val imageCaption = examMeasure.imageCaption
            // Use the cached session token, otherwise decrypt the stored one
            val cachedToken = SessionHolder.healthToken
            // The session cache is tried first, then the encrypted copy in shared preferences,
            // which is decrypted on demand. A missing stored value or a decrypt error gives an
            // empty token, and the request is still sent.
            val healthToken = if (!cachedToken.isNullOrBlank()) {
                SessionHolder.healthToken!!
            } else {
                try {
                    val storedToken = SharedPrefs.getString("health_token", null)
                    if (!storedToken.isNullOrBlank()) {
                        AesCrypto.decrypt(storedToken)
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
            ApiRequests.getImageExam(
                this, healthToken, id,
                ImageUploadCallback(this, imageCaption)
            )
        }
    }

    override fun loadData() {
        intent.getSerializableExtra("bundle.extra.measure_object")
        examMeasure = intent.getSerializableExtra(
            "bundle.extra.object"
        ) as T
        serviceType = intent.getStringExtra(
            "bundle.extra.lifecare_service_type"
        ) ?: ""
    }

    override fun initViews() {
        getToolbar().apply {
            setBuilder(Toolbar.Builder(this@ViewDetailMeasureActivity).apply {
                title = this@ViewDetailMeasureActivity.title as String
                showBackButton = true
                // Both back navigation and the more action use throttled listeners, so quick
                // repeated taps are filtered.
                setNavigationListener(object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View?) {
                        onBackPressed()
                    }
                })
                addAction(R.drawable.ic_more_horiz, object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View?) {
                        showValuePopup(
                            this@ViewDetailMeasureActivity.activityInstance, v!!,
                            this@ViewDetailMeasureActivity.serviceType
                        )
                    }
                })
            })
        }
        noteView.bindViews()
        noteView.setupScrollView(findViewById<ScrollView>(R.id.scrollView))
        findViewById<View>(R.id.btnClose).setOnClickListener(clickListener)
    }

    /**
     * Only btnClose is handled here and it finishes the activity, while clicks on any other view
     * id do nothing.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.btnClose) {
            finish()
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
