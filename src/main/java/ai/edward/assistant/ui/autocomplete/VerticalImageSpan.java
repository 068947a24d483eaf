/*
 * The span lines up the drawable's vertical centre with the centre of the font's ascent-to-descent
 * box. getSize stretches the line's font metrics so the drawable fits, and draw shifts the canvas
 * so the drawable sits on that same centre. Both methods read only the paint's metrics and the
 * drawable's bounds, so the bounds give the span its width and height and must be set before the
 * span is measured.
 */
package ai.edward.assistant.ui.autocomplete;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * ImageSpan whose drawable (the chip) is centred on the text line instead of sitting on the
 * baseline, and which makes the line tall enough for it.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drawableHeight = rect.bottom - rect.top;
            // Example: with ascent -28 and descent 8, fontHeight is 36 and centerY is -10. A 48 px
            // drawable needs -34 to 14, so ascent becomes -34 and descent becomes 14.
            int centerY = fmPaint.ascent + fontHeight / 2;

            fontMetricsInt.ascent = Math.min(fmPaint.ascent, centerY - drawableHeight / 2);
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.descent = Math.max(fmPaint.descent, centerY + drawableHeight / 2);
            fontMetricsInt.bottom = fontMetricsInt.descent;
        }
        // The width reserved for the span is the right edge of the bounds, which equals the
        // drawable's width when the bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        // Save and restore keep the translation from affecting text drawn after the span.
        canvas.save();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        // y is the baseline, so baseline plus descent is the bottom of the font box, and half the
        // font height above it is the same centre that getSize used.
        int centerY = y + fmPaint.descent - fontHeight / 2;
        int transY = centerY - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
