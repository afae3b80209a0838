// Test stand-in for Google Sign-In: the signed-in Google account is whatever a test sets.
package com.gardatix.dho.mbr.backup;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replaces the Sign-In lookups for the whole test run; both methods below hand out the same static
 * account.
 */
@Implements(GoogleSignIn.class)
public class ShadowGoogleSignIn {
    /**
     * Null until a test calls signIn, so both lookups then report no signed-in account.
     */
    public static GoogleSignInAccount account;

    public static void signIn(String email) {
        // Wraps an Android account of type "com.google" named by the given email.
        account = GoogleSignInAccount.fromAccount(new Account(email, "com.google"));
    }

    @Implementation
    protected static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    @Implementation
    protected static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Returns an already-completed task without reading the result intent; with no account
        // set, the task still succeeds, carrying null.
        return Tasks.forResult(account);
    }
}
