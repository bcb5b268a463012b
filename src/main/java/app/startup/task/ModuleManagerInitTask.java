/*
 * Startup task with no priority or async flag set here that calls AppInitializer.initModules.
 */
package app.startup.task;

import cn.solritix.common.utils.AppInitializer;

public class ModuleManagerInitTask extends BaseInitTask {
    public ModuleManagerInitTask() {
        super("InitModuleManagerTask");
    }

    @Override
    public void doInit() {
        AppInitializer.initModules();
    }
}
