/*
 * Binds a city list into a RecyclerView with three row kinds: a location cell, plain city rows and
 * a closing footer. getItemViewType picks the kind from the position and the model's letter,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. The location
 * cell's look depends on the locating flag and locatedCity, which updateLocation replaces before
 * rebinding every row. Clicks go out through OnCityClickListener with a numeric source code, and
 * taps on the location error area go to OnRetryClickListener.
 */
package cn.solritix.common.module.check.cityselect;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so callers that change the list must notify the adapter
     * themselves.
     */
    private final ArrayList<CityModel> cities;
    private final Context context;
    private OnCityClickListener cityClickListener;
    private OnRetryClickListener retryListener;
    private CityModel locatedCity;
    /**
     * Starts true, so the location cell shows the spinner until updateLocation reports a result.
     */
    private boolean locating = true;

    public CityAdapter(Context context, ArrayList<CityModel> cities) {
        this.context = context;
        this.cities = cities;
    }

    /**
     * Rebinds every row, because the position of the location cell is not tracked here. Passing
     * locating false with a null or nameless city shows the retry area.
     */
    public void updateLocation(boolean locating, CityModel locatedCity) {
        this.locating = locating;
        this.locatedCity = locatedCity;
        notifyDataSetChanged();
    }

    public void setOnCityClickListener(OnCityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    public void setOnRetryClickListener(OnRetryClickListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    /**
     * Type 4 is always the last position, whatever its model holds. Type 1 is any other row whose
     * letter equals the location header text, and type 3 covers the rest. onCreateViewHolder
     * treats any type other than 1 and 4 as a city row.
     */
    @Override
    public int getItemViewType(int position) {
        //增加最底部的cell
        if (position == cities.size() - 1) {
            return 4;
        } else {
            if ("当前定位城市".equals(cities.get(position).getLetter())) {
                return 1;
            } else {
                return 3;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocationViewHolder) {
            LocationViewHolder viewHolder = (LocationViewHolder) holder;
            if (locating) {
                viewHolder.loadingView.setVisibility(View.VISIBLE);
                viewHolder.errorContainer.setVisibility(View.GONE);
                viewHolder.cityNameView.setVisibility(View.GONE);

                // One full turn about the image centre every 600 ms, linear and repeating without
                // end, so the spinner turns at a steady speed until clearAnimation runs in the
                // failure branch.
                RotateAnimation rotateAnimation = new RotateAnimation(
                    0,
                    359,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);

                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(600);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatMode(Animation.RESTART);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                viewHolder.loadingView.startAnimation(rotateAnimation);

                // Clearing the row click stops a recycled holder from keeping a listener that was
                // bound earlier.
                viewHolder.itemView.setOnClickListener(null);
            } else {
                // A located city counts only when it has a non-empty name; otherwise the retry
                // state is shown.
                if (locatedCity != null && !TextUtils.isEmpty(locatedCity.getCityName())) {
                    viewHolder.loadingView.setVisibility(View.GONE);
                    viewHolder.errorContainer.setVisibility(View.GONE);
                    viewHolder.cityNameView.setVisibility(View.VISIBLE);
                    viewHolder.cityNameView.setText(locatedCity.getCityName());
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cityClickListener != null) {
                                // Source code 1 marks a pick made from the location cell.
                                cityClickListener.onCityClick(locatedCity, 1);
                            }
                        }
                    });
                } else {
                    // Stops the infinite rotation started while locating before the view is
                    // hidden.
                    viewHolder.loadingView.clearAnimation();
                    viewHolder.loadingView.setVisibility(View.GONE);
                    viewHolder.errorContainer.setVisibility(View.VISIBLE);
                    viewHolder.cityNameView.setVisibility(View.GONE);
                    viewHolder.errorContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (retryListener != null) {
                                retryListener.onRetryClick();
                            }
                        }
                    });

                    // Only the error area retries; the rest of the cell does nothing when tapped.
                    viewHolder.itemView.setOnClickListener(null);
                }
            }
        } else if (holder instanceof NoMoreViewHolder) {
            // 底部无更多数据条目无需绑定
        } else {
            CityViewHolder viewHolder = (CityViewHolder) holder;
            CityModel city = cities.get(position);
            viewHolder.nameView.setText(city.getCityName());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cityClickListener != null) {
                        // Rows that the presenter tagged with the hot-city letter report source 2,
                        // and every other city row reports 3.
                        if (TextUtils.equals(city.getLetter(), "热门城市")) {
                            cityClickListener.onCityClick(city, 2);
                        } else {
                            cityClickListener.onCityClick(city, 3);
                        }

                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Type 1 gets the location layout, type 4 the footer layout, and anything else the city
        // row layout.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(LayoutIds.common_city_item_location, null);
            holder = new LocationViewHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(context).inflate(LayoutIds.common_city_item_no_more_data, null);
            holder = new NoMoreViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(LayoutIds.vip_item_city, null);
            holder = new CityViewHolder(view);
        }
        return holder;
    }


    public class CityViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public CityViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ResourceIds.tv);
        }
    }

    public class NoMoreViewHolder extends RecyclerView.ViewHolder {
        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {

        public TextView cityNameView;
        public ImageView loadingView;
        private final View errorContainer;

        public LocationViewHolder(View itemView) {
            super(itemView);
            cityNameView = (TextView) itemView.findViewById(ResourceIds.common_city_item_location_city_name);
            loadingView = (ImageView) itemView.findViewById(ResourceIds.common_city_item_location_loading);
            errorContainer = itemView.findViewById(ResourceIds.common_city_item_location_error_container);
        }
    }

    public interface OnCityClickListener {
        /**
         * cityClick is 1 for the location cell, 2 for a hot city and 3 for any other city row, as
         * set in onBindViewHolder.
         */
        void onCityClick(CityModel city, int cityClick);
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
