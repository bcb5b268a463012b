/*
 * Shows one charging station as a card: every constructor inflates the layout and caches its child
 * views, and bindStation fills them from a StationInfo. Each bind sets text and visibility for the
 * name, badge, tags, DC and AC gun counts, discount tags, parking fee, price and distance. It also
 * replaces the click listeners, so they act on the station bound last. Discount tags sit in a
 * horizontal RecyclerView separated by DividerItemDecoration, and taps on the navigation area or
 * the card report a click event and then start navigation or open the station's detail page.
 */
package cn.solritix.main.charge.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.solritix.common.sqlDTO.LocationInfo;
import cn.solritix.main.charge.dto.StationInfo;
import cn.solritix.main.charge.support.NaviHelper;
import cn.solritix.main.charge.support.TrackReporter;

import app.base.AppPrefs;
import app.base.BaseRecyclerAdapter;
import app.base.RecyclerViewHolder;
import app.res.ids.DrawableIds;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.router.ServiceRouter;

import java.util.ArrayList;
import java.util.List;

public class StationInfoCard extends LinearLayout {
    private TextView stationNameView;
    private View gwView;
    private TextView tagView;
    private TextView configTypeView;
    private RecyclerView discountTagList;
    private TextView parkingFeeView;
    private View dcLayout;
    private TextView availableDcView;
    private TextView totalDcView;
    private View acLayout;
    private TextView availableAcView;
    private TextView totalAcView;
    private TextView priceLabelView;
    private TextView priceView;
    private TextView distanceView;

    public StationInfoCard(Context context) {
        super(context);
        initViews();
    }

    public StationInfoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StationInfoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with this as root, so the layout's views become children of the card and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.charge_layout_station_info_card, this);

        stationNameView = findViewById(ResourceIds.tv_station_name);
        gwView = findViewById(ResourceIds.tv_station_gw);
        tagView = findViewById(ResourceIds.tv_station_tag);
        configTypeView = findViewById(ResourceIds.tv_config_type);
        discountTagList = findViewById(ResourceIds.rv_station_discount_tag);

