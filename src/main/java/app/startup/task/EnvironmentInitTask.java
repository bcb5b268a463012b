/*
 * Startup task that fetches the global context as an Application and hands it to
 * AppInitializer.initAppConfig.
 */
package app.startup.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class EnvironmentInitTask extends BaseInitTask {

    public EnvironmentInitTask() {
        super("InitEnvironmentTask");
    }

    @Override
    public void doInit() {
        // The cast throws ClassCastException unless the context is the Application.
        Application application = (Application) CommonUtil.getContext();

        AppInitializer.initAppConfig(application);
    }
}
