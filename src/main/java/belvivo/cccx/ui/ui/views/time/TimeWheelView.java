package belvivo.cccx.ui.ui.views.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择的滚轮：上下滑动选择一项，选中项居中显示
 * <p>
 * 选中项变化时回调 {@link OnSelectListener#selecting}（设置数据、设置默认项时也回调），
 * 手指滑动停止、滚轮停稳后回调 {@link OnSelectListener#endSelect}
 */
public class TimeWheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION = 200;

    private static final int NORMAL_TEXT_COLOR = 0xFF9B9BA5;
    private static final int SELECTED_TEXT_COLOR = 0xFF28282D;
    private static final int LINE_COLOR = 0xFFE7E7E8;

    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_FLING = 2;
    private static final int STATE_SNAP = 3;

    private final ArrayList<String> mData = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final float mItemHeight;

    private VelocityTracker mVelocityTracker;
    private OnSelectListener mListener;

    /** 滚动位置：第 i 项居中时为 i * mItemHeight */
    private float mPosition;
    private int mSelected;
    private int mState = STATE_IDLE;
    private float mLastY;
    private float mDownY;
    private boolean mBeingDragged;

    public TimeWheelView(Context context) {
        this(context, null);
    }

    public TimeWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mItemHeight = dp(40);

        mTextPaint.setColor(NORMAL_TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(sp(15));
        mSelectedPaint.setColor(SELECTED_TEXT_COLOR);
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setTextSize(sp(17));
        mSelectedPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStrokeWidth(Math.max(1f, dp(0.5f)));
    }

    /**
     * 设置数据，选中第一项
     */
    public void setData(List<String> data) {
        replaceData(data);
        select(0);
    }

    /**
     * 更新数据，尽量保持当前选中的位置
     */
    public void refreshData(List<String> data) {
        replaceData(data);
        select(Math.min(mSelected, Math.max(mData.size() - 1, 0)));
    }

    public List<String> getData() {
        return mData;
    }

    /**
     * 选中第 index 项
     */
    public void setDefault(int index) {
        if (index < 0 || index >= mData.size()) {
            return;
        }
        select(index);
    }

    public String getSelectedText() {
        if (mSelected < 0 || mSelected >= mData.size()) {
            return "";
        }
        return mData.get(mSelected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    private void replaceData(List<String> data) {
        // 复制一份：调用方会复用并修改自己的列表
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    private void select(int index) {
        mScroller.forceFinished(true);
        mState = STATE_IDLE;
        mSelected = index;
        mPosition = index * mItemHeight;
        invalidate();
        if (!mData.isEmpty() && mListener != null) {
            mListener.selecting(mSelected, mData.get(mSelected));
        }
    }

    private float maxPosition() {
        return Math.max(mData.size() - 1, 0) * mItemHeight;
    }

    /**
     * 按滚动位置更新选中项，变化时回调 selecting
     */
    private void updateSelected() {
        if (mData.isEmpty()) {
            return;
        }
        int index = Math.round(mPosition / mItemHeight);
        index = Math.max(0, Math.min(index, mData.size() - 1));
        if (index != mSelected) {
            mSelected = index;
            if (mListener != null) {
                mListener.selecting(mSelected, mData.get(mSelected));
            }
        }
    }

    private void snapToSelected() {
        int target = Math.round(mSelected * mItemHeight);
        int current = Math.round(mPosition);
        if (current == target) {
            mPosition = target;
            finishScroll();
            return;
        }
        mState = STATE_SNAP;
        mScroller.startScroll(0, current, 0, target - current, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    private void finishScroll() {
        mState = STATE_IDLE;
        invalidate();
        if (!mData.isEmpty() && mListener != null) {
            mListener.endSelect(mSelected, mData.get(mSelected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mState = STATE_DRAGGING;
                mBeingDragged = false;
                mDownY = event.getY();
                mLastY = mDownY;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!mBeingDragged && Math.abs(y - mDownY) > mTouchSlop) {
                    mBeingDragged = true;
                }
                if (mBeingDragged) {
                    mPosition -= y - mLastY;
                    mPosition = Math.max(0, Math.min(mPosition, maxPosition()));
                    updateSelected();
                    invalidate();
                }
                mLastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getYVelocity();
                recycleVelocityTracker();
                if (mBeingDragged && Math.abs(velocity) > mMinFlingVelocity) {
                    mState = STATE_FLING;
                    mScroller.fling(0, Math.round(mPosition), 0, Math.round(-velocity), 0, 0, 0,
                            Math.round(maxPosition()));
                    postInvalidateOnAnimation();
                } else if (mBeingDragged) {
                    snapToSelected();
                } else {
                    // 点击：选中点到的那一项
                    int offset = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    int index = Math.max(0, Math.min(mSelected + offset, mData.size() - 1));
                    if (index != mSelected) {
                        mSelected = index;
                        if (mListener != null) {
                            mListener.selecting(mSelected, mData.get(mSelected));
                        }
                    }
                    snapToSelected();
                }
                mBeingDragged = false;
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                mBeingDragged = false;
                snapToSelected();
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (mState != STATE_FLING && mState != STATE_SNAP) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mPosition = Math.max(0, Math.min(mScroller.getCurrY(), maxPosition()));
            updateSelected();
            postInvalidateOnAnimation();
        } else if (mState == STATE_FLING) {
            mPosition = Math.max(0, Math.min(mScroller.getCurrY(), maxPosition()));
            updateSelected();
            snapToSelected();
        } else {
            mPosition = mSelected * mItemHeight;
            finishScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mScroller.forceFinished(true);
        recycleVelocityTracker();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(Math.round(mItemHeight * DEFAULT_VISIBLE_ITEMS), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        float lineTop = centerY - mItemHeight / 2f;
        float lineBottom = centerY + mItemHeight / 2f;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, mLinePaint);
        canvas.drawLine(0, lineBottom, getWidth(), lineBottom, mLinePaint);

        if (mData.isEmpty()) {
            return;
        }
        int half = (int) Math.ceil(centerY / mItemHeight) + 1;
        int first = Math.max(0, Math.round(mPosition / mItemHeight) - half);
        int last = Math.min(mData.size() - 1, Math.round(mPosition / mItemHeight) + half);
        for (int i = first; i <= last; i++) {
            float itemCenter = centerY + i * mItemHeight - mPosition;
            float distance = Math.abs(itemCenter - centerY) / mItemHeight;
            Paint paint = i == mSelected ? mSelectedPaint : mTextPaint;
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance * 0.3f));
            paint.setAlpha(alpha);
            String text = mData.get(i);
            float baseline = itemCenter - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(fitText(text, paint), centerX, baseline, paint);
        }
    }

    private String fitText(String text, Paint paint) {
        if (text == null) {
            return "";
        }
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (maxWidth <= 0 || paint.measureText(text) <= maxWidth) {
            return text;
        }
        int count = paint.breakText(text, true, maxWidth, null);
        return text.substring(0, Math.max(count, 0));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public interface OnSelectListener {

        /**
         * 选中项变化（滚动中）
         */
        void selecting(int id, String text);

        /**
         * 滚动结束，最终选中项
         */
        void endSelect(int id, String text);
    }
}
