/*
 * Handles the "nativeToolBox" bridge call by building two rows of toolbox menu items for the
 * current web page, then either showing them in a dialog at once or installing a right-navigation
 * button that shows them on click. Items come from the page's handlerList, placed by line index or
 * by handler name. When no list is given, they come from parsing the page URL, filtered by the
 * toolboxConfig bit flags. Two cached ToolBoxConfig objects are reused across calls: configShow
 * holds menus for immediate display and configUnShow holds menus for the navigation button.
 * initMenuData writes a cache and showMenu reads it. The url and title fields are refreshed on
 * each call and handed to an external click listener when one is registered.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import belvivo.sdk.log.Logger;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.baseui.NaviInfo;
import belvivo.sdk.webview.baseui.OnRightNaviClickListener;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.bean.ToolBoxMenu;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.parse.WebParser;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 显示工具箱回调
 * <p>
 * 从H5获取元数据，供添加入工具箱使用
 */
@JsBridgeHandler
public class NativeToolBoxHandler extends JSBHandler<NativeToolBoxHandler.Params> {
    /**
     * 显示工具箱
     */
    public static final int UX_TOOLBOX_CONFIG_SHOW = 1 << 0;

    /**
     * 微信好友
     */
    public static final int UX_TOOLBOX_CONFIG_WECHAT_CHAT = 1 << 2;

    /**
     * 朋友圈（微信）
     */
    public static final int UX_TOOLBOX_CONFIG_WECHAT_ZONE = 1 << 3;

    /**
     * 微博
     */
    public static final int UX_TOOLBOX_CONFIG_WEIBO = 1 << 4;

    /**
     * 支付宝
     */
    public static final int UX_TOOLBOX_CONFIG_ALIPAY = 1 << 5;

    /**
     * 刷新
     */
    public static final int UX_TOOLBOX_CONFIG_REFRESH = 1 << 6;

    /**
     * 用浏览器打开
     */
    public static final int UX_TOOLBOX_CONFIG_OPEN_IN_BROWSER = 1 << 7;

    /**
     * 复制链接
     */
    public static final int UX_TOOLBOX_CONFIG_COPY = 1 << 8;

    /**
     * 更多分享
     */
    public static final int UX_TOOLBOX_CONFIG_MORE = 1 << 9;

    /**
     * Bridge method name, also used as the log tag.
     */
    private static final String METHOD_NAME = "nativeToolBox";
    /**
     * Kept so that showMenu can return early while a dialog is already open instead of stacking
     * another one.
     */
    private ToolBoxDialog dialog;
    private Activity activity;
    /**
     * The url and title fields are set from the WebView in handle. updateTitle may later overwrite
     * title with the parsed share title, and both are passed to OnToolBoxClickListener on a
     * navigation click.
     */
    private String url = "";
    private String title = "";
    /**
     * Handler names that go into the first row when menus are placed by type rather than by their
     * line field.
     */
    private static String[] upLineHandlerNames = {"nativeShareToWX", "nativeShareToZone", "nativeShareToWB", "nativeShareToAliPay"};

    /**
     * Cache filled when immediatelyShow is true; configUnShow below serves the navigation button.
     * Both are created lazily and cleared before each refill.
     */
    private ToolBoxConfig configShow;
    private ToolBoxConfig configUnShow;

    /**
     * One menu layout: the first and second rows, an optional preview image URL and the
     * second-show flag handed to ToolBoxDialog.
     */
    public static class ToolBoxConfig {
        private List<ToolBoxMenu> lineOne = new ArrayList<>();
        private List<ToolBoxMenu> lineTwo = new ArrayList<>();
        private String previewUrl;
        private boolean isSecondShow;

        public ToolBoxConfig() {
        }

        /**
         * isSecondShow is not reset here; initMenuData sets it right after clearing.
         */
        public void clear() {
            previewUrl = null;
            lineOne.clear();
            lineTwo.clear();
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public List<ToolBoxMenu> getLineOne() {
            return lineOne;
        }

        public void setLineOne(List<ToolBoxMenu> lineOne) {
            this.lineOne = lineOne;
        }

        public List<ToolBoxMenu> getLineTwo() {
            return lineTwo;
        }

        public void setLineTwo(List<ToolBoxMenu> lineTwo) {
            this.lineTwo = lineTwo;
        }

        public boolean isSecondShow() {
            return isSecondShow;
        }

        public void setSecondShow(boolean secondShow) {
            isSecondShow = secondShow;
        }
    }

