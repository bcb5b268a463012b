/*
 * Draws text with an outline by keeping a hidden second TextView that strokes the same text in
 * white, painted just before the normal fill. Each measure, layout and draw pass copies this
 * view's text, layout params, specs and bounds to it so both glyph runs line up.
 */
package cn.solritix.main.charge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class StrokeTextView extends AppCompatTextView {

    /**
     * Never added to a parent, so only the overrides below size, place and update it.
     */
    private TextView shadowTextView = null;

    public StrokeTextView(Context context) {
        super(context);
        this.shadowTextView = new TextView(context);
        setupStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.shadowTextView = new TextView(context, attrs);
        setupStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.shadowTextView = new TextView(context, attrs, defStyle);
        setupStroke();
    }

    /**
     * Runs after each constructor creates the outline view. The stroke style paints only glyph
     * edges, and gravity is copied only here.
     */
    public void setupStroke() {
        TextPaint tp = shadowTextView.getPaint();
        tp.setStrokeWidth(1);
        tp.setStyle(Paint.Style.STROKE);
        shadowTextView.setTextColor(Color.WHITE);
        shadowTextView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 宽高固定时 setText 不会重新测量，在这里同步描边的文字
        if (!getText().equals(shadowTextView.getText())) {
            shadowTextView.setText(getText());
        }
        // The outline goes first so the fill from super.onDraw covers its inner half, leaving a
        // border.
        shadowTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        shadowTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = shadowTextView.getText();
        if (text == null || !text.equals(getText())) {
            shadowTextView.setText(getText());
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Using the same specs keeps its line wrapping equal to this view's.
        shadowTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        shadowTextView.setLayoutParams(params);
    }

}
