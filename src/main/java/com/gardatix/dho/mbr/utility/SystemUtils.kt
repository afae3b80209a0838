/*
 * Groups stateless helpers reached through the SystemUtils singleton. The WebView helpers cover
 * clearing, back-stack navigation by URL fragment, attaching a listener, and two settings profiles
 * that differ only in DOM storage. The other helpers format durations, read version, device,
 * locale and SIM data, show and hide the soft keyboard through the window insets controller, check
 * heap headroom, apply secure-screen window policy and detach view trees. Several read data
 * through the HealthyApplication singleton, so it must exist before they are called.
 */
package com.gardatix.dho.mbr.utility

import android.annotation.SuppressLint
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.http.SslError
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.EditText
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import java.util.Locale
import java.util.concurrent.TimeUnit
import unnamed.KeyguardHelper
import unnamed.PlatformUtils
import unnamed.StringUtils
import unnamed.ToastUtil
import unnamed.WindowSecurityHelper

object SystemUtils {
    /**
     * WebView 클리어
     *
     * @param wv 클리어 대상 WebView
     * @param clearHistory 클리어 후 빈 페이지(about:blank) 로딩 여부
     */
    @JvmStatic
    fun clearWebView(wv: WebView, clearHistory: Boolean) {
        // clearCache(true) also deletes disk files, and the WebView cache is per application, so
        // other WebViews lose their cache too. removeAllCookies empties the process-wide cookie
        // store asynchronously.
        wv.clearCache(true)
        wv.clearFormData()
        wv.clearHistory()
        wv.clearSslPreferences()
        wv.clearDisappearingChildren()
        wv.clearFocus()
        wv.clearMatches()
        CookieManager.getInstance().removeAllCookies(null)
        // The blank page is loaded only when clearHistory is true; the history itself has already
        // been cleared above in every case.
        if (clearHistory)

        wv.loadUrl("about:blank")
    }

