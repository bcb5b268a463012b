package belvivo.sdk.ui.photopicker.widget.album;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 媒体右上角的选择圈：未选时是空心圆，选中时是实心圆加选中序号
 */
public class AlbumSelectView extends View {

    private static final int CHECKED_COLOR = 0xFF1A7CFF;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private int number;
    private OnCheckedChangeListener listener;

    public AlbumSelectView(Context context) {
        this(context, null);
    }

    public AlbumSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.5f * density);
        strokePaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(CHECKED_COLOR);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置选中状态（不回调监听）
     */
    public void setChecked(boolean checked) {
        setChecked(checked, 0, false);
    }

    /**
     * 设置选中状态和序号（不回调监听）
     *
     * @param animate 是否动画，当前直接重绘
     */
    public void setChecked(boolean checked, int number, boolean animate) {
        this.checked = checked;
        this.number = checked ? number : 0;
        invalidate();
    }

    /**
     * 用户选择后设置序号：大于 0 为选中，0 为未选；选中状态改变时回调监听
     */
    public void setNumber(int number) {
        boolean nowChecked = number > 0;
        boolean changed = nowChecked != checked;
        this.number = nowChecked ? number : 0;
        this.checked = nowChecked;
        invalidate();
        if (changed && listener != null) {
            listener.onCheckedChanged(this, nowChecked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - strokePaint.getStrokeWidth();
        if (checked) {
            canvas.drawCircle(cx, cy, radius, fillPaint);
            if (number > 0) {
                Paint.FontMetrics metrics = textPaint.getFontMetrics();
                canvas.drawText(String.valueOf(number), cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
            }
        }
        canvas.drawCircle(cx, cy, radius, strokePaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(AlbumSelectView selectView, boolean checked);
    }
}
