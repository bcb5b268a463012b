/*
 * Shows a map of nearby charging stations with the user's charging status above it. On every
 * resume the presenter re-checks whether charging service is open for the user. onEcOwnerChecked
 * then either shows a retry notice or shows the main frame, registers a network receiver, attaches
 * the map and refreshes. Once the map has loaded, initClusterAndListeners builds a
 * StationClusterManager and wires tap, camera, touch and location callbacks. Camera moves are
 * reverse-geocoded to a city code, and updateNearbyStations turns the visible area into a search
 * radius for the presenter. The public update methods take query results and redraw markers, the
 * station card, order panels and plate prompts, sharing the selection and touch flags held in
 * fields.
 */
package cn.solritix.main.charge;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import app.base.AppPrefs;
import app.base.BaseLazyFragment;
import app.base.UserHelper;
import framework.app.main.LayoutIds;
import app.res.ids.ResourceIds;
import framework.app.main.navigation.CarOwnerNavigator;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.NetUtils;
import app.util2.ViewUtil;
import app.util2.StatusBarHeight;
import belvivo.sdk.basis.utils.UXMoneyUtil;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMyLocationChangeListener;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.amap.search.utils.AMapUtils;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.BaseRequestCallback;
import belvivo.sdk.router.facade.annotation.Route;

import cn.solritix.common.sqlDTO.LocationInfo;
import cn.solritix.main.charge.dialog.ChargeSelectPlateNumberDialog;
import cn.solritix.main.charge.dto.ChargingOrderDetail;
import cn.solritix.main.charge.dto.CheckEcOwnerInfo;
import cn.solritix.main.charge.dto.NearStation;
import cn.solritix.main.charge.dto.QueryCarInfoSource;
import cn.solritix.main.charge.dto.StationInfo;
import cn.solritix.main.charge.dto.UnFinishedOrder;
import cn.solritix.main.charge.data.StationInfoRepository;
import cn.solritix.main.charge.cluster.ClusterClickListener;
import cn.solritix.main.charge.cluster.ClusterItem;
import cn.solritix.main.charge.cluster.ClusterMarkerObject;
import cn.solritix.main.charge.cluster.ClusterViewProvider;
import cn.solritix.main.charge.cluster.StationClusterManager;
import cn.solritix.main.charge.cluster.CameraChangeListener;
import cn.solritix.main.charge.module.NoNetworkActivity;
import cn.solritix.main.charge.scan.ChargeScanQrActivity;
import cn.solritix.main.charge.support.TrackReporter;
import cn.solritix.main.charge.widget.StationInfoCard;
import cn.solritix.main.menu.Dto.CarOwnerInfo;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.codec.ByteEncoder;

import app.network.BizCallback;
import app.router.ServiceRouter;

import rx.Subscription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Route(path = "/home/charge")
public class ChargeFragment extends BaseLazyFragment<ChargePresenter> implements View.OnClickListener {

    /**
     * Built only once the map has loaded; it is null before that and after onDestroyView, and
     * updateNearStations drops results while it is null.
     */
    private StationClusterManager clusterManager;
    /**
     * The single station-detail request that is in flight; a new station tap cancels it first, and
     * onDestroyView cancels it so no late callback touches the card.
     */
    private Subscription stationSubscription;
    private ConstraintLayout chargeDisableLayout;
    private TextView chargeDisableText;
    private LinearLayout noLocationLayout;
    private TextView noLocationText;
    private TextView noNetworkText;
    private TextView unfinishOrderText;
    private DynamicView scoreView;
    private View inChargeView;
    private TextView chargeProgressText;
    private TextView chargeDescText;
    private TextView carNumberInfoView;

    /**
     * Non-null means a receiver is already registered; registerNetworkReceiver returns early in
     * that case and onDestroyView resets it to null.
     */
    private BroadcastReceiver networkReceiver;
    private View mainFrame;
    private StationInfoCard stationInfoCard;

    // 地图默认缩放级别
    private float defaultZoom = 16f;
    /**
     * A tap on a single station selects it only when the zoom is strictly above this value; at or
     * below it the tap zooms in instead. The same value is passed to the cluster manager.
     */
    private float clusterZoomThreshold = 13.5f;
    // 上一次地图位置信息
    protected CaocaoCameraPosition lastCameraPosition;
    /**
     * Child map fragment; null until initMap runs after a successful service check, and reset to
     * null in onDestroyView so a rebuilt view attaches the map again.
     */
    private CaocaoMapFragment mapFragment;

    /**
     * Converted to pixels when the cluster manager is built; 100 dp becomes 300 px on a 3x density
     * screen.
     */
    private int clusterRadiusDp = 100;
    /**
     * Set by any cluster tap and cleared by any map touch event; while it is set,
     * onCameraChangeFinish skips reloading, so the camera move a tap causes does not trigger a
     * station search.
     */
    private boolean markerClicked = false;
    /**
     * True from an ACTION_MOVE until ACTION_UP or ACTION_CANCEL; a camera change during a drag
     * drops the current selection.
     */
    private boolean userTouching = false;

    /**
     * Only the first resolved location fix recenters the map; later fixes just store the address.
     */
    private boolean locationPending = true;
    /**
     * Station whose marker uses the selected layout and whose details are on the card; null when
     * nothing is selected. Matching uses equals.
     */
    private NearStation selectedStation = null;

