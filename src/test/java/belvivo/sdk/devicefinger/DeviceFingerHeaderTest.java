package belvivo.sdk.devicefinger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import app.base.AppPrefs;
import standin.backend.ServiceRoutes;
import standin.backend.StandInServer;
import testing.AppStart;

/**
 * The device fingerprint from the program's start: the start-up task makes it (UXDefaultDeviceFingerManager), keeps it,
 * and the HTTP stack's DeviceFingerInterceptor sends it as the "ctag" header ({"smdid": finger}) of the app's requests.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFingerHeaderTest {

    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void requestsFromTheStartCarryTheFingerprint() throws Exception {
        server = AppStart.useStandInServer();
        ServiceRoutes.storeConfig(server, "any", "{\"a\":{\"cfgValue\":\"1\"}}");
        AppStart.startUpTasksRunAgain();
        AppStart.resetStatic(Class.forName("app.config.ConfigCenter"), "initialized", false);
        AppStart.resetStatic(Class.forName("app.config.ConfigApiClient"), "service", null);
        AppStart.consentGiven(); // as a new process: the start-up tasks run again

        List<StandInServer.Request> received = ServiceRoutes.received(server, ServiceRoutes.CONFIG);
        for (int i = 0; i < 50 && received.isEmpty(); i++) {
            AppStart.idle();
        }
        String finger = UXDefaultDeviceFingerManager.getFinger();
        assertTrue(finger, finger.matches("[0-9a-f]{64}"));
        assertEquals(finger, AppPrefs.getDeviceFinger());
        assertFalse(received.isEmpty());
        assertEquals(finger, JSON.parseObject(received.get(0).headers.get("ctag")).getString("smdid"));
    }
}
