/*
 * Share parameters received from a JS bridge request, converted into share-SDK bodies for web
 * pages, WeChat mini programs, images, SMS and system sharing. The converters that take a File
 * fall back to decoding the default icon from UXJsBridgeManager when no file is given and that
 * icon id is non-zero. toImageBody builds its text from summary, or else from title, content and
 * URL joined together.
 */
package belvivo.sdk.webview.handler.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

import java.io.File;

/**
 * @description: 工具箱功能的相关数据对象
 */
public class ToolBoxFuncInfo  extends JSBRequestParams {

    /**
     * shareUrl : string
     * shareTitle : string
     * shareContent : string
     * shareImg : string
     * miniProgramId : string
     * miniProgramImg : string
     * miniProgramPath : string
     * miniProgramType : int
     * shareContentType : int
     * summary : string 短信分享时使用的消息内容信息
     * link : string
     * source : string
     * activityId : string
     * channel : int
     */

    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String shareImg;
    private String miniProgramId;
    private String miniProgramImg;
    private String miniProgramPath;
    /**
     * Compared with the MINI_TYPE constants in toWXMiniBody; 0 when never set.
     */
    private int miniProgramType;
    public static final int MINI_TYPE_PREVIEW = 1;
    public static final int MINI_TYPE_TEST = 2;
    /**
     * Not tested directly: any value other than 1 or 2 already maps to the release type.
     */
    public static final int MINI_TYPE_REALSE = 3;
    private int shareContentType;
    private String summary;
    private String link;
    private String source;
    private String activityId;
    private int channel;

    /**
     * Leaves every other field null or 0, so the mini-program type resolves to release.
     */
    public ToolBoxFuncInfo(String mShareUrl, String mShareTitle) {
        this.shareUrl = mShareUrl;
        this.shareTitle = mShareTitle;
    }

    public ToolBoxFuncInfo(String mShareUrl, String mShareTitle, String mShareContent) {
        this.shareUrl = mShareUrl;
        this.shareTitle = mShareTitle;
        this.shareContent = mShareContent;
    }

    /**
     * Everything starts null or 0; fields are filled through setters.
     */
    public ToolBoxFuncInfo() {

    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getMiniProgramImg() {
        return miniProgramImg;
    }

    public void setMiniProgramImg(String miniProgramImg) {
        this.miniProgramImg = miniProgramImg;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public int getShareContentType() {
        return shareContentType;
    }

    public void setShareContentType(int shareContentType) {
        this.shareContentType = shareContentType;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Uses the Bitmap constructor for the default icon and the File constructor otherwise; the
     * second argument is null in both.
     */
    public WebPageBody toWebPageBody(FlavourName flavourName, File fileData) {
        if (fileData == null) {
            // An icon id of 0 means none is configured, so the null file is passed on as is.
            if (UXJsBridgeManager.getDefaultIcon() != 0) {
                Bitmap defaultBitmap = BitmapFactory
                        .decodeResource(CommonUtil.getContext().getResources(),
                                UXJsBridgeManager.getDefaultIcon());
                return new WebPageBody(flavourName, null, shareUrl, shareTitle, shareContent,
                        defaultBitmap);
            }
        }
        // Reached with a real file, or with a null file when no default icon exists.
        return new WebPageBody(flavourName, null, shareUrl, shareTitle, shareContent,
                fileData);
    }

    public WebPageBody toSMSWebPageBody(FlavourName flavourName) {
        // Only summary reaches the body, in the content position; URL and title stay null.
        return new WebPageBody(flavourName, null, null, null, summary,
                new File("haha"));
    }

    public WebPageBody toSystemWebPageBody(FlavourName flavourName) {
        WebPageBody pageBody = new WebPageBody(flavourName, null, null, null, null,
                new File("haha"));
        // Unlike the SMS variant, summary goes through setSummary while the content argument stays
        // null.
        pageBody.setSummary(summary);
        return pageBody;
    }

    public MiniProgramBody toWXMiniBody(FlavourName flavourName, File fileData) {
        // Example: miniProgramType 2 gives WX_TEST; 0, 3 or any unknown value keeps WX_RELEASE.
        MiniProgramBody.Type type = MiniProgramBody.Type.WX_RELEASE;
        if (miniProgramType == MINI_TYPE_PREVIEW) {
            type = MiniProgramBody.Type.WX_PREVIEW;
        } else if (miniProgramType == MINI_TYPE_TEST) {
            type = MiniProgramBody.Type.WX_TEST;
        }
        // Same default-icon fallback as toWebPageBody.
        if (fileData == null) {
            if (UXJsBridgeManager.getDefaultIcon() != 0) {
                Bitmap defaultBitmap = BitmapFactory
                        .decodeResource(CommonUtil.getContext().getResources(),
                                UXJsBridgeManager.getDefaultIcon());
                return new MiniProgramBody(flavourName, miniProgramId, miniProgramPath,
                        type, null, shareUrl, shareTitle, shareContent, defaultBitmap);
            }
        }
        return new MiniProgramBody(flavourName, miniProgramId, miniProgramPath,
                type, null, shareUrl, shareTitle, shareContent, fileData);
    }


    /**
     * Text and bitmap are resolved independently: first the text from summary or the joined
     * fields, then the picture from file, default icon or nothing.
     */
    public ImageBody toImageBody(FlavourName flavourName, File fileData, boolean withSummary) {
        String summaryTemp;
        // Empty summary: joins title, content and URL with no separator, skipping empty ones; e.g.
        // title "Sale", content null, URL "u" gives "Saleu".
        if (TextUtils.isEmpty(summary)) {
            summaryTemp = "";
            summaryTemp += TextUtils.isEmpty(shareTitle) ? "" : shareTitle;
            summaryTemp += TextUtils.isEmpty(shareContent) ? "" : shareContent;
            summaryTemp += TextUtils.isEmpty(shareUrl) ? "" : shareUrl;
        } else {
            // A non-empty summary is used verbatim.
            summaryTemp = summary;
        }
        // withSummary false drops the text even after it was built.
        if (!withSummary) {
            summaryTemp = null;
        }
        if (fileData == null) {
            if (UXJsBridgeManager.getDefaultIcon() != 0) {
                Bitmap defaultBitmap = BitmapFactory
                        .decodeResource(CommonUtil.getContext().getResources(),
                                UXJsBridgeManager.getDefaultIcon());
                return new ImageBody(flavourName, summaryTemp, defaultBitmap);
            }
        }
        // decodeFile returns null for an unreadable file, so ImageBody can get a null bitmap here,
        // as it does with no file and no default icon.
        Bitmap bitmap = fileData == null ? null : BitmapFactory.decodeFile(fileData.getAbsolutePath());
        return new ImageBody(flavourName, summaryTemp, bitmap);
    }
}
