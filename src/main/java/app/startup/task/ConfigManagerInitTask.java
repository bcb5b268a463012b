/*
 * Startup task marked async, with priority 10, that runs AppInitializer.initAuxiliary and needs no
 * context.
 */
package app.startup.task;

import cn.solritix.common.utils.AppInitializer;

public class ConfigManagerInitTask extends BaseInitTask {

    public ConfigManagerInitTask() {
        super("initConfigManagerTask", true);
        setPriority(10);
    }

    @Override
    public void doInit() {
        AppInitializer.initAuxiliary();
    }
}
