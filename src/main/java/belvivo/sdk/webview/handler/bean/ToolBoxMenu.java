/*
 * Bundles one toolbox action, an IToolBox handler, with the data it acts on, a ToolBoxFuncInfo,
 * and builds these pairs through static factories. createMenuByData takes the handler name of a
 * toolbox entry and picks the matching factory. It copies only the fields that variant needs from
 * the supplied info into a new ToolBoxFuncInfo. Each factory creates its own handler instance and
 * info object, so built menus share no state. createRefreshMenu sets no info, so code that reads
 * getFuncInfo must allow for null.
 */
package belvivo.sdk.webview.handler.bean;

import android.text.TextUtils;

import belvivo.sdk.webview.handler.NativeCopyWebViewLinkHandler;
import belvivo.sdk.webview.handler.NativeFace2FaceHandler;
import belvivo.sdk.webview.handler.NativeMoreHandler;
import belvivo.sdk.webview.handler.NativeOpenInBrowserHandler;
import belvivo.sdk.webview.handler.NativeRefreshWebViewHandler;
import belvivo.sdk.webview.handler.NativeSave2PhotoHandler;
import belvivo.sdk.webview.handler.NativeSharePicHandler;
import belvivo.sdk.webview.handler.NativeToolBoxHandler;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.handler.share.NativeShareToAliPayHandler;
import belvivo.sdk.webview.handler.share.NativeShareToWBHandler;
import belvivo.sdk.webview.handler.share.NativeShareToWXHandler;
import belvivo.sdk.webview.handler.share.NativeShareToZoneHandler;

/**
 * 分享菜单
 *
 */

public class ToolBoxMenu {

    /**
     * Data handed to the handler when the action runs; stays null for menus built by
     * createRefreshMenu.
     */
    private ToolBoxFuncInfo funcInfo;
    /**
     * Handler that performs the action; every factory sets a new instance.
     */
    private IToolBox toolBox;

