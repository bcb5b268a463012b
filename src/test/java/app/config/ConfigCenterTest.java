package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import standin.backend.ServiceRoutes;
import standin.backend.StandInServer;
import testing.AppStart;

/**
 * Remote config from the program's start: the start-up task (initConfigManagerTask, DynamicModuleInitializer) starts
 * ConfigCenter, which fetches bps/queryAppCommonCfg/2.0 (gzipped values) and keeps them for ConfigCenter.getConfig.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterTest {

    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** A launch as a new process does it: the start-up tasks of an earlier test in this JVM run again. */
    static void startAsNewProcess() throws ReflectiveOperationException {
        AppStart.startUpTasksRunAgain();
        AppStart.resetStatic(ConfigCenter.class, "initialized", false);
        AppStart.resetStatic(ConfigApiClient.class, "service", null);
        AppStart.consentGiven();
    }

    static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            AppStart.idle();
        }
    }

    @Test
    public void configTheServerHoldsIsFetchedAtStartAndReadBack() throws Exception {
        server = AppStart.useStandInServer();
        ServiceRoutes.storeConfig(server, "home_notice", "{\"title\":{\"cfgValue\":\"春节服务调整\"},"
                + "\"legacy\":{\"cfgValue\":\"old\",\"ltVersion\":\"0.0.1\"}}");
        startAsNewProcess();

        waitFor(() -> ConfigCenter.getConfig("home_notice").containsKey("title"));
        assertEquals("春节服务调整", ConfigCenter.getConfig("home_notice").getString("title"));
        assertFalse("only below 0.0.1", ConfigCenter.getConfig("home_notice").containsKey("legacy"));
        assertEquals("96", ServiceRoutes.received(server, ServiceRoutes.CONFIG).get(0).param("termination"));
    }
}
