/*
 * Startup task marked async that calls AppInitializer.initRouter with the global context cast to
 * Application.
 */
package app.startup.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class RouterInitTask extends BaseInitTask {

    public RouterInitTask() {
        super("InitRouterTask", true);
    }

    @Override
    public void doInit() {
        AppInitializer.initRouter((Application) CommonUtil.getContext());
    }
}