    /**
     * 按行添加
     *
     * @param menu           菜单
     * @param byLine         动态，按行，否则按菜单类型
     * @param toolBoxConfig 菜单布局
     */
    private void addMenu(ToolBoxConfig toolBoxConfig, Menu menu, boolean byLine) {
        List<ToolBoxMenu> lineOne = toolBoxConfig.getLineOne();
        List<ToolBoxMenu> lineTwo = toolBoxConfig.getLineTwo();

        // The menu's info JSON is parsed into ToolBoxFuncInfo. If createMenuByData returns null,
        // the entry is skipped without affecting either row.
        ToolBoxMenu m = ToolBoxMenu.createMenuByData(menu, JSON.parseObject(menu.getInfo(), ToolBoxFuncInfo.class));
        if (m == null) {
            return;
        }

        if (byLine) {
            if (menu.getLine() == 0) { //添加第一行
                lineOne.add(m);
            } else { //添加第二行
                lineTwo.add(m);
            }
        } else { //按菜单类型分行
            // Placement by type: a handler named "nativeShareToZone" lands in row one, and any
            // name outside upLineHandlerNames lands in row two.
            if (Arrays.asList(upLineHandlerNames).contains(menu.getHandlerName())) {
                lineOne.add(m);
            } else {
                lineTwo.add(m);
            }
        }
    }

    /**
     * 获取默认Menu
     *
     * @param toolboxConfig 工具箱功能配置，-1为全部显示
     * @param menuConfig    默认的菜单布局
     * @param funcInfo      数据
     */
    private void generateDefaultMenus(int toolboxConfig, ToolBoxConfig menuConfig, ToolBoxFuncInfo funcInfo) {
        // Any negative value disables filtering so every default item is added; zero or more
        // filters by bits. For example, 9 (SHOW|WECHAT_ZONE) yields only the Moments item and an
        // empty second row.
        final boolean hasConfig = toolboxConfig > -1;

        final List<ToolBoxMenu> lineOne = menuConfig.getLineOne();
        final List<ToolBoxMenu> lineTwo = menuConfig.getLineTwo();

        ToolBoxMenu menu;

        menu = null;
        // Without a mini program id, the WeChat friend item obeys the WECHAT_CHAT bit. With one,
        // the mini program item is added regardless of the config bits.
        if (TextUtils.isEmpty(funcInfo.getMiniProgramId())) { //分享标题/图片/副标题/分享URL
            if (!hasConfig || (toolboxConfig & UX_TOOLBOX_CONFIG_WECHAT_CHAT) == UX_TOOLBOX_CONFIG_WECHAT_CHAT) {
                menu = ToolBoxMenu.createWXMenu(funcInfo.getShareTitle(), funcInfo.getShareImg(), funcInfo.getShareContent(), funcInfo.getShareUrl(), funcInfo.getSource(), funcInfo.getActivityId());
            }
        } else { //小程序分享
            menu = ToolBoxMenu.createWXMiniProgramMenu(funcInfo.getShareTitle(), funcInfo.getShareImg(), funcInfo.getShareContent(), funcInfo.getShareUrl(), funcInfo.getMiniProgramId(), funcInfo.getMiniProgramPath(), funcInfo.getMiniProgramType(), funcInfo.getSource(), funcInfo.getActivityId());
        }

        // The first row ends up in the order friend or mini program, Moments, Weibo, Alipay,
        // limited to the enabled items.
        if (menu != null) {
            lineOne.add(menu);
        }

        if (!hasConfig || (toolboxConfig & UX_TOOLBOX_CONFIG_WECHAT_ZONE) == UX_TOOLBOX_CONFIG_WECHAT_ZONE) {
            lineOne.add(ToolBoxMenu.createWXZoneMenu(funcInfo.getShareTitle(), funcInfo.getShareImg(), funcInfo.getShareContent(), funcInfo.getShareUrl(), funcInfo.getSource(), funcInfo.getActivityId()));
        }

        if (!hasConfig || (toolboxConfig & UX_TOOLBOX_CONFIG_WEIBO) == UX_TOOLBOX_CONFIG_WEIBO) {
            lineOne.add(ToolBoxMenu.createWeiboMenu(funcInfo.getShareTitle(), funcInfo.getShareImg(), funcInfo.getShareContent(), funcInfo.getShareUrl(), funcInfo.getSource(), funcInfo.getActivityId()));
        }

        if (!hasConfig || (toolboxConfig & UX_TOOLBOX_CONFIG_ALIPAY) == UX_TOOLBOX_CONFIG_ALIPAY) {
            lineOne.add(ToolBoxMenu.createAlipayMenu(funcInfo.getShareTitle(), funcInfo.getShareImg(), funcInfo.getShareContent(), funcInfo.getShareUrl(), funcInfo.getSource(), funcInfo.getActivityId()));
        }

        // The second row is built in the order copy link, refresh, open in browser, more share,
        // each gated by its own bit.
        if (!hasConfig || (toolboxConfig & UX_TOOLBOX_CONFIG_COPY) == UX_TOOLBOX_CONFIG_COPY) {
            lineTwo.add(ToolBoxMenu.createCopyLinkMenu(funcInfo.getLink()));
        }

        if (!hasConfig || (toolboxConfig & UX_TOOLBOX_CONFIG_REFRESH) == UX_TOOLBOX_CONFIG_REFRESH) {
            lineTwo.add(ToolBoxMenu.createRefreshMenu());
        }

        if (!hasConfig || (toolboxConfig & UX_TOOLBOX_CONFIG_OPEN_IN_BROWSER) == UX_TOOLBOX_CONFIG_OPEN_IN_BROWSER) {
            lineTwo.add(ToolBoxMenu.createOpenBrowserMenu(funcInfo.getLink()));
        }

        if (!hasConfig || (toolboxConfig & UX_TOOLBOX_CONFIG_MORE) == UX_TOOLBOX_CONFIG_MORE) {
            lineTwo.add(ToolBoxMenu.createShareMoreMenu(funcInfo.getShareUrl()));
        }
    }

