package belvivo.sdk.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.solritix.main.home.config.BcDetectorConfig;
import lib.storage.prefs.MmkvPreferences;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Screens;

/**
 * The detector from the program's start: the start-up task (InitDetectorTask) starts UXDetector with the rules its
 * providers give through ServiceLoader; home's URL config failing is BcDetectorConfig's rule FCA00006 (3 failures in
 * 60 s), whose action reports the exception as a real-time tracking event.
 */
@RunWith(RobolectricTestRunner.class)
public class UXDetectorTest {

    private StandInServer server;

    @After
    public void stop() {
        server.forceCode("/car-mall-front/urlConfigurationList/1.0", null, null, null);
        server.stop();
    }

    @Test
    public void homeConfigFailingThreeTimesIsReported() throws Exception {
        AppStart.startUpTasksRunAgain(); // a new process
        AppStart.resetStatic(UXDetector.class, "instance", null);
        MmkvPreferences.open("uxdetector_detector", 1).clear().apply();
        server = Screens.start();
        server.forceCode("/car-mall-front/urlConfigurationList/1.0", 500, "服务繁忙", null);

        Screens.home();
        Screens.home();
        assertNull(Screens.tracked(BcDetectorConfig.EVENT_GET_COMMON_CONFIG_ERROR));
        Screens.home();
        for (int i = 0; i < 20 && Screens.tracked(BcDetectorConfig.EVENT_GET_COMMON_CONFIG_ERROR) == null; i++) {
            AppStart.idle();
        }
        JSONObject event = Screens.tracked(BcDetectorConfig.EVENT_GET_COMMON_CONFIG_ERROR);
        assertNotNull(event);
        assertEquals("UXDetector_SDK", event.getString("source_id"));
        assertEquals("[EVENT]获取通用配置失败", event.getString("param5"));
        assertEquals("1", event.getString("is_important_event"));
    }
}
