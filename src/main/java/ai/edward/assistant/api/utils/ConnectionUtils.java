package ai.edward.assistant.api.utils;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.config.Config;
import ai.edward.assistant.fcm.InstantMessageType;
import ai.edward.assistant.fcm.MyFcmSender;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.syncadapter.FileTransferUtils;
import ai.edward.assistant.usercontext.UserContext;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.helperobjects.ConnectionStatus;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog.Log;

import java.io.File;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Server addresses, the HTTP client and TLS setup, and commands sent to the server.
 *
 * The API base comes first from the ApiServerUrl preference (for example
 * "http://127.0.0.1:8080/api/"); without it, from the stored API domain as
 * "https://&lt;domain&gt;/api/". Every request path is appended to that base.
 */
public class ConnectionUtils {

    public static final String TAG = "ConnectionUtils";

    private static final String PREF_KEY_API_SERVER_DOMAIN = "ApiServerDomain";
    private static final String API_PATH = "/api/";
    private static final String WEBSOCKET_PATH = "websocket/";
    private static final String CSR_PATH = "csr/";
    private static final String TEMP_CSR_PATH = "tempCsr/";

    private static final String CERT_ALIAS_FINAL = "AssistantKeyEntry";
    private static final String CERT_ALIAS_TEMP = "InitialAssistantKeyEntry";

    /**
     * A final cert closer than this to its end date is flagged for renewal.
     */
    private static final long CERT_RENEW_BEFORE_EXPIRY = 30L * 24 * 60 * 60 * 1000; // 30 days
    /**
     * The device clock is taken as wrong when it is before this moment (2021-01-01 UTC) or when it
     * differs from the last server Date header by more than MAX_SERVER_TIME_DIFF.
     */
    private static final long MIN_VALID_DEVICE_TIME = 1609459200000L;
    private static final long MAX_SERVER_TIME_DIFF = 24L * 60 * 60 * 1000; // 1 day

    private static final String COMMAND_NAME_KEY = "commandName";
    private static final String COMMAND_TRIGGER_ID_KEY = "triggerId";
    private static final String COMMAND_FILE_KEY = "fileKey";
    private static final String COMMAND_FILE_BUCKET = "fileBucket";

    private static final Object clientLock = new Object();
    private static volatile boolean certHasChanged = true;
    private static OkHttpClient baseClient = null;
    private static X509TrustManager baseTrustManager = null;
    private static SSLContext baseSslContext = null;
    private static String baseClientDomain = null;
    private static boolean baseClientUsesFinalCert;
    private static boolean baseClientUsesTempCert;
    /**
     * Server time minus device time, from the last response's Date header; null until known.
     */
    private static volatile Long serverTimeOffset = null;

    // ------------------------------------------------------------------------------------------
    // Server addresses
    // ------------------------------------------------------------------------------------------

