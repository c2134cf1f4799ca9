/*
 * Draws a refresh spinner as an arc with an optional arrow head on one shared Paint. While
 * pulling, callers drive startTrim, endTrim, arrowScale and rotation directly. start() instead
 * runs the spin Runnable, which re-schedules itself about every 16 ms and fixes a 270° arc until
 * stop() cancels it. stop() also resets everything to an empty arc, which draw() skips, so the
 * drawable looks blank until new values arrive.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The pull-to-refresh spinner: an arc with an arrow head at its end. While pulling, the arc grows
 * (setStartEndTrim) and the arrow shows (setArrowScale); start() spins it until stop().
 */
public class DrawableHost extends Drawable implements Animatable {
    private static final long FRAME_DELAY = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final Path arrow = new Path();
    private float startTrim;
    private float endTrim;
    private float rotation;
    private float arrowScale;
    private boolean running;

    /**
     * Each frame adds 10°, so one full turn takes 36 frames, about 0.58 s at 16 ms per frame.
     */
    private final Runnable spin = new Runnable() {
        public void run() {
            // The running check ends the loop if a frame was already queued when stop() ran.
            if (!running) return;
            rotation = (rotation + 10f) % 360f;
            startTrim = 0f;
            endTrim = 0.75f;
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    };

    public DrawableHost(int color, float strokeWidth) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(strokeWidth);
    }

    /** The visible arc, as fractions of a full turn. */
    public void setStartEndTrim(float start, float end) {
        startTrim = start;
        endTrim = end;
        invalidateSelf();
    }

    /** Size of the arrow head, 0 (hidden) to 1. */
    public void setArrowScale(float scale) {
        arrowScale = scale;
        invalidateSelf();
    }

    /** Turns the spinner, in fractions of a full turn. */
    public void setProgressRotation(float r) {
        // Example: r = 0.25 gives 90°, a quarter turn clockwise.
        rotation = r * 360f;
        invalidateSelf();
    }

    public void start() {
        // The guard keeps a second call from queuing a second frame chain, which would double the
        // speed.
        if (running) return;
        running = true;
        // The arrow is hidden while spinning, because the fixed 0 to 0.75 arc has no pull position
        // to point at.
        arrowScale = 0f;
        spin.run();
    }

    public void stop() {
        running = false;
        // Removes the queued frame so that no further invalidations follow.
        unscheduleSelf(spin);
        rotation = 0f;
        arrowScale = 0f;
        setStartEndTrim(0f, 0f);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Example: 100×100 bounds and stroke 4 give an inset of 8 + 25 = 33, so the arc sits in a
        // 34×34 box in the middle.
        float inset = paint.getStrokeWidth() * 2 + Math.min(b.width(), b.height()) / 4f;
        arcBounds.set(b);
        arcBounds.inset(inset, inset);
        // Canvas angles start at 3 o'clock; subtracting 90 makes trim 0 the top. Example:
        // startTrim 0 and rotation 90 give startAngle 0.
        float startAngle = (startTrim + rotation / 360f) * 360f - 90f;
        float sweep = (endTrim - startTrim) * 360f;
        // An empty sweep, as after stop(), draws nothing, not even the arrow.
        if (sweep == 0f) return;
        canvas.drawArc(arcBounds, startAngle, sweep, false, paint);
        if (arrowScale > 0f) {
            // A small triangle at the end of the arc, pointing along it.
            float size = paint.getStrokeWidth() * 2 * arrowScale;
            float r = arcBounds.width() / 2f;
            arrow.reset();
            // The triangle is built on the x axis at distance r from the center, so rotating to
            // the arc's end angle places it on the circle there.
            arrow.moveTo(r - size, 0);
            arrow.lineTo(r + size, 0);
            arrow.lineTo(r, size);
            arrow.close();
            canvas.save();
            canvas.translate(arcBounds.centerX(), arcBounds.centerY());
            canvas.rotate(startAngle + sweep);
            // The Paint is shared with the arc, so it is switched to fill for the head and back to
            // stroke before the next arc is drawn.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(arrow, paint);
            paint.setStyle(Paint.Style.STROKE);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
