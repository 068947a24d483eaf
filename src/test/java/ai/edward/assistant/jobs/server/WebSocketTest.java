package ai.edward.assistant.jobs.server;

import static org.junit.Assert.assertTrue;

import ai.edward.assistant.R;
import ai.edward.assistant.jobs.conversation.Screen;
import ai.edward.assistant.ui.main.MainActivity;

import android.app.Activity;

import backend.BackendServer;

import com.google.gson.JsonObject;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The websocket between the app and its server, both ways. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketTest {

    private ServerDevice device;

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void appRegistersSendsTypedTextAndShowsThePushedReply() throws Exception {
        device = ServerDevice.start();
        // Registration, whose data carries BrowserRegistration with value 1, is awaited before the
        // main screen opens.
        assertTrue(device.waitFor(() -> websocketMessage("BrowserRegistration", "1") != null, 10000));
        Activity main = device.openMainScreen();
        Screen assistant = new Screen(device.android, main.findViewById(R.id.assistantMainLayout));
        assertTrue(device.waitFor(() -> device.backend.isConnected(device.androidId), 10000));

        assistant.type(null, "zebra quartz umbrella");
        assistant.tap("Send");
        assertTrue(device.waitFor(() -> sentText(device.backend, "zebra quartz umbrella"), 10000));

        String msgId = device.backend.push(device.androidId, ServerDevice.item("Your parcel from Oslo arrives at 5 pm",
                "{\"threadId\":\"" + MainActivity.Companion.getCurrentTriggerId() + "\"}")).get("msgId").getAsString();
        assistant.waitFor("Your parcel from Oslo arrives at 5 pm");
        // The app answers the pushed item with a MessageReceived frame carrying the same msgId.
        assertTrue(device.waitFor(() -> websocketMessage("MessageReceived", msgId) != null, 5000));
    }

    @Test
    public void textTypedWhileTheServerIsDownGoesOutOnceTheAppReachesItAgain() throws Exception {
        int port;
        // Binding port 0 and closing the socket yields a free port, so at first the app finds no
        // server there and a backend can later take it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        device = ServerDevice.start("http://127.0.0.1:" + port + "/api/");
        Screen assistant = new Screen(device.android, device.openMainScreen().findViewById(R.id.assistantMainLayout));
        assistant.type(null, "zebra quartz umbrella");
        assistant.tap("Send");

        // Only from here on does a server listen on the port the app was given.
        BackendServer server = new BackendServer(null).start(port);
        try {
            assistant.type(null, "violet anchor pebble");
            assistant.tap("Send");
            // Both the text typed while the server was down and the one typed after must arrive;
            // the 30 s limit gives the app time to reach the new server.
            assertTrue(device.waitFor(() -> sentText(server, "violet anchor pebble") && sentText(server, "zebra quartz umbrella"), 30000));
            // The first record on the new server is a BrowserRegistration, so the app registered
            // with it again.
            assertTrue(server.records(device.androidId, "websocket").get(0).getAsJsonObject("data").has("BrowserRegistration"));
        } finally {
            server.stop();
        }
    }

    /** The message the device sent over its websocket whose data has the given value, or null. */
    private JsonObject websocketMessage(String field, String value) {
        for (JsonObject message : device.backend.records(device.androidId, "websocket")) {
            JsonObject data = message.getAsJsonObject("data");
            // Only frames sent from this device's own id count, and frames without data are
            // skipped.
            if (device.androidId.equals(message.get("from").getAsString()) && data != null && data.has(field)
                    && value.equals(data.get(field).getAsString())) {
                return message;
            }
        }
        return null;
    }

    private boolean sentText(BackendServer server, String text) {
        return server.records(device.androidId, "websocket").stream().anyMatch(message ->
                message.getAsJsonObject("data").has("conversationItemJson")
                        && message.getAsJsonObject("data").get("conversationItemJson").getAsString().contains(text));
    }
}
