package cn.belvivo.pay.ecny;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.pay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字人民币子钱包(子渠道)列表，单选；选中后通知 {@link OnItemClickListener}
 */
public class EcnyChannelAdapter extends RecyclerView.Adapter<EcnyChannelAdapter.ViewHolder> {

    private final List<EcnySubChannel> subChannels;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private OnItemClickListener onItemClickListener;

    public EcnyChannelAdapter(List<EcnySubChannel> subChannels) {
        this.subChannels = subChannels == null ? new ArrayList<EcnySubChannel>() : subChannels;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sdk_pay_item_ecny_sub_channel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        EcnySubChannel subChannel = subChannels.get(position);
        holder.name.setText(subChannel.getSubChannelName());
        holder.check.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                int old = selectedPosition;
                selectedPosition = clicked;
                if (old != RecyclerView.NO_POSITION) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(clicked);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(subChannels.get(clicked));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return subChannels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final RadioButton check;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.sdk_pay_ecny_sub_channel_name);
            check = itemView.findViewById(R.id.sdk_pay_ecny_sub_channel_check);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(EcnySubChannel ecnySubChannel);
    }
}
