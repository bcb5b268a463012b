package belvivo.sdk.ui.photopicker.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import belvivo.sdk.ui.photopicker.PickerBuilder;
import belvivo.sdk.ui.photopicker.config.SelectionConfig;
import belvivo.sdk.ui.photopicker.entity.Album;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程从媒体库读出相册列表，主线程回调一个相册游标：
 * 第一行是“所有照片”（id 为 Album.ALBUM_ID_ALL），其后每个目录一行，列见 Album.COLUMN_*；封面取各目录最新的媒体
 */
public class AlbumLoader {

    public static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    public static final String ORDER_BY = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";
    private static final String ALL_NAME = "所有照片";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    private Context context;
    private LoaderCallbacks callbacks;
    private Cursor cursor;

    public void init(Context context, LoaderCallbacks callbacks) {
        this.context = context.getApplicationContext();
        this.callbacks = callbacks;
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 按会话配置（只要图片/只要视频/是否要 gif）筛出的媒体条件
     */
    public static String selectionOf(SelectionConfig config) {
        String type;
        if (config.isImagesOnly()) {
            type = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        } else if (config.isVideosOnly()) {
            type = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        } else {
            type = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        }
        String selection = type + " AND " + MediaStore.MediaColumns.SIZE + ">0";
        if (!config.isGifEnabled()) {
            selection += " AND " + MediaStore.MediaColumns.MIME_TYPE + "!='image/gif'";
        }
        return selection;
    }

    /**
     * 媒体列（MediaItem.fromCursor 读取的列）
     */
    public static final String[] MEDIA_PROJECTION = {
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT, Album.COLUMN_ID, "duration"};

    /**
     * 查询一个相册里符合会话配置的媒体，新的在前；在后台线程调用
     */
    public static Cursor queryMedia(ContentResolver resolver, SelectionConfig config, Album album) {
        String where = selectionOf(config);
        String[] args = null;
        if (!album.isAll()) {
            where += " AND " + Album.COLUMN_ID + "=?";
            args = new String[]{album.getId()};
        }
        return resolver.query(QUERY_URI, MEDIA_PROJECTION, where, args, ORDER_BY);
    }

    public void load(String managerKey) {
        PickerBuilder builder = PickerBuilder.instances.get(managerKey);
        if (builder == null || executor == null) {
            return;
        }
        final String selection = selectionOf(builder.getConfig());
        final ContentResolver resolver = context.getContentResolver();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Cursor albums = queryAlbums(resolver, selection);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callbacks == null) {
                            albums.close();
                            return;
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        cursor = albums;
                        callbacks.onLoadFinished(albums);
                    }
                });
            }
        });
    }

    private static Cursor queryAlbums(ContentResolver resolver, String selection) {
        String[] projection = {MediaStore.MediaColumns._ID, Album.COLUMN_ID, Album.COLUMN_NAME, MediaStore.MediaColumns.DATA};
        Map<String, String[]> buckets = new LinkedHashMap<>();
        Map<String, Long> counts = new LinkedHashMap<>();
        String allCover = null;
        long total = 0;
        Cursor media = resolver.query(QUERY_URI, projection, selection, null, ORDER_BY);
        if (media != null) {
            try {
                int idColumn = media.getColumnIndexOrThrow(Album.COLUMN_ID);
                int nameColumn = media.getColumnIndexOrThrow(Album.COLUMN_NAME);
                int dataColumn = media.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                while (media.moveToNext()) {
                    String bucketId = media.getString(idColumn);
                    String path = media.getString(dataColumn);
                    if (allCover == null) {
                        allCover = path;
                    }
                    total++;
                    if (!buckets.containsKey(bucketId)) {
                        buckets.put(bucketId, new String[]{media.getString(nameColumn), path});
                        counts.put(bucketId, 0L);
                    }
                    counts.put(bucketId, counts.get(bucketId) + 1);
                }
            } finally {
                media.close();
            }
        }
        MatrixCursor albums = new MatrixCursor(new String[]{Album.COLUMN_ID, Album.COLUMN_NAME, Album.COLUMN_COVER, Album.COLUMN_COUNT});
        if (total > 0) {
            albums.addRow(new Object[]{Album.ALBUM_ID_ALL, ALL_NAME, allCover, total});
        }
        List<String> ids = new ArrayList<>(buckets.keySet());
        for (String id : ids) {
            String[] bucket = buckets.get(id);
            albums.addRow(new Object[]{id, bucket[0], bucket[1], counts.get(id)});
        }
        return albums;
    }

    public void destroy() {
        if (callbacks != null && cursor != null) {
            callbacks.onLoaderReset();
        }
        callbacks = null;
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    public interface LoaderCallbacks {
        void onLoadFinished(Cursor cursor);

        void onLoaderReset();
    }
}
