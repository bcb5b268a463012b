/*
 * Startup task marked async that calls AppInitializer.initMap with the global context cast to
 * Application.
 */
package app.startup.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class MapInitTask extends BaseInitTask {

    public MapInitTask() {
        super("InitMapTask", true);
    }

    @Override
    public void doInit() {
        AppInitializer.initMap((Application) CommonUtil.getContext());
    }
}
