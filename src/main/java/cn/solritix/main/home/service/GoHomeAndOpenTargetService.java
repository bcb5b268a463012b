package cn.solritix.main.home.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

import app.router.ServiceRouter;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

/**
 * 回到首页并打开目标页（HomeRouteHandler 的跨业务链接、H5 popToBizHomePage）。
 * needStartActivity 为 "no" 时首页已在最上面，不再启动；uri 为首页之上要打开的页面（不再经过链接处理器）。
 */
@Route(path = "/plat4/goHomeAndOpenTarget", name = "回到首页并打开目标页")
public class GoHomeAndOpenTargetService extends UXService {

    @Override
    public void init(Context context) {
        // 无需初始化
    }

    @Override
    public ServiceResult call(Map<String, Object> params) {
        if (!"no".equals(params.get("needStartActivity"))) {
            Intent intent = new Intent("cn.solritix.home.main");
            intent.setPackage(CommonUtil.getContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            CommonUtil.getContext().startActivity(intent);
        }
        Object uri = params.get("uri");
        if (uri instanceof Uri) {
            ServiceRouter.navigateWithParams((Uri) uri);
        }
        return new ServiceResult();
    }
}
