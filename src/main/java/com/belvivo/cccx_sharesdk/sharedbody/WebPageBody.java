/*
 * Describes a link to share: URL, content, title, description and a cover image given either as a
 * File or as a Bitmap, tagged TYPE_WEBPAGE. Title and description are null-safe and trimmed when
 * read, the rest come back as stored, and the setters return this for chaining.
 */
package com.belvivo.cccx_sharesdk.sharedbody;

import android.graphics.Bitmap;

import com.belvivo.cccx_sharesdk.FlavourName;

import java.io.File;

/**
 * 链接分享内容实体
 * TYPE_WEBPAGE需要实现的内容
 * summary image url
 */
public class WebPageBody extends SharedBody {

    /**
     * Each constructor fills one of mImageFile and mBitmap; setImageFile and setBitmap can later
     * set both.
     */
    private File mImageFile;
    private Bitmap mBitmap;
    private String mUrl;
    private String mContent;
    private String mTitle;
    private String mDescription;

    /**
     * @param flavourName Flavour name
     * @param content     网页消息content
     * @param url         网页分享地址
     * @param title       网页消息title
     * @param description 网页消息描述
     * @param imageFile   网页消息封面图片
     */
    public WebPageBody(FlavourName flavourName, String content, String url, String title, String description, File imageFile) {
        super(flavourName, TYPE_WEBPAGE);
        mUrl = url;
        mContent = content;
        mTitle = title;
        mDescription = description;
        mImageFile = imageFile;
    }

    /**
     * Bitmap variant of the constructor above; mImageFile stays null until setImageFile is called.
     */
    public WebPageBody(FlavourName flavourName, String content, String url, String title, String description, Bitmap bitmap) {
        super(flavourName, TYPE_WEBPAGE);
        mUrl = url;
        mContent = content;
        mTitle = title;
        mDescription = description;
        mBitmap = bitmap;
    }

    public File getImageFile() {
        return mImageFile;
    }

    public WebPageBody setImageFile(File imageFile) {
        mImageFile = imageFile;
        return this;
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    public WebPageBody setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public WebPageBody setUrl(String url) {
        mUrl = url;
        return this;
    }

    public String getContent() {
        return mContent;
    }

    /**
     * The parameter named summary sets mContent only, and the inherited summary used by
     * SystemShareClient is left unchanged.
     */
    public WebPageBody setContent(String summary) {
        mContent = summary;
        return this;
    }

    /**
     * Null reads as empty text; a 700-character title is cut to its first 512 characters.
     */
    public String getTitle() {
        if (mTitle == null) {
            return "";
        } else if (mTitle.length() > TITLE_LENGTH_LIMIT) {
            return mTitle.substring(0, TITLE_LENGTH_LIMIT);
        } else {
            return mTitle;
        }
    }

    public WebPageBody setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * SmsShareClient sends this value, so an SMS never carries more than 1024 characters of it;
     * null becomes empty text.
     */
    public String getDescription() {
        if (mDescription == null) {
            return "";
        } else if (mDescription.length() > CONTENT_LENGTH_LIMIT) {
            return mDescription.substring(0, CONTENT_LENGTH_LIMIT);
        } else {
            return mDescription;
        }
    }

    public WebPageBody setDescription(String description) {
        mDescription = description;
        return this;
    }
}
