/*
 * Startup task with priority 10 that calls AppInitializer.initBase, taking no context.
 */
package app.startup.task;

import cn.solritix.common.utils.AppInitializer;

public class MigrateInitTask extends BaseInitTask {

    public MigrateInitTask() {
        super("InitMigrateTask");
        setPriority(10);
    }

    @Override
    public void doInit() {
        AppInitializer.initBase();
    }
}
