/*
 * Builds a StateListDrawable from view attributes. It reads up to five drawables from the
 * styleable set and returns null when none is given. Otherwise it registers one single-state entry
 * per drawable. Entry order matters, because StateListDrawable uses the first entry whose state
 * matches the view.
 */
package app.util2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import app.context.Styleable;

/**
 * 便于各种用途的StateListDrawable的xml读取创建工厂
 */
public class StateListDrawableFactory {

    public static StateListDrawable createStateListDrawable(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.UXUIStateListDrawable);

        Drawable selectedDrawable = a.getDrawable(Styleable.UXUIStateListDrawable_uxui_shape_selected_drawable);
        Drawable pressedDrawable = a.getDrawable(Styleable.UXUIStateListDrawable_uxui_shape_pressed_drawable);
        Drawable checkedDrawable = a.getDrawable(Styleable.UXUIStateListDrawable_uxui_shape_checked_drawable);
        Drawable disabledDrawable = a.getDrawable(Styleable.UXUIStateListDrawable_uxui_shape_disabled_drawable);
        Drawable enableDrawable = a.getDrawable(Styleable.UXUIStateListDrawable_uxui_shape_enable_drawable);

        // Returns null only when all five attributes are missing. If at least one is set, every
        // entry is still added, including those whose drawable is null.
        if (selectedDrawable == null && checkedDrawable == null && pressedDrawable == null && disabledDrawable == null && enableDrawable == null){
            return null;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();

        int[] idlle = new int[1];
        // A negated state id matches when that state is absent, so this entry covers disabled
        // views. Because it comes first, a disabled view picks it even while pressed or selected.
        idlle[0] = -android.R.attr.state_enabled;
        stateListDrawable.addState(idlle, disabledDrawable);

        idlle = new int[1];
        idlle[0] = android.R.attr.state_pressed;
        stateListDrawable.addState(idlle, pressedDrawable);

        idlle = new int[1];
        idlle[0] = android.R.attr.state_selected;
        stateListDrawable.addState(idlle, selectedDrawable);

        idlle = new int[1];
        idlle[0] = android.R.attr.state_checked;
        stateListDrawable.addState(idlle, checkedDrawable);

        idlle = new int[1];
        // Added last, so an enabled view falls through to this drawable only when none of the
        // earlier entries match.
        idlle[0] = android.R.attr.state_enabled;
        stateListDrawable.addState(idlle, enableDrawable);

        // Recycled after all reads, because the TypedArray must not be read once it is returned to
        // the framework.
        a.recycle();

        return stateListDrawable;
    }


}
