/*
 * Draws a three-dot loading animation inside a RelativeLayout, or centred error text when in the
 * error state. The constructor reads styled attributes into sizes, colours, speed and message,
 * then sets a background and a minimum size, and makes a tap restart loading and notify the
 * RetryListener. startLoading hides the children, records the start time and starts tickRunnable,
 * which invalidates the view and reposts itself every 50 ms. onMeasure caches the dot centres, and
 * onDraw chooses what to paint from state.
 */
package belvivo.sdk.ui.loading;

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

/**
 * 三个圆点的加载动画视图，出错时显示错误文字
 */
public class UXUIPointsLoadingView extends RelativeLayout {
    public static final int defaultTextColor = Color.parseColor("#FF9B9BA5");
    private Paint dotPaint;
    private Paint textPaint;
    private float dot1X, dot2X, dot3X, dotY;
    private int textSize;
    private long startTime;
    /**
     * Selects what onDraw paints over the background: 1 draws the dots, 2 draws errorMessage, and
     * any other value draws nothing extra.
     */
    private int state = 0;/*0:init 1:loading 2:error*/
    private int dotRadius;
    private int dotSpace;
    private int backgroundRes;
    /**
     * Length in ms of each animation step; the highlight moves to the next dot every period, so
     * three periods make one full cycle.
     */
    private int animationPeriod = 200;/*动画速度 N ms*/
    private int textColor = defaultTextColor;/*错误文字的颜色*/
    private String errorMessage;
    private RetryListener retryListener;

    public UXUIPointsLoadingView(Context context) {
        this(context, null);
    }

    public UXUIPointsLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化
     */
    public UXUIPointsLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults are assigned before the index loop, so only attributes actually present
        // override them.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, UXUIPointsLoadingStyleable.UXUIPointsLoadingView, defStyleAttr, 0);
        textSize = ViewUtil.dpToPx(14f);
        dotRadius = ViewUtil.dpToPx(4.5f);
        dotSpace = ViewUtil.dpToPx(7f);
        backgroundRes = a.getResourceId(UXUIPointsLoadingStyleable.UXUIPointsLoadingView_uxuiLoadDrawable, 0);
        dotPaint = new Paint();
        dotPaint.setStrokeWidth(1);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(a.getColor(UXUIPointsLoadingStyleable.UXUIPointsLoadingView_uxuiLoadPointColor, Color.parseColor("#5AAAAAB3")));

