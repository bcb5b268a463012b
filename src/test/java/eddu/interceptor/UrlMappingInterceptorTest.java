package eddu.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.RetrofitConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.RemoteConfigStore;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Screens;
import testing.Toasts;

/**
 * The remote config "eddu_url_mapping" maps a request path to a UI config: before the request it shows the UI
 * and, while the intercept count lasts, answers the request itself (code 11902) without reaching the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlMappingInterceptorTest {

    private static final long UNSYNCED = 123456789L;

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppStart.freshActivityMonitor();
        server = AppStart.useStandInServer();
        AppStart.consentGiven();
    }

    @After
    public void tearDown() throws Exception {
        remoteConfig(null);
        server.stop();
    }

    /** The remote config store as a fetch of the config center leaves it (null: the key taken offline). */
    private static void remoteConfig(String edduInfo) throws Exception {
        String value = null;
        if (edduInfo != null) {
            JSONObject item = new JSONObject();
            item.put("cfgValue", edduInfo);
            JSONObject config = new JSONObject();
            config.put("edduInfo", item);
            value = config.toJSONString();
        }
        RemoteConfigStore.put("eddu_url_mapping", value);
    }

    private static long timeOffset() {
        return RetrofitConfig.getInstance().getSettings().getTimeConfig().timeOffset;
    }

    @Test
    public void aMappedPathShowsItsUiAndIsAnsweredLocallyUntilTheCountIsSpent() throws Exception {
        remoteConfig(JSON.toJSONString(JSON.parseArray("[{\"interceptorConfig\":{\"type\":\"toast\","
                + "\"message\":\"系统维护中\",\"trigger\":{\"timing\":\"beforeRequest\",\"urlPath\":\"/cap/syncTime/1.0\","
                + "\"shouldInterrupt\":1,\"maxInterceptCount\":1}}}]")));
        RetrofitConfig.getInstance().getSettings().getTimeConfig().timeOffset = UNSYNCED;

        // the ad screen's time sync is answered by the mapping: the UI shows, the server time never arrives
        Screens.launchApp();
        assertEquals("系统维护中", Toasts.latest());
        assertEquals(UNSYNCED, timeOffset());

        // the intercept count is spent: the next launch's sync reaches the server (the UI still shows)
        Screens.launchApp();
        assertTrue("offset " + timeOffset(), Math.abs(timeOffset()) < 60_000);
    }
}
