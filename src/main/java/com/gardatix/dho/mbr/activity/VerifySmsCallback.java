/*
 * Retry listener that resubmits one captured verification code to the activity, used when
 * verification fails with one of the retryable error codes.
 */
package com.gardatix.dho.mbr.activity;

import unnamed.PreRequestCallback;

public final class VerifySmsCallback implements PreRequestCallback {

    public final VerifyCodeActivity activity;
    public final String smsCode;

    public VerifySmsCallback(VerifyCodeActivity activity, String smsCode) {
        this.activity = activity;
        this.smsCode = smsCode;
    }

    @Override
    public final void onPreRequest() {
        activity.verifySmsCode(smsCode);
    }
}
