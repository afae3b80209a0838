// Retry handed to the network check when an attachment download of a chat screen finds no
// network: a retry downloads the same message again.
package com.gardatix.dho.mbr.chat;

import com.gardatix.dho.mbr.utility.RetryCallback;

import unnamed.ChatMessage;

public final class DownloadRetryCallback implements RetryCallback {

    public final ChatMessage message;
    public final BaseChatActivity activity;

    public DownloadRetryCallback(ChatMessage message, BaseChatActivity activity) {
        this.message = message;
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        this.activity.downloadAttachment(this.message);
    }
}
