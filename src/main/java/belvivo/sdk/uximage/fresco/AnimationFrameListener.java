/*
 * Counts the loops of an animated image and stops it after options.loopCount passes, optionally
 * holding the last frame. It shares two flags with its ControllerListener: stopAfterLoop delays
 * the stop to the next frame callback, and jumpToLastFrame makes later frames and restarts snap to
 * lastFrame. lastFrame is the last frame index, given by the controller listener.
 */
package belvivo.sdk.uximage.fresco;

import belvivo.sdk.uximage.ImageOptions;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;

class AnimationFrameListener implements AnimationListener {
    final ControllerListener controllerListener;
    final int lastFrame;
    final ImageOptions options;

    /**
     * Number of times lastFrame has been reached; it starts at 0 for each listener, so each
     * attached listener counts from the beginning.
     */
    int playCount;

    @Override // com.facebook.fresco.animation.drawable.AnimationListener
    public void onAnimationRepeat(AnimatedDrawable2 animatedDrawable2) {
    }

    @Override // com.facebook.fresco.animation.drawable.AnimationListener
    public void onAnimationReset(AnimatedDrawable2 animatedDrawable2) {
    }

    @Override // com.facebook.fresco.animation.drawable.AnimationListener
    public void onAnimationStop(AnimatedDrawable2 animatedDrawable2) {
    }

    AnimationFrameListener(ControllerListener controllerListener2, ImageOptions imageOptions, int i) {
        this.controllerListener = controllerListener2;
        this.options = imageOptions;
        this.lastFrame = i;
        this.playCount = 0;
    }

    @Override // com.facebook.fresco.animation.drawable.AnimationListener
    public void onAnimationFrame(AnimatedDrawable2 animatedDrawable2, int i) {
        // Once holding is requested, each later frame either stops on lastFrame or jumps to it;
        // this is skipped when options.stopAfterLoop delays the stop instead.
        if (this.controllerListener.jumpToLastFrame && !this.options.stopAfterLoop) {
            if (i == this.lastFrame) {
                animatedDrawable2.stop();
            } else {
                animatedDrawable2.jumpToFrame(this.lastFrame);
            }
        }
        // A stop delayed on the previous pass happens here, one frame after the final loop ended,
        // and the flag is cleared so it fires once.
        if (this.controllerListener.stopAfterLoop) {
            animatedDrawable2.stop();
            this.controllerListener.stopAfterLoop = false;
        } else if (i == this.lastFrame) {
            this.playCount++;
            // Example: loopCount 2 with 10 frames means frame 9 is seen twice, playCount reaches 2
            // and playback ends.
            if (this.playCount >= this.options.loopCount) {
                if (this.options.stopAfterLoop) {
                    this.controllerListener.stopAfterLoop = true;
                } else {
                    animatedDrawable2.stop();
                }
                if (this.options.holdLastFrame) {
                    this.controllerListener.jumpToLastFrame = true;
                }
            }
        }
    }

    @Override // com.facebook.fresco.animation.drawable.AnimationListener
    public void onAnimationStart(AnimatedDrawable2 animatedDrawable2) {
        // A restart after holding either returns straight to lastFrame or, in delayed-stop mode,
        // stops at once.
        if (this.controllerListener.jumpToLastFrame) {
            if (!this.options.stopAfterLoop) {
                animatedDrawable2.jumpToFrame(this.lastFrame);
            } else {
                animatedDrawable2.stop();
            }
        }
    }
}
