/*
 * Obtains a TLS client certificate for the assistant by keeping an RSA key pair in the
 * AndroidKeyStore, wrapping its public key in a PKCS#10 request, PUTting it to a server and
 * storing the signed certificate under the same alias. Default SharedPreferences flags carry state
 * between runs: whether a key was generated or a certificate received for each alias, and which
 * final alias is active. These flags decide whether a temporary or a final certificate is
 * requested and whether any request is needed. getKeyPair must run before saveCertInKeyStore,
 * because saving reads the private key already stored under that alias.
 */
package ai.edward.assistant.api.utils;

import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.fcm.MyFcmListenerService;
import ai.edward.assistant.syncadapter.SyncAdapter;
import ai.edward.assistant.syncadapter.SyncAdapterPerformer;
import ai.edward.assistant.utils.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.MyJobIntentService;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.spongycastle.pkcs.PKCS10CertificationRequest;

/**
 * Runs the certificate exchange as queued background work; generateAndSendCSR can also be called
 * directly for its result code.
 */
public class CSRService extends MyJobIntentService {

    public static final String TAG = "ConnectionUtils/CSRService";

    /**
     * Negative codes are local failures; other HTTP status codes can also come back unchanged from
     * sendCSRToServer.
     */
    public static final int RESPONSE_CODE_NOK = -1;
    public static final int RESPONSE_CODE_ERROR_SAVING_CERT = -2;
    public static final int RESPONSE_CODE_ERROR_TIMEOUT = -3;
    public static final int RESPONSE_CODE_OK = 200;

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Returns without any KeyStore or network work until the shared app state is initialized;
        // nothing here queues a retry.
        if (!AppState.INSTANCE.isInitialized()) {
            Log.w(TAG, "App not initialized yet!");
            return;
        }
        generateAndSendCSR(getApplicationContext());
    }

    /**
     * Temporary requests always use the initial alias; final requests alternate between two slots,
     * so if "AssistantKeyEntry" is the stored active alias the new key goes to
     * "AssistantSecondKeyEntry", and otherwise (none stored, or the second one) to
     * "AssistantKeyEntry".
     */
    private static String getCertAliasForCSR(Context context, boolean isTemporary) {
        if (isTemporary)
            return "InitialAssistantKeyEntry";
        else if ("AssistantKeyEntry".equals(PreferenceManager.getDefaultSharedPreferences(context).getString("AssistantSSLCertAlias", null)))
            return "AssistantSecondKeyEntry";
        else
            return "AssistantKeyEntry";
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static KeyPair getKeyPair(Context context, boolean isTemporary) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, UnrecoverableEntryException, NoSuchProviderException, InvalidAlgorithmParameterException {
        // Reuses a key only when the preference flag for this alias says one was generated; if the
        // stored certificate fails ConnectionUtils.isCertValid, a new pair replaces it under the
        // same alias.
        String certAlias = getCertAliasForCSR(context, isTemporary);
        // Retrieve keys created before or create new ones
        if (checkCertGenerated(context, certAlias)) {
            Log.d(TAG, "Retrieving key pair from KeyStore, isTemporary: " + isTemporary);
            try {
                return retrieveKeyPairFromKeyStore(context, certAlias);
            } catch (CertificateExpiredException | NullPointerException e) {
                Log.e(TAG, "Cannot retrieve key pair from KeyStore! Error: " + Log.getStackTraceString(e));
                return generateKeyPair(context, certAlias, isTemporary);
            }
        } else {
            Log.d(TAG, "Generating new key pair, isTemporary: " + isTemporary);
            return generateKeyPair(context, certAlias, isTemporary);
        }
    }

    /**
     * Any alias other than the temporary and second ones falls through to the main flag.
     */
    private static boolean checkCertGenerated(Context context, String certAlias) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        if ("InitialAssistantKeyEntry".equals(certAlias))
            return pref.getBoolean("AssistantSSLTempCertGenerated", false);
        else if ("AssistantSecondKeyEntry".equals(certAlias))
            return pref.getBoolean("AssistantSSLSecondCertGenerated", false);
        else
            return pref.getBoolean("AssistantSSLCertGenerated", false);
    }

    private static void setCertGenerated(Context context, String certAlias) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if ("InitialAssistantKeyEntry".equals(certAlias)) {
            edit.putBoolean("AssistantSSLTempCertGenerated", true).apply();
            Log.d(TAG, "Generated new TEMP cert!");
        } else if ("AssistantSecondKeyEntry".equals(certAlias)) {
            edit.putBoolean("AssistantSSLSecondCertGenerated", true).apply();
            Log.d(TAG, "Generated new SECOND cert!");
        } else {
            edit.putBoolean("AssistantSSLCertGenerated", true).apply();
            Log.d(TAG, "Generated new cert!");
        }
    }

    private static KeyPair retrieveKeyPairFromKeyStore(Context context, String certAlias) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, UnrecoverableEntryException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore is loaded with no stream or password, and keys are read with a null
        // password.
        keyStore.load(null);

        // Reported as expired so getKeyPair's catch makes a new pair instead of reusing this one.
        if (!ConnectionUtils.isCertValid(context, keyStore, certAlias)) {
            throw new CertificateExpiredException("Cert with specified alias expired!");
        }

        PrivateKey privateKey = (PrivateKey) keyStore.getKey(certAlias, null);
        PublicKey publicKey = keyStore.getCertificate(certAlias).getPublicKey();
        return new KeyPair(publicKey, privateKey);
    }

    /**
     * The generated pair gets a self-signed certificate with serial 1, valid from now for one
     * year, whose subject depends on isTemporary; the server-signed certificate later replaces it
     * in the same entry.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static KeyPair generateKeyPair(Context context, String certAlias, boolean isTemporary) throws NoSuchProviderException, InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);
        String principal = ConnectionUtils.getPrincipal(isTemporary);

        KeyPairGeneratorSpec spec =
                new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(certAlias)
                        .setSerialNumber(BigInteger.ONE)
                        .setSubject(new X500Principal(principal))
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();

        KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        kpGenerator.initialize(spec);

        // The generated flag is written before the key exists, so it is already set when
        // generateKeyPair returns or throws.
        setCertGenerated(context, certAlias);
        return kpGenerator.generateKeyPair();
    }

    /**
     * Checks the alias used for connections; any failure opening the KeyStore or checking validity
     * counts as invalid.
     */
    public static boolean checkCertValid(Context context) {
        boolean validCert;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            validCert = ConnectionUtils.isCertValid(context, keyStore, ConnectionUtils.getCertAliasForConnection(context));
        } catch (Exception e) {
            Log.e(TAG, "Error checking cert validity: " + Log.getStackTraceString(e));
            validCert = false;
        }

        Log.d(TAG, "Cert valid: " + validCert);
        return validCert;
    }

    public static int generateAndSendCSR(@NonNull Context context) {
        try {
            if (!ConnectionUtils.isDeviceTimeValid(context)) {
                Log.e(TAG, "Cannot send CSR - invalid device time!");
                return RESPONSE_CODE_NOK;
            }

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // Final certificates are requested only once allowed and once a temporary one was
            // received; e.g. allowed=true but no temp certificate received still yields
            // isTemporary=true.
            boolean allowedRequestingFinalCert = pref.getBoolean("AllowedRequestingFinalCert", false);
            boolean isTemporary = !allowedRequestingFinalCert;
            boolean finalCertReceived = ConnectionUtils.isCertReceived(context);
            boolean tempCertReceived = pref.getBoolean("AssistantSSLTempCertReceived", false);
            if (!tempCertReceived) isTemporary = true;
            // With a final certificate already held and no renewal due, returns success without
            // touching keys or the network.
            if (finalCertReceived && !ConnectionUtils.shouldRenewCert(context)) {
                Log.d(TAG, "Cert already received!");
                return RESPONSE_CODE_OK;
            }

            Log.d(TAG, "generateAndSendCSR! isTemporary: " + isTemporary);
            KeyPair keyPair = getKeyPair(context, isTemporary);
            PKCS10CertificationRequest csr = CSRHelper.generateCSR(keyPair, isTemporary);
            return sendCSRToServer(context, csr, isTemporary);
        } catch (Exception e) {
            Log.e(TAG, "Error generating CSR! " + Log.getStackTraceString(e));
            Utils.sendErrorReport(e);
            return RESPONSE_CODE_NOK;
        }
    }

    /**
     * Returns RESPONSE_CODE_OK or RESPONSE_CODE_ERROR_SAVING_CERT when a certificate arrives,
     * RESPONSE_CODE_ERROR_TIMEOUT on a socket timeout, RESPONSE_CODE_NOK on other exceptions or a
     * missing URL, and otherwise the server's HTTP status.
     */
    private static int sendCSRToServer(@NonNull Context context, final PKCS10CertificationRequest csr, boolean isTemporary) {
        // The last argument differs between temporary and final requests.
        OkHttpClient okHttpClient = ConnectionUtils.getOkHttpClient(context, 25000L, 30000L, false, !isTemporary);
        Call okHttpCall = null;
        Response response = null;

        int responseCode = RESPONSE_CODE_NOK;
        try {
            byte[] encoded = csr.getEncoded();
            JSONObject jsonObject = new JSONObject();
            // The DER-encoded request is sent as Base64 in a JSON field named "csr";
            // Base64.DEFAULT adds line breaks to the text.
            jsonObject.put("csr", new String(Base64.encode(encoded, Base64.DEFAULT)));

            URL csrUrl;
            // Temporary and final requests go to different URLs; a null URL ends the attempt
            // before any connection is made.
            if (isTemporary) {
                String tempCSRAddress = ConnectionUtils.getTempCSRServerUrl(context);
                if (tempCSRAddress == null) {
                    Log.e(TAG, "Cannot send temp CSR to server! No url!");
                    return RESPONSE_CODE_NOK;
                }
                csrUrl = new URL(tempCSRAddress);
            } else {
                String csrAddress = ConnectionUtils.getCSRServerUrl(context);
                if (csrAddress == null) {
                    Log.e(TAG, "Cannot send CSR to server! No url!");
                    return RESPONSE_CODE_NOK;
                }
                csrUrl = new URL(csrAddress);
            }

            RequestBody requestBody = RequestBody.create(SyncAdapterPerformer.MEDIA_TYPE_JSON, jsonObject.toString());
            Request request = ConnectionUtils.getOkHttpRequestBuilder(context).url(csrUrl).put(requestBody).build();

            okHttpCall = okHttpClient.newCall(request);
            response = okHttpCall.execute();
            responseCode = response.code();
            Log.d(TAG, "The response code is " + responseCode);
            // A non-200 status is reported but the body is still parsed, so a certificate in it
            // would still be saved.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Utils.sendErrorReport("Error in sendCSRToServer! Response code: " + responseCode);
            }

            // Without a body the parse sees "{}", which has no keys and takes the error branch.
            String responseString = new JSONObject().toString();
            if (response.body() != null) {
                responseString = response.body().string();
            }

            jsonObject = new JSONObject(responseString);
            // Success requires both "response" equal to "OK" and a "cert" field; anything else is
            // logged and reported.
            if (jsonObject.has("response") && jsonObject.getString("response").equals("OK") && jsonObject.has("cert")) {
                String encodedCert = jsonObject.getString("cert");
                Log.d(TAG, "Certificate successfully received from Assistant Server by http!");
                return saveCertInKeyStore(context, encodedCert, isTemporary);
            } else {
                String error = "Error receiving certificate from Assistant Server by http! (" + jsonObject.toString() + ")";
                Log.e(TAG, error);
                Utils.sendErrorReport(error);
            }
        } catch (SocketTimeoutException e) {
            Log.e(TAG, "Error sending CSR to Assistant Server by http! " + Log.getStackTraceString(e));
            Utils.sendErrorReport(e);
            responseCode = RESPONSE_CODE_ERROR_TIMEOUT;
        } catch (Exception e) {
            Log.e(TAG, "Error sending CSR to Assistant Server by http! " + Log.getStackTraceString(e));
            Utils.sendErrorReport(e);
        } finally {
            // Cancels a call created but never executed, for example when building the request
            // threw; the response is always closed to release the connection.
            if (okHttpCall != null && !okHttpCall.isExecuted()) {
                Log.d(TAG, "Cancel okHttpCall for sending CSR!");
                okHttpCall.cancel();
            }
            if (response != null) response.close();
        }

        return responseCode;
    }

    /**
     * Parses the returned text as an X.509 certificate and replaces the certificate chain of the
     * key entry that getKeyPair created under the same alias.
     */
    private static int saveCertInKeyStore(Context context, String encodedCert, boolean isTemporary) {
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            X509Certificate signedCert = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(encodedCert.getBytes()));
            String certAlias = getCertAliasForCSR(context, isTemporary);
            // If no entry exists under this alias the cast or dereference fails and the outer
            // catch returns RESPONSE_CODE_ERROR_SAVING_CERT.
            KeyStore.PrivateKeyEntry privateKey = (KeyStore.PrivateKeyEntry) keyStore.getEntry(certAlias, null);
            keyStore.setKeyEntry(certAlias, privateKey.getPrivateKey(), null, new X509Certificate[]{signedCert});
            // Only a final certificate records the active alias and clears the renew flag, so
            // later connections and the alias rotation in getCertAliasForCSR follow it.
            if (isTemporary) {
                pref.edit().putBoolean("AssistantSSLTempCertReceived", true).apply();
                Log.d(TAG, "Successfully saved TEMP cert from server!");
            } else {
                pref.edit().putBoolean("AssistantSSLCertReceived", true).apply();
                pref.edit().putString("AssistantSSLCertAlias", certAlias).apply();
                ConnectionUtils.setShouldRenewFinalCert(context, false);
                Log.d(TAG, "Successfully saved cert from server: " + certAlias);
            }
            // After either kind of certificate is stored, registration is resent if still pending
            // and a sync is forced.
            ConnectionUtils.setCertHasChanged(true);
            checkForRegistrationSent(context);
            SyncAdapter.forceSync(context);
            return RESPONSE_CODE_OK;
        } catch (Exception e) {
            Log.e(TAG, "Error saveCertInKeyStore! " + Log.getStackTraceString(e));
            Utils.sendErrorReport(e);
            return RESPONSE_CODE_ERROR_SAVING_CERT;
        }
    }

    /**
     * Triggers HTTP registration when the stored SecretKey is missing or the token-sent flag is
     * false.
     */
    private static void checkForRegistrationSent(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String secretKey = pref.getString("SecretKey", "");
        boolean sentTokenToServer = pref.getBoolean("sentTokenToAssistantServerByHttp", false);
        if (secretKey.equals("") || !sentTokenToServer) {
            Log.d(TAG, "Registration not sent to server yet!");
            MyFcmListenerService.sendRegistrationByHttp(context, true);
        }
    }
}
