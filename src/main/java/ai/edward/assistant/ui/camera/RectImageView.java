/*
 * A zoomable PhotoView that, after drawing its image, overlays each recognised text block's
 * rectangle in that block's colour and draws a label icon beside it. When the view is built, one
 * square bitmap per label code is rendered from a vector drawable and cached by code. The caller
 * supplies the rectangle-to-block map and a scale factor; the scale factor changes only the gap
 * between a rectangle and its icon, not the icon size. Rectangles are drawn in canvas coordinates
 * exactly as given.
 */
package ai.edward.assistant.ui.camera;

import ai.edward.assistant.R;
import ai.edward.assistant.utils.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.HashMap;
import java.util.Map;

public class RectImageView extends PhotoView {

    private static final int ICON_SIZE_DP = 27;
    private static final int ICON_PADDING_DP = 3;

    private int mIconSize;
    private int mOriginalIconPadding;
    /**
     * The padding after setScaleFactor has scaled it; it starts equal to the unscaled padding.
     */
    private int mAdjustedIconPadding;
    private Paint mPaint;
    private Map<Rect, RecognizedTextBlock> mBoundingBoxMap;
    private HashMap<Integer, Bitmap> mIconsMap;
    private float mScaleFactor;

    /**
     * The map is kept by reference and read on each draw; this setter does not call invalidate, so
     * the caller must trigger the redraw.
     */
    public void setBoundingBoxMap(Map<Rect, RecognizedTextBlock> boundingBoxMap) {
        this.mBoundingBoxMap = boundingBoxMap;
    }

    public void setScaleFactor(float scaleFactor) {
        this.mScaleFactor = scaleFactor;
        // For example, with 3dp at density 2 the base padding is 6px; a factor of 0.4 gives 2.4,
        // which the int cast truncates to 2.
        this.mAdjustedIconPadding = (int) (mOriginalIconPadding * scaleFactor);
    }

    public RectImageView(Context context) {
        super(context);
        init();
    }

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all constructors. mIconSize must be set before the bitmaps are built, because
     * getBitmapFromVectorDrawable sizes them with it.
     */
    private void init() {
        mPaint = new Paint();
        mIconsMap = new HashMap<>();
        mIconSize = Utils.convertDpToPixels(getContext(), ICON_SIZE_DP);
        mOriginalIconPadding = Utils.convertDpToPixels(getContext(), ICON_PADDING_DP);
        mAdjustedIconPadding = mOriginalIconPadding;
        mIconsMap.put(RecognizedTextBlock.LABEL_UNDEFINED, getBitmapFromVectorDrawable(R.drawable.label_undefined_icon));
        mIconsMap.put(RecognizedTextBlock.LABEL_PHONE_NUMBER, getBitmapFromVectorDrawable(R.drawable.label_phone_icon));
        mIconsMap.put(RecognizedTextBlock.LABEL_EMAIL, getBitmapFromVectorDrawable(R.drawable.label_email_icon));
        mIconsMap.put(RecognizedTextBlock.LABEL_NAME, getBitmapFromVectorDrawable(R.drawable.label_name_icon));
        mIconsMap.put(RecognizedTextBlock.LABEL_JOB_TITLE, getBitmapFromVectorDrawable(R.drawable.label_job_titile_icon));
        mIconsMap.put(RecognizedTextBlock.LABEL_ORGANIZATION, getBitmapFromVectorDrawable(R.drawable.label_organization_icon));
        mIconsMap.put(RecognizedTextBlock.LABEL_ADDRESS, getBitmapFromVectorDrawable(R.drawable.label_address_icon));
        mIconsMap.put(RecognizedTextBlock.LABEL_WEBSITE, getBitmapFromVectorDrawable(R.drawable.label_website_icon));
        mIconsMap.put(RecognizedTextBlock.LABEL_NIP, getBitmapFromVectorDrawable(R.drawable.label_nip_icon));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the rectangles and icons land on top of it.
        super.onDraw(canvas);
        if (mBoundingBoxMap != null) {
            //Custom Drawing Code
            for (Map.Entry<Rect, RecognizedTextBlock> entry : mBoundingBoxMap.entrySet()) {
                Rect rect = entry.getKey();
                RecognizedTextBlock block = entry.getValue();

                if(block != null) {
                    // first draw rect with color according to if its has label or not
                    mPaint.setColor(block.getRectColor());
                    canvas.drawRect(rect, mPaint);

                    // draw icon with label
                    Bitmap icon = mIconsMap.get(block.getLabel());
                    // For example, with rect.left 20, a 54px icon and 6px padding, x is -40, so
                    // the icon moves to rect.right + 6. In both cases its top lines up with the
                    // rectangle's top.
                    float x = rect.left - mIconSize - mAdjustedIconPadding; // show icon on the left by default if space available on the screen
                    if (x < 0) {
                        x = rect.right + mAdjustedIconPadding; // if space on the left is not available then show icon on the right
                    }
                    canvas.drawBitmap(icon, x, rect.top, null);
                }
            }
        }
    }

    /**
     * Renders the drawable into an mIconSize square ARGB_8888 bitmap, stretching the drawable to
     * fill it.
     */
    public Bitmap getBitmapFromVectorDrawable(int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop the drawable is wrapped with DrawableCompat and mutated, so this
            // copy no longer shares state with other uses of the same resource.
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(mIconSize, mIconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }
}
