/*
 * Robolectric tests that run a four-step conversation (number question, code question, result,
 * end) through ToolConversation and then play the SMS Retriever's broadcast into the app. The
 * PlayServices shadow lets SmsRetriever.getClient work on a host without Google Play services.
 * Each test must call askForNumber first: it builds the templates, opens the message, submits a
 * number and checks that SmsCodeReceiverService is running. smsRetrieved then broadcasts a message
 * text, and the test checks whether it carries a code. One carries a code, which must reach the
 * final message; the other, whose only number is 5, must leave the conversation on the code
 * question.
 */
package ai.edward.assistant.jobs.device;

import static ai.edward.assistant.jobs.tools.ToolConversation.link;
import static ai.edward.assistant.jobs.tools.ToolConversation.node;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.jobs.tools.ToolConversation;
import ai.edward.assistant.services.SmsCodeReceiverService;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Phone-number verification: the number message (meta verifyPhoneNumber) starts SmsCodeReceiverService;
 * the SMS Retriever's broadcast with the code fills the code message's input and submits it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneVerificationTest.PlayServices.class)
public class PhoneVerificationTest {

    /**
     * Stand-in for the device's Google Play services, which this host lacks: the SMS retriever
     * starts; the SMS then comes as Play services broadcasts it (smsRetrieved).
     */
    @Implements(SmsRetriever.class)
    public static class PlayServices {
        /**
         * The returned client's two start calls give back a Task that has already succeeded, so
         * any success listener the app attaches runs at once and no failure path is taken.
         */
        @Implementation
        public static SmsRetrieverClient getClient(Context context) {
            return new SmsRetrieverClient(context) {
                @Override
                public Task<Void> startSmsRetriever() {
                    return Tasks.forResult(null);
                }

                @Override
                public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
                    return Tasks.forResult(null);
                }
            };
        }
    }

    /**
     * The same application object receives the broadcasts from smsRetrieved and holds the
     * permission granted there.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** A conversation asking for the number, then for the code, then showing the code it got. */
    private ToolConversation askForNumber() throws Exception {
        ToolConversation conversation = new ToolConversation(app);
        conversation.ready();
        // Template ids carry the conversation's scenarioId, so each conversation's three templates
        // get their own names.
        String id = "t-verify" + conversation.scenarioId;
        // The verifyPhoneNumber meta marks the question whose submit starts the code receiver;
        // verifyPhoneCode marks the message whose input the retrieved code fills.
        conversation.template(id + "-number", input("Phone number", "verifyPhoneNumber"));
        conversation.template(id + "-code", input("Code", "verifyPhoneCode"));
        conversation.template(id + "-done", new JSONObject().put("options", new JSONObject().put("notification", true))
                .put("interaction", new JSONObject().put("buttons", new JSONArray().put(new JSONObject().put("text", "OK")))));
        // Templates are keyed by node key (2, 3, 4) and the links chain 1 → 2 → 3 → 4 → 5. Node
        // 4's placeholder reads the first input's answer from node 3's interaction, so a filled
        // code of 482913 shows as "Verified with 482913".
        conversation.open("m-verify" + conversation.scenarioId, new JSONObject()
                .put("templates", new JSONObject().put("2", id + "-number").put("3", id + "-code").put("4", id + "-done"))
                .put("nodeDataArray", new JSONArray()
                        .put(node(1, "Start", "Start"))
                        .put(node(2, "Question", "Your phone number?"))
                        .put(node(3, "Question", "The code we sent?"))
                        .put(node(4, "Question", "Verified with {{params.interaction.3.input.0.answer}}"))
                        .put(new JSONObject().put("key", 5).put("category", "End")))
                .put("linkDataArray", new JSONArray().put(link(1, 2)).put(link(2, 3)).put(link(3, 4)).put(link(4, 5))));
        // At this point the number question is the message shown, so the first input field is its
        // number field.
        input(conversation).setText("+48601234567");
        ToolConversation.click(conversation.window.findViewById(R.id.submitCardView));
        // The code question must appear within 10000 ms of the number's submit.
        assertTrue(conversation.android.waitFor(() -> conversation.shows("The code we sent?"), 10000));
        // the inputs follow the new message at most 700 ms later
        conversation.pass(1500);
        // A non-null service from conversation.android means the number's submit started the
        // receiver before the SMS is sent.
        assertNotNull("the number's submit starts the code receiver", conversation.android.service(SmsCodeReceiverService.class));
        return conversation;
    }

    /** The conversation's first input field. */
    private static EditText input(ToolConversation conversation) {
        // inputDialog1 has to be present in the window; otherwise the chained findViewById call
        // fails with a NullPointerException.
        return conversation.window.findViewById(R.id.inputDialog1).findViewById(R.id.inputDialogEditText);
    }

    /**
     * The template has one required input with the given hint, and options that turn on the
     * notification and carry the meta string.
     */
    private static JSONObject input(String hint, String meta) throws Exception {
        return new JSONObject()
                .put("interaction", new JSONObject().put("inputs", new JSONArray().put(new JSONObject().put("hint", hint).put("required", true))))
                .put("options", new JSONObject().put("notification", true).put("meta", meta));
    }

    /**
     * What Play services broadcasts when the retriever got the app's SMS; it holds the retriever's
     * SEND permission, which the app's receiver asks of the sender.
     */
    private void smsRetrieved(String message) {
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION);
        // A SUCCESS Status and the text under EXTRA_SMS_MESSAGE are the extras the SMS Retriever
        // API puts on a retrieved-message broadcast.
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message));
    }

    @Test
    public void smsWithTheCodeFillsTheInputAndSubmitsIt() throws Exception {
        ToolConversation conversation = askForNumber();

        // The text follows the retriever's format: "<#>" in front and an 11-character hash on the
        // last line. The test expects 482913 to be taken from the body.
        smsRetrieved("<#> Your code is 482913\nFA+9qCX9VSu");

        // The expected text is node 4's template with the filled answer substituted.
        assertTrue(conversation.android.waitFor(() -> conversation.shows("Verified with 482913"), 10000));
    }

    @Test
    public void messageWithoutACodeIsIgnored() throws Exception {
        ToolConversation conversation = askForNumber();

        smsRetrieved("<#> Your code expires in 5 min");
        // The 1500 ms give a submit time to happen if the receiver wrongly took something as a
        // code; the conversation must stay on the code question.
        conversation.android.settle(1500);

        assertTrue(conversation.shows("The code we sent?"));
        assertFalse(conversation.shows("Verified with"));
    }
}
