/*
 * Supplies a new GXRenderImpl on every invoke, as a no-argument function.
 */
package com.alibaba.gaiax

import com.alibaba.gaiax.render.GXRenderImpl

internal object RenderFactory : Function0<GXRenderImpl> {

    override fun invoke(): GXRenderImpl {
        return GXRenderImpl()
    }

}
