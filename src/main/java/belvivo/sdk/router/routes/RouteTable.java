package belvivo.sdk.router.routes;

import belvivo.sdk.log.LogManager;
import belvivo.sdk.router.facade.model.RouteMeta;

import java.util.Map;

import static belvivo.sdk.router.facade.model.RouteMeta.params;

/**
 * 路由表: 每个 @Route 类的路径和类名, 以及其 @Autowired 参数的类型
 * (与各 X$$Router$$Autowired 读取的参数名一致)。
 * <p>
 * 目标类按类名在路由初始化时加载, 当前构建中不存在的类跳过, 因此本表不直接引用这些类,
 * 构建中只有其中一部分时也能编译。
 */
public final class RouteTable {

    private static final String TAG = "Router::";

    private RouteTable() {
    }

    public static void loadInto(Map<String, RouteMeta> atlas) {
        // belvivo.sdk.webview
        put(atlas, "/uxwebview/webview", "belvivo.sdk.webview.ui.UXWebviewActivity", params(
                "url", String.class,
                "pending_start_action", String.class,
                "pageStyle", int.class,
                "statusBarStyle", int.class,
                "page_style", int.class,
                "statusbar_style", int.class,
                "isHiddenNavi", int.class,
                "isFull", int.class,
                "H5_code", String.class,
                "cameraType", String.class,
                "finish_enterAnim", int.class,
                "finish_exitAnim", int.class));
        put(atlas, "/uxwebview/fragment", "belvivo.sdk.webview.ui.UXWebViewFragment", params(
                "H5_code", String.class,
                "url", String.class,
                "pending_start_action", String.class,
                "pageStyle", int.class,
                "cameraType", String.class,
                "mIsOnlyFragment", boolean.class,
                "mNeedAddHeight", int.class));

        // belvivo.sdk.popplayer
        put(atlas, "/poplayer/translateWebview", "belvivo.sdk.popplayer.internal.TranslateWebViewActivity", params(
                "url", String.class));

        // belvivo.sdk.dynamic
        put(atlas, "/dynamicView/alertView", "belvivo.sdk.dynamic.page.DDDialogService", null);
        put(atlas, "/dynamicView/alertViewController", "belvivo.sdk.dynamic.page.DDPageService", null);

        // cn.belvivo.pay
        put(atlas, "/pay/huazhiFreeSecret", "cn.belvivo.pay.alipay.AliHuaZhiTransActivity", null);

        // cn.belvivo.complaint
        put(atlas, "/Common/Complaint", "cn.belvivo.complaint.complaint.ComplaintActivity", params(
                "orderNo", String.class,
                "baseUrl", String.class,
                "extraContent", String.class,
                "bizNo", int.class,
                "uType", String.class,
                "orderType", int.class,
                "orderStatus", int.class));
        put(atlas, "/Common/ComplaintStatus", "cn.belvivo.complaint.provider.ComplaintService", null);

        // cn.solritix.common
        put(atlas, "/app/cccx/degrade", "cn.solritix.common.route.CCCXDegradeServiceImpl", null);
        put(atlas, "/common/selectCity", "cn.solritix.common.module.check.commonCity.CommonCityActivity", params(
                "biz", int.class));

        // cn.solritix.main.home
        put(atlas, "/main/home", "cn.solritix.main.home.HomeActivity", null);
        put(atlas, "/home/car", "cn.solritix.main.home.fragment.CarFragment", null);
        put(atlas, "/home/charge", "cn.solritix.main.charge.ChargeFragment", null);
        put(atlas, "/home/myfrag", "cn.solritix.main.home.fragment.my.MyFragment", null);
        put(atlas, "/home/getUserInfo", "cn.solritix.main.home.service.GetUserInfoService", null);
        put(atlas, "/plat4/goHomeAndOpenTarget", "cn.solritix.main.home.service.GoHomeAndOpenTargetService", null);
        put(atlas, "/home/orderfrag", "cn.solritix.main.home.fragment.OrderFragment", null);

        // cn.solritix.main.carinfo
        put(atlas, "/carinfo/mine", "cn.solritix.main.carinfo.CarInfoActivity", null);
        put(atlas, "/simauth/webview", "cn.solritix.main.carinfo.SimAuthWebViewActivity", params(
                "url", String.class,
                "pending_start_action", String.class,
                "pageStyle", int.class,
                "statusBarStyle", int.class,
                "page_style", int.class,
                "statusbar_style", int.class,
                "isHiddenNavi", int.class,
                "isFull", int.class,
                "H5_code", String.class,
                "cameraType", String.class,
                "finish_enterAnim", int.class,
                "finish_exitAnim", int.class));

        // cn.solritix.main.login
        put(atlas, "/login/bindCity", "cn.solritix.main.login.bind.BindCityActivity", null);
        put(atlas, "/login/service/openLogin", "cn.solritix.main.login.service.LoginService", null);
        put(atlas, "/login/service/tokenExpire", "cn.solritix.main.login.service.UserTokenExpireService", null);

        // cn.solritix.main.menu
        put(atlas, "/menu/setting", "cn.solritix.main.menu.module.setting.SettingActivity", null);
        put(atlas, "/menu/permissionList", "cn.solritix.main.menu.module.setting.permission.PermissionActivity", null);
        put(atlas, "/cc/setting/development", "cn.solritix.main.menu.module.setting.development.DevelopmentActivity", null);

        // cn.solritix.main.message
        put(atlas, "/message/message", "cn.solritix.main.message.MessageActivity", null);
    }

    private static void put(Map<String, RouteMeta> atlas, String path, String className, Map<String, Class<?>> paramsType) {
        Class<?> destination = findClass(className);
        if (destination == null) {
            LogManager.w(TAG, "路由 " + path + " 的目标 " + className + " 不在构建中, 跳过");
            return;
        }
        atlas.put(path, RouteMeta.build(path, destination, paramsType));
    }

    static Class<?> findClass(String className) {
        try {
            return Class.forName(className, false, RouteTable.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
