// Stand-in for com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer (firebase-ml-vision
// is not served by Maven Central). It reads the text attached to the image's bitmap through
// TextOnImage and lays it out over the bitmap (see FirebaseVisionText); the work runs on the
// recognizer's own thread and the listeners of the returned Task run on the main thread.
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseVisionTextRecognizer implements Closeable {

    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FirebaseVisionTextRecognizer");
        thread.setDaemon(true);
        return thread;
    });

    public FirebaseVisionTextRecognizer() {
    }

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        if (worker.isShutdown()) {
            return Tasks.forException(new IllegalStateException("The text recognizer is closed"));
        }
        return Tasks.call(worker, () -> FirebaseVisionText.layOut(
                TextOnImage.textOn(image.getBitmap()),
                image.getBitmap().getWidth(),
                image.getBitmap().getHeight()));
    }

    /** Images already handed in are still processed. */
    @Override
    public void close() {
        worker.shutdown();
    }
}
