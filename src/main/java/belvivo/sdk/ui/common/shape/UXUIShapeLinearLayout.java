/*
 * Builds a LinearLayout whose background and rounded clipping come from XML shape attributes. In
 * the constructor a state list from StateListDrawableFactory takes priority as background; failing
 * that, a non-zero solid color yields a GradientDrawable with the given radius and stroke. The
 * radius is copied into cornerRadii, which draw() reads each frame to clip background and children
 * while useRadiusClip holds. setRadius replaces those values from code.
 */
package belvivo.sdk.ui.common.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import uxui.sdk.shape.res.Styleable;
import app.util2.StateListDrawableFactory;

/**
 * 描述: UXUI 切圆角线性布局
 */
public class UXUIShapeLinearLayout extends LinearLayout {

    /**
     * Radius pairs (x, y) for top-left, top-right, bottom-right, bottom-left, in that order.
     */
    private float[] cornerRadii = new float[8];
    private Paint bitmapPaint = new Paint();
    //实心色
    private int solidColor;
    //边框色
    private int strokeColor;
    //边框宽度
    private int strokeWidth;
    //圆角值
    private int cornerRadius;
    //是否切圆角
    private boolean useRadiusClip;

    public UXUIShapeLinearLayout(Context context) {
        this(context, null);
    }

    public UXUIShapeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUIShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults of 0 or false mean an attribute left out of XML disables its step.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.UXUIShapeCorner);
        solidColor = a.getColor(Styleable.UXUIShapeCorner_uxui_shape_solid_color, 0);
        strokeColor = a.getColor(Styleable.UXUIShapeCorner_uxui_shape_stroke_color, 0);
        strokeWidth = a.getDimensionPixelSize(Styleable.UXUIShapeCorner_uxui_shape_stroke_width, 0);
        cornerRadius = a.getDimensionPixelSize(Styleable.UXUIShapeCorner_uxui_shape_corner_radius, 0);
        useRadiusClip = a.getBoolean(Styleable.UXUIShapeCorner_uxui_use_radius_clip, false);

        StateListDrawable stateListDrawable = StateListDrawableFactory.createStateListDrawable(context, attrs);
        if (stateListDrawable != null) {
            setBackground(stateListDrawable);
            // For a state list background, any positive radius enables clipping regardless of the
            // XML flag.
            if (cornerRadius > 0) {
                useRadiusClip = true;
            }
        } else if (solidColor != 0) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(solidColor);
            drawable.setCornerRadius(cornerRadius);
            drawable.setStroke(strokeWidth, strokeColor);
            // setBackground needs API 16; older releases use the older setter.
            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(drawable);
            } else {
                setBackgroundDrawable(drawable);
            }
        }
        // A 10 px radius gives ten in every slot. The flag alone with radius 0 keeps zeros, so
        // draw() clips to the bare bounds.
        if (useRadiusClip && cornerRadius > 0) {
            setCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            // 无背景的 ViewGroup 不走 draw()，需要它来裁剪子视图
            setWillNotDraw(false);
        }
        // Recycled only after the last attribute read.
        a.recycle();
    }

    private void setCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornerRadii[0] = topLeft;
        cornerRadii[1] = topLeft;
        cornerRadii[2] = topRight;
        cornerRadii[3] = topRight;
        cornerRadii[4] = bottomRight;
        cornerRadii[5] = bottomRight;
        cornerRadii[6] = bottomLeft;
        cornerRadii[7] = bottomLeft;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!useRadiusClip) {
            super.draw(canvas);
            return;
        }

        // Saving first lets restore() drop the clip once this view is drawn.
        canvas.save();
        Path path = new Path();
        // The path uses the current size each frame, so the clip tracks layout changes.
        path.addRoundRect(new RectF(0, 0, 0 + getWidth(), 0 + getHeight()), cornerRadii, Path.Direction.CW);
        canvas.clipPath(path);

        super.draw(canvas);

        canvas.restore();
    }

    /**
     * The new radius takes effect at the next draw() and only if clipping is enabled.
     */
    public void setRadius(float radius) {
        cornerRadii[0] = radius;
        cornerRadii[1] = radius;
        cornerRadii[2] = radius;
        cornerRadii[3] = radius;
        cornerRadii[4] = radius;
        cornerRadii[5] = radius;
        cornerRadii[6] = radius;
        cornerRadii[7] = radius;
    }
}