        // Horizontal list; the decoration needs its drawable set, since without one it reserves
        // and draws nothing.
        discountTagList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
        dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(DrawableIds.customer_multiday_divider_22c655_r26));
        discountTagList.addItemDecoration(dividerItemDecoration);

        parkingFeeView = findViewById(ResourceIds.tv_parking_fee);
        dcLayout = findViewById(ResourceIds.ll_station_dc);
        availableDcView = findViewById(ResourceIds.tv_station_available_dc);
        totalDcView = findViewById(ResourceIds.tv_station_total_dc);
        acLayout = findViewById(ResourceIds.ll_station_ac);
        availableAcView = findViewById(ResourceIds.tv_station_available_ac);
        totalAcView = findViewById(ResourceIds.tv_station_total_ac);
        priceLabelView = findViewById(ResourceIds.tv_station_price_label);
        priceView = findViewById(ResourceIds.tv_station_price);
        // Price digits use the number typeface from UXFontUtils.
        UXFontUtils.setCaocaoNumTypeface(priceView);
        distanceView = findViewById(ResourceIds.tv_station_distance);
    }

    public void bindStation(StationInfo stationInfo) {
        // A null station hides the whole card and leaves the previous contents as they were.
        setVisibility(stationInfo != null ? VISIBLE : GONE);

        if (stationInfo == null) {
            return;
        }

        stationNameView.setText(stationInfo.getStationName());
        // The badge shows only when the provider number equals this fixed code; its click listener
        // is set either way.
        if (TextUtils.equals(stationInfo.getProviderNo(), "GWDD")) {
            gwView.setVisibility(VISIBLE);
        } else {
            gwView.setVisibility(GONE);
        }
        gwView.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceRouter.openPage("car-energy-h5/gw-explanation?isNewWebview=1&pageStyle=3");
            }
        }));

        // The DC block is hidden unless the total is positive; free and total counts show as plain
        // integers, e.g. 3 and 8.
        if (stationInfo.getDcGunTotal() > 0) {
            dcLayout.setVisibility(VISIBLE);
            availableDcView.setText(stationInfo.getDcGunFree() + "");
            totalDcView.setText(stationInfo.getDcGunTotal() + "");
        } else {
            dcLayout.setVisibility(GONE);
        }

        // Same rule for AC guns.
        if (stationInfo.getAcGunTotal() > 0) {
            acLayout.setVisibility(VISIBLE);
            availableAcView.setText(stationInfo.getAcGunFree() + "");
            totalAcView.setText(stationInfo.getAcGunTotal() + "");
        } else {
            acLayout.setVisibility(GONE);
        }

        List<String> tagNameList = stationInfo.getStationTagNameList();
        // With no tags, the provider name becomes the only tag; a non-null empty list is added to
        // in place, so the entry goes into the list returned by getStationTagNameList.
        if (tagNameList == null || tagNameList.size() == 0) {
            if (tagNameList == null) {
                tagNameList = new ArrayList<>();
            }
            tagNameList.add(0, stationInfo.getProviderName());
        }
        StringBuilder tagBuilder = new StringBuilder();
        // Tags are joined with a full-width bar; e.g. ["A", "B"] gives "A｜B".
        for (int i = 0; i < tagNameList.size(); i++) {
            if (i != 0) {
                tagBuilder.append("｜");
            }
            tagBuilder.append(tagNameList.get(i));
        }

        // Hidden only when the joined text is empty, as when every tag is an empty string.
        if (TextUtils.isEmpty(tagBuilder)) {
            tagView.setVisibility(GONE);
        } else {
            tagView.setVisibility(VISIBLE);
            tagView.setText(tagBuilder.toString());
        }

        // Config type 2 shows the config label in place of the discount tags.
        if (stationInfo.getConfigType() == 2) {
            configTypeView.setVisibility(VISIBLE);
            discountTagList.setVisibility(GONE);
        } else {
            configTypeView.setVisibility(GONE);
            // 设置优惠标签
            if (stationInfo.getDiscountTagList() == null || stationInfo.getDiscountTagList().size() <= 0) {
                discountTagList.setVisibility(GONE);
            } else {
                discountTagList.setVisibility(VISIBLE);
                // A new adapter is built on each bind, and each discount string goes into the
                // tv_tag view of its item layout.
                discountTagList.setAdapter(new BaseRecyclerAdapter<String>(getContext(), stationInfo.getDiscountTagList()) {
                    @Override
                    public int getItemLayoutId(int viewType) {
                        return LayoutIds.charge_layout_station_discount_tag_item;
                    }

                    @Override
                    public void convert(RecyclerViewHolder holder, int position, String item) {
                        holder.setText2(ResourceIds.tv_tag, item);
                    }
                });
            }
        }

        // A null or empty parking fee falls back to a fixed placeholder text.
        if (TextUtils.isEmpty(stationInfo.getParkingFee())) {
            parkingFeeView.setText("暂无停车费信息");
        } else {
            parkingFeeView.setText(stationInfo.getParkingFee());
        }

        // An in-effect card fixes the label and shows 0.00, whatever getPrice returns.
        if (stationInfo.isHasInEffectCard()) {
            priceLabelView.setVisibility(VISIBLE);
            priceLabelView.setText("电卡专享价");
            priceView.setText("0.00");
        } else {
            // The activity label shows only when the station has an activity.
            if (stationInfo.isHasStationActivity()) {
                priceLabelView.setVisibility(VISIBLE);
                priceLabelView.setText("活动价");
            } else {
                priceLabelView.setVisibility(GONE);
            }
            if (stationInfo.getPrice() > 0) {
                // The price is divided by 100 and shown with four decimals, e.g. 152 gives 1.5200;
                // zero or negative shows a dash.
                String price = String.format("%.4f", stationInfo.getPrice() / 100.0);
                priceView.setText(price);
            } else {
                priceView.setText("-");
            }
        }

        float distance;
        // Under 100 shows as 0.1km; otherwise the value is divided by 1000 and shown with one
        // decimal, e.g. 99 gives 0.1km and 2360 gives 2.4km.
        if (stationInfo.getDistance() < 100) {
            distance = 0.1f;
        } else {
            distance = stationInfo.getDistance() / 1000f;
        }
        distanceView.setText(String.format("%.1f", distance) + "km");

        // Replaced on each bind; the listener captures stationInfo, so it uses the station bound
        // last.
        findViewById(ResourceIds.ll_nav).setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current location is read at click time; without one the tap does nothing,
                // not even the click report.
                LocationInfo currentLocationInfo = AppPrefs.getCurrentLocation();
                if (currentLocationInfo == null) {
                    return;
                }
                // The click is reported before navigation from the current location to the
                // station's coordinates starts.
                TrackReporter.trackClick("QCA1003094");
                NaviHelper.startNaviByLatLng(new CaocaoLatLng(currentLocationInfo.getLat(), currentLocationInfo.getLng()), new
                        CaocaoLatLng(stationInfo.getLat(), stationInfo.getLng()));
            }
        }));

        // A tap elsewhere on the card reports a click and opens the detail page with the station
        // and provider numbers as path segments.
        this.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackReporter.trackClick("QCA1003093");
                ServiceRouter.openPage(String.format
                        ("car-energy-h5/station-detail/%s/%s?isNewWebview=1&pageStyle=3", stationInfo.getStationNo(), stationInfo.getProviderNo()));
            }
        }));
    }
}
