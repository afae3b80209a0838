/*
 * Receives the result of a store token lookup for a chat screen. Both outcomes pass null to
 * showProgress. A ready store opens DHOStorePageActivity, carrying the doctor, store URL, token,
 * order id and cart flag as extras.
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DHOStorePageActivity;
import com.gardatix.dho.mbr.chat.BaseChatActivity;

public final class StorePageLauncher implements DoctorClinicHelper.StoreTokenCallback {

    public final BaseChatActivity activity;
    public final HealthRecord2 doctor;
    public final String orderId;

    public StorePageLauncher(BaseChatActivity activity, HealthRecord2 doctor, String orderId) {
        this.activity = activity;
        this.doctor = doctor;
        this.orderId = orderId;
    }

    @Override
    public final void onError(int code) {
        BaseChatActivity chatActivity = this.activity;
        BaseActionBarActivity.showProgress(chatActivity, null);
    }

    @Override
    public final void onStoreReady(String storeUrl, String token, boolean z) {
        BaseChatActivity chatActivity = this.activity;
        BaseActionBarActivity.showProgress(chatActivity, null);
        DoctorClinicHelper helper = DoctorClinicHelper.INSTANCE;
        BaseActionBarActivity activityInstance = chatActivity.getActivityInstance();
        helper.getClass();
        // The intent is built against getActivityInstance but started from the chat activity
        // itself.
        Intent intent = new Intent(activityInstance, DHOStorePageActivity.class);
        // The extra keys are plain strings, so any reader must use these exact names; z is passed
        // as the shopping-cart availability flag.
        intent.putExtra("bundle.extra.doctor_profile", this.doctor);
        intent.putExtra("bundle.extra.store.url", storeUrl);
        intent.putExtra("bundle.extra.store.token", token);
        intent.putExtra("bundle.extra.store.order_id", this.orderId);
        intent.putExtra("bundle.extra.store.shopping.cart.available", z);
        chatActivity.startActivity(intent);
    }
}
