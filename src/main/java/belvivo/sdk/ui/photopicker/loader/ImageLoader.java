/*
 * Configures a Fresco drawee target in one pass from options gathered by a Builder. load hands the
 * builder to apply, which first adjusts the target's current hierarchy (circle or corner rounding,
 * border, overlay, placeholder) and writes it back. It then builds an ImageRequest from the source
 * Uri chosen by getUri, with optional resizing and static decoding, and installs a controller
 * built around that request. Zero, false and null builder values mean an option is off.
 */
package belvivo.sdk.ui.photopicker.loader;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * @description 图片加载类。
 */

public class ImageLoader {

    /**
     * Wraps the optional listener so that b forwards the throwable to onFailure and d forwards the
     * id, object and animatable to onSuccess; with a null listener no callback object is created
     * at all.
     */
    private static g.e.d.e.a createController(final ImageListener listener, ImageRequest request) {
        AbstractDraweeControllerBuilder generateDraweeControllerBuilder = g.e.d.b.a.c.f();
        if (listener != null) {
            generateDraweeControllerBuilder.y(new com.facebook.drawee.controller.b() {
                @Override
                public void b(String str, Throwable th) {
                    listener.onFailure(th);
                }

                @Override
                public void d(String str, Object obj, Animatable animatable) {
                    listener.onSuccess(str, obj, animatable);
                }

                @Override
                public void e(String str, Object obj) {
                    super.e(str, obj);
                }
            });
        }
        generateDraweeControllerBuilder.z(request);
        generateDraweeControllerBuilder.w(true);
        return generateDraweeControllerBuilder.build();
    }

    /**
     * Picks one source by fixed precedence: uri, then url, then resId, then file, so a builder
     * holding both a url and a file loads the url. A file counts only if it exists on disk, and a
     * resId of 0 counts as unset.
     */
    private static Uri getUri(Builder builder) {
        if (builder.uri != null) {
            return builder.uri;
        }
        if (builder.url != null) {
            return Uri.parse(builder.url);
        }
        if (builder.resId != 0) {
            return UriUtil.getUriForResourceId(builder.resId);
        }
        if (builder.file != null && builder.file.exists()) {
            return UriUtil.getUriForFile(builder.file);
        }
        return Uri.parse("");
    }

    private static void apply(Builder builder) {
        GenericDraweeHierarchy hierarchy = builder.target.getHierarchy();
        // A circle takes precedence over corner radii, so setting both gives a circle and the
        // radii are ignored.
        if (builder.circle) {
            RoundingParams circleParams = RoundingParams.asCircle();
            // Border values apply only when both width and color are nonzero; a width of 2 with
            // color 0 draws no border.
            if (!(builder.borderWidth == 0 || builder.borderColor == 0)) {
                circleParams.l(builder.borderColor);
                circleParams.m(builder.borderWidth);
            }
            if (builder.overlayColor != 0) {
                circleParams.o(builder.overlayColor);
            }
            hierarchy.B(circleParams);
        } else if (builder.hasCornerRadii()) {
            RoundingParams cornerParams = RoundingParams.fromCornersRadii(builder.topLeft, builder.topRight, builder.bottomRight, builder.bottomLeft);
            if (!(builder.borderWidth == 0 || builder.borderColor == 0)) {
                cornerParams.l(builder.borderColor);
                cornerParams.m(builder.borderWidth);
            }
            if (builder.overlayColor != 0) {
                cornerParams.o(builder.overlayColor);
            }
            hierarchy.B(cornerParams);
        }
        // A placeholder resource id wins over a placeholder drawable when both are set.
        if (builder.placeholderResId != 0) {
            hierarchy.s(builder.placeholderResId);
        } else if (builder.placeholderDrawable != null) {
            hierarchy.u(builder.placeholderDrawable);
        }
        builder.target.setHierarchy(hierarchy);
        ImageRequestBuilder newBuilderWithSource = ImageRequestBuilder.newBuilderWithSource(getUri(builder));
        // Resizing needs both dimensions; resize(300, 0) adds no resize options to the request.
        if (!(builder.height == 0 || builder.width == 0)) {
            newBuilderWithSource.setResizeOptions(new ResizeOptions(builder.width, builder.height));
        }
        // animationEnabled defaults to false, so unless it is set, animated sources are decoded as
        // a static image.
        if (!builder.animationEnabled) {
            newBuilderWithSource.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true).build());
        }
        builder.target.setController(createController(builder.listener, newBuilderWithSource.build()));
    }

    public static class Builder {
        private final DraweeTarget target;
        private boolean animationEnabled;
        private int borderColor;
        private int borderWidth;
        private int bottomLeft;
        private int bottomRight;
        private boolean circle;
        private File file;
        private int height;
        private ImageListener listener;
        private int overlayColor;
        private int placeholderResId;
        private Drawable placeholderDrawable;
        private int resId;
        private int topLeft;
        private int topRight;
        private String url;
        private Uri uri;
        private int width;

        public Builder(DraweeTarget target) {
            this.target = target;
        }

        /**
         * True when the four radii sum to a nonzero value; for example, topLeft 8 with the rest 0
         * sums to 8, so corner rounding is applied.
         */
        public boolean hasCornerRadii() {
            return (((this.topLeft + this.topRight) + this.bottomLeft) + this.bottomRight) != 0;
        }

        public Builder file(File file) {
            this.file = file;
            return this;
        }

        public Builder resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Applies the options to the target at once; the builder keeps its state, so calling load
         * again reapplies the same options.
         */
        public void load() {
            ImageLoader.apply(this);
        }
    }

    public interface ImageListener {
        void onFailure(Throwable th);

        void onSuccess(String str, Object obj, Animatable animatable);
    }

    public static Builder builder(DraweeTarget draweeTarget) {
        return new Builder(draweeTarget);
    }

}
