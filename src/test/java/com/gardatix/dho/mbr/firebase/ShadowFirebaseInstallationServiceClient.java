// Test shadow: Firebase's installations service (firebaseinstallations.googleapis.com) can't be
// reached from a test and must not be: every call to it fails at once, as when the service is
// unavailable. Use with @Config(shadows = ShadowFirebaseInstallationServiceClient.class).
package com.gardatix.dho.mbr.firebase;

import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.remote.FirebaseInstallationServiceClient;
import com.google.firebase.installations.remote.InstallationResponse;
import com.google.firebase.installations.remote.TokenResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = FirebaseInstallationServiceClient.class, isInAndroidSdk = false)
public class ShadowFirebaseInstallationServiceClient {
    private static FirebaseInstallationsException unavailable() {
        return new FirebaseInstallationsException("Firebase Installations Service is not reachable in tests.",
                FirebaseInstallationsException.Status.UNAVAILABLE);
    }

    @Implementation
    protected InstallationResponse createFirebaseInstallation(String apiKey, String fid, String projectId, String appId,
            String iidToken) throws FirebaseInstallationsException {
        throw unavailable();
    }

    @Implementation
    protected void deleteFirebaseInstallation(String fid, String apiKey, String projectId, String refreshToken)
            throws FirebaseInstallationsException {
        throw unavailable();
    }

    @Implementation
    protected TokenResult generateAuthToken(String apiKey, String fid, String projectId, String refreshToken)
            throws FirebaseInstallationsException {
        throw unavailable();
    }
}
