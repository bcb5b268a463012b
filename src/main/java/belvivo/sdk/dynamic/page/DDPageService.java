/*
 * Router service that opens DynamicActivity from a parameter map and passes each value on as an
 * Intent extra. It returns an empty UXResult right away when containerId is empty or no usable
 * activity is in front. The JSON payload travels as raw text, so parsing, and any failure from it,
 * happens in the activity.
 */
package belvivo.sdk.dynamic.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

@Route(path = "/dynamicView/alertViewController", name = "动态化页面模版")
public class DDPageService extends UXService {


    @Override
    public void init(Context context) {

    }

    @Override
    public UXResult execute(Map<String, Object> params) {
        String containerId = (String) params.get("containerId");
        Object temp = params.get("conditionKey");
        // A null conditionKey is replaced with an empty string, so the extra the activity reads is
        // never null.
        String conditionKey = temp != null ? (String) temp : "";
        String dynamicData = (String) params.get("dynamicData");
        String assetsDir = (String) params.get("assetsDir");
        String materialName = (String) params.get("materialName");
        String pageStyle = (String) params.get("pageStyle");
        if (TextUtils.isEmpty(containerId)) {
            return new UXResult();
        }
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        if (activity == null||activity.isFinishing()) {
            return new UXResult();
        }
        // Each extra key set here must match the name DynamicActivity reads in onCreate; a
        // mismatch silently gives that side null or a default value.
        Intent intent = new Intent(activity, DynamicActivity.class);
        intent.putExtra("containerId", containerId);
        intent.putExtra("conditionKey", conditionKey);
        intent.putExtra("assetsDir", assetsDir);
        intent.putExtra("dynamicData", dynamicData);
        intent.putExtra("materialName", materialName);
        // pageStyle arrives as a string and is converted to an int here, because DynamicActivity
        // reads it with getIntExtra and checks it against 3.
        intent.putExtra("pageStyle",NumberUtil.toInt(pageStyle));
        activity.startActivity(intent);
        return new UXResult();
    }

}
