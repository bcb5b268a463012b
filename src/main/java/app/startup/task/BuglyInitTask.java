/*
 * Startup task with priority 10 that initializes crash reporting with the global context cast to
 * Application.
 */
package app.startup.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class BuglyInitTask extends BaseInitTask {

    public BuglyInitTask() {
        super("InitBuglyTask");
        setPriority(10);
    }

    @Override
    public void doInit() {
        // The cast throws ClassCastException if CommonUtil returns a context that is not an
        // Application.
        AppInitializer.initCrashReport((Application) CommonUtil.getContext());
    }
}