    /**
     * The stored API domain; with the constant-domain build flag it is always the build's domain.
     * Null when none is known yet.
     */
    @Nullable
    public static String getApiServerDomain(Context context) {
        if (Config.USE_CONSTANT_DOMAIN) {
            return AssistantPreferences.API_DOMAIN;
        }
        if (context == null) {
            return null;
        }
        String domain = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_API_SERVER_DOMAIN, null);
        return TextUtils.isEmpty(domain) ? null : domain;
    }

    /**
     * A trailing dot of a DNS name (CNAME target) is dropped. The domain is also written to the
     * scenario context so scenarios can show it.
     */
    public static void saveApiServerDomain(Context context, String domain) {
        if (context == null) {
            return;
        }
        if (domain != null && domain.endsWith(".")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_KEY_API_SERVER_DOMAIN, domain).apply();
        if (domain != null) {
            ScenarioContextUtils.INSTANCE.save(context, "profile.apiDomain", domain, "client");
        }
        certHasChanged = true;
    }

    /**
     * Base of every API path, ending with "/"; null when no server is known.
     */
    @Nullable
    private static String getApiServerBaseUrl(Context context) {
        if (context == null) {
            return null;
        }
        String apiServerUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(AssistantPreferences.PREF_KEY_API_SERVER_URL, null);
        if (!TextUtils.isEmpty(apiServerUrl)) {
            apiServerUrl = apiServerUrl.trim();
            return apiServerUrl.endsWith("/") ? apiServerUrl : apiServerUrl + "/";
        }
        String domain = getApiServerDomain(context);
        if (domain == null) {
            return null;
        }
        return "https://" + domain + API_PATH;
    }

    /**
     * Full URL of an API path, e.g. "addLog/&lt;id&gt;". Null when no server is known or the API
     * connection is disabled in the profile.
     */
    @Nullable
    public static String getApiServerUrl(Context context, String path) {
        if (context == null) {
            Log.e(TAG, "getApiServerUrl: null context!");
            return null;
        }
        if (Utils.isApiConnectionDisabled(context)) {
            Log.w(TAG, "Api connection is disabled!");
            return null;
        }
        String base = getApiServerBaseUrl(context);
        if (base == null) {
            return null;
        }
        return base + path;
    }

    /**
     * URL of an API path on the build's own domain, for when no server has been stored.
     */
    public static String getApiServerUrlFallback(String path) {
        return "https://" + AssistantPreferences.API_DOMAIN + API_PATH + path;
    }

    /**
     * The server's web address (scheme, host and port, no path), e.g. the QR login site. Null
     * when no server is known.
     */
    @Nullable
    public static String getServerUrl(Context context) {
        String base = getApiServerBaseUrl(context);
        if (base == null) {
            return null;
        }
        Uri uri = Uri.parse(base);
        if (uri.getScheme() == null || uri.getAuthority() == null) {
            return null;
        }
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    @Nullable
    public static String getCSRServerUrl(Context context) {
        return getApiServerUrl(context, CSR_PATH + AssistantApplication.getAndroidId());
    }

    @Nullable
    public static String getTempCSRServerUrl(Context context) {
        return getApiServerUrl(context, TEMP_CSR_PATH + AssistantApplication.getAndroidId());
    }

    /**
     * The API base with the scheme switched to ws/wss, plus "websocket/&lt;androidId&gt;".
     */
    @Nullable
    public static String getWebsocketServerUrl(Context context) {
        String url = getApiServerUrl(context, WEBSOCKET_PATH + AssistantApplication.getAndroidId());
        if (url == null) {
            return null;
        }
        if (url.startsWith("https://")) {
            return "wss://" + url.substring("https://".length());
        } else if (url.startsWith("http://")) {
            return "ws://" + url.substring("http://".length());
        }
        return url;
    }

    // ------------------------------------------------------------------------------------------
    // Certificates
    // ------------------------------------------------------------------------------------------

    /**
     * Subject of the key pair and of the CSR; the temporary one is marked so the server can tell
     * them apart.
     */
    public static String getPrincipal(boolean isTemporary) {
        String androidId = AssistantApplication.getAndroidId();
        if (isTemporary) {
            return "CN=" + androidId + ", OU=temporary, O=Edward";
        }
        return "CN=" + androidId + ", O=Edward";
    }

    public static boolean isCertReceived(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AssistantPreferences.PREF_KEY_ASSISTANT_SSL_CERT_RECEIVED, false);
    }

    public static boolean isTempCertReceived(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AssistantPreferences.PREF_KEY_ASSISTANT_SSL_TEMP_CERT_RECEIVED, false);
    }

    public static void setSSLFinalCertNotReceived(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(AssistantPreferences.PREF_KEY_ASSISTANT_SSL_CERT_RECEIVED, false).apply();
        certHasChanged = true;
    }

    public static void setSSLTempCertNotReceived(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(AssistantPreferences.PREF_KEY_ASSISTANT_SSL_TEMP_CERT_RECEIVED, false).apply();
        certHasChanged = true;
    }

    public static boolean shouldRenewCert(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AssistantPreferences.PREF_KEY_SHOULD_RENEW_FINAL_CERT, false);
    }

    public static void setShouldRenewFinalCert(Context context, boolean shouldRenew) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(AssistantPreferences.PREF_KEY_SHOULD_RENEW_FINAL_CERT, shouldRenew).apply();
    }

    /**
     * The next client or SSL context is built anew, with the current certificate.
     */
    public static void setCertHasChanged(boolean hasChanged) {
        certHasChanged = hasChanged;
    }

    /**
     * The alias that authenticates this device: the final cert when received, else the temporary
     * one, else null.
     */
    @Nullable
    public static String getCertAliasForConnection(Context context) {
        return getCertAlias(context, true, true);
    }

    @Nullable
    private static String getCertAlias(Context context, boolean useFinalCert, boolean useTempCert) {
        if (useFinalCert && isCertReceived(context)) {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(AssistantPreferences.PREF_KEY_ASSISTANT_SSL_CERT_ALIAS, CERT_ALIAS_FINAL);
        }
        if (useTempCert && isTempCertReceived(context)) {
            return CERT_ALIAS_TEMP;
        }
        return null;
    }

    /**
     * False for a missing alias or entry and for a cert outside its validity dates. A valid final
     * cert near its end date is flagged for renewal.
     */
    public static boolean isCertValid(Context context, KeyStore keyStore, String certAlias) {
        if (keyStore == null || certAlias == null) {
            return false;
        }
        try {
            Certificate certificate = keyStore.getCertificate(certAlias);
            if (!(certificate instanceof X509Certificate)) {
                return false;
            }
            X509Certificate x509Certificate = (X509Certificate) certificate;
            x509Certificate.checkValidity();
            if (!CERT_ALIAS_TEMP.equals(certAlias)
                    && x509Certificate.getNotAfter().getTime() - System.currentTimeMillis() < CERT_RENEW_BEFORE_EXPIRY) {
                Log.d(TAG, "Cert " + certAlias + " expires soon - should renew.");
                setShouldRenewFinalCert(context, true);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Cert " + certAlias + " not valid: " + e.getMessage());
            return false;
        }
    }

    /**
     * False when the clock is before 2021 or more than a day away from the server's time (as far
     * as a server response has told it).
     */
    public static boolean isDeviceTimeValid(Context context) {
        long now = System.currentTimeMillis();
        if (now < MIN_VALID_DEVICE_TIME) {
            return false;
        }
        Long offset = serverTimeOffset;
        return offset == null || Math.abs(offset) <= MAX_SERVER_TIME_DIFF;
    }

    // ------------------------------------------------------------------------------------------
    // TLS and HTTP client
    // ------------------------------------------------------------------------------------------

    @Nullable
    private static KeyStore getAndroidKeyStore() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return keyStore;
        } catch (Exception e) {
            Log.e(TAG, "AndroidKeyStore not available: " + e.getMessage());
            return null;
        }
    }

    /**
     * Trust: the platform's CAs plus the certificates held in AndroidKeyStore. Key: the given
     * alias's private key and chain, when present.
     */
    private static SSLContext createSSLContext(KeyStore keyStore, @Nullable String certAlias, X509TrustManager[] trustManagerOut) throws Exception {
        X509TrustManager trustManager;
        if (keyStore != null) {
            trustManager = new UnifiedTrustManager(keyStore);
        } else {
            trustManager = new UnifiedTrustManager(null);
        }
        KeyManager[] keyManagers = null;
        if (keyStore != null && certAlias != null && keyStore.isKeyEntry(certAlias)) {
            keyManagers = new KeyManager[]{new AliasKeyManager(keyStore, certAlias)};
        }
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers, new X509TrustManager[]{trustManager}, null);
        if (trustManagerOut != null) {
            trustManagerOut[0] = trustManager;
        }
        return sslContext;
    }

    /**
     * Used by the websocket; never null unless TLS cannot be set up at all.
     */
    @Nullable
    public static SSLContext getSSLContext(Context context) {
        synchronized (clientLock) {
            try {
                if (baseSslContext == null || certHasChanged) {
                    baseSslContext = createSSLContext(getAndroidKeyStore(), getCertAliasForConnection(context), null);
                }
                return baseSslContext;
            } catch (Exception e) {
                Log.e(TAG, "Cannot create SSLContext: " + Log.getStackTraceString(e));
                return null;
            }
        }
    }

    /**
     * Client with the given timeouts (ms), authenticating with the final or temporary cert as
     * available.
     */
    public static OkHttpClient getOkHttpClient(Context context, long readTimeout, long connectTimeout) {
        return getOkHttpClient(context, readTimeout, connectTimeout, true, true);
    }

    /**
     * useFinalCert / useTempCert choose which client certs may authenticate this client; e.g. the
     * temporary CSR goes out with neither, the final CSR with the temporary cert only.
     */
    public static OkHttpClient getOkHttpClient(Context context, long readTimeout, long connectTimeout,
                                               boolean useFinalCert, boolean useTempCert) {
        OkHttpClient base;
        synchronized (clientLock) {
            String domain = getApiServerDomain(context);
            boolean usesPreferenceUrl = !TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(AssistantPreferences.PREF_KEY_API_SERVER_URL, null));
            String pinnedDomain = usesPreferenceUrl ? null : domain;
            if (baseClient == null || certHasChanged
                    || baseClientUsesFinalCert != useFinalCert || baseClientUsesTempCert != useTempCert
                    || !TextUtils.equals(baseClientDomain, pinnedDomain)) {
                baseClient = buildClient(context, useFinalCert, useTempCert, pinnedDomain);
                baseClientUsesFinalCert = useFinalCert;
                baseClientUsesTempCert = useTempCert;
                baseClientDomain = pinnedDomain;
                if (certHasChanged) {
                    baseSslContext = null;
                }
                certHasChanged = false;
            }
            base = baseClient;
        }
        return base.newBuilder()
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    private static OkHttpClient buildClient(Context context, boolean useFinalCert, boolean useTempCert, @Nullable String pinnedDomain) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            X509TrustManager[] trustManager = new X509TrustManager[1];
            SSLContext sslContext = createSSLContext(getAndroidKeyStore(), getCertAlias(context, useFinalCert, useTempCert), trustManager);
            baseTrustManager = trustManager[0];
            builder.sslSocketFactory(sslContext.getSocketFactory(), baseTrustManager);
        } catch (Exception e) {
            Log.e(TAG, "Cannot set up client TLS, using defaults: " + Log.getStackTraceString(e));
        }
        // Pins apply only to the stored API domain, never to an address set in ApiServerUrl.
        if (pinnedDomain != null) {
            builder.certificatePinner(AssistantPreferences.generateCertPinner(pinnedDomain));
        }
        builder.addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            Date serverDate = response.headers().getDate("Date");
            if (serverDate != null) {
                serverTimeOffset = serverDate.getTime() - System.currentTimeMillis();
            }
            return response;
        });
        return builder.build();
    }

    /**
     * Every request carries the device id, app instance id and build version.
     */
    public static Request.Builder getOkHttpRequestBuilder(Context context) {
        Request.Builder builder = new Request.Builder();
        String androidId = AssistantApplication.getAndroidId();
        if (androidId != null) {
            builder.header("X-Device-Id", androidId);
        }
        if (AssistantApplication.getAppContext() != null) {
            builder.header("X-App-Instance-Id", AssistantApplication.getAppInstanceId());
        }
        builder.header("X-Build-Version", String.valueOf(298));
        return builder;
    }

    /**
     * Blocking GET of "connectionCheck/&lt;androidId&gt;" with the given timeout (ms) for connect
     * and read. Must not run on the main thread.
     */
    public static ConnectionStatus verifyConnectionStatus(int timeout) {
        Context context = AssistantApplication.getAppContext();
        if (context == null) {
            return ConnectionStatus.NOT_TESTED;
        }
        if (!UserContext.hasNetwork()) {
            return ConnectionStatus.NO_CONNECTION;
        }
        String url = getApiServerUrl(context, AssistantPreferences.API_SERVER_CONNECTION_CHECK_URL + "/" + AssistantApplication.getAndroidId());
        if (url == null) {
            return ConnectionStatus.API_SERVER_ERROR;
        }
        Call call = null;
        Response response = null;
        try {
            call = getOkHttpClient(context, timeout, timeout).newCall(getOkHttpRequestBuilder(context).url(url).get().build());
            response = call.execute();
            return response.isSuccessful() ? ConnectionStatus.CONNECTION_OK : ConnectionStatus.API_SERVER_ERROR;
        } catch (SocketTimeoutException e) {
            return ConnectionStatus.POOR_CONNECTION;
        } catch (SSLException e) {
            Log.e(TAG, "verifyConnectionStatus: " + e.getMessage());
            return ConnectionStatus.CERTIFICATE_ERROR;
        } catch (Exception e) {
            Log.e(TAG, "verifyConnectionStatus: " + e.getMessage());
            return UserContext.hasNetwork() ? ConnectionStatus.API_SERVER_ERROR : ConnectionStatus.NO_CONNECTION;
        } finally {
            if (response != null) response.close();
            if (call != null && !call.isExecuted()) call.cancel();
        }
    }

    // ------------------------------------------------------------------------------------------
    // Commands
    // ------------------------------------------------------------------------------------------

    /**
     * Sends a command as an instant message: data holds commandName, triggerId and the
     * parameters (non-string values as their string form).
     */
    public static void sendCommandToServer(Context context, String commandName, String triggerId, Map<String, ?> parameters) {
        sendCommandToServer(context, commandName, null, triggerId, parameters);
    }

    /**
     * With a file path, the file is copied to the upload dir and sent to S3; the command then
     * carries its key (fileKey) and bucket (fileBucket).
     */
    public static void sendCommandToServer(Context context, String commandName, @Nullable String filePath, String triggerId, Map<String, ?> parameters) {
        Map<String, String> data = new HashMap<>();
        if (parameters != null) {
            for (Map.Entry<String, ?> entry : parameters.entrySet()) {
                if (entry.getKey() != null) {
                    data.put(entry.getKey(), entry.getValue() != null ? entry.getValue().toString() : "");
                }
            }
        }
        data.put(COMMAND_NAME_KEY, commandName);
        data.put(COMMAND_TRIGGER_ID_KEY, triggerId != null ? triggerId : "");

        if (!TextUtils.isEmpty(filePath) && context != null) {
            String fileKey = FileTransferUtils.INSTANCE
                    .uploadCopy(context, new File(filePath), triggerId);
            if (fileKey != null) {
                data.put(COMMAND_FILE_KEY, fileKey);
                data.put(COMMAND_FILE_BUCKET, FileTransferUtils.INSTANCE.getDefaultBucketName(context));
            } else {
                Log.e(TAG, "Cannot upload file for command " + commandName + ": " + filePath);
            }
        }

        Log.d(TAG, "sendCommandToServer: " + commandName);
        MyFcmSender.getInstance().sendInstantMessage(data, InstantMessageType.COMMAND);
    }

    /**
     * Presents one AndroidKeyStore entry as this client's certificate.
     */
    private static class AliasKeyManager implements X509KeyManager {
        private final KeyStore keyStore;
        private final String alias;

        AliasKeyManager(@NonNull KeyStore keyStore, @NonNull String alias) {
            this.keyStore = keyStore;
            this.alias = alias;
        }

        @Override
        public String[] getClientAliases(String keyType, Principal[] issuers) {
            return new String[]{alias};
        }

        @Override
        public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
            return alias;
        }

        @Override
        public String[] getServerAliases(String keyType, Principal[] issuers) {
            return null;
        }

        @Override
        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
            return null;
        }

        @Override
        public X509Certificate[] getCertificateChain(String alias) {
            try {
                Certificate[] chain = keyStore.getCertificateChain(alias);
                if (chain == null) {
                    return null;
                }
                X509Certificate[] x509Chain = new X509Certificate[chain.length];
                for (int i = 0; i < chain.length; i++) {
                    x509Chain[i] = (X509Certificate) chain[i];
                }
                return x509Chain;
            } catch (Exception e) {
                Log.e(TAG, "Cannot read cert chain: " + e.getMessage());
                return null;
            }
        }

        @Override
        public PrivateKey getPrivateKey(String alias) {
            try {
                return (PrivateKey) keyStore.getKey(alias, null);
            } catch (Exception e) {
                Log.e(TAG, "Cannot read private key: " + e.getMessage());
                return null;
            }
        }
    }
}
