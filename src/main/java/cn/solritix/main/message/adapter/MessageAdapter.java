package cn.solritix.main.message.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.DensityUtil;
import app.util2.ViewUtil;

import cn.solritix.main.message.dto.CarMessageInfo;

import app.res.ids.DrawableIds;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日");
    private SimpleDateFormat yearDayFormat = new SimpleDateFormat("yyyy年M月d日");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private final Object lock = new Object();

    private List<CarMessageInfo> messages = new ArrayList<>();
    private boolean hasMore;
    private OnMessageActionListener listener;

    private String formatDate(long time) {

        Calendar today = Calendar.getInstance();
        today.get(Calendar.YEAR);
        int thisDay = today.get(Calendar.DAY_OF_MONTH);
        int thisYear = today.get(Calendar.YEAR);
        int thisMonth = today.get(Calendar.MONTH);

        Calendar messageTime = Calendar.getInstance();
        messageTime.setTimeInMillis(time);
        int messageDay = messageTime.get(Calendar.DAY_OF_MONTH);
        int messageMonth = messageTime.get(Calendar.MONTH);
        int messageYear = messageTime.get(Calendar.YEAR);

        if (thisYear == messageYear && thisMonth == messageMonth) {
            if (thisDay == messageDay) {
                return "今天";
            } else if (thisDay == messageDay + 1) {
                return "昨天";
            } else if (thisDay == messageDay - 1) {
                return "明天";
            }
        }
        if (thisYear == messageYear) {
            return monthDayFormat.format(new Date(time));
        } else {
            return yearDayFormat.format(new Date(time));
        }
    }

    private String formatTime(long time) {
        return timeFormat.format(new Date(time));
    }

    public boolean addMessages(Collection<CarMessageInfo> carMessageInfos) {
        if(carMessageInfos==null){
            return false;
        }
        synchronized (lock){
            int lastIndex =messages.size();
            boolean res=false;
            if(messages.addAll(carMessageInfos)){
                res=true;
                if(lastIndex  ==0){
                    notifyDataSetChanged();
                }else {
                    notifyItemRangeInserted(lastIndex,carMessageInfos.size());
                }
            }
            return res;
        }
    }

    public void clear(){
        synchronized (lock){
            if(messages!=null){
                messages.clear();
                notifyDataSetChanged();
            }
        }
    }

    public List<CarMessageInfo> getMessages() {
        return messages;
    }

    @Override
    public int getItemCount() {
        if(messages==null||messages.size()==0){
            return 0;
        }
        return hasMore?(messages.size()+1):messages.size();
    }

    // 1: 消息item, 3: 没有更多了item
    @Override
    public int getItemViewType(int position) {
        if (hasMore && position >= messages.size()) {
            return 3;
        } else {
            return 1;
        }
    }

    public void setListener(OnMessageActionListener listener) {
        this.listener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public MessageAdapter(Context context, RecyclerView recyclerView){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoMoreViewHolder) { // 没有更多了item
            return;
        }
        final CarMessageInfo message = messages.get(position);
        final MessageViewHolder viewHolder = (MessageViewHolder) holder;
        viewHolder.title.setText(message.getTitle());
        viewHolder.time.setText(formatDate(message.getCreateTime()) + " " + formatTime(message.getCreateTime()));
        viewHolder.content.setText(message.getContent());

        if(message.getHasRead() == 0) {
            viewHolder.unreadDot.setVisibility(View.VISIBLE);
        }else {
            viewHolder.unreadDot.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onMessageLongClick(message);
                }
                return true;
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewHolder.unreadDot.setVisibility(View.GONE);
                listener.onMessageClick(message);
            }
        });
        viewHolder.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int textViewWidth =  viewHolder.content.getWidth();
                Paint mPaint = new Paint();
                mPaint.setTextSize(ViewUtil.dpToPx(14.0F));
                Rect mRect = new Rect();
                int lines = 1;
                String content = message.getContent();
                if (!TextUtils.isEmpty(content)) {
                    mPaint.getTextBounds(content, 0, content.length(), mRect);
                    lines = (int) ((float) mRect.width() / textViewWidth);
                }

                if (lines <= 3) {
                    viewHolder.moreContainer.setVisibility(View.GONE);
                } else {
                    viewHolder.moreContainer.setVisibility(View.VISIBLE);
                }
                viewHolder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });


        viewHolder.moreContainer.setOnClickListener(new View.OnClickListener() {
            private int collapsedHeight;
            private int expandedHeight;
            private ValueAnimator runningAnimator;
            @Override
            public void onClick(View v) {
                if (runningAnimator != null) {
                    runningAnimator.end();
                }
                if ("展开".equals(viewHolder.expandText.getText().toString())) {
                    int index = messages.indexOf(message);
                    Map<String, String> params = new HashMap<>();
                    params.put("message_order", "" + index);

                    collapsedHeight = viewHolder.content.getHeight();
                    int width = viewHolder.content.getWidth();
                    TextView textView = new TextView(context);
                    textView.setTextSize(DensityUtil.dpToPx(context, 13.0F));
                    textView.setText(message.getContent());
                    textView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(230, View.MeasureSpec.AT_MOST));
                    expandedHeight = textView.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = viewHolder.content.getLayoutParams();
                    layoutParams.height = expandedHeight;
                    viewHolder.content.setLayoutParams(layoutParams);
                    viewHolder.content.setMaxLines(10);
                    runningAnimator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
                    runningAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int newHeight = (int) animation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = viewHolder.content.getLayoutParams();
                            layoutParams.height = newHeight;
                            viewHolder.content.setLayoutParams(layoutParams);
                        }
                    });
                    runningAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            viewHolder.expandText.setText("收起");
                            viewHolder.arrowIcon.setImageResource(DrawableIds.message_arrow_up);
                            runningAnimator = null;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            runningAnimator.end();
                        }
                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    runningAnimator.start();


                } else {
                    int index = messages.indexOf(message);
                    Map<String, String> params = new HashMap<>();
                    params.put("message_order", "" + index);
                    runningAnimator = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
                    runningAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int newHeight = (int) animation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = viewHolder.content.getLayoutParams();
                            layoutParams .height = newHeight;
                            viewHolder.content.setLayoutParams(layoutParams);
                        }
                    });
                    runningAnimator.addListener(new Animator.AnimatorListener(){

                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            viewHolder.expandText.setText("展开");
                            viewHolder.arrowIcon.setImageResource(DrawableIds.message_arrow_down);
                            viewHolder.content.setMaxLines(2);
                            runningAnimator = null;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            runningAnimator.end();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    runningAnimator.start();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        if(viewType==1){
            View noticeTaskView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.message_platform_item_message_notice, parent, false);
            viewHolder = new MessageViewHolder(noticeTaskView);
        }else if (viewType == 3) {
            View noMoreView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.message_platform_item_no_more, parent, false);
            viewHolder = new NoMoreViewHolder(noMoreView);
        }
        return viewHolder;
    }

    public void setCallback(AdapterCallback callback) {
    }


    public interface AdapterCallback {
    }


    public class NoMoreViewHolder extends RecyclerView.ViewHolder {
        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }


    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView time;
        public TextView content;
        public View moreContainer;
        public TextView expandText;
        public ImageView arrowIcon;
        public View unreadDot;
        public MessageViewHolder(View view) {
            super(view);
            title = view.findViewById(ResourceIds.platform_message_more_title);
            time = view.findViewById(ResourceIds.platform_message_more_time);
            content = view.findViewById(ResourceIds.platform_message_content);
            moreContainer = view.findViewById(ResourceIds.platform_message_more_container);
            expandText = view.findViewById(ResourceIds.platform_message_more_tv);
            arrowIcon = view.findViewById(ResourceIds.platform_message_more_iv);
            unreadDot = view.findViewById(ResourceIds.message_notice_red_point);
        }
    }

    public interface OnMessageActionListener {

        void onMessageLongClick(CarMessageInfo message);

        void onMessageClick(CarMessageInfo message);
    }
}
