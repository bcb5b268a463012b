/*
 * Startup task marked async that passes the global context, uncast, to
 * AppInitializer.initDetector; no priority is set here.
 */
package app.startup.task;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class DetectorInitTask extends BaseInitTask {

    public DetectorInitTask() {
        super("InitDetectorTask", true);
    }

    @Override
    public void doInit() {
        AppInitializer.initDetector(CommonUtil.getContext());
    }
}
