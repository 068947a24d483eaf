/*
 * Keeps one client WebSocket connection to a server and runs the work of connecting, closing and
 * sending on a single background HandlerThread, picking the work by a method code in each Message.
 * Text that cannot be sent yet is held in a synchronized queue. The queue is flushed after a
 * registration message goes out, when the socket connects, or when a local broadcast asks for it.
 * Incoming text frames are parsed with Gson and posted on the default EventBus. Reconnects are
 * bounded by an attempt counter and gated on network status and the "webSocketShouldBeOpen"
 * preference. Connect errors start a timer thread that waits up to 12 seconds before queuing a
 * connect.
 */
package ai.edward.assistant.websocket;

import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.eventbus.CommunicationChannel;
import ai.edward.assistant.eventbus.ConversationItemEvent;
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem;
import ai.edward.assistant.usercontext.UserContext;
import ai.edward.assistant.utils.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.neovisionaries.ws.client.HostnameUnverifiedException;
import com.neovisionaries.ws.client.OpeningHandshakeException;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.SSLContext;

import org.greenrobot.eventbus.EventBus;

public class AssistantWebSocket {

    public final String TAG = "AssistantWebSocket";
    /**
     * Created lazily by the first doInBackground call. The public methods hand their work to its
     * thread, but the adapter callbacks call some of the InBackground methods directly on the
     * library's own threads.
     */
    private ServiceHandler mServiceHandler;

    /**
     * Replaced by recreate() on each reconnect. The adapter callbacks compare its local port with
     * the port of the socket that fired the event, so events from a replaced socket are ignored.
     */
    private WebSocket webSocket;
    private WebSocketAdapter webSocketAdapter;
    /**
     * Set true once an init attempt finishes, even when it threw, and this class never sets it
     * back to false.
     */
    private boolean isInitialized;
    /**
     * True only after the registration message has been sent. It is cleared on reconnect,
     * disconnect, connect error and error, which sends later text to the queue until the next
     * registration.
     */
    private boolean isRegistered;

    private final static int RECONNECTION_MAX_ATTEMPTS = 10;
    /**
     * Counts consecutive reconnect tries. It is reset to 0 on a successful reconnect, by
     * closeWebSocket, and when a failed reconnect stops retrying.
     */
    private int reconnectionAttempts;

    /**
     * The flush loop holds this list's lock for the whole pass, because index-based iteration is
     * not atomic even on a synchronized list.
     */
    private final List<String> webSocketQueue = Collections.synchronizedList(new ArrayList<String>());
    private BroadcastReceiver onSendMessagesFromQueue;

    private String androidId;
    private Context mContext;
    private SharedPreferences sharedPreferences;
    /**
     * Non-null only while a startCounter wait is running, which stops a second timer from
     * starting.
     */
    private Thread webSocketTimerThread;

