/*
 * Draws two faint full-width horizontal lines, one above and one below the view's vertical centre.
 * onMeasure caches the width and height from the incoming measure specs, and onDraw places both
 * lines from those cached values.
 */
package belvivo.cccx.ui.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ShadeView extends View {

    private int width;
    private int height;
    /**
     * Extra pixel gap added beyond the height / 16 offset on each side of the centre.
     */
    private int padding = 15;

    private Context context;

    public ShadeView(Context context) {
        super(context);
        this.context = context;
    }

    public ShadeView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }

    public ShadeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(0x22000000);
        // For a height of 400, the centre is 200 and the offset is 25 + 15, so the lines fall at y
        // = 160 and y = 240.
        canvas.drawLine(0,height / 2 - height / 16 - padding,width,height / 2 - height / 16 - padding, paint);
        canvas.drawLine(0,height / 2 + height / 16 + padding,width, height / 2 + height / 16 + padding, paint);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // These are the spec sizes, read before super.onMeasure, and not the final measured size.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
