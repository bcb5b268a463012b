package f.a.a.init;

import android.app.Application;

import app.base.AppPrefs;

import app.startup.task.BasisInitTask;
import app.startup.task.BuglyInitTask;
import app.startup.task.ConfigManagerInitTask;
import app.startup.task.DetectorInitTask;
import app.startup.task.DeviceFingerInitTask;
import app.startup.task.EnvironmentInitTask;
import app.startup.task.FragmentationInitTask;
import app.startup.task.FrescoInitTask;
import app.startup.task.HttpInitTask;
import app.startup.task.JsBridgeInitTask;
import app.startup.task.MapInitTask;
import app.startup.task.MigrateInitTask;
import app.startup.task.ModuleManagerInitTask;
import app.startup.task.PermissionInitTask;
import app.startup.task.PushInitTask;
import app.startup.task.RegisterCallbackInitTask;
import app.startup.task.RouterInitTask;
import app.startup.task.ShareInitTask;
import app.startup.task.ToastConfigInitTask;
import app.startup.task.TrackInitTask;
import app.startup.task.UxEdduInitTask;
import app.startup.task.UxKvInitTask;
import app.startup.task.UxLogInitTask;
import app.startup.task.WebCacheInitTask;
import app.startup.task.WebViewInitTask;
import app.startup.task.WebViewMultiProcessInitTask;

import belvivo.sdk.basis.tool.utils.ProcessUtil;

import g.d.a.a.e.b;
import g.d.a.a.e.c;

public class AppInitializer {

    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(final Application application) {
        // 协议未加载时只直接初始化基础任务
        if (!AppPrefs.isLoadProtocol()) {
            new BasisInitTask(application).A();
            new UxKvInitTask().A();
            new EnvironmentInitTask().A();
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;

        g.d.a.a.e.g.a.a_2 project = new g.d.a.a.e.g.a.a_2("project", new g.d.a.a.e.g.a.c(new c() {
            @Override
            public b a(String name) {
                switch (name) {
                    case "InitBasisTask":
                        return new BasisInitTask(application);
                    case "InitBuglyTask":
                        return new BuglyInitTask();
                    case "initConfigManagerTask":
                        return new ConfigManagerInitTask();
                    case "initDeviceFingerManagerTask":
                        return new DeviceFingerInitTask();
                    case "InitEnvironmentTask":
                        return new EnvironmentInitTask();
                    case "InitFragmentationTask":
                        return new FragmentationInitTask();
                    case "InitFrescoTask":
                        return new FrescoInitTask();
                    case "InitHttpTask":
                        return new HttpInitTask();
                    case "InitJsBridgeManagerTask":
                        return new JsBridgeInitTask();
                    case "InitMapTask":
                        return new MapInitTask();
                    case "InitModuleManagerTask":
                        return new ModuleManagerInitTask();
                    case "InitPermissionTask":
                        return new PermissionInitTask();
                    case "InitRegisterCallbackTask":
                        return new RegisterCallbackInitTask();
                    case "InitRouterTask":
                        return new RouterInitTask();
                    case "InitToastConfigTask":
                        return new ToastConfigInitTask();
                    case "InitTrackTask":
                        return new TrackInitTask();
                    case "InitPushTask":
                        return new PushInitTask();
                    case "initUXKV":
                        return new UxKvInitTask();
                    case "InitUxLogTask":
                        return new UxLogInitTask();
                    case "InitUxEdduTask":
                        return new UxEdduInitTask();
                    case "InitWebViewFixMultiProcessTask":
                        return new WebViewMultiProcessInitTask();
                    case "InitWebViewTask":
                        return new WebViewInitTask();
                    case "InitShareTask":
                        return new ShareInitTask();
                    case "InitWebCacheTask":
                        return new WebCacheInitTask();
                    case "InitMigrateTask":
                        return new MigrateInitTask();
                    case "InitDetectorTask":
                        return new DetectorInitTask();
                }
                return null;
            }
        }));

        boolean isMainProcess = ProcessUtil.isMainProcess(application);
        if (isMainProcess) {
            project.b("InitBasisTask");
            project.b("InitEnvironmentTask");
            project.e("InitBasisTask");

            project.b("InitBuglyTask");
            project.e("InitEnvironmentTask");

            project.b("initUXKV");
            project.e("InitBuglyTask");

            project.b("InitPushTask");
            project.e("InitEnvironmentTask");

            // 数据迁移
            project.b("InitMigrateTask");
            project.e("initUXKV");// 比 uxkv 晚

            project.b("InitWebViewFixMultiProcessTask");
            project.e("InitMigrateTask");

            project.b("InitUxLogTask");
            project.e("InitMigrateTask");

            project.b("InitUxEdduTask");
            project.f("InitUxLogTask", "InitBasisTask");

            project.b("InitToastConfigTask");
            project.e("InitMigrateTask");

            project.b("InitFragmentationTask");
            project.e("InitMigrateTask");

            project.b("InitMapTask");
            project.e("InitMigrateTask");

            //Router,权限，ImageLoader
            project.b("InitRouterTask");
            project.e("InitMigrateTask");

            project.b("InitPermissionTask");
            project.e("InitMigrateTask");

            project.b("InitFrescoTask");
            project.e("InitMigrateTask");

            project.b("InitRegisterCallbackTask");
            project.e("InitMigrateTask");

            project.b("InitWebCacheTask");
            project.e("InitMigrateTask");

            project.b("InitShareTask");
            project.e("InitMigrateTask");

            project.b("InitWebViewTask");
            project.e("InitShareTask");

            project.b("InitJsBridgeManagerTask");
            project.e("InitWebViewTask");

            project.b("InitHttpTask");
            project.f("InitUxLogTask", "InitToastConfigTask", "InitUxEdduTask");

            project.b("InitTrackTask");
            project.e("InitHttpTask");

            project.b("initDeviceFingerManagerTask");
            project.f("InitHttpTask", "InitTrackTask");

            project.b("initConfigManagerTask");
            project.f("InitHttpTask", "InitTrackTask");

            project.b("InitDetectorTask");
            project.e("initUXKV");

            // 模块初始化（锚点），在路由与网络之后
            project.b("InitModuleManagerTask");
            project.f("InitRouterTask", "InitHttpTask");

            g.d.a.a.e.g.a graphTask = project.c();

            g.d.a.a.b manager = g.d.a.a.b.c();
            manager.b(false);
            manager.a("InitFrescoTask",
                    "InitJsBridgeManagerTask",
                    "InitTrackTask",
                    "InitMapTask",
                    "InitModuleManagerTask");
            manager.f(graphTask);
        } else {
            // 其他进程不初始化Router等
            project.b("InitBasisTask");

            project.b("InitWebViewFixMultiProcessTask");
            project.e("InitBasisTask");

            project.b("InitEnvironmentTask");
            project.e("InitBasisTask");

            project.b("InitBuglyTask");
            project.e("InitEnvironmentTask");

            project.b("InitUxLogTask");
            project.e("InitBuglyTask");

            g.d.a.a.e.g.a graphTask = project.c();

            g.d.a.a.b manager = g.d.a.a.b.c();
            manager.b(false);
            manager.f(graphTask);
        }
    }

}
