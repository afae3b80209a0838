/*
 * Lets the member pay for a number of points through one of several checkout routes, each shown in
 * one of two web views. loadData reads the balance, point count and currency from the launching
 * intent. initViews then computes the price and wires the method icons. Each icon's listener
 * resolves an auth token and posts a checkout request whose reply goes to a PaymentCallback built
 * with this activity. loadFormData renders a self-posting form in webViewFormData, while the other
 * routes use webViewUrl; showPaymentMethod switches between them and the method list and records
 * currentPage. The state flags are plain public fields, and PaymentWebChromeClient reads
 * currentPage to decide when to show progress.
 */
package com.gardatix.dho.mbr.payment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import java.text.DecimalFormat
import java.util.HashMap
import unnamed.ActivityPaymentPointsBinding
import unnamed.AesCrypto
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.ConversionParams
import unnamed.DialogUtils
import unnamed.FormatUtils
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.JsonParser2
import unnamed.LanguageUtils
import unnamed.MapUtils
import unnamed.NetworkCheck
import unnamed.PaymentCallback
import unnamed.PaymentJavascriptBridge
import unnamed.PaymentUrls
import unnamed.PaymentWebViewClient
import unnamed.ResultHelpers
import unnamed.SessionHolder
import unnamed.SharedPrefs
import unnamed.StringUtils
import unnamed.TextUtils2
import unnamed.ThrottledClickListener
import unnamed.ToastUtil
import unnamed.ToolbarBinding

class PaymentPointsActivity : BaseActionBarActivity() {
    var currency: ConversionParams? = null
    var pointFormat: DecimalFormat? = null
    var webViewClient: PaymentWebViewClient? = null
    var webChromeClient: PaymentWebChromeClient? = null
    var jsBridge: PaymentJavascriptBridge? = null
    /**
     * Set on every back press; nothing in this class clears it.
     */
    @JvmField var backPressed = false
    /**
     * When false, back on the webViewUrl pages does nothing while that view has history.
     * showPaymentMethod resets it to true on every page change.
     */
    var canGoBackWeb = true
    /**
     * Starts on the method list and changes only at the end of showPaymentMethod. onBackPressed
     * and the chrome client both branch on it.
     */
    @JvmField var currentPage: Int = PageIdentifier.SELECT_PAYMENT_METHOD
    /**
     * Latched true when back is pressed without a network and cleared when the method list is
     * shown. While it is set on a payment page, back skips web history and returns to the list.
     */
    @JvmField var offline = false
    /**
     * Guard in handleUrl so that one finish or complete url is acted on while another is still
     * being processed.
     */
    @JvmField var processing = false
    /**
     * Set by handleUrl when the cancel url is seen; handleUrl reads it to decide whether to show
     * the offline toast.
     */
    @JvmField var paymentSucceeded = false
    /**
     * onBackPressed ignores back entirely when this is 4, 7 or 8; it starts at 0.
     */
    @JvmField var blockedState: Int = 0
    /**
     * Point count from the intent extra "amount", 0 when absent.
     */
    var points = 0
    /**
     * Price of the points, computed in initViews only when a currency was supplied; it stays 0.0
     * otherwise.
     */
    var totalAmount = 0.0
    @JvmField var pendingUrl: String? = null
    var pendingToken: String? = null
    /**
     * Taken from the intent extra "balance", 0.0 when absent.
     */
    @JvmField var balance = 0.0

    override fun getActivityInstance(): BaseActionBarActivity = this

