/*
 * Provides the shared lifecycle, dialogs, result launching and permission routing for screens.
 * onCreate builds a throttled click listener that forwards to onClick. onCreateView takes its root
 * from the subclass's createBinding. onViewCreated records the host activity and then calls
 * loadMemberId, setupListeners and onViewReady. Activity results go through the host's
 * activityLauncher, with this fragment registered as the callback, and onResult relays them to
 * handleActivityResult.
 */
package com.gardatix.dho.mbr.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.activity.ActivityResultHelper
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.activity.MainActivity
import unnamed.LoadingDialog
import unnamed.PermissionCallback
import unnamed.PermissionUtils
import unnamed.ThrottledClickListener

abstract class BaseFragment : Fragment(), ActivityResultHelper.ResultCallback,
    ActivityResultHelper.PermissionCallback {
    /**
     * Assigned in onCreate, so reading it earlier throws.
     */
    lateinit var clickListener: ThrottledClickListener
    @JvmField var permissionCallback: BaseFragment? = null
    @JvmField var loadingDialog: LoadingDialog? = null
    @JvmField var progressDialog: LoadingDialog? = null
    
    /**
     * binding is set in onCreateView and baseActivity in onViewCreated; reading either
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewBinding
    lateinit var baseActivity: BaseActionBarActivity

    /** The same activity as baseActivity, under the name some callers use. */
    fun getHostActivity(): BaseActionBarActivity = baseActivity

    abstract fun createBinding(parent: ViewGroup?): ViewBinding
    abstract fun setupListeners()

    open fun loadMemberId() {}

    open fun onViewReady() {}

    /**
     * Being final, subclasses cannot skip creating the listener; they customise through
     * loadMemberId, setupListeners and onViewReady instead.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clickListener = object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                this@BaseFragment.onClick(view)
            }
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(container)
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before setupListeners, because subclasses and the dialog helpers rely on
        // baseActivity; a host that is not a BaseActionBarActivity throws ClassCastException
        // here.
        baseActivity = requireActivity() as BaseActionBarActivity
        loadMemberId()
        setupListeners()
        onViewReady()
    }

    open fun onClick(view: View) {
        // Override to handle clicks
    }

    /**
     * A non-null message shows the dialog, or only swaps its text if it is already showing; null
     * dismisses it and drops the instance. For example, "Loading" then "Saving" keeps one dialog
     * and changes its text, and a later null closes it. Exceptions are printed, not rethrown.
     */
    fun setLoading(message: String?) {
        try {
            if (message != null) {
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog!!.setMessage(message)
                    return
                }
                
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(baseActivity)
                }
                
                loadingDialog!!.apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    setMessage(message)
                    show()
                }
            } else {
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog!!.dismiss()
                    loadingDialog = null
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /** setLoading under the name DoctorRequestCallback uses. */
    fun dismissLoading(message: String?) = setLoading(message)

    /**
     * Follows the same rules as setLoading but uses its own field, so both dialogs can be
     * visible at once.
     */
    fun showProgressDialog(message: String?) {
        try {
            if (message != null) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.setMessage(message)
                    return
                }
                
                if (progressDialog == null) {
                    progressDialog = LoadingDialog(baseActivity)
                }
                
                progressDialog!!.apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    setMessage(message)
                    show()
                }
            } else {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                    progressDialog = null
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    
    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Fails early if the host activity has not been attached yet
        baseActivity
    }

    final override fun onResult(requestCode: Int, result: ActivityResult) {
        // Fails early if the host activity has not been attached yet
        baseActivity
        // Unpacks ActivityResult so subclasses handle the three-argument form.
        handleActivityResult(requestCode, result.resultCode, result.data)
    }
    
    /**
     * With a MainActivity host, shared application state is reset before every start.
     */
    final override fun startActivity(intent: Intent, options: Bundle?) {
        if (activity is MainActivity) {
            HealthyApplication.holder.resetState()
            HealthyApplication.setFirstMrsCaringShown(false)
        }
        super.startActivity(intent, options)
    }
    
    fun launchForResult(intent: Intent, requestCode: Int) {
        if (baseActivity is MainActivity) {
            HealthyApplication.holder.resetState()
            HealthyApplication.setFirstMrsCaringShown(false)
        }
        // The request code travels both as an intent extra and on the helper.
        intent.putExtra("bundle.extra.request_code", requestCode)
        
        // The helper belongs to the activity, so each launch overwrites the requestCode and
        // callback left by the previous one.
        baseActivity.activityLauncher.apply {
            this.requestCode = requestCode
            resultCallback = this@BaseFragment
            launcher.launch(intent)
        }
    }
    
    /**
     * Does nothing unless permissionCallback is set; otherwise it re-checks the permissions and
     * calls onPermissionsResult if they are held, or onPermissionDenied if not.
     */
    final override fun onPermissionResult(requestCode: Int, permissions: Array<String>) {
        if (permissionCallback != null) {
            if (PermissionUtils.hasPermissions(requireContext(), permissions)) {
                (permissionCallback as PermissionCallback?)!!.onPermissionsResult(requestCode, permissions)
            } else {
                (permissionCallback as PermissionCallback?)!!.onPermissionDenied(requestCode)
            }
        }
    }
}
