package belvivo.sdk.dynamic.action.register;

import androidx.collection.ArrayMap;

import belvivo.sdk.dynamic.storage.file.TemplateFileManager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.GXRegisterCenter;
import com.alibaba.gaiax.GXTemplateEngine;
import com.alibaba.gaiax.template.v;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class TemplateProvider implements GXRegisterCenter.t {

    private static Map<String, v> templateCache = new ArrayMap<>();

    public static void removeTemplate(String templateId) {
        templateCache.remove(templateId);
    }

    @Override
    public v a(GXTemplateEngine.m templateItem) {
        File templateFile = new File(templateItem.a(), templateItem.d());
        if (!templateFile.exists()) return null;
        try {
            TemplateFileManager.getInstance().processFile(templateFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        v template = templateCache.get(templateItem.d());
        if (template != null) {
            return template;
        }
        JSONObject templateJson = com.alibaba.gaiax.data.e.c.a.b(templateFile);
        String mLayer = templateJson.getString("layer");
        String mStyle = templateJson.getString("css");
        String mDataBinding = templateJson.getString("databinding");
        String mLogic = templateJson.getString("js");
        template = new v(templateItem.d(), templateItem.a(), -1, mLayer, mStyle, mDataBinding, mLogic);
        templateCache.put(templateItem.d(), template);
        return template;
    }
}
