/*
 * Performs one of three jobs on the payment points activity, chosen by action. Actions 0 and 1 run
 * the same script in the form web view or the URL web view. Any other value acts on the activity's
 * blockedState.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.payment.PaymentPointsActivity;

public final class PaymentPointsRunnable implements Runnable {
    public final PaymentPointsActivity activity;
    public final int action;

    public PaymentPointsRunnable(PaymentPointsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PaymentPointsActivity activity = this.activity;
        switch (action) {
            case 0:
                ((ActivityPaymentPointsBinding) activity.getBinding()).webViewFormData.loadUrl("javascript:Mobile.pageTypeDHO(getPageTypeDHO());");
                break;
            case 1:
                ((ActivityPaymentPointsBinding) activity.getBinding()).webViewUrl.loadUrl("javascript:Mobile.pageTypeDHO(getPageTypeDHO());");
                break;
            default:
                // States 2 and 9 both show payment method 9, and 3 and 11 finish the activity.
                // State 10 shows the success toast before finishing. Any other state leaves the
                // screen as it is.
                switch (activity.blockedState) {
                    case 2:
                    case 9:
                        activity.showPaymentMethod(9);
                        return;
                    case 3:
                        activity.finish();
                        break;
                    case 10:
                        String message = activity.getString(R.string.STR_TOAST_SUCCESS);
                        ToastUtil.showToast(activity, message, 1);
                        activity.finish();
                        break;
                    case 11:
                        activity.finish();
                        break;
                    default:
                        break;
                }
        }
    }
}