    /**
     * Inflates the layout with no parent and binds each child by id. A binding is returned only
     * when every required child is found.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_payment_points, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.ivAlipay
        val ivAlipay = ViewBindings.findChildViewById<ImageView>(view, R.id.ivAlipay)
        if (ivAlipay != null) {
            id = R.id.ivJcb
            val ivJcb = ViewBindings.findChildViewById<ImageView>(view, R.id.ivJcb)
            if (ivJcb != null) {
                id = R.id.ivMastercard
                val ivMastercard = ViewBindings.findChildViewById<ImageView>(view, R.id.ivMastercard)
                if (ivMastercard != null) {
                    id = R.id.ivNganluong
                    val ivNganluong = ViewBindings.findChildViewById<ImageView>(view, R.id.ivNganluong)
                    if (ivNganluong != null) {
                        id = R.id.iv_payment
                        // iv_payment must exist for binding to succeed, but it is not kept in the
                        // binding.
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_payment) != null) {
                            id = R.id.ivPaypal
                            val ivPaypal = ViewBindings.findChildViewById<ImageView>(view, R.id.ivPaypal)
                            if (ivPaypal != null) {
                                id = R.id.ivVisa
                                val ivVisa = ViewBindings.findChildViewById<ImageView>(view, R.id.ivVisa)
                                if (ivVisa != null) {
                                    id = R.id.toolBar
                                    val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                                    if (toolBarView != null) {
                                        val toolBar = ToolbarBinding.bind(toolBarView)
                                        id = R.id.tvAmountPoint
                                        val tvAmountPoint =
                                            ViewBindings.findChildViewById<CTextView>(view, R.id.tvAmountPoint)
                                        if (tvAmountPoint != null) {
                                            id = R.id.tvCostPoint
                                            val tvCostPoint =
                                                ViewBindings.findChildViewById<CTextView>(view, R.id.tvCostPoint)
                                            if (tvCostPoint != null) {
                                                id = R.id.webViewFormData
                                                val webViewFormData =
                                                    ViewBindings.findChildViewById<WebView>(view, R.id.webViewFormData)
                                                if (webViewFormData != null) {
                                                    id = R.id.webViewUrl
                                                    val webViewUrl =
                                                        ViewBindings.findChildViewById<WebView>(view, R.id.webViewUrl)
                                                    if (webViewUrl != null) {
                                                        // The root is cast to ConstraintLayout, so a layout
                                                        // with another root type throws ClassCastException
                                                        // here.
                                                        return ActivityPaymentPointsBinding(
                                                            view as ConstraintLayout,
                                                            ivAlipay,
                                                            ivJcb,
                                                            ivMastercard,
                                                            ivNganluong,
                                                            ivPaypal,
                                                            ivVisa,
                                                            toolBar,
                                                            tvAmountPoint,
                                                            tvCostPoint,
                                                            webViewFormData,
                                                            webViewUrl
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
        // id still holds the last id tried, so the message names the view that failed; for
        // example, a layout without ivJcb reports ivJcb.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * initViews dereferences pointFormat with !! and reads points and currency, so this must have
     * run first.
     */
    override fun loadData() {
        val intent = intent
        balance = intent.getDoubleExtra("balance", 0.0)
        points = intent.getIntExtra("amount", 0)
        // The cast is non-null, so this extra must be present when the screen starts.
        currency = intent.getSerializableExtra("currency") as ConversionParams
        pointFormat = FormatUtils.getDecimalFormat()
    }

    override fun initViews() {
        val binding = this.binding as ActivityPaymentPointsBinding
        val toolbar = binding.toolBar.toolbar as Toolbar
        val builder = Toolbar.Builder(this)
        builder.setTitle(R.string.STR_BUY_POINT_ACTIVITY_PAYMENT_METHODS)
        // The toolbar's left button goes through the same onBackPressed logic as the system back
        // key, including the blocked-state and offline checks.
        builder.setLeftListener(object : ThrottledClickListener(0) {
            override fun onThrottledClick(view: View) {
                onBackPressed()
            }
        })
        toolbar.setBuilder(builder)
        // Both web views get the same client, chrome client and bridge, which are created on the
        // first call.
        initWebView(binding.webViewFormData)
        initWebView(binding.webViewUrl)
        // The ivAlipay icon is hidden and gets no click handler. The remaining five icons are made
        // clickable and wired below.
        binding.ivAlipay.visibility = View.INVISIBLE
        binding.ivAlipay.isClickable = false
        binding.ivAlipay.setOnClickListener(null)
        binding.ivNganluong.isClickable = true
        binding.ivMastercard.isClickable = true
        binding.ivVisa.isClickable = true
        binding.ivJcb.isClickable = true
        binding.ivPaypal.isClickable = true
        // Both web views start hidden. The showPaymentMethod call at the end takes the list branch
        // and keeps them hidden.
        binding.webViewFormData.visibility = View.GONE
        binding.webViewUrl.visibility = View.GONE
        binding.ivPaypal.setOnClickListener(payPalListener)
        // The three card icons share cardListener, which picks the page from the clicked view's
        // id.
        binding.ivMastercard.setOnClickListener(cardListener)
        binding.ivVisa.setOnClickListener(cardListener)
        binding.ivJcb.setOnClickListener(cardListener)
        binding.ivNganluong.setOnClickListener(nganLuongListener)
        // One StringBuilder builds both labels; it is emptied with setLength(0) before the cost
        // text is built.
        val sb = StringBuilder()
        ResultHelpers.appendFormatted(pointFormat!!, points.toDouble(), sb, " ")
        sb.append(getString(R.string.STR_POINTS))
        binding.tvAmountPoint.text = sb.toString()
        if (currency != null) {
            binding.tvCostPoint.visibility = View.VISIBLE
            // Price is points times the currency's per-point amount. For example, 200 points at
            // 0.05 gives 10.0, which is shown with the USD label.
            totalAmount = points * currency!!.amount
            sb.setLength(0)
            ResultHelpers.appendFormatted(pointFormat!!, totalAmount, sb, " ")
            sb.append(getString(R.string.STR_TYPE_MONEY_USD))
            binding.tvCostPoint.text = sb.toString()
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            binding.tvCostPoint.visibility = View.INVISIBLE
        }
        showPaymentMethod(PageIdentifier.SELECT_PAYMENT_METHOD)
    }

