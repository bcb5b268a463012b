/*
 * Describes a mini program to share: its id, page path and release type, along with a fallback
 * URL, text, title, description and a cover image given as a File or a Bitmap. Title and
 * description are cut to the SharedBody limits when read, id and path read as empty text when
 * null, and most setters return this for chaining.
 */
package com.belvivo.cccx_sharesdk.sharedbody;

import android.graphics.Bitmap;

import com.belvivo.cccx_sharesdk.FlavourName;

import java.io.File;

public class MiniProgramBody extends SharedBody {

    /**
     * 小程序版本类型
     */
    public enum Type {
        /**
         * 正式版
         */
        WX_RELEASE,
        /**
         * 预览版
         */
        WX_PREVIEW,
        /**
         * 测试版
         */
        WX_TEST;

    }

    private String id;
    private String path;
    /**
     * Says which variant is meant (release, preview or test); it may be null, since
     * getMiniprogramType applies no default.
     */
    private Type miniprogramType;
    private File mImageFile;
    private Bitmap mBitmap;
    private String mUrl;
    private String mContent;
    private String mTitle;
    private String mDescription;

    /**
     * @param flavourName Flavour name
     * @param id          小程序原始ID
     * @param path        小程序页面路径
     * @param content     小程序消息content
     * @param url         兼容低版本网页地址
     * @param title       小程序消息title
     * @param imageFile   小程序消息封面图片
     */
    public MiniProgramBody(FlavourName flavourName, String id, String path, Type type, String content, String url, String title, String description, File imageFile) {
        // Records TYPE_WEBPAGE, so getType cannot tell this body from a web page;
        // BaseShareDispatcher.dispatch routes by class instead.
        super(flavourName, TYPE_WEBPAGE);
        this.id = id;
        this.path = path;
        this.miniprogramType = type;
        mUrl = url;
        mContent = content;
        mTitle = title;
        mDescription = description;
        mImageFile = imageFile;
    }

    /**
     * Same as the File form, but keeps the cover as a Bitmap and leaves mImageFile null.
     */
    public MiniProgramBody(FlavourName flavourName, String id, String path, Type type, String content, String url, String title, String description, Bitmap bitmap) {
        super(flavourName, TYPE_WEBPAGE);
        this.id = id;
        this.path = path;
        this.miniprogramType = type;
        mUrl = url;
        mContent = content;
        mTitle = title;
        mDescription = description;
        mBitmap = bitmap;
    }

    /**
     * A null id reads as empty text, so callers never get null here.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    /**
     * Unlike the later setters, setId, setPath and setMiniprogramType return nothing and cannot be
     * chained.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Type getMiniprogramType() {
        return miniprogramType;
    }

    public void setMiniprogramType(Type miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public File getImageFile() {
        return mImageFile;
    }

    public MiniProgramBody setImageFile(File imageFile) {
        mImageFile = imageFile;
        return this;
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    public MiniProgramBody setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    /**
     * URL and content come back exactly as stored, null included.
     */
    public String getUrl() {
        return mUrl;
    }

    public MiniProgramBody setUrl(String url) {
        mUrl = url;
        return this;
    }

    public String getContent() {
        return mContent;
    }

    public MiniProgramBody setContent(String content) {
        mContent = content;
        return this;
    }

    /**
     * Null gives empty text; for example, a 600-character title comes back as its first 512
     * characters, per TITLE_LENGTH_LIMIT.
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

    public MiniProgramBody setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Uses the larger CONTENT_LENGTH_LIMIT, so a 1500-character description yields its first 1024
     * characters; null yields empty text.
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

    public MiniProgramBody setDescription(String description) {
        mDescription = description;
        return this;
    }
}
