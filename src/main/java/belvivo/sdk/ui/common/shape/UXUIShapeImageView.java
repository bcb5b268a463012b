/*
 * Shows an ImageView that can clip its background and image to rounded corners. The constructor
 * reads only a corner radius and a clip flag. A positive radius fills cornerRadii and forces
 * clipping on, and a state list from StateListDrawableFactory becomes the background when one is
 * returned. draw applies the rounded clip while the flag holds, and setRadius and setUseRadiusClip
 * change radii and flag after creation.
 */
package belvivo.sdk.ui.common.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import uxui.sdk.shape.res.Styleable;
import app.util2.StateListDrawableFactory;

/**
 * 描述:切圆角 ImageView
 */
public class UXUIShapeImageView extends AppCompatImageView {

    /**
     * Holds an x and y radius for each corner, top-left, top-right, bottom-right, bottom-left, as
     * Path.addRoundRect reads them.
     */
    private float[] cornerRadii = new float[8];
    //是否切圆角
    private boolean useRadiusClip;

    public UXUIShapeImageView(Context context) {
        this(context, null);
    }

    public UXUIShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUIShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unset attributes read as 0 or false; the radius arrives as whole pixels, e.g. 12dp at
        // density 2.0 gives 24.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.UXUIShapeCorner);

        //圆角值
        float cornerRadius = a.getDimensionPixelSize(Styleable.UXUIShapeCorner_uxui_shape_corner_radius, 0);
        useRadiusClip = a.getBoolean(Styleable.UXUIShapeCorner_uxui_use_radius_clip, false);
        if (cornerRadius > 0) {
            setCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        }
        StateListDrawable stateListDrawable = StateListDrawableFactory.createStateListDrawable(context, attrs);
        if (stateListDrawable != null) {
            setBackground(stateListDrawable);
        }
        // A positive radius enables clipping whatever the attribute said; with radius 0 the
        // attribute alone decides.
        if (cornerRadius > 0) {
            useRadiusClip = true;
        }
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

        // save and restore confine the clip to this view's own drawing.
        canvas.save();
        Path path = new Path();
        // Rebuilt from the current size each pass; a 100x100 view with radius 50 clips to a
        // circle.
        path.addRoundRect(new RectF(0, 0, 0 + getWidth(), 0 + getHeight()), cornerRadii, Path.Direction.CW);
        canvas.clipPath(path);

        super.draw(canvas);

        canvas.restore();
    }

    /**
     * Sets one radius for all corners; it is read on the next draw, and only while clipping is on.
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
     * Overrides the flag chosen in the constructor; with all radii 0, turning it on clips only to
     * the view bounds.
     */
    public void setUseRadiusClip(boolean useRadiusClip) {
        this.useRadiusClip = useRadiusClip;
    }
}