    /**
     * Creates the shared clients lazily. PaymentWebViewClient receives the web view passed on the
     * first call, and initViews passes webViewFormData first.
     */
    fun initWebView(webView: WebView) {
        if (webViewClient == null) {
            webViewClient = PaymentWebViewClient(this, webView, 0)
        }
        if (webChromeClient == null) {
            webChromeClient = PaymentWebChromeClient(this)
        }
        if (jsBridge == null) {
            jsBridge = PaymentJavascriptBridge(this)
        }
        // Settings are applied before the clients are attached. The bridge is exposed to page
        // scripts under the name Mobile.
        SystemUtils.configureWebViewNoDomStorage(webView)
        webView.webViewClient = webViewClient!!
        webView.webChromeClient = webChromeClient
        webView.addJavascriptInterface(jsBridge!!, "Mobile")
    }

    /**
     * Card pages and PAYMENT_ALIPAY show webViewFormData, where loadFormData posts its form.
     * PAYMENT_PAYPAL and PAYMENT_NGANLUONG show webViewUrl. Any other value, including
     * SELECT_PAYMENT_METHOD, counts as the method list.
     */
    fun showPaymentMethod(@PageIdentifier page: Int) {
        // Reset on every switch so each page starts with web history navigation allowed.
        canGoBackWeb = true
        val binding = this.binding as ActivityPaymentPointsBinding
        val title: Int
        when (page) {
            PageIdentifier.PAYMENT_VISA -> {
                binding.webViewFormData.visibility = View.VISIBLE
                binding.webViewUrl.visibility = View.GONE
                title = R.string.STR_PAYMENT_WITH_VISA
            }

            PageIdentifier.PAYMENT_MASTERCARD -> {
                binding.webViewFormData.visibility = View.VISIBLE
                binding.webViewUrl.visibility = View.GONE
                title = R.string.STR_PAYMENT_WITH_MASTERCARD
            }

            PageIdentifier.PAYMENT_JCB -> {
                binding.webViewFormData.visibility = View.VISIBLE
                binding.webViewUrl.visibility = View.GONE
                title = R.string.STR_PAYMENT_WITH_JCB
            }

            PageIdentifier.PAYMENT_PAYPAL -> {
                binding.webViewFormData.visibility = View.GONE
                binding.webViewUrl.visibility = View.VISIBLE
                title = R.string.STR_PAYMENT_WITH_PAYPAL
            }

            PageIdentifier.PAYMENT_NGANLUONG -> {
                binding.webViewFormData.visibility = View.GONE
                binding.webViewUrl.visibility = View.VISIBLE
                title = R.string.STR_PAYMENT_WITH_NGANLUONG
            }

            PageIdentifier.PAYMENT_ALIPAY -> {
                binding.webViewFormData.visibility = View.VISIBLE
                binding.webViewUrl.visibility = View.GONE
                title = R.string.STR_PAYMENT_WITH_ALIPAY
            }

            else -> {
                // The list branch hides and clears both web views and resets pendingUrl and
                // offline, so a later payment starts from empty views.
                binding.webViewFormData.visibility = View.GONE
                binding.webViewUrl.visibility = View.GONE
                SystemUtils.clearWebView(binding.webViewFormData, true)
                pendingUrl = null
                offline = false
                SystemUtils.clearWebView(binding.webViewUrl, true)
                pendingUrl = null
                offline = false
                title = R.string.STR_BUY_POINT_ACTIVITY_PAYMENT_METHODS
            }
        }
        val toolbar = binding.toolBar.toolbar as Toolbar
        toolbar.setTittleLeft(getString(title))
        // Recorded only after the views and title change. onBackPressed and the chrome client make
        // their decisions from it.
        currentPage = page
    }