    public AssistantWebSocket(Context context, String androidId) {
        onSendMessagesFromQueue = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                XLog.Log.d(TAG,"onSendMessagesFromQueue");
                // Only queues a flush when both flags are set; otherwise the broadcast is dropped
                // and queued text waits for the next onConnected flush.
                if (isInitialized && isRegistered) sendMessagesFromQueue();
            }
        };
        mContext = context;
        this.androidId = androidId;
        isRegistered = false;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        LocalBroadcastManager.getInstance(context).registerReceiver(onSendMessagesFromQueue, new IntentFilter("ai.edward.assistant.onSendMessagesFromQueue"));

    }

    /**
     * Carried in Message.arg1 and dispatched by ServiceHandler.handleMessage, so each value must
     * stay distinct.
     */
    private static final int METHOD_CODE_INIT_WEB_SOCKET = 0;
    private static final int METHOD_CODE_CONNECT_WEB_SOCKET = 1;
    private static final int METHOD_CODE_CLOSE_WEB_SOCKET = 2;
    private static final int METHOD_CODE_SEND_WEB_SOCKET_TEXT = 3;
    private static final int METHOD_CODE_SEND_MESSAGES_FROM_QUEUE = 4;

    public void initWebSocket(){
        doInBackground(METHOD_CODE_INIT_WEB_SOCKET);
    }

    private void initServiceHandler(){
        if (mServiceHandler == null) {
            // All websocket work runs on a separate background-priority thread
            HandlerThread thread = new HandlerThread("ServiceStartArguments",
                    Process.THREAD_PRIORITY_BACKGROUND);
            // The thread must be started before getLooper can return its looper.
            thread.start();

            // Get the HandlerThread's Looper and use it for our Handler
            mServiceHandler = new ServiceHandler(thread.getLooper());
        }
        else {
            XLog.Log.e(TAG,"Service handler already initialized!");
        }
    }

    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void handleMessage(Message msg) {
            // Codes not listed here are ignored.
            switch (msg.arg1) {
                case METHOD_CODE_INIT_WEB_SOCKET:
                    initWebSocketInBackground();
                    break;
                case METHOD_CODE_CONNECT_WEB_SOCKET:
                    connectWebSocketInBackground();
                    break;
                case METHOD_CODE_CLOSE_WEB_SOCKET:
                    closeWebSocketInBackground();
                    break;
                case METHOD_CODE_SEND_WEB_SOCKET_TEXT:
                    // Only the send code carries a payload, which the two-argument doInBackground
                    // puts in obj.
                    String text = (String) msg.obj;
                    sendWebSocketTextInBackground(text);
                    break;
                case METHOD_CODE_SEND_MESSAGES_FROM_QUEUE:
                    sendMessagesFromQueueInBackground();
                    break;
            }
        }
    }

    /**
     * Messages run one at a time in send order on the handler thread, so an init queued before a
     * send finishes before that send starts.
     */
    private void doInBackground(int methodCode){
        if (mServiceHandler == null){
            initServiceHandler();
        }
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = methodCode;
        mServiceHandler.sendMessage(msg);
    }

    /**
     * Same as the one-argument form, but also carries the text to send in msg.obj.
     */
    private void doInBackground(int methodCode, String data){
        if (mServiceHandler == null){
            initServiceHandler();
        }
        Message msg = mServiceHandler.obtainMessage();
        msg.obj = data;
        msg.arg1 = methodCode;
        mServiceHandler.sendMessage(msg);
    }

    private void initWebSocketInBackground(){
        try {
            XLog.Log.d(TAG, "webSocket init");
            // Must run before createWebSocket, which attaches the webSocketAdapter field as the
            // socket's listener.
            createWebSocketAdapter();
            ExecutorService serverExecutor = Executors.newSingleThreadExecutor();
            webSocket = createWebSocket();
            if (webSocket == null){
                XLog.Log.e(TAG, "Cannot init websocket!");
                return;
            }
            // Connects on a fresh single-thread executor. get() blocks this handler thread until
            // the handshake succeeds or fails, and a failure arrives wrapped in an
            // ExecutionException.
            final Future<WebSocket> connect = webSocket.connect(serverExecutor);
            connect.get();
            isInitialized = true;
            if (webSocket.isOpen()) {
                XLog.Log.d(TAG, "websocket initialized - is OPEN");
            } else {
                XLog.Log.e(TAG,"websocket initialized - is NOT OPEN!");
            }
        } catch (Exception ex) {
            XLog.Log.e(TAG, "initWebSocket error: " + XLog.Log.getStackTraceString(ex));
            // Set on failure too, so only the open and registered checks block sending. An early
            // null return from createWebSocket leaves the flag unchanged.
            isInitialized = true;
        }
    }

    public void connectWebSocket(){
        XLog.Log.d(TAG, "connectWebSocket");
        doInBackground(METHOD_CODE_CONNECT_WEB_SOCKET);
    }

    /**
     * With no socket it runs a full init. With a socket it tries a reconnect unless the counter
     * has reached 10; for example, at 3 attempts it reconnects, while at 10 it only logs until
     * closeWebSocket or a failed reconnect resets the counter.
     */
    private void connectWebSocketInBackground(){
        XLog.Log.d(TAG,"connectWebSocketInBackground");
        if (webSocket == null){
            initWebSocketInBackground();
        } else if (webSocket.isOpen() && isInitialized && isRegistered) {
            XLog.Log.d(TAG,"webSocket is OPEN, not connecting");
            // Nothing to do
        } else {
            if (reconnectionAttempts < RECONNECTION_MAX_ATTEMPTS)
                reconnectWebSocketInBackground();
            else
                XLog.Log.d(TAG, "Reconnection attempts limit reached: " + reconnectionAttempts);
        }
    }

    private void reconnectWebSocketInBackground(){
        // Counted before trying, so the first try runs with the counter at 1.
        reconnectionAttempts++;
        try {
            if (webSocket == null){
                XLog.Log.e(TAG, "Can't reconnect websocket - not initialized!");
                initWebSocketInBackground();
                return;
            } else if (!webSocket.isOpen()) {
                XLog.Log.d(TAG, "webSocket - trying to reconnect... " + reconnectionAttempts);
                // Assigned to the field before connecting, so the new socket's onConnected port
                // check matches it.
                webSocket = webSocket.recreate();
                // A new connection needs its own registration, which onConnected sends.
                isRegistered = false;
                ExecutorService serverExecutor = Executors.newSingleThreadExecutor();
                final Future<WebSocket> connected = webSocket.connect(serverExecutor);
                connected.get();
                reconnectionAttempts = 0;

            } else {
                XLog.Log.d(TAG, "webSocket - not trying to reconnect - already open");
            }
        } catch (Exception ex) {
            // A hostname verification failure tears the socket down and builds a new one through
            // init. That rereads the server URL and SSL context instead of recreating the old
            // socket.
            if (ex instanceof ExecutionException && ex.getCause() instanceof HostnameUnverifiedException){
                XLog.Log.e(TAG, "Can't reconnect webSocket - problem with cert - expired!");
                closeWebSocketInBackground();
                initWebSocketInBackground();
            } else {
                XLog.Log.e(TAG, "webSocket - Can't reconnect: " + ex.toString() + "; ex.getMessage: " + ex.getCause());
                XLog.Log.d(TAG, "hasNetwork: " + UserContext.hasNetwork() +
                        ", mobileConnected: " + UserContext.isMobileConnected() +
                        ", wifiConnected: " + UserContext.isWifiConnected() +
                        ", wifiSSID: " + UserContext.getWifiSSID());
                XLog.Log.d(TAG, "reconnectionAttempts: " + reconnectionAttempts);
                boolean networkAvailable = Utils.checkNetworkStatus(mContext);
                boolean webSocketShouldBeOpen = sharedPreferences.getBoolean("webSocketShouldBeOpen", false);
                // Each failed try recurses once. Starting from 0, tries run with the counter at 1
                // through 10; the tenth failure fails the check, the counter is reset to 0 and
                // retrying stops.
                if (networkAvailable && webSocketShouldBeOpen && reconnectionAttempts < RECONNECTION_MAX_ATTEMPTS) {
                    // The failed socket is disconnected before the next try recreates it.
                    closeWebSocketInBackground();
                    reconnectWebSocketInBackground();

                } else {
                    reconnectionAttempts = 0;
                    XLog.Log.d(TAG, "No Network or webSocket.should_be_open==false - not reconnecting");
                }

            }

        }
    }

    public void closeWebSocket(){
        // Reset on the calling thread, before the close runs on the handler thread.
        reconnectionAttempts = 0;
        doInBackground(METHOD_CODE_CLOSE_WEB_SOCKET);
    }

    private void closeWebSocketInBackground(){
        try {
            if (webSocket != null) {
                // The resulting onDisconnected callback queues a reconnect if the network is up
                // and the preference still asks for an open socket.
                webSocket.disconnect();
                XLog.Log.d(TAG, "webSocket.disconnect() fired");
            }
        } catch (Exception ex) {
            XLog.Log.e(TAG, "closeWebSocket-ERROR: " + ex.toString());
        }
    }

    /**
     * Always queued to the handler thread, even when the socket is already open.
     */
    public void sendWebSocketText(String text){
        doInBackground(METHOD_CODE_SEND_WEB_SOCKET_TEXT, text);
    }

    private boolean sendWebSocketRegistrationMessageInBackground(){
        // Returns true right away once registered, so callers can retry it freely.
        if (isRegistered) return true;
        // Built by concatenating strings: androidId goes in as the sender and the current epoch
        // milliseconds as DeviceTime. conversationItemJson holds escaped JSON as a string value.
        String webSocketMessage =          "{" +
                "                \"from\": " + "\"" + androidId + "\"," +
                "                \"data\": {" +
                "                    \"BrowserRegistration\": \"1\"," +
                "                    \"DeviceModel\": \"android\"," +
                "                    \"BuildVersion\": 298," +
                "                    \"DeviceTime\": " + new Date().getTime() + "," +
                "                    \"conversationItemJson\": \"{\\\"message\\\": \\\"none\\\"}\"" +
                "                }" +
                "            }";
        try {
            // Returns false without sending when the socket is missing, closed or not yet
            // initialized; onConnected retries on false.
            if (webSocket == null || !webSocket.isOpen() || !isInitialized) {
                XLog.Log.e(TAG, "onConnected - WebSocket - is not open in OnConnected - failed to send RegistrationMessage");
                return false;
            }

            webSocket.sendText(webSocketMessage);
            XLog.Log.d(TAG, "webSocket - RegistrationMessage sent from device");
            // Set only after sendText returns without throwing.
            isRegistered = true;
            return true;
        } catch (Exception ex) {
            XLog.Log.e(TAG, "sendWebSocketRegistrationMessage-ERROR: " + XLog.Log.getStackTraceString(ex));
            return false;
        }
    }

    private void sendWebSocketTextInBackground(String text){
        try {
            // Any of the four checks failing sends the text to the queue, and so does an
            // exception, so text is not dropped here. Null text is also queued.
            if (webSocket != null && webSocket.isOpen() && isRegistered && isInitialized) {
                webSocket.sendText(text);
                XLog.Log.d(TAG, "webSocket - message sent from device, length: " + (text == null ? "null" : text.length()));
            } else {
                XLog.Log.d(TAG, "webSocket - is not open - adding to queue, length: " + (text == null ? "null" : text.length()));
                webSocketQueue.add(text);
            }
        } catch (Exception ex) {
            XLog.Log.e(TAG, "sendWebSocketText-ERROR: " + XLog.Log.getStackTraceString(ex));
            webSocketQueue.add(text);
        }
    }

    public void sendMessagesFromQueue() {
        doInBackground(METHOD_CODE_SEND_MESSAGES_FROM_QUEUE);
    }

    private void sendMessagesFromQueueInBackground() {
        synchronized (webSocketQueue) {
            if (!webSocketQueue.isEmpty()){
                int sizeBefore = webSocketQueue.size();
                XLog.Log.d(TAG,"webSocket queue size: "+sizeBefore);
                // After a removal, i is stepped back so the element that shifted into slot i is
                // checked next. For example, with [a, b, c] and a sent, a is removed and i returns
                // to 0 to check b.
                for (int i=0;i<webSocketQueue.size();i++){
                    // If the first item fails because the socket is not registered, that call
                    // tries to register. Later items can then go out in the same pass, leaving the
                    // failed item at the front.
                    if (sendWebSocketTextFromQueueInBackground(webSocketQueue.get(i))){
                        webSocketQueue.remove(i);
                        i--;
                    }
                }
                int sizeAfter = webSocketQueue.size();
                int sizeSent = sizeBefore - sizeAfter;
                XLog.Log.d(TAG,"webSocket - successfully sent "+sizeSent+ " messages from queue");
                XLog.Log.d(TAG,"webSocket - current queue size: "+webSocketQueue.size());
            } else{
                XLog.Log.e(TAG,"webSocket queue is empty");
            }
        }
    }

    /**
     * Returns true only when the text was sent. On false it tries to register, so the next item in
     * the same flush can succeed.
     */
    private boolean sendWebSocketTextFromQueueInBackground(String text) {
        try {
            if (webSocket != null && webSocket.isOpen() && isRegistered && isInitialized) {
                webSocket.sendText(text);
                XLog.Log.d(TAG, "webSocket - message sent from device, length: " + (text == null ? "null" : text.length()));
                return true;
            } else {
                sendWebSocketRegistrationMessageInBackground();
                return false;
            }
        } catch (Exception ex) {
            XLog.Log.e(TAG, "sendWebSocketText-ERROR: " + XLog.Log.getStackTraceString(ex));
            sendWebSocketRegistrationMessageInBackground();
            return false;
        }
    }

    private WebSocketAdapter createWebSocketAdapter(){
        // The callbacks run on the library's threads, not on the handler thread.
        return webSocketAdapter = new WebSocketAdapter() {
            @Override
            public void onTextMessage(WebSocket websocket, String message) {
                XLog.Log.d(TAG, "webSocket.onTextMessage message length: " + (message == null ? "null" : message.length()));
                try {
                    // JSON keys must match the WebSocketMessage field names. Malformed JSON or a
                    // null result throws, and the exception is caught and logged, so no event is
                    // posted.
                    WebSocketMessage msg = new Gson().fromJson(message, WebSocketMessage.class);
                    // Posts msg.data with msgId on the WEBSOCKET channel; the remaining event
                    // arguments are passed as null.
                    ConversationItemEvent conversationItemEvent = new ConversationItemEvent(CommunicationChannel.WEBSOCKET, null,  msg.data, null, msg.msgId);
                    EventBus.getDefault().post(conversationItemEvent);
                } catch (Exception ex){
                    XLog.Log.e(TAG, "websocket.onTextMessage-ERROR:" + XLog.Log.getStackTraceString(ex));
                }

            }

            @Override
            public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
                XLog.Log.d(TAG, "webSocket.onConnected");
                XLog.Log.d(TAG, "global websocket: socket = " + webSocket.getSocket());
                XLog.Log.d(TAG, "local websocket: socket = " + websocket.getSocket());
                // Only callbacks from the socket currently in the field act. A replaced socket is
                // disconnected in the else branch.
                if (webSocket.getSocket().getLocalPort() == websocket.getSocket().getLocalPort()) {
                    // Pings every 30 seconds on the connected socket.
                    websocket.setPingInterval(30_000);
                    int waitCounter = 0;
                    // Tries registration at most six times with five one-second sleeps between
                    // tries. The counter reaches 5 after the fifth failure, and the sixth failure
                    // ends the loop.
                    while (!sendWebSocketRegistrationMessageInBackground() && waitCounter < 5) {
                        waitCounter++;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            XLog.Log.d(TAG, "Interrupted while waiting for connection.");
                            // Restores the interrupt flag, so later sleeps throw at once and the
                            // loop ends without further waiting.
                            Thread.currentThread().interrupt();
                        }
                    }
                    // Runs directly on the callback thread, whether or not registration succeeded;
                    // the queue's lock guards the list.
                    sendMessagesFromQueueInBackground();
                    boolean webSocketShouldBeOpen = sharedPreferences.getBoolean("webSocketShouldBeOpen", false);
                    // When the preference is off, the socket is closed right after registration
                    // and the flush.
                    if (!webSocketShouldBeOpen) {
                        closeWebSocketInBackground();
                    }
                } else {
                    // Drops a connection that is not the current socket.
                    websocket.disconnect();
                }
            }

            @Override
            public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
                XLog.Log.d(TAG, "webSocket.onDisconnected");
                XLog.Log.d(TAG, "global websocket: socket = " + webSocket.getSocket());
                XLog.Log.d(TAG, "local websocket: socket = " + websocket.getSocket());
                if (webSocket.getSocket().getLocalPort() == websocket.getSocket().getLocalPort()) {
                    // Cleared so that sends arriving now are queued.
                    isRegistered = false;
                    boolean networkAvailable = Utils.checkNetworkStatus(mContext);
                    boolean webSocketShouldBeOpen = sharedPreferences.getBoolean("webSocketShouldBeOpen", false);
                    // Uses the same gate as the reconnect retry, so once the counter reaches 10 no
                    // reconnect is queued.
                    if (networkAvailable && webSocketShouldBeOpen && reconnectionAttempts < RECONNECTION_MAX_ATTEMPTS) {
                        XLog.Log.d(TAG, "Network available & webSocket.onDisconnected->should_be_open==true");
                        // Queued to the service handler thread, which does all other socket work.
                        connectWebSocket();
                    } else {
                        XLog.Log.d(TAG, "No Network or webSocket.onDisconnected->should_be_open==false - not reconnecting");
                    }
                }
            }

            @Override
            public void onConnectError(WebSocket websocket, WebSocketException exception) {
                XLog.Log.e(TAG, "webSocket.onConnectError:" + exception.toString());
                if (webSocket.getSocket().getLocalPort() == websocket.getSocket().getLocalPort()) {
                    isRegistered = false;
                    boolean networkAvailable = Utils.checkNetworkStatus(mContext);
                    boolean webSocketShouldBeOpen = sharedPreferences.getBoolean("webSocketShouldBeOpen", false);
                    // Unlike onDisconnected, this ignores the attempt counter and waits through
                    // startCounter instead of connecting at once.
                    if (networkAvailable && webSocketShouldBeOpen) {
                        XLog.Log.d(TAG, "webSocket.onConnectError->should_be_open==true");
                        startCounter();
                    } else {
                        XLog.Log.d(TAG, "No Network or webSocket.onDisconnected->should_be_open==false - not reconnecting");
                    }
                }
            }

            @Override
            public void onError(WebSocket websocket, WebSocketException cause) {
                XLog.Log.e(TAG, "webSocket.onError:" + cause.toString());
                if (webSocket.getSocket().getLocalPort() == websocket.getSocket().getLocalPort()) {
                    isRegistered = false;
                    if (cause instanceof OpeningHandshakeException) {
                        OpeningHandshakeException handshakeException = (OpeningHandshakeException) cause;
                        int statusCode = handshakeException.getStatusLine().getStatusCode();
                        // For a 3xx handshake response, logs the first Location header value.
                        if (300 <= statusCode && statusCode <= 399) {
                            XLog.Log.e(TAG, "initWebSocket handshakeException: " + handshakeException.getHeaders().get("Location").get(0));
                        }
                    }
                }
            }
        };
    }

    /**
     * Returns null when there is no server URL or SSL context; initWebSocketInBackground checks
     * for that.
     */
    private WebSocket createWebSocket() throws IOException, WebSocketException {
        String destinationServer = ConnectionUtils.getWebsocketServerUrl(mContext);
        if (destinationServer == null) {
            XLog.Log.e(TAG, "No server url - cannot initialize websocket.");
            return null;
        }
        SSLContext sslContext = ConnectionUtils.getSSLContext(mContext);
        if (sslContext == null) {
            XLog.Log.e(TAG, "No SSLContext - cannot initialize websocket.");
            return null;
        }

        // Connecting times out after 5000 ms, using the SSL context from ConnectionUtils.
        WebSocketFactory webSocketFactory = new WebSocketFactory()
                .setConnectionTimeout(5000).setSSLContext(sslContext);
        // Attaches the current adapter field, so createWebSocketAdapter must have run first.
        return webSocketFactory.createSocket(destinationServer)
                .addListener(webSocketAdapter);
    }

    /**
     * Gson fills these fields by name from each incoming text frame.
     */
    private class WebSocketMessage {
        String sender;
        String gcmTo;
        String msgId;
        ConversationItem data;
    }

    /**
     * Rereads the preference every second for up to 12 seconds. If it stays true, a connect is
     * queued at the end. If it turns false, for example after the third sleep, the loop ends with
     * secondsElapsed at 3 and no connect.
     */
    public void startCounter() {
        if (webSocketTimerThread == null) {
            XLog.Log.d(TAG, "Waiting for websocket reconnect...");
            webSocketTimerThread = new Thread() {
                public void run() {
                    int secondsElapsed = 0;
                    boolean webSocketShouldBeOpen = sharedPreferences.getBoolean("webSocketShouldBeOpen", false);
                    // Wait up to 12 seconds before reconnecting, unless the socket should no longer be open
                    while (webSocketShouldBeOpen && secondsElapsed < 12) {
                        try {
                            Thread.sleep(1000);
                            webSocketShouldBeOpen = sharedPreferences.getBoolean("webSocketShouldBeOpen", false);
                            if (!webSocketShouldBeOpen) {
                                XLog.Log.d(TAG, "webSocket_should_be_open == false - stopping counter without reconnection");
                            }
                        } catch (InterruptedException ex) {
                            XLog.Log.e(TAG, "Exception while waiting for websocket reconnect" + Utils.formatThrowableToString(ex));
                            Thread.currentThread().interrupt();
                        }
                        secondsElapsed++;
                    }
                    XLog.Log.d(TAG, "Waiting is up! | webSocketShouldBeOpen = " + webSocketShouldBeOpen + " | secondsElapsed = " + secondsElapsed);
                    if (webSocketShouldBeOpen) {
                        // The reconnect is queued to the service handler thread, not run on this
                        // timer thread.
                        connectWebSocket();
                    }
                    // Cleared when the run ends so a later connect error can start a new timer.
                    webSocketTimerThread = null;
                }
            };
            webSocketTimerThread.start();
        }
    }
}