    /**
     * Returns the cache for the chosen target, creating it on first use or emptying it otherwise,
     * so new items never append to a previous call's menus.
     */
    private ToolBoxConfig getAndClearTargetConfig(boolean targetIsShow) {
        if (targetIsShow) {
            if (configShow == null) {
                configShow = new ToolBoxConfig();
            } else {
                configShow.clear();
            }

            return configShow;
        } else {
            if (configUnShow == null) {
                configUnShow = new ToolBoxConfig();
            } else {
                configUnShow.clear();
            }

            return configUnShow;
        }
    }

    /**
     * 初始化菜单数据
     *  @param toolboxConfig 工具箱显示功能可多选  如果传-1  config无效有默认
     * @param handlerList   需要显示的按钮和顺序
     * @param dynamic       如果true,则handlerList中line字段有效
     * @param previewUrl    预览地址
     * @param isSecondShow  是否二次显示
     * @param targetIsShow  是否写入立即显示的配置
     */
    private void initMenuData(final int toolboxConfig, List<Menu> handlerList, boolean dynamic, String previewUrl, boolean isSecondShow, boolean targetIsShow) {
        // With no WebView the method returns before clearing, so the target cache keeps its
        // earlier menus.
        final WebView webView = getWebView();
        if (webView == null) {
            return;
        }

        final ToolBoxConfig configCache = getAndClearTargetConfig(targetIsShow);
        configCache.setPreviewUrl(previewUrl);
        configCache.setSecondShow(isSecondShow);

        // Default menus are built inside the parse listener and written into the configCache
        // captured here.
        if (handlerList == null) { //未传按钮列表，解析页面生成默认菜单
            WebParser.parserWxUrl(webView.getUrl(), new WebParser.onParseResultListener() {

                @Override
                public void onSuccess(ToolBoxFuncInfo funcInfo) {
                    // Share text longer than 100 characters is cut to its first 100. For example,
                    // a 150-character text keeps characters 0 to 99.
                    if (funcInfo != null && !TextUtils.isEmpty(funcInfo.getShareContent()) && funcInfo.getShareContent().length() > 100) {
                        funcInfo.setShareContent(funcInfo.getShareContent().substring(0, 100)); //Shorten
                    }
                    generateDefaultMenus(toolboxConfig, configCache, funcInfo);
                }

                @Override
                public void onFail(Exception e) { //解析失败则加载设置默认数据
                    // Fallback data is built from the page URL and title, with the summary
                    // formatted as "title:url" and the link set to the URL.
                    ToolBoxFuncInfo info = new ToolBoxFuncInfo(webView.getUrl(), webView.getTitle());
                    info.setSummary(webView.getTitle() + ":" + webView.getUrl());
                    info.setLink(webView.getUrl());

                    generateDefaultMenus(toolboxConfig, configCache, info);
                }
            });
        } else {
            // dynamic decides whether each Menu's line field or its handler name picks the row.
            for (Menu m : handlerList) { //按传入的按钮列表添加
                addMenu(configCache, m, dynamic);
            }
        }
    }

