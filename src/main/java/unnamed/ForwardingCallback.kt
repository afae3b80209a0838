/*
 * One object implements many unrelated callback interfaces. Each method casts target to the class
 * that interface needs and forwards the call. Where one interface serves several targets, the type
 * code picks the class, so callers must pair target and type: a mismatch fails with
 * ClassCastException only when the callback fires. The two fields are the only state, and no call
 * order is required.
 */
package unnamed

import android.animation.Animator
import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarovex.freeppsdk.FreeppSDK
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.google.android.material.animation.AnimatableView
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.HttpRequest
import com.google.api.client.http.HttpRequestInitializer
import com.gardatix.dho.mbr.activity.ActivityResultHelper
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.activity.EditProfileActivity
import com.gardatix.dho.mbr.activity.ListCouponActivity
import com.gardatix.dho.mbr.fragment.LifeCareFragment
import com.gardatix.dho.mbr.lifecare.CaringListActivity
import com.gardatix.dho.mbr.lifecare.InputMeasureActivity
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CEditText

class ForwardingCallback(@JvmField val target: Any?, val type: Int) : ActivityResultCallback<Any?>, OnCompleteListener<Any?>,
    SwipeRefreshLayout.OnRefreshListener, UriCallback, LoadResult.ResponseListener<Any?>,
    OnSuccessListener<Any?>, HttpRequestInitializer, DatePickerDialog.OnDateSetListener,
    CEditText.TouchListener, OnApplyWindowInsetsListener, AnimatableView.Listener {

    /**
     * The name argument is ignored; only target and type are kept.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(target: Any?, name: String?, type: Int) : this(target, type)

    override fun onActivityResult(result: Any?) {
        // Type 0 hands a picked Uri to the activity's uriCallback. Any other type treats target as
        // an ActivityResultHelper. A null Uri or a missing callback drops the result silently.
        when (type) {
            0 -> {
                val activity = target as BaseActionBarActivity
                val uri = result as Uri?
                if (uri != null) {
                    val uriCallback = activity.uriCallback
                    if (uriCallback != null) {
                        uriCallback.onUriReceived(uri)
                    }
                }
            }
            else -> {
                val helper = target as ActivityResultHelper<*, *>
                // An ActivityResult goes to resultCallback with the helper's requestCode. A Map is
                // a permission result, and only its keys, the permission names, are passed on, so
                // the granted flags are discarded.
                if (result is ActivityResult) {
                    val resultCallback = helper.resultCallback
                    if (resultCallback != null) {
                        resultCallback.onResult(helper.requestCode, result)
                    }
                } else if (result is Map<*, *>) {
                    val permissionCallback = helper.permissionCallback
                    if (permissionCallback != null) {
                        @Suppress("UNCHECKED_CAST")
                        val permissions = (result as Map<String, *>).keys.toTypedArray()
                        permissionCallback.onPermissionResult(helper.requestCode, permissions)
                    }
                }
            }
        }
    }

    /**
     * Restarts the target animator each time the animated view reports that its animation has
     * ended.
     */
    override fun onAnimationEnd() {
        (target as Animator).start()
    }

    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        val activity = target as Activity
        val imeInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime())
        val navigationInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
        val systemInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
        // Requested orientation 0 is SCREEN_ORIENTATION_LANDSCAPE; every other value, unspecified
        // included, is treated as portrait.
        val isLandscape = activity.requestedOrientation == 0
        // Top padding keeps content clear of the top system-bar inset.
        view.setPadding(0, systemInsets.top, 0, 0)
        var bottom = imeInsets.bottom
        var right = navigationInsets.right
        // right becomes the larger of keyboard right and navigation right, and bottom the larger
        // of keyboard bottom and navigation bottom. With the keyboard at 800 and navigation bottom
        // 120, the portrait bottom margin is 800; with the keyboard hidden it is 120.
        if (imeInsets.right >= right) {
            right = imeInsets.right
        }
        val navigationBottom = navigationInsets.bottom
        if (bottom < navigationBottom) {
            bottom = navigationBottom
        }
        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.topMargin = 0
        marginLayoutParams.setMarginStart(0)
        // Landscape uses only the end margin and portrait only the bottom margin. The insets are
        // returned unconsumed, so other listeners still see them.
        marginLayoutParams.setMarginEnd(if (isLandscape) right else 0)
        marginLayoutParams.bottomMargin = if (isLandscape) 0 else bottom
        view.layoutParams = marginLayoutParams
        return windowInsetsCompat
    }

    override fun onComplete(task: Task<Any?>) {
        val token: String?
        if (!task.isSuccessful) {
            FreePPHelper.Instance.getInstance()
            token = SharedPrefs.getString("pref.key.fcm.token", "")
        } else {
            FreePPHelper.Instance.getInstance()
            SharedPrefs.putString("pref.key.fcm.token", task.result as String?)
            token = task.result as String?
        }
        if (token != null) {
            FreeppSDK.getInstance().setGcmRegID(token)
        }
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Type 8 hands the picked date to the screen's listener.
        (target as DatePickerHelper.DateSetListener).onDateSet(year, monthOfYear, dayOfMonth)
    }

    override fun onUriReceived(uri: Uri) {
        when (type) {
            // Both branches open a crop dialog only when SystemUtils reports enough memory;
            // otherwise the Uri is dropped. Type 10 passes 2 with an AvatarUploadCallback for the
            // profile screen. Any other type passes 3 with a MeasureFileCallback for the
            // measurement screen.
            10 -> {
                val editProfileActivity = target as EditProfileActivity
                if (SystemUtils.hasEnoughMemory()) {
                    CropImageDialog(editProfileActivity, uri, 2, AvatarUploadCallback(editProfileActivity)).show()
                }
            }
            else -> {
                val inputMeasureActivity = target as InputMeasureActivity
                if (SystemUtils.hasEnoughMemory()) {
                    CropImageDialog(inputMeasureActivity.getActivityInstance(), uri, 3, MeasureFileCallback(inputMeasureActivity)).show()
                }
            }
        }
    }

    override fun onRefresh() {
        // Each screen starts a load only if one is not already running, but its refresh indicator
        // is stopped either way, so a pull during a load gets no second request. Type 4 is the
        // caring list, 21 the life-care fragment, and anything else the coupon list.
        when (type) {
            4 -> {
                val caringListActivity = target as CaringListActivity
                if (!caringListActivity.isRefreshing) {
                    caringListActivity.loadCaringList()
                }
                caringListActivity.stopRefreshing()
            }
            21 -> {
                val lifeCareFragment = target as LifeCareFragment
                if (!lifeCareFragment.isFetching) {
                    lifeCareFragment.fetchLifeCareServices()
                }
                lifeCareFragment.stopRefreshing()
            }
            else -> {
                val listCouponActivity = target as ListCouponActivity
                if (!listCouponActivity.isLoading) {
                    listCouponActivity.loadCouponList()
                }
                listCouponActivity.onRefreshDone()
            }
        }
    }

    override fun initialize(httpRequest: HttpRequest) {
        (target as GoogleAccountCredential).initialize(httpRequest)
        // The credential sets up the request first. Both timeouts are then set to 95000 ms, which
        // is 95 seconds.
        httpRequest.setConnectTimeout(95000)
        httpRequest.setReadTimeout(95000)
    }

    override fun onResponse(response: Any?) {
        // Type 11 dismisses the NetworkRequests dialogs and passes the JSON object to onSuccess2.
        // Type 24 dismisses the ApiRequests dialogs and passes the JSON text to onFailure. Any
        // other type treats the response as a raw String body. In every case the dialogs close
        // before the callback runs.
        when (type) {
            11 -> {
                val loadCallback = target as LoadCallback
                val json = response as JsonObject2
                json.toString()
                NetworkRequests.dismissDialogs()
                loadCallback.onSuccess2(json)
            }
            24 -> {
                val errorCallback = target as ErrorCallback2
                val error = response as JsonObject2
                error.toString()
                ApiRequests.dismissDialogs()
                errorCallback.onFailure(error.toString())
            }
            else -> {
                val disclaimerCallback = target as DisclaimerCallback
                val body = response as String
                ApiRequests.dismissDialogs()
                disclaimerCallback.onFailure(body)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // Every type hands the result to the target one-argument function.
        @Suppress("UNCHECKED_CAST")
        (target as ResultFunction<Any?, Any?>).invoke(result)
    }
}
