/*
 * Startup task with priority 10 that configures toasts through AppInitializer.initToast with the
 * Application context; the cast fails if CommonUtil returns any other context.
 */
package app.startup.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.utils.AppInitializer;

public class ToastConfigInitTask extends BaseInitTask {

    public ToastConfigInitTask() {
        super("InitToastConfigTask");
        setPriority(10);
    }

    @Override
    public void doInit() {
        AppInitializer.initToast((Application) CommonUtil.getContext());
    }
}
