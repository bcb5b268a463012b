package belvivo.sdk.uximage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView.ScaleType;

import belvivo.sdk.uximage.fresco.FrescoImageRenderer;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class UXImageLoader {
    static boolean webpEnabled = true;

    public static void load(final Context context, final boolean z, Uri uri, final ResultCallback resultCallback, boolean z2) {
        if (context == null) {
            if (resultCallback != null) {
                resultCallback.onFailure("context can not be null");
                return;
            }
            return;
        }
        if (uri == null) {
            if (resultCallback != null) {
                resultCallback.onFailure(context.getResources().getString(StringResources.uximage_errormessage_empty_url));
                return;
            }
            return;
        }
        ImagePipeline pipeline = Fresco.getImagePipeline();
        ImageRequestBuilder newBuilderWithSource = ImageRequestBuilder.newBuilderWithSource(uri);
        if (z2) {
            newBuilderWithSource.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true).build());
        }
        pipeline.fetchDecodedImage(newBuilderWithSource.build(), context).subscribe(new BaseBitmapDataSubscriber() {
            @Override // com.facebook.datasource.BaseDataSubscriber
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                ResultCallback resultCallback2 = resultCallback;
                if (resultCallback2 == null) {
                    return;
                }
                if (dataSource != null) {
                    resultCallback2.onFailure(dataSource.getFailureCause().getMessage());
                } else {
                    resultCallback2.onFailure("unknown error");
                }
            }

            @Override // com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
            protected void onNewResultImpl(Bitmap bitmap) {
                ResultCallback resultCallback2 = resultCallback;
                if (resultCallback2 == null) {
                    return;
                }
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        Bitmap bitmap2;
                        if (z) {
                            bitmap2 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        } else {
                            bitmap2 = bitmap.copy(Bitmap.Config.RGB_565, true);
                        }
                        resultCallback.onSuccess(bitmap2);
                        return;
                    }
                    Context context2 = context;
                    if (context2 != null) {
                        resultCallback.onFailure(context2.getResources().getString(StringResources.uximage_error_message_bitmap_recycled));
                    } else {
                        resultCallback.onFailure("bitmap recycled");
                    }
                } else {
                    resultCallback2.onSuccessWithEmptyBitmap();
                }
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onProgressUpdate(dataSource);
                ResultCallback resultCallback2 = resultCallback;
                if (resultCallback2 == null) {
                    return;
                }
                resultCallback2.onProgress((int) (dataSource.getProgress() * 100.0f));
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public static void loadUrl(Context context, boolean z, String str, ResultCallback resultCallback) {
        load(context, z, str == null ? null : Uri.parse(str), resultCallback, true);
    }

    public static String formatUrl(String str) {
        return ImageUrlFormatter.applyFormat('\u0001', str);
    }

    public interface LoadCallback {
        void onError(Throwable th);

        void onLoadStart(String str);

        void onImageSet(String str, Bitmap bitmap, Animatable animatable);
    }

    public static class Builder {
        public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_INSIDE;
        int borderColor = -1;
        int borderColorRes;
        int borderWidth;
        boolean autoPlay = false;
        LoadCallback callback;
        int defaultImageRes;
        boolean fadeEnabled;
        boolean featureEnabled;
        ImageFallbackListener fallbackListener;
        int failureImageRes;
        ScaleType failureScaleType = null;
        char flags = '\u0000';
        File file;
        boolean hasRoundBorder;
        UXImageView imageView;
        boolean holdLastFrame;
        int loopCount;
        int overlayRes;
        ScaleType overlayScaleType = null;
        Drawable placeholderDrawable;
        int placeholderId;
        ScaleType placeholderScaleType = null;
        int radiusBottomLeft;
        int radiusBottomRight;
        int radiusTopLeft;
        int radiusTopRight;
        int resizeHeight;
        int resizeWidth;
        boolean retryEnabled = false;
        ScaleType retryScaleType = null;
        ScaleType scaleType = ScaleType.CENTER_CROP;
        Uri uri;
        String url;

        public Builder(UXImageView imageView) {
            this.imageView = imageView;
        }

        public Builder setRoundAsCircle() {
            this.hasRoundBorder = true;
            return this;
        }

        public Builder setRetryEnabled(boolean z) {
            this.retryEnabled = z;
            return this;
        }

        public Builder setCallback(LoadCallback loadCallback) {
            this.callback = loadCallback;
            return this;
        }

        public Builder setUrl(String str) {
            this.url = str;
            return this;
        }

        public Builder setScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            if (this.failureScaleType == null) {
                this.failureScaleType = scaleType;
            }
            if (this.retryScaleType == null) {
                this.retryScaleType = scaleType;
            }
            if (this.overlayScaleType == null) {
                this.overlayScaleType = scaleType;
            }
            if (this.placeholderScaleType == null) {
                this.placeholderScaleType = scaleType;
            }
            return this;
        }

        public Builder setCircleFlag(boolean z) {
            if (z) {
                this.flags = (char) (this.flags | 1);
            } else {
                this.flags = (char) (this.flags & -2);
            }
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setFilePath(String str) {
            setFile(new File(str));
            return this;
        }

        public Builder setDefaultImageRes(int i) {
            this.defaultImageRes = i;
            return this;
        }

        public Builder setOverlayRes(int i) {
            this.overlayRes = i;
            return this;
        }

        public Builder setOverlay(int i, ScaleType scaleType) {
            this.overlayRes = i;
            this.overlayScaleType = scaleType;
            return this;
        }

        public Builder setPlaceholderWithScale(int i, ScaleType scaleType) {
            this.placeholderId = i;
            this.placeholderDrawable = null;
            this.placeholderScaleType = scaleType;
            return this;
        }

        public Builder setPlaceholder(int i) {
            this.placeholderId = i;
            this.placeholderDrawable = null;
            return this;
        }

        public Builder setAutoPlay(boolean z) {
            this.autoPlay = z;
            return this;
        }

        // Animated images: play i loops, then stop (on the last frame if z)
        public Builder setBorder(int i, boolean z) {
            this.loopCount = i;
            this.holdLastFrame = z;
            return this;
        }

        public Builder setBorderSize(int i, int i2) {
            this.borderWidth = i;
            this.borderColorRes = i2;
            return this;
        }

        public Builder setCornerRadii(int i, int i2, int i3, int i4) {
            this.radiusTopLeft = i;
            this.radiusTopRight = i2;
            this.radiusBottomLeft = i3;
            this.radiusBottomRight = i4;
            return this;
        }

        public Builder setResizeDimensions(int i, int i2) {
            this.resizeHeight = i2;
            this.resizeWidth = i;
            return this;
        }

        public void show() {
            UXImageLoader.display(this);
        }
    }

    public static void display(Builder builder) {
        FrescoImageRenderer.render(new ImageOptions(builder));
    }

    public static Builder builder(UXImageView uXImageView) {
        return new Builder(uXImageView);
    }

    public interface ResultCallback {
        void onFailure(String str);

        void onProgress(int i);

        void onSuccess(Bitmap bitmap);

        void onSuccessWithEmptyBitmap();
    }
}
