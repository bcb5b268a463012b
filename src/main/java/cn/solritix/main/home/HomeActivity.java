package cn.solritix.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.RxRequest;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.AppPrefs;
import app.base.BaseActivity;
import app.base.UserHelper;
import app.network.BizCallback;
import app.res.ids.ResourceIds;
import app.res.ids.ResourceLayouts;
import app.router.ServiceRouter;
import app.router.core.RouterCore;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;

import cn.solritix.common.DTO.User;
import cn.solritix.common.eventbusDTO.IntHolder;
import cn.solritix.common.eventbusDTO.RunnableActions;
import cn.solritix.common.extension.MainNavigator;
import cn.solritix.common.utils.AppInitializer;
import cn.solritix.main.home.config.BcDetectorConfig;
import cn.solritix.main.home.event.FetchConfigEvent;
import cn.solritix.main.home.fragment.DiscoverFragment;
import cn.solritix.main.home.fragment.my.MyApiClient;
import cn.solritix.main.home.fragment.my.dto.DispositionList;
import cn.solritix.main.home.fragment.my.dto.DispositionListData;
import cn.solritix.main.home.nav.BottomBarHelper;
import cn.solritix.main.home.update.UpdateChecker;
import cn.solritix.main.message.views.NoScrollViewPager;

import rx.Subscription;

/**
 * 首页：发现、车、充电、我的 四个标签页，底部导航栏由 BottomBarHelper 管理。
 * 也是 action "cn.solritix.home.main"（回到首页）和 "cn.solritix.user.main.only"（仅浏览）打开的页面。
 */
@Route(path = "/main/home")
public class HomeActivity extends BaseActivity {

    private static final String TAG = "HomeActivity";

    /** 标签页的路由：0 发现（没有路由，直接创建）、1 车、2 充电、3 我的 */
    private static final String[] TAB_ROUTES = {null, "/home/car", "/home/charge", "/home/myfrag"};

    /** AppPrefs.getDispositionConfig 读取的键：首页 URL 配置（DispositionListData 的 JSON） */
    private static final String KEY_DISPOSITION_CONFIG = "disposition_config";

    private NoScrollViewPager viewPager;
    private Subscription configRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 仅浏览（未同意隐私协议）时各 SDK 都没有初始化：只准备浏览首页要用的路由、图片加载和异常检测（各页会上报事件）
        if (!AppPrefs.isLoadProtocol()) {
            AppInitializer.initDetector(getApplication());
            if (!RouterCore.isInitialized()) {
                AppInitializer.initRouter(getApplication());
            }
            if (!Fresco.hasBeenInitialized()) {
                AppInitializer.initFresco(getApplication());
            }
        }
        View rootView = LayoutInflater.from(this).inflate(ResourceLayouts.activity_home, null);
        setContentView(rootView);

        viewPager = rootView.findViewById(ResourceIds.home_container_viewpager);
        viewPager.setOffscreenPageLimit(TAB_ROUTES.length - 1);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));

        // 重建时 ViewPager 自己恢复当前页，BottomBarHelper 恢复选中的标签
        BottomBarHelper.getInstance().init(rootView, this, savedInstanceState);
        if (savedInstanceState == null) {
            BottomBarHelper.getInstance().selectTab(0);
        }

        EventBus.getDefault().register(this);

        // 仅浏览（未同意隐私协议）时各 SDK 和网络都没有初始化，不启动首页的后台任务
        if (AppPrefs.isLoadProtocol()) {
            startHomeTasks();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 启动页带来的目标页（深链、开屏广告）在首页之上打开
        MainNavigator.openPendingGuide();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        BottomBarHelper.getInstance().saveState(outState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (configRequest != null) {
            configRequest.unsubscribe();
            configRequest = null;
        }
        super.onDestroy();
    }

    /**
     * 切换标签页：0 发现、1 车、2 充电、3 我的（由 BottomBarHelper 调用）
     */
    public void selectTab(int index) {
        if (index < 0 || index >= TAB_ROUTES.length) {
            index = 0;
        }
        viewPager.setCurrentItem(index, false);
    }

    /**
     * H5 要求回到首页的某个标签（nativeOpenMainPage、nativeBackToHome）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTabEvent(IntHolder holder) {
        BottomBarHelper.getInstance().selectTab(holder.getValue());
    }

    /**
     * 需要登录的路由（LoginInterceptor, needLogin=1）：打开登录，登录成功后继续（left），未登录关闭时中断（right）
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginRequired(RunnableActions actions) {
        EventBus.getDefault().removeStickyEvent(actions);
        HashMap<String, Object> params = new HashMap<>();
        params.put("delayRunnable", actions.getLeftAction());
        params.put("cancelRunnable", actions.getRightAction());
        ((UXService) ServiceRouter.getService("/login/service/openLogin")).call(params);
    }

    private void startHomeTasks() {
        getLifecycle().addObserver(new HomeLifecycleObserver());
        HomeDialogManager.startTasks();
        UpdateChecker.getInstance().checkUpdate();
        fetchUrlConfig();
    }

    /**
     * 拉取首页 URL 配置（各入口的链接，DispositionConfig 按 urlCode 读取），存好后通知等配置的页面
     */
    private void fetchUrlConfig() {
        User user = UserHelper.getCurrentUser();
        String ownerId = user == null ? null : user.getOwnerId();
        configRequest = RxRequest.from(new MyApiClient().queryDispositions(ownerId, null))
                .subscribe(new BizCallback<ArrayList<DispositionList>>() {
                    @Override
                    protected void onCCSuccess(ArrayList<DispositionList> result) {
                        if (result == null || result.isEmpty()) {
                            LogManager.i(TAG, "url config is empty");
                            UXDetector.event(BcDetectorConfig.EVENT_GET_COMMON_CONFIG_EMPTY);
                            return;
                        }
                        DispositionListData data = new DispositionListData();
                        data.setData(result);
                        AppPrefs.putAppConfigString(KEY_DISPOSITION_CONFIG, JSON.toJSONString(data));
                        EventBus.getDefault().post(new FetchConfigEvent());
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        LogManager.i(TAG, "url config failed: " + code + " " + msg);
                        UXDetector.event(BcDetectorConfig.EVENT_GET_COMMON_CONFIG_ERROR);
                    }
                });
    }

    /**
     * 标签页：发现页直接创建，其余按路由取 Fragment；路由目标不在构建中时放一个空页面
     */
    private static class HomePagerAdapter extends FragmentPagerAdapter {

        HomePagerAdapter(FragmentManager fm) {
            // 只有当前标签页进入 resumed：各页在 onResume 中首次加载数据（我的、充电需要登录）
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new DiscoverFragment();
            }
            Object page = ServiceRouter.build(TAB_ROUTES[position]).navigation();
            if (page instanceof Fragment) {
                return (Fragment) page;
            }
            LogManager.w(TAG, "tab " + TAB_ROUTES[position] + " is not available, show an empty page");
            return new Fragment();
        }

        @Override
        public int getCount() {
            return TAB_ROUTES.length;
        }
    }
}
