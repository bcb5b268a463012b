/*
 * Adds two functions for template expressions, with each argument arriving as a long handle that
 * GXAnalyze unwraps. dynamicUI with one string argument gives a device measure converted from
 * pixels to dp: statusBarHeight, screenHeight or screenWidth, while bottomHeight is always 0.
 * containOf with two strings gives whether the first contains the second. Any other name, argument
 * count or type returns null.
 */
package belvivo.sdk.dynamic.action.register;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import app.util2.DensityUtil;
import app.util2.StatusBarHeight;

import com.alibaba.gaiax.GXRegisterCenter;
import com.alibaba.gaiax.analyze.GXAnalyze;

public class SystemValueFunction implements GXRegisterCenter.GXIExtensionFunctionExpression {
    @Override
    public Long execute(String functionName, long[] longs) {
        if (TextUtils.equals(functionName, "dynamicUI")) {
            if (longs.length == 1) {
                // A non-string argument, or an unknown measure name, falls through and ends in
                // null.
                Object jsValue = GXAnalyze.Companion.wrapAsGXValue(longs[0]).getValue();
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
        // Plain String.contains, so containOf("abc", "b") gives true and containOf("abc", "") also
        // gives true.
        if (TextUtils.equals(functionName, "containOf") && longs.length == 2) {
            Object jsValue1 = GXAnalyze.Companion.wrapAsGXValue(longs[0]).getValue();
            Object jsValue2 = GXAnalyze.Companion.wrapAsGXValue(longs[1]).getValue();
            if (jsValue1 instanceof String && jsValue2 instanceof String) {
                boolean contains = ((String) jsValue1).contains((String) jsValue2);
                return GXAnalyze.Companion.createValueBool(contains);
            }
        }
        return null;
    }
}
