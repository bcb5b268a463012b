/*
 * Startup task marked async that hands the Application, read from CommonUtil and cast, to
 * AppInitializer.initBridge before the timing log runs.
 */
package app.startup.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class JsBridgeInitTask extends BaseInitTask {

    public JsBridgeInitTask() {
        super("InitJsBridgeManagerTask", true);
    }

    @Override
    public void doInit() {
        AppInitializer.initBridge((Application) CommonUtil.getContext());
    }
}
