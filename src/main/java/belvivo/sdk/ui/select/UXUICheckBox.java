package belvivo.sdk.ui.select;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆形复选框：未选中时为灰色圆环，选中时为填充的圆和白色对勾（带缩放动画）
 */
public class UXUICheckBox extends View implements View.OnClickListener {

  private static final int DEFAULT_DURATION = 300;
  private static final int DEFAULT_SIZE_DP = 18;

  private Paint mRingPaint;
  private Paint mFillPaint;
  private Paint mTickPaint;
  private final Path mTickPath = new Path();

  private int duration;
  private int mCheckedColor;
  private int mUncheckedColor;
  private int mTickColor;

  /** 选中填充的比例 0..1 */
  private float mFillFraction;
  private ValueAnimator mAnimator;

  private boolean mChecked;
  private boolean mDisabled;
  private OnCheckedChangeListener checkedChangeListener;

  public UXUICheckBox(Context paramContext) {
    this(paramContext, null);
  }

  public UXUICheckBox(Context paramContext, AttributeSet paramAttributeSet) {
    this(paramContext, paramAttributeSet, 0);
  }

  public UXUICheckBox(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    TypedArray a =
        paramContext.obtainStyledAttributes(paramAttributeSet, UXUIStyleableResources.UXUISwitchButton);
    mUncheckedColor = a.getColor(UXUIStyleableResources.UXUISwitchButton_uxui_switch_close_bg_color, uxui.base.res.theme.color.UXUIColors.switchCloseColor);
    mCheckedColor = a.getColor(UXUIStyleableResources.UXUISwitchButton_uxui_switch_open_bg_color, uxui.base.res.theme.color.UXUIColors.switchOpenColor);
    mTickColor = a.getColor(UXUIStyleableResources.UXUISwitchButton_uxui_switch_ball_color, uxui.base.res.theme.color.UXUIColors.switchBallColor);
    duration = a.getInt(UXUIStyleableResources.UXUISmoothCheckBox_uxui_check_box_duration, DEFAULT_DURATION);
    a.recycle();
    initPaints();
    setOnClickListener(this);
  }

  private void initPaints() {
    mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mRingPaint.setStyle(Paint.Style.STROKE);
    mRingPaint.setColor(mUncheckedColor);

    mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mFillPaint.setStyle(Paint.Style.FILL);
    mFillPaint.setColor(mCheckedColor);

    mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mTickPaint.setStyle(Paint.Style.STROKE);
    mTickPaint.setStrokeCap(Paint.Cap.ROUND);
    mTickPaint.setStrokeJoin(Paint.Join.ROUND);
    mTickPaint.setColor(mTickColor);
  }

  public boolean isChecked() {
    return mChecked;
  }

  /**
   * 设置选中状态，状态改变时回调监听
   */
  public void setChecked(boolean checked) {
    if (mChecked == checked) {
      return;
    }
    mChecked = checked;
    animateFill(checked ? 1f : 0f);
    if (checkedChangeListener != null) {
      checkedChangeListener.onCheckedChanged(this, checked);
    }
  }

  public void toggle() {
    setChecked(!mChecked);
  }

  /**
   * 禁用后点击不再切换选中状态
   */
  public void setDisabled(boolean disabled) {
    mDisabled = disabled;
    setAlpha(disabled ? 0.5f : 1f);
  }

  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    this.checkedChangeListener = listener;
  }

  @Override
  public void onClick(View v) {
    if (mDisabled) {
      return;
    }
    toggle();
  }

  private void animateFill(float target) {
    if (mAnimator != null) {
      mAnimator.cancel();
    }
    if (!isAttachedToWindow() || duration <= 0) {
      mFillFraction = target;
      invalidate();
      return;
    }
    mAnimator = ValueAnimator.ofFloat(mFillFraction, target);
    mAnimator.setDuration(duration);
    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        mFillFraction = (Float) animation.getAnimatedValue();
        invalidate();
      }
    });
    mAnimator.start();
  }

  @Override
  protected void onDetachedFromWindow() {
    if (mAnimator != null) {
      mAnimator.cancel();
      mFillFraction = mChecked ? 1f : 0f;
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP, getResources().getDisplayMetrics());
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }
    if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float size = Math.min(getWidth(), getHeight());
    if (size <= 0) {
      return;
    }
    float cx = getWidth() / 2f;
    float cy = getHeight() / 2f;
    float stroke = Math.max(1f, size / 12f);
    float radius = size / 2f - stroke / 2f;

    mRingPaint.setStrokeWidth(stroke);
    canvas.drawCircle(cx, cy, radius, mRingPaint);

    if (mFillFraction > 0f) {
      canvas.drawCircle(cx, cy, (size / 2f) * mFillFraction, mFillPaint);
      mTickPaint.setStrokeWidth(stroke * 1.2f);
      mTickPaint.setAlpha((int) (255 * mFillFraction));
      mTickPath.reset();
      mTickPath.moveTo(cx - size * 0.22f, cy);
      mTickPath.lineTo(cx - size * 0.05f, cy + size * 0.17f);
      mTickPath.lineTo(cx + size * 0.24f, cy - size * 0.15f);
      canvas.drawPath(mTickPath, mTickPaint);
    }
  }

  public interface OnCheckedChangeListener {
    void onCheckedChanged(UXUICheckBox checkBox, boolean isChecked);
  }
}
