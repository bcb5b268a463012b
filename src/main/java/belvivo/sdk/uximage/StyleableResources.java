package belvivo.sdk.uximage;

import cn.solritix.user.R;

/**
 * 图片控件的属性
 */
public final class StyleableResources {
  public static final int[] UXImageView = R.styleable.UXImageView;
  public static final int UXImageView_appendImage = R.styleable.UXImageView_appendImage;
  public static final int UXImageView_appendImageHeight = R.styleable.UXImageView_appendImageHeight;
  public static final int UXImageView_appendImageWidth = R.styleable.UXImageView_appendImageWidth;
  public static final int UXImageView_isSquare = R.styleable.UXImageView_isSquare;
  public static final int UXImageView_isSupportPreview = R.styleable.UXImageView_isSupportPreview;
  public static final int[] UXImageViewWrapper = R.styleable.UXImageViewWrapper;
  public static final int UXImageViewWrapper_uxBottomLeftRadius = R.styleable.UXImageViewWrapper_uxBottomLeftRadius;
  public static final int UXImageViewWrapper_uxBottomRightRadius = R.styleable.UXImageViewWrapper_uxBottomRightRadius;
  public static final int UXImageViewWrapper_uxCorner = R.styleable.UXImageViewWrapper_uxCorner;
  public static final int UXImageViewWrapper_uxIsCircle = R.styleable.UXImageViewWrapper_uxIsCircle;
  public static final int UXImageViewWrapper_uxTopLeftRadius = R.styleable.UXImageViewWrapper_uxTopLeftRadius;
  public static final int UXImageViewWrapper_uxTopRightRadius = R.styleable.UXImageViewWrapper_uxTopRightRadius;
  public static final int[] UXRoundImageView = R.styleable.UXRoundImageView;
  public static final int UXRoundImageView_uxBottomLeftRadius = R.styleable.UXRoundImageView_uxBottomLeftRadius;
  public static final int UXRoundImageView_uxBottomRightRadius = R.styleable.UXRoundImageView_uxBottomRightRadius;
  public static final int UXRoundImageView_uxCorner = R.styleable.UXRoundImageView_uxCorner;
  public static final int UXRoundImageView_uxIsCircle = R.styleable.UXRoundImageView_uxIsCircle;
  public static final int UXRoundImageView_uxTopLeftRadius = R.styleable.UXRoundImageView_uxTopLeftRadius;
  public static final int UXRoundImageView_uxTopRightRadius = R.styleable.UXRoundImageView_uxTopRightRadius;
}
