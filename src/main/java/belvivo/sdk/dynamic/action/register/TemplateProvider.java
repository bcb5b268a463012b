/*
 * Supplies templates from files at bizId/templateId. Each request first passes the file to the
 * shared file cache, then returns a template held in a static map keyed by file path. Only when no
 * template is held does it parse the binary file and build one. Its layer, css, databinding and js
 * sections become the template's parts.
 */
package belvivo.sdk.dynamic.action.register;

import androidx.collection.ArrayMap;

import belvivo.sdk.dynamic.filecache.FileCacheHolder;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.GXRegisterCenter;
import com.alibaba.gaiax.GXTemplateEngine;
import com.alibaba.gaiax.data.assets.GXBinParser;
import com.alibaba.gaiax.template.GXTemplate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class TemplateProvider implements GXRegisterCenter.GXIExtensionTemplateSource {

    private static Map<String, GXTemplate> templateCache = new ArrayMap<>();

    // 缓存按模版文件路径区分，不同素材中同名的模版互不覆盖
    public static void removeTemplate(String templateId) {
        // Loops over a copy of the keys so entries can be removed during the loop, and drops every
        // path whose template has this id.
        for (String path : new ArrayList<>(templateCache.keySet())) {
            if (templateCache.get(path).getId().equals(templateId)) {
                templateCache.remove(path);
            }
        }
    }

    @Override
    public GXTemplate getTemplate(GXTemplateEngine.GXTemplateItem templateItem) {
        File templateFile = new File(templateItem.getBizId(), templateItem.getTemplateId());
        // A missing file yields null before anything is cached.
        if (!templateFile.exists()) return null;
        try {
            // Runs on every request, cache hit or not, and an IOException is only printed, so the
            // lookup still goes ahead.
            FileCacheHolder.getCache().processFile(templateFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        GXTemplate template = templateCache.get(templateFile.getPath());
        if (template != null) {
            return template;
        }
        JSONObject templateJson = GXBinParser.INSTANCE.parser(templateFile);
        String mLayer = templateJson.getString("layer");
        String mStyle = templateJson.getString("css");
        String mDataBinding = templateJson.getString("databinding");
        String mLogic = templateJson.getString("js");
        template = new GXTemplate(templateItem.getTemplateId(), templateItem.getBizId(), -1, mLayer, mStyle, mDataBinding, mLogic);
        templateCache.put(templateFile.getPath(), template);
        return template;
    }
}
