package belvivo.cccx.ui.ui.views.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 升级下载进度条：圆角底条上画出已下载部分
 */
public class UpdateProgressBar extends View {

    private static final int TRACK_COLOR = 0xFFEDEDF0;
    private static final int PROGRESS_COLOR = 0xFF00BB2C;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private long mTotal;
    private long mCurrent;

    public UpdateProgressBar(Context context) {
        this(context, null);
    }

    public UpdateProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(TRACK_COLOR);
        mProgressPaint.setColor(PROGRESS_COLOR);
    }

    /**
     * @param total   总大小
     * @param current 已完成大小，超过总大小按总大小算
     */
    public void setProgress(long total, long current) {
        mTotal = Math.max(total, 0);
        mCurrent = Math.max(Math.min(current, mTotal), 0);
        invalidate();
    }

    /**
     * 进度比例 0..1
     */
    public float getProgressRatio() {
        return mTotal <= 0 ? 0f : (float) mCurrent / mTotal;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float radius = (bottom - top) / 2f;

        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);

        float progressRight = left + (right - left) * getProgressRatio();
        if (progressRight > left) {
            mRect.set(left, top, progressRight, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
