// Stand-in for com.google.firebase.ml.vision.FirebaseVision (firebase-ml-vision is not served by
// Maven Central). Hands out the on-device text recognizer; see FirebaseVisionTextRecognizer for
// where its text comes from.
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

public class FirebaseVision {

    private static final FirebaseVision INSTANCE = new FirebaseVision();

    private FirebaseVision() {
    }

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    /** A new recognizer each call; close it when done. */
    public FirebaseVisionTextRecognizer getOnDeviceTextRecognizer() {
        return new FirebaseVisionTextRecognizer();
    }
}
