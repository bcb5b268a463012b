/*
 * Draws a pill-shaped on/off switch: a rounded-rectangle background with a round ball whose center
 * slides between the two rounded ends. The constructor reads colors, duration and the starting
 * state from styled attributes, and onSizeChanged derives all geometry from the view size. A click
 * calls toggle, which flips mState at once and then animates ball position and background color
 * together, notifying the listener when the animation ends. Geometry fields stay zero until
 * onSizeChanged runs, so a toggle before layout animates between zero positions.
 */
package belvivo.sdk.ui.select;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class UXUISwitchButton extends View implements View.OnClickListener {

  private Paint mBallPaint;
  private Paint mBackgroundPaint;
  private RectF mBounds;

  private int defaultDuration = 300;
  private int mViewHeight;
  private int mViewWidth;

  private float mBallRadius;
  private int mCornerRadius;
  private float mBallInset;
  private int mCloseBallX;
  private int mOpenBallX;

  private float mBallX;

  private int mBackgroundColor;
  private int duration;
  private int mCloseColor;
  private int mOpenColor;
  private int mBallColor;

  /**
   * Target state. toggle changes it before the animation starts, so it already holds the new value
   * for the whole animation and for the end callback.
   */
  private State mState;
  private OnCheckedChangeListener checkedChangeListener;

  public UXUISwitchButton(Context paramContext) {
    this(paramContext, null);
  }

  public UXUISwitchButton(Context paramContext, AttributeSet paramAttributeSet) {
    this(paramContext, paramAttributeSet, 0);
  }

  public UXUISwitchButton(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    TypedArray a =
        paramContext.obtainStyledAttributes(paramAttributeSet, UXUIStyleableResources.UXUISwitchButton);
    mCloseColor = a.getColor(UXUIStyleableResources.UXUISwitchButton_uxui_switch_close_bg_color,uxui.base.res.theme.color.UXUIColors.switchCloseColor);
    mOpenColor = a.getColor(UXUIStyleableResources.UXUISwitchButton_uxui_switch_open_bg_color,uxui.base.res.theme.color.UXUIColors.switchOpenColor);
    mBallColor = a.getColor(UXUIStyleableResources.UXUISwitchButton_uxui_switch_ball_color,uxui.base.res.theme.color.UXUIColors.switchBallColor);
    duration  = a.getInt(UXUIStyleableResources.UXUISmoothCheckBox_uxui_check_box_duration, defaultDuration);
    int state = a.getColor(UXUIStyleableResources.UXUISwitchButton_uxui_switch_state, 0);
    a.recycle();
    // Any nonzero state attribute starts the switch open, while zero or a missing attribute starts
    // it closed. The background color is matched to the state so the first frame needs no
    // animation.
    if (state == 0) {
      mState = State.CLOSE;
      mBackgroundColor = mCloseColor;
    } else {
      mState = State.OPEN;
      mBackgroundColor = mOpenColor;
    }
    initPaints();
  }

  /**
   * Runs the ball and color animators in one AnimatorSet lasting duration ms. Each update stores
   * the new value and calls postInvalidate, and onDraw reads both fields.
   */
  private void animateSwitch(final int startX, final int endX, final int startColor,
      int endColor) {
    ValueAnimator ballValueAnimator = ValueAnimator.ofFloat(startX, endX);
    ballValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator) {
        mBallX = ((Float) paramAnonymousValueAnimator.getAnimatedValue()).floatValue();
        postInvalidate();
      }
    });
    // ArgbEvaluator blends each color channel separately, so the in-between frames are real mixes
    // of the two colors rather than interpolated raw ints.
    final ValueAnimator backgroundValueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
        Integer.valueOf(startColor), Integer.valueOf(endColor));
    backgroundValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator) {
        mBackgroundColor = ((Integer) paramAnonymousValueAnimator.getAnimatedValue()).intValue();
        postInvalidate();
      }
    });
    AnimatorSet mAnimatorSet = new AnimatorSet();
    mAnimatorSet.playTogether(new Animator[] { ballValueAnimator, backgroundValueAnimator });
    mAnimatorSet.setDuration(duration);
    // Clicks are turned off when the animation starts and back on when it ends, so a tap
    // mid-animation cannot start a second set that fights over mBallX.
    mAnimatorSet.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator paramAnonymousAnimator) {
        setClickable(true);
        if (checkedChangeListener != null) {
          if (mState == State.OPEN) {
            checkedChangeListener.onCheckedChanged(UXUISwitchButton.this, true);
          } else {
            checkedChangeListener.onCheckedChanged(UXUISwitchButton.this, false);
          }
        }
      }

      @Override public void onAnimationStart(Animator paramAnonymousAnimator) {
        setClickable(false);
      }
    });
    mAnimatorSet.start();
  }

  /**
   * Builds an anti-aliased (flag 1), dithered paint with round caps and joins. The callers here
   * pass 0 for text size and stroke width, and they only fill shapes.
   */
  private Paint createPaint(int paramInt1, int paramInt2, Paint.Style paramStyle, int paramInt3) {
    Paint localPaint = new Paint(1);
    localPaint.setColor(paramInt1);
    localPaint.setStrokeWidth(paramInt3);
    localPaint.setDither(true);
    localPaint.setTextSize(paramInt2);
    localPaint.setStyle(paramStyle);
    localPaint.setStrokeCap(Paint.Cap.ROUND);
    localPaint.setStrokeJoin(Paint.Join.ROUND);
    return localPaint;
  }

  private void drawBall(Canvas paramCanvas) {
    // The center y is half the view height, so the ball is vertically centered.
    paramCanvas.drawCircle(mBallX, mCornerRadius, mBallRadius, mBallPaint);
  }

  private void drawBackground(Canvas paramCanvas) {
    // The color is set again on every frame because the background animator keeps changing
    // mBackgroundColor. A corner radius of half the height turns both ends into semicircles.
    mBackgroundPaint.setColor(mBackgroundColor);
    RectF localRectF = mBounds;
    int i = mCornerRadius;
    paramCanvas.drawRoundRect(localRectF, i, i, mBackgroundPaint);
  }

  private void initPaints() {
    mBallPaint = createPaint(mBallColor, 0, Paint.Style.FILL, 0);
    mBackgroundPaint = createPaint(mBackgroundColor, 0, Paint.Style.FILL, 0);
    setOnClickListener(this);
  }

  public void toggle() {
    // The state flips first, then the ball animates from the old end to the new one. The closed
    // end is mCornerRadius, the same x as mCloseBallX.
    mState = mState == State.CLOSE ? State.OPEN : State.CLOSE;
    if (mState == State.CLOSE) {
      animateSwitch(mOpenBallX, mCornerRadius, mOpenColor, mCloseColor);
    } else {
      animateSwitch(mCornerRadius, mOpenBallX, mCloseColor, mOpenColor);
    }
  }

  public void onClick(View paramView) {
    toggle();
  }

  protected void onDraw(Canvas paramCanvas) {
    drawBackground(paramCanvas);
    drawBall(paramCanvas);
  }

  /**
   * AT_MOST (Integer.MIN_VALUE) and UNSPECIFIED (0) specs are replaced by EXACTLY (1073741824)
   * specs of 54 dp wide or 30 dp tall, where unit 1 is DIP. Exact specs pass through. At density
   * 2.0 the default size is 108 x 60 px.
   */
  protected void onMeasure(int paramInt1, int paramInt2) {
    int i = MeasureSpec.getMode(paramInt1);
    int j = MeasureSpec.getMode(paramInt2);
    float f = TypedValue.applyDimension(1, 54.0F, getResources().getDisplayMetrics());
    if (i == Integer.MIN_VALUE || i == 0) {
      paramInt1 = MeasureSpec.makeMeasureSpec((int) f, 1073741824);
    }
    f = TypedValue.applyDimension(1, 30.0F, getResources().getDisplayMetrics());
    if (j == Integer.MIN_VALUE || j == 0) {
      paramInt2 = MeasureSpec.makeMeasureSpec((int) f, 1073741824);
    }
    super.onMeasure(paramInt1, paramInt2);
  }

  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    mViewHeight = paramInt2;
    mViewWidth = paramInt1;
    // For 108 x 60 px: inset 6, corner radius 30, ball radius (60 - 12) / 2 = 24, closed x 30 and
    // open x 78. This leaves a 6 px band of background above and below the ball.
    mBallInset = (1.0F * paramInt1 / 18.0F);
    mCornerRadius = (paramInt2 / 2);
    mBallRadius = ((paramInt2 - 2.0F * mBallInset) / 2.0F);
    mCloseBallX = mCornerRadius;
    mOpenBallX = (paramInt1 - mCornerRadius);
    mBounds = new RectF(0.0F, 0.0F, mViewWidth, mViewHeight);
    // Puts the ball at the end that matches the current state, so after a resize it jumps there
    // without animating.
    mBallX = (mState == State.CLOSE ? mCloseBallX : mOpenBallX);
  }

  public void setOnCheckedChangeListener(OnCheckedChangeListener paramOnCheckedChangeListener) {
    // The listener is called once per finished toggle animation. It is not called when the size or
    // the initial state is set.
    this.checkedChangeListener = paramOnCheckedChangeListener;
  }

  public enum State {
    OPEN,  CLOSE;
  }

  public interface OnCheckedChangeListener {
    void onCheckedChanged(UXUISwitchButton paramUXUISwitchButton, boolean paramBoolean);
  }
}
