package ai.edward.assistant.jobs.server;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.jobs.conversation.Screen;
import ai.edward.assistant.jobs.conversation.TestScenario;
import ai.edward.assistant.ui.notification.NotificationWindowActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

/**
 * A local scenario whose first message has the given template (inputs, meta, actions), then a
 * closing message with an OK button that shows what the scenario context holds; opened in the
 * notification window as the app opens it.
 */
final class InputConversation {

    final Activity window;
    final Screen screen;

    private InputConversation(Activity window, Screen screen) {
        this.window = window;
        this.screen = screen;
    }

    static InputConversation start(ServerDevice device, String name, String templateJson, String closing) throws Exception {
        TestScenario.download(device.app, "messagesTemplates", "t-" + name, templateJson);
        TestScenario.download(device.app, "messagesTemplates", "t-" + name + "-ok",
                "{\"interaction\":{\"buttons\":[{\"text\":\"OK\"}]},\"options\":{\"notification\":true}}");
        new TestScenario()
                .node(2, "Question", "Your details, please").template(2, "t-" + name)
                .node(3, "Question", closing).template(3, "t-" + name + "-ok")
                .node(4, "End", "End")
                .link(1, 2, null).link(2, 3, null).link(3, 4, null)
                .download(device.app, name);
        TestScenario.start(device.app, name);
        Intent shown;
        do {
            shown = device.android.waitForStartedActivity(30000);
            assertNotNull("the conversation window opens", shown);
        } while (!NotificationWindowActivity.class.getName().equals(shown.getComponent().getClassName()));
        Activity window = device.android.launch(shown).get();
        // the user reads the message before typing: the window's own (delayed) work is done
        for (int second = 0; second < 3; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            device.android.settle(300);
        }
        return new InputConversation(window, new Screen(device.android, window.getWindow().getDecorView()));
    }
}
