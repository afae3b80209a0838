/*
 * Shares a downloaded chat file once FileDownloader reports its URI. It builds an ACTION_SEND
 * intent that puts the URI in EXTRA_STREAM and sets the type from MimeType2 for the message's
 * mimeType value, then opens the system chooser with no title. An error ends the process silently.
 */
package com.gardatix.dho.mbr.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.ChatMessage;
import unnamed.Intrinsics;
import unnamed.FileDownloader;
import unnamed.MimeType2;

public final class ImageShareCallback implements FileDownloader.Listener {
    public final ChatMessage message;
    public final BaseChatActivity activity;

    public ImageShareCallback(ChatMessage message, BaseChatActivity activity) {
        this.message = message;
        this.activity = activity;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onFileReady(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        MimeType2 type = MimeType2.of(this.message.mimeType);
        Context context = this.activity.getActivityInstance();
        // The intent type is the text form of the MimeType2 value found for this message.
        String mimeType = String.valueOf(type);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setType(mimeType);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
