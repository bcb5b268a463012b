package cn.solritix.main.carinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import standin.backend.UploadRoutes;
import testing.AppStart;
import testing.Screens;
import testing.SignedOutStart;

/** My car without a bound car: the owner uploads a photo of the vehicle licence and the bind page shows what it reads. */
@RunWith(RobolectricTestRunner.class)
public class LicenceUploadTest extends SignedOutStart {

    @Test
    public void uploadsTheLicencePhotoAndShowsWhatItReads() throws Exception {
        Screens.loggedIn(server, "13500135000", "0571");
        Activity home = Screens.home();
        home.findViewById(app.res.ids.ResourceIds.bc_home_bottom_bar_me_layout).performClick();
        AppStart.idle();
        CarInfoTest.clickRow(home.getWindow().getDecorView(), "我的车辆");
        Activity car = Screens.follow(home);
        assertEquals(CarInfoActivity.class, car.getClass());

        byte[] photo = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F', 0,
                (byte) 0x80, 0x0D, 0x0A, (byte) 0xC3, (byte) 0xFF, (byte) 0xD9};
        File file = new File(car.getFilesDir(), "licence.jpg");
        Files.write(file.toPath(), photo);
        UploadRoutes.licenceReads(server, photo, "LFV3A23C4K3123456", "浙C54321");

        Screens.clickText(car.getWindow().getDecorView(), "上传行驶证");
        ShadowActivity shadow = Shadows.shadowOf(car);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        for (int i = 0; i < 200 && UploadRoutes.recognized(server).isEmpty(); i++) {
            Thread.sleep(20);
            AppStart.idle();
        }
        assertEquals(1, UploadRoutes.recognized(server).size());
        String url = UploadRoutes.recognized(server).get(0);
        assertTrue(url, url.startsWith(server.getBaseUrl() + "files/carMallCarLicense/"));
        assertArrayEquals(photo, (byte[]) server.getState().get("upload:" + url));
        for (int i = 0; i < 50 && !AppStart.visibleTexts(car).contains("浙C54321"); i++) {
            Thread.sleep(20);
            AppStart.idle();
        }
        String texts = AppStart.visibleTexts(car);
        assertTrue(texts, texts.contains("LFV3A23C4K3123456"));
        assertTrue(texts, texts.contains("浙C54321"));
    }
}
