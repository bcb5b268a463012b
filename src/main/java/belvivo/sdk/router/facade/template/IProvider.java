package belvivo.sdk.router.facade.template;

import android.content.Context;

/**
 * 路由服务: 第一次被取用时创建并调用 init(context), 之后复用同一实例。
 */
public interface IProvider {

    void init(Context context);
}
