/*
 * Wraps an ActivityResultLauncher that is registered with the host activity as soon as the helper
 * is built, with ForwardingCallback given this helper. Because of that, the helper must be created
 * before the activity reaches STARTED, or AndroidX throws. The activity, requestCode and
 * resultCallback fields are not set by the constructor and must be filled in by the caller.
 */
package com.gardatix.dho.mbr.activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import unnamed.ForwardingCallback;

/**
 * <p>
 * 统一封装 ActivityResultLauncher。
 * </p>
 */
public final class ActivityResultHelper<I, O> {

    // ------------- fields -------------
    public final ActivityResultLauncher<I> launcher;
    public BaseActionBarActivity activity;
    /**
     * -1 marks that no request code has been assigned yet.
     */
    public int requestCode = -1;
    public ResultCallback resultCallback;
    public PermissionCallback permissionCallback;

    /**
     * @param activity 注册的宿主 Activity
     * @param contract Activity Result 契约
     */
    public ActivityResultHelper(@NonNull BaseActionBarActivity activity, @NonNull ActivityResultContract<I, O> contract) {
        this.launcher = activity.registerForActivityResult(contract, new ForwardingCallback(this, 1)::onActivityResult);
    }

    /**
     * 结果回调。
     */
    public interface ResultCallback {
        void onResult(int requestCode, ActivityResult activityResult);
    }

    /**
     * Interface for handling runtime permission results.
     */
    public interface PermissionCallback {
        void onPermissionResult(int requestCode, String[] permissions);
    }
}
