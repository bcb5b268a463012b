package belvivo.sdk.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.AppPrefs;
import app.common.core.R;
import app.router.ServiceRouter;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Screens;

/**
 * Tracking from the program's start: the start-up task (InitTrackTask, TrackingInitializer) starts TrackManager with
 * the device, the fingerprint and the last location; the city picker tracks its view (E040006) and a tap on its
 * search box (E040008). The events are what the tracker stores for upload.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackManagerTest {

    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aPageViewAndAClickAreTrackedWithTheDeviceAndLocation() throws Exception {
        CaocaoAddressInfo lastRun = new CaocaoAddressInfo();
        lastRun.setLat(30.2741);
        lastRun.setLng(120.1551);
        AppPrefs.saveAddressInfo(lastRun);
        AppStart.startUpTasksRunAgain(); // a new process
        server = Screens.start();

        Activity home = Screens.home();
        ServiceRouter.build("/common/selectCity").withInt("biz", 0).navigation(home, 11);
        Activity picker = AppStart.launch(shadowOf(home).getNextStartedActivityForResult().intent);
        picker.findViewById(R.id.common_city_edit_search).performClick();
        AppStart.idle();

        JSONObject view = Screens.tracked("E040006");
        JSONObject click = Screens.tracked("E040008");
        assertNotNull(view);
        assertNotNull(click);
        assertEquals(1, view.getIntValue("event_type"));
        assertEquals(0, click.getIntValue("event_type"));
        for (JSONObject event : new JSONObject[]{view, click}) {
            assertEquals(DeviceUtil.getDeviceId(), event.getString("device_id"));
            assertEquals(UXDefaultDeviceFingerManager.getFinger(), event.getString("fingerprint"));
            assertEquals(30.2741, event.getDoubleValue("lat"), 0);
            assertEquals(120.1551, event.getDoubleValue("lgt"), 0);
        }
    }
}
