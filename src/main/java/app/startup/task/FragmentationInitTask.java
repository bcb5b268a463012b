/*
 * Startup task that runs AppInitializer.initFragmentation.
 */
package app.startup.task;

import cn.solritix.common.utils.AppInitializer;

public class FragmentationInitTask extends BaseInitTask {

    public FragmentationInitTask() {
        super("InitFragmentationTask");
    }

    @Override
    public void doInit() {
        // Any Throwable, errors included, is printed and dropped, so run still logs the cost and
        // startup carries on.
        try {
            AppInitializer.initFragmentation();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
