/*
 * Container that switches between showing its children, an animated three-dot loading indicator
 * and a tappable error message. showContent, startLoading and showError set the state, cancel any
 * running animation and show or hide the children. onDraw paints the dots or the text over the
 * background according to the state. While loading, a self-reposting runnable moves the highlight
 * every speed milliseconds, and onMeasure places the dots around the center. A tap in the error
 * state restarts loading and notifies the RetryListener.
 */
package belvivo.sdk.dynamic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.util2.ViewUtil;
import belvivo.sdk.dynamic.DynamicStyleable;

public class DynamicPointsLoadingView extends RelativeLayout {

    /* 每帧的间距 */
    private int speed = 200;

    // 字体大小
    private int textSize;
    // 字颜色
    private int textColor = 0xff9B9BA5;

    /**
     * Static, so every constructor call overwrites the radius and spacing used by all instances of
     * this view.
     */
    private static int dotRadius;
    private static int dotSpacing;

    private String errorMessage;

    /**
     * Holds one of the three _STATE constants below; onDraw reads it to choose what to paint.
     */
    private int state = _STATE_CONTENT;

    private static final int _STATE_CONTENT = 0x00;
    private static final int _STATE_LOADING = 0x01;
    private static final int _STATE_ERROR = 0x02;

    private int backgroundRes;

    private Paint textPaint;
    private Paint activePaint;
    private Paint idlePaint;
    /**
     * Index of the highlighted dot, cycling 0, 1, 2 while loading.
     */
    private int frame = 0;


    private float dot1X;
    private float dot2X;
    private float dot3X;
    private float dotY;

