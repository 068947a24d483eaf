package ai.edward.assistant.ui.voicerecognition.voiceanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Voice input animation: a row of rounded bars that rest as dots and grow with the loudness of the
 * speech while playing. SpeechRecognizer feeds it the recorder's loudness through onRmsChanged.
 */
public class RecognitionProgressView extends View {

    public static final int[] DEFAULT_BARS_HEIGHT_DP = {60, 46, 70, 54, 64};

    private static final float DEFAULT_CIRCLE_RADIUS_DP = 5f;
    private static final float DEFAULT_SPACING_DP = 11f;
    /**
     * Loudness range mapped to bar height, in the dB scale of speech recognizer RMS values.
     */
    private static final float RMS_MIN_DB = -2f;
    private static final float RMS_MAX_DB = 10f;
    /**
     * Share of the way to the target height a bar moves per frame.
     */
    private static final float SMOOTHING = 0.3f;
    /**
     * Idle breathing of the bars while playing: share of the height range and period.
     */
    private static final float IDLE_AMPLITUDE = 0.08f;
    private static final float IDLE_PERIOD_MS = 1200f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBarRect = new RectF();
    private final float mDensity;

    private int[] mBarMaxHeightsDp = DEFAULT_BARS_HEIGHT_DP;
    private float mCircleRadius;
    private float mSpacing;
    private float[] mBarHeights;
    private volatile float mLevel;
    private boolean mPlaying = false;

    public RecognitionProgressView(Context context) {
        this(context, null);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mCircleRadius = DEFAULT_CIRCLE_RADIUS_DP * mDensity;
        mSpacing = DEFAULT_SPACING_DP * mDensity;
        mPaint.setColor(Color.GRAY);
        resetBars();
    }

    public void setSingleColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * One bar per entry, each growing up to its height.
     */
    public void setBarMaxHeightsInDp(int[] barMaxHeightsDp) {
        mBarMaxHeightsDp = barMaxHeightsDp.clone();
        resetBars();
        invalidate();
    }

    public void setCircleRadiusInDp(float radiusDp) {
        mCircleRadius = radiusDp * mDensity;
        resetBars();
        invalidate();
    }

    public void setSpacingInDp(float spacingDp) {
        mSpacing = spacingDp * mDensity;
        invalidate();
    }

    /**
     * Loudness of the current audio; may be called from any thread.
     */
    public void onRmsChanged(float rmsDb) {
        float level = (rmsDb - RMS_MIN_DB) / (RMS_MAX_DB - RMS_MIN_DB);
        mLevel = Math.max(0f, Math.min(1f, level));
    }

    public void play() {
        mPlaying = true;
        postInvalidateOnAnimation();
    }

    /**
     * Stops the movement and lays the bars down as dots.
     */
    public void pause() {
        mPlaying = false;
        mLevel = 0f;
        resetBars();
        invalidate();
    }

    /**
     * True until play is called and again after pause.
     */
    public boolean isPaused() {
        return !mPlaying;
    }

    private void resetBars() {
        mBarHeights = new float[mBarMaxHeightsDp.length];
        for (int i = 0; i < mBarHeights.length; i++) {
            mBarHeights[i] = mCircleRadius * 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int barCount = mBarHeights.length;
        if (barCount == 0) {
            return;
        }
        float minHeight = mCircleRadius * 2;
        if (mPlaying) {
            float phase = (SystemClock.uptimeMillis() % (long) IDLE_PERIOD_MS) / IDLE_PERIOD_MS * (float) (2 * Math.PI);
            for (int i = 0; i < barCount; i++) {
                float maxHeight = Math.max(minHeight, mBarMaxHeightsDp[i] * mDensity);
                float range = maxHeight - minHeight;
                float idle = (float) (0.5 + 0.5 * Math.sin(phase + i)) * IDLE_AMPLITUDE;
                float target = minHeight + range * Math.min(1f, mLevel + idle);
                mBarHeights[i] += (target - mBarHeights[i]) * SMOOTHING;
            }
        }

        float totalWidth = barCount * minHeight + (barCount - 1) * mSpacing;
        float left = (getWidth() - totalWidth) / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < barCount; i++) {
            float halfHeight = mBarHeights[i] / 2f;
            mBarRect.set(left, centerY - halfHeight, left + minHeight, centerY + halfHeight);
            canvas.drawRoundRect(mBarRect, mCircleRadius, mCircleRadius, mPaint);
            left += minHeight + mSpacing;
        }

        if (mPlaying) {
            postInvalidateOnAnimation();
        }
    }
}
