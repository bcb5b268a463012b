/*
 * Startup task marked async that passes the global context, without an Application cast, to
 * AppInitializer.initPush.
 */
package app.startup.task;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class PushInitTask extends BaseInitTask {

    public PushInitTask() {
        super("InitPushTask", true);
    }

    @Override
    public void doInit() {
        AppInitializer.initPush(CommonUtil.getContext());
    }

}
