/*
 * Builds the personal page: user name, VIP badge and member level, the customer manager with a
 * dial shortcut, an advertisement image, a menu list, an entry-score block and a message dot.
 * initData registers with EventBus, creates the API client and runs every loader; refreshData
 * reruns the same loaders. Each remote loader sends its request through RxRequest bound to this
 * fragment as SignalSource and writes the result straight into views captured in initView.
 * EventBus events refresh user info and toggle the message dot, and onDestroyView unregisters.
 */
package cn.solritix.main.home.fragment.my;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import app.util2.StatusBarHeight;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.diagnose.DiagnoseLauncher;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackManager;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.solritix.common.DTO.User;
import cn.solritix.common.eventbusDTO.EventGetUserInfo;
import cn.solritix.common.eventbusDTO.EventUserModify;
import cn.solritix.common.extension.UrlExtKt;
import cn.solritix.main.home.adapter.MineMenuAdapter;
import cn.solritix.main.home.dto.AdvertiseBean;
import cn.solritix.main.home.dto.MineMenuBean;
import cn.solritix.main.home.fragment.my.dto.ManagerInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.signal.Signal;
import com.belvivo.rxretrofit.signal.SignalSource;

import app.base.BaseFragment2;
import app.base.UserHelper;
import app.core.main.Layouts;
import app.res.ids.ResourceIds;
import app.core.main.menu.MineMenuStore;

import app.util3.DensityUtils;

import app.router.ServiceRouter;
import app.network.BizCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/home/myfrag")
public class MyFragment extends BaseFragment2 implements View.OnClickListener, SignalSource {
    private UXImageView adImage;
    private MineMenuAdapter menuAdapter;
    /**
     * Jump URL of the shown advertisement, set by loadAdvertise only after an image has been
     * loaded; tapping the ad opens it.
     */
    private String adUrl;
    /**
     * An empty value means there is no number to dial, so onClick ignores the consultant taps.
     */
    private String managerPhone = "";
    private View actionBarPoint;
    private TextView nameView;
    private TextView consultantView;
    private ImageView vipView;
    private View consultantPhoneView;
    private DynamicView levelView;
    private DynamicView entryView;
    /**
     * Last message flag received from EventBus; it is null before any event and after logout, and
     * both cases hide the dot.
     */
    private cn.solritix.common.eventbusDTO.FlagHolder freshMessage;
    private cn.solritix.main.home.fragment.my.MyApiClient apiClient;

    @Override
    public void initData() {
        // Matched by the unregister in onDestroyView; the subscriber methods below write to views,
        // so they must not receive events once the view is gone.
        EventBus.getDefault().register(this);
        // The loaders called next all use this client, so it must be created first.
        apiClient = new cn.solritix.main.home.fragment.my.MyApiClient();
        refreshUserInfo();
        loadConsultant();
        ServiceRouter.open("/home/getUserInfo");
        loadMenu();
        loadAdvertise();
        loadEntryScore();
    }

    /**
     * 更新用户信息
     */
    private void refreshUserInfo() {
        // Without a city code nothing is read from UserHelper, and the views keep their earlier
        // content.
        if (!UserHelper.hasCityCode()) {
            return;
        }
        User user = UserHelper.getCurrentUser();
        nameView.setText(user.getUserName());
        // Only identity value 2 shows the badge; INVISIBLE rather than GONE keeps its space in the
        // layout.
        vipView.setVisibility(user.getUserIdentity() == 2 ? View.VISIBLE : View.INVISIBLE);
        levelView.setContainerId("person_member_bar");
        // An empty JSONObject is rendered when the user has no member level info, so render always
        // gets a non-null object.
        levelView.render(this, "null_personMemberLevel", user.getCurrentMemberLevelInfo() == null ? new JSONObject() : user.getCurrentMemberLevelInfo().toJSONObject());
    }

