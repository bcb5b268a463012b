/*
 * Holds an image to share, given as a Bitmap or as a File, plus optional text and an optional
 * thumbnail.
 */
package com.belvivo.cccx_sharesdk.sharedbody;

import android.graphics.Bitmap;

import com.belvivo.cccx_sharesdk.FlavourName;

import java.io.File;

/**
 * 图片分享内容实体
 * TYPE_IMAGE需要实现的内容
 * summary thumbBitmap image
 */
public class ImageBody extends SharedBody {

    /**
     * Each constructor fills either mBitmap or mImageFile and leaves the other null.
     */
    private Bitmap mBitmap;
    /**
     * Defaults to true and changes only through setBitmapAutoRecycle.
     */
    private boolean mNeedRecycle = true;
    private File mImageFile;
    /**
     * Kept apart from the inherited summary, which the SMS and system share clients read instead.
     */
    private String mContent;
    private Bitmap mThumbBitmap;

    public ImageBody(FlavourName flavourName, String content, File paramFile) {
        // Delegates with a null thumbnail.
        this(flavourName, content, paramFile, null);
    }

    public ImageBody(FlavourName flavourName, String content, Bitmap paramBitmap) {
        this(flavourName, content, paramBitmap, null);
    }

    public ImageBody(FlavourName flavourName, String content, Bitmap paramBitmap, Bitmap paramThumb) {
        super(flavourName, TYPE_IMAGE);
        mBitmap = paramBitmap;
        mContent = content;
        mThumbBitmap = paramThumb;
    }

    public ImageBody(FlavourName flavourName, String content, File paramFile, Bitmap paramThumb) {
        super(flavourName, TYPE_IMAGE);
        mImageFile = paramFile;
        mContent = content;
        mThumbBitmap = paramThumb;
    }

    /**
     * Returns empty text for null and cuts longer text to CONTENT_LENGTH_LIMIT; for example, 1500
     * characters give the first 1024.
     */
    public String getContent() {
        if (mContent == null) {
            return "";
        } else if (mContent.length() > CONTENT_LENGTH_LIMIT) {
            return mContent.substring(0, CONTENT_LENGTH_LIMIT);
        } else {
            return mContent;
        }
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    public File getImageFile() {
        return mImageFile;
    }

    public Bitmap getThumbBitmap() {
        return mThumbBitmap;
    }

    public boolean isBitmapAutoRecycle() {
        return mNeedRecycle;
    }

    public void setBitmapAutoRecycle(boolean autoRecycle) {
        mNeedRecycle = autoRecycle;
    }
}
