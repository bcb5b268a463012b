/*
 * Fresco drawee view that can paint one extra append image over a chosen corner and can force a
 * square size. The constructor passes the view to FrescoImageRenderer.wrap, then reads square mode
 * and the append drawable and its size from attributes; setAppendImage replaces them at runtime.
 * Each onDraw lets Fresco draw first and then paints the append image on top of it.
 */
package belvivo.sdk.uximage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import belvivo.sdk.uximage.fresco.FrescoImageRenderer;

public class UXImageView extends SimpleDraweeView {

  private Paint appendPaint;

  /**
   * Corner for the append image. Attributes never set it, so inflated views use bottom-right until
   * setAppendImage runs.
   */
  private Position appendPosition = Position.BOTTOM_RIGHT;
  private boolean square;
  private int appendWidth;
  private int appendHeight;
  private Drawable appendDrawable;


  public UXImageView(Context paramContext) {
    this(paramContext, null);
  }

  public UXImageView(Context paramContext, AttributeSet paramAttributeSet) {
    this(paramContext, paramAttributeSet, 0);
  }

  public UXImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    FrescoImageRenderer.wrap(this);
    TypedArray a =
        paramContext.obtainStyledAttributes(paramAttributeSet, StyleableResources.UXImageView);
    square = a.getBoolean(StyleableResources.UXImageView_isSquare,false);
    a.getBoolean(StyleableResources.UXImageView_isSupportPreview, false);

    appendDrawable = a.getDrawable(StyleableResources.UXImageView_appendImage);
    appendWidth = a.getDimensionPixelSize(StyleableResources.UXImageView_appendImageWidth, 0);
    appendHeight = a.getDimensionPixelSize(StyleableResources.UXImageView_appendImageHeight, 0);
    a.recycle();
    initPaint();
  }


  private void drawAppendImage(Canvas canvas) {
    if ( appendDrawable == null) {
      return;
    }
    int tempLeft, tempTop, tempRight, tempBottom;
    int width = getWidth();
    int height = getHeight();
    Bitmap bitmap = getAppendBitmap(width, height);
    // An explicit size is used only if it is nonzero and smaller than the view; otherwise the
    // bitmap size, capped at the view size, is used. For a 200 x 100 view with a 48 x 48 bitmap
    // and no explicit size, both values are 48, and BOTTOM_RIGHT gives the rect (152, 52, 200,
    // 100).
    tempRight = (appendWidth == 0 || appendWidth >= width) ? (bitmap.getWidth()  < width ? bitmap.getWidth() : width) : appendWidth;
    tempBottom = (appendHeight == 0 || appendHeight >= height) ? (bitmap.getHeight() < height ? bitmap.getHeight() : height) : appendHeight;

    Rect rect = new Rect();
    // tempRight and tempBottom hold sizes at this point. Each case anchors the rect to its corner,
    // using width or height for the edges on the far sides.
    switch (appendPosition) {
      case TOP_LEFT:
        tempLeft = tempTop = 0;
        rect.left = tempLeft;
        rect.top = tempTop;
        rect.right = tempRight;
        rect.bottom = tempBottom;
        break;
      case TOP_RIGHT:
        tempLeft = width - tempRight;
        tempTop = 0;
        rect.left = tempLeft;
        rect.top = tempTop;
        rect.right = width;
        rect.bottom = tempBottom;
        break;
      case BOTTOM_LEFT:
        tempLeft = 0;
        tempTop = height - tempBottom;
        rect.left = tempLeft;
        rect.top = tempTop;
        rect.right = tempRight;
        rect.bottom = height;
        break;
      case BOTTOM_RIGHT:
        tempLeft = width - tempRight;
        tempTop = height - tempBottom;
        rect.left = tempLeft;
        rect.top = tempTop;
        rect.right = width;
        rect.bottom = height;
        break;
      default:
        break;
    }
    // The source rect is the top-left region of the bitmap with the target's size, so a smaller
    // explicit size crops the bitmap instead of scaling it.
    canvas.drawBitmap(bitmap, new Rect(0, 0, rect.width(), rect.height()), rect, appendPaint);
  }

  /**
   * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new
   * ARGB_8888 bitmap sized by its intrinsic size, else the explicit append size, else the view
   * size, and at least 1 x 1. This runs on every draw, so a non-bitmap drawable allocates a bitmap
   * each frame.
   */
  private Bitmap getAppendBitmap(int width, int height) {
    if (appendDrawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) appendDrawable).getBitmap();
    }
    int w = appendDrawable.getIntrinsicWidth() > 0 ? appendDrawable.getIntrinsicWidth() : (appendWidth > 0 ? appendWidth : width);
    int h = appendDrawable.getIntrinsicHeight() > 0 ? appendDrawable.getIntrinsicHeight() : (appendHeight > 0 ? appendHeight : height);
    Bitmap result = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(result);
    appendDrawable.setBounds(0, 0, result.getWidth(), result.getHeight());
    appendDrawable.draw(c);
    return result;
  }


  private void initPaint() {
    appendPaint = new Paint();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (appendDrawable != null) {
      drawAppendImage(canvas);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Square mode passes the width spec as the height spec as well, so height is measured under
    // the same constraint as width.
    if (square) {
      super.onMeasure(widthMeasureSpec,widthMeasureSpec);
    }else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * 展示添加图片图片(默认添加图片靠右下角）
   */
  public void setAppendImage(int appendImageId){
    setAppendImage(appendImageId, Position.BOTTOM_RIGHT);
  }

  /**
   * 展示添加图片图片（默认显示图片全图）
   */
  public void setAppendImage(int appendImageId, Position position) {
    setAppendImage(appendImageId, 0, 0, position);
  }

  /**
   * 展示添加图片图片
   */
  public void setAppendImage(int appendImageId, int appendImageWidth, int appendImageHeight, Position position) {
    this.appendPosition = position;
    // An id of 0 clears the append image, but the position and size are still stored.
    if (appendImageId == 0) {
      appendDrawable = null;
    } else {
      appendDrawable = getResources().getDrawable(appendImageId);
    }
    this.appendWidth = appendImageWidth;
    this.appendHeight = appendImageHeight;
    // Requests a redraw so that onDraw paints the new append image.
    invalidate();
  }

  public UXImageView getView() {
    return this;
  }

  public enum Position {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
  }
}
