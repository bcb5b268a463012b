/*
 * Static entry point for the module layer. init hands a JSON module configuration to ModuleLayer
 * once per process, and every other method forwards directly to ModuleLayer or ModuleConfig with
 * no logic of its own. Lifecycle broadcasts such as loginOut and onHomeCreate, and module lookups,
 * go through ModuleLayer, while saveBizInfo stores per-city data in ModuleConfig.
 */
package belvivo.sdk.module.enter;

import belvivo.sdk.module.core.ModuleLayer;
import belvivo.sdk.module.intef.IModuleCenter;
import belvivo.sdk.module.model.ModuleConfig;

import java.util.List;

/**
 * 描述：模块管理入口
 */
public class UXModuleManager {
    /**
     * Set before ModuleLayer.initModuleCenter runs, so any later init call returns early, even one
     * with different JSON.
     */
    private static boolean mIsInit = false;

    /**
     * 初始化，多次调用只有第一次生效，通过Json形式配置
     *
     * @param moduleCenterJson 模块配置的json
     */
    public static void init(String moduleCenterJson) {
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        ModuleLayer.initModuleCenter(moduleCenterJson);
    }

    public static void saveBizInfo(String cityCode, String bizIds) {
        ModuleConfig.saveBizInfo(cityCode, bizIds);
    }

    public static void loginOut() {
        ModuleLayer.callLoginOut();
    }

    /**
     * 首页创建时调用
     */
    public static void onHomeCreate() {
        ModuleLayer.callOnHomeCreate();
    }

    public static IModuleCenter getModuleCenterByTag(String tag) {
        return ModuleLayer.getModuleCenterByTag(tag);
    }

    public static List<IModuleCenter> getAllModuleEnters() {
        return ModuleLayer.getAllModuleEnters();
    }

    public static List<IModuleCenter> getAllOrderBizModuleCenters() {
        return ModuleLayer.getAllOrderBizModuleCenters();
    }

    public static List<IModuleCenter> getModuleCentersByOrderBiz(int apiBizType, int homeOrderType) {
        return ModuleLayer.getModuleCentersByOrderBiz(apiBizType, homeOrderType);
    }
}
