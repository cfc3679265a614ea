/*
 * An X509TrustManager that looks up the platform's default X509 trust manager once, in the
 * constructor, and then hands every client check, server check and issuer query to it unchanged.
 */
package com.veldavio.lanlinghui.base.net;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Used by RetrofitManager's client. It trusts only the certificates the platform default trust
 * manager trusts.
 */
public class SafeTrustManager implements X509TrustManager {

    private final X509TrustManager platform;

    public SafeTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory load the platform's default certificate store.
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                // The first X509 manager the factory returns is used; any later ones are ignored.
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
            if (found == null) {
                throw new IllegalStateException("no X509TrustManager");
            }
            platform = found;
        } catch (Exception e) {
            // Any failure, the missing-manager case just above included, comes out as an unchecked
            // IllegalStateException, so building this object can throw at runtime.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
