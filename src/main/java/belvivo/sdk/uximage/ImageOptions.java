/*
 * Carries one image request's settings as public fields, all copied from a UXImageLoader.Builder
 * in the constructor. Null placeholder, failure, retry and overlay scale types are replaced by the
 * builder's default. cacheKey is derived from the type flags and the URL.
 */
package belvivo.sdk.uximage;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

public class ImageOptions {

  public ImageFallbackListener callback;

  public File file;

  public int resizeHeight;

  public int resizeWidth;

  public int placeholder;

  public int radiusTopLeft;

  public int radiusTopRight;

  public int radiusBottomRight;

  public int radiusBottomLeft;

  public int borderWidth;

  /**
   * Starts at -1, but the constructor overwrites it with builder.borderColor.
   */
  public int borderColor = -1;

  public boolean hasRoundBorder;

  public Uri uri;

  public UXImageLoader.LoadCallback listener;

  public UXImageView view;

  public char type;

  public int borderColorRes;

  public String url;

  public String cacheKey;

  public ImageView.ScaleType scaleType;

  public boolean circleCrop;

  public boolean retryEnabled;

  public int placeholderId;

  public Drawable placeholderDrawable;

  public ImageView.ScaleType placeholderScaleType;

  public int overlayRes;

  public ImageView.ScaleType failureScaleType;

  public int failureImageRes;

  public boolean fadeEnabled;

  public ImageView.ScaleType retryScaleType;

  public int placeholderRes;

  public ImageView.ScaleType overlayScaleType;

  public boolean autoPlay;

  public int loopCount;

  public boolean holdLastFrame;

  public boolean stopAfterLoop;

  public boolean progressiveRendering;

  public ImageOptions(UXImageLoader.Builder builder) {
    view = builder.imageView;
    listener = builder.callback;
    scaleType = builder.scaleType;
    uri = builder.uri;
    url = builder.url;
    type = builder.flags;
    // Depends on type and url, so it must stay after those two assignments.
    cacheKey = ImageUrlFormatter.applyFormat(type, url);
    placeholder = builder.defaultImageRes;
    file = builder.file;
    radiusTopLeft = builder.radiusTopLeft;
    radiusTopRight = builder.radiusTopRight;
    radiusBottomRight = builder.radiusBottomRight;
    radiusBottomLeft = builder.radiusBottomLeft;
    hasRoundBorder = builder.hasRoundBorder;
    borderWidth = builder.borderWidth;
    // circleCrop copies hasRoundBorder, so asking for a round border also turns on circle
    // cropping.
    circleCrop = builder.hasRoundBorder;
    resizeWidth = builder.resizeWidth;
    resizeHeight = builder.resizeHeight;
    borderColorRes = builder.borderColorRes;
    retryEnabled = builder.retryEnabled;
    borderColor = builder.borderColor;
    autoPlay = builder.autoPlay;
    loopCount = builder.loopCount;
    holdLastFrame = builder.holdLastFrame;
    placeholderId = builder.placeholderId;
    placeholderDrawable = builder.placeholderDrawable;
    placeholderScaleType = normalizeScaleType(builder.placeholderScaleType);
    overlayRes = builder.overlayRes;
    failureScaleType = normalizeScaleType(builder.failureScaleType);
    fadeEnabled = builder.fadeEnabled;
    failureImageRes = builder.failureImageRes;
    retryScaleType = normalizeScaleType(builder.retryScaleType);
    // placeholderRes and placeholderId both receive builder.placeholderId.
    placeholderRes = builder.placeholderId;
    overlayScaleType = normalizeScaleType(builder.overlayScaleType);
    callback = builder.fallbackListener;
  }

  /**
   * Returns the argument unchanged, or UXImageLoader.Builder.DEFAULT_SCALE_TYPE when it is null.
   */
  private ImageView.ScaleType normalizeScaleType(ImageView.ScaleType scaleType) {
    if (scaleType == null) {
      return UXImageLoader.Builder.DEFAULT_SCALE_TYPE;
    }
    return scaleType;
  }

  public boolean hasCorners() {
    // True when the four radii sum to nonzero. Radii 8, 0, 0, 0 give true, while all zeros, or
    // radii that cancel such as 4 and -4, give false.
    return radiusTopLeft + radiusTopRight + radiusBottomRight + radiusBottomLeft != 0;
  }
}