    /**
     * 获取企业专属客户经理信息
     */
    private void loadConsultant() {
        if (!UserHelper.hasCityCode()) {
            return;
        }
        String ownerId = UserHelper.getCurrentUser().getOwnerId();
        RxRequest.from(apiClient.getManagerInfo(ownerId))
                .bind(this)
                .subscribe(new BizCallback<cn.solritix.main.home.fragment.my.dto.ManagerInfo>(false) {
                    @Override
                    protected void onCCSuccess(cn.solritix.main.home.fragment.my.dto.ManagerInfo data) {
                        // A null body counts as a success with no manager: the phone is cleared so
                        // an earlier number can no longer be dialed, and a waiting message is
                        // shown.
                        if (data != null) {
                            consultantView.setText("专属客户经理：" + data.getManagerName());
                            managerPhone = data.getManagerPhone();
                        } else {
                            managerPhone = "";
                            consultantView.setText("请等待客户经理联系您");
                        }
                        // Visibility follows managerPhone rather than data, so a manager with a
                        // null or empty phone also hides the dial view.
                        if (!TextUtils.isEmpty(managerPhone)) {
                            consultantPhoneView.setVisibility(View.VISIBLE);
                        } else {
                            consultantPhoneView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    protected boolean onBizError(BaseEntity<cn.solritix.main.home.fragment.my.dto.ManagerInfo> baseEntity) {
                        // Reports the business error to UXDetector, then keeps the base class's
                        // handling and return value.
                        UXDetector.event("FCA00010");
                        return super.onBizError(baseEntity);
                    }
                });
    }

    private void loadAdvertise() {
        RxRequest
                .from(apiClient.getAdvertises(3, 2))
                .bind(this)
                .subscribe(new BizCallback<List<AdvertiseBean>>() {
                    @Override
                    protected void onCCSuccess(@Nullable List<AdvertiseBean> data) {
                        // Each check below returns without touching the views, so when no usable
                        // picture arrives the ad image and adUrl keep their earlier state.
                        if (data == null) {
                            return;
                        }
                        if (data.isEmpty()) {
                            return;
                        }
                        // Only the first ad and its first picture are used; with two ads of three
                        // pictures each, picture 0 of ad 0 is shown.
                        AdvertiseBean ad = data.get(0);
                        List<String> images = ad.getBannerPictureAttachment();
                        if (images == null || images.isEmpty()) {
                            return;
                        }
                        // This local shadows the adUrl field, which is why the field is assigned
                        // through MyFragment.this below.
                        String adUrl = images.get(0);
                        if (TextUtils.isEmpty(adUrl)) {
                            return;
                        }
                        UXImageLoader.Builder builder = UXImageLoader.builder(adImage);
                        builder.setUrl(adUrl);
                        builder.setRetryEnabled(true);
                        builder.show();
                        adImage.setVisibility(View.VISIBLE);
                        MyFragment.this.adUrl = ad.getJumpUrl();
                    }
                });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    public static Intent makeDialIntent(String phone) {
        Uri uri = Uri.parse("tel:" + phone);
        return new Intent("android.intent.action.DIAL", uri);
    }

    @Override
    public int getLayoutId() {
        return Layouts.fragment_home_my;
    }

    /**
     * State for the avatar tap detector. lastTapTime is set only when a new series starts, so the
     * window is measured from the first tap: taps at 0, 300, 600, 900 and 1200 ms after it count 1
     * to 5 and open diagnostics, while a tap at 1600 ms starts a new series at 1.
     */
    private int tapCount = 0;
    private long lastTapTime = 0;

    @Override
    public void initView(View root) {
        TrackManager.trackView("QCA1002805", "");
        root.findViewById(ResourceIds.bc_my_consultant_phone).setOnClickListener(new ClickProxy(this));
        root.findViewById(ResourceIds.bc_my_consultant).setOnClickListener(new ClickProxy(this));
        root.findViewById(ResourceIds.bc_home_action_bar_icon).setOnClickListener(new ClickProxy(this));
        root.findViewById(ResourceIds.ux_ad_view).setOnClickListener(new ClickProxy(this));
        // 1.5 秒内连续点击头像 5 次打开诊断工具
        root.findViewById(ResourceIds.bc_my_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastTapTime < 1500) {
                    tapCount++;
                    if (tapCount == 5) {
                        openDiagnose();
                        // The count restarts at 0 but the window does not, so further taps inside
                        // the same 1.5 s keep counting from there.
                        tapCount = 0;
                    }
                } else {
                    tapCount = 1;
                    lastTapTime = now;
                }
            }
        });
        actionBarPoint = root.findViewById(ResourceIds.bc_home_action_bar_icon_point);
        nameView = root.findViewById(ResourceIds.bc_my_name);
        consultantView = root.findViewById(ResourceIds.bc_my_consultant);
        vipView = root.findViewById(ResourceIds.bc_my_vip);
        consultantPhoneView = root.findViewById(ResourceIds.bc_my_consultant_phone);
        adImage = root.findViewById(ResourceIds.ux_ad_view);
        levelView = root.findViewById(ResourceIds.dv_level);
        entryView = root.findViewById(ResourceIds.dv_entry);
        // The cast requires action_container to sit in a ConstraintLayout. Its top margin is the
        // status bar height plus 10 dp in pixels.
        ConstraintLayout.LayoutParams actionBarParams = (ConstraintLayout.LayoutParams) root.findViewById(ResourceIds.action_container).getLayoutParams();
        actionBarParams.topMargin = StatusBarHeight.getStatusBarHeight(CommonUtil.getContext()) + DensityUtils.dpToPx(16 - 6);
        RecyclerView rvMine = root.findViewById(ResourceIds.rv_mine);
        rvMine.setLayoutManager(new LinearLayoutManager(requireContext()));
        menuAdapter = new MineMenuAdapter();
        rvMine.setAdapter(menuAdapter);
    }

