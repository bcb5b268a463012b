/*
 * Shows a city picker: a list with sticky letter headings and a fast index bar, with a location
 * row and hot cities on top, plus a search box that filters all cities after a short delay. When
 * the view is created it shows a loading state and starts two loads at once: a file-cached list
 * through presenter.loadCityListFromFile, applied 150 ms later, and presenter.requestCityList.
 * Results from both reach handleCityData by type. The shared lists (cachedCities, loadedCities,
 * loadedHotCities) and the flags cacheLoaded and cityDataLoaded decide whether showCities fills
 * the list or checkLoadError shows the error view. A picked city goes back as an activity result,
 * an EventBus event or a fragment result.
 */
package cn.solritix.common.module.check.cityselect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.R;
import app.base.AppPrefs;
import app.base.BaseFragment;
import app.util3.CityNameUtil;
import app.util3.CollectionUtil;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import app.util2.StatusBarHeight;
import belvivo.sdk.map.adapter.location.adapter.CaocaoLocationAdapter;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener2;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.BaseRequestCallback;
import belvivo.sdk.track.TrackManager;

import cn.solritix.common.eventbusDTO.CityModelEvent;
import cn.solritix.common.eventbusDTO.CodeEvent;
import cn.solritix.common.sqlDTO.LocationInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CityFragment extends BaseFragment<CityPresenter> implements View.OnClickListener, TextWatcher
{
    private RecyclerView recyclerView;
    private CityAdapter cityAdapter; //全城市选择adapter
    private CityHeaderDecoration itemDecoration;
    private FastIndexBar fastIndexBar;
    /**
     * Rows shown by cityAdapter: the location row at index 0, then hot cities, then sorted cities,
     * then a trailing row lettered Z. showCities clears and refills this same object and never
     * reassigns it.
     */
    private volatile ArrayList<CityModel> cityList = new ArrayList<>();
    private volatile ArrayList<CityModel> hotCities = new ArrayList<>();
    /**
     * Maps a row position to the letter heading that starts there. It is passed to itemDecoration
     * in initViews and rebuilt by each showCities.
     */
    private SparseArray<String> letterIndex = new SparseArray<>();
    private EditText searchEdit;
    private View searchContainer; //搜索框背景
    private RecyclerView searchRecycler; //全城市搜索 rv
    private View noDataView; //没有搜索数据提示
    /**
     * Sorted cities without the location, hot or Z rows, and the only source searchCity reads. It
     * stays null until the first showCities, so searches made earlier find nothing.
     */
    private ArrayList<CityModel> allCities;
    /**
     * One list reused for every search, cleared each time, so the CityAdapter2 built on the first
     * search keeps seeing current results.
     */
    private ArrayList<CityModel> searchResults;
    private CityAdapter2 searchAdapter; //搜索adapter
    private String bizType; //业务类型
    private View loadingContainer;
    private GifDrawable loadingDrawable;
    private Handler handler = new Handler();
    private View errorContainer;
    private View errorConfirmButton;
    /**
     * Filled only by the last branch of handleCityData. When it and loadedHotCities both have
     * entries, the delayed cache step in loadCityList does nothing.
     */
    private ArrayList<CityModel> loadedCities = new ArrayList<>();
    private ArrayList<CityModel> loadedHotCities = new ArrayList<>();
    /**
     * Cities from the file or from the preference fallback. showCities is often given this list,
     * and it sorts it and appends the Z row to it in place.
     */
    private ArrayList<CityModel> cachedCities = new ArrayList<>();
    /**
     * Set to true only by handleCityData type 2 and reset by requestCityInfo. checkLoadError needs
     * both this and cacheLoaded before it can show the error view.
     */
    public boolean cityDataLoaded = false;
    public boolean cacheLoaded = false;
    /**
     * The entry animation runs for 200 - 50 = 150 ms.
     */
    private int animDuration = 200;
    private boolean animationPlayed = false;
    private RelativeLayout contentContainer;
    private ImageView clearImage;
    private int chooseType;
    /**
     * The first showCities creates this placeholder row, lettered 当前定位城市 so it gets its own
     * heading, and later calls reuse it at index 0. The located city itself goes to
     * cityAdapter.updateLocation.
     */
    private volatile CityModel currentLocationCity;
    private String subBizType;

    private static final String ARG_BIZ_TYPE = "argument_key_biz_type";
    private static final String ARG_SUB_BIZ = "argument_key_sub_biz_type";
    private static final String ARG_CHOOSE_TYPE = "argument_key_choose_type";
    private static final String ARG_COMMON_UI = "argument_key_common_ui"; //统一城市选择页面

    private boolean commonUi;
    private GifImageView loadingGif;
    /**
     * Makes sure the tap on the search box is tracked at most once per fragment instance.
     */
    private boolean searchClicked;
    /**
     * Inflated once and kept across view recreation, which is why initViews runs only while
     * recyclerView is still null.
     */
    private ViewGroup rootView;

    /**
     * Binds the main list, its headings and the fast index bar to cityList and letterIndex, then
     * hooks up the retry, back, clear, error-confirm and search views.
     */
    private void initViews()
    {
        recyclerView = rootView.findViewById(R.id.recycler);
        itemDecoration = new CityHeaderDecoration(getContext(), 0xFFE1E1E6, 0.2f);
        // The header height of 26 is also given to fastIndexBar below, so both use the same
        // heading size when they work out scroll positions.
        itemDecoration.setHeaderHeight(26);
        recyclerView.addItemDecoration(itemDecoration);
        cityAdapter = new CityAdapter(getContext(), cityList);
        recyclerView.setAdapter(cityAdapter);
        itemDecoration.setLetters(letterIndex);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // Only vertical scrolling (dy != 0) closes the keyboard.
                if (dy != 0)
                {
                    hideSoftInput();
                }
            }
        });
        //右边字母导航列表项
        fastIndexBar = rootView.findViewById(R.id.fast);
        fastIndexBar.setRecyclerView(recyclerView);
        fastIndexBar.setRecycleHeadHeigh(26);
        fastIndexBar.setDatas(cityList);
        //中心提示文字
        TextView centerText = rootView.findViewById(R.id.tv_center_text);
        fastIndexBar.setPeomptView(centerText);
        //城市列表城市点击事件
        cityAdapter.setOnCityClickListener(new CityAdapter.OnCityClickListener()
        {
            @Override
            public void onCityClick(CityModel city, int locationState)
            {
                onCitySelected(city, locationState);
            }
        });

        //定位城市点击事件
        cityAdapter.setOnRetryClickListener(new CityAdapter.OnRetryClickListener()
        {
            @Override public void onRetryClick()
            {
                if (getActivity() == null)
                {
                    return;
                }
                PermissionRequest permissionRequest = PermissionRequest.with(getActivity());
                permissionRequest.permission(Manifest.permission.ACCESS_FINE_LOCATION);
                permissionRequest.setRequired(true);
                // Both success and failure call requestLocation, so a denied permission still
                // refreshes the location row.
                permissionRequest.request(new BaseRequestCallback()
                {
                    @Override
                    public void onFail()
                    {
                        super.onFail();
                        requestLocation();

                    }

                    @Override
                    public void onSuccess()
                    {
                        requestLocation();
                    }
                });
            }
        });
        loadingContainer = rootView.findViewById(R.id.menu_feedback_question_loading_container);
        errorContainer = rootView.findViewById(R.id.common_error_container);
        errorConfirmButton = rootView.findViewById(R.id.common_error_confirm);
        errorConfirmButton.setOnClickListener(this);
        loadingGif = rootView.findViewById(R.id.menu_feedback_question_loading_gif);

        searchEdit = rootView.findViewById(R.id.common_city_edit_search);
        searchContainer = rootView.findViewById(R.id.common_city_search_container);
        searchRecycler = rootView.findViewById(R.id.common_city_search_rv_content);
        noDataView = rootView.findViewById(R.id.common_city_search_no_data);
        rootView.findViewById(R.id.common_city_btn_back).setOnClickListener(this);
        //搜索无数据状态点击事件，拦截点击
        noDataView.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {

            }
        });
        contentContainer = rootView.findViewById(R.id.contentRvVr);
        clearImage = rootView.findViewById(R.id.citySelectClearImage);
        clearImage.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!searchClicked)
                {
                    searchClicked = true;
                    TrackManager.trackEventWithParams("E040008", null, null);
                }
            }
        });
    }

    /**
     * The ints are stored here, and onCreate turns the biz types into strings. For example,
     * bizType 0 becomes "0", which onCitySelected and onClick check for.
     */
    public static CityFragment newInstance(int bizType, int subBizType, int chooseType, boolean commonUi)
    {
        CityFragment cityFragment = new CityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_BIZ_TYPE, bizType);
        bundle.putInt(ARG_SUB_BIZ, subBizType);
        bundle.putInt(ARG_CHOOSE_TYPE, chooseType);
        bundle.putBoolean(ARG_COMMON_UI, commonUi);
        cityFragment.setArguments(bundle);
        return cityFragment;

    }

    /**
     * Passes subBizType 0.
     */
    public static CityFragment newInstance(int bizType, int chooseType, boolean commonUi)
    {
        return newInstance(bizType, 0, chooseType, commonUi);
    }

    /**
     * Matches a city when its name starts with the lowercased key, or when its lowercased pinyin
     * or short pinyin does. For example, "Bei" becomes "bei" and matches pinyin "beijing". The
     * views are switched to search mode before the null check on allCities.
     */
    private void searchCity(String key)
    {
        showViews(searchContainer);
        hideViews(noDataView);
        showViews(searchRecycler);
        if (searchResults == null)
        {
            searchResults = new ArrayList<>();
        } else
        {
            searchResults.clear();
        }

        key = key.toLowerCase();
        if (allCities == null)
        {
            return;
        }
        for (CityModel cityModel : allCities)
        {
            if (TextUtils.isEmpty(cityModel.getCityName()))
            {
                continue;
            }
            if (cityModel.getCityName().startsWith(key) || (cityModel.getPinyin().toLowerCase().startsWith(key))
                    || (cityModel.getShortPinyin()
                    .toLowerCase()
                    .startsWith(key)))
            {
                searchResults.add(cityModel);
            }
        }

        if (searchResults.size() == 0)
        {
            showViews(noDataView);
            hideViews(searchRecycler);
        } else
        {
            hideViews(noDataView);
            showViews(searchRecycler);
        }
        searchRecycler.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        searchRecycler.setLayoutManager(layoutManager);
        DividerDecoration dividerDecoration = new DividerDecoration(0xFFE1E1E6, 0.5f, 16, 16);
        // A new DividerDecoration is built on every search but added only once, so dividers never
        // stack.
        if (searchRecycler.getItemDecorationCount() == 0)
        {
            searchRecycler.addItemDecoration(dividerDecoration);
        }

        // The adapter is created on the first search only. Later searches just notify it, because
        // it already holds searchResults.
        if (searchAdapter == null)
        {
            searchAdapter = new CityAdapter2(activity.getApplicationContext(), searchResults);
            searchRecycler.setAdapter(searchAdapter);
            searchAdapter.setOnCityClickListener(new CityAdapter2.OnCityClickListener()
            {
                @Override public void onCityClick(CityModel cityModel, int position)
                {
                    onCitySelected(cityModel, position);
                }
            });
        } else
        {
            searchAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        TrackManager.trackViewWithParams("E040006", null, null);
        // On reuse, the kept rootView is detached from its old parent first, because a View can
        // have only one parent.
        if (rootView == null)
        {
            rootView = (ViewGroup) inflater.inflate(R.layout.common_fra_city, null, false);
            View statusView = rootView.findViewById(R.id.common_city_status_view);
            ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
            layoutParams.height = StatusBarHeight.getStatusBarHeight(getContext());
            statusView.setLayoutParams(layoutParams);
        } else
        {
            ViewParent parent = rootView.getParent();
            if (parent != null)
            {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // Posts CodeEvent(0) each time the view is created; onDestroyView posts CodeEvent(1).
        EventBus.getDefault().post(new CodeEvent(0));
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        EventBus.getDefault().post(new CodeEvent(1));
        stopLoadingAnimation();
        if (handler != null)
        {
            // Drops any pending search or delayed cache step so none of them runs after the view
            // is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (searchEdit != null)
        {
            searchEdit.removeTextChangedListener(this);
        }

    }

    /**
     * Uses the saved location only when latitude and longitude are both positive and the city name
     * is not empty. Only the code and the suffix-stripped name are copied.
     */
    private CityModel getLocationCity()
    {
        LocationInfo location = AppPrefs.getCurrentLocation();
        if (location != null && location.getLng() > 0 && location.getLat() > 0 && !TextUtils.isEmpty(location.getCityName()))
        {
            CityModel city = new CityModel();
            city.setCityCode(location.getCityCode());
            city.setCityName(CityNameUtil.stripCitySuffix(location.getCityName()));
            return city;
        }
        return null;
    }

    //城市选择的回调处理
    private void onCitySelected(CityModel city, int locationState)
    {
        // Adds the saved coordinates only when the picked city has the same non-empty city code as
        // the saved location.
        if (AppPrefs.getCurrentLocation() != null)
        {
            LocationInfo location = AppPrefs.getCurrentLocation();
            if (!TextUtils.isEmpty(city.getCityCode()) && TextUtils.equals(city.getCityCode(), location.getCityCode()))
            {
                city.setLat(location.getLat());
                city.setLng(location.getLng());
            }
        }
        // There are three ways to return the city: an activity result when commonUi is set, an
        // EventBus CityModelEvent when bizType is "0", and otherwise a fragment result.
        if (commonUi)
        {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("CITY_RESULT", city));
        } else
        {
            if (TextUtils.equals(bizType, "0"))
            {
                EventBus.getDefault().post(new CityModelEvent(city));
            } else
            {
                Bundle bundle = new Bundle();
                bundle.putSerializable("CITY_RESULT", city);
                setFragmentResult(Activity.RESULT_OK, bundle);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("BizId", "" + bizType);
        // locationState 1, 2, 3 and 5 map to cityType 0, 1, 2 and 3. Any other value leaves
        // cityType out. Search results pass their row position here.
        if (locationState == 1)
        {
            params.put("cityType", "0");
        } else if (locationState == 2)
        {
            params.put("cityType", "1");
        } else if (locationState == 3)
        {
            params.put("cityType", "2");
        } else if (locationState == 5)
        {
            params.put("cityType", "3");
        }
        params.put("address_type", "" + chooseType);
        TrackManager.trackEventWithParams("E040007", null, params);
        if (commonUi)
        {
            activity.finish();
        } else
        {
            hideSoftInput();
            popFragment();
        }

    }

    private void requestCityInfo()
    {
        // Cleared before the request, so checkLoadError waits for the next type-2 result before it
        // can show the error view.
        cityDataLoaded = false;
        presenter.requestCityList(bizType);
    }

    @Override
    protected CityPresenter createPresenter()
    {
        return new CityPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            bizType = bundle.getInt(ARG_BIZ_TYPE) + "";
            subBizType = bundle.getInt(ARG_SUB_BIZ) + "";
            chooseType = bundle.getInt(ARG_CHOOSE_TYPE);
            commonUi = bundle.getBoolean(ARG_COMMON_UI);
        }
    }

    private void checkLoadError()
    {
        // The error view appears only after both sources have finished and neither the cache nor
        // the shown list has any rows.
        if (cityDataLoaded && cacheLoaded)
        {
            if (CollectionUtil.isEmpty(cachedCities) && (cityList == null || cityList.size() == 0))
            {
                showStatus(Status.ERROR);
            }
        }
    }

    private void loadCityList()
    {
        cacheLoaded = false;
        presenter.loadCityListFromFile(new CityPresenter.CityListCallback()
        {

            @Override public void onCityListLoaded(List<CityModel> cities)
            {
                // The cache result is applied 150 ms later on the shared handler. It is skipped if
                // the other load has already filled both loadedCities and loadedHotCities.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (CollectionUtil.isEmpty(loadedCities) || CollectionUtil.isEmpty(loadedHotCities))
                        {
                            List<CityModel> citys = cities;
                            if (CollectionUtil.isEmpty(citys))
                            {
                                TrackManager.trackEvent("F000282");
                                // If the file gave nothing, the city list saved in AppPrefs is
                                // used instead.
                                citys = AppPrefs.getCityList("all_city_info_list_v1");
                            }
                            if (CollectionUtil.isEmpty(citys))
                            {
                                // With no cached cities at all, the stored timestamp is set to "0"
                                // and the list is requested again. This happens only if the
                                // timestamp was not already "0", which prevents a repeated
                                // re-request.
                                if (!TextUtils.equals("0", AppPrefs.getString("city_info_timestamp_v1")))
                                {
                                    AppPrefs.putAppConfigString("city_info_timestamp_v1", "0");
                                    requestCityInfo();
                                }
                                cacheLoaded = true;
                                checkLoadError();
                            } else
                            {
                                cachedCities.addAll(citys);
                                handleCityData(1, null, citys);
                            }
                            cacheLoaded = true;
                        }
                    }
                }, 150);
            }
        });
    }

    /**
     * Fills cityList. For example, with 2 hot cities and 3 cities the result has 1 + 2 + 3 + 1 = 7
     * rows: location at 0, hot at 1–2, cities at 3–5 and the Z row at 6.
     */
    private void showCities(List<CityModel> hotCities, List<CityModel> cities)
    {
        if (CollectionUtil.isEmpty(cities) && CollectionUtil.isEmpty(hotCities))
        {
            // Keeps any list already on screen, and shows the error view only when nothing is
            // shown yet.
            if (cityList == null || cityList.size() == 0)
            {
                showStatus(Status.ERROR);
            }
            return;
        }
        // Sorts the caller's list in place using CityModel.compareTo.
        Collections.sort(cities);
        //预制数据
        allCities = new ArrayList<>();
        allCities.addAll(cities);
        //数据最后补一个Z
        CityModel cityModel = new CityModel();
        cityModel.setLetter("Z");
        cities.add(cities.size(), cityModel);
        //顶部热门城市数据
        this.hotCities.clear();
        this.hotCities.addAll(hotCities);
        //城市列表数据
        cityList.clear();
        cityList.addAll(cities);
        //添加顶部热门城市，数据
        if (this.hotCities != null)
        {
            if (this.hotCities.size() > 0)
            {
                this.cityList.addAll(0, this.hotCities);
            }
        }
        //添加定位城市
        if (currentLocationCity != null)
        {
            cityList.add(0, currentLocationCity);
        } else
        {
            currentLocationCity = new CityModel();
            currentLocationCity.setLetter("当前定位城市");
            cityList.add(0, currentLocationCity);
        }

        String last = "";
        letterIndex.clear();
        //悬停数据处理
        for (int i = 0; i < cityList.size(); i++)
        {
            if (!TextUtils.equals(last, cityList.get(i).getLetter()))
            {
                last = cityList.get(i).getLetter();
                letterIndex.put(i, cityList.get(i).getLetter());
            }
        }
        // The entry animation plays only on the first successful fill.
        if (!animationPlayed)
        {
            animationPlayed = true;
            //第一次进入需要执行入场动画
            showListAnimation();
        }
        showStatus(Status.NORMAL);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * 切换加载中、正常、错误三种状态的视图
     */
    private void showStatus(Status status)
    {
        // Error and normal both stop the GIF. Only the loading state starts it.
        if (status == Status.ERROR)
        {
            stopLoadingAnimation();
            showViews(errorContainer);
            hideViews(loadingContainer);
        } else if (status == Status.NORMAL)
        {
            stopLoadingAnimation();
            hideViews(loadingContainer, errorContainer);
        } else if (status == Status.LOADING)
        {
            showViews(loadingContainer);
            hideViews(errorContainer);
            showLoadingAnimation();
        }
    }

    @Override public void onClick(View v)
    {
        if (v.getId() == R.id.common_city_btn_back)
        {
            // The back tap is tracked only for the fragment flow with a non-"0" bizType.
            if (!commonUi && !TextUtils.equals(bizType, "0"))
            {
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", bizType);
                params.put("param2", subBizType);
                params.put("param3", "" + chooseType);
                TrackManager.trackDefaultEvent("E048303", null, params);
            }
            onBackPressedSupport();
        } else if (v.getId() == R.id.common_error_confirm)
        {
            showStatus(Status.LOADING);
            // Setting the timestamp to "0" before the request is the same reset loadCityList uses
            // when nothing is cached.
            AppPrefs.putAppConfigString("city_info_timestamp_v1", "0");
            requestCityInfo();
        } else if (v.getId() == R.id.citySelectClearImage)
        {
            // Clearing the text triggers onTextChanged with empty text, which hides the search
            // views and the clear icon.
            searchEdit.setText("");
        }
    }

    @Override public boolean onBackPressedSupport()
    {
        if (commonUi)
        {
            activity.finish();
        } else
        {
            popFragment();
            hideSoftInput();
        }
        // Returning true marks the back press as handled here.
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count)
    {
        // Clearing the whole handler also cancels a pending cache step from loadCityList, since
        // both use the same handler.
        handler.removeCallbacksAndMessages(null);
        if (s != null && s.length() > 0)
        {
            // Waits 200 ms after the last change, so typing "b" then "e" within that time runs one
            // search for "be".
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    searchCity(s.toString());
                    HashMap<String, String> params = new HashMap<>();
                    params.put("Keyword", s.toString());
                    TrackManager.trackEventWithParams("E040009", null, params);
                }
            }, 200);
            clearImage.setVisibility(View.VISIBLE);
        } else
        {
            // Empty text scrolls the main list back to the top and hides the search layer.
            recyclerView.scrollToPosition(0);
            hideViews(searchContainer);
            clearImage.setVisibility(View.GONE);

        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        hideKeyboard();
        // Views are wired only once, but data and location are loaded again each time the view is
        // created.
        if (recyclerView == null)
        {
            initViews();
        }
        initData();
        requestLocation();
    }

    private void initData()
    {
        showStatus(Status.LOADING);
        loadCityList();
        requestCityInfo();
    }

    /**
     * Type 1 is the cached list sent by loadCityList. Type 2 marks the requestCityList load as
     * done, and any other type carries hot cities and cities.
     */
    public void handleCityData(int type, List<CityModel> hotCities, List<CityModel> cities)
    {
        if (type == 2)
        {
            cityDataLoaded = true;
            if (CollectionUtil.isEmpty(cachedCities))
            {
                checkLoadError();
            } else
            {
                // Type 2 with a cache shows the default hot cities over the cached list. Without a
                // cache it only runs the error check.
                showCities(CityListHelper.getDefaultCities(), cachedCities);
            }
        } else if (type == 1)
        {
            // Type 1 without loaded hot cities shows the defaults over the cache, but only once
            // cityDataLoaded is set. Otherwise it merges the loaded hot cities with the cached
            // ones.
            if (CollectionUtil.isEmpty(loadedHotCities))
            {
                if (cityDataLoaded && CollectionUtil.isEmpty(loadedHotCities))
                {
                    showCities(CityListHelper.getDefaultCities(), cachedCities);
                }
            } else
            {
                showCities(CityListHelper.mergeCityLists(loadedHotCities, cities), cachedCities);
            }
        } else
        {
            // Empty hot cities fall back to the defaults. When no cities are given, the cache is
            // shown instead, and only if it has entries.
            if (CollectionUtil.isEmpty(hotCities))
            {
                hotCities = CityListHelper.getDefaultCities();
            }
            loadedHotCities.addAll(hotCities);
            if (CollectionUtil.isEmpty(cities))
            {
                if (!CollectionUtil.isEmpty(cachedCities))
                {
                    showCities(CityListHelper.mergeCityLists(hotCities, cachedCities), cachedCities);
                }
            } else
            {
                loadedCities.addAll(cities);
                showCities(hotCities, cities);
            }
        }

    }

    //显示正在加载动画
    private void showLoadingAnimation()
    {
        try
        {
            loadingDrawable = new GifDrawable(getResources(), R.drawable.common_loading_gif);
            // Loop count 200. A load failure (IOException or LinkageError) is printed and leaves
            // the view without animation.
            loadingDrawable.setLoopCount(200);
            loadingGif.setImageDrawable(loadingDrawable);
            loadingDrawable.start();
        } catch (IOException | LinkageError e)
        {
            e.printStackTrace();
        }
    }

    private void stopLoadingAnimation()
    {
        if (loadingDrawable != null)
        {
            // The drawable is stopped and released only while it is playing.
            if (loadingDrawable.isPlaying())
            {
                loadingDrawable.stop();
                loadingDrawable = null;
            }
        }
    }

    enum Status
    {
        ERROR, NORMAL, LOADING;
    }

    //请求定位
    private void requestLocation()
    {
        // A valid saved location fills the location row at once and no new location request is
        // made.
        CityModel locationCity = getLocationCity();
        if (locationCity != null)
        {
            cityAdapter.updateLocation(false, locationCity);
            return;
        }
        // Calls updateLocation(true, null) before the one-shot request. The callback then calls
        // updateLocation(false, …) with the city, or with null when the error code is non-zero.
        cityAdapter.updateLocation(true, null);
        CaocaoLocationAdapter locationAdapter = CCLocation.getInstance();
        if (locationAdapter != null)
        {
            locationAdapter.createLocationManager().startLocationOnceSelfControl2(CommonUtil.getContext(), true, true, true, false, false, 30 * 1000, new CaocaoLocationListener2()
            {
                @Override public void onLocationListener(UXLocation uxLocation)
                {
                    if (uxLocation.getErrorCode() != 0)
                    {
                        cityAdapter.updateLocation(false, null);
                    } else
                    {
                        CityModel cityModel = new CityModel();
                        cityModel.setCityCode(uxLocation.getCityCode());
                        cityModel.setCityName(CityNameUtil.stripCitySuffix(uxLocation.getCityName()));
                        cityAdapter.updateLocation(false, cityModel);

                    }
                }
            });


        }
    }

    //城市列表入场动画
    private void showListAnimation()
    {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_city_select_cotent_bottom_to_top);
        // Uses animDuration - 50, so 150 ms.
        animation.setDuration(animDuration - 50);
        contentContainer.startAnimation(animation);
    }
}