    // 展示菜单
    private void showMenu(Activity activity, boolean targetIsShow) {
        // targetIsShow false means the call came from the top-right navigation button.
        Logger.log(METHOD_NAME, "show toolbox dialog，是否是右上角工具箱点击:" + !targetIsShow);

        List<ToolBoxMenu> lineOne = null;
        List<ToolBoxMenu> lineTwo = null;
        String previewUrl = null;
        boolean secondShow = false;

        // Reads the cache matching the target. If that cache was never built, nothing is shown.
        if (targetIsShow) {
            if (configShow == null) return;
            lineOne = configShow.getLineOne();
            lineTwo = configShow.getLineTwo();
            secondShow = configShow.isSecondShow;
            previewUrl = configShow.getPreviewUrl();
        } else {
            if (configUnShow == null) return;
            lineOne = configUnShow.getLineOne();
            lineTwo = configUnShow.getLineTwo();
            secondShow = configUnShow.isSecondShow;
            previewUrl = configUnShow.getPreviewUrl();
        }

        // No dialog is created when both rows are empty.
        if ((lineOne == null || lineOne.size() == 0) && (lineTwo == null || lineTwo.size() == 0)) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // The reload callback looks up the WebView at click time, so it reloads whatever view is
        // current then.
        dialog = new ToolBoxDialog(activity, lineOne, lineTwo, secondShow, previewUrl, new ToolBoxDialog.OnReloadClickListener() {
            @Override
            public void onReload() {
                WebView view = getWebView();
                if (view != null) {
                    view.reload();
                }
            }
        });


        dialog.show();
    }

