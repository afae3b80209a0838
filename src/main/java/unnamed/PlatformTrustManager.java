/*
 * Wraps the platform's default X509 trust manager and passes every certificate check and issuer
 * query straight to it. All the work happens at construction, which locates the delegate once.
 * After that, each method is a single call to that delegate.
 */
package unnamed;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Checks certificates against the platform's default trust store. */
public final class PlatformTrustManager implements X509TrustManager {
    private final X509TrustManager platformManager;

    /**
     * A null KeyStore tells TrustManagerFactory to use the system's default trust store. The loop
     * keeps the first X509TrustManager the factory returns.
     */
    public PlatformTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        // Throwing here means an instance never exists with a null delegate, so the three methods
        // below never have to check for one.
        if (found == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }
        platformManager = found;
    }

    @Override // javax.net.ssl.X509TrustManager
    public final void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        platformManager.checkClientTrusted(certs, authType);
    }

    @Override // javax.net.ssl.X509TrustManager
    public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        // The delegate throws CertificateException when it rejects the chain, and that exception
        // reaches the TLS handshake unchanged.
        platformManager.checkServerTrusted(certs, authType);
    }

    @Override // javax.net.ssl.X509TrustManager
    public final X509Certificate[] getAcceptedIssuers() {
        return platformManager.getAcceptedIssuers();
    }
}
