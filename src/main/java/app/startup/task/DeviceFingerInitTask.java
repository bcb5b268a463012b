/*
 * Startup task built with isAsync false and priority 10 that initializes device fingerprinting via
 * AppInitializer with the Application context.
 */
package app.startup.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class DeviceFingerInitTask extends BaseInitTask {
    public DeviceFingerInitTask() {
        super("initDeviceFingerManagerTask", false);
        setPriority(10);
    }

    @Override
    public void doInit() {
        // The cast fails if the global context is not an Application.
        AppInitializer.initDeviceFinger((Application) CommonUtil.getContext());
    }
}
