/*
 * Stand-in for GaiaX's GXLottieAnimation (see com/alibaba/gaiax/GXTemplateEngine.kt): the type a registered
 * GXIExtensionLottieAnimation creates. The stand-in plays no template animations, so it has no members.
 */
package com.alibaba.gaiax.template.animation

abstract class GXLottieAnimation
