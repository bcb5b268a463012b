/*
 * Startup task that hands the Application supplied to its constructor to
 * AppInitializer.initDeviceUtils when run.
 */
package app.startup.task;

import android.app.Application;

import cn.solritix.common.utils.AppInitializer;

public class BasisInitTask extends BaseInitTask {

    /**
     * Kept from construction until doInit runs.
     */
    private Application application;

    public BasisInitTask(Application application){
        super("InitBasisTask");
        this.application = application;
    }

    @Override
    public void doInit() {
        AppInitializer.initDeviceUtils(application);
    }

}
