/*
 * Shows a read-only chat screen for one fixed peer id, "20042018", whose messages come from
 * MessageDao by group type 4 for the current owner's Freepp id. loadChat does the setup in
 * order: it adds an info button that opens a dialog, sets destFreePpId and records it as
 * HealthyApplication's imOn, hides the input bar and only then starts the load (runInBackground). After that,
 * download-progress and file intents update the shown list, but only for messages whose
 * contentType is 4. The notification with id 20042018 is cancelled on setup, on every session
 * change and on destroy, so it does not stay up for this conversation.
 */
package com.gardatix.dho.mbr.chat;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;

import unnamed.ChatBinding;
import unnamed.ChatMessage;
import unnamed.CollectionUtilsKt;
import unnamed.ConfirmDialog;
import unnamed.DialogUtils;
import unnamed.FormatUtils;
import unnamed.HealthRecord2;
import unnamed.Intrinsics;
import unnamed.MessageDao;
import unnamed.NotificationHelper;
import unnamed.ThrottledClickListener;

public final class ChatMarketingActivity extends BaseChatActivity {

    @Override
    public final void loadChat() {
        Toolbar.Builder toolbarBuilder = ((ChatBinding) getBinding()).toolbarLayout.toolbar.getBuilder();
        toolbarBuilder.setRightButton(R.drawable.ic_information, new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                // The dialog uses the INFORMATION button set, shows a title, HTML content, a
                // confirm button and an icon, and can be cancelled.
                ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(ChatMarketingActivity.this, ConfirmDialog.DialogButtons.INFORMATION);
                builder.title = ChatMarketingActivity.this.getString(R.string.STR_NOTIFICATION_NOT_WORK_TITLE);
                builder.showTitle = true;
                builder.content = FormatUtils.fromHtml(ChatMarketingActivity.this.getString(R.string.STR_NOTIFICATION_NOT_WORK_CONTENT));
                builder.showContent = true;
                builder.cancelable = true;
                builder.showConfirm = true;
                builder.iconRes = R.drawable.ic_popup_info;
                builder.showIcon = true;
                DialogUtils.show(builder);
            }
        });
        ((ChatBinding) getBinding()).toolbarLayout.toolbar.setBuilder(toolbarBuilder);
        // A finishing activity only resets imOn to an empty string and skips the peer setup and
        // the load.
        if (isFinishing()) {
            HealthyApplication.holder.getInstance().imOn = "";
            return;
        }
        // The notification is cancelled before destFreePpId and imOn are set, so setup always runs in
        // this order.
        NotificationHelper.instance.cancelNotification(20042018);
        // destFreePpId must be set before the load, because the rest of the chat code reads it from the
        // base class.
        setDestFreePpId("20042018");
        HealthyApplication.holder.getInstance().imOn = getDestFreePpId();
        Toolbar.Builder titleBuilder = ((ChatBinding) getBinding()).toolbarLayout.toolbar.getBuilder();
        titleBuilder.setTitle(R.string.STR_MRS_CARING_TITLE);
        titleBuilder.defaultAvatarRes = R.drawable.ic_mrcares;
        titleBuilder.showAvatar = true;
        titleBuilder.subtitle = "";
        titleBuilder.showBack = true;
        titleBuilder.onGroupRightClick = null;
        ((ChatBinding) getBinding()).toolbarLayout.toolbar.setBuilder(titleBuilder);
        // GONE is 8, so the peer can't be sent messages from this screen.
        if (((ChatBinding) getBinding()).inputBar.getVisibility() != View.GONE) {
            ((ChatBinding) getBinding()).inputBar.setVisibility(View.GONE);
        }
        if (((ChatBinding) getBinding()).inputBar.getVisibility() != View.GONE) {
            ((ChatBinding) getBinding()).inputBar.setVisibility(View.GONE);
        }
        runInBackground();
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final void onBalanceChanged(Intent data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public final void onMessageSent(Intent data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public final void refreshChat() {
    }

    /**
     * Photos, video and voice calls and voice notes are all turned off for this read-only screen.
     */
    @Override
    public final boolean isMediaEnabled() {
        return false;
    }

    @Override
    public final boolean isVideoCallEnabled() {
        return false;
    }

    @Override
    public final boolean isVoiceCallEnabled() {
        return false;
    }

    @Override
    public final boolean isRecordingEnabled() {
        return false;
    }

    /**
     * No default chat record, title or subtitle is given, because loadChat sets the toolbar
     * title directly.
     */
    @Override
    public final HealthRecord2 getDoctorInfo() {
        return null;
    }

    @Override
    public final int getChatType() {
        return 4;
    }

    @Override
    public final String getCallDisabledMessage() {
        return null;
    }

    @Override
    public final String getMediaDisabledMessage() {
        return null;
    }

    @Override
    public final void onMessagesLoaded(boolean visible) {
    }

    @Override
    public final ArrayList loadMessages() {
        // Both loaders use the same query with group type 4; this one passes 0 and null, while
        // loadMessagesAfter passes the caller's timestamp and message id.
        return MessageDao.INSTANCE.findHistoryByGroupTypes(new int[]{4}, HealthyApplication.holder.getInstance().getOwnerFreeppId(), 0L, null);
    }

    @Override
    public final ArrayList loadMoreMessages(long ts, String msgId) {
        return MessageDao.INSTANCE.findHistoryByGroupTypes(new int[]{4}, HealthyApplication.holder.getInstance().getOwnerFreeppId(), ts, msgId);
    }

    @Override
    public final void onConnectResult(boolean selected, int start, int count) {
    }

    @Override
    public final void prepareChat(String sessionId) {
        NotificationHelper.instance.cancelNotification(20042018);
    }

    @Override
    public final void onDestroy() {
        NotificationHelper.instance.cancelNotification(20042018);
        super.onDestroy();
    }

    @Override
    public final void onProgressUpdate(Intent data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // A missing message id is looked up as an empty string rather than null, and a missing
        // progress reads as 0.
        int progress = data.getIntExtra("extra_progress", 0);
        String stringExtra = data.getStringExtra("extra_msgid");
        ChatMessage chatMessage = MessageDao.INSTANCE.findByMsgId(stringExtra == null ? "" : stringExtra);
        if (chatMessage == null || chatMessage.contentType != 4) {
            return;
        }
        // The progress goes into the rank field. For example, extra_progress 40 sets rank to 40,
        // and message 513 then carries this object to the handler.
        chatMessage.rank = progress;
        // With no adapter yet, rank is still written to the message object but no redraw is
        // posted.
        if (getAdapter() != null) {
            Message message = obtainWorkerMessage();
            message.what = 513;
            message.obj = chatMessage;
            sendToWorker(message);
        }
    }

    @Override
    public final void onMessageReceived(Intent data) {
        Intrinsics.checkNotNullParameter(data, "data");
        String stringExtra = data.getStringExtra("extra_senderid");
        String stringExtra2 = data.getStringExtra("extra_msgid");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        // Both the sender id and the message id must be non-empty, or the intent is ignored.
        if (FormatUtils.isAnyEmpty(stringExtra, stringExtra2)) {
            return;
        }
        ChatMessage chatMessage = MessageDao.INSTANCE.findByMsgId(stringExtra2);
        if (chatMessage != null) {
            chatMessage.toString();
        }
        // A positive extra_remove_type takes priority over adding or updating.
        if (data.getIntExtra("extra_remove_type", 0) > 0) {
            replaceMessage(chatMessage);
            return;
        }
        if (chatMessage == null || chatMessage.contentType == 4) {
            NotificationHelper.instance.cancelNotification(20042018);
            int intExtra = data.getIntExtra("extra_download_file", 0);
            // A download flag of 1 or 2 updates the message in place if the list already holds it.
            // Any other flag, or a message not yet in the list, adds it. For example, flag 2 with
            // the message already listed calls updateMessage(chatMessage, false, true).
            if (intExtra == 1 || intExtra == 2) {
                if (CollectionUtilsKt.contains2(getReadonly(), chatMessage)) {
                    updateMessage(chatMessage, false, true);
                    return;
                }
            }
            addMessage(chatMessage, true);
        }
    }

    @Override
    public final void onPeerUpdated(String key, String value) {
    }

    @Override
    public final void sendRecord(String key, String value) {
    }

}
