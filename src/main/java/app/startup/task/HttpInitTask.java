/*
 * Startup task marked async that calls AppInitializer.initNetwork with the global context, which
 * must be the Application for the cast to succeed.
 */
package app.startup.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class HttpInitTask extends BaseInitTask {

    public HttpInitTask() {
        super("InitHttpTask", true);
    }

    @Override
    public void doInit() {
        AppInitializer.initNetwork((Application) CommonUtil.getContext());
    }

}
