/*
 * Startup task with priority 10 that initializes storage by passing the Application context to
 * AppInitializer.initStorage.
 */
package app.startup.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class UxKvInitTask extends BaseInitTask {

    public UxKvInitTask() {
        super("initUXKV");
        setPriority(10);
    }

    @Override
    public void doInit() {
        AppInitializer.initStorage((Application) CommonUtil.getContext());
    }
}
