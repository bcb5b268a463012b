/*
 * Finishes login for a user without a city: the screen is opened at "/login/bindCity" with the
 * User in the "user" extra. On create it checks fine-location permission. With permission it takes
 * a one-shot location fix to fill in the city; if permission is denied or the fix fails, the label
 * asks the user to pick a city. The city row opens a picker whose result also goes through
 * setSelectedCity. cityName controls the label and whether confirm is enabled, while selectedCity
 * is what confirm submits. After a successful bind it saves the user, updates auth, starts the
 * long connection, posts an EmptyEvent, and after 500 ms opens the home screen and finishes.
 */
package cn.solritix.main.login.bind;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.map.adapter.location.adapter.CaocaoLocationAdapter;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener2;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.BaseRequestCallback;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackManager;

import cn.solritix.common.DTO.User;
import cn.solritix.common.eventbusDTO.EmptyEvent;
import cn.solritix.common.extension.ActivityExtKt;
import cn.solritix.common.module.check.cityselect.CityModel;
import cn.solritix.common.views.UXLoadingButtonBlack;
import cn.solritix.main.login.LoginRepository;

import app.base.AppPrefs;
import app.base.BaseActivity;
import app.base.UserHelper;
import app.network.BizCallback;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.router.ServiceRouter;
import app.util3.CityNameUtil;
import app.utils.ParamsUtils;

import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.signal.Signal;
import com.belvivo.rxretrofit.signal.SignalSource;
import com.belvivo.rxretrofit.util.auth.AuthInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

@Route(path = "/login/bindCity")
public class BindCityActivity extends BaseActivity implements View.OnClickListener, SignalSource {

    private TextView cityText;
    private UXLoadingButtonBlack confirmButton;
    /**
     * Shown city name; empty means no city is chosen, which keeps confirm disabled through
     * updateCityView.
     */
    private String cityName = "";
    /**
     * City sent on confirm; only setSelectedCity assigns it, so it stays null until a location fix
     * or a picker result arrives.
     */
    private CityModel selectedCity;

    /**
     * Created lazily by getSignal and finished and cleared in onDestroy.
     */
    private Signal requestHandler;

    private LoginRepository api;

    private CaocaoLocationAdapter locationAdapter;

    private Handler handler;

    /**
     * Read from the "user" extra in onCreate; null if the extra is missing, in which case
     * submitCity sends nothing.
     */
    public User user;

    /**
     * The repository and main-looper handler exist before onCreate, so callbacks can use them at
     * any point in the lifecycle.
     */
    public BindCityActivity() {
        api = new LoginRepository();
        handler = new Handler(Looper.getMainLooper());
    }

    private void initViews() {
        cityText = findViewById(ResourceIds.login_bind_iv_city_tv);
        confirmButton = findViewById(ResourceIds.login_bind_iv_city_action);
        // Confirm starts disabled and is enabled only by updateCityView once a city name is set.
        confirmButton.setEnabled(false);
        findViewById(ResourceIds.login_bind_iv_arrow_back).setOnClickListener(new ClickProxy(this));
        findViewById(ResourceIds.login_bind_iv_city_action).setOnClickListener(new ClickProxy(this));
        findViewById(ResourceIds.login_bind_iv_city_layout).setOnClickListener(new ClickProxy(this));
    }

    /**
     * Used for permission denial and location errors; with cityName still empty, this replaces the
     * loading text with the select-city prompt.
     */
    private void onLocationUnavailable() {
        updateCityView();
    }

    private void setSelectedCity(CityModel cityModel) {
        if (cityModel == null) {
            return;
        }
        // cityName is set before updateCityView so the label and button reflect the new city; the
        // darker text color undoes the grey prompt color.
        cityName = cityModel.getCityName();
        cityText.setTextColor(Color.parseColor("#43434A"));
        updateCityView();
        selectedCity = cityModel;
    }

