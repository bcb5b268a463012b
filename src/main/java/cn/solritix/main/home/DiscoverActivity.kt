/*
 * Shows a web page passed in through intent extras in a WebView, with a transparent top bar that
 * turns opaque once the page scrolls past a threshold. It also provides an error view with retry,
 * fullscreen playback of page-provided custom views, and a share dialog built from three menu
 * entries. Control runs from start(), which packs the extras, to onCreate, which reads them, wires
 * the views and clients in initView, then builds the menus and loads the URL in initData. The
 * scroll listener and onHideCustomView share scrollY and the threshold to keep status bar font
 * colour consistent. The page-start, finish and error callbacks share loadError to decide whether
 * the WebView is revealed.
 */
package cn.solritix.main.home

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout

import app.config.ConfigCenter
import app.config2.EnvHelper
import app.res.ids.ResourceIds
import app.res.ids.ResourceLayouts

import belvivo.sdk.basis.tool.utils.ClickProxy
import belvivo.sdk.basis.tool.utils.CommonUtil
import app.util2.StatusBarHeight
import belvivo.sdk.track.TrackActivity
import belvivo.sdk.track.TrackManager
import belvivo.sdk.webview.handler.ToolBoxDialog
import belvivo.sdk.webview.handler.bean.ToolBoxMenu
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager

import cn.solritix.common.extension.destroyImmersionBar
import cn.solritix.common.extension.dpToPx
import cn.solritix.common.extension.getScreenWidth
import cn.solritix.common.extension.hideBars
import cn.solritix.common.extension.resetImmersionBar
import cn.solritix.common.extension.setStatusBarDarkFont
import cn.solritix.common.widget.ScrollWebView
import cn.solritix.main.home.dto.MiniProgramConfigBean

import com.alibaba.fastjson.JSON

class DiscoverActivity : TrackActivity() {

    /**
     * Stays -1 when the extra is missing; it is still appended to mini program paths, giving
     * "?blogId=-1".
     */
    private var blogId: Int = -1
    private var url: String = ""
    private var coverImage: String = ""
    private var title: String = ""
    /**
     * Set by onReceivedError and cleared by onPageStarted; onPageFinished reads it, so after a
     * failed load the WebView stays hidden and the error view shows.
     */
    private var loadError: Boolean = false
    /**
     * Edge flag that makes the style changes in the scroll listener run once per threshold
     * crossing instead of on every scroll event.
     */
    private var scrolledPastThreshold: Boolean = false
    /**
     * Last vertical scroll offset reported by the WebView; onHideCustomView reads it to pick the
     * status bar font after leaving fullscreen.
     */
    private var scrollY: Int = 0
    private var toolBoxDialog: ToolBoxDialog? = null

    // Scroll distance after which the top bar switches to its opaque style
    private val scrollThresholdLazy: Int by lazy {
        // Computed on first use, after the Activity has a Context; 200dp at density 3.0 gives
        // 600px.
        val ctx = this
        ctx.dpToPx(200f).toInt()
    }

    private lateinit var webView: ScrollWebView
    private lateinit var customLayout: FrameLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var topBar: ConstraintLayout
    private lateinit var topBarBg: View
    private lateinit var ivBack: ImageView
    private lateinit var ivShare: ImageView
    private lateinit var errorContainer: LinearLayout
    private lateinit var retryButton: Button

