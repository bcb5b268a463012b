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
import com.alibaba.gaiax.template.animation.e_2

@Keep
class GXAdapter : GXTemplateEngine.f_2 {

    class AnimatorFactory : GXRegisterCenter.n {
        override fun a(): e_2 {
            // the animator class of this package, not this member
            return com.alibaba.gaiax.adapter.a()
        }
    }

    @SuppressLint("InflateParams", "OverrideDetector")
    override fun init(context: Context) {
        val gxRegisterCenter = GXRegisterCenter.r_2.a()
        gxRegisterCenter.x(AnimatorFactory())

        gxRegisterCenter.B("image") {
            GXImageView(it)
        }

        gxRegisterCenter.B("lottie") {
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
