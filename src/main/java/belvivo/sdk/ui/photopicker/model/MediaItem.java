/*
 * Describes one media-store entry as a Parcelable value. Items come from a cursor row through
 * fromCursor, from the field constructor, or from a Parcel. The field constructor derives a
 * content Uri from the numeric id and the mime type. equals and hashCode cover the same ten
 * fields, so items can be compared or kept in hash sets, and the mime predicates delegate to
 * MimeType.
 */
package belvivo.sdk.ui.photopicker.model;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import belvivo.sdk.ui.photopicker.MimeType;

import java.util.Arrays;

/**
 * @description 媒体文件
 */

public class MediaItem implements Parcelable {
    /**
     * Marks the placeholder entry that isAll and isCapture detect; it is compared as a string
     * against id.
     */
    public static final String ALL_ID = String.valueOf(-1);
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel parcel) {
            return new MediaItem(parcel);
        }

        @Override
        public MediaItem[] newArray(int i) {
            return new MediaItem[i];
        }
    };
    private String bucketId;
    private String displayName;
    private long duration;
    private int height;
    private String id;
    private String mimeType;
    private String path;
    private long size;
    private Uri uri;
    private int width;

    /**
     * Expects the cursor to sit on a row holding all nine listed columns, looked up by name. The
     * Uri is not read from the cursor; the constructor rebuilds it from _id and mime_type.
     */
    public static MediaItem fromCursor(Cursor cursor) {
        return new MediaItem(cursor.getString(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("_data")), cursor.getString(cursor.getColumnIndex("_display_name")), cursor.getString(cursor.getColumnIndex("mime_type")), cursor.getLong(cursor.getColumnIndex("_size")), cursor.getInt(cursor.getColumnIndex("width")), cursor.getInt(cursor.getColumnIndex("height")), cursor.getString(cursor.getColumnIndex("bucket_id")), cursor.getLong(cursor.getColumnIndex("duration")));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getDuration() {
        return this.duration;
    }

    public String getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    public long getSize() {
        return this.size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals a plain MediaItem.
        if (o == null || MediaItem.class != o.getClass()) {
            return false;
        }
        MediaItem item = (MediaItem) o;
        return this.size == item.size && this.width == item.width && this.height == item.height
                && this.duration == item.duration && objectsEqual(this.id, item.id)
                && objectsEqual(this.path, item.path) && objectsEqual(this.displayName, item.displayName)
                && objectsEqual(this.mimeType, item.mimeType) && objectsEqual(this.bucketId, item.bucketId)
                && objectsEqual(this.uri, item.uri);
    }

    public Uri getUri() {
        return this.uri;
    }

    /**
     * The varargs call boxes primitives such as size and width, and Arrays.hashCode combines the
     * values in argument order.
     */
    public int hash(Object... objArr) {
        return Arrays.hashCode(objArr);
    }

    public boolean isAll() {
        return ALL_ID.equals(this.id);
    }

    /**
     * 拍照入口：媒体列表里 id 为 ALL_ID 的占位行
     */
    public boolean isCapture() {
        return isAll();
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal items always get equal hash codes.
        return hash(this.id, this.path, this.displayName, this.mimeType, this.size, this.width, this.height, this.bucketId, this.duration, this.uri);
    }

    public boolean isGif() {
        return MimeType.isGif(this.mimeType);
    }

    public boolean isImage() {
        return MimeType.isImage(this.mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(this.mimeType);
    }

    /**
     * Compares values while allowing null: two nulls are equal, and a null against a non-null
     * value is not.
     */
    public boolean objectsEqual(Object obj, Object obj2) {
        if (obj == obj2) {
            return true;
        }
        return obj != null && obj.equals(obj2);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.path);
        parcel.writeString(this.displayName);
        parcel.writeString(this.mimeType);
        parcel.writeLong(this.size);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeString(this.bucketId);
        parcel.writeLong(this.duration);
        parcel.writeParcelable(this.uri, i);
    }

    public MediaItem() {
    }

    public MediaItem(String id, String path, String displayName, String mimeType, long size, int width, int height, String bucketId, long duration) {
        this.id = id;
        this.path = path;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
        this.bucketId = bucketId;
        this.duration = duration;
        // Chooses the collection by mime type: image items get the images Uri, video items the
        // video Uri, and anything else the generic external files Uri.
        Uri baseUri = isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external");
        try {
            // A null or non-numeric id makes parseLong throw; the exception is printed and uri
            // stays null, so getUri can return null.
            this.uri = ContentUris.withAppendedId(baseUri, Long.parseLong(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected MediaItem(Parcel parcel) {
        this.id = parcel.readString();
        this.path = parcel.readString();
        this.displayName = parcel.readString();
        this.mimeType = parcel.readString();
        this.size = parcel.readLong();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.bucketId = parcel.readString();
        this.duration = parcel.readLong();
        this.uri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
    }
}