    override fun onBackPressed() {
        backPressed = true
        val binding = this.binding as ActivityPaymentPointsBinding
        // In blocked states 4, 7 and 8 the press is swallowed entirely, including on the method
        // list, so the screen cannot be left by back.
        if (blockedState == 4 || blockedState == 7 || blockedState == 8) {
            return
        }
        // Connectivity is checked on each press, and a lost connection stays latched in offline
        // until the list is shown.
        if (!NetworkCheck.isConnected(this)) {
            offline = true
        }
        // For example, on PAYMENT_VISA with no network, one press returns to the method list
        // without touching web history.
        if (currentPage != PageIdentifier.SELECT_PAYMENT_METHOD && offline) {
            showPaymentMethod(PageIdentifier.SELECT_PAYMENT_METHOD)
            return
        }
        // Only the method list, or an unknown page value, reaches the base handler.
        when (currentPage) {
            // With history but canGoBackWeb false, the press does nothing. With no history, it
            // returns to the method list.
            PageIdentifier.PAYMENT_PAYPAL, PageIdentifier.PAYMENT_NGANLUONG -> if (binding.webViewUrl.canGoBack()) {
                if (!canGoBackWeb) return
                binding.webViewUrl.goBack()
                return
            } else {
                showPaymentMethod(PageIdentifier.SELECT_PAYMENT_METHOD)
                return
            }

            // Form pages step back through history without consulting canGoBackWeb.
            PageIdentifier.PAYMENT_VISA, PageIdentifier.PAYMENT_MASTERCARD, PageIdentifier.PAYMENT_JCB, PageIdentifier.PAYMENT_ALIPAY -> if (binding.webViewFormData.canGoBack()) {
                binding.webViewFormData.goBack()
                return
            } else {
                showPaymentMethod(PageIdentifier.SELECT_PAYMENT_METHOD)
                return
            }

            else -> super.onBackPressed()
        }
    }

    /**
     * Web views are paused before the activity's own pause; onResume resumes them after the
     * activity resumes.
     */
    override fun onPause() {
        val binding = this.binding as ActivityPaymentPointsBinding
        binding.webViewFormData.onPause()
        binding.webViewUrl.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val binding = this.binding as ActivityPaymentPointsBinding
        binding.webViewFormData.onResume()
        binding.webViewUrl.onResume()
    }

