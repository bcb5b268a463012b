/*
 * Resolves font family names to Typefaces through a name-to-asset-path map given at construction.
 * A null map, an unknown or empty entry, and an asset that fails to load all return the default
 * normal typeface. The last two cases also log the name and report it.
 */
package belvivo.sdk.dynamic.action.register;

import android.graphics.Typeface;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.extension.debug.DynamicErrorReporter;
import belvivo.sdk.log.LogManager;

import com.alibaba.gaiax.GXRegisterCenter;

import java.util.Map;

public class FontProvider implements GXRegisterCenter.GXIExtensionFontFamily {

    Map<String, String> fontFamilies;

    public FontProvider(Map<String, String> fontFamilies) {
        this.fontFamilies = fontFamilies;
    }

    @Override
    public Typeface fontFamilyProcessing(String fontFamilyName) {
        if (fontFamilies == null) {
            return Typeface.defaultFromStyle(Typeface.NORMAL);
        }
        String family = fontFamilies.get(fontFamilyName);
        if (TextUtils.isEmpty(family)) {
            LogManager.i("DynamicSDK", "fontFamilyName not found : " + fontFamilyName);
            DynamicErrorReporter.reportEventWithOneParam(fontFamilyName);
            return Typeface.defaultFromStyle(Typeface.NORMAL);
        }
        try {
            // A new Typeface is created from the app's assets on every call, as nothing here keeps
            // the result.
            return Typeface.createFromAsset(CommonUtil.getContext().getAssets(), family);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.i("DynamicSDK", "fontFamilyName not found : " + fontFamilyName);
            DynamicErrorReporter.reportEventWithOneParam(fontFamilyName);
            return Typeface.defaultFromStyle(Typeface.NORMAL);
        }
    }
}
