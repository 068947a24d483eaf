/*
 * Builds an X509TrustManager from two trust stores: the platform default set and one built from a
 * supplied KeyStore. Each client or server chain is first checked against the default manager;
 * only when that rejects it is the local manager asked, and its result or exception is final. The
 * accepted issuers are both lists joined, default ones first.
 */
package ai.edward.assistant.api.utils;

import com.elvishew.xlog.XLog.Log;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class UnifiedTrustManager implements X509TrustManager {

    private static final String TAG = "UnifiedTrustManager";

    private X509TrustManager defaultTrustManager; // Original TrustManager: handles public CAs
    private X509TrustManager localTrustManager; // Additional TrustManager: handles trusted CAs

    /**
     * Creates a UnifiedTrustManager by combining the default TrustManager and
     * an additional TrustManager constructed with the supplied KeyStore.
     */
    public UnifiedTrustManager(KeyStore localKeyStore)
            throws KeyStoreException {
        // A NoSuchAlgorithmException is logged, not thrown; the instance is still built but its
        // managers stay unset.
        try {
            // Get the default trust manager from the default KeyStore.
            // This means using the TrustManagerFactory with a 'null' KeyStore.
            defaultTrustManager = createTrustManager(null);

            // Get a trust manager from the supplied KeyStore.
            localTrustManager = createTrustManager(localKeyStore);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Error creating UnifiedTrustManager: " + Log.getStackTraceString(e));
        }
    }

    /**
     * A null KeyStore makes TrustManagerFactory use the system default trust store; the first
     * trust manager returned is used as the X509 one.
     */
    private X509TrustManager createTrustManager(KeyStore localKeyStore)
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory defaultTmf = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        defaultTmf.init(localKeyStore);

        return (X509TrustManager)defaultTmf.getTrustManagers()[0];
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        try {
            defaultTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            localTrustManager.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        try {
            defaultTrustManager.checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            localTrustManager.checkClientTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        X509Certificate[] trusted = defaultTrustManager.getAcceptedIssuers();
        X509Certificate[] local = localTrustManager.getAcceptedIssuers();
        // Example: 150 default issuers and 2 local ones give an array of 152, with the local ones
        // at indexes 150 and 151.
        X509Certificate[] totalList = Arrays.copyOf(trusted, trusted.length + local.length);
        System.arraycopy(local, 0, totalList, trusted.length, local.length);
        return totalList;
    }
}
