/*
 * Startup task marked async that calls AppInitializer.initFresco with the global context cast to
 * Application, which fails if it is another context type.
 */
package app.startup.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class FrescoInitTask extends BaseInitTask {

    public FrescoInitTask() {
        super("InitFrescoTask", true);
    }

    @Override
    public void doInit() {
        AppInitializer.initFresco((Application) CommonUtil.getContext());
    }
}
