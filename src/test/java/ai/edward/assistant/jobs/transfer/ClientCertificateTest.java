package ai.edward.assistant.jobs.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.edward.assistant.api.utils.CSRService;
import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.jobs.server.ServerDevice;
import ai.edward.assistant.syncadapter.SyncAdapter;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.MyJobIntentService;
import androidx.preference.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device asks the server to sign its client certificate and keeps what it signs. */
@RunWith(RobolectricTestRunner.class)
public class ClientCertificateTest {

    private ServerDevice device;
    private SharedPreferences prefs;

    @After
    public void stop() {
        device.stop();
    }

    private void start(String apiUrl) throws Exception {
        device = ServerDevice.start(apiUrl);
        device.register();
        prefs = PreferenceManager.getDefaultSharedPreferences(device.app);
    }

    /** As the sync starts it when the device holds no certificate. */
    private void requestCertificate() {
        MyJobIntentService.enqueueWork(device.app, CSRService.class, 1009, new Intent(device.app, CSRService.class));
    }

    /** The certificate under alias, checked to be signed by the server's CA. */
    private X509Certificate signedCertificate(String alias) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
        X509Certificate ca = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(device.backend.caCertificatePem().getBytes(StandardCharsets.US_ASCII)));
        cert.verify(ca.getPublicKey());
        // the key the device made for it
        assertEquals(((RSAKey) keyStore.getKey(alias, null)).getModulus(), ((RSAKey) cert.getPublicKey()).getModulus());
        return cert;
    }

    @Test
    public void temporaryCertificateIsSignedAndStored() throws Exception {
        start(null);

        requestCertificate();

        assertTrue(device.waitFor(() -> prefs.getBoolean("AssistantSSLTempCertReceived", false), 20000));
        X509Certificate cert = signedCertificate("InitialAssistantKeyEntry");
        assertEquals("CN=" + device.androidId + ",OU=temporary,O=Edward", cert.getSubjectX500Principal().getName());
        assertTrue(device.backend.records(device.androidId, "certificates").get(0).get("temporary").getAsBoolean());
        assertFalse(prefs.getBoolean("AssistantSSLCertReceived", false));
    }

    @Test
    public void finalCertificateFollowsTheTemporaryOneAndRenewalTakesTheOtherAlias() throws Exception {
        start(null);
        requestCertificate();
        assertTrue(device.waitFor(() -> prefs.getBoolean("AssistantSSLTempCertReceived", false), 20000));
        prefs.edit().putBoolean("AllowedRequestingFinalCert", true).commit();

        requestCertificate();
        // the service ends its work by clearing the renewal flag, so the test sets it after that
        assertTrue(device.waitFor(() -> "AssistantKeyEntry".equals(prefs.getString("AssistantSSLCertAlias", null))
                && Work.done(device.android, CSRService.class), 20000));
        assertTrue(prefs.getBoolean("AssistantSSLCertReceived", false));
        assertEquals("CN=" + device.androidId + ",O=Edward", signedCertificate("AssistantKeyEntry").getSubjectX500Principal().getName());

        // a certificate near its end is renewed beside the one in use
        prefs.edit().putBoolean(AssistantPreferences.PREF_KEY_SHOULD_RENEW_FINAL_CERT, true).commit();
        requestCertificate();
        assertTrue(device.waitFor(() -> "AssistantSecondKeyEntry".equals(prefs.getString("AssistantSSLCertAlias", null)), 20000));
        signedCertificate("AssistantSecondKeyEntry");
    }

    @Test
    public void oneSyncAsksForTheTemporaryCertificateOnce() throws Exception {
        start(null);

        SyncAdapter.forceSync(device.app);

        assertTrue(device.waitFor(() -> prefs.getBoolean("AssistantSSLTempCertReceived", false), 30000));
        // the stored certificate starts one more sync (unless the first still runs), which asks
        // for no other certificate
        device.waitFor(() -> device.syncsReported() > 2, 8000);
        assertTrue(device.syncsReported() <= 2);
        assertEquals(1, device.backend.records(device.androidId, "certificates").size());
    }

    @Test
    public void unreachableServerStoresNoCertificate() throws Exception {
        start("http://127.0.0.1:1/api/");

        requestCertificate();
        assertTrue(device.waitFor(() -> Work.done(device.android, CSRService.class), 20000));

        // the key is kept for the next try; no certificate is taken as received
        assertTrue(prefs.getBoolean("AssistantSSLTempCertGenerated", false));
        assertFalse(prefs.getBoolean("AssistantSSLTempCertReceived", false));
        assertFalse(prefs.getBoolean("AssistantSSLCertReceived", false));
    }
}
