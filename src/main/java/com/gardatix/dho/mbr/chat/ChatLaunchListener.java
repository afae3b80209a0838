/*
 * Receives the result of a DoctorClinicHelper token request made for a chat session and opens the
 * store screen when the tokens are ready. The activity, session and chat id are fixed at
 * construction. onStoreReady passes them, with both tokens and the waiting-room flag, to
 * DoctorClinicHelper.buildStoreIntent and starts the resulting intent. onError only calls
 * showProgress with null.
 */
package com.gardatix.dho.mbr.chat;

import android.content.Intent;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

import unnamed.DoctorClinicHelper;
import unnamed.HealthRecord2;

public final class ChatLaunchListener implements DoctorClinicHelper.StoreTokenCallback {
    public final BaseChatActivity activity;
    public final HealthRecord2 session;
    public final String chatId;

    public ChatLaunchListener(BaseChatActivity activity, HealthRecord2 session, String chatId) {
        this.activity = activity;
        this.session = session;
        this.chatId = chatId;
    }

    @Override
    public final void onStoreReady(String doctorToken, String supporterToken, boolean isWaitingRoom) {
        BaseChatActivity a = this.activity;
        BaseActionBarActivity.showProgress(a, null);
        DoctorClinicHelper helper = DoctorClinicHelper.INSTANCE;
        // getActivityInstance supplies the context that the intent is built from.
        Intent intent = DoctorClinicHelper.buildStoreIntent(a.getActivityInstance(), this.session, doctorToken, supporterToken, this.chatId, isWaitingRoom);
        a.startActivity(intent);
    }

    @Override
    public final void onError(int statusCode) {
        BaseActionBarActivity.showProgress(this.activity, null);
    }
}
