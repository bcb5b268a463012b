/*
 * Startup task marked async that calls AppInitializer.initShare with the global context cast to
 * Application.
 */
package app.startup.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class ShareInitTask extends BaseInitTask {

    public ShareInitTask() {
        super("InitShareTask", true);
    }

    @Override
    public void doInit() {
        AppInitializer.initShare((Application) CommonUtil.getContext());
    }
}
