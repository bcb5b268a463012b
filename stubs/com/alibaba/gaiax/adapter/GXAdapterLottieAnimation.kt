/*
 * Stand-in for GaiaX-Adapter's GXAdapterLottieAnimation (not served): the Lottie animation that
 * com.alibaba.gaiax.adapter.GXAdapter registers. The stand-in plays no template animations (see GXLottieAnimation).
 */
package com.alibaba.gaiax.adapter

import com.alibaba.gaiax.template.animation.GXLottieAnimation

class GXAdapterLottieAnimation : GXLottieAnimation()
