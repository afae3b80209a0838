/*
 * Reports the outcome of saving an image through a FileDownloader listener by showing a toast
 * through ToastUtil. On success the message is STR_IMAGE_SAVED_TO_ALBUM and on error it is
 * STR_ERROR. Both use the activity's application context for the toast and its resources for the
 * text. The saved file's URI is only checked for null and is not used otherwise.
 */
package com.gardatix.dho.mbr.chat;

import android.content.Context;
import android.net.Uri;

import com.gardatix.dho.mbr.R;

import unnamed.FileDownloader;
import unnamed.Intrinsics;
import unnamed.ToastUtil;

public final class ImageSaveCallback implements FileDownloader.Listener {
    public final BaseChatActivity activity;

    public ImageSaveCallback(BaseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFileReady(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        ToastUtil toastUtil = ToastUtil.INSTANCE;
        BaseChatActivity baseChatActivity = this.activity;
        Context applicationContext = baseChatActivity.getApplicationContext();
        String string = baseChatActivity.getResources().getString(R.string.STR_IMAGE_SAVED_TO_ALBUM);
        ToastUtil.showMessageToast(toastUtil, applicationContext, string);
    }

    @Override
    public final void onError() {
        ToastUtil toastUtil = ToastUtil.INSTANCE;
        BaseChatActivity baseChatActivity = this.activity;
        Context applicationContext = baseChatActivity.getApplicationContext();
        String string = baseChatActivity.getResources().getString(R.string.STR_ERROR);
        ToastUtil.showMessageToast(toastUtil, applicationContext, string);
    }
}
