/*
 * Rotates a bitmap for Glide by a fixed angle using a matrix. It identifies itself to Glide by a
 * fixed ID together with the angle, and equals, hashCode and updateDiskCacheKey all build on those
 * same two values, so instances with equal angles are interchangeable in Glide's memory cache.
 */
package ai.edward.assistant.ui.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rotates the image clockwise by a number of degrees (for photos, 90,
 * 180 or 270).
 */
public class RotateTransformation extends BitmapTransformation {

    private static final String ID = "ai.edward.assistant.ui.camera.RotateTransformation";
    /**
     * The ID's bytes are computed once and start every disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final float mRotateRotationAngle;

    public RotateTransformation(float rotateRotationAngle) {
        mRotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(mRotateRotationAngle);
        // outWidth and outHeight are not used: the whole source is rotated, so turning a 400x300
        // bitmap by 90 gives 300x400. The final true filters the result as it is resampled.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation
                && ((RotateTransformation) o).mRotateRotationAngle == mRotateRotationAngle;
    }

    @Override
    public int hashCode() {
        // floatToIntBits takes the angle's exact bits, so equal angles give equal hashes.
        return ID.hashCode() * 31 + Float.floatToIntBits(mRotateRotationAngle);
    }

    /**
     * The angle is part of the cache key, so each rotation of an image is cached on its own.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Four bytes hold the float angle in ByteBuffer's default big-endian order.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(mRotateRotationAngle).array());
    }
}
