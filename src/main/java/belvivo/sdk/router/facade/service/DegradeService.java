package belvivo.sdk.router.facade.service;

import android.content.Context;

import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.template.IProvider;

/**
 * 降级服务: 路由找不到目标(且没有 NavigationCallback)时由路由按类型取出并调用。
 */
public interface DegradeService extends IProvider {

    void onLost(Context context, Postcard postcard);
}
