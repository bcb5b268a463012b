package cn.solritix.main.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.base.AppPrefs;
import app.base.BaseFragment;
import app.core.resources.Colors;
import app.core.resources.Ids;
import app.core.resources.Layouts;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import app.util2.StatusBarHeight;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.router.facade.annotation.Route;

import cn.solritix.common.eventbusDTO.EmptyEvent;
import cn.solritix.common.webviewsdk.JSBridgeControler;
import cn.solritix.main.home.config.BcDetectorConfig;
import cn.solritix.main.home.event.FetchConfigEvent;
import cn.solritix.main.home.fragment.my.dto.DispositionList;
import cn.solritix.main.home.fragment.my.dto.DispositionListData;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.web.library.groups.webviewsdk.core.WMWebView;

import cn.solritix.main.home.benefit.presenter.BasePresenter;
import belvivo.sdk.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/home/orderfrag")
public class OrderFragment extends BaseFragment implements View.OnClickListener{

    private ImageView backButton;
    private WMWebView wmWebView;
    private TextView titleView;
    private long lastBackPressTime;
    private String url = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(Colors.white)
                .init();

        EventBus.getDefault().register(this);
        View view = inflater.inflate(Layouts.fragment_home_order, null);
        initView(view);

        initData();

        setupJsBridge();
        return view;
    }

    // 交互初始配置
    @SuppressLint("JavascriptInterface")
    private void setupJsBridge() {
        if (wmWebView != null) {
            JSBridgeControler jsBridgeControler = new JSBridgeControler(wmWebView);
            wmWebView.addJavascriptInterface(jsBridgeControler, "WMShopJsCore");// 原生网页bridge通信（提供给微盟）
        }
    }

    private void showExitToast() {
            try {
                if (Build.VERSION.SDK_INT < 31) {
                    ToastUtil.showMessage("再点一次将退出APP");
                } else {
                    Toast toast = Toast.makeText(CommonUtil.getContext(), "再点一次将退出APP", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } catch (Throwable e) {
            }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initData(){
        String commonUrl = AppPrefs.getDispositionConfig();
        Logger.info("OrderF","config url:"+commonUrl);
        try {
            if (!TextUtils.isEmpty(commonUrl)) {
                DispositionListData dispositionListData = JSON.parseObject(commonUrl, DispositionListData.class);
                if (dispositionListData.getData() != null && dispositionListData.getData().size() > 0) {
                    for (DispositionList dispositionList : dispositionListData.getData()) {
                        if (TextUtils.equals("orderList", dispositionList.getUrlCode())) {
                            url = dispositionList.getUrl();
                            break;
                        }
                    }
                }
            }
            Logger.info("OrderF","url:"+url);
            wmWebView.loadUrl(url);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initView(View view) {
        wmWebView = view.findViewById(Ids.order_webview);
        backButton = view.findViewById(Ids.order_webview_back);
        backButton.setOnClickListener(new ClickProxy(this));
        titleView = view.findViewById(Ids.order_webview_title);
        View titleLayout = view.findViewById(Ids.order_webview_title_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = StatusBarHeight.getStatusBarHeight(CommonUtil.getContext());
        wmWebView.setWebStateClient(new WMWebView.WMWebStateClient() {
            @Override
            public void pageStarted(WebView webview, String url, Bitmap favicon) {

            }

            @Override
            public void pageFinished(WebView webview, String url) {
                try {
                    backButton.setVisibility(webview.canGoBack() ? View.VISIBLE : View.INVISIBLE);
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(title) || title.startsWith("http")) {//过滤掉
                } else {
                    titleView.setText(title);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                try {
                    if (request != null) {
                        String url = request.getUrl().toString();
                        Logger.info("OrderF","onReceivedError:"+url);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("url", url);

                        if (Build.VERSION.SDK_INT >= 23) {
                            map.put("errorCode", "" + error.getErrorCode());
                            map.put("errorMessage", (String)error.getDescription());
                        }

                        UXDetector.event(BcDetectorConfig.EVENT_WEIMOB_LOAD_FAIL, map);

                    } else {
                        UXDetector.event(BcDetectorConfig.EVENT_WEIMOB_LOAD_FAIL);
                    }
                } catch (Throwable exception) {
                    exception.printStackTrace();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("exception", exception.getMessage());
                    UXDetector.event(BcDetectorConfig.EVENT_WEIMOB_LOAD_FAIL, map);

                }

            }
        });
    }


    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        wmWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fetchConfig(FetchConfigEvent event) {
        if (TextUtils.isEmpty(url)) {
            initData();
        }

    }

    @SuppressLint("SystemCurrentTimeMillis")
    @Override
    public boolean onBackPressedSupport() {
        try {
            if (wmWebView.canGoBack()) {
                wmWebView.goBack();
            } else {
                Logger.info("OrderF","onBackPressedSupport 当前已经是webview首页，无法再回退");
                if (System.currentTimeMillis() - lastBackPressTime < 2000) {//上次按键距离这次不到两秒就退出APP
                    lastBackPressTime = 0;//重置时间
                    getActivity().finish();
                } else {
                    showExitToast();
                    lastBackPressTime = System.currentTimeMillis();//记录这次按键的时间
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
            if (v.getId() == Ids.order_webview_back) {
                if (!wmWebView.canGoBack()) {
                    Logger.info("OrderF","当前已经是webview首页，无法再回退");
                    return;
                }
                try {
                    wmWebView.goBack();
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EmptyEvent loginEvent) {
        url = "";
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wmWebView != null) {
            wmWebView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ImmersionBar.destroy(this);
        EventBus.getDefault().unregister(this);
    }
}
