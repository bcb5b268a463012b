/*
 * Handles the page's nativeOpenMainPage bridge call by opening the app's home activity and then
 * broadcasting which main tab to show. The request's pageType string is mapped to a PageType
 * constant, and that constant's ordinal is posted on the default EventBus inside an IntHolder, so
 * receivers depend on the enum's declaration order.
 */
package cn.solritix.main.charge.handler;

import android.content.Intent;
import android.content.pm.PackageManager;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.common.eventbusDTO.IntHolder;

import org.greenrobot.eventbus.EventBus;

@JsBridgeHandler
public class NativeOpenMainPagenHandler extends JSBHandler<NativeOpenMainPagenHandler.Params> {

    public enum PageType {
        appMainPage,
        carMainPage,
        energyMainPage,
        myMainPage;

        public static PageType getByName(String name) {
            for (PageType item : PageType.values()) {
                if (item.name().equals(name)) {
                    return item;
                }
            }

            // Unknown, null or differently cased names fall back to appMainPage, so the posted
            // value is 0 rather than an error.
            return appMainPage;
        }
    }


    @Override
    protected void handle(Params params, CallBackFunction function) {
        JSBResponseEntity entity = new JSBResponseEntity();

        Intent intent = new Intent("cn.solritix.home.main");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Restricting the intent to this app's own package means only its own activities can match
        // the action.
        intent.setPackage(CommonUtil.getContext().getPackageName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager pm = CommonUtil.getContext().getPackageManager();
        // If no activity resolves, nothing is started or posted and the page gets no callback.
        if (intent.resolveActivity(pm) != null) {
            function.onCallBack(entity.toJsonString());
            CommonUtil.getContext().startActivity(intent);

            IntHolder holder = new IntHolder();
            // For example, "energyMainPage" posts 2 and "carMainPage" posts 1; reordering the enum
            // changes these numbers.
            holder.setValue(PageType.getByName(params.getPageType()).ordinal());
            EventBus.getDefault().post(holder);
        }
    }

    @Override
    public String getMethodName() {
        return "nativeOpenMainPage";
    }

    public static class Params extends JSBRequestParams {

        private String pageType;

        public String getPageType() {
            return pageType;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }
    }
}
