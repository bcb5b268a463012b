/*
 * Router service that turns a parameter map into a DynamicDialog shown over the current foreground
 * activity. execute reads the container id, condition key, assets location, material name and an
 * optional JSON string. It stops early when the container id is missing or no usable activity is
 * in front, then parses the JSON and shows the dialog. Every path returns an empty UXResult, so
 * the caller cannot tell a shown dialog from an early exit.
 */
package belvivo.sdk.dynamic.page;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXResult;
import belvivo.sdk.router.ux.service.UXService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

@Route(path = "/dynamicView/alertView", name = "动态化弹窗模版")
public class DDDialogService extends UXService {


    @Override
    public void init(Context context) {

    }

    @Override
    public UXResult execute(Map<String, Object> params) {
        String containerId = (String) params.get("containerId");
        Object temp = params.get("conditionKey");
        // A missing conditionKey becomes an empty string instead of null before it reaches the
        // dialog.
        String conditionKey = temp != null ? (String) temp : "";
        String assetsDir = (String) params.get("assetsDir");
        String materialName = (String) params.get("materialName");
        String dynamicData = (String) params.get("dynamicData");
        if (TextUtils.isEmpty(containerId)) {
            return new UXResult();
        }
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        // The dialog needs a live activity to attach to, so an absent or finishing activity ends
        // the call without showing anything.
        if (activity == null || activity.isFinishing()) {
            return new UXResult();
        }
        //解析动态数据
        JSONObject jsonObject=null;
        // An empty or missing string leaves jsonObject null and the dialog still opens; only text
        // that fails to parse aborts the call.
        if(!TextUtils.isEmpty(dynamicData)) {
            try {
                jsonObject=JSON.parseObject(dynamicData);
            } catch (Exception e) {
                e.printStackTrace();
                return new UXResult();
            }
        }
        DynamicDialog dynamicDialog = new DynamicDialog(activity, containerId, conditionKey,assetsDir,materialName, jsonObject);
        dynamicDialog.show();
        return new UXResult();
    }
}
