/*
 * Startup task marked async that calls AppInitializer.initPermissions without any context
 * argument.
 */
package app.startup.task;

import cn.solritix.common.utils.AppInitializer;

public class PermissionInitTask extends BaseInitTask {

    public PermissionInitTask() {
        super("InitPermissionTask", true);
    }

    @Override
    public void doInit() {
        AppInitializer.initPermissions();
    }
}