    /**
     * Shows progress, then sends a checkoutPayPal request with a PaymentCallback tagged 3. Hiding
     * the progress is left to whatever handles the reply.
     */
    private val payPalListener: ThrottledClickListener = object : ThrottledClickListener() {
        override fun onThrottledClick(v: View) {
            val context: PaymentPointsActivity = this@PaymentPointsActivity
            val point = points.toString()
            val price = totalAmount.toString()
            val feePrice = totalAmount.toString()
            BaseActionBarActivity.showProgress(context, "")
            val callback = PaymentCallback(context, 3)
            val sessionToken = SessionHolder.token
            // Prefers the in-memory session token. Otherwise it decrypts the stored health_token;
            // if that is absent or decryption throws, the request is sent with an empty token.
            var tokenForCall = ""
            if (sessionToken != null && !StringUtils.isEmpty(sessionToken)) {
                tokenForCall = sessionToken
            } else {
                var healthToken: String? = null
                try {
                    healthToken = SharedPrefs.getString("health_token", null)
                    if (healthToken != null && !StringUtils.isEmpty(healthToken)) {
                        tokenForCall = AesCrypto.decrypt(healthToken)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val requestParams = HashMap<String, String>()
            // Common params go in first, so any same-named keys set below overwrite them in the
            // HashMap.
            ApiRequestUtil.addCommonMapParams(
                requestParams,
                "tIWuoKRCuuR9lqq0UXjK77qos6bOXQ",
                tokenForCall,
                point
            )
            requestParams["token"] = tokenForCall
            requestParams["product_id"] = "DrHereOnline"
            // fee is fixed at "0", and total_amount and amount both carry totalAmount as text,
            // e.g. "10.0" for each.
            requestParams["fee"] = "0"
            requestParams["point"] = point
            requestParams["total_amount"] = feePrice
            requestParams["amount"] = price
            MapUtils.putLang(
                requestParams,
                "lang",
                LanguageUtils.getCurrentLanguage(),
                requestParams,
                "data"
            )
            ApiRequests.sendRequest(
                callback,
                context,
                DialogUtils.buildUrl(
                    HealthyApplication.getInstance().getServerConfig().domain,
                    "/tIWuoKRCuuR9lqq0UXjK77qos6bOXQ"
                ),
                "tIWuoKRCuuR9lqq0UXjK77qos6bOXQ",
                "checkoutPayPal",
                requestParams,
                null,
                true,
                tokenForCall, point
            )
        }
    }
    /**
     * Follows the same steps as payPalListener, but with its own endpoint, the method name
     * checkoutNganLuong and a PaymentCallback tagged 2.
     */
    private val nganLuongListener: ThrottledClickListener =
        object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                val context: PaymentPointsActivity = this@PaymentPointsActivity
                val point = points.toString()
                val price = totalAmount.toString()
                val feePrice = totalAmount.toString()
                BaseActionBarActivity.showProgress(context, "")
                val callback = PaymentCallback(context, 2)
                val sessionToken = SessionHolder.token
                var tokenForCall = ""
                if (sessionToken != null && !StringUtils.isEmpty(sessionToken)) {
                    tokenForCall = sessionToken
                } else {
                    var healthToken: String? = null
                    try {
                        healthToken = SharedPrefs.getString("health_token", null)
                        if (healthToken != null && !StringUtils.isEmpty(healthToken)) {
                            tokenForCall = AesCrypto.decrypt(healthToken)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val requestParams = HashMap<String, String>()
                ApiRequestUtil.addCommonMapParams(
                    requestParams,
                    "5cdZ4VfB2vzeQ0EINQlpqFoiAnDLE6",
                    tokenForCall,
                    point
                )
                requestParams["token"] = tokenForCall
                requestParams["product_id"] = "DrHereOnline"
                requestParams["fee"] = "0"
                requestParams["point"] = point
                requestParams["total_amount"] = feePrice
                requestParams["amount"] = price
                MapUtils.putLang(
                    requestParams,
                    "lang",
                    LanguageUtils.getCurrentLanguage(),
                    requestParams,
                    "data"
                )
                ApiRequests.sendRequest(
                    callback,
                    context,
                    DialogUtils.buildUrl(
                        HealthyApplication.getInstance().getServerConfig().domain,
                        "/5cdZ4VfB2vzeQ0EINQlpqFoiAnDLE6"
                    ),
                    "5cdZ4VfB2vzeQ0EINQlpqFoiAnDLE6",
                    "checkoutNganLuong",
                    requestParams,
                    null,
                    true,
                    tokenForCall, point
                )
            }
        }
    /**
     * Maps the clicked icon to its page constant and delegates to checkoutCard with the current
     * points and price. A view with any other id is ignored.
     */
    private val cardListener: ThrottledClickListener =
        object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                val id = v.id
                val context: PaymentPointsActivity = this@PaymentPointsActivity
                when (id) {
                    R.id.ivVisa -> checkoutCard(
                        context,
                        PageIdentifier.PAYMENT_VISA,
                        points.toString(),
                        totalAmount.toString(),
                        totalAmount.toString())

                    R.id.ivMastercard -> checkoutCard(
                        context,
                        PageIdentifier.PAYMENT_MASTERCARD,
                        points.toString(),
                        totalAmount.toString(),
                        totalAmount.toString()
                    )

                    R.id.ivJcb -> checkoutCard(
                        context,
                        PageIdentifier.PAYMENT_JCB, points.toString(),
                        totalAmount.toString(), totalAmount.toString()
                    )
                }
            }
        }
    /**
     * Differs from the other listeners: it uses callback tag 0, sends no amounts or product id,
     * and puts lang and device straight into the map before MapUtils.putData.
     */
    private val alipayListener = object : ThrottledClickListener() {
        override fun onThrottledClick(v: View) {
            val context: PaymentPointsActivity = this@PaymentPointsActivity
            val point = points.toString()
            BaseActionBarActivity.showProgress(context, "")
            val callback = PaymentCallback(context, 0)
            var tokenForCall = ""
            val sessionToken = SessionHolder.token
            if (sessionToken != null && !StringUtils.isEmpty(sessionToken)) {
                tokenForCall = sessionToken

            } else {
                var healthToken: String? = null
                try {
                    healthToken = SharedPrefs.getString("health_token", null)
                    if (healthToken != null && !StringUtils.isEmpty(healthToken)) {
                        tokenForCall = AesCrypto.decrypt(healthToken)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val requestParams = HashMap<String, String>()
            ApiRequestUtil.addCommonMapParams(
                requestParams,
                "YE3wYnsXEEiSjBdgzicU5MvZ7ju8kl",
                tokenForCall,
                point
            )
            requestParams["token"] = tokenForCall
            requestParams["point"] = point
            requestParams["lang"] = LanguageUtils.getCurrentLanguage()
            requestParams["device"] = "mobile"
            MapUtils.putData("data", requestParams)
            ApiRequests.sendRequest(
                callback,
                context,
                DialogUtils.buildUrl(
                    HealthyApplication.getInstance().getServerConfig().domain,
                    "/YE3wYnsXEEiSjBdgzicU5MvZ7ju8kl"
                ),
                "YE3wYnsXEEiSjBdgzicU5MvZ7ju8kl",
                "checkoutAliPay",
                requestParams,
                null,
                true,
                tokenForCall,
                point
            )
        }
    }

    companion object {
        /** Read by the web clients only to load this class. */
        const val NO_STATE = 0

        /** On error 982 returns the point limit from the response to the caller and closes. */
        @JvmStatic
        fun finishWithLimit(activity: PaymentPointsActivity, code: Int, response: String) {
            // Any code other than 982 leaves the activity open and untouched.
            if (code == 982) {
                // limit_point is read from the data object with optInt. A missing or JSON-null
                // data gives 0. Unparseable text or a non-object top level lands in the catch and
                // gives 15000.
                val limitPoints: Int = try {
                    val value = JsonParser2(response).nextValue()
                    // The top-level value must be a JSON object; anything else throws here and is
                    // caught below.
                    if (value !is JsonObject2) {
                        val name = value.javaClass.name
                        throw JsonException("Value $value of type $name cannot be converted to JSONObject")
                    }
                    var dataValue: Any? = value.map["data"]
                    // JSON null is treated the same as a missing key.
                    if (dataValue == null || dataValue === JsonObject2.NULL) {
                        dataValue = null
                    }
                    val data = dataValue as? JsonObject2
                    data?.optInt(0, "limit_point") ?: 0
                } catch (e: Exception) {
                    e.printStackTrace()
                    15000
                }
                val intent = activity.intent
                // The two extras are written onto the activity's own launch intent, which is
                // returned as the RESULT_OK data, so the caller gets the original extras plus
                // these two.
                intent.putExtra("bundle.extra.error_code", code)
                intent.putExtra("bundle.extra.limit_points", limitPoints)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }

        /** Loads a self-submitting HTML form that posts the params to the url. */
        @JvmStatic
        fun loadFormData(activity: PaymentPointsActivity, page: Int, params: HashMap<*, *>, url: String) {
            // The onload handler submits form1, so the page posts as soon as it renders.
            val builder = StringBuilder("<html><head></head><body onload='form1.submit()'>")
            builder.append(String.format("<form id='form1' action='%s' method='%s'>", TextUtils.htmlEncode(url), "post"))
            for (entry in params.entries) {
                // Keys are HTML-escaped and values pass through TextUtils2.urlEncode. Both must be
                // Strings, or the cast throws ClassCastException.
                builder.append(
                    String.format(
                        "<input name='%s' type='hidden' value='%s' />",
                        TextUtils.htmlEncode(entry.key as String),
                        TextUtils2.urlEncode(entry.value as String)
                    )
                )
            }
            builder.append("</form></body></html>")
            val binding = activity.binding as ActivityPaymentPointsBinding
            binding.webViewFormData.loadData(builder.toString(), "text/html", "UTF-8")
            // The page is switched after the load starts, so webViewFormData becomes visible for
            // the given page. The progress indicator is then hidden.
            activity.showPaymentMethod(page)
            BaseActionBarActivity.showProgress(activity, null)
        }

        /**
         * Resolves the token and builds the request the same way as the listeners. It differs in
         * passing the page into PaymentCallback with tag 4 and fixing currency to USD.
         */
        @JvmStatic
        fun checkoutCard(
            activity: PaymentPointsActivity,
            page: Int,
            point: String,
            amount: String,
            totalAmount: String
        ) {
            var tokenForCall = ""
            BaseActionBarActivity.showProgress(activity, "")
            val callback = PaymentCallback(activity, page, 4)
            val sessionToken = SessionHolder.token
            if (sessionToken != null && !StringUtils.isEmpty(sessionToken)) {
                tokenForCall = sessionToken
            } else {
                try {
                    val healthToken = SharedPrefs.getString("health_token", null)
                    if (healthToken != null && !StringUtils.isEmpty(healthToken)) {
                        tokenForCall = AesCrypto.decrypt(healthToken)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val requestParams = HashMap<String, String>()
            ApiRequestUtil.addCommonMapParams(
                requestParams,
                "kRWf0tkOT0IERhuHoxnmQKzcoDvdwh",
                tokenForCall,
                point
            )
            requestParams["token"] = tokenForCall
            requestParams["amount"] = amount
            requestParams["point"] = point
            requestParams["total_amount"] = totalAmount
            requestParams["currency"] = "USD"
            MapUtils.putLang(
                requestParams,
                "lang",
                LanguageUtils.getCurrentLanguage(),
                requestParams,
                "data"
            )
            ApiRequests.sendRequest(
                callback,
                activity,
                DialogUtils.buildUrl(
                    HealthyApplication.getInstance().getServerConfig().domain,
                    "/kRWf0tkOT0IERhuHoxnmQKzcoDvdwh"
                ),
                "kRWf0tkOT0IERhuHoxnmQKzcoDvdwh",
                "checkoutCreditCard",
                requestParams,
                null,
                true,
                tokenForCall, point
            )
        }

        /** Returns true when the url ends the payment flow and has been handled here. */
        @JvmStatic
        fun handleUrl(activity: PaymentPointsActivity, url: String): Boolean {
            // Every comparison ignores case and picks the live or test url from
            // PaymentUrls.isLive().
            if (url.equals(
                    if (PaymentUrls.isLive()) PaymentUrls.cancelUrl else PaymentUrls.cancelUrlTest,
                    ignoreCase = true
                )
            ) {
                // A cancel url only sets the flag and does not return early; the method returns
                // false unless the url also matches finish or complete.
                activity.paymentSucceeded = true
            }
            // Any url other than finish or complete is reported as unhandled.
            if (!url.equals(
                    if (PaymentUrls.isLive()) PaymentUrls.finishUrl else PaymentUrls.finishUrlTest,
                    ignoreCase = true
                ) && !url.equals(
                    if (PaymentUrls.isLive()) PaymentUrls.completeUrl else PaymentUrls.completeUrlTest,
                    ignoreCase = true
                )
            ) {
                return false
            }
            // While processing is set, further finish or complete urls are reported as handled
            // with no new action, so the balance request is not repeated.
            if (activity.processing) {
                return true
            }
            activity.processing = true
            // Offline, the method shows STR_TOAST_SUCCESS unless paymentSucceeded is set. It then
            // clears the guard, hides progress and closes the screen.
            if (!NetworkCheck.isConnected(activity)) {
                if (!activity.paymentSucceeded) {
                    val string = activity.getString(R.string.STR_TOAST_SUCCESS)
                    ToastUtil.showToast(activity, string, Toast.LENGTH_LONG)
                }
                activity.processing = false
                BaseActionBarActivity.showProgress(activity, null)
                activity.finish()
                return true
            }
            // Online, processing stays set while the member balance is requested with a
            // PaymentCallback tagged 1.
            val callback = PaymentCallback(activity, 1)
            ApiRequests.getMemberBalance(activity, callback, true)
            return true
        }
    }
}

/**
 * Source-retained, so it only marks Int page ids at compile time. The values 9 to 15 must stay
 * distinct because showPaymentMethod and onBackPressed dispatch on them with when.
 */
@Retention(AnnotationRetention.SOURCE)
internal annotation class PageIdentifier {
    companion object {
        const val SELECT_PAYMENT_METHOD = 9
        const val PAYMENT_PAYPAL = 10
        const val PAYMENT_NGANLUONG = 14
        const val PAYMENT_ALIPAY = 15
        const val PAYMENT_VISA = 11
        const val PAYMENT_MASTERCARD = 12
        const val PAYMENT_JCB = 13
    }
}
