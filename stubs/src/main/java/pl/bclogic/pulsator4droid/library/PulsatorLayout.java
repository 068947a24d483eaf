// Stand-in for pl.bclogic.pulsator4droid.library.PulsatorLayout (the pulsator4droid library is not
// served by Maven Central). A RelativeLayout that, between start() and stop(), draws behind its
// children four evenly spaced circles growing from its centre to its edge while fading out. It
// reads no XML attributes: count, duration and colour are fixed.
package pl.bclogic.pulsator4droid.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

public class PulsatorLayout extends RelativeLayout {

    private static final int PULSE_COUNT = 4;
    private static final long PULSE_DURATION_MS = 7000;
    private static final int PULSE_COLOR = 0xFF0099CC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public PulsatorLayout(Context context) {
        this(context, null);
    }

    public PulsatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PulsatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Starts pulsing (again from the first pulse if already running). */
    public void start() {
        stopAnimator();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PULSE_DURATION_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Stops pulsing and clears the circles. */
    public void stop() {
        stopAnimator();
        invalidate();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < PULSE_COUNT; i++) {
            // Pulse i runs a quarter loop behind pulse i-1.
            float pulse = (progress + i / (float) PULSE_COUNT) % 1f;
            int alpha = (int) (255 * (1f - pulse));
            paint.setColor(PULSE_COLOR);
            paint.setAlpha(alpha);
            canvas.drawCircle(centerX, centerY, maxRadius * pulse, paint);
        }
    }
}
