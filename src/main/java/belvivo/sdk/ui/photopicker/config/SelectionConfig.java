/*
 * Holds the photo picker's options in one mutable object whose setters return this, so calls can
 * be chained. The constructor runs reset, so every instance starts from the same defaults: one
 * selectable item, four columns, scrolling on, camera shown, preview, counting, GIFs and
 * single-select off, and no listener, image engine or capture strategy. setMediaTypes reduces a
 * set of MimeType values to the imagesOnly and videosOnly flags that readers check.
 * isCaptureEnabled is derived from whether a capture strategy exists rather than stored.
 */
package belvivo.sdk.ui.photopicker.config;

import belvivo.sdk.ui.photopicker.MimeType;
import belvivo.sdk.ui.photopicker.callback.ResultCallback;
import belvivo.sdk.ui.photopicker.listener.SelectionListener;
import belvivo.sdk.ui.photopicker.util.CaptureStrategy;

import app.util2.ViewUtil;

import java.util.Set;

/**
 * @description 配置类。
 */

public class SelectionConfig {

    /**
     * Always at least 1: setMediaTypes does not touch it, setMaxSelectable rejects smaller values,
     * and reset restores 1.
     */
    private int maxSelectable;
    /**
     * imagesOnly and videosOnly are never both true, and both false means mixed or unrestricted
     * media; only setMediaTypes writes them.
     */
    private boolean imagesOnly;
    private boolean videosOnly;
    private boolean scrollable;
    private int spanCount;
    private boolean enablePreview;
    private boolean showCamera;
    private boolean countable;
    private ResultCallback imageEngine;
    private boolean gifEnabled;
    private int gridSpacing;
    private SelectionListener selectionListener;
    // 单选：选中即返回（configureLimit 的 canFullSelected）
    private boolean singleSelect;
    // 以下几项没有调用方设置，取默认：确认后关闭整个选择器、不提供原图选项、不提供拍照
    private boolean finishSelf;
    private boolean originalEnabled;
    private CaptureStrategy captureStrategy;


    public SelectionConfig() {
        reset();
    }

    public SelectionConfig reset() {
        MimeType.ofAll();
        maxSelectable=1;
        scrollable = true;
        gifEnabled = false;
        selectionListener = null;
        spanCount=4;
        // Stored in pixels, converted from 4 dp when the config is built or reset, so it follows
        // the display density at that moment.
        gridSpacing = ViewUtil.dpToPx(4.0F);
        enablePreview=false;
        countable=false;
        imageEngine=null;
        this.showCamera=true;
        singleSelect = false;
        finishSelf = false;
        originalEnabled = false;
        // A null strategy is what makes isCaptureEnabled return false, so capture is off after
        // every reset.
        captureStrategy = null;
        return this;
    }

    public SelectionConfig setCanFullSelected(boolean canFullSelected) {
        this.singleSelect = canFullSelected;
        return this;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public boolean isFinishSelf() {
        return finishSelf;
    }

    public boolean isOriginalEnabled() {
        return originalEnabled;
    }

    public boolean isCaptureEnabled() {
        return captureStrategy != null;
    }

    public CaptureStrategy getCaptureStrategy() {
        return captureStrategy;
    }

    public SelectionConfig setMaxSelectable(int maxSelectable) {
        // The check runs before assignment, so a rejected value such as 0 throws and leaves the
        // previous limit in place.
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionConfig setMediaTypes(Set<MimeType> mimeTypes) {
        // Derives the flags from which groups the set touches: both image and video types give
        // false, false; only image types give true, false; only video types give false, true;
        // neither group gives false, false.
        if (containsAnyType(mimeTypes, MimeType.ofImage()) && containsAnyType(mimeTypes, MimeType.ofVideo())) {
            imagesOnly = false;
            videosOnly = false;
        } else {
            if (containsAnyType(mimeTypes, MimeType.ofImage())) {
                imagesOnly = true;
                videosOnly = false;
            } else {
                imagesOnly = false;
                videosOnly = containsAnyType(mimeTypes, MimeType.ofVideo());
            }
        }
        return this;
    }

    /**
     * Returns true at the first element of types found in origin; an empty types set returns false
     * without reading origin.
     */
    private boolean containsAnyType(Set<MimeType> origin, Set<MimeType> types) {
        for (MimeType type : types) {
            if (origin.contains(type)) {
                return true;
            }
        }
        return false;
    }


    public SelectionConfig setImageEngine(ResultCallback imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public SelectionListener getSelectionListener() {
        return selectionListener;
    }

    public int getGridSpacing() {
        return gridSpacing;
    }

    public int getMaxSelectable() {
        return maxSelectable;
    }

    public ResultCallback getImageEngine() {
        return imageEngine;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public boolean isCountable() {
        return countable;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public SelectionConfig setEnablePreview(boolean enablePreview) {
        this.enablePreview = enablePreview;
        return this;
    }

    public boolean isEnablePreview() {
        return enablePreview;
    }
    public boolean isGifEnabled() {
        return gifEnabled;
    }

    public SelectionConfig setGifEnabled(boolean gifEnabled) {
        this.gifEnabled = gifEnabled;
        return this;
    }

    public boolean isImagesOnly() {
        return imagesOnly;
    }

    public boolean isVideosOnly() {
        return videosOnly;
    }
}
