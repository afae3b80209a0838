/*
 * Displays one coupon passed in through the intent by filling in its campaign name, code and issue
 * time. Opening the screen also sends a getOpenAppUrl request whose reply goes to a
 * CallbackDispatcher. createBinding must succeed first, then loadData fills couponObject and
 * freePpId, and initViews reads both, so the screen depends on that order. The token sent with the
 * request comes from the session when it has one, otherwise from the encrypted copy kept in shared
 * preferences.
 */
package com.gardatix.dho.mbr.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import java.io.File
import unnamed.ActivityCouponQrcodeBinding
import unnamed.AesCrypto
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.CallbackDispatcher
import unnamed.Coupon
import unnamed.DateUtils
import unnamed.FileUtils
import unnamed.MapUtils
import unnamed.SessionHolder
import unnamed.SharedPrefs
import unnamed.ThrottledClickListener
import unnamed.ToolbarBinding

class ShowCouponQRCodeActivity : BaseGenerateQRCodeActivity() {
    /**
     * Set only in loadData from the intent extra; reading it, or either of the two derived names
     * below, before then throws UninitializedPropertyAccessException.
     */
    lateinit var couponObject: Coupon
    /**
     * Derived from the coupon code, so a code of ABC gives ABC_coupon here and ABC_coupon.jpg for
     * the image path.
     */
    val couponTag: String
        get() = couponObject.couponCode + "_coupon"
    val couponImagePath: String
        get() = couponObject.couponCode + "_coupon.jpg"
    override fun getActivityInstance(): BaseActionBarActivity = this

    /**
     * Inflates the layout and checks each required child in turn. id always holds the view being
     * checked, so a missing view stops the chain and its resource name ends up in the thrown
     * exception. btnClose is only checked for presence and is not passed to the binding, which is
     * why initViews finds it with findViewById.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_coupon_qrcode, null, false)
        // Tracks the view that is checked, for the error message
        var id = R.id.btnClose
        if (ViewBindings.findChildViewById<CButton>(view, R.id.btnClose) != null) {
            id = R.id.ivQrcode
            val qrCodeView = ViewBindings.findChildViewById<ImageView>(view, R.id.ivQrcode)
            if (qrCodeView != null) {
                id = R.id.toolBar
                val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                if (toolbarView != null) {
                    val toolbarBinding = ToolbarBinding.bind(toolbarView)
                    id = R.id.tvCouponCode
                    val couponCodeView = ViewBindings.findChildViewById<CTextView>(view, R.id.tvCouponCode)
                    if (couponCodeView != null) {
                        id = R.id.tvCouponCreateTime
                        val createTimeView = ViewBindings.findChildViewById<CTextView>(view, R.id.tvCouponCreateTime)
                        if (createTimeView != null) {
                            id = R.id.tvCouponName
                            val couponNameView = ViewBindings.findChildViewById<CTextView>(view, R.id.tvCouponName)
                            if (couponNameView != null) {
                                return ActivityCouponQrcodeBinding(view as LinearLayout, qrCodeView, toolbarBinding,
                                        couponCodeView, createTimeView, couponNameView)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
        // The extra is cast without a null check, so starting this screen without a CouponObject
        // under this key throws.
        couponObject = intent.getSerializableExtra("bundle.extra.object") as Coupon
        // Falls back to an empty string when the application has no owner id, so the request
        // parameter is never null.
        freePpId = HealthyApplication.getInstance().ownerFreeppId ?: ""
    }

    var freePpId = ""
    /** Where the coupon QR image is kept: the QR folder joined with couponImagePath, set when the open-app URL arrives. */
    @JvmField
    var qrCodeImageFullPath: String? = null
    override fun initViews() {
        val viewBinding = binding as ActivityCouponQrcodeBinding
        val builder = Toolbar.Builder(this)
        builder.title = getString(R.string.STR_COUPON_QR_CODE)
        builder.showBack = true
        builder.setOnBackClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                finish()
            }
        })
        (viewBinding.toolbarBinding.toolbar as Toolbar).setBuilder(builder)
        findViewById<View>(R.id.btnClose).setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                finish()
            }
        })
        viewBinding.couponNameView.text = couponObject.campaignName
        viewBinding.couponCodeView.text = couponObject.couponCode
        // The issue label is followed by five spaces, and replaceFirst widens only the first space
        // of the formatted date to three. A value such as "d t" becomes "d   t", while any later
        // spaces stay single.
        val textToDisplay = (getString(R.string.STR_ISSUED_ON).plus(getString(R.string.STR_COLON))
                + "     "
                + DateUtils.convertDateWithPattern(
                applicationContext, couponObject.issuedDate,
                DateUtils.getTimePattern(applicationContext)
        ).replaceFirst(" ".toRegex(), "   "))
        viewBinding.createTimeView.text = textToDisplay
        BaseActionBarActivity.showProgress(this, "")
        val callback = CallbackDispatcher(this, 29)
        // Use the session token, else the stored one
        var tokenString = ""
        val sessionToken = SessionHolder.token
        // A blank session token counts as missing. Any exception while reading or decrypting the
        // stored copy is printed and leaves tokenString empty, so the request is still sent.
        if (!sessionToken.isNullOrBlank()) {
            tokenString = SessionHolder.token!!
        } else {
            try {
                val savedToken = SharedPrefs.getString("health_token", null)
                if (!savedToken.isNullOrBlank()) {
                    tokenString = AesCrypto.decrypt(savedToken)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val params = HashMap<String, String>()
        ApiRequestUtil.addCommonMapParams(params, "07JU9kDNf1fCY289G67qcibDM5Ld7xeB", tokenString, freePpId)
        // token and freepp_id are written directly after the common parameters, so the map holds
        // these values even if addCommonMapParams set the same keys.
        params["token"] = tokenString
        params["freepp_id"] = freePpId
        MapUtils.putData("data", params)
        ApiRequests.sendRequest(callback, this,
                HealthyApplication.getInstance().domain.baseUrl + "/07JU9kDNf1fCY289G67qcibDM5Ld7xeB",
                "07JU9kDNf1fCY289G67qcibDM5Ld7xeB",
                "getOpenAppUrl", params, null, false, tokenString, freePpId)
    }

    companion object {
        val qrCodeDir: String
            get() {
                // Creates the qr_code folder under the external files path on first access; the
                // path is returned whether or not the folder now exists.
                val dir = File(FileUtils.getExternalFilesPath() + File.separator + "qr_code")
                if (!dir.exists()) {
                    dir.mkdir()
                }
                return dir.path
            }
    }
}
