package belvivo.sdk.ui.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import belvivo.sdk.ui.photopicker.activity.AlbumMediaActivity;
import belvivo.sdk.ui.photopicker.fragment.MediaFragment;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Bridge;
import testing.Screens;
import testing.Toasts;

/**
 * Picking photos for an H5 page (nativePickImage, "from the album"): the album screen lists the device's photos from
 * the media store, the owner ticks some and confirms, and the page gets their local urls.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    private StandInServer server;
    private Activity page;
    private BridgeWebView webView;
    private ShadowWebView shadow;

    @Before
    public void openAPage() throws Exception {
        server = Screens.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        page = Bridge.openPage("car-owner-h5/upload");
        webView = Bridge.webView(page);
        shadow = shadowOf((WebView) webView);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void twoPhotosPickedFromTheDeviceGoBackToThePage() throws Exception {
        String older = photo("IMG_1.jpg", 1_700_000_000L);
        String newer = photo("IMG_2.jpg", 1_700_000_100L);

        call("{\"type\":2,\"limitCount\":9}");
        AlbumMediaActivity picker = (AlbumMediaActivity) AppStart.launch(Screens.nextStarted(page));
        RecyclerView grid = grid(picker);
        assertEquals(2, grid.getAdapter().getItemCount());
        tick(grid, 0);
        tick(grid, 1);
        assertEquals("确认(2)", ((TextView) picker.findViewById(ResourceIds.tv_confirm)).getText());
        picker.findViewById(ResourceIds.tv_confirm).performClick();
        AppStart.idle();

        assertTrue(picker.isFinishing());
        JSONObject answer = JSON.parseObject(Bridge.messageToPage(shadow.getLastLoadedUrl()).getString("responseData"));
        assertEquals(200, answer.getIntValue("code"));
        JSONArray images = answer.getJSONObject("data").getJSONArray("images");
        assertEquals(2, images.size());
        assertTrue(images.getString(0), images.getString(0).contains("/nativeFile?")
                && images.getString(0).endsWith(newer));
        assertTrue(images.getString(1), images.getString(1).endsWith(older));
    }

    @Test
    public void noMoreThanTheLimitCanBeTicked() throws Exception {
        photo("IMG_1.jpg", 1_700_000_000L);
        photo("IMG_2.jpg", 1_700_000_100L);
        photo("IMG_3.jpg", 1_700_000_200L);
        call("{\"type\":2,\"limitCount\":2}");
        AlbumMediaActivity picker = (AlbumMediaActivity) AppStart.launch(Screens.nextStarted(page));
        RecyclerView grid = grid(picker);
        tick(grid, 0);
        tick(grid, 1);
        tick(grid, 2);
        assertEquals("您最多只能选择2张照片", Toasts.latest());
    }

    /** The album's grid, laid out. */
    private static RecyclerView grid(AppCompatActivity picker) {
        MediaFragment fragment = (MediaFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(MediaFragment.class.getSimpleName());
        RecyclerView grid = (RecyclerView) fragment.getView();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    /** Taps the tick of the grid's {@code position}th photo. */
    private static void tick(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(ResourceIds.sv_num).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the grid redraws the ticks after 100 ms
        AppStart.idle();
        grid.layout(0, 0, 1080, 1920);
    }

    /**
     * A photo as the camera leaves it on the device: a JPEG in DCIM/Camera and its row in the media store.
     */
    private static String photo(String name, long modified) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.WIDTH, 64);
        values.put(MediaStore.MediaColumns.HEIGHT, 48);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        values.put("bucket_id", String.valueOf(dir.getAbsolutePath().toLowerCase().hashCode()));
        values.put("bucket_display_name", "Camera");
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        return file.getAbsolutePath();
    }

    /** The page calls nativePickImage with {@code data}. */
    private void call(String data) throws Exception {
        Bridge.pageCalls(webView, "nativePickImage", data, "cb_1");
    }

    /** The device's media store (MediaStore's "media" authority): one table of files, queried with SQL as on a device. */
    public static class DeviceMediaStore extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " mime_type TEXT, _size INTEGER, width INTEGER, height INTEGER, date_modified INTEGER,"
                    + " bucket_id TEXT, bucket_display_name TEXT, media_type INTEGER, duration INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("files", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("files", values, selection, args);
        }
    }
}
