// Test stand-in for Google's token service: any account gets a fixed OAuth token (the Drive
// replacement server ignores it).
package com.gardatix.dho.mbr.backup;

import android.accounts.Account;
import android.content.Context;

import com.google.android.gms.auth.GoogleAuthUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleAuthUtil.class)
public class ShadowGoogleAuthUtil {
    @Implementation
    protected static String getToken(Context context, String accountName, String scope) {
        return "drive-token";
    }

    @Implementation
    protected static String getToken(Context context, Account account, String scope) {
        return "drive-token";
    }
}
