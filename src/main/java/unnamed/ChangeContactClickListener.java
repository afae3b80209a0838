/*
 * Throttled click handler that forwards its activity, three captured strings and the constant 3 to
 * ChangeEmailOrPhoneActivity.startVerifyCode. The strings are fixed at construction, so every tap
 * sends the same values.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.activity.ChangeEmailOrPhoneActivity;

public final class ChangeContactClickListener extends ThrottledClickListener {
    public final ChangeEmailOrPhoneActivity activity;
    public final String firstText;
    public final String secondText;
    public final String thirdText;

    public ChangeContactClickListener(ChangeEmailOrPhoneActivity activity, String firstText, String secondText, String thirdText) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public final void onThrottledClick(View v) {
        ChangeEmailOrPhoneActivity.startVerifyCode(this.activity, this.firstText, this.secondText, this.thirdText, 3);
    }
}
