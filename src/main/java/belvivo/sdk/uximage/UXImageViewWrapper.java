/*
 * FrameLayout that clips its canvas to a circle or rounded rectangle in onDraw, before the
 * layout's own drawing, with radii taken from attributes or setters. Circle mode wins over a
 * uniform corner radius, which wins over the four per-corner radii. If the first child is a
 * UXImageView, its Fresco rounding is cleared on every draw so only this clip rounds the corners.
 */
package belvivo.sdk.uximage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UXImageViewWrapper extends FrameLayout {

  protected int topLeftRadius = 0;
  protected int topRightRadius = 0;
  protected int bottomLeftRadius = 0;
  protected int bottomRightRadius = 0;
  protected int roundCorner;
  protected boolean circle = false;

  public UXImageViewWrapper(Context paramContext) {
    this(paramContext, null);
  }

  public UXImageViewWrapper(Context paramContext, AttributeSet paramAttributeSet) {
    this(paramContext, paramAttributeSet, 0);
  }

  public UXImageViewWrapper(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    // ViewGroups skip onDraw by default; clearing the will-not-draw flag lets the clip run.
    setWillNotDraw(false);
    loadAttributes(paramAttributeSet);
    invalidate();
  }

  private void loadAttributes(AttributeSet attrs) {
    // Without attributes every radius stays 0 and circle stays false. The TypedArray is recycled
    // in finally even if a read throws.
    if (attrs != null) {
      TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableResources.UXImageViewWrapper);
      try {
        topLeftRadius = array.getDimensionPixelSize(StyleableResources.UXImageViewWrapper_uxTopLeftRadius, 0);
        topRightRadius = array.getDimensionPixelSize(StyleableResources.UXImageViewWrapper_uxTopRightRadius, 0);
        bottomLeftRadius = array.getDimensionPixelSize(StyleableResources.UXImageViewWrapper_uxBottomLeftRadius, 0);
        bottomRightRadius = array.getDimensionPixelSize(StyleableResources.UXImageViewWrapper_uxBottomRightRadius, 0);
        roundCorner = array.getDimensionPixelSize(StyleableResources.UXImageViewWrapper_uxCorner, 0);
        circle = array.getBoolean(StyleableResources.UXImageViewWrapper_uxIsCircle, false);
      } finally {
        array.recycle();
      }
    }
  }

  /**
   * 按需裁切view 的四个角
   */
  protected void clipRoundCorner(Canvas canvas) {
    if (!hasRoundCorner()) {
      return;
    }

    int topLeftRadius = this.topLeftRadius;
    int topRightRadius = this.topRightRadius;
    int bottomLeftRadius = this.bottomLeftRadius;
    int bottomRightRadius = this.bottomRightRadius;

    if (this.circle) {
      // The radius is half the smaller measured side, so a 120 x 80 view gets radius 40 on every
      // corner.
      int width = Math.min(this.getMeasuredHeight(), this.getMeasuredWidth()) / 2;
      topLeftRadius = width;
      topRightRadius = width;
      bottomRightRadius = width;
      bottomLeftRadius = width;
    } else if (roundCorner > 0) {
      topLeftRadius = this.roundCorner;
      topRightRadius = this.roundCorner;
      bottomRightRadius = this.roundCorner;
      bottomLeftRadius = this.roundCorner;
    }

    topLeftRadius = clampRadius(topLeftRadius);
    topRightRadius = clampRadius(topRightRadius);
    bottomLeftRadius = clampRadius(bottomLeftRadius);
    bottomRightRadius = clampRadius(bottomRightRadius);

    Path roundRect = new Path();
    // Path.addRoundRect takes x and y radii per corner in the order top-left, top-right,
    // bottom-right, bottom-left. That differs from the field order, which puts bottom-left first.
    float[] radiusArray = new float[8];
    radiusArray[0] = topLeftRadius;
    radiusArray[1] = topLeftRadius;
    radiusArray[2] = topRightRadius;
    radiusArray[3] = topRightRadius;
    radiusArray[4] = bottomRightRadius;
    radiusArray[5] = bottomRightRadius;
    radiusArray[6] = bottomLeftRadius;
    radiusArray[7] = bottomLeftRadius;
    RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());

    // The per-corner float overload exists from API 21. Older versions use one average radius
    // computed in integer math, so radii 10, 0, 0, 0 give 2, not 2.5.
    if (Build.VERSION.SDK_INT >= 21) {
      roundRect.addRoundRect(0, 0, this.getWidth(), this.getHeight(), radiusArray,
          Path.Direction.CW);
    } else {
      float radius = (topLeftRadius + topRightRadius +
          bottomLeftRadius + bottomRightRadius) / 4;
      roundRect.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }
    canvas.clipPath(roundRect);
  }

  protected boolean hasRoundCorner() {
    // The bitwise OR of the radii is positive only if some radius is positive and none is
    // negative. A negative radius sets the sign bit, which leaves only circle or roundCorner to
    // turn clipping on.
    return (this.circle) || ((this.topRightRadius | this.topLeftRadius | this.bottomRightRadius
        | this.bottomLeftRadius) > 0) || (roundCorner > 0);
  }

  protected int clampRadius(int paramInt) {
    if (paramInt < 0) {
      paramInt = 0;
    }
    return paramInt;
  }

  /**
   * return {topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius}
   */
  public int[] getRoundCorner() {
    // Returns the stored per-corner radii, not the effective ones that circle or roundCorner
    // produce at draw time.
    return new int[] {
        this.topLeftRadius,
        this.topRightRadius,
        this.bottomLeftRadius,
        this.bottomRightRadius
    };
  }

  protected void onDraw(Canvas canvas) {
    if (shouldClipCorners()) {
      clipRoundCorner(canvas);
    }

    View chid = this.getChildAt(0);
    if (chid instanceof UXImageView) {
      UXImageView imageView = (UXImageView) chid;
      // Runs on every draw, so rounding set on the child's hierarchy elsewhere is removed before
      // it can show.
      imageView.getHierarchy().setRoundingParams(null);
    }
    super.onDraw(canvas);
  }

  /**
   * 是否裁切四个角
   */
  public boolean shouldClipCorners() {
    // Public and non-final, so a subclass can override it to turn clipping off.
    return true;
  }

  /**
   * 设置圆形（默认为false）
   */
  public void setCircle(boolean circle) {
    this.circle = circle;
  }

  /**
   * 设置四个角的一致的圆角半径
   */
  public void setRoundCorner(int roundCorner) {
    // Nothing here invalidates, so the new shape appears only on the next redraw. The same holds
    // for setCircle and the per-corner setter.
    this.roundCorner = roundCorner;
  }

  /**
   * 分别设置四个角的圆角半径
   */
  public void setRoundCorner(int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
    this.topLeftRadius = topLeftRadius;
    this.topRightRadius = topRightRadius;
    this.bottomLeftRadius = bottomLeftRadius;
    this.bottomRightRadius = bottomRightRadius;
    // Clearing roundCorner lets the per-corner values take effect unless circle is set.
    this.roundCorner = 0;
  }
}
