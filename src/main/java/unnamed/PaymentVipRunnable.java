/*
 * Runs one of two actions on a VIP payment screen, chosen by a code fixed at construction. Code 0
 * makes the screen's web view run a page script. Any other code may close the screen, depending on
 * the screen's mode.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.vip.PaymentVipServiceActivity;

public final class PaymentVipRunnable implements Runnable {
    public final int type;
    public final PaymentVipServiceActivity activity;

    public PaymentVipRunnable(PaymentVipServiceActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PaymentVipServiceActivity activity = this.activity;
        switch (type) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                int initMarker = PaymentVipServiceActivity.LOG_LEVEL;
                ((PaymentVipServiceBinding) activity.getBinding()).webView.loadUrl("javascript:Mobile.pageTypeDHO(getPageTypeDHO());");
                return;

            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Modes 2, 3, 9 and 11 simply finish. Mode 10 sets transactionSucceed before
                // finishing. Any other mode leaves the screen open.
                int i = activity.mode;
                if (i != 2) {
                    if (i != 3) {
                        switch (i) {
                            case 9:
                            case 11:
                                activity.finish();
                                return;
                            case 10: {
                                activity.transactionSucceed = true;
                                activity.finish();
                                return;
                            }
                            default: {
                                return;
                            }
                        }
                    }
                }
                activity.finish();
                return;
            }
        }
    }
}
