/*
 * Handles Drawee controller events for one ImageOptions. On the final image it attaches loop
 * control to animations and reports to the fallback listener and the LoadCallback. On failure it
 * falls back to the original url by rendering again. buildUri requests cacheKey when no uri is
 * set, so a cacheKey that differs from url marks a processed request. jumpToLastFrame and
 * stopAfterLoop are shared with AnimationFrameListener.
 */
package belvivo.sdk.uximage.fresco;

import android.graphics.drawable.Animatable;
import android.text.TextUtils;

import belvivo.sdk.uximage.ImageFallbackListener;
import belvivo.sdk.uximage.ImageOptions;
import belvivo.sdk.uximage.UXImageLoader;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.CloseableBitmap;

final class ControllerListener extends BaseControllerListener {
    final ImageOptions options;
    boolean jumpToLastFrame = false;
    boolean stopAfterLoop;

    ControllerListener(ImageOptions imageOptions) {
        this.options = imageOptions;
    }

    private void attachFrameListener(ImageOptions imageOptions, AnimatedDrawable2 animatedDrawable2) {
        // lastFrame is getFrameCount() - 1. Setting a new listener replaces any earlier one, so
        // playCount restarts at 0.
        animatedDrawable2.setAnimationListener(new AnimationFrameListener(this, imageOptions, animatedDrawable2.getFrameCount() - 1));
    }

    @Override
    public void onFinalImageSet(String str, Object obj, Animatable animatable) {
        // Loop control applies only with autoplay and a positive loop count other than
        // Integer.MAX_VALUE; otherwise the animation keeps its own looping.
        if (this.options.autoPlay && this.options.loopCount > 0 && this.options.loopCount != Integer.MAX_VALUE && animatable != null && (animatable instanceof AnimatedDrawable2)) {
            attachFrameListener(this.options, (AnimatedDrawable2) animatable);
        }
        // A successful fallback is reported only when a LoadCallback listener is also set, because
        // the check is nested inside this one.
        if (!(this.options == null || this.options.listener == null)) {
            if (!TextUtils.equals(this.options.cacheKey, this.options.url)) {
                ImageFallbackListener imageFallbackListener = this.options.callback;
                if (imageFallbackListener != null) {
                    imageFallbackListener.onResult(true, this.options.cacheKey, this.options.url);
                }
            }
            // Only static bitmaps are passed on; other results, such as animations, give a null
            // bitmap next to the animatable.
            this.options.listener.onImageSet(str, obj instanceof CloseableBitmap ? ((CloseableBitmap) obj).getUnderlyingBitmap() : null, animatable);
        }
    }

    @Override
    public void onFailure(String str, Throwable th) {
        if (this.options == null) {
            return;
        }
        // On failure with a processed url, report it and retry with the original url
        if (!TextUtils.equals(this.options.cacheKey, this.options.url)) {
            ImageFallbackListener imageFallbackListener = this.options.callback;
            if (imageFallbackListener != null) {
                imageFallbackListener.onResult(false, this.options.cacheKey, this.options.url);
            }
            // Setting cacheKey to url makes the next render request the plain url, and a second
            // failure then skips this branch, so the fallback happens at most once.
            this.options.cacheKey = this.options.url;
            FrescoImageRenderer.render(this.options);
            return;
        }
        UXImageLoader.LoadCallback loadCallback = this.options.listener;
        if (loadCallback == null) {
            return;
        }
        loadCallback.onError(th);
    }

    @Override
    public void onSubmit(String str, Object obj) {
        super.onSubmit(str, obj);
        if (this.options != null && this.options.listener != null) {
            this.options.listener.onLoadStart(str);
        }
    }
}
