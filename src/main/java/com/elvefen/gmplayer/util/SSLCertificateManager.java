/*
 * Keeps the certificates and certificate common names the app told GMPlayer to trust, and makes
 * the unconnected SSL sockets PlainTCP uses for RTSP over SSL. A server chain is accepted when the
 * system trusts it, when its leaf certificate was added, or when the leaf's subject CN was added
 * and an added certificate issued and signed the leaf.
 */
package com.elvefen.gmplayer.util;

import com.elvefen.gmplayer.Log;

import java.io.ByteArrayInputStream;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public class SSLCertificateManager {

    private static final String LOG_TAG = "SSLCertificateManager";

    private static final List<X509Certificate> sTrustedCertificates = new ArrayList<X509Certificate>();
    private static final Set<String> sTrustedCommonNames = new HashSet<String>();

    /**
     * Adds a certificate in DER or PEM form; data that is not a certificate is logged and ignored.
     */
    public static synchronized void addTrustedCertificate(byte[] certificate) {
        if (certificate == null) {
            return;
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(certificate));
            sTrustedCertificates.add(cert);
        } catch (CertificateException e) {
            Log.e(LOG_TAG, "invalid certificate : " + e.getMessage());
        }
    }

    /**
     * Trusts a server whose leaf certificate has this subject common name and was issued and signed
     * by a certificate added with addTrustedCertificate(byte[]).
     */
    public static synchronized void addTrustedCertificate(String cn) {
        if (cn != null && cn.length() > 0) {
            sTrustedCommonNames.add(cn);
        }
    }

    /**
     * Returns an unconnected SSL socket, or null when no SSL context can be built.
     */
    public static Socket createSocket() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] { new GMTrustManager(getSystemTrustManager()) }, null);
            return context.getSocketFactory().createSocket();
        } catch (Exception e) {
            Log.e(LOG_TAG, "create SSL socket failed : " + e.getMessage());
            return null;
        }
    }

    private static X509TrustManager getSystemTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        return null;
    }

    private static synchronized boolean isTrustedByUser(X509Certificate leaf) {
        if (sTrustedCertificates.contains(leaf)) {
            return true;
        }
        String cn = getCommonName(leaf);
        if (cn == null || !sTrustedCommonNames.contains(cn)) {
            return false;
        }
        // Any self-signed certificate can carry the name, so it counts only on a leaf that an added
        // certificate issued and signed; any other chain goes to the system check.
        for (X509Certificate issuer : sTrustedCertificates) {
            try {
                if (issuer.getSubjectX500Principal().equals(leaf.getIssuerX500Principal())) {
                    leaf.verify(issuer.getPublicKey());
                    leaf.checkValidity();
                    return true;
                }
            } catch (GeneralSecurityException e) {
                // not signed by this one, or expired
            }
        }
        return false;
    }

    private static String getCommonName(X509Certificate cert) {
        // RFC 2253 form, e.g. "CN=camera.local,O=Vendor"; escaped commas inside a value are kept.
        String name = cert.getSubjectX500Principal().getName(X500Principal.RFC2253);
        for (String part : name.split("(?<!\\\\),")) {
            String trimmed = part.trim();
            if (trimmed.regionMatches(true, 0, "CN=", 0, 3)) {
                return trimmed.substring(3);
            }
        }
        return null;
    }

    private static class GMTrustManager implements X509TrustManager {

        private final X509TrustManager mSystem;

        GMTrustManager(X509TrustManager system) {
            mSystem = system;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (mSystem == null) {
                throw new CertificateException("no trust manager");
            }
            mSystem.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (chain == null || chain.length == 0) {
                throw new CertificateException("empty certificate chain");
            }
            if (isTrustedByUser(chain[0])) {
                return;
            }
            if (mSystem == null) {
                throw new CertificateException("untrusted server certificate");
            }
            mSystem.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return (mSystem != null) ? mSystem.getAcceptedIssuers() : new X509Certificate[0];
        }
    }
}