    /**
     * Image-only Alipay share. Content type 1 marks that only shareImg is filled, which matches
     * the non-zero branch in createMenuByData.
     */
    private static ToolBoxMenu createAlipayImageMenu(String shareImg) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToAliPayHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        menu.getFuncInfo().setShareImg(shareImg);
        menu.getFuncInfo().setShareContentType(1);
        return menu;
    }

    /**
     * Full Alipay link share. shareContentType is not set here, so it keeps the ToolBoxFuncInfo
     * default. createMenuByData takes this path when the type is 0.
     */
    public static ToolBoxMenu createAlipayMenu(String shareTitle, String shareImg, String shareContent, String shareUrl
            , String source, String activityId) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToAliPayHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        menu.getFuncInfo().setShareTitle(shareTitle);
        menu.getFuncInfo().setShareImg(shareImg);
        menu.getFuncInfo().setShareContent(shareContent);
        menu.getFuncInfo().setShareUrl(shareUrl);
        menu.getFuncInfo().setSource(source);
        menu.getFuncInfo().setActivityId(activityId);
        return menu;
    }

    /**
     * Only the link is filled in the new info; the other fields are left unset.
     */
    public static ToolBoxMenu createCopyLinkMenu(String link) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeCopyWebViewLinkHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        menu.getFuncInfo().setLink(link);
        return menu;
    }

    /**
     * Private factory, reached only from the "nativeFace2Face" branch of createMenuByData.
     */
    private static ToolBoxMenu createFace2FaceMenu(String link) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeFace2FaceHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        menu.getFuncInfo().setLink(link);
        return menu;
    }

    /**
     * Returns null when menu or its info is null, or when the handler name matches none of the
     * names below. Fields are read from menuInfo, not from menu.getInfo(), so menuInfo must be
     * non-null whenever menu passes the check. Example: for "nativeShareToWX" with an empty
     * miniProgramId and shareContentType 1, this returns createWXImageMenu(shareImg), and title,
     * content and URL are dropped.
     */
    public static ToolBoxMenu createMenuByData(NativeToolBoxHandler.Menu menu, ToolBoxFuncInfo menuInfo) {
        if (menu != null && menu.getInfo() != null) {
            if ("nativeShareToWX".equals(menu.getHandlerName())) {
                // A non-empty mini-program id takes precedence over the content type, so a
                // mini-program share is built even when the type is 1.
                if (TextUtils.isEmpty(menuInfo.getMiniProgramId())) {
                    // Type 0 gives a full link share. Any other value gives an image-only share.
                    if (menuInfo.getShareContentType() == 0) {
                        return createWXMenu(menuInfo.getShareTitle(), menuInfo.getShareImg(), menuInfo.getShareContent(),
                                menuInfo.getShareUrl(), menuInfo.getSource(), menuInfo.getActivityId());
                    } else {
                        return createWXImageMenu(menuInfo.getShareImg());
                    }
                } else {
                    // The mini-program image falls back to shareImg when it is empty. For example,
                    // miniProgramImg "" with shareImg "a.png" sets both image fields of the new
                    // info to "a.png".
                    return createWXMiniProgramMenu(menuInfo.getShareTitle(),
                            TextUtils.isEmpty(menuInfo.getMiniProgramImg()) ?
                                    menuInfo.getShareImg() : menuInfo.getMiniProgramImg(),
                            menuInfo.getShareContent(), menuInfo.getShareUrl(),
                            menuInfo.getMiniProgramId(), menuInfo.getMiniProgramPath(), menuInfo.getMiniProgramType(),
                            menuInfo.getSource(), menuInfo.getActivityId());
                }
            } else if ("nativeShareToZone".equals(menu.getHandlerName())) {
                // Moments shares split on content type the same way, but never check for a mini
                // program.
                if (menuInfo.getShareContentType() == 0) {
                    return createWXZoneMenu(menuInfo.getShareTitle(), menuInfo.getShareImg(), menuInfo.getShareContent(),
                            menuInfo.getShareUrl(), menuInfo.getSource(), menuInfo.getActivityId());
                } else {
                    return createWXZoneImageMenu(menuInfo.getShareImg());
                }
            } else if ("nativeShareToWB".equals(menu.getHandlerName())) {
                // The six-argument createWeiboMenu overload is used, so title, content and URL are
                // carried over, not summary.
                if (menuInfo.getShareContentType() == 0) {
                    return createWeiboMenu(menuInfo.getShareTitle(), menuInfo.getShareImg(), menuInfo.getShareContent(),
                            menuInfo.getShareUrl(), menuInfo.getSource(), menuInfo.getActivityId());
                } else {
                    return createWeiboImageMenu(menuInfo.getShareImg());
                }
            } else if ("nativeCopyWebViewLink".equals(menu.getHandlerName())) {
                // The copy, browser, face-to-face and save-to-photo actions all take only the
                // link.
                return createCopyLinkMenu(menuInfo.getLink());
            } else if ("nativeRefreshWebView".equals(menu.getHandlerName())) {
                // Refresh carries no data at all, not even an empty info object.
                return createRefreshMenu();
            } else if ("nativeOpenInBrowser".equals(menu.getHandlerName())) {
                return createOpenBrowserMenu(menuInfo.getLink());
            } else if ("nativeShareToAliPay".equals(menu.getHandlerName())) {
                // Same 0 versus non-zero split as the other share targets.
                if (menuInfo.getShareContentType() == 0) {
                    return createAlipayMenu(menuInfo.getShareTitle(), menuInfo.getShareImg(), menuInfo.getShareContent(),
                            menuInfo.getShareUrl(), menuInfo.getSource(), menuInfo.getActivityId());
                } else {
                    return createAlipayImageMenu(menuInfo.getShareImg());
                }
            } else if ("nativeMore".equals(menu.getHandlerName())) {
                // shareUrl is passed in and ends up in the summary field of the new info.
                return createShareMoreMenu(menuInfo.getShareUrl());
            } else if ("nativeFace2Face".equals(menu.getHandlerName())) {
                return createFace2FaceMenu(menuInfo.getLink());
            } else if ("nativeSave2Photo".equals(menu.getHandlerName())) {
                return createSave2PhotoMenu(menuInfo.getLink());
            } else if ("nativeSharePic".equals(menu.getHandlerName())) {
                // Picture share gets an empty info object; nothing is copied from menuInfo.
                return createPicShareMenu();
            }
        }
        // Reached for a null menu, a null menu info, or an unknown handler name.
        return null;
    }

    public static ToolBoxMenu createOpenBrowserMenu(String link) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeOpenInBrowserHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        menu.getFuncInfo().setLink(link);
        return menu;
    }

    private static ToolBoxMenu createPicShareMenu() {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeSharePicHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        return menu;
    }

    /**
     * No ToolBoxFuncInfo is set, so getFuncInfo returns null for this menu.
     */
    public static ToolBoxMenu createRefreshMenu() {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeRefreshWebViewHandler());
        return menu;
    }

    private static ToolBoxMenu createSave2PhotoMenu(String link) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeSave2PhotoHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        menu.getFuncInfo().setLink(link);
        return menu;
    }

    /**
     * The link is stored as summary, not as link or shareUrl.
     */
    public static ToolBoxMenu createShareMoreMenu(String shareLink) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeMoreHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        menu.getFuncInfo().setSummary(shareLink);
        return menu;
    }

    /**
     * WeChat image-only share, marked with content type 1 like the other image factories.
     */
    public static ToolBoxMenu createWXImageMenu(String shareImg) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToWXHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        menu.getFuncInfo().setShareImg(shareImg);
        menu.getFuncInfo().setShareContentType(1);
        return menu;
    }

    public static ToolBoxMenu createWXMenu(String shareTitle, String shareImg, String shareContent, String shareUrl
            , String source, String activityId) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToWXHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        menu.getFuncInfo().setShareTitle(shareTitle);
        menu.getFuncInfo().setShareImg(shareImg);
        menu.getFuncInfo().setShareContent(shareContent);
        menu.getFuncInfo().setShareUrl(shareUrl);
        menu.getFuncInfo().setSource(source);
        menu.getFuncInfo().setActivityId(activityId);
        return menu;
    }

    /**
     * Writes miniProgramImg into both shareImg and miniProgramImg and leaves the content type
     * unset. createMenuByData routes here because miniProgramId is non-empty.
     */
    public static ToolBoxMenu createWXMiniProgramMenu(String shareTitle, String miniProgramImg, String miniProgramContent
            , String miniProgramUrl, String miniProgramId, String miniProgramPath, int miniProgramType, String source,
                                                      String activityId) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToWXHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        menu.getFuncInfo().setShareTitle(shareTitle);
        menu.getFuncInfo().setShareImg(miniProgramImg);
        menu.getFuncInfo().setMiniProgramImg(miniProgramImg);
        menu.getFuncInfo().setShareContent(miniProgramContent);
        menu.getFuncInfo().setShareUrl(miniProgramUrl);
        menu.getFuncInfo().setMiniProgramId(miniProgramId);
        menu.getFuncInfo().setMiniProgramPath(miniProgramPath);
        menu.getFuncInfo().setMiniProgramType(miniProgramType);
        menu.getFuncInfo().setSource(source);
        menu.getFuncInfo().setActivityId(activityId);
        return menu;
    }

    /**
     * Image-only Moments share with content type 1.
     */
    public static ToolBoxMenu createWXZoneImageMenu(String shareImg) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToZoneHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        menu.getFuncInfo().setShareImg(shareImg);
        menu.getFuncInfo().setShareContentType(1);
        return menu;
    }

    /**
     * Same field set as createWXMenu, but paired with the Moments handler.
     */
    public static ToolBoxMenu createWXZoneMenu(String shareTitle, String shareImg, String shareContent, String shareUrl
            , String source, String activityId) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToZoneHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        menu.getFuncInfo().setShareTitle(shareTitle);
        menu.getFuncInfo().setShareImg(shareImg);
        menu.getFuncInfo().setShareContent(shareContent);
        menu.getFuncInfo().setShareUrl(shareUrl);
        menu.getFuncInfo().setSource(source);
        menu.getFuncInfo().setActivityId(activityId);
        return menu;
    }

    /**
     * Image-only Weibo share with content type 1.
     */
    public static ToolBoxMenu createWeiboImageMenu(String shareImg) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToWBHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        menu.getFuncInfo().setShareImg(shareImg);
        menu.getFuncInfo().setShareContentType(1);
        return menu;
    }

    /**
     * Older Weibo variant. The text goes into summary, and no title, content or URL is set.
     * createMenuByData never calls it.
     */
    @Deprecated
    public static ToolBoxMenu createWeiboMenu(String shareSummary, String shareImg, String source, String activityId) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToWBHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        menu.getFuncInfo().setSummary(shareSummary);
        menu.getFuncInfo().setShareImg(shareImg);
        menu.getFuncInfo().setSource(source);
        menu.getFuncInfo().setActivityId(activityId);
        return menu;
    }

    /**
     * Sets the same six fields as createWXMenu but for the Weibo handler; this is the overload
     * createMenuByData uses.
     */
    public static ToolBoxMenu createWeiboMenu(String shareTitle, String shareImg, String shareContent, String shareUrl
            , String source, String activityId) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToWBHandler());
        menu.setFuncInfo(new ToolBoxFuncInfo());
        menu.getFuncInfo().setShareTitle(shareTitle);
        menu.getFuncInfo().setShareContent(shareContent);
        menu.getFuncInfo().setShareUrl(shareUrl);
        menu.getFuncInfo().setShareImg(shareImg);
        menu.getFuncInfo().setSource(source);
        menu.getFuncInfo().setActivityId(activityId);
        return menu;
    }

    /**
     * Null for refresh menus, so check before reading its fields.
     */
    public ToolBoxFuncInfo getFuncInfo() {
        return funcInfo;
    }

    public IToolBox getToolBox() {
        return toolBox;
    }

    public void setFuncInfo(ToolBoxFuncInfo menuInfo) {
        this.funcInfo = menuInfo;
    }

    public void setToolBox(IToolBox toolBox) {
        this.toolBox = toolBox;
    }
}
