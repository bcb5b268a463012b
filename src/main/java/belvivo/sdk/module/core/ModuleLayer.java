/*
 * Keeps a static registry of IModuleCenter objects and drives their lifecycle callbacks.
 * initModuleCenter must run first: it creates fresh lists, then calls onInit on every registered
 * center, initializing the one whose tag matches its argument before the rest. loadModuleInfo
 * instantiates an entry class by name and registers it; centers declaring order business numbers
 * or order requirements also go into a second list, which getModuleCentersByOrderBiz searches.
 */
package belvivo.sdk.module.core;

import android.os.SystemClock;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.module.dto.RequireOrder;
import belvivo.sdk.module.intef.IModuleCenter;
import belvivo.sdk.module.utils.ClassUtils;

import app.util3.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModuleLayer {

    private static final String TAG = "ModulesUtils";

    /**
     * Every registered center in registration order; null until initModuleCenter runs, so
     * loadModuleInfo and callOnInit depend on that call.
     */
    private static ArrayList<IModuleCenter> allModuleCenters;
    /**
     * Subset of allModuleCenters that declared order business numbers or order requirements; only
     * these are searched by order business.
     */
    private static ArrayList<IModuleCenter> mOrderBizModuleCenters;

    public static void loadModuleInfo(String enterClazzName) {
        instanceObj(enterClazzName);
    }


    private static void instanceObj(String className) {
        LogManager.e(TAG, "通过反射加载实例化模块入口对象:" + className);
        IModuleCenter temp = ClassUtils.instanceModuleCenter(className);
        // A class that fails to instantiate is skipped, and a center already present by equals is
        // ignored, so loading the same center twice registers it once.
        if (temp == null) {
            return;
        }
        if (allModuleCenters.contains(temp)) {
            return;
        }
        allModuleCenters.add(temp);
        // Either condition places the center in the order list, and the else-if keeps it from
        // being added twice.
        if (!CollectionUtil.isArrayEmpty(temp.getOrderBizNos())) {
            mOrderBizModuleCenters.add(temp);
        } else if (!CollectionUtil.isEmpty(temp.getOrderRequire())) {
            mOrderBizModuleCenters.add(temp);
        }
    }
    /**
     * Collects centers in two passes: first those having a RequireOrder whose orderBiz equals biz
     * and whose matcher accepts label, then those whose orderBizNos contain biz.
     */
    public static List<IModuleCenter> getModuleCentersByOrderBiz(int biz,int label) {
        List<IModuleCenter> centers = new ArrayList<>();
        if (!CollectionUtil.isEmpty(mOrderBizModuleCenters)) {
            for (IModuleCenter temp : mOrderBizModuleCenters) {
                if (!CollectionUtil.isEmpty(temp.getOrderRequire())) {
                    for (RequireOrder order : temp.getOrderRequire()) {
                        if (biz == order.getOrderBiz() && order.getLabelMatcher() != null && order.getLabelMatcher().match(label)) {
                            centers.add(temp);
                            break;
                        }
                    }
                }
            }
            for (IModuleCenter temp : mOrderBizModuleCenters) {
                if (!CollectionUtil.isArrayEmpty(temp.getOrderBizNos()) && Arrays.asList(temp.getOrderBizNos()).contains(biz)) {
                    centers.add(temp);
                }
            }
            return centers;
        } else {
            // Reached only when the order list is empty, so centers is always empty and null is
            // returned; the other branch returns a possibly empty list instead.
            if (centers.size() == 0) {
                return null;
            }
            return centers;
        }
    }

    public static List<IModuleCenter> getAllModuleEnters() {
        return allModuleCenters;
    }

    public static IModuleCenter getModuleCenterByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        if (!CollectionUtil.isEmpty(allModuleCenters)) {
            for (IModuleCenter center : allModuleCenters) {
                if (tag.equals(center.getTag())) {
                    return center;
                }
            }
        }
        return null;
    }

    public static List<IModuleCenter> getAllOrderBizModuleCenters() {
        return mOrderBizModuleCenters;
    }


    public static void callOnHomeCreate() {
        LogManager.e(TAG, "moduleCenter 执行 onHomeCreate方法");
        if (allModuleCenters != null && allModuleCenters.size() > 0) {
            for (IModuleCenter temp : allModuleCenters) {
                temp.onHomeCreate();
            }
        }
    }

    public static void callLoginOut() {
        LogManager.e(TAG, "moduleCenter 执行 loginOut方法");
        if (allModuleCenters != null && allModuleCenters.size() > 0) {
            for (IModuleCenter temp : allModuleCenters) {
                temp.loginOut();
            }
        }
    }


    private static void callOnInit(String tag) {
        LogManager.e(TAG, "moduleCenter 执行 onInit方法");
        long startTime = SystemClock.elapsedRealtime();
        // The center with the given tag runs onInit first and the loop skips it, so it is not
        // initialized twice; if no center has that tag, all run in list order.
        IModuleCenter loginModule = getModuleCenterByTag(tag);
        if (loginModule != null) {
            loginModule.onInit(CommonUtil.getContext());
        }
        for (IModuleCenter center : allModuleCenters) {
            if (TextUtils.isEmpty(tag) || !tag.equals(center.getTag())) {
                long startTime1 = SystemClock.elapsedRealtime();
                center.onInit(CommonUtil.getContext());
                LogManager.e(TAG, "模块:" + center.getClass().getName() + ",调用OnInit耗时：" + (SystemClock.elapsedRealtime() - startTime1));
            }
        }
        LogManager.e(TAG, "所有模块调用OnInit耗时：" + (SystemClock.elapsedRealtime() - startTime));
    }
    public static void initModuleCenter(String tag) {
        // Recreating both lists discards centers registered earlier; calling loadModuleInfo before
        // this would hit null lists.
        allModuleCenters = new ArrayList<>();
        mOrderBizModuleCenters = new ArrayList<>();
        loadModuleByPlugin();
        //遍历所有模块入口，并调用oninit
        callOnInit(tag);
    }

    public static void loadModuleByPlugin() {
    }
}
