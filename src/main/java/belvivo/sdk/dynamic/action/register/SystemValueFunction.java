package belvivo.sdk.dynamic.action.register;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import app.util2.DensityUtil;
import app.util2.StatusBarHeight;

import com.alibaba.gaiax.GXRegisterCenter;
import com.alibaba.gaiax.analyze.GXAnalyze;

public class SystemValueFunction implements GXRegisterCenter.l {
    @Override
    public Long a(String functionName, long[] longs) {
        if (TextUtils.equals(functionName, "dynamicUI")) {
            if (longs.length == 1) {
                Object jsValue = GXAnalyze.Companion.h(longs[0]).a();
                if (jsValue instanceof String) {
                    if (TextUtils.equals("statusBarHeight", (String)jsValue)) {
                        int statusBarHeight = StatusBarHeight.getStatusBarHeight(CommonUtil.getContext());
                        return GXAnalyze.Companion.createValueLong((long) DensityUtil.pxToDp(CommonUtil.getContext(), statusBarHeight));
                    }
                    if (TextUtils.equals("screenHeight", (String)jsValue)) {
                        return GXAnalyze.Companion.createValueLong((long) DensityUtil.pxToDp(CommonUtil.getContext(), DeviceUtil.getHeight()));
                    }
                    if (TextUtils.equals("screenWidth", (String)jsValue)) {
                        return GXAnalyze.Companion.createValueLong((long) DensityUtil.pxToDp(CommonUtil.getContext(), DeviceUtil.getWidth()));
                    }
                    if (TextUtils.equals("bottomHeight", (String)jsValue)) {
                        return GXAnalyze.Companion.createValueLong(0L);
                    }
                }
            }
        }
        if (TextUtils.equals(functionName, "containOf") && longs.length == 2) {
            Object jsValue1 = GXAnalyze.Companion.h(longs[0]).a();
            Object jsValue2 = GXAnalyze.Companion.h(longs[1]).a();
            if (jsValue1 instanceof String && jsValue2 instanceof String) {
                boolean contains = ((String) jsValue1).contains((String) jsValue2);
                return GXAnalyze.Companion.createValueBool(contains);
            }
        }
        return null;
    }
}
