package belvivo.sdk.hotfix.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import belvivo.sdk.basis.tool.utils.VersionUtils;
import com.tencent.tinker.lib.service.TinkerPatchService;
import belvivo.sdk.hotfix.manager.util.FilePaths;
import belvivo.sdk.hotfix.manager.util.prefs.HotfixPrefs;
import standin.backend.ServiceRoutes;
import standin.backend.StandInServer;
import testing.AppStart;

/**
 * Hot-fix from the program's start: the start-up (initAuxiliary, HotfixUtils.configureHotfix) asks the env's hotfix
 * host for a patch of this app version (PatchConfig.queryPatchPath), downloads it, checks its MD5 and hands it to
 * Tinker (TinkerInstaller.onReceiveUpgradePatch: its patch service gets the file).
 */
@RunWith(RobolectricTestRunner.class)
public class HotfixManagerTest {

    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    private File startWithPatch(String announcedMd5) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = AppStart.useStandInServer();
        byte[] patch = "a signed 7zip patch".getBytes(StandardCharsets.UTF_8);
        ServiceRoutes.publishPatch(server, app.getPackageName(), VersionUtils.getVersionCode(app) + "", "p-42", patch,
                announcedMd5);
        // a launch after the consent, as a new process: hot-fix is on, the start-up tasks run
        AppStart.startUpTasksRunAgain();
        AppStart.resetStatic(HotfixManager.class, "instance", null);
        HotfixManager.setEnabled(app, true);
        AppStart.consentGiven();
        for (int i = 0; i < 20 && ServiceRoutes.received(server, ServiceRoutes.PATCH_QUERY).isEmpty(); i++) {
            AppStart.idle();
        }
        AppStart.idle();
        AppStart.idle(); // the download and check, if any
        return new File(FilePaths.getPatchFilePath("p-42", app));
    }

    @Test
    public void aPatchIsFoundDownloadedCheckedAndHandedToTinker() throws Exception {
        File file = startWithPatch(null);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                ServiceRoutes.received(server, ServiceRoutes.PATCH_QUERY).get(0).param("appKey"));
        assertTrue(file.exists());
        assertEquals(1, HotfixPrefs.getTryCount());
        assertEquals(file.getAbsolutePath(), patchHandedToTinker());
    }

    @Test
    public void aPatchWhoseMd5DiffersIsRefused() throws Exception {
        File file = startWithPatch("0123456789abcdef0123456789abcdef");
        assertFalse(ServiceRoutes.received(server, ServiceRoutes.PATCH_QUERY).isEmpty());
        assertFalse(file.exists());
        assertEquals(0, HotfixPrefs.getTryCount());
        assertNull(patchHandedToTinker());
    }

    @Test
    public void aPatchTriedTheMostTimesIsNotTriedAgain() throws Exception {
        HotfixPrefs.setTryPatchId("p-42"); // tried at earlier launches as often as allowed
        HotfixPrefs.resetTryCount();
        for (int i = 0; i < PatchConfig.maxTryCount; i++) {
            HotfixPrefs.incrementTryCount();
        }
        startWithPatch(null);
        assertFalse(ServiceRoutes.received(server, ServiceRoutes.PATCH_QUERY).isEmpty());
        assertEquals(PatchConfig.maxTryCount, HotfixPrefs.getTryCount());
        assertNull(patchHandedToTinker());
    }

    /** The patch file Tinker's patch service was started with, or null. */
    private static String patchHandedToTinker() {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (TinkerPatchService.class.getName().equals(service.getComponent().getClassName())) {
                return service.getStringExtra("patch_path_extra");
            }
        }
        return null;
    }
}
