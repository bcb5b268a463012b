/*
 * Shows a list of CityModel entries in a RecyclerView as one text row per city and reports row
 * taps to a single registered listener. The adapter keeps the list reference passed to its
 * constructor and reads it on every count and bind. Each tap is reported with the fixed type 5.
 * With no listener set, taps do nothing.
 */
package cn.solritix.common.module.check.cityselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.ArrayList;

public class CityAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Same list object the caller passed in, not a copy, so the caller's later edits to it are what
   * the adapter displays.
   */
  private final ArrayList<CityModel> cities;
  private Context context;
  private OnCityClickListener listener;
  public void setOnCityClickListener (OnCityClickListener listener){
    this.listener = listener;
  }
  public interface OnCityClickListener {
    /**
     * 城市点击回调
     * @param cityInfo      城市信息
     * @param type          点击类型
     */
    void onCityClick(CityModel cityInfo, int type);
  }
  public CityAdapter2(Context context, ArrayList<CityModel> cities) {
    this.context = context;
    this.cities = cities;
  }
  @Override
  public int getItemCount() {
    // A null list is shown as zero rows rather than failing.
    return cities == null ? 0 : cities.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever creates CityViewHolder instances.
    CityViewHolder viewHolder = (CityViewHolder) holder;
    CityModel model = cities.get(position);
    viewHolder.cityNameView.setText(model.getCityName());
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The listener is read at tap time, so one set after binding still receives clicks.
        if (listener!=null){
          listener.onCityClick(model,5);
        }
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating with a null parent means the row root's layout parameters are not resolved against
    // the RecyclerView.
    View view = LayoutInflater.from(context).inflate(LayoutIds.vip_item_city, null);
    return new CityViewHolder(view);
  }

  public class CityViewHolder extends RecyclerView.ViewHolder {
    public TextView cityNameView;

    public CityViewHolder(View view) {
      super(view);
      cityNameView = (TextView) view.findViewById(ResourceIds.tv);
    }
  }
}
