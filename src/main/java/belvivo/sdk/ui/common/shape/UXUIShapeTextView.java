/*
 * Gives a TextView a rounded background and can also clip everything it draws to rounded corners.
 * The constructor reads a solid colour, a stroke colour and width, a corner radius and a clip flag
 * from XML attributes. A state-list background built from the same attributes takes priority;
 * otherwise a GradientDrawable is built, but only when the solid colour is not 0. Clipping is
 * driven by the cornerRadii array, from which draw() builds a rounded path over the view's bounds
 * on every frame.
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

import androidx.appcompat.widget.AppCompatTextView;

import uxsdk.base.ui.common.UXUIShapeStyleable;
import app.util2.StateListDrawableFactory;

/**
 * @Describe 设置圆角
 */
public class UXUIShapeTextView extends AppCompatTextView {
    /**
     * Eight floats, an x and a y radius per corner in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect takes them; all zeros unless the constructor or setRadius
     * fills them.
     */
    private float[] cornerRadii;
    /**
     * When true, draw() clips the whole view, text included, to the rounded path rather than only
     * rounding the background.
     */
    private boolean useRadiusClip;
    /**
     * In pixels; used for both the GradientDrawable background and the default clip radii.
     */
    private int cornerRadius;
    /**
     * A value of 0 (fully transparent) stops the constructor from building a gradient background.
     */
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;

    public UXUIShapeTextView(Context context) {
        this(context, null);
    }

    public UXUIShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUIShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Paint();
        cornerRadii = new float[8];
        TypedArray typedArray = context.obtainStyledAttributes(attrs, UXUIShapeStyleable.UXUIShapeCorner);
        // Colours default to 0 and sizes to 0 px when the attribute is absent.
        solidColor = typedArray.getColor(UXUIShapeStyleable.UXUIShapeCorner_uxui_shape_solid_color, 0x00000000);
        strokeColor = typedArray.getColor(UXUIShapeStyleable.UXUIShapeCorner_uxui_shape_stroke_color, 0x00000000);
        strokeWidth = typedArray.getDimensionPixelSize(UXUIShapeStyleable.UXUIShapeCorner_uxui_shape_stroke_width, 0);
        cornerRadius = typedArray.getDimensionPixelSize(UXUIShapeStyleable.UXUIShapeCorner_uxui_shape_corner_radius, 0);
        useRadiusClip = typedArray.getBoolean(UXUIShapeStyleable.UXUIShapeCorner_uxui_use_radius_clip, false);
        // A state-list background cannot take the radius, so any radius above 0 turns clipping on
        // instead. Example: radius 8 with a state list gives useRadiusClip true and eight entries
        // of 8.
        StateListDrawable stateListDrawable = StateListDrawableFactory.createStateListDrawable(context, attrs);
        if (null != stateListDrawable) {
            setBackground(stateListDrawable);
            if (cornerRadius > 0) {
                useRadiusClip = true;
            }
        } else if (solidColor != 0) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(solidColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(gradientDrawable);
            } else {
                //noinspection deprecation
                setBackgroundDrawable(gradientDrawable);
            }
        }
        // Example: radius 12 fills all eight entries with 12. With clipping off, the radius only
        // reaches the background drawable.
        if (useRadiusClip && cornerRadius > 0) {
            setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        }

        // Every attribute has been read by this point, so the TypedArray can go back to the pool.
        typedArray.recycle();
    }

    /**
     * Gives each corner equal x and y radii, so every corner is a circular arc.
     */
    private void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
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
        // Without clipping, the canvas is neither saved nor restored.
        if (!useRadiusClip) {
            super.draw(canvas);

            return;
        }
        // Saving first lets restore() remove the clip, so anything the parent draws afterwards on
        // this canvas is not clipped.
        canvas.save();
        Path path = new Path();
        // Built anew on each draw, so the clip follows the current width and height after a
        // resize.
        RectF rectF = new RectF(0 + 0, 0 + 0, getWidth() + 0, getHeight() + 0);
        path.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
    }

    /**
     * Changes only the clip radii, not the background's radius, and is seen from the next draw. It
     * has a visible effect only if clipping was switched on in the constructor, because
     * useRadiusClip is not changed here.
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

    /**
     * Replaces the current background, including a state list set by the constructor, with a new
     * GradientDrawable. That drawable uses the stored solid colour, radius and stroke width and
     * the new stroke colour.
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(solidColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(gradientDrawable);
        } else {
            //noinspection deprecation
            setBackgroundDrawable(gradientDrawable);
        }
    }
}
