/*
 * Common base of every share body. It stores the target flavour, a numeric type tag and an
 * optional summary, and it defines the length limits that subclasses apply when reading text.
 */
package com.belvivo.cccx_sharesdk.sharedbody;

import com.belvivo.cccx_sharesdk.FlavourName;

import java.io.Serializable;

/**
 * 分享内容实体
 */
public abstract class SharedBody implements Serializable {

    public static final int CONTENT_LENGTH_LIMIT = 1024;
    public static final int TITLE_LENGTH_LIMIT = 512;
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_MUSIC = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_WEBPAGE = 5;

    /**
     * Null until setSummary is called; SystemShareClient sends only this text.
     */
    private String mSummary;
    /**
     * The -1 default is always replaced, since the only constructor assigns the type.
     */
    private int mType = -1;
    private FlavourName mFlavour;

    public SharedBody(FlavourName flavourName, int type) {
        mFlavour = flavourName;
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    public FlavourName getFlavour() {
        return mFlavour;
    }

    public void setFlavour(FlavourName flavourName) {
        mFlavour = flavourName;
    }
}
