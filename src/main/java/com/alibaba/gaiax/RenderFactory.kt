package com.alibaba.gaiax

import com.alibaba.gaiax.d.a

internal object RenderFactory : Function0<a> {

    override fun invoke(): a {
        return a()
    }

}
