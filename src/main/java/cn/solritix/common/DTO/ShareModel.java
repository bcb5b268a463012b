/*
 * Holds one share request's content (title, image, text, URL, description and mini-program target)
 * and converts it into the share SDK's body types. Callers fill it through the constructor, may
 * adjust fields with setters, some of which return this for chaining, then call toImageBody,
 * toWXMiniBody or toWebPageBody with a flavour name and a file. All three converters pick the
 * summary text the same way: desc when it is non-empty, otherwise title, content and URL joined
 * end to end.
 */
package cn.solritix.common.DTO;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareModel {

    /**
     * Channel codes: 4 is skipped, and the ShareChannel annotation admits only these four values.
     */
    public static final int CHANNEL_SHARE_WEIBO = 1;//sina
    public static final int CHANNEL_SHARE_WX_FRIENDS = 2;//wx friend
    public static final int CHANNEL_SHARE_WX_MOMENTS = 3;//wx 朋友圈
    public static final int CHANNEL_SHARE_MORE = 5;//更多

    /**
     * Mini-program type codes held in miniProgramType; toWXMiniBody maps 1 to preview, 2 to test
     * and every other value, 3 and an unset 0 included, to release.
     */
    public static final int MINI_TYPE_PREVIEW = 1;//预览版
    public static final int MINI_TYPE_TEST = 2;//开发版
    public static final int MINI_TYPE_REALSE = 3;//体验版

    @IntDef({CHANNEL_SHARE_MORE,CHANNEL_SHARE_WEIBO,CHANNEL_SHARE_WX_FRIENDS,CHANNEL_SHARE_WX_MOMENTS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareChannel{

    }


    private int shareChannel;

    /**
     * Caller-supplied source code; it is read back through getSource and used by none of the
     * converters here.
     */
    private int source;

    private String shareTitle;

    private String shareImg;

    private String shareContent;

    private String shareUrl;

    /**
     *  分享描述
     */
    private String desc;
    /**
     * 分享的小程序 id
     */
    private String miniProgramId;

    private String miniProgramPath;

    /**
     * 小程序类型 1 预览版，2 开发版，3 体验版
     */
    private int miniProgramType;

    /**
     * Argument order differs from field order, with source coming last. Every value is stored as
     * given without any check.
     */
    public ShareModel(@ShareChannel int shareChannel, String shareTitle, String shareImg, String shareContent, String shareUrl,
                      String desc, String miniProgramId,
                      String miniProgramPath, int miniProgramType, int source) {
        this.shareChannel = shareChannel;
        this.source = source;
        this.shareTitle = shareTitle;
        this.shareImg = shareImg;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        this.desc=desc;
        this.miniProgramId = miniProgramId;
        this.miniProgramPath = miniProgramPath;
        this.miniProgramType = miniProgramType;
    }



    /**
     * getDesc and getDescription read the same field, and setDesc and setDescription write it; of
     * the two setters, only setDesc returns this.
     */
    public String getDesc(){
        return desc;
    }

    public String getDescription(){
        return desc;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public int getShareChannel() {
        return shareChannel;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSource() {
        return source;
    }

    public ShareModel setDesc(String desc){
        this.desc=desc;
        return this;
    }

    public void setDescription(String desc){
        this.desc=desc;
    }

    /**
     * The setters that return this allow chaining, for example
     * model.setMiniProgramId(id).setMiniProgramPath(path).setSource(s); the void setters cannot be
     * chained.
     */
    public ShareModel setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
        return this;
    }

    public ShareModel setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
        return this;
    }

    public ShareModel setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
        return this;
    }

    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public ShareModel setSource(int source) {
        this.source = source;
        return this;
    }



    /**
     * Builds an image share and uses the chosen text as both the body's description and its
     * summary. For example, with desc empty, title "Ride", content "now" and URL "u", the text is
     * "Ridenowu", with no separators; TextUtils.isEmpty treats null desc as empty, and any null
     * part joins as the text "null".
     */
    public ImageBody toImageBody(FlavourName flavourName, File file){
        String shareDescription="";
        if(TextUtils.isEmpty(desc)){
            shareDescription=shareTitle + shareContent + shareUrl;
        } else{
            shareDescription=desc;
        }
        ImageBody imageBody=new ImageBody(flavourName,shareDescription,file);
        imageBody.setSummary(shareDescription);
        return imageBody;
    }

    public MiniProgramBody toWXMiniBody(FlavourName flavourName,File file){
        String shareDescription="";
        if(TextUtils.isEmpty(desc)){
            shareDescription=shareTitle + shareContent + shareUrl;
        } else{
            shareDescription=desc;
        }
        // Starts at release, and only codes 1 and 2 change it, so an unset type (0) and code 3
        // both share as release.
        MiniProgramBody.Type miniProgramType = MiniProgramBody.Type.WX_RELEASE;
        if (this.miniProgramType == 1) {
            miniProgramType = MiniProgramBody.Type.WX_PREVIEW;
        } else if (this.miniProgramType == 2) {
            miniProgramType = MiniProgramBody.Type.WX_TEST;
        }

        // Passes desc itself rather than the chosen text, so an empty or null desc reaches the
        // body unchanged, while the fallback text reaches it only through setSummary.
        MiniProgramBody miniProgramBody = new MiniProgramBody(flavourName,miniProgramId, miniProgramPath, miniProgramType, shareContent,
                shareUrl, shareTitle, desc, file);
        miniProgramBody.setSummary(shareDescription);
        return miniProgramBody;

    }

    /**
     * Web page share: shareContent fills two constructor arguments, and desc reaches the body only
     * through the summary.
     */
    public WebPageBody toWebPageBody(FlavourName flavourName,File file){
        String shareDescription="";
        if(TextUtils.isEmpty(desc)){
            shareDescription=shareTitle + shareContent + shareUrl;
        } else{
            shareDescription=desc;
        }
        WebPageBody webPageBody =new WebPageBody(flavourName,shareContent,shareUrl,shareTitle,shareContent,file);
        webPageBody.setSummary(shareDescription);
        return webPageBody;

    }

}
