/*
 * Startup task with priority 10 that starts log collection by passing the Application context to
 * AppInitializer.initLogCollector.
 */
package app.startup.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class UxLogInitTask extends BaseInitTask {

    public UxLogInitTask() {
        super("InitUxLogTask");
        setPriority(10);
    }

    @Override
    public void doInit() {
        AppInitializer.initLogCollector((Application) CommonUtil.getContext());
    }
}
