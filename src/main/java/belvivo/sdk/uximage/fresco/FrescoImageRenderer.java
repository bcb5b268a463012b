/*
 * Turns an ImageOptions into a Fresco request on its view. render builds the view's drawee
 * hierarchy (rounding, border, scale types, placeholder, retry and failure images), picks a source
 * uri, adds resize and decode options, and installs a controller whose ControllerListener reports
 * the results. render is static, and ControllerListener calls it again to retry with the original
 * url. An instance only holds a UXImageView behind the ImageSourceMarker type.
 */
package belvivo.sdk.uximage.fresco;

import android.net.Uri;
import android.widget.ImageView.ScaleType;

import belvivo.sdk.uximage.ImageOptions;
import belvivo.sdk.uximage.ImageSourceMarker;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXRoundImageView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageRenderer implements ImageSourceMarker {
    private final UXImageView imageView;

    public FrescoImageRenderer(UXImageView uXImageView) {
        this.imageView = uXImageView;
    }

    /**
     * Static factory that returns the view wrapped as an ImageSourceMarker.
     */
    public static ImageSourceMarker wrap(UXImageView uXImageView) {
        return new FrescoImageRenderer(uXImageView);
    }

    private static DraweeController buildController(ImageOptions imageOptions, ImageRequest imageRequest) {
        AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // A new ControllerListener per request means jumpToLastFrame and stopAfterLoop start false
        // on every load.
        builder.setControllerListener(new ControllerListener(imageOptions));
        // When enabled, a failed load shows the retry image and a tap restarts the request.
        builder.setTapToRetryEnabled(imageOptions.retryEnabled);
        builder.setImageRequest(imageRequest);
        builder.setAutoPlayAnimations(imageOptions.autoPlay);
        return builder.build();
    }

    /**
     * Maps Android ImageView scale types to Fresco ones by name; any other value, such as MATRIX,
     * falls back to CENTER_CROP.
     */
    private static ScalingUtils.ScaleType toScaleType(ScaleType scaleType) {
        switch (scaleType) {
            case CENTER:
                return ScalingUtils.ScaleType.CENTER;
            case CENTER_INSIDE:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            case CENTER_CROP:
                return ScalingUtils.ScaleType.CENTER_CROP;
            case FIT_XY:
                return ScalingUtils.ScaleType.FIT_XY;
            case FIT_START:
                return ScalingUtils.ScaleType.FIT_START;
            case FIT_CENTER:
                return ScalingUtils.ScaleType.FIT_CENTER;
            case FIT_END:
                return ScalingUtils.ScaleType.FIT_END;
            default:
                return ScalingUtils.ScaleType.CENTER_CROP;
        }
    }

    private static GenericDraweeHierarchy buildHierarchy(ImageOptions imageOptions) {
        GenericDraweeHierarchy hierarchy = imageOptions.view.getHierarchy();
        // UXRoundImageView does its own rounding, so the border and overlay settings below apply
        // only to other views.
        if (imageOptions.view instanceof UXRoundImageView) {
            UXRoundImageView uXRoundImageView = (UXRoundImageView) imageOptions.view;
            // A circle takes priority over corner radii when both are set.
            if (imageOptions.circleCrop) {
                uXRoundImageView.setCircle(true);
            } else if (imageOptions.hasCorners()) {
                uXRoundImageView.setRoundCorner(imageOptions.radiusTopLeft, imageOptions.radiusTopRight, imageOptions.radiusBottomLeft, imageOptions.radiusBottomRight);
            }
        } else {
            RoundingParams roundingParams = null;
            if (imageOptions.circleCrop) {
                roundingParams = RoundingParams.asCircle();
            } else if (imageOptions.hasCorners()) {
                // Fresco's fromCornersRadii takes topLeft, topRight, bottomRight, bottomLeft, so
                // bottom-right is passed before bottom-left here.
                roundingParams = RoundingParams.fromCornersRadii(imageOptions.radiusTopLeft, imageOptions.radiusTopRight, imageOptions.radiusBottomRight, imageOptions.radiusBottomLeft);
            }
            if (roundingParams != null) {
                // A border is drawn only when both width and color are nonzero; for example, width
                // 2 with color 0 draws none.
                if (!(!(imageOptions.borderWidth != 0) || imageOptions.borderColorRes == 0)) {
                    roundingParams.setBorderColor(imageOptions.borderColorRes);
                    roundingParams.setBorderWidth(imageOptions.borderWidth);
                }
                // Any nonzero borderColor is used as the overlay color painted outside the rounded
                // shape.
                if (imageOptions.borderColor != 0) {
                    roundingParams.setOverlayColor(imageOptions.borderColor);
                }
                hierarchy.setRoundingParams(roundingParams);
            }
        }
        // The image scale type is set on every path, including when no rounding is applied.
        hierarchy.setActualImageScaleType(toScaleType(imageOptions.scaleType));
        // A placeholder resource id takes priority over a placeholder drawable.
        if (imageOptions.placeholderRes != 0) {
            hierarchy.setPlaceholderImage(imageOptions.placeholderRes, toScaleType(imageOptions.placeholderScaleType));
        } else if (imageOptions.placeholderDrawable != null) {
            hierarchy.setPlaceholderImage(imageOptions.placeholderDrawable, toScaleType(imageOptions.placeholderScaleType));
        }
        if (imageOptions.overlayRes != 0) {
            // overlayRes becomes the retry image, which Fresco shows when tap-to-retry is offered
            // after a failure.
            hierarchy.setRetryImage(imageOptions.overlayRes, toScaleType(imageOptions.overlayScaleType));
        }
        if (imageOptions.failureImageRes != 0) {
            hierarchy.setFailureImage(imageOptions.failureImageRes, toScaleType(imageOptions.failureScaleType));
        }
        return hierarchy;
    }

    // Source priority: uri, then url string, then resource id, then an existing file
    private static Uri buildUri(ImageOptions imageOptions) {
        if (imageOptions.uri != null) {
            return imageOptions.uri;
        }
        // cacheKey may hold the processed url; ControllerListener resets it to url before a
        // fallback render.
        if (imageOptions.cacheKey != null) {
            return Uri.parse(imageOptions.cacheKey);
        }
        if (imageOptions.placeholder != 0) {
            return UriUtil.getUriForResourceId(imageOptions.placeholder);
        }
        // With no source, or with a file that does not exist, an empty Uri is still passed on
        // instead of skipping the request.
        if (imageOptions.file == null || !imageOptions.file.exists()) {
            return Uri.parse("");
        }
        return UriUtil.getUriForFile(imageOptions.file);
    }

    public static void render(ImageOptions imageOptions) {
        // Null options or a null view make render return without any callback.
        if (imageOptions != null) {
            if (imageOptions.view != null) {
                // buildHierarchy edits the view's current hierarchy, which is set back before the
                // controller is attached.
                imageOptions.view.setHierarchy(buildHierarchy(imageOptions));
                ImageRequestBuilder newBuilderWithSource = ImageRequestBuilder.newBuilderWithSource(buildUri(imageOptions));
                // Resizing needs both dimensions; for example, 200 by 0 sends no resize options.
                if (!(imageOptions.resizeHeight == 0 || imageOptions.resizeWidth == 0)) {
                    newBuilderWithSource.setResizeOptions(new ResizeOptions(imageOptions.resizeWidth, imageOptions.resizeHeight));
                }
                // Without autoplay, animated sources are decoded as a static image.
                if (!imageOptions.autoPlay) {
                    newBuilderWithSource.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true).build());
                }
                newBuilderWithSource.setProgressiveRenderingEnabled(imageOptions.progressiveRendering);
                imageOptions.view.setController(buildController(imageOptions, newBuilderWithSource.build()));
            }
        }
    }
}
