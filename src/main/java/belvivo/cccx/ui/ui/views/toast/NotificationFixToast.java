package belvivo.cccx.ui.ui.views.toast;

import android.app.Application;

import belvivo.cccx.ui.ui.views.compatible.CompatibleClient;

/**
 * 通知权限关闭时的系统Toast：以 "android" 包名入队，绕过通知开关
 */
public class NotificationFixToast extends SystemToast {

    public NotificationFixToast(Application application) {
        super(application);
    }

    @Override
    public void show() {
        CompatibleClient.fakeToastClient(this);
        super.show();
    }
}
