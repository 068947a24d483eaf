/*
 * Drives the business-card scanner end to end inside a Robolectric app. Setup points the app at a
 * local BackendServer and installs a keyword line classifier. scan() opens the scanner from a
 * one-button conversation and feeds it a picture with the card's text attached. Each test then
 * confirms and reads the saved fields from the scenario context. The fragment's boxes are read by
 * reflection, taps are sent as raw touch events, and label feedback is checked in the server's
 * stored instant messages. TextOnImage keeps state between calls, so stop() clears it after every
 * test.
 */
package ai.edward.assistant.jobs.tools;

import static ai.edward.assistant.jobs.tools.ToolConversation.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.R;
import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.ui.camera.CameraFragment;
import ai.edward.assistant.ui.camera.RecognizedTextBlock;
import ai.edward.assistant.ui.camera.ScanBusinessCardFragment;

import android.Manifest;
import android.app.Application;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import backend.BackendServer;

import com.google.firebase.ml.vision.text.TextOnImage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The conversation's business card button. There is no camera: the test hands the
 * fragment's camera listener a picture, as the camera view does, with the card's text attached to
 * it for the text-recognition stand-in; a small line classifier model sits in the app's model folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanBusinessCardTest {

    /**
     * One name ties three places together: the model installed in setup, the client profile
     * setting scan() writes before the scanner opens, and the originalLabelOrigin every label
     * command must carry.
     */
    private static final String MODEL = "cardLines";

    private final Application app = ApplicationProvider.getApplicationContext();
    private BackendServer backend;

    /**
     * commit() writes the server URL synchronously, so it is in place before any conversation
     * starts. Classifier words: 'director' or 'manager' mark a job title, 'ul' or 'street' an
     * address, and UNDEFINED lists none.
     */
    @Before
    public void device() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        backend = new BackendServer(null).start(0);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(AssistantPreferences.PREF_KEY_API_SERVER_URL, backend.getApiUrl()).commit();
        WordModel.install(app, MODEL, new String[]{"UNDEFINED", "JOB_TITLE", "ADDRESS"},
                new String[][]{{}, {"director", "manager"}, {"ul", "street"}});
    }

    /**
     * Clears the text attached to pictures so it cannot reach the next test's scan, then shuts the
     * local server.
     */
    @After
    public void stop() {
        TextOnImage.clear();
        backend.stop();
    }

    /** Opens the scanner from the conversation and takes a picture of a card with this text. */
    private ScanBusinessCardFragment scan(ToolConversation conversation, String card) throws Exception {
        // Chooses the line classifier for this scan in the client profile, before the button is
        // tapped.
        ScenarioContextUtils.INSTANCE.save(app, "profile.businessCardsLinesClassifierModelName", MODEL, "client");
        ScanBusinessCardFragment scanner = conversation.tapButton(ScanBusinessCardFragment.class);
        conversation.pass(500);
        // Uses the same 480 by 640 size as the picture taken on the next line.
        TextOnImage.attach(480, 640, card);
        TakePhotoTest.cameraListener(scanner).onPictureTaken(TakePhotoTest.picture(480, 640));
        // Recognition runs on the camera worker thread, which pass() does not drive, so this waits
        // in real time before the looper shows the results.
        TakePhotoTest.cameraWorkerDone(conversation);
        conversation.pass(3000);
        return scanner;
    }

    @Test
    public void userLabelsTheNameAndSaveWritesTheFieldsAndOneLabelPerBox() throws Exception {
        ToolConversation conversation = new ToolConversation(app).start("scanBusinessCard", "",
                "Saved {{params.textRecognition.name}}");
        // The card has nine lines, one of them empty; the test expects eight boxes, one per
        // non-empty line.
        ScanBusinessCardFragment scanner = scan(conversation, "Anna Nowak\nSales Director\n\nAcme PL\nul. Polna 5, Warszawa\n"
                + "+48 601 234 567\noffice@acme.pl\nwww.acme.pl\nNIP 123-456-32-18");
        Map<Rect, RecognizedTextBlock> boxes = boxes(scanner);
        assertEquals(8, boxes.size());

        // Confirming before any line is labelled as the name is refused with a toast, and nothing
        // is saved yet, as the empty phone list shows.
        click(conversation.window.findViewById(R.id.confirm_button));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(app.getString(R.string.camera_fragment_toast_label_name_needed), toast.getText().toString());
        assertEquals("", conversation.context("params.textRecognition.phoneNumbersList"));

        // Labels the name by hand: tap its box, pick LABEL_NAME in the spinner, then touch the
        // tooltip's background at (5, 5) to close it before confirming.
        tap(conversation, scanner, "Anna Nowak");
        Spinner label = conversation.window.findViewById(R.id.label_selector);
        label.setSelection(RecognizedTextBlock.LABEL_NAME);
        conversation.pass(500);
        touch(conversation.window.findViewById(R.id.tooltip_background), 5, 5);
        conversation.pass(500);
        click(conversation.window.findViewById(R.id.confirm_button));
        conversation.android.settle(1500);

        // Values are normalised as stored: '+48 601 234 567' becomes '+48601234567' and 'NIP
        // 123-456-32-18' keeps its ten digits, '1234563218'. The job title and address lines hold
        // the classifier words 'director' and 'ul'.
        assertEquals("Anna Nowak", conversation.context("params.textRecognition.name"));
        assertEquals("Sales Director", conversation.context("params.textRecognition.jobTitle"));
        assertEquals("Acme PL", conversation.context("params.textRecognition.organization"));
        assertEquals("ul. Polna 5, Warszawa", conversation.context("params.textRecognition.address"));
        assertEquals("[\"+48601234567\"]", conversation.context("params.textRecognition.phoneNumbersList"));
        assertEquals("[\"office@acme.pl\"]", conversation.context("params.textRecognition.emailsList"));
        assertEquals("www.acme.pl", conversation.context("params.textRecognition.website"));
        assertEquals("1234563218", conversation.context("params.textRecognition.nip"));
        assertTrue(conversation.shows("Saved Anna Nowak"));

        // Exactly eight label commands, one per box; the name line keeps the model's UNDEFINED as
        // its original label beside the user's NAME, and all eight share one uuid.
        List<JsonObject> labels = labelCommands(conversation, 8);
        JsonObject name = labels.stream().filter(l -> l.get("originalText").getAsString().equals("Anna Nowak")).findFirst().get();
        assertEquals("UNDEFINED", name.get("originalLabel").getAsString());
        assertEquals("NAME", name.get("userLabel").getAsString());
        assertEquals(MODEL, name.get("originalLabelOrigin").getAsString());
        assertEquals(1, labels.stream().map(l -> l.get("uuid").getAsString()).distinct().count());
    }

    /**
     * The e-mail's user name marks the name line (close enough by edit distance) and its domain the
     * organisation; a number with a wrong NIP checksum is no NIP; with a name the card saves at once.
     */
    @Test
    public void rulesFindTheNameFromTheEmailAndRefuseAWrongNipChecksum() throws Exception {
        ToolConversation conversation = new ToolConversation(app).start("scanBusinessCard", "", "Saved");
        // The NIP fails its checksum: with weights 6, 5, 7, 2, 3, 4, 5, 6, 7 the digits 1, 2, 3,
        // 4, 5, 6, 3, 2, 1 sum to 118, and 118 mod 11 is 8, so only a final 8, as in the first
        // test, is valid.
        ScanBusinessCardFragment scanner = scan(conversation, "Ana Nowak\nAcme PL\njan@acme.pl\nanna.nowak@acme.pl\nNIP 123-456-32-19");
        assertEquals(5, boxes(scanner).size());

        click(conversation.window.findViewById(R.id.confirm_button));
        conversation.android.settle(1500);

        assertEquals("Ana Nowak", conversation.context("params.textRecognition.name"));
        assertEquals("Acme PL", conversation.context("params.textRecognition.organization"));
        // Both addresses are kept, two entries when split on commas, though only the second one
        // names the person.
        assertEquals(2, conversation.context("params.textRecognition.emailsList").split(",").length);
        assertEquals("", conversation.context("params.textRecognition.nip"));
        assertTrue(conversation.shows("Saved"));
    }

    /**
     * Returns the fragment's own map, not a copy, keyed by the rectangles tap() aims at.
     */
    private static Map<Rect, RecognizedTextBlock> boxes(CameraFragment scanner) throws Exception {
        Field field = CameraFragment.class.getDeclaredField("mAdjustedBoundingBoxMap");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<Rect, RecognizedTextBlock> boxes = (Map<Rect, RecognizedTextBlock>) field.get(scanner);
        return boxes;
    }

    /** Taps the middle of the box holding this text, on the layer over the photo. */
    private void tap(ToolConversation conversation, CameraFragment scanner, String text) throws Exception {
        // When several boxes hold the same text, the last one in map order wins; text with no box
        // fails the assertion.
        Rect box = null;
        for (Map.Entry<Rect, RecognizedTextBlock> entry : boxes(scanner).entrySet()) {
            if (entry.getValue().getText().equals(text)) {
                box = entry.getKey();
            }
        }
        assertNotNull("a box holds " + text, box);
        touch(conversation.window.findViewById(R.id.photo_preview_click_layer), box.centerX(), box.centerY());
        conversation.pass(500);
    }

    /**
     * A tap is a DOWN and an UP at one point, 50 ms apart on the event clock; x and y are in the
     * view's own coordinates.
     */
    private static void touch(View view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The textRecognitionLabel commands the backend got for this conversation, once all have come. */
    private List<JsonObject> labelCommands(ToolConversation conversation, int expected) throws Exception {
        // Rebuilt on each poll, so records seen in an earlier poll are not counted twice; the
        // device's Android ID selects this app's messages.
        List<JsonObject> labels = new ArrayList<>();
        conversation.android.waitFor(() -> {
            labels.clear();
            for (JsonObject message : backend.records(AssistantApplication.getAndroidId(), "instantMessages")) {
                JsonObject data = message.getAsJsonObject("data");
                if (data != null && "textRecognitionLabel".equals(data.get("commandName").getAsString())) {
                    labels.add(data);
                }
            }
            // Polling stops at the expected count or after ten seconds; the assertion after it
            // fails on too few and also on too many commands.
            return labels.size() >= expected;
        }, 10000);
        assertEquals(expected, labels.size());
        return labels;
    }
}
