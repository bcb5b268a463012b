/*
 * Startup task that calls AppInitializer.initEddu with no arguments and no priority set.
 */
package app.startup.task;

import cn.solritix.common.utils.AppInitializer;

public class UxEdduInitTask extends BaseInitTask {
    public UxEdduInitTask() {
        super("InitUxEdduTask");
    }

    @Override
    public void doInit() {
        AppInitializer.initEddu();
    }
}
