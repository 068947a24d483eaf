package ai.edward.assistant.jobs.conversation;

import ai.edward.assistant.crypto.SharedPrefsCryptoUtilsKt;
import ai.edward.assistant.eventbus.ConversationItemEvent;
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.utils.Utils;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A scenario written for a test, in the file format of the bundled ones. */
public final class TestScenario {

    private final JsonObject json = new JsonObject();
    private final JsonArray nodes = new JsonArray();
    private final JsonArray links = new JsonArray();
    private final JsonObject templates = new JsonObject();

    public TestScenario() {
        json.add("templates", templates);
        json.add("nodeDataArray", nodes);
        json.add("linkDataArray", links);
        node(1, "Start", "Start");
    }

    public TestScenario node(int key, String category, String text) {
        JsonObject node = new JsonObject();
        node.addProperty("key", key);
        node.addProperty("category", category);
        node.addProperty("text", text);
        nodes.add(node);
        return this;
    }

    public TestScenario link(int from, int to, String text) {
        JsonObject link = new JsonObject();
        link.addProperty("from", from);
        link.addProperty("to", to);
        if (text != null) {
            link.addProperty("text", text);
        }
        links.add(link);
        return this;
    }

    public TestScenario template(int key, String name) {
        templates.addProperty(String.valueOf(key), name);
        return this;
    }

    /** The words by which typed text finds this scenario (its metadata's intents). */
    TestScenario intents(String... words) {
        JsonObject metadata = new JsonObject();
        JsonArray intents = new JsonArray();
        for (String word : words) {
            intents.add(word);
        }
        metadata.add("intents", intents);
        json.add("metadata", metadata);
        return this;
    }

    String json() {
        return json.toString();
    }

    /** Saves a file as the scenario download does: its content hash under its name, then the file. */
    public static void download(Context context, String folder, String name, String content) {
        SharedPrefsCryptoUtilsKt.saveEncryptedSharedPrefString(context, Utils.generateSHA256(name), Utils.generateSHA256(content));
        Utils.writeToFile(context.getFilesDir() + "/" + folder + "/", name, content);
    }

    public TestScenario download(Context context, String name) {
        download(context, "scenarios", name, json());
        return this;
    }

    /** Starts the scenario as the app starts a local one, with the given instance parameters. */
    public static long start(Context context, String name, String... keysAndValues) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        long scenarioId = System.nanoTime();
        ScenarioUtils.startScenarioFromScratch(context, name, params, scenarioId, Utils.generateRandomTriggerId());
        return scenarioId;
    }

    /** The messages scenarios post to the conversation, as the app's services receive them. */
    public static class Messages {
        private final BlockingQueue<ConversationItem> posted = new LinkedBlockingQueue<>();

        static Messages listen() {
            Messages messages = new Messages();
            EventBus.getDefault().register(messages);
            return messages;
        }

        @Subscribe
        public void onMessageEvent(ConversationItemEvent event) {
            posted.add(event.getConversationItem());
        }

        /** The next message the scenario instance posts, or null if none comes within 5 s. */
        ConversationItem next(long scenarioId) throws InterruptedException {
            for (ConversationItem item; (item = posted.poll(5, TimeUnit.SECONDS)) != null; ) {
                if (item.getOptions().getScenarioId() == scenarioId) {
                    return item;
                }
            }
            return null;
        }

        /** The next message any scenario posts, or null if none comes within 5 s. */
        ConversationItem next() throws InterruptedException {
            return posted.poll(5, TimeUnit.SECONDS);
        }

        void stop() {
            EventBus.getDefault().unregister(this);
        }
    }
}