    /**
     * Last value passed to onCarInfoQueried; updateCarNumberInfoVisibility requires it to be true
     * before showing the plate info view.
     */
    private boolean hasCarOwner;
    private ChargeSelectPlateNumberDialog plateNumberDialog;

    /**
     * Each location change is reverse-geocoded and the address is saved through AppPrefs. While
     * locationPending is set, the first non-null result moves the camera to
     * AppPrefs.getCurrentLocation at defaultZoom rather than to the raw fix. Added in
     * initClusterAndListeners and removed in onDestroyView.
     */
    private CaocaoOnMyLocationChangeListener locationListener = new
            CaocaoOnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(UXLocation location) {
                    CCSearch.getInstance().createGeographyManager()
                            .regeocodeSearch(CommonUtil.getContext(), new CaocaoLatLng(location
                                            .getLat(),
                                    location.getLng()),
                                    new CaocaoOnRegeoListener() {
                                        @Override
                                        public void onRegeocodeSearched(CaocaoAddressInfo
                                                                        caocaoAddressInfo,
                                                                        CaocaoLatLng
                                                                                latLng, int i) {
                                            // A failed lookup saves nothing and leaves
                                            // locationPending set, so the next fix tries again.
                                            if (caocaoAddressInfo == null) {
                                                return;
                                            }
                                            AppPrefs.saveAddressInfo(caocaoAddressInfo);
                                            // mapFragment can already be null here when the result
                                            // arrives after onDestroyView.
                                            if (locationPending && mapFragment != null) {
                                                locationPending = false;
                                                mapFragment.moveTo(AppPrefs.getCurrentLocation()
                                                        .getLat(), AppPrefs.getCurrentLocation()
                                                                .getLng(),
                                                        defaultZoom);
                                            }
                                        }
                                    });
                }
            };
    /**
     * Created at most once per fragment instance; later calls to showPlateInfoDialog only refresh
     * the plate info view.
     */
    private Dialog noPlateDialog;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_home_charge;
    }

    /**
     * Binds views and registers ClickProxy wrappers around this fragment, so the clickable views
     * share the single onClick, which branches on view id.
     */
    @Override
    protected void initView(View view) {
        chargeDisableLayout = view.findViewById(ResourceIds.ll_charge_disable);
        chargeDisableLayout.setOnClickListener(new ClickProxy(this));
        chargeDisableText = view.findViewById(ResourceIds.tv_charge_disable);
        mainFrame = view.findViewById(ResourceIds.frame_main);
        noLocationLayout = view.findViewById(ResourceIds.ll_no_location);
        view.findViewById(ResourceIds.btn_open_location).setOnClickListener(new ClickProxy(this));
        noLocationText = view.findViewById(ResourceIds.tv_no_location);
        noLocationText.setOnClickListener(new ClickProxy(this));
        noNetworkText = view.findViewById(ResourceIds.tv_no_network);
        noNetworkText.setOnClickListener(new ClickProxy(this));
        unfinishOrderText = view.findViewById(ResourceIds.tv_unfinish_order);

        scoreView = view.findViewById(ResourceIds.dv_score);
        inChargeView = view.findViewById(ResourceIds.ll_in_charge);
        chargeProgressText = view.findViewById(ResourceIds.tv_charge_progress);
        chargeDescText = view.findViewById(ResourceIds.tv_charge_desc);

        carNumberInfoView = view.findViewById(ResourceIds.tv_car_number_info);

        View businessLayout = view.findViewById(ResourceIds
                .ll_business);
        // The cast requires the business layout's parent to be a FrameLayout; the top margin
        // equals the status bar height so the bar does not cover it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) businessLayout
                .getLayoutParams();
        layoutParams.topMargin = StatusBarHeight.getStatusBarHeight(CommonUtil.getContext());


        view.findViewById(ResourceIds.tv_charge_list).setOnClickListener(new ClickProxy(this));
        // 开启order列表页
        view.findViewById(ResourceIds.tv_order_list).setOnClickListener(new ClickProxy(this));
        view.findViewById(ResourceIds.tv_coupon_list).setOnClickListener(new ClickProxy(this));
        view.findViewById(ResourceIds.tv_plate_number).setOnClickListener(new ClickProxy(this));
        carNumberInfoView.setOnClickListener(new ClickProxy(this));

        stationInfoCard = view.findViewById(ResourceIds.station_info_card);
        view.findViewById(ResourceIds.iv_qr_scan).setOnClickListener(new ClickProxy(this));
        view.findViewById(ResourceIds.ll_reset_location).setOnClickListener(new ClickProxy(this));


        // 是否打开了定位权限
        if (!hasLocationPermission()) {
            // The full no-location layout appears only here, at view creation; later checks in
            // updateViewState hide it or fall back to the smaller notice text.
            noLocationLayout.setVisibility(View.VISIBLE);
        } else {
            noLocationLayout.setVisibility(View.GONE);
        }

        // Stays hidden until onCarInfoQueried reports a car owner and no blocking notice is
        // visible.
        carNumberInfoView.setVisibility(View.GONE);

        sg(chargeDisableLayout);
        sg(mainFrame);

        // Renders the points card into the dynamic view with an empty JSON object as its data.
        scoreView.setContainerId("charge_points_card");
        scoreView.render(getContext(), "null_chargePointsCard", new JSONObject());
    }

    @Override
    protected void initData() {
    }

    /**
     * Called from refreshChargeStatus. It hides the disabled-service layout, reconciles the two
     * location notices, then asks for car info with DIALOG_VIEW as the source (which may open the
     * plate prompt) and for unfinished orders.
     */
    private void updateViewState() {
        chargeDisableLayout.setVisibility(View.GONE);

        // 是否有定位权限
        if (hasLocationPermission() && noLocationLayout.getVisibility() == View.VISIBLE) {
            noLocationLayout.setVisibility(View.GONE);
        } else if (!hasLocationPermission() && noLocationLayout.getVisibility() == View.GONE) {
            noLocationText.setVisibility(View.VISIBLE);
        } else {
            noLocationText.setVisibility(View.GONE);
        }

        presenter.queryCarInfo(QueryCarInfoSource.DIALOG_VIEW);
        presenter.queryUnFinishedOrders();
    }

    /**
     * Stores the owner flag and hides the plate info view when there is no owner. It refreshes an
     * open plate dialog with the new list, then acts according to which entry point started the
     * query.
     */
    public void onCarInfoQueried(boolean hasCarOwner, QueryCarInfoSource source, List<CarOwnerInfo> carOwnerInfoList) {
        this.hasCarOwner = hasCarOwner;
        if (!hasCarOwner) {
            // 没车主
            updateCarNumberInfoVisibility();
        }

        // Keeps an already open selector in step with the latest list instead of opening a second
        // one.
        if (plateNumberDialog != null
                && plateNumberDialog.isShowing()) {
            plateNumberDialog.updateCarOwners(carOwnerInfoList);
        }


        // TOP_VIEW comes from the plate info view, RIGHT_VIEW from the plate number button, and
        // DIALOG_VIEW from updateViewState.
        switch (source) {
            case TOP_VIEW: // 页面顶部
                openCarOwnerPage(carOwnerInfoList);
                break;
            case RIGHT_VIEW: // 页面右侧入口
                showPlateSelector(carOwnerInfoList);
                break;
            case DIALOG_VIEW: // 弹窗
                if (hasCarOwner) {
                    // 有车主时才弹窗
                    showPlateInfoDialog(carOwnerInfoList);
                }
                break;
        }
    }

    /**
     * Routing by list size: a null or empty list opens the page for adding a plate, exactly one
     * entry opens that owner, and two or more open the personal page. The prompt dialog's right
     * button reuses it.
     */
    private void openCarOwnerPage(List<CarOwnerInfo> carOwnerInfoList) {
        if (carOwnerInfoList == null || carOwnerInfoList.size() == 0) {
            // 前往新增页面
            ServiceRouter.navigate("car-energy-h5/car-no?isNewWebview=1&pageStyle=3");
        } else if (carOwnerInfoList.size() == 1) { // 直接跳转对应车主
            CarOwnerNavigator.openCarOwner(carOwnerInfoList.get(0));
        } else { // 跳转个人页
            ServiceRouter.navigate("/menu/personal");
        }
    }

    /**
     * A null result is treated as a failed query. The notice text then tells apart no connection
     * from another failure, while a non-null result that is not an owner gets the not-open text.
     * With an owner, the receiver, map and refresh steps run; the first two return early if
     * already done, so repeated checks on resume do not add a second receiver or map.
     */
    public void onEcOwnerChecked(CheckEcOwnerInfo resultObj) {
        boolean isEcOwner = resultObj != null && resultObj.isEcOwner();
        if (!isEcOwner) {
            if (resultObj != null) {
                chargeDisableText.setText("暂未开通充电服务，点击刷新");
            } else if (!NetUtils.isNetworkAvailable(CommonUtil.getContext())) {
                chargeDisableText.setText("网络未连接，点击重试");
            } else {
                chargeDisableText.setText("充电服务查询失败，点击重试");
            }
            sv(chargeDisableLayout);
            sg(mainFrame);
        } else {
            sg(chargeDisableLayout);
            sv(mainFrame);

            registerNetworkReceiver();
            initMap(getView());
            refreshChargeStatus();
        }
    }

    /**
     * Checks only fine location; coarse location alone counts as no permission.
     */
    private boolean hasLocationPermission() {
        return PermissionRequest.hasPermission(CommonUtil.getContext(), Manifest.permission
                .ACCESS_FINE_LOCATION);
    }


    /**
     * Returns at once if a map is already held. It first looks up a child fragment by tag, which
     * picks up one the fragment manager restored. Otherwise it creates a map centered on the last
     * saved location at defaultZoom, or with default options when none is saved. Cluster setup
     * runs posted to the view's queue when the map object already exists, or on onMapLoaded
     * otherwise.
     */
    private void initMap(View view) {
        if (mapFragment != null) {
            return;
        }
        mapFragment = (CaocaoMapFragment) getChildFragmentManager().findFragmentByTag
                (CaocaoMapFragment.class.getSimpleName());
        if (mapFragment == null) {
            LocationInfo lastLocation = AppPrefs.loadLocationInfo();
            if (lastLocation == null) {
                mapFragment = CCMap.getInstance().createMapFragment();
            } else {
                CaocaoCameraPosition aMapCameraPosition = CCMap.getInstance()
                        .createCameraPosition(new
                                        CaocaoLatLng(lastLocation.getLat(), lastLocation.getLng()),
                                defaultZoom, 0f, 0f);
                CaocaoMapOptions aMapOptions = CCMap.getInstance().createMapOption(aMapCameraPosition);
                mapFragment = CCMap.getInstance().createMapFragment(aMapOptions);
            }
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(ResourceIds.fl_map_view, mapFragment,
                    CaocaoMapFragment
                            .class.getSimpleName());
            // Allows the add to be committed even after the activity has saved its state, at the
            // cost of the transaction being lost if state is then restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (mapFragment.getMap() != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    initClusterAndListeners();
                }
            });
        } else {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    initClusterAndListeners();
                }
            });
        }
    }

    /**
     * Does nothing without a city code. The radius in kilometers is the ceiling of the diagonal,
     * in meters divided by 1000, between points inset 24 dp from the top-left and bottom-right
     * corners of the map view. A 7,300 m diagonal gives ceil(7.3) = 8.
     */
    private void updateNearbyStations(String cityCode, double lat, double lng) {
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }

        // Used as is if the projection or the map view is not ready and the measurement throws,
        // because the exception is swallowed.
        int radius = 5;
        try {
            CaocaoLatLng leftTopLocation = mapFragment.getMap().getProjection().fromScreenLocation(
                    new Point(ViewUtil.dpToPx(24), ViewUtil.dpToPx(24)));
            CaocaoLatLng bottomRightLocation = mapFragment.getMap().getProjection()
                    .fromScreenLocation(new Point(mapFragment.getView().getWidth()
                            - ViewUtil.dpToPx
                            (24), mapFragment.getView().getHeight() - ViewUtil.dpToPx(24)));
            // After clamping, a 3,200 m diagonal gives 4 and becomes 5, and a 12,400 m diagonal
            // gives 13 and becomes 10.
            radius = (int) Math.ceil(CCMap.getInstance().createMapUtils()
                    .calculateLineDistance(leftTopLocation, bottomRightLocation) / 1000);
        } catch (Exception e) {
        }

        // 搜索半径限定在5到10公里之间
        if (radius < 5) {
            radius = 5;
        } else if (radius > 10) {
            radius = 10;
        }
        presenter.queryNearStations(cityCode, lat, lng, radius);
    }

    /**
     * A null list is handed on as an empty item list; results that arrive before the cluster
     * manager exists are dropped.
     */
    public void updateNearStations(List<NearStation> stationList) {
        List<ClusterItem> items = new ArrayList<>();
        if (stationList != null) {
            items.addAll(stationList);
        }
        if (clusterManager != null) {
            clusterManager.setItems(items);
        }
    }

    /**
     * Only one receiver is created and registered on the activity. Each broadcast is ignored while
     * a location notice is showing; otherwise the no-network text follows connectivity, and a
     * change from offline to online triggers refreshChargeStatus. A registration failure is only
     * printed.
     */
    private void registerNetworkReceiver() {
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent arg1) {
                // The empty branch lets the location notices take precedence, so the network
                // notice is not toggled over them.
                if (noLocationText.getVisibility() == View.VISIBLE
                        || noLocationLayout.getVisibility() == View.VISIBLE) {
                } else {
                    boolean available = NetUtils.isNetworkAvailable(CommonUtil.getContext());
                    // Read before the visibility change so that the offline-to-online change can
                    // be detected.
                    boolean wasOffline = noNetworkText.getVisibility() == View.VISIBLE;
                    noNetworkText.setVisibility(available ? View.GONE : View.VISIBLE);
                    if (available && wasOffline) {
                        // 网络恢复：重新加载充电状态和附近站点
                        refreshChargeStatus();
                    }
                }
            }
        };
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            getActivity().registerReceiver(networkReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, including one from unregistering a receiver that was never registered, is
     * printed and ignored.
     */
    private void unregisterNetworkReceiver() {
        try {
            getActivity().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the location listener and clears map overlays before releasing the cluster manager.
     * Nulling mapFragment forces initMap to attach the map and listeners again for the next view.
     * The station request is cancelled so its callback cannot bind to a card that no longer
     * exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapFragment != null && mapFragment.getMap() != null) {
            mapFragment.removeCaocaoOnMyLocationChangeListener(locationListener);
            mapFragment.getMap().clear();
        }
        unregisterNetworkReceiver();
        networkReceiver = null;
        if (clusterManager != null) {
            clusterManager.release();
            clusterManager = null;
        }
        // 视图重建后重新取地图、建聚合和网络监听
        mapFragment = null;

        if (stationSubscription != null && !stationSubscription.isUnsubscribed()) {
            stationSubscription.unsubscribe();
        }
    }

    @Override
    protected ChargePresenter createPresenter() {
        return new ChargePresenterImpl(this);
    }

    /**
     * Every resume re-checks service status, and a positive result repeats the refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.checkEcOwner();
    }

    @Override
    protected void onResumeRefresh() {
    }

    /**
     * Refreshes the view state and queries, then reloads stations around the last saved location
     * rather than the current camera. It then fetches the selected station again so the card shows
     * fresh details.
     */
    protected void refreshChargeStatus() {
        updateViewState();
        LocationInfo lastLocation = AppPrefs.loadLocationInfo();
        if (lastLocation != null) {
            updateNearbyStations(lastLocation.getCityCode(), lastLocation.getLat(), lastLocation.getLng());
        }

        if (selectedStation != null) {
            stationSubscription = StationInfoRepository.fetchStationInfo(UserHelper
                            .getCurrentUser().getOwnerId(), selectedStation.getStationNo(),
                    selectedStation.getProviderNo())
                    .subscribe(new BizCallback<StationInfo>(true) {
                        @Override
                        protected void onCCSuccess(StationInfo stationInfo) {
                            stationInfoCard.bindStation(stationInfo);
                        }

                        @Override
                        protected void onFailed(int errCode, String errMsg) {
                            super.onFailed(errCode, errMsg);
                        }
                    });
        }
    }

    /**
     * Only RESULT_OK is handled. The request code 10001 matches the one used in
     * requestCameraAndScan. Result type 1 carries a scanned code, which is encoded with
     * ByteEncoder into the pileNo parameter; an empty code is ignored, and any other type opens
     * the manual pile number page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 扫码充电结果
        if (requestCode == 10001) {
            int resultType = data.getIntExtra("result_type", 0);
            if (1 == resultType) {
                String qrResult = data.getStringExtra("result_code");
                if (!TextUtils.isEmpty(qrResult)) {
                    ServiceRouter.navigate(String.format("car" +
                                    "-energy-h5/charge-gun" +
                                    "?isNewWebview=1&pileNo=%s&pageStyle=3",
                            ByteEncoder.encode(qrResult.getBytes())));
                }
            } else {
                // 输入桩号
                ServiceRouter.navigate("car-energy-h5/input-no?isNewWebview=1&pageStyle=3");
            }
        }
    }


    /**
     * Reached through the ClickProxy wrappers registered in initView; each branch matches one view
     * id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.ll_charge_disable) {
            // 未开通充电服务或查询失败：点击重新查询
            presenter.checkEcOwner();
        } else if (v.getId() == ResourceIds.tv_charge_list) {
            // 充电桩页
            ServiceRouter.navigate("car-energy-h5/station-list?isNewWebview=1&pageStyle=3");
            TrackReporter.trackClick("QCA1003087");
        } else if (v.getId() == ResourceIds.tv_order_list) {
            // 开启order列表页
            TrackReporter.trackClick("QCA1003089");
            ServiceRouter.navigate("car-energy-h5/order-list?isNewWebview=1&pageStyle=3");
        } else if (v.getId() == ResourceIds.tv_coupon_list) {
            TrackReporter.trackClick("QCA1003088");
            ServiceRouter.navigate("car-energy-h5/coupon-list?isNewWebview=1&pageStyle=3");
        } else if (v.getId() == ResourceIds.tv_no_network) {
            // 点击无网络
            startActivity(new Intent(getActivity(), NoNetworkActivity.class));
        } else if (v.getId() == ResourceIds.tv_no_location || v.getId() == ResourceIds.btn_open_location) {
            // 点击开启定位或者"未开启定位权限"文字
            requestLocationPermission();
        } else if (v.getId() == ResourceIds.iv_qr_scan) {
            TrackReporter.trackClick("QCA1003095");
            requestCameraAndScan();
        } else if (v.getId() == ResourceIds.ll_reset_location) {
            TrackReporter.trackClick("QCA1003096");
            // Skipped when the map is not attached or no current location has been stored yet.
            if (mapFragment != null && AppPrefs.getCurrentLocation() != null) {
                // 将地图中心移回当前定位
                mapFragment.animateTo(AppPrefs.getCurrentLocation().getLat(), AppPrefs
                        .getCurrentLocation().getLng(), defaultZoom);
            }
        } else if (v.getId() == ResourceIds.tv_car_number_info) {
            // The source value decides in onCarInfoQueried whether to open an owner page or the
            // plate selector.
            presenter.queryCarInfo(QueryCarInfoSource.TOP_VIEW);
        } else if (v.getId() == ResourceIds.tv_plate_number) {
            presenter.queryCarInfo(QueryCarInfoSource.RIGHT_VIEW);
        }
    }

    /**
     * Opens the scanner only if camera permission is granted, using request code 10001 so
     * onActivityResult can recognise the result. A denial only runs the base callback.
     */
    private void requestCameraAndScan() {
        PermissionRequest permissionRequest = PermissionRequest.with(getActivity());
        permissionRequest.permission(Manifest.permission.CAMERA);
        permissionRequest.request(new BaseRequestCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(getActivity(), ChargeScanQrActivity.class);
                startActivityForResult(intent, 10001);
            }

            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * When permission is granted, both location notices are hidden and the location layer is
     * turned on if a map exists. Without a map, initClusterAndListeners turns it on later.
     */
    private void requestLocationPermission() {
        PermissionRequest permissionRequest = PermissionRequest.with(getActivity());
        permissionRequest.permission(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionRequest.request(new BaseRequestCallback() {
            @Override
            public void onSuccess() {
                noLocationLayout.setVisibility(View.GONE);
                noLocationText.setVisibility(View.GONE);

                // 开启定位图层，map初始化成功了才允许开启
                if (mapFragment != null) {
                    mapFragment.showMyLocation(true);
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Can be reached from a posted runnable or from onMapLoaded, and either may fire after
     * onDestroyView or more than once. The guard keeps it to a single cluster manager per attached
     * map and a live view.
     */
    private void initClusterAndListeners() {
        if (clusterManager != null || mapFragment == null || mapFragment.getMap() == null || getView() == null) {
            // 已初始化，或视图已销毁（地图加载完成的回调晚于 onDestroyView）
            return;
        }
        clusterManager = new StationClusterManager(mapFragment.getMap(), ViewUtil.dpToPx
                (clusterRadiusDp), clusterZoomThreshold, CommonUtil.getContext());
        // Cluster markers show their item count. Station markers use the selected or normal layout
        // depending on equality with selectedStation, show text built from the free AC and DC gun
        // values, and show a discount badge when the station has one. Non-station items get a null
        // view.
        clusterManager.setClusterViewProvider(new ClusterViewProvider() {
            @Override
            public View createClusterView(int count) {
                View clusterView = LayoutInflater.from(getActivity()).inflate(LayoutIds
                        .charge_layout_cluster, null);
                ((TextView) clusterView.findViewById(ResourceIds
                        .tv_cluster_num)).setText(count + "");
                return clusterView;
            }

            @Override
            public View createItemView(ClusterItem item) {
                if (item instanceof NearStation) {
                    NearStation station = (NearStation) item;
                    boolean selected = selectedStation != null && selectedStation.equals(station);
                    View markerView = LayoutInflater.from(getActivity()).inflate(selected ?
                            LayoutIds.charge_layout_marker_selected : LayoutIds.charge_layout_marker_normal, null);
                    ((TextView) markerView.findViewById(ResourceIds.tv_station_num)).setText
                            (station.getAcGunFree() + station.getDcGunFree() + "");
                    ((TextView) markerView.findViewById(ResourceIds.tv_discount))
                            .setVisibility(station.isHasDiscount() ? View.VISIBLE : View.GONE);
                    return markerView;
                } else {
                    return null;
                }
            }
        });
        // Any tap first sets markerClicked. A single station toggles selection when zoomed in past
        // the threshold; at or below it the camera zooms to the station. For example, a tap at
        // zoom 13 animates to the station at zoom 16. A multi-item cluster fits all its positions
        // with 24 dp padding on each side.
        clusterManager.setClusterClickListener(new ClusterClickListener() {
            @Override
            public void onClusterClick(CaocaoMarker marker, List<ClusterItem> clusterItems) {
                markerClicked = true;
                if (clusterItems.size() == 1) {
                    if (clusterItems.get(0) instanceof NearStation) {
                        NearStation station = (NearStation) clusterItems.get(0);
                        if (mapFragment.getMap().getCameraPosition().getZoom() >
                                clusterZoomThreshold) {
                            // Tapping the selected station again clears the selection, restores
                            // the normal marker and empties the card.
                            if (selectedStation != null && selectedStation.equals(station)) {
                                // 取消选择
                                selectedStation = null;
                                clusterManager.setMarkerSelected((ClusterMarkerObject) marker
                                        .getObject(), false);
                                stationInfoCard.bindStation(null);
                            } else {
                                // Cancelling first stops a slow response for an earlier station
                                // from overriding this newer choice.
                                if (stationSubscription != null && !stationSubscription
                                        .isUnsubscribed()) {
                                    stationSubscription.unsubscribe();
                                }

                                // Without a city code the tap only cancels the earlier request;
                                // the current selection and card stay as they are.
                                if (!UserHelper.hasCityCode()) {
                                    return;
                                }

                                stationSubscription = StationInfoRepository.fetchStationInfo
                                        (UserHelper.getCurrentUser().getOwnerId(), station.getStationNo
                                                (), station.getProviderNo())
                                        .subscribe(new BizCallback<StationInfo>(true) {
                                            @Override
                                            protected void onCCSuccess(StationInfo stationInfo) {

                                                // The selection changes only after the details
                                                // arrive. The new station is the first station of
                                                // the tapped marker's object, and the previously
                                                // selected marker is set back to normal if it is
                                                // still on the map.
                                                TrackReporter.trackClick("QCA1003092");
                                                NearStation beforeSelected = selectedStation;
                                                // 更新选中站点信息
                                                selectedStation = (NearStation) ((ClusterMarkerObject) marker
                                                        .getObject()).getStations().get(0);
                                                CaocaoBasePointOverlay oldSelectedMarker = findMarkerByStation(beforeSelected);
                                                if (oldSelectedMarker != null) {
                                                    clusterManager.setMarkerSelected(((ClusterMarkerObject) oldSelectedMarker
                                                            .getObject()), false);
                                                }
                                                clusterManager.setMarkerSelected((ClusterMarkerObject) marker
                                                        .getObject(), true);
                                                stationInfoCard.bindStation(stationInfo);
                                            }

                                            @Override
                                            protected void onFailed(int errCode, String errMsg) {
                                                super.onFailed(errCode, errMsg);
                                            }
                                        });
                            }
                        } else {
                            mapFragment.getMap().animateCamera(new ACameraUpdateFactory()
                                    .newLatLngZoom(station.getPosition(), defaultZoom));
                        }
                    }
                } else {
                    CaocaoLatLngBounds.Builder latLngBuilder = CCMap.getInstance().createLatLngBoundsBuilder();
                    for (ClusterItem clusterItem : clusterItems) {
                        latLngBuilder.include(clusterItem.getPosition());
                    }
                    CaocaoLatLngBounds bounds;
                    bounds = latLngBuilder.build();
                    int scalePixel = ViewUtil.dpToPx(24);
                    mapFragment.getMap().animateCamera(new ACameraUpdateFactory().newLatLngBoundsRect
                            (bounds, scalePixel,
                                    scalePixel, scalePixel, scalePixel));
                }
            }
        });
        // During a drag, any camera change drops the selection and clears the card. When a move
        // finishes, reloading is skipped after a marker tap, or when the target moved less than
        // 200 m and the zoom changed by less than 0.5.
        clusterManager.setCameraChangeListener(new CameraChangeListener() {
            @Override
            public void onCameraChange(CaocaoCameraPosition cameraPosition) {
                if (userTouching) {
                    CaocaoBasePointOverlay selectedMarker = findMarkerByStation(selectedStation);
                    if (selectedMarker != null) {
                        selectedStation = null;
                        clusterManager.setMarkerSelected((ClusterMarkerObject) selectedMarker
                                .getObject(), false);
                        stationInfoCard.bindStation(null);
                    }
                }
            }

            @Override
            public void onCameraChangeFinish(final CaocaoCameraPosition cameraPosition) {
                if (markerClicked) {
                    return;
                }
                LogManager.info("ChargeFragment", "onCameraChangeFinish");
                if (lastCameraPosition != null && AMapUtils
                        .calculateLineDistance
                                (cameraPosition.getTarget(), lastCameraPosition.getTarget())
                        < 200 && Math.abs(cameraPosition
                        .getZoom() - lastCameraPosition.getZoom()) < 0.5) {
                    return;
                }
                // Updated only for moves that pass the filter, so small pans add up: two 150 m
                // pans in one direction leave the second 300 m from the stored target, which
                // triggers a reload.
                lastCameraPosition = cameraPosition;
                // The camera target is reverse-geocoded to get a city code; a null address skips
                // the search.
                CCSearch.getInstance().createGeographyManager()
                        .regeocodeSearch(CommonUtil.getContext(), cameraPosition.getTarget(),
                                new
                                        CaocaoOnRegeoListener() {
                                            @Override
                                            public void onRegeocodeSearched(CaocaoAddressInfo
                                                                            caocaoAddressInfo, CaocaoLatLng CaocaoLatLng, int i) {
                                                if (caocaoAddressInfo == null) {
                                                    return;
                                                }
                                                updateNearbyStations(caocaoAddressInfo.getCityCode(),
                                                        cameraPosition.getTarget().getLat(),
                                                        cameraPosition.getTarget().getLng());
                                            }
                                        });
            }
        });
        // Tracks dragging for onCameraChange. Every touch event, including the one that precedes a
        // tap, clears markerClicked.
        mapFragment.getMap().setOnMapTouchListener(new CaocaoOnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent
                        .getAction() == MotionEvent.ACTION_CANCEL) {
                    userTouching = false;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    userTouching = true;
                }
                markerClicked = false;
            }
        });
        mapFragment.addCaocaoOnMyLocationChangeListener(locationListener);
        mapFragment.getMap().getUiSettings().setLogoBottomMargin(ViewUtil.dpToPx(8));
        // Runs before the first station load, so the map is centered and zoomed before stations
        // are searched.
        centerMap();
        LocationInfo lastLocation = AppPrefs.loadLocationInfo();
        // Loads stations around the last saved location as soon as the map is ready, without
        // waiting for a camera move.
        if (lastLocation != null) {
            updateNearbyStations(lastLocation.getCityCode(), lastLocation.getLat(), lastLocation
                    .getLng());
        }
        mapFragment.showMyLocation(true);
    }

    /**
     * Uses the fragment view's height, or its measured height when layout has not happened yet,
     * together with the screen width. For a 1080-wide screen and a 1800-high view, the map center
     * point is (540, 900). It then applies defaultZoom.
     */
    private void centerMap() {
        int height = getView().getHeight();
        if (height == 0) {
            height = getView().getMeasuredHeight();
        }
        //设置中心点
        mapFragment.getMap().setPointToCenter(DeviceUtil.getWidth() / 2,
                height / 2);
        mapFragment.moveTo(defaultZoom);
    }

    /**
     * Null input returns null. Otherwise it scans the cluster manager's current markers and
     * returns the first whose object's first station equals the given one. It needs a non-null
     * cluster manager, and returns null once the station's marker is no longer on the map.
     */
    public CaocaoMarker findMarkerByStation(NearStation station) {
        if (station == null) {
            return null;
        }
        //获取当前所有点位覆盖
        Collection<CaocaoMarker> overlays = clusterManager.getMarkers();
        //匹配符合条件的点位覆盖
        for (CaocaoMarker overlay : overlays) {
            if (overlay.getObject() instanceof ClusterMarkerObject) {
                ClusterMarkerObject object = (ClusterMarkerObject) overlay.getObject();
                if (object.getStations().get(0).equals(station)) {
                    return overlay;
                }
            }
        }

        return null;
    }

    /**
     * Zero or one owner routes like openCarOwnerPage. With several owners it opens one selector
     * dialog, and does nothing if a selector is already showing or the activity is missing or
     * finishing.
     */
    private void showPlateSelector(List<CarOwnerInfo> carOwnerInfoList) {

        if (carOwnerInfoList == null || carOwnerInfoList.size() == 0) {
            ServiceRouter.navigate("car-energy-h5/car-no?isNewWebview=1&pageStyle=3");
        } else if (carOwnerInfoList.size() == 1) {
            CarOwnerNavigator.openCarOwner(carOwnerInfoList.get(0));
        } else {
            if (plateNumberDialog != null && plateNumberDialog.isShowing()) {
                return;
            }

            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            plateNumberDialog = new ChargeSelectPlateNumberDialog(activity, carOwnerInfoList);
            plateNumberDialog.show();
        }
    }

    /**
     * Hides the unfinished-order text, so the two panels do not show together. A null order hides
     * the panel. The view event is tracked only when the panel changes from hidden to shown, and a
     * non-positive percent makes the progress INVISIBLE, which keeps its layout space.
     */
    public void updateChargingOrder(final ChargingOrderDetail chargingOrder) {
        unfinishOrderText.setVisibility(View.GONE);
        if (chargingOrder == null) {
            inChargeView.setVisibility(View.GONE);
        } else {
            if (inChargeView.getVisibility() == View.GONE) {
                TrackReporter.trackView("QCA1003091");
            }
            inChargeView.setVisibility(View.VISIBLE);
            if (chargingOrder.getChargePercent() > 0) {
                chargeProgressText.setVisibility(View.VISIBLE);
                chargeProgressText.setText(((int) chargingOrder.getChargePercent()) + "%");
            } else {
                chargeProgressText.setVisibility(View.INVISIBLE);
            }
            // Whole minutes since the order began, truncated: 150,000 ms elapsed gives 2.5, which
            // becomes 2.
            int chargeTime = (int)
                    ((System.currentTimeMillis() - chargingOrder.getBeginTime()) / (1000.0f * 60));
            // If the amount conversion throws, the exception is printed and the previous
            // description text stays.
            try {
                chargeDescText.setText("金额" + UXMoneyUtil.changeF2Y("" + chargingOrder
                        .getCostMoney()) + "元 " +
                        "时间" + chargeTime + "分钟");
            } catch (Exception e) {
                e.printStackTrace();
            }
            inChargeView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackReporter.trackClick("QCA1003090");
                    ServiceRouter.navigate(String.format(
                            "car-energy-h5/charging/%d/%s" +
                                    "?isNewWebview=1&pageStyle=3", chargingOrder.getStatus(), chargingOrder.getOutOrderId()));
                }
            }));
        }
    }

    /**
     * Hides the charging panel, so whichever of the two order updates runs last decides which
     * panel is visible. A null or empty list hides the text. On click, more than one order opens
     * the order list; a single order opens its charging page if it is in charge status, or its
     * order detail otherwise.
     */
    public void updateUnfinishedOrders(final List<UnFinishedOrder> unFinishedOrders) {
        inChargeView.setVisibility(View.GONE);
        if (unFinishedOrders == null || unFinishedOrders.size() == 0) {
            unfinishOrderText.setVisibility(View.GONE);
        } else {
            unfinishOrderText.setVisibility(View.VISIBLE);
            unfinishOrderText.setText("您有" + unFinishedOrders.size() + "笔未完成订单");

            unfinishOrderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (unFinishedOrders.size() > 1) {
                        ServiceRouter.navigate("car-energy-h5/order-list?isNewWebview=1&pageStyle=3");
                    } else {
                        UnFinishedOrder unFinishedOrder = unFinishedOrders.get(0);
                        if (unFinishedOrder.isChargeStatus()) {
                            ServiceRouter.navigate(String.format("car-energy-h5/charging/%d/%s" +
                                            "?isNewWebview=1&pageStyle=3", unFinishedOrder.getStatus(),
                                    unFinishedOrder.getOutOrderId()));
                        } else {
                            ServiceRouter.navigate(String
                                    .format("car-energy-h5/order-detail/1/%s?isNewWebview=1&pageStyle=3",
                                            unFinishedOrder.getOutOrderId()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the plate info view only when no location or network notice is visible, the plate
     * prompt dialog is not showing, and the last car-info query found an owner.
     */
    public void updateCarNumberInfoVisibility() {
        if (noLocationLayout.getVisibility() != View.VISIBLE &&
                noLocationText.getVisibility() != View.VISIBLE &&
                noNetworkText.getVisibility() != View.VISIBLE &&
                (noPlateDialog == null || !noPlateDialog.isShowing()) &&
                hasCarOwner) {
            carNumberInfoView.setVisibility(View.VISIBLE);
        } else {
            carNumberInfoView.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the prompt only the first time; later calls just refresh the plate info view. The
     * left button dismisses the prompt and refreshes that view, while the right button opens the
     * owner pages by list size and leaves the dialog to the router flow.
     */
    private void showPlateInfoDialog(List<CarOwnerInfo> carOwnerInfoList) {
        if (noPlateDialog != null) {
            updateCarNumberInfoVisibility();
            return;
        }


        noPlateDialog = DialogUtil.createDialog(getActivity(),
                "您的车牌信息未录入，将影响免费停车等权益",
                "以后再说",
                "立即录入",
                new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        noPlateDialog.dismiss();
                        updateCarNumberInfoVisibility();
                    }

                    @Override
                    public void onRightClicked() {
                        openCarOwnerPage(carOwnerInfoList);
                    }
                });

        // The button color is changed only when DialogUtil returned a MiddleConfirmDialog.
        if (noPlateDialog instanceof MiddleConfirmDialog) {
            ((MiddleConfirmDialog) noPlateDialog).setRightButtonColor(Color.parseColor("#FF009AF1"), false);
        }

        noPlateDialog.show();
    }
}
