/*
 * Checks the take-photo tool end to end. The test opens the camera fragment from a one-button
 * conversation, hands its listener a JPEG, waits for the camera worker and confirms. It then
 * checks the file on disk and the scenario context. cameraListener(), picture() and
 * cameraWorkerDone() are package-visible, and ScanBusinessCardTest calls them in the same order:
 * listener, picture, then the wait for the worker.
 */
package ai.edward.assistant.jobs.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.ui.camera.CameraFragment;
import ai.edward.assistant.ui.camera.TakePhotoFragment;
import ai.edward.assistant.utils.camera.CameraWorkerHandler;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.test.core.app.ApplicationProvider;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The conversation's take-photo button. There is no camera under Robolectric: the test hands
 * the fragment's camera listener a JPEG picture, as the camera view does when the shutter fires.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhotoTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void photoIsSavedAsJpegWhereTheButtonSaysAndItsPathLandsInTheOutputPath() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The payload's outputPath resolves to i_<scenarioId>.photo, the very key
        // context("params.photo") reads, since context() swaps 'params.' for 'i_<scenarioId>.'.
        ToolConversation conversation = new ToolConversation(app).start("takePhoto",
                "storage=internal,customPath=/receipts,customName=lunch,outputPath=i_{{params.currentScenarioId}}.photo",
                "Saved {{params.photo}}");
        TakePhotoFragment camera = conversation.tapButton(TakePhotoFragment.class);
        conversation.pass(500);

        cameraListener(camera).onPictureTaken(picture(480, 640));
        cameraWorkerDone(conversation);
        conversation.pass(500);
        ToolConversation.click(conversation.window.findViewById(R.id.confirm_button));
        // The file is written off the main looper, so this waits in real time, up to ten seconds,
        // for the path to appear.
        conversation.android.waitFor(() -> !conversation.context("params.photo").isEmpty(), 10000);

        String path = conversation.context("params.photo");
        File saved = new File(path);
        // customPath sets the folder and customName the start of the file name.
        assertTrue(path, saved.getParent().endsWith("/receipts") && saved.getName().startsWith("lunch"));
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertTrue(conversation.android.waitFor(() -> conversation.shows("Saved " + path), 10000));
    }

    /**
     * Runs the device until the camera's worker thread has done what it was handed so far (it
     * saves and reads the picture there, in order); pass() moves only the looper's clock.
     */
    static void cameraWorkerDone(ToolConversation conversation) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        // A marker task queued behind the picture's work; once it sets the flag, the earlier tasks
        // have run. After thirty seconds the wait gives up and the assertion fails.
        CameraWorkerHandler.run(() -> done.set(true));
        assertTrue("the camera's worker is done", conversation.android.waitFor(done::get, 30000));
    }

    static CameraListener cameraListener(CameraFragment fragment) throws Exception {
        // createCameraListener is private, so it is reached by reflection and called on the given
        // fragment.
        Method create = CameraFragment.class.getDeclaredMethod("createCameraListener");
        create.setAccessible(true);
        return (CameraListener) create.invoke(fragment);
    }

    /** What the camera view hands its listener: the JPEG bytes of a portrait picture. */
    static PictureResult picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Stub and the PictureResult constructor taking it are not public. Only data is filled in,
        // so every other field of the result keeps its default value.
        Constructor<PictureResult.Stub> stubConstructor = PictureResult.Stub.class.getDeclaredConstructor();
        stubConstructor.setAccessible(true);
        PictureResult.Stub stub = stubConstructor.newInstance();
        stub.data = jpeg.toByteArray();
        Constructor<PictureResult> constructor = PictureResult.class.getDeclaredConstructor(PictureResult.Stub.class);
        constructor.setAccessible(true);
        return constructor.newInstance(stub);
    }
}
