// Test stand-in for Google Sign-In's account picker: the sign-in intent is a plain intent that a test
// answers with receiveResult (the account is then ShadowGoogleSignIn's).
package com.gardatix.dho.mbr.backup;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleSignInClient.class)
public class ShadowGoogleSignInClient {
    @Implementation
    protected Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
