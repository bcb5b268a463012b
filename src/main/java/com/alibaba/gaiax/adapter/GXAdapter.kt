/*
 * Connects this package's view and animation types to the GaiaX template engine when init runs. It
 * registers a factory for Lottie animations and two view builders keyed by the type names image
 * and lottie. The engine then calls these builders when a template node of either type needs a
 * view.
 */
package com.alibaba.gaiax.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.AbsoluteLayout

import androidx.annotation.Keep

import belvivo.sdk.dynamic.DynamicLayouts
import belvivo.sdk.dynamic.extension.widget.GXImageView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.gaiax.GXRegisterCenter
import com.alibaba.gaiax.GXTemplateEngine
import com.alibaba.gaiax.template.animation.GXLottieAnimation

@Keep
class GXAdapter : GXTemplateEngine.GXIAdapter {

    /**
     * Gives the engine a new animation object on each create call.
     */
    class AnimatorFactory : GXRegisterCenter.GXIExtensionLottieAnimation {
        override fun create(): GXLottieAnimation {
            // the animator class of this package, not this member
            return GXAdapterLottieAnimation()
        }
    }

    @SuppressLint("InflateParams", "OverrideDetector")
    override fun init(context: Context) {
        val gxRegisterCenter = GXRegisterCenter.instance
        gxRegisterCenter.registerExtensionLottieAnimation(AnimatorFactory())

        gxRegisterCenter.registerExtensionViewSupport("image") {
            GXImageView(it)
        }

        // Inflates with the context passed to init, not the one the builder receives as its
        // argument.
        gxRegisterCenter.registerExtensionViewSupport("lottie") {
            // The layout is inflated with a null root, so its root layout params are dropped. The
            // params set below replace them, filling the parent at offset 0, 0.
            val inflate =
                LayoutInflater.from(context).inflate(DynamicLayouts.gaiax_inner_lottie_auto_play, null) as LottieAnimationView
            inflate.apply {
                layoutParams = AbsoluteLayout.LayoutParams(
                    AbsoluteLayout.LayoutParams.MATCH_PARENT,
                    AbsoluteLayout.LayoutParams.MATCH_PARENT,
                    0,
                    0
                )
            }
        }
    }
}
