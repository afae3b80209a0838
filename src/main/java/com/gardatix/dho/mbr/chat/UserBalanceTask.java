/*
 * Asks FreeppSDK for the balance of the activity's destFreePpId and reports the result to the activity's
 * uiHandler as message 507 or 508. onSuccess makes up to three attempts and waits 300 ms
 * before each one, so an empty answer can take about 900 ms. A usable balance is sent with what
 * 507, the amount in arg1 and the flags in arg2. A blank reply or a balance of -1 sends 508.
 * onError does nothing.
 */
package com.gardatix.dho.mbr.chat;

import android.os.Handler;
import android.os.Message;

import com.quarovex.freeppsdk.FreeppSDK;

import unnamed.Intrinsics;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.StringUtils;
import unnamed.TaskLauncher;

public final class UserBalanceTask implements TaskLauncher.TaskListener {
    public final ChatDoctorActivity activity;

    public UserBalanceTask(ChatDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception ex) {
    }

    @Override
    public final void onSuccess(Object... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        int flags = 0;
        int attempts = 0;
        BaseChatActivity baseActivity;
        String balanceJson;
        // Retry up to three times while the SDK returns no balance
        do {
            try {
                // If the sleep is interrupted, the stack trace is printed and the attempt goes
                // ahead anyway.
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            FreeppSDK instance = FreeppSDK.getInstance();
            baseActivity = this.activity;
            balanceJson = instance.getUserBalance(baseActivity.getDestFreePpId());
            attempts++;
        } while ((balanceJson == null || StringUtils.isBlank(balanceJson)) && attempts < 3);
        // uiHandler must not be null here; checkNotNull throws otherwise.
        Handler handler = baseActivity.getUiHandler();
        Intrinsics.checkNotNull(handler);
        Message obtainMessage = handler.obtainMessage();
        Intrinsics.checkNotNullExpressionValue(obtainMessage, "obtainMessage(...)");
        if (balanceJson == null || StringUtils.isBlank(balanceJson)) {
            obtainMessage.what = 508;
        } else {
            int balanceAmount = 0;
            try {
                // If parsing throws, balanceAmount and flags stay 0, so the result is sent as 507
                // with arg1 0 and arg2 0.
                JsonObject2 json = new JsonObject2(balanceJson);
                balanceAmount = json.optInt(0, "balance");
                flags = json.optInt(0, "flags");
            } catch (Exception exception) {
            }
            // For example, {"balance":-1} is sent as 508, while {"balance":120,"flags":1} is sent
            // as 507 with arg1 120 and arg2 1.
            if (balanceAmount == -1) {
                obtainMessage.what = 508;
            } else {
                obtainMessage.what = 507;
                obtainMessage.arg1 = balanceAmount;
                obtainMessage.arg2 = flags;
            }
        }

        Handler handler2 = baseActivity.getUiHandler();
        Intrinsics.checkNotNull(handler2);
        handler2.sendMessage(obtainMessage);
    }
}