    private void submitCity(final CityModel cityModel) {
        if (cityModel == null) {
            return;
        }
        // Without a user there is no token or uid to send, so the loading state is stopped and
        // nothing is requested.
        if (user == null) {
            confirmButton.stopLoading();
            return;
        }
        final HashMap<String, String> params = new HashMap<>();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getOwnerId())) {
                params.put("ownerId", user.getOwnerId());
            } else {
                LogManager.i("BindCityA", "用户信息中 ownerId 为空");
            }
            // The shared auth info takes the user's token and uid before the request, and both are
            // also sent as explicit parameters.
            AuthInfo authInfo = RetrofitConfig.getInstance().getSettings().getAuthInfo();
            authInfo.token = user.getToken();
            authInfo.uid = user.getUid();
        }
        params.put("userName", "");
        params.put("cityCode", cityModel.getCityCode());
        params.put("cityName", cityModel.getCityName());
        params.put("uid", user.getUid());
        params.put("token", user.getToken());

        // Runs after every key is in the map.
        ParamsUtils.prepare(params);

        RxRequest
                .from(api.bindCity(params))
                .bind(this)
                .subscribe(new BizCallback<Boolean>(true) {

                    @Override
                    protected void onCCSuccess(Boolean s) {
                        // The city is copied onto the user before saving, so the stored user now
                        // has a city code and login counts as complete.
                        user.setCityCode(cityModel.getCityCode());
                        user.setCityName(cityModel.getCityName());
                        //完成登录
                        UserHelper.saveUser(user);
                        UXToast.delaySuccess("登录成功", 100);
                        AuthInfo authInfo = RetrofitConfig.getInstance().getSettings().getAuthInfo();
                        authInfo.token = user.getToken();
                        authInfo.uid = user.getUid();
                        DynamicSdk.setUid(user.getUid());
                        // 登录完成：启动长连接
                        cn.solritix.common.utils.AppInitializer.startLongConnection(CommonUtil.getContext());
                        EventBus.getDefault().post(new EmptyEvent());
                        // After 500 ms, builds an implicit intent for the "cn.solritix.home.main"
                        // action restricted to this app's package; it starts only if an activity
                        // resolves, and this screen finishes either way.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //跳转主页
                                Intent intent = new Intent("cn.solritix.home.main");
                                intent.addCategory("android.intent.category.DEFAULT");
                                intent.setPackage(CommonUtil.getContext().getPackageName());
                                // NEW_TASK is required because the activity is started from the
                                // application context, not from an activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                PackageManager pm = CommonUtil.getContext().getPackageManager();
                                ComponentName componentName = intent.resolveActivity(pm);
                                if (componentName != null) {
                                    CommonUtil.getContext().startActivity(intent);
                                }
                                BindCityActivity.this.finish();
                            }
                        }, 500);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Stops the confirm button's loading state when the request ends.
                        confirmButton.stopLoading();
                    }
                });
    }

    private void startLocation() {
        cityText.setText("城市获取中...");
        LogManager.i("BindCityA", "startLocationOnce");
        // If no location instance is returned, no fix is requested and the loading text stays.
        locationAdapter = CCLocation.getInstance();
        if (locationAdapter != null) {
            locationAdapter.createLocationManager().startLocationOnceSelfControl2(CommonUtil.getContext(), true, true,
                    true, false, false, 30000, new CaocaoLocationListener2() {
                        @Override
                        public void onLocationListener(UXLocation uxLocation) {
                            // A non-zero error code counts as failure: it is logged and the screen
                            // falls back to manual city selection.
                            if (uxLocation.getErrorCode() != 0) {
                                LogManager.i("BindCityA", "定位失败 code:" + uxLocation.getErrorCode() + " message:" + uxLocation
                                        .getErrorInfo
                                                ());
                                onLocationUnavailable();
                                return;
                            }
                            CityModel cityModel = new CityModel();

                            cityModel.setCityCode(uxLocation.getCityCode());
                            // The name is passed through CityNameUtil.stripCitySuffix before it is
                            // shown or submitted; the code is used as given.
                            cityModel.setCityName(CityNameUtil.stripCitySuffix(uxLocation.getCityName()));
                            LogManager.i("BindCityA", "定位成功: CityCode:" + cityModel.getCityCode() + " CityName:" +
                                    cityModel.getCityName());

                            setSelectedCity(cityModel);
                            // A successful fix is also saved as address info, and the tracker gets
                            // its city code and coordinates.
                            AppPrefs.saveAddressInfo(LocationConverter.toAddressInfo(uxLocation));

                            double myLatitude = uxLocation.getLat();
                            double myLongitude = uxLocation.getLng();

                            TrackManager.getTracker().setCityCode(uxLocation.getCityCode());
                            TrackManager.getTracker().setLongitude(myLongitude);
                            TrackManager.getTracker().setLatitude(myLatitude);
                        }
                    });
        }
    }

    private void updateCityView() {
        // Empty name: grey prompt and disabled confirm. Otherwise the name is shown and confirm is
        // enabled; the text color for that case is set by setSelectedCity.
        if (TextUtils.isEmpty(cityName)) {
            cityText.setText("请选择城市");
            cityText.setTextColor(Color.parseColor("#C6C6CC"));
            confirmButton.setEnabled(false);
        } else {
            cityText.setText(cityName);
            confirmButton.setEnabled(true);
        }
    }

    private void requestLocationPermission() {
        boolean hasPermission = PermissionRequest.hasPermission(this, Manifest.permission
                .ACCESS_FINE_LOCATION);
        if (!hasPermission) {
            PermissionRequest permissionRequest = PermissionRequest.with(this);
            permissionRequest.addPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            permissionRequest.request(new BaseRequestCallback() {
                @Override
                public void onFail() {
                    super.onFail();
                    onLocationUnavailable();
                }

                @Override
                public void onSuccess() {
                    startLocation();
                }
            });
            // Returns so that, when permission must be requested, location starts only from
            // onSuccess.
            return;
        }
        startLocation();
    }

    @Override
    public final Signal getSignal() {
        if (requestHandler == null) {
            requestHandler = Signal.create();
        }
        return requestHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result is read, whatever the request code. The "CITY_RESULT" extra is
        // cast to CityModel, and any throwable, such as missing data, is printed and ignored. A
        // null city is ignored by setSelectedCity.
        if (resultCode == RESULT_OK) {
            try {
                CityModel cityModel = (CityModel) data.getSerializableExtra("CITY_RESULT");
                setSelectedCity(cityModel);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.login_bind_iv_arrow_back) {
            this.finish();
        } else if (v.getId() == ResourceIds.login_bind_iv_city_action) {
            // Confirm enters its loading state first; submitCity or the request's onFinish stops
            // it.
            confirmButton.startLoading();
            submitCity(selectedCity);
        } else if (v.getId() == ResourceIds.login_bind_iv_city_layout) {
            // Opens the city picker with biz 0 and request code 11; the chosen city comes back
            // through onActivityResult.
            ServiceRouter.build("/common/selectCity").withInt("biz", 0).navigation(this, 11);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtKt.initStatusBarDark(this);
        setContentView(LayoutIds.login_act_bind_city);
        if (getIntent() != null) {
            // The user must arrive as a serializable extra; without it, user stays null.
            user = (User) getIntent().getSerializableExtra("user");
        }
        initViews();
        // initViews runs first because location results and permission failures write to the city
        // label and button.
        requestLocationPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityExtKt.destroyImmersionBar(this);
        if (requestHandler != null) {
            requestHandler.finish();
            requestHandler = null;
        }
    }

}
