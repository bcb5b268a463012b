/*
 * Startup task marked async that calls AppInitializer.initWebView with no arguments.
 */
package app.startup.task;

import cn.solritix.common.utils.AppInitializer;

public class WebViewInitTask extends BaseInitTask {

    public WebViewInitTask() {
        super("InitWebViewTask", true);
    }

    @Override
    public void doInit() {
        AppInitializer.initWebView();
    }
}