    /**
     * Reposts itself after each frame, so the animation runs until removeCallbacks is called in
     * showError, showContent or startLoading.
     */
    Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            ++frame;
            if (frame > 2) frame = 0;
            invalidate();
            scheduleFrame(speed);
        }
    };

    private float getP1X() {
        // Integer halving, then one gap and one diameter to the left of center: width 300, radius
        // 12 and spacing 18 give 150 - 18 - 24 = 108, and getP3X gives 192.
        return getMeasuredWidth() / 2 - dotSpacing - (dotRadius << 1);
    }

    private float getP2X() {
        return getMeasuredWidth() / 2;
    }

    private float getP3X() {
        return getMeasuredWidth() / 2 + dotSpacing + (dotRadius << 1);
    }

    private float getPY() {
        return getMeasuredHeight() / 2;
    }

    private RetryListener retryListener;

    public DynamicPointsLoadingView(Context context) {
        this(context, null);
    }

    public DynamicPointsLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicPointsLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, DynamicStyleable.PointsLoadingView, defStyleAttr, 0);

        // Defaults in pixels, kept when the matching attribute is absent from the layout.
        textSize = ViewUtil.dpToPx(14);
        dotRadius = ViewUtil.dpToPx(4);
        dotSpacing = ViewUtil.dpToPx(6);
        backgroundRes = typedArray.getResourceId(DynamicStyleable.PointsLoadingView_drawable, 0);

        int indexCount = typedArray.getIndexCount();
        // Only attributes actually present in the attribute set are visited here.
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == DynamicStyleable.PointsLoadingView_textSize) {
                textSize = typedArray.getDimensionPixelSize(attr, 14);

            } else if (attr == DynamicStyleable.PointsLoadingView_radius) {
                dotRadius = typedArray.getDimensionPixelOffset(attr, 4);

            } else if (attr == DynamicStyleable.PointsLoadingView_space) {
                dotSpacing = typedArray.getDimensionPixelOffset(attr, 6);

            } else if (attr == DynamicStyleable.PointsLoadingView_speed) {
                speed = typedArray.getInt(attr, 200);

            } else if (attr == DynamicStyleable.PointsLoadingView_textColor) {
                textColor = typedArray.getInt(attr, 0xff9B9BA5);

            } else if (attr == DynamicStyleable.PointsLoadingView_errorMessage) {
                errorMessage = typedArray.getString(attr);
            }
        }
        typedArray.recycle();


        // A background is set in every case, which also lets this ViewGroup's onDraw run so the
        // dots and error text get painted.
        if (backgroundRes == 0) {
            setBackgroundColor(Color.WHITE);
        } else {
            setBackgroundResource(backgroundRes);
        }

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);


        activePaint = new Paint();
        activePaint.setStrokeWidth(1);
        activePaint.setColor(Color.parseColor("#9B9BA5"));
        activePaint.setAntiAlias(true);

        idlePaint = new Paint();
        idlePaint.setStrokeWidth(1);
        idlePaint.setColor(Color.parseColor("#e1e1e4"));
        idlePaint.setAntiAlias(true);
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "加载失败，点击重新加载";
        }
        Rect errorBounds = measureText(textPaint, errorMessage);

        // Fills in a minimum size only when none was given. The height fits the error text or one
        // dot. The width fits the text or twice (six radii plus one gap), e.g. 2 × (72 + 18) = 180
        // with radius 12 and spacing 18.
        if (getMinimumHeight() == 0) {
            setMinimumHeight(Math.max(errorBounds.height(), dotRadius << 1));
        }

        if (getMinimumWidth() == 0) {
            setMinimumWidth(Math.max(errorBounds.width(), ((dotRadius * 3 * 2) + dotSpacing) << 1));
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading restarts before the listener runs, so the listener can call showContent
                // or showError to settle the state.
                startLoading();
                if (retryListener == null) {
                    return;
                }
                retryListener.onRetry();
            }
        });
    }

    private void drawLoadingDots(Canvas canvas) {
        switch (frame) {
            case 0:
                canvas.drawCircle(dot1X, dotY, dotRadius, activePaint);
                canvas.drawCircle(dot2X, dotY, dotRadius, idlePaint);
                canvas.drawCircle(dot3X, dotY, dotRadius, idlePaint);
                break;
            case 1:
                canvas.drawCircle(dot1X, dotY, dotRadius, idlePaint);
                canvas.drawCircle(dot2X, dotY, dotRadius, activePaint);
                canvas.drawCircle(dot3X, dotY, dotRadius, idlePaint);
                break;
            case 2:
                canvas.drawCircle(dot1X, dotY, dotRadius, idlePaint);
                canvas.drawCircle(dot2X, dotY, dotRadius, idlePaint);
                canvas.drawCircle(dot3X, dotY, dotRadius, activePaint);
                break;
        }
    }

    private void drawErrorText(Canvas canvas) {
        Rect errorBounds = measureText(textPaint, errorMessage);
        canvas.drawText(errorMessage, centerTextX(errorBounds), centerTextY(errorBounds), textPaint);
    }

    private float centerTextX(Rect bounds) {
        return (getWidth() - bounds.width()) / 2;
    }

    private float centerTextY(Rect bounds) {
        // The y passed to drawText is the baseline, and text bounds sit mostly above it, so adding
        // half the text height centers it: height 100 with 20-pixel text gives 60.
        return (getHeight() + bounds.height()) / 2;
    }

    private void scheduleFrame(int delay) {
        this.postDelayed(frameRunnable, delay);
    }

    private void setChildrenVisibility(int visibility) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setVisibility(visibility);
        }
    }

    public Rect measureText(Paint paint, String label) {
        if (TextUtils.isEmpty(label)) return new Rect();
        Rect rect = new Rect();
        paint.getTextBounds(label, 0, label.length(), rect);
        return rect;
    }

    public void showError() {
        state = _STATE_ERROR;
        this.removeCallbacks(frameRunnable);
        setChildrenVisibility(GONE);
        invalidate();
        setClickable(true);
    }

    public void showContent() {
        state = _STATE_CONTENT;
        this.removeCallbacks(frameRunnable);
        setChildrenVisibility(VISIBLE);
        setClickable(false);
    }

    public void startLoading() {
        // Cancelling first keeps a single animation chain; a second chain would make the dots
        // advance twice as fast.
        this.removeCallbacks(frameRunnable);
        setClickable(false);
        state = _STATE_LOADING;
        setChildrenVisibility(GONE);
        // Delay 0 runs the first frame on the next pass of the message loop; requestLayout makes
        // onMeasure recompute the dot positions.
        scheduleFrame(0);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (state) {
            case _STATE_CONTENT:
                break;
            case _STATE_LOADING:
                drawLoadingDots(canvas);
                break;
            case _STATE_ERROR:
                drawErrorText(canvas);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Dot positions are cached after each measure so onDraw does no layout math.
        dotY = getPY();
        dot1X = getP1X();
        dot2X = getP2X();
        dot3X = getP3X();
    }


    /**
     * 点击重新加载时回调
     */
    public interface RetryListener {
        void onRetry();
    }

    /**
     * May be null; the click handler checks before calling onRetry.
     */
    public void setRetryListener(RetryListener listener) {
        retryListener = listener;
    }
}
