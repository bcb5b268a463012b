/*
 * Draws three dots centred in the view and highlights one at a time, moving the highlight every
 * DEFAULT_SPEED milliseconds through a runnable that posts itself again. Dot positions are
 * computed in onMeasure and cached in fields that onDraw reads, so they follow the last measured
 * size. startLoading clears any pending post, starts the cycle and requests a new layout.
 * stopLoading only removes the pending post, so the last drawn frame stays on screen.
 */
package belvivo.cccx.ui.ui.views.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class UXPointsLoadingView extends View {

    public final static int DEFAULT_POINT_RADIUS = 4;
    public final static int DEFAULT_POINT_SPACE = 6;
    public final static int DEFAULT_SPEED = 200;
    //小圆点的半径
    private static int mPointRadius ;
    //小圆点的间距
    private static int mPointSpace ;
    /**
     * Selects which of the three dots is drawn with currPointPaint. The runnable keeps it within 0
     * to 2.
     */
    private int index = 0;
    private float x1, x2, x3, py;
    private Paint currPointPaint, pointPaint;

    public UXPointsLoadingView(Context context) {
        this(context, null);
    }

    public UXPointsLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXPointsLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPointRadius = dp2px(DEFAULT_POINT_RADIUS);
        mPointSpace = dp2px(DEFAULT_POINT_SPACE);

        currPointPaint = new Paint();
        currPointPaint.setStrokeWidth(1);
        currPointPaint.setColor(Color.parseColor("#FFFFFF"));
        currPointPaint.setAntiAlias(true);
        pointPaint = new Paint();
        pointPaint.setStrokeWidth(1);
        pointPaint.setColor(Color.parseColor("#5AFFFFFF"));
        pointPaint.setAntiAlias(true);
    }

    Runnable nextPointRunnable =
            new Runnable() {
                @Override
                public void run() {
                    // Wraps 2 back to 0, invalidates so onDraw repaints with the new highlight,
                    // then posts itself again. The loop runs until its callbacks are removed.
                    index++;
                    if( index > 2 ) index = 0;
                    invalidate();
                    scheduleNextPoint(DEFAULT_SPEED);
                }
            };

    private void scheduleNextPoint(int time) {
        postDelayed(nextPointRunnable, time);
    }

    private void drawLoading(Canvas canvas) {
        switch (index){
            case 0:
                canvas.drawCircle(x1, py, mPointRadius, currPointPaint);
                canvas.drawCircle(x2, py, mPointRadius, pointPaint);
                canvas.drawCircle(x3, py, mPointRadius, pointPaint);
            break;
            case 1:
                canvas.drawCircle(x1, py, mPointRadius, pointPaint);
                canvas.drawCircle(x2, py, mPointRadius, currPointPaint);
                canvas.drawCircle(x3, py, mPointRadius, pointPaint);
            break;
            case 2:
                canvas.drawCircle(x1, py, mPointRadius, pointPaint);
                canvas.drawCircle(x2, py, mPointRadius, pointPaint);
                canvas.drawCircle(x3, py, mPointRadius, currPointPaint);
                break;
        }
    }

    private float getPY(){
        // Integer division happens before widening to float, so an odd height such as 41 gives 20.
        return getMeasuredHeight()/2;
    }
    private float getP1X(){
        // Centres sit two radii plus the spacing apart, leaving exactly mPointSpace between circle
        // edges. At density 2 the radius is 8 and the space is 12, so a width of 200 gives x1 72,
        // x2 100 and x3 128.
        return getMeasuredWidth() / 2 - mPointSpace - (mPointRadius << 1);
    }
    private float getP2X(){
        return getMeasuredWidth()/2 ;
    }
    private float getP3X(){
        return getMeasuredWidth()/2 + mPointSpace + (mPointRadius << 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLoading(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Coordinates are set only here, so before the first measure they are 0 and all three dots
        // would be drawn at the origin.
        py = getPY();
        x1 = getP1X();
        x2 = getP2X();
        x3 = getP3X();
    }

    public void startLoading() {
        // Removing pending callbacks first keeps repeated starts from running two chains at once.
        // The 0 delay makes the first advance happen on the next message, and index resumes from
        // where the last stop left it.
        removeCallbacks(nextPointRunnable);
        scheduleNextPoint(0);
        requestLayout();
    }

    public void stopLoading() {
        removeCallbacks(nextPointRunnable);
    }

    /**
     * 根据手机的分辨率将dp的单位 转成为px(像素)
     */
    private int dp2px(float dpValue) {
        // Uses the system resources' density rather than the view's context, so every instance
        // scales the same way.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest integer. For example,
        // 4dp at density 2.625 is 10.5, plus 0.5 gives 11.0, which becomes 11.
        return (int) (dpValue * scale + 0.5f);
    }
}
