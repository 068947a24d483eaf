// Part of the stand-in for firebase-ml-vision text recognition (not served by Maven Central); the
// real library has no such class. The stand-in reads no pixels: the text "printed" on an image is
// what a test (or a demo) attaches here, either to one Bitmap object or to every bitmap of a given
// width and height (so it survives decoding and re-encoding, and a bitmap turned by 90 degrees, whose
// sides swap, shows no text unless text is attached for that size too). Lines are separated by
// "\n" and text blocks by an empty line.
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class TextOnImage {

    private static final Map<Bitmap, String> BY_BITMAP = new WeakHashMap<>();
    private static final Map<String, String> BY_SIZE = new HashMap<>();

    private TextOnImage() {
    }

    public static synchronized void attach(Bitmap bitmap, String text) {
        BY_BITMAP.put(bitmap, text);
    }

    public static synchronized void attach(int width, int height, String text) {
        BY_SIZE.put(width + "x" + height, text);
    }

    public static synchronized void clear() {
        BY_BITMAP.clear();
        BY_SIZE.clear();
    }

    /** The text on the bitmap: attached to it, else to its size, else none (""). */
    static synchronized String textOn(Bitmap bitmap) {
        String text = BY_BITMAP.get(bitmap);
        if (text == null) {
            text = BY_SIZE.get(bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        return text == null ? "" : text;
    }
}
