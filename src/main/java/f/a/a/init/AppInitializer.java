/*
 * Runs the app's startup tasks, either a few directly or as a dependency graph run by the Anchors
 * library. Until the protocol has been loaded, initialize runs only the basis, key-value and
 * environment tasks and leaves the once-only flag unset, so a later call can still build the full
 * graph. After loading, a factory turns task names into task objects. The main process gets a
 * large graph with anchor tasks, while other processes get a short chain. The static initialized
 * flag stops the graph from being started twice.
 */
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

import com.effective.android.anchors.AnchorsManager;
import com.effective.android.anchors.task.Task;
import com.effective.android.anchors.task.TaskCreator;
import com.effective.android.anchors.task.project.Project;

public class AppInitializer {

    /**
     * Set only on the path that builds the graph, so it stays false while the protocol is not
     * loaded.
     */
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(final Application application) {
        // 协议未加载时只直接初始化基础任务
        if (!AppPrefs.isLoadProtocol()) {
            // These three start directly with no declared dependencies. Each call made before the
            // protocol is loaded runs them again.
            new BasisInitTask(application).start();
            new UxKvInitTask().start();
            new EnvironmentInitTask().start();
            return;
        }
        if (initialized) {
            return;
        }
        // Set before the graph is built, so any later call returns at the check above.
        initialized = true;

        // Maps each name passed to project.add to a new task. Names must match exactly, including
        // the lower-case "initUXKV", "initConfigManagerTask" and "initDeviceFingerManagerTask"; an
        // unmatched name makes createTask return null.
        Project.Builder project = new Project.Builder("project", new Project.TaskFactory(new TaskCreator() {
            @Override
            public Task createTask(String name) {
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

        // Only the main process gets the full graph; other processes skip the router, HTTP, map
        // and module setup.
        boolean isMainProcess = ProcessUtil.isMainProcess(application);
        if (isMainProcess) {
            // Each dependOn call applies to the task added just before it, so the order of
            // add/dependOn pairs defines the edges. The backbone is Basis, Environment, Bugly,
            // initUXKV, Migrate, and most later tasks fan out from Migrate.
            project.add("InitBasisTask");
            project.add("InitEnvironmentTask");
            project.dependOn("InitBasisTask");

            project.add("InitBuglyTask");
            project.dependOn("InitEnvironmentTask");

            project.add("initUXKV");
            project.dependOn("InitBuglyTask");

            project.add("InitPushTask");
            project.dependOn("InitEnvironmentTask");

            // 数据迁移
            project.add("InitMigrateTask");
            // Migration waits for initUXKV. Nearly every later task depends on Migrate, so moving
            // this edge changes when almost the whole graph may start.
            project.dependOn("initUXKV");// 比 uxkv 晚

            project.add("InitWebViewFixMultiProcessTask");
            project.dependOn("InitMigrateTask");

            project.add("InitUxLogTask");
            project.dependOn("InitMigrateTask");

            project.add("InitUxEdduTask");
            // UxEddu needs both UxLog and Basis. Basis is already upstream of UxLog through
            // Migrate, so naming it adds no extra waiting.
            project.dependOn("InitUxLogTask", "InitBasisTask");

            project.add("InitToastConfigTask");
            project.dependOn("InitMigrateTask");

            project.add("InitFragmentationTask");
            project.dependOn("InitMigrateTask");

            project.add("InitMapTask");
            project.dependOn("InitMigrateTask");

            //Router,权限，ImageLoader
            project.add("InitRouterTask");
            project.dependOn("InitMigrateTask");

            project.add("InitPermissionTask");
            project.dependOn("InitMigrateTask");

            project.add("InitFrescoTask");
            project.dependOn("InitMigrateTask");

            project.add("InitRegisterCallbackTask");
            project.dependOn("InitMigrateTask");

            project.add("InitWebCacheTask");
            project.dependOn("InitMigrateTask");

            project.add("InitShareTask");
            project.dependOn("InitMigrateTask");

            project.add("InitWebViewTask");
            project.dependOn("InitShareTask");

            project.add("InitJsBridgeManagerTask");
            project.dependOn("InitWebViewTask");

            project.add("InitHttpTask");
            // HTTP starts only after UxLog, ToastConfig and UxEddu finish. Tracing one path,
            // Basis, Environment, Bugly, initUXKV, Migrate, UxLog and UxEddu must all complete
            // first.
            project.dependOn("InitUxLogTask", "InitToastConfigTask", "InitUxEdduTask");

            project.add("InitTrackTask");
            project.dependOn("InitHttpTask");

            project.add("initDeviceFingerManagerTask");
            // Device fingerprint and config manager setup both come after HTTP and tracking. That
            // puts them ten steps deep, the longest chain in this graph.
            project.dependOn("InitHttpTask", "InitTrackTask");

            project.add("initConfigManagerTask");
            project.dependOn("InitHttpTask", "InitTrackTask");

            project.add("InitDetectorTask");
            // The detector needs only the key-value task and does not wait for migration.
            project.dependOn("initUXKV");

            // 模块初始化（锚点），在路由与网络之后
            project.add("InitModuleManagerTask");
            project.dependOn("InitRouterTask", "InitHttpTask");

            Project graphTask = project.build();

            AnchorsManager manager = AnchorsManager.getInstance();
            manager.debuggable(false);
            // These five tasks are registered as anchors, which the Anchors library waits for when
            // the graph starts. Their upstream tasks are part of that wait: Track, for example,
            // pulls in the whole chain up to HTTP.
            manager.addAnchors("InitFrescoTask",
                    "InitJsBridgeManagerTask",
                    "InitTrackTask",
                    "InitMapTask",
                    "InitModuleManagerTask");
            manager.start(graphTask);
        } else {
            // 其他进程不初始化Router等
            project.add("InitBasisTask");

            project.add("InitWebViewFixMultiProcessTask");
            project.dependOn("InitBasisTask");

            project.add("InitEnvironmentTask");
            project.dependOn("InitBasisTask");

            project.add("InitBuglyTask");
            project.dependOn("InitEnvironmentTask");

            project.add("InitUxLogTask");
            project.dependOn("InitBuglyTask");

            Project graphTask = project.build();

            AnchorsManager manager = AnchorsManager.getInstance();
            manager.debuggable(false);
            // No anchors are registered for non-main processes.
            manager.start(graphTask);
        }
    }

}
