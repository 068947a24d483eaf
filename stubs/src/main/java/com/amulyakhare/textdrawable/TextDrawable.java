// Stand-in for com.amulyakhare.textdrawable.TextDrawable (the TextDrawable library is not served
// by Maven Central). A filled shape (here a circle) with a short text centred on it, such as a
// person's initials; the text is half the shape's height unless its width must be smaller.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;

import java.util.Locale;

public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    private TextDrawable(Builder builder, Shape shape, String text, int color) {
        super(shape);
        getPaint().setColor(color);
        getPaint().setAntiAlias(true);
        this.text = builder.toUpperCase && text != null ? text.toUpperCase(Locale.getDefault()) : (text == null ? "" : text);
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(builder.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textPaint.setFakeBoldText(builder.bold);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        if (bounds.isEmpty() || text.isEmpty()) {
            return;
        }
        float size = bounds.height() / 2f;
        textPaint.setTextSize(size);
        float textWidth = textPaint.measureText(text);
        float maxWidth = bounds.width() * 0.8f;
        if (textWidth > maxWidth && textWidth > 0) {
            textPaint.setTextSize(size * maxWidth / textWidth);
        }
        // The baseline sits so that the glyphs' ascent and descent are centred vertically.
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    /** Text colour, weight and case are set between beginConfig() and endConfig(). */
    public static class Builder {
        private int textColor = 0xFFFFFFFF;
        private boolean bold;
        private boolean toUpperCase;

        private Builder() {
        }

        public Builder beginConfig() {
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder bold() {
            this.bold = true;
            return this;
        }

        public Builder toUpperCase() {
            this.toUpperCase = true;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        /** A circle of the given colour with the text on it. */
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, new OvalShape(), text, color);
        }
    }
}