    @Override
    public void refreshData() {
        // Same sequence as initData without the EventBus registration and client creation, since
        // EventBus rejects registering the same subscriber twice.
        refreshUserInfo();
        loadConsultant();
        ServiceRouter.open("/home/getUserInfo");
        loadMenu();
        loadAdvertise();
        loadEntryScore();
    }

    @Override
    public void onClick(View v) {
        // The consultant text and the phone icon dial the same number.
        if (v.getId() == ResourceIds.bc_my_consultant_phone || v.getId() == ResourceIds.bc_my_consultant) {
            if (TextUtils.isEmpty(managerPhone)) {
                return;
            }
            TrackManager.trackEvent("QCA1002807");
            // Starting the dialer can fail, for example when no activity handles the intent; the
            // error is printed and the tap is dropped instead of crashing.
            try {
                getActivity().startActivity(makeDialIntent(managerPhone));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return;
        }
        if (v.getId() == ResourceIds.bc_home_action_bar_icon) {
            TrackManager.trackEvent("QCA1002806");
            ServiceRouter.open("/message/message");
            return;
        }
        if (v.getId() == ResourceIds.ux_ad_view) {
            UrlExtKt.openScheme(this.adUrl);
            return;
        }
    }

    private void loadMenu() {
        RxRequest
                .from(apiClient.getMineMenus())
                .bind(this)
                .subscribe(new BizCallback<List<MineMenuBean>>() {
                    @Override
                    protected void onCCSuccess(List<MineMenuBean> data) {
                        // A null or empty menu leaves both the adapter and MineMenuStore with
                        // their earlier contents.
                        if (data == null || data.size() == 0) {
                            return;
                        }
                        menuAdapter.setData(data);
                        MineMenuStore.save(data);
                    }
                });
    }

    private void loadEntryScore() {
        if (!UserHelper.hasCityCode()) {
            return;
        }
        String ownerId = UserHelper.getCurrentUser().getOwnerId();
        RxRequest.from(apiClient.getEntryScore(ownerId))
                .bind(this)
                .subscribe(new BizCallback<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                        // The response body is a JSON string that fastjson parses into the object
                        // rendered in the entry container.
                        entryView.setContainerId("person_entry_and_signin");
                        entryView.render(this, "null_personEntryScore",
                                JSON.parseObject(s));
                    }
                });
    }

    private void refreshActionBarPoint() {
        if (freshMessage == null) {
            actionBarPoint.setVisibility(View.GONE);
        } else {
            // The dot shows only while the stored flag is true.
            actionBarPoint.setVisibility(freshMessage.isFlag() ? View.VISIBLE : View.GONE);
        }
    }

    private void openDiagnose() {
        // Without a city code diagnostics launch with a null user id; the device id is passed
        // either way.
        String uid = UserHelper.hasCityCode() ? UserHelper.getCurrentUser().getUid() : null;
        DiagnoseLauncher.launch(requireActivity(), uid, DeviceUtil.getDeviceId(), 5);
    }

    private Signal requestHelper;

    @Override
    public final Signal getSignal() {
        // Created on first request and then reused, so every call returns the same Signal.
        if (requestHelper == null) {
            requestHelper = Signal.create();
        }
        return requestHelper;
    }

    /**
     * EventBus picks handlers by parameter type, so both same-named methods receive their events
     * on the main thread, and both only re-read the current user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserModify(EventGetUserInfo ignore) {
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserModify(EventUserModify ignore) {
        refreshUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from initData so no more events reach this fragment's discarded
        // views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 消息中心刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageFresh(cn.solritix.common.eventbusDTO.FlagHolder freshMessage) {
        // A null event is ignored, so the last stored flag stays in place.
        if (freshMessage == null) {
            return;
        }
        this.freshMessage = freshMessage;
        refreshActionBarPoint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(cn.solritix.common.eventbusDTO.TextHolder logout) {
        // The logout payload is not read; any such event clears the flag and hides the dot.
        freshMessage = null;
        refreshActionBarPoint();
    }
}
