/*
 * Carries a music link with a title, a description and a thumbnail file, tagged TYPE_MUSIC; every
 * getter returns the stored value untouched.
 */
package com.belvivo.cccx_sharesdk.sharedbody;

import com.belvivo.cccx_sharesdk.FlavourName;

import java.io.File;

/**
 * 音频分享内容实体
 * TYPE_MUSIC需要实现的内容
 * thumbBitmap summary
 */
public class MusicBody extends SharedBody {

    private File mThumbBitmapFile;
    private String mUrl;
    private String mTitle;
    private String mDescription;

    public MusicBody(FlavourName flavourName, String url, String title, String description, File thumb) {
        super(flavourName, TYPE_MUSIC);
        mUrl = url;
        mTitle = title;
        mDescription = description;
        mThumbBitmapFile = thumb;
    }

    public File getThumbBitmap() {
        return mThumbBitmapFile;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Not trimmed and possibly null; SmsShareClient sends it as the SMS body.
     */
    public String getDescription() {
        return mDescription;
    }

}
