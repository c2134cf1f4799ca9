/*
 * Draws an optional short text, centred over the button's normal image and background, in a bold
 * anti-aliased paint of about 10sp; setIndicatorText redraws it, and an empty or null text draws
 * nothing.
 */
package com.veldeza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An ImageButton that draws a short text (the window count) in its centre over the icon.
 */
public class IndicatorImageButton extends ImageButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicatorText;

    public IndicatorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setFakeBoldText(true);
    }

    public void setIndicatorText(String text) {
        indicatorText = text;
        invalidate();
    }

    /** The paint of the text; the themes set its colour. */
    public Paint getPaint() {
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorText == null || indicatorText.length() == 0) return;
        // Centres the text's ascent-to-descent box vertically; ascent is negative, so with ascent
        // -10 and descent 3 the baseline is 3.5 pixels below the middle.
        float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f;
        canvas.drawText(indicatorText, getWidth() / 2f, y, paint);
    }
}
