/*
 * Startup task marked async whose doInit calls AppInitializer.initOther with the global context
 * cast to Application.
 */
package app.startup.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class TrackInitTask extends BaseInitTask {

    public TrackInitTask() {
        super("InitTrackTask", true);
    }

    @Override
    public void doInit() {
        AppInitializer.initOther((Application) CommonUtil.getContext());
    }
}
