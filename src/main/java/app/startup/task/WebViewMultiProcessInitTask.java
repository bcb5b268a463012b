/*
 * Startup task with priority 10 whose doInit calls AppInitializer.initEnvironment with no
 * arguments.
 */
package app.startup.task;

import cn.solritix.common.utils.AppInitializer;

public class WebViewMultiProcessInitTask extends BaseInitTask {

    public WebViewMultiProcessInitTask() {
        super("InitWebViewFixMultiProcessTask");
        setPriority(10);
    }

    @Override
    public void doInit() {
        AppInitializer.initEnvironment();
    }
}
