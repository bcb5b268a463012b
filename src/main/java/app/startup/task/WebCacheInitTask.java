/*
 * Startup task built with isAsync false and priority 10, whose doInit calls
 * AppInitializer.ensureLoggedIn.
 */
package app.startup.task;

import cn.solritix.common.utils.AppInitializer;

public class WebCacheInitTask extends BaseInitTask {

    /**
     * 初始化H5离线缓存任务
     */
    public WebCacheInitTask() {
        super("InitWebCacheTask", false);
        setPriority(10);
    }

    @Override
    public void doInit() {
        AppInitializer.ensureLoggedIn();
    }

}
