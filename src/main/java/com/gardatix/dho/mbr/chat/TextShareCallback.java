package com.gardatix.dho.mbr.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.ChatMessage;
import unnamed.FileDownloader;
import unnamed.FormatUtils;
import unnamed.Intrinsics;
import unnamed.StringUtils;

public final class TextShareCallback implements FileDownloader.Listener {
    public final BaseChatActivity activity;
    public final ChatMessage message;

    public TextShareCallback(BaseChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onFileReady(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Context context = this.activity.getActivityInstance();
        // Newlines become <br> before the HTML conversion so the line breaks survive it. For
        // example, "hi\nthere" becomes "hi<br>there" before parsing, and the parsed result is
        // turned back into a plain String.
        String encodeMessageText = FormatUtils.fromHtml(StringUtils.trim(StringUtils.replace(this.message.content, "\n", "<br>")).toString()).toString();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra("android.intent.extra.TEXT", encodeMessageText);
        intent.putExtra("android.intent.extra.STREAM", uri);
        // The wildcard type allows any app that takes text or a file.
        intent.setType("*/*");
        context.startActivity(Intent.createChooser(intent, null));
    }
}