        int index = a.getIndexCount();
        for (int i = 0; i < index; i++) {
            int attr = a.getIndex(i);
            if (attr == UXUIPointsLoadingStyleable.UXUIPointsLoadingView_uxuiLoadTextSize) {
                textSize = a.getDimensionPixelSize(attr, 14);
            } else if (attr == UXUIPointsLoadingStyleable.UXUIPointsLoadingView_uxuiLoadRadius) {
                dotRadius = a.getDimensionPixelOffset(attr, dotRadius);
            } else if (attr == UXUIPointsLoadingStyleable.UXUIPointsLoadingView_uxuiLoadSpace) {
                dotSpace = a.getDimensionPixelOffset(attr, 7);
            } else if (attr == UXUIPointsLoadingStyleable.UXUIPointsLoadingView_uxuiLoadSpeed) {
                animationPeriod = a.getInt(attr, 200);
            } else if (attr == UXUIPointsLoadingStyleable.UXUIPointsLoadingView_uxuiLoadTextColor) {
                textColor = a.getInt(attr, defaultTextColor);
            } else if (attr == UXUIPointsLoadingStyleable.UXUIPointsLoadingView_uxuiLoadErrorMessage) {
                errorMessage = a.getString(attr);
            }
        }
        a.recycle();
        // Setting a background in either branch also clears the ViewGroup's default will-not-draw
        // flag, so onDraw gets called for the dots and text.
        if (backgroundRes == 0) {
            setBackgroundColor(Color.WHITE);
        } else {
            setBackgroundResource(backgroundRes);
        }
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);

        // The fallback must be set before the bounds below are measured, since they size the view.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = getResources().getString(StringRes.ux_ui_loading_failed_click_to_reload);
        }
        Rect minTextRect = ViewUtil.getTextBounds(textPaint, errorMessage);

        int minimumHeight = getMinimumHeight();
        if (minimumHeight == 0) {
            setMinimumHeight(Math.max(minTextRect.height(), dotRadius << 1));
        }
        int minimumWidth = getMinimumWidth();
        if (minimumWidth == 0) {
            // The shift applies to the whole sum. With dotRadius 14 and dotSpace 21 the width is
            // (84 + 21) * 2 = 210 px, unless the text is wider.
            setMinimumWidth(Math.max(minTextRect.width(), (dotRadius * 6) + dotSpace << 1));
        }
        // Setting a listener makes the view clickable. startLoading then turns clickability off,
        // so taps made after it are not delivered here.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UXUIPointsLoadingView.this.startLoading();
                // The animation restarts even with no listener. The listener runs after
                // startLoading, so it sees the view already in the loading state.
                if (retryListener == null) {
                    return;
                }
                retryListener.onRetry();
            }
        });
    }


    /**
     * 绘制错误文本
     */
    private void drawErrorText(Canvas canvas) {
        Rect minRect = ViewUtil.getTextBounds(textPaint, errorMessage);
        canvas.drawText(errorMessage, textX(minRect), textY(minRect), textPaint);
    }

    /**
     * 绘制 加载动画视图
     */
    private void drawLoadingDots(Canvas canvas) {
        long currentTime = System.currentTimeMillis() - startTime;
        long currentPiont = currentTime / animationPeriod;
        long currentPoint = currentTime % animationPeriod;
        // currentPoint / animationPeriod lies in [0, 1), so this value ranges from 0 to 165. A
        // fading dot stays between 255 and 90 alpha, and a rising one goes from 89 to 254. With
        // period 200 and 450 ms elapsed: currentPiont is 2, currentPoint is 50, and the value is
        // (int)(255 * 0.1625) = 41, so case 2 gives dot1 130, dot2 89 and dot3 214.
        int itemAnimatePercentage = (int) (255 * (0.65d * currentPoint / animationPeriod));
        // The step number modulo 3 picks the dot that fades from full alpha. The next dot in the
        // row rises from 89, and the remaining one holds at 89.
        switch ((int) (currentPiont % 3)) {
            case 0:
                dotPaint.setAlpha(255 - itemAnimatePercentage);
                canvas.drawCircle(dot1X, dotY, dotRadius, dotPaint);
                dotPaint.setAlpha((int) (itemAnimatePercentage + 89.25));
                canvas.drawCircle(dot2X, dotY, dotRadius, dotPaint);
                dotPaint.setAlpha(89);
                canvas.drawCircle(dot3X, dotY, dotRadius, dotPaint);
                break;
            case 1:
                dotPaint.setAlpha(89);
                canvas.drawCircle(dot1X, dotY, dotRadius, dotPaint);
                dotPaint.setAlpha(255 - itemAnimatePercentage);
                canvas.drawCircle(dot2X, dotY, dotRadius, dotPaint);
                dotPaint.setAlpha((int) (itemAnimatePercentage + 89.25));
                canvas.drawCircle(dot3X, dotY, dotRadius, dotPaint);
                break;
            case 2:
                dotPaint.setAlpha((int) (itemAnimatePercentage + 89.25));
                canvas.drawCircle(dot1X, dotY, dotRadius, dotPaint);
                dotPaint.setAlpha(89);
                canvas.drawCircle(dot2X, dotY, dotRadius, dotPaint);
                dotPaint.setAlpha(255 - itemAnimatePercentage);
                canvas.drawCircle(dot3X, dotY, dotRadius, dotPaint);
                break;
            default:
                break;
        }
    }

    /**
     * 文字绘制的 x 坐标（水平居中）
     */
    private float textX(Rect minRect) {
        return (getWidth() - minRect.width()) / 2;
    }

    /**
     * 文字基线的 y 坐标（垂直居中）
     */
    private float textY(Rect minRect) {
        // Adding the text height moves the baseline down by half of it, so the glyphs sit
        // vertically centred. The division is done in int before the float return.
        return (getHeight() + minRect.height()) / 2;
    }

    /**
     * Reposts itself after each invalidate, so once started the view redraws every 50 ms
     * regardless of state. The first post comes from startLoading.
     */
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            UXUIPointsLoadingView.this.invalidate();
            scheduleTick(50);
        }
    };

    /**
     * 计划执行 动画
     * tickTime 间隔时间
     */
    private void scheduleTick(int tickTime) {
        postDelayed(tickRunnable, tickTime);
    }

    /**
     * 点动画x 坐标
     */
    private float getP1X() {
        // Dot centres sit one diameter plus dotSpace apart. With width 300, dotSpace 21 and
        // dotRadius 13, the centres are at 103, 150 and 197.
        return getMeasuredWidth() / 2 - dotSpace - (dotRadius << 1);
    }

    private float getP2X() {
        return getMeasuredWidth() / 2;
    }

    private float getP3X() {
        return getMeasuredWidth() / 2 + dotSpace + (dotRadius << 1);
    }

    private float getPY() {
        return getMeasuredHeight() / 2;
    }

    /**
     * 设置 子视图的可见性
     */
    private void setChildrenVisibility(int visibility) {
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            child.setVisibility(visibility);
        }
    }

    /**
     * 开始加载动画
     */
    public void startLoading() {
        // Removing the pending tick first keeps repeated calls from running two self-reposting
        // chains at once.
        removeCallbacks(tickRunnable);
        setClickable(false);
        state = 1;
        setChildrenVisibility(GONE);
        // drawLoadingDots measures elapsed time from here, so each call restarts the cycle at the
        // first dot.
        startTime = System.currentTimeMillis();
        scheduleTick(0);
        // The new layout pass runs onMeasure, which recomputes the dot centres for the current
        // size.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (state) {
            case 1:/*loading*/
                drawLoadingDots(canvas);
                break;
            case 2:/*error*/
                drawErrorText(canvas);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Centres are cached from the measured size. They stay 0 until the first measure and
        // follow size changes only after the view is re-measured.
        dotY = getPY();
        dot1X = getP1X();
        dot2X = getP2X();
        dot3X = getP3X();
    }


    /**
     * With a null listener, a tap only restarts the loading animation.
     */
    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }
}