    /**
     * 주어진 정각시간을 문자열로 변경하여 반환
     *
     * @param milliseconds 정각시간(millisecond)
     * @return 형식화된 문자열
     */
    @JvmStatic
    fun formatDuration(milliseconds: Long): String {
        // Minutes and seconds are remainders after the larger unit is removed, but hours are not
        // wrapped at 24. For example, 3,725,000 ms gives 1 hour, 62 minus 60 = 2 minutes and 3725
        // minus 3720 = 5 seconds, so "01:02:05". 90,000,000 ms gives "25:00:00".
        return String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(milliseconds),
            TimeUnit.MILLISECONDS.toMinutes(milliseconds)
                    - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(milliseconds)
            ),
            TimeUnit.MILLISECONDS.toSeconds(milliseconds)
                    - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(milliseconds)
            )
        )
    }

    /**
     * run-time gc
     */
    @JvmStatic
    fun runGc() {
        // Finalizers run first so that objects they release can be reclaimed by the collections
        // that follow. Both gc calls are only requests, which the runtime may ignore.
        System.runFinalization()

        Runtime.getRuntime().gc()

        System.gc()
    }

    /**
     * 버전코드
     * @param defaultVersion 패키지 정보를 찾을 수 없는 경우 반환할 값
     * @return 버전코드
     */
    @JvmStatic
    fun getVersionCode(defaultVersion: Int): Long {
        try {
            // getLongVersionCode also folds in the major version code where the platform has one.
            // If the package lookup fails, the default is widened to Long and returned.
            val pInfo = HealthyApplication.getInstance().packageManager.getPackageInfo(HealthyApplication.getInstance().packageName, 0)
            return PackageInfoCompat.getLongVersionCode(pInfo)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return defaultVersion.toLong()
    }

    /**
     * 버전명
     * @return 버전명
     */
    @JvmStatic
    val versionName: String
        get() {
            try {
                val pInfo = HealthyApplication.getInstance().packageManager.getPackageInfo(HealthyApplication.getInstance().packageName, 0)

                // A missing version name and a failed lookup both yield an empty string rather
                // than null.
                return pInfo.versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return ""
        }

    @JvmStatic
    fun getDeviceName(context: Context): String {
        // A null or blank user-set device name falls back to the manufacturer.
        var deviceName = Settings.System.getString(context.contentResolver, "device_name")
        if (deviceName == null || StringUtils.isBlank(deviceName))
            deviceName = android.os.Build.MANUFACTURER

        return deviceName
    }

    /**
     * 주어진 리소스를 이용하여 현재의 Locale 정보를 반환한다.
     *
     * @param resource 리소스
     * @return Locale 정보
     */
    @JvmStatic
    fun getCurrentLocale(resource: Resources): Locale {
        // From API 24 the configuration holds a locale list, and PlatformUtils.firstLocale picks
        // from it. Older versions read the single deprecated locale field.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            PlatformUtils.firstLocale(resource.configuration.locales)
        else
            resource.configuration.locale
    }

    @JvmStatic
    fun getSimCountryIso2(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The country code is returned exactly as TelephonyManager reports it, with no fallback.
        return tm.simCountryIso
    }


    /**
     * WebView의 백계열 라우팅 수행 함수
     *
     * @param wv 라우팅 대상 WebView
     * @param goBackUri 라우팅 URI
     * @return 라우팅 수행 여부
     */
    @JvmStatic
    fun goBackToUrl(wv: WebView, goBackUri: String?): Boolean {
        val bfList = wv.copyBackForwardList()
        val count = bfList.size

        if (count > 0) {
            // With no target URI, it moves zero steps, staying on the current entry, and still
            // reports true.
            if (goBackUri == null || StringUtils.isBlank(goBackUri)) {
                wv.goBackOrForward(0)
                return true
            }

            val currentPosition = bfList.currentIndex
            // Scans from the newest entry to the oldest, so the most recent URL containing
            // goBackUri wins. The step count is relative to the current index: with five entries,
            // current index 4 and a match at index 1, it moves -3, three steps back. An empty
            // history or no match returns false.
            var i = count - 1
            while (i >= 0) {

                val item = bfList.getItemAtIndex(i)
                val nextUrl = item.url

                if (StringUtils.contains(nextUrl, goBackUri)) {
                    wv.goBackOrForward(i - currentPosition)
                    return true
                }
                i--
            }
        }

        return false
    }

    interface WebViewListener {
        fun onPageReady()
        fun onError(error: Int)
        fun shouldOverrideUrl(url: String): Boolean
    }

    /**
     * WebView의 콜백함수등 설정에 필요한 리스너 등록
     */
    @JvmStatic
    fun setWebViewListener(wv: WebView, listener: WebViewListener?) {
        // Both clients are replaced, so any clients set earlier on this WebView are discarded.
        wv.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                super.onProgressChanged(view, progress)

                // onPageReady fires on every progress update at or above 50 and again from
                // onPageFinished, so listeners must tolerate repeated calls.
                if (null != listener && progress >= 50)
                    listener.onPageReady()
            }
        }

        wv.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                if (null != listener)
                    listener.onPageReady()
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, er: SslError) {
                // The base WebViewClient cancels the load on an SSL error, and the listener
                // receives only the primary error code.
                super.onReceivedSslError(view, handler, er)

                if (null != listener)
                    listener.onError(er.primaryError)
            }

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // WebView calls this string-based overload below API 24. A listener decides by
                // URL; without one, default handling applies.
                return if (null != listener)
                    listener.shouldOverrideUrl(url)
                else
                    super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && null != listener) {
                    listener.shouldOverrideUrl(request.url.toString())
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }

        }

    }

    /**
     * WebView의 보안과 관련된 설정 일부를 사용하지 않도록 설정
     *
     * @param wv WebView 객체
     */

    @SuppressLint("SetJavaScriptEnabled")
    @JvmStatic
    fun configureWebView(wv: WebView) {

        wv.isVerticalScrollBarEnabled = false         // 수직 스크롤 슬라이더 비활성화
        wv.isHorizontalScrollBarEnabled = false       // 수평 스크롤 슬라이더 비활성화

        val ws = wv.settings

        // A fixed user agent string replaces the WebView's own, so every device reports the same
        // agent.
        ws.userAgentString = "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/43.0.2357.65 Mobile Safari/537.36"

        ws.pluginState = WebSettings.PluginState.ON                // 플러그인 이용을 허용
        ws.setSupportMultipleWindows(false)                                               // 여러개의 윈도우를 사용할 수 없음.
        ws.loadWithOverviewMode = true
        ws.builtInZoomControls = true
        ws.displayZoomControls = false
        ws.setSupportZoom(true)                                                           // 줌 지원
        ws.useWideViewPort = true
        ws.javaScriptEnabled = true                                                       // 자바 스크립트 사용을 허용
        ws.javaScriptCanOpenWindowsAutomatically = false                         // 자바 스크립트를 이용한 새로운 창 열기 방지
        // This profile and configureWebViewNoDomStorage are identical except for DOM storage,
        // which is on here. Keep the two in step when changing either.
        ws.domStorageEnabled = true     // DOM 스토리지 API 사용 허용
        ws.allowUniversalAccessFromFileURLs = false

        ws.cacheMode = WebSettings.LOAD_NO_CACHE            // 로딩 시 캐시 이용 방법에 대한 설정. 캐시 이용안함.
        ws.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Allow thirdparty cookies...
        CookieManager.getInstance().setAcceptThirdPartyCookies(wv, true)
        // Accepting cookies is a process-wide CookieManager setting, unlike the third-party flag
        // above, which applies only to this WebView.
        CookieManager.getInstance().setAcceptCookie(true)
    }

    /**
     * WebView의 보안과 관련된 설정 일부를 사용하지 않도록 설정
     *
     * @param wv WebView 객체
     */

    @SuppressLint("SetJavaScriptEnabled")
    @JvmStatic
    fun configureWebViewNoDomStorage(wv: WebView) {

        wv.isVerticalScrollBarEnabled = false         // 수직 스크롤 슬라이더 비활성화
        wv.isHorizontalScrollBarEnabled = false       // 수평 스크롤 슬라이더 비활성화

        val ws = wv.settings

        ws.userAgentString = "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/43.0.2357.65 Mobile Safari/537.36"

        ws.pluginState = WebSettings.PluginState.ON                // 플러그인 이용을 허용
        ws.setSupportMultipleWindows(false)                                               // 여러개의 윈도우를 사용할 수 없음.
        ws.loadWithOverviewMode = true
        ws.builtInZoomControls = true
        ws.displayZoomControls = false
        ws.setSupportZoom(true)                                                           // 줌 지원
        ws.useWideViewPort = true
        ws.javaScriptEnabled = true                                                       // 자바 스크립트 사용을 허용
        ws.javaScriptCanOpenWindowsAutomatically = false                         // 자바 스크립트를 이용한 새로운 창 열기 방지
        // This is the only difference from configureWebView; pages that rely on localStorage or
        // sessionStorage keep no data here.
        ws.domStorageEnabled = false     // DOM 스토리지 API 사용 안함
        ws.allowUniversalAccessFromFileURLs = false

        ws.cacheMode = WebSettings.LOAD_NO_CACHE            // 로딩 시 캐시 이용 방법에 대한 설정. 캐시 이용안함.
        ws.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Allow thirdparty cookies...
        CookieManager.getInstance().setAcceptThirdPartyCookies(wv, true)
        CookieManager.getInstance().setAcceptCookie(true)
    }

    /**
     * 액티비티의 화면에 키패드를 표시
     *
     * @param activity 부모 엑티비티
     * @param editView 포커스를 얻을 에디트뷰
     */
    @JvmStatic
    fun showKeyboard(activity: Activity, editView: EditText) {

        val window = activity.window

        val insetsController = WindowCompat.getInsetsController(window, editView)
        insetsController.show(WindowInsetsCompat.Type.ime())

        editView.requestFocus()
        // The caret is placed after the last character, so typing appends to the existing text.
        editView.setSelection(editView.text.length)
    }

    /**
     * 액티비티의 화면에 키패드를 숨김
     *
     * @param activity 부모 액티비티
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // When no view has focus, a new unattached View stands in so that hideKeyboardFrom still
        // has a view to give the insets controller.
        val view = activity.currentFocus ?: View(activity)
        hideKeyboardFrom(activity, view)
    }

    /**
     * 액티비티의 화면에 키패드를 숨김
     *
     * @param activity 부모 액티비티
     */
    @JvmStatic
    fun hideKeyboardFrom(activity: Activity?, view: View) {
        // A null activity makes this a no-op.
        if (null == activity)
            return

        view.clearFocus()
        val window = activity.window

        val insetsController = WindowCompat.getInsetsController(window, view)
        insetsController.hide(WindowInsetsCompat.Type.ime())
    }

    /**
     * 주어진 액티비티 객체가 종료 중이거나 파괴되지 않은 상태인지 여부 반환
     *
     * @param activity 대상 액티비티
     * @return 유효한 상태인 경우 true, null 이거나 종료 중 또는 파괴상태인 경우 false.
     */
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    @JvmStatic
    val isAndroid12OrLater: Boolean
        get() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S

    /**
     * P is API 28, the same bound that isAtMostApi28Compat writes as a literal.
     */
    @JvmStatic
    val isAtMostApi28: Boolean
        get() = android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P

    /** Same semantics as isAtMostApi28 */
    @JvmStatic
    fun isAtMostApi28Compat(): Boolean {
        return android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P
    }

    @JvmStatic
    fun hasEnoughMemory(): Boolean {
        val runtime = Runtime.getRuntime()

        // availableMem actually holds used heap (allocated minus free) in MiB. The check passes
        // when the heap limit leaves at least 50 MiB above current use. With a 256 MiB limit and
        // 210 MiB used, 46 MiB remain, so a toast is shown and false is returned.
        val availableMem = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
        val maxMem = runtime.maxMemory() / 1048576L

        val checkResult = maxMem - availableMem >= 50

        if (!checkResult) {
            val context = HealthyApplication.getInstance().applicationContext
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, context, context.getString(R.string.STR_TOAST_MESSAGE_NOT_ENOUGH_MEMORY))
        }

        return checkResult
    }

    /**
     * Whether a finished voice clip may be attached and sent: the same heap check as
     * hasEnoughMemory, which shows the not-enough-memory toast when it fails.
     */
    @JvmStatic
    fun canSendRecord(): Boolean = hasEnoughMemory()

    @JvmStatic
    fun setupSecureScreen(actionBarActivity: BaseActionBarActivity) {

        val window = actionBarActivity.window

        // From API 27 the window and keyguard handling is delegated to the helpers. Older versions
        // only add the keep-screen-on and allow-lock-while-screen-on flags.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {

            WindowSecurityHelper.applyFlagSecure(actionBarActivity)

            WindowSecurityHelper.applyRecentsProtection(actionBarActivity)

            val keyguardManager = actionBarActivity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

            KeyguardHelper.applyKeyguardPolicy(keyguardManager, actionBarActivity)

        } else {

            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)

        }
    }

    /** Clears a View hierarchy: detaches background drawable callbacks and removes child views. */
    @JvmStatic
    fun releaseViewTree(view: View?) {
        if (view == null) return
        if (view.background != null) {
            // Clearing the callback drops the drawable's reference back to this view.
            view.background.callback = null
        }

        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        if (view is ViewGroup && view !is AdapterView<*>) {
            val group = view
            for (i in 0..<group.childCount) {
                // Children are released depth-first while they are still reachable through
                // getChildAt, before the group removes them.
                releaseViewTree(group.getChildAt(i))
            }
            group.removeAllViews()
        }
    }
}
