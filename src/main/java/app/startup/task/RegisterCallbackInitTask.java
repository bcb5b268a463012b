/*
 * Startup task built with isAsync false and priority -10 that applies settings and then registers
 * lifecycle callbacks on the Application.
 */
package app.startup.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class RegisterCallbackInitTask extends BaseInitTask {

    public RegisterCallbackInitTask() {
        super("InitRegisterCallbackTask", false);
        // The only negative priority set among these startup tasks.
        setPriority(-10);
    }

    @Override
    public void doInit() {
        AppInitializer.initSetting();
        AppInitializer.registerLifecycle((Application) CommonUtil.getContext());
    }
}
