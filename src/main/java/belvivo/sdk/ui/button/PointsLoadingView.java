/*
 * Draws a three-dot loading indicator where one dot at a time is opaque white and the other two
 * are translucent, with the highlight stepping left, middle, right every 200 ms. The constructor
 * builds both paints and posts the first frame. onMeasure caches the dot centres from the measured
 * size. A self-reposting runnable advances the frame index and invalidates, so each onDraw paints
 * the dot that matches that index.
 */
package belvivo.sdk.ui.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util2.ViewUtil;

public class PointsLoadingView extends View {

    private int currentFrame = 0;
    private Paint whitePaint;
    private Paint translucentPaint;

    /**
     * Static, so every instance shares these, and each constructor overwrites them with the same
     * dp-based values.
     */
    private static int radius;
    private static int spacing;
    private float centerY;
    private float p1X;
    private float p2X;
    private float p3X;

    public PointsLoadingView(Context context) {
        this(context, null);
    }

    public PointsLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointsLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        radius = ViewUtil.dpToPx(4);
        spacing = ViewUtil.dpToPx(6);

        whitePaint = new Paint();
        whitePaint.setStrokeWidth(1);
        whitePaint.setColor(Color.parseColor("#FFFFFF"));
        whitePaint.setAntiAlias(true); // 抗锯齿

        translucentPaint = new Paint();
        translucentPaint.setStrokeWidth(1);
        // Same white in ARGB form, but with a lower alpha for the dimmed dots.
        translucentPaint.setColor(Color.parseColor("#5AFFFFFF"));
        translucentPaint.setAntiAlias(true);
        scheduleNextFrame(200);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPoints(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Centres depend on the measured size, so they are refreshed on each measure pass and stay
        // 0 until the first one.
        centerY = getPY();
        p1X = getP1X();
        p2X = getP2X();
        p3X = getP3X();
    }

    private void drawPoints(Canvas canvas) {

        // The frame index picks which dot gets the white paint. The runnable keeps it in 0..2.
        switch (currentFrame) {
            case 0:
                canvas.drawCircle(p1X, centerY, radius, whitePaint);
                canvas.drawCircle(p2X, centerY, radius, translucentPaint);
                canvas.drawCircle(p3X, centerY, radius, translucentPaint);
                break;
            case 1:
                canvas.drawCircle(p1X, centerY, radius, translucentPaint);
                canvas.drawCircle(p2X, centerY, radius, whitePaint);
                canvas.drawCircle(p3X, centerY, radius, translucentPaint);
                break;
            case 2:
                canvas.drawCircle(p1X, centerY, radius, translucentPaint);
                canvas.drawCircle(p2X, centerY, radius, translucentPaint);
                canvas.drawCircle(p3X, centerY, radius, whitePaint);
                break;
            default:
                break;
        }
    }

    Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            currentFrame++;
            // Wraps after the third dot, so the highlight cycles 0, 1, 2, 0.
            if (currentFrame > 2) {
                currentFrame = 0;
            }
            invalidate();
            scheduleNextFrame(200);
        }
    };

    private void scheduleNextFrame(int delay) {
        postDelayed(frameRunnable, delay);
    }

    private float getP1X() {
        // Left centre is one spacing plus one diameter left of the middle. For example, width 100,
        // spacing 6 and radius 4 give 50 - 6 - 8 = 36, leaving a 6 px gap between dot edges.
        // Integer halving rounds odd widths down.
        return (getMeasuredWidth() / 2) - spacing - (radius << 1);
    }

    private float getP2X() {
        return getMeasuredWidth() / 2;
    }

    private float getP3X() {
        return getMeasuredWidth() / 2 + spacing + (radius << 1);
    }

    private float getPY() {
        return getMeasuredHeight() / 2;
    }
}
