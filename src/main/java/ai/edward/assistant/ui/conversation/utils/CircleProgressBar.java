/*
 * Draws a square, circular progress ring: a faint full circle with a solid arc on top that sweeps
 * clockwise from the top. init reads the stroke width, color, progress and bounds from XML
 * attributes. onMeasure then fixes the rectangle that onDraw paints into, and setProgress stores a
 * new value and redraws.
 */
package ai.edward.assistant.ui.conversation.utils;

import ai.edward.assistant.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    private Paint backgroundPaint;
    private Paint foregroundPaint;
    private RectF rectF;
    private float strokeWidth = 4f;
    private float progress = 0;
    private float min = 0;
    private float max = 1;
    private int startAngle = -90;
    private int color = Color.DKGRAY;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        rectF = new RectF();

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, 0, 0);
        try {
            // The numeric indexes follow the attribute order of the R.styleable.CircleProgressBar
            // array, so changing that declaration changes which value each index reads.
            strokeWidth = attributes.getDimension(3, strokeWidth);
            progress = attributes.getFloat(0, progress);
            color = attributes.getInt(4, color);
            min = attributes.getFloat(2, min);
            max = attributes.getFloat(1, max);
        } finally {
            // The TypedArray has to be recycled even if a read throws, hence the finally.
            attributes.recycle();
        }

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The track uses the same color at 30% of its alpha; for opaque Color.DKGRAY, 255 × 0.3 =
        // 76.5, which rounds to 77.
        backgroundPaint.setColor(adjustAlpha(color, 0.3f));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setColor(color);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
    }

    private int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int min = Math.min(width, height);
        // The view is made square using the smaller side, so the oval drawn later is a circle; the
        // rectangle below is inset by half the stroke, so a 100 px view with stroke 4 draws within
        // 2 to 98.
        setMeasuredDimension(min, min);

        // keep space for the progress bar inside the view
        rectF.set(0 + strokeWidth / 2, 0 + strokeWidth / 2, min - strokeWidth / 2, min - strokeWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(rectF, backgroundPaint);
        // The sweep in degrees comes from progress relative to max: progress 0.25 with max 1 gives
        // 90, a quarter ring.
        float angle = 360 * progress / max;
        // An angle of -90 is the top of the circle, and positive sweeps run clockwise.
        canvas.drawArc(rectF, startAngle, angle, false, foregroundPaint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // invalidate schedules onDraw and expects to be called on the UI thread.
        invalidate();
    }
}
