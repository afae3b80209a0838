// Work BaseChatActivity.runInBackground starts off the main thread: it asks the screen's worker for
// a fresh load of the conversation (worker request 501). The arguments are accepted and not read.
package com.gardatix.dho.mbr.chat;

public final class ChatBackgroundTask {

    public final BaseChatActivity activity;

    public ChatBackgroundTask(BaseChatActivity activity) {
        this.activity = activity;
    }

    public final void run(Object[] args) {
        this.activity.sendWorkerMessage(501);
    }
}
