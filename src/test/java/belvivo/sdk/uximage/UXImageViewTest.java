package belvivo.sdk.uximage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Looper;
import android.view.ViewGroup;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import belvivo.cccx.ui.ui.views.HostActivity;
import cn.solritix.common.utils.AppInitializer;

/** UXImageLoader shows a local PNG in a UXImageView through the app's own Fresco setup. */
@RunWith(RobolectricTestRunner.class)
public class UXImageViewTest {

    /** What the loader reports. */
    static class Result implements UXImageLoader.LoadCallback {
        Bitmap bitmap;
        Throwable error;

        @Override
        public void onError(Throwable th) {
            error = th;
        }

        @Override
        public void onLoadStart(String id) {
        }

        @Override
        public void onImageSet(String id, Bitmap bitmap, Animatable animatable) {
            this.bitmap = bitmap;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private UXImageView image;
    private final Result result = new Result();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.initFresco(app);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        image = new UXImageView(host);
        host.setContentView(image, new ViewGroup.LayoutParams(100, 100));
    }

    private void load(File file) throws InterruptedException {
        UXImageLoader.builder(image).setFile(file).setCallback(result).show();
        for (int i = 0; i < 500 && result.bitmap == null && result.error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle(); // Fresco decodes on its own threads
            Thread.sleep(10);
        }
    }

    @Test
    public void localPngIsDecodedAndShown() throws Exception {
        Bitmap red = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = folder.newFile("red.png");
        try (OutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        load(file);
        assertNull(result.error);
        assertEquals(20, result.bitmap.getWidth());
        assertEquals(10, result.bitmap.getHeight());
        assertEquals(Color.RED, result.bitmap.getPixel(5, 5));
        assertTrue(image.getHierarchy().hasImage());
    }

    @Test
    public void missingFileReportsAnErrorAndShowsNothing() throws Exception {
        load(new File(folder.getRoot(), "gone.png"));
        assertNotNull(result.error);
        assertFalse(image.getHierarchy().hasImage());
    }
}
