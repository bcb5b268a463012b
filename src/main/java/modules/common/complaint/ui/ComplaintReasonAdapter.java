package modules.common.complaint.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.complaint.complaint.ComplaintViewIds;
import cn.belvivo.complaint.model.ComplaintItem;
import cn.belvivo.complaint.recycle.BaseViewHolder;

import java.util.List;

/**
 * 投诉原因列表：每行显示原因和选中状态，点击回调所点的原因
 */
public class ComplaintReasonAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final int layoutResId;
    private final List<ComplaintItem> data;
    private OnItemClickListener onItemClickListener;

    public ComplaintReasonAdapter(int layoutResId, List<ComplaintItem> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final ComplaintItem item = data.get(position);
        TextView nameView = holder.getView(ComplaintViewIds.tv_reason_name);
        CheckBox checkBox = holder.getView(ComplaintViewIds.checkbox);
        nameView.setText(item.getContent());
        checkBox.setChecked(item.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ComplaintItem item);
    }
}