    /**
     * Filled once in initData in the order mini program, moments, copy link; the share click
     * passes this same list to each new dialog.
     */
    private val menus = mutableListOf<ToolBoxMenu>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read before initView and initData because both the menus and the retry button
        // use url, title and blogId. Views are bound before initData touches progressBar and
        // webView.
        setStatusBarDarkFont(false)
        setContentView(ResourceLayouts.activity_home_discover)
        TrackManager.trackView("QCA1003969",null)
        readIntentExtras()
        initView()
        initData()
    }

    /**
     * Steps back through the WebView history first, leaving the Activity only when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyImmersionBar()
        UXJsBridgeManager.destory(this)
        toolBoxDialog = null
        webView.removeJavascriptInterface("DiscoverActivity")
        webView.destroy()
    }

    private fun readIntentExtras() {
        // With no intent, all fields keep their defaults and an empty url is loaded.
        val intent = getIntent() ?: return
        blogId = intent.getIntExtra("intent_id", -1)
        url = intent.getStringExtra("intent_url") ?: ""
        coverImage = intent.getStringExtra("intent_cover_img") ?: ""
        // An empty cover is left untouched so no bare query is produced. Otherwise a resize
        // parameter (fill to 500 wide, 400 high) is appended, and any existing query parameters
        // are kept.
        if (coverImage.isNotEmpty()) {
            val uri = Uri.parse(coverImage)
            coverImage = uri.buildUpon()
                .appendQueryParameter("x-oss-process", "image/resize,m_fill,h_400,w_500")
                .build()
                .toString()
        }
        title = intent.getStringExtra("intent_title") ?: ""
    }

    private fun initView() {
        ivBack = findViewById(ResourceIds.iv_back)
        ivShare = findViewById(ResourceIds.iv_share)
        progressBar = findViewById(ResourceIds.progressBar)
        customLayout = findViewById(ResourceIds.web_view_custom)

        // initErrorView must run before initData starts loading, since onReceivedError and the
        // retry button use errorContainer.
        initTopBar()
        initWebView()
        initErrorView()

        ivBack.setOnClickListener(ClickProxy { finish() })
        // Each click builds a fresh dialog; only the latest one is kept in toolBoxDialog.
        ivShare.setOnClickListener(ClickProxy {
            val dialog = ToolBoxDialog(this, menus, emptyList())
            toolBoxDialog = dialog
            dialog.show()
            TrackManager.trackEvent("QCA1003970")
        })
    }

    private fun initTopBar() {
        topBar = findViewById(ResourceIds.top_bar)
        topBarBg = findViewById(ResourceIds.top_bar_bg)
        val barLayoutParams = topBar.layoutParams as FrameLayout.LayoutParams
        val statusBarHeight = StatusBarHeight.getStatusBarHeight(CommonUtil.getContext())
        // Pushes the bar below the status bar. The background then spans the bar height plus that
        // margin, so it also covers the status bar area; for example, a 44px bar with a 72px
        // status bar gives a 116px background.
        barLayoutParams.topMargin = statusBarHeight
        val barTopMargin = barLayoutParams.topMargin
        topBar.layoutParams = barLayoutParams

        val bgLayoutParams = topBarBg.layoutParams as FrameLayout.LayoutParams
        bgLayoutParams.height = barLayoutParams.height + barTopMargin
        topBarBg.layoutParams = bgLayoutParams
    }

    private fun initWebView() {
        webView = findViewById(ResourceIds.web_view)
        UXJsBridgeManager.installBridgeHandler(this, webView)
        webView.setWebChromeClient(object : WebChromeClient() {

            // Non-null exactly while a fullscreen view is attached to customLayout.
            private var customView: View? = null

            private var customViewCallback: CustomViewCallback? = null

            override fun onHideCustomView() {
                super.onHideCustomView()
                // Hiding when nothing is shown is a no-op.
                if (null == customView) {
                    return
                }
                try {
                    customViewCallback?.onCustomViewHidden()
                    customLayout.removeView(customView)
                    customView = null
                    customLayout.visibility = View.GONE
                    // Undoes onShowCustomView: restores orientation, clears the fullscreen flag,
                    // shows the top bar and re-applies the status bar font. The font is chosen by
                    // the same threshold comparison the scroll listener uses, so it matches the
                    // current top bar style.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    val attrs: WindowManager.LayoutParams = window.attributes
                    // Clears only the FLAG_FULLSCREEN bit by AND-ing with its inverse, leaving
                    // other window flags intact.
                    attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                    window.attributes = attrs
                    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    topBar.visibility = View.VISIBLE
                    this@DiscoverActivity.resetImmersionBar()
                    if (this@DiscoverActivity.scrollY > getScrollThresholdPx()) {
                        this@DiscoverActivity.setStatusBarDarkFont(true)
                    } else {
                        this@DiscoverActivity.setStatusBarDarkFont(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                try {
                    // A second show request while one is displayed is declined at once through its
                    // own callback, and the current view is kept.
                    if (this.customView != null) {
                        callback?.onCustomViewHidden()
                        return
                    }
                    customViewCallback = callback
                    customView = view
                    view?.visibility = View.VISIBLE
                    customLayout.addView(view)
                    customLayout.visibility = View.VISIBLE
                    customLayout.bringToFront()
                    // Forces landscape and hides the top bar and system bars for the duration of
                    // fullscreen.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                    topBar.visibility = View.GONE
                    this@DiscoverActivity.hideBars()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Reset per page so an earlier error does not keep a later successful page hidden.
                loadError = false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The progress bar is hidden on finish whether or not the load failed; the WebView
                // only becomes visible if no error was recorded.
                progressBar.visibility = View.GONE
                if (!loadError) {
                    webView.visibility = View.VISIBLE
                }
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                loadError = true
                progressBar.visibility = View.GONE
                errorContainer.visibility = View.VISIBLE
                this@DiscoverActivity.setStatusBarDarkFont(true)
            }
        })
        webView.setScrollWebListener { scrollX, scrollY, oldScrollX, oldScrollY ->
            this.scrollY = scrollY
            if (scrollY > getScrollThresholdPx()) {
                if (!scrolledPastThreshold) {
                    topBarBg.alpha = 1f
                    ivShare.setColorFilter(Color.BLACK)
                    ivBack.setColorFilter(Color.BLACK)
                    setStatusBarDarkFont(true)
                    scrolledPastThreshold = true
                }
            } else if (scrolledPastThreshold) {
                topBarBg.alpha = 0f
                ivShare.setColorFilter(Color.WHITE)
                ivBack.setColorFilter(Color.WHITE)
                setStatusBarDarkFont(false)
                scrolledPastThreshold = false
            }
        }
    }

    private fun getScrollThresholdPx(): Int {
        return scrollThresholdLazy
    }

    private fun initErrorView() {
        errorContainer = findViewById(ResourceIds.common_error_container)
        retryButton = findViewById(ResourceIds.common_error_confirm)
        val context = this
        // Top padding scales with screen width at 240/375; on a 1080px-wide screen, integer
        // division gives 691px.
        errorContainer.setPadding(
            0,
            context.getScreenWidth() * 240 / 375,
            0,
            0
        )
        // Reloads the URL from the intent, not the page that failed, and hides the WebView until
        // onPageFinished reveals it.
        retryButton.setOnClickListener(ClickProxy {
            setStatusBarDarkFont(false)
            errorContainer.visibility = View.GONE
            webView.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            webView.loadUrl(url)
        })
    }

    private fun initData() {
        // Use the remotely configured mini program if complete, otherwise the built-in one
        try {
            // Any exception, such as missing config, unparsable JSON, a null parsed bean or a
            // non-numeric type in toInt, falls back to the built-in menu. Because the menu is only
            // added after creation succeeds, exactly one mini program entry is added on every
            // path.
            val config = ConfigCenter.getConfig("caocaoCarCommunityShareWXInfo")
            val configString = config.getString("wxMiniProgramInfo")
            val miniProgramConfigBean = JSON.parseObject(configString, MiniProgramConfigBean::class.java)
            val miniProgramType = miniProgramConfigBean.miniProgramType
            if (!miniProgramType.isNullOrEmpty()) {
                if (!miniProgramConfigBean.miniProgramId.isNullOrEmpty()) {
                    if (!miniProgramConfigBean.miniProgramPath.isNullOrEmpty()) {
                        // The configured path gets the blog id as a query, for example "/p/detail"
                        // with blogId 12 becomes "/p/detail?blogId=12".
                        val miniProgramMenu = ToolBoxMenu.createWXMiniProgramMenu(
                            title, coverImage, "", url,
                            miniProgramConfigBean.miniProgramId,
                            miniProgramConfigBean.miniProgramPath + "?blogId=" + blogId,
                            miniProgramType.toInt(), null, null
                        )
                        menus.add(miniProgramMenu)
                    } else {
                        addMiniProgramMenu()
                    }
                } else {
                    addMiniProgramMenu()
                }
            } else {
                addMiniProgramMenu()
            }
        } catch (e:Exception){
            addMiniProgramMenu()
        }


        // Moments and copy-link entries are appended after the mini program entry regardless of
        // which branch built it.
        val wxZoneMenu = ToolBoxMenu.createWXZoneMenu(title, coverImage, "", url, null, null)
        val copyLinkMenu = ToolBoxMenu.createCopyLinkMenu(url)
        menus.add(wxZoneMenu)
        menus.add(copyLinkMenu)

        // The WebView stays hidden behind the progress bar until onPageFinished shows it.
        this.progressBar.visibility = View.VISIBLE
        webView.loadUrl(url)
    }

    private fun addMiniProgramMenu() {
        // Release builds use the first id with type 1; every other environment uses the second id
        // with type 3. Both use the same detail path carrying blogId.
        if (EnvHelper.isReleaseEnv()) {
            val miniProgramMenu = ToolBoxMenu.createWXMiniProgramMenu(
                title, coverImage, "", url, "YOUR_MINI_PROGRAM_ID_1", "/pages/discover/detail/index?blogId=" + blogId,
                1, null, null
            )
            menus.add(miniProgramMenu)
            return
        }
        val miniProgramMenu = ToolBoxMenu.createWXMiniProgramMenu(
            title, coverImage, "", url, "YOUR_MINI_PROGRAM_ID_2", "/pages/discover/detail/index?blogId=" + blogId,
            3, null, null
        )
        menus.add(miniProgramMenu)
    }

    companion object Launcher{

        /**
         * Extra keys must match those read in readIntentExtras; a missing extra there falls back
         * to -1 or an empty string.
         */
        fun start(context: Context, id: Int, url: String, coverImg: String, title: String) {
            val intent = Intent(context, DiscoverActivity::class.java)
            intent.putExtra("intent_id", id)
            intent.putExtra("intent_url", url)
            intent.putExtra("intent_cover_img", coverImg)
            intent.putExtra("intent_title", title)
            context.startActivity(intent)
        }
    }
}