    /**
     * Asynchronously replaces the title field with the parsed share title. On failure, the WebView
     * title set in handle is kept.
     */
    private void updateTitle(final String url) {
        WebParser.parserWxUrl(url, new WebParser.onParseResultListener() {
            @Override
            public void onSuccess(ToolBoxFuncInfo funcInfo) {
                title = funcInfo.getShareTitle();
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * Drops the references to the dialog and activity without dismissing the dialog.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        dialog = null;
        activity = null;
    }

    /**
     * 分享参数
     */
    public static class Menu {
        /**
         * Compared against upLineHandlerNames when menus are placed by type.
         */
        private String handlerName;
        private String info;        //ToolBoxFuncInfo的JSON字符串
        private int line; //所在行，0为第一行

        public String getHandlerName() {
            return handlerName;
        }

        public String getInfo() {
            return info;
        }

        public int getLine() {
            return line;
        }

        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setLine(int line) {
            this.line = line;
        }
    }

    /**
     * 参数有两种方式
     * 其一：如需动态控制显示按钮，使用handlerList
     * 其二：如需静态配置按钮显示，传toolboxConfig
     */
    public static class Params extends JSBRequestParams {
        /**
         * Any non-empty value makes addMenu place items by their line field.
         */
        private String dynamicSortFlag; //动态顺序标记
        private int toolboxConfig = -1; //-1无配置，默认全部显示，否则按位配置为准
        private List<Menu> handlerList;
        private String previewPicUrl; //预览图片
        /**
         * True targets configShow and shows the dialog at once; false targets configUnShow for the
         * navigation button.
         */
        private boolean immediatelyShow; //立即显示
        /**
         * Copied into the target ToolBoxConfig and passed on to ToolBoxDialog.
         */
        private boolean isSecondShow;

        public String getDynamicSortFlag() {
            return dynamicSortFlag;
        }

        public List<Menu> getHandlerList() {
            return handlerList;
        }

        public String getPreviewPicUrl() {
            return previewPicUrl;
        }

        public int getToolboxConfig() {
            return toolboxConfig;
        }

        public boolean isImmediatelyShow() {
            return immediatelyShow;
        }

        public boolean isSecondShow() {
            return isSecondShow;
        }

        public void setDynamicSortFlag(String dynamicSortFlag) {
            this.dynamicSortFlag = dynamicSortFlag;
        }

        public void setHandlerList(List<Menu> handlerList) {
            this.handlerList = handlerList;
        }

        public void setImmediatelyShow(boolean immediatelyShow) {
            this.immediatelyShow = immediatelyShow;
        }

        public void setPreviewPicUrl(String previewPicUrl) {
            this.previewPicUrl = previewPicUrl;
        }

        public void setSecondShow(boolean secondShow) {
            isSecondShow = secondShow;
        }

        public void setToolboxConfig(int toolboxConfig) {
            this.toolboxConfig = toolboxConfig;
        }
    }

    /**
     * 点击右上角工具箱监听回调
     */
    public interface OnToolBoxClickListener {
        /**
         * When registered through UXJsBridgeManager, this listener replaces the built-in dialog on
         * a navigation click and receives the url and title fields as they are at click time.
         */
        void onClick(Params params, String url, String title);
    }

    @Override
    protected void handle(Params params, CallBackFunction callBackFunction) {
        // Serialization for the log is guarded so that a failure there does not stop handling.
        try {
            Logger.log(METHOD_NAME, "Toolbox handler 调用：" + (params == null ? "null" : JSON.toJSONString(params)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A BaseJsBridgeActivity is preferred; otherwise the plain activity is used. Without
        // either, nothing is configured.
        activity = getBaseJsBridgeActivity();
        if (activity == null) { //兼容以前Activity
            activity = getActivity();
        }

        if (activity == null) {
            return;
        }

        WebView mWebView = getWebView();
        if (mWebView != null) {
            url = mWebView.getUrl();
            title = mWebView.getTitle();
        }

        // Starts the title parse before any early return, so the title may update even when the
        // call ends below.
        updateTitle(url);

        //有配置但不含显示位，则不处理
        if (params != null && params.toolboxConfig > -1) {
            // A config without the SHOW bit ends handling. For example, 8 & 1 is 0 so it returns,
            // while 9 passes.
            if ((params.toolboxConfig & UX_TOOLBOX_CONFIG_SHOW) != UX_TOOLBOX_CONFIG_SHOW) {
                return;
            }
        }

        //不立即显示，设置按钮
        if (params == null || (params.toolboxConfig == -1 && !params.immediatelyShow) || (params.toolboxConfig > -1 && (params.toolboxConfig & UX_TOOLBOX_CONFIG_SHOW) == UX_TOOLBOX_CONFIG_SHOW)) {
            // Reached with null params, no config and no immediate display, or a config that has
            // the SHOW bit. The navigation right item is then set with type 2.
            if (activity instanceof BaseJsBridgeActivity) {
                ((BaseJsBridgeActivity) activity).setNaviRightInfo(new NaviInfo(2, null));
            }
        }

        // A handlerList fills configShow or configUnShow depending on immediatelyShow. Only the
        // immediate case opens the dialog here.
        if (params != null && params.getHandlerList() != null) { //按动态配置获取
            List<Menu> menus = params.getHandlerList();
            initMenuData(params.toolboxConfig, menus, !TextUtils.isEmpty(params.dynamicSortFlag), params.previewPicUrl, params.isSecondShow, params.immediatelyShow);

            if (params.immediatelyShow) { //立即显示
                showMenu(activity, true);
            }
        } else { //按静态配置初始化,在右上角显示
            // Without a list, default menus are built into configUnShow for the navigation button.
            // Null params fall back to -1, meaning show all.
            initMenuData(params == null ? -1 : params.toolboxConfig, null, false, null, false, false);
        }

        // Each call replaces the click listener. Clicks show configUnShow unless an external
        // listener is registered.
        if (activity instanceof BaseJsBridgeActivity) {
            ((BaseJsBridgeActivity) activity).setOnRightNaviListener(new OnRightNaviClickListener() {
                @Override
                public void onClick(int type) {
                    OnToolBoxClickListener listener = UXJsBridgeManager.getToolBoxListener();
                    if (listener == null) {
                        showMenu(activity, false);
                    } else {
                        listener.onClick(params, url, title);
                    }
                }
            });
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
