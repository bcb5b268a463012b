/*
 * Button whose background and text colours come from three optional ButtonInfo styles: normal,
 * pressed and disabled. setBgDrawable turns each style into a GradientDrawable, with corner radii
 * from values, fill from title and an optional border from action, and combines them in a
 * StateListDrawable. It also builds a ColorStateList from each style's hint. Styles are assigned
 * through the setters or the public fields and take effect only when setBgDrawable runs.
 */
package belvivo.sdk.ui.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import app.util2.ViewUtil;

import java.util.List;

public class UXUICustomButton extends AppCompatButton {


    public UXUICustomButton(Context context) {
        super(context);
    }

    public UXUICustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ButtonInfo normalStyle;
    public ButtonInfo pressStyle;
    public ButtonInfo disableStyle;

    /**
     * Returns 0 both for a missing style and for a hint that fails to parse. A hint that parses to
     * 0 (fully transparent black) therefore looks missing and is replaced by the normal colour.
     */
    private int parseStyleColor(ButtonInfo style) {
        try {
            if (style != null) {
                String str = style.getHint();
                return Color.parseColor(str);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setBgDrawable() {


        GradientDrawable dr_normal = null;
        if (normalStyle != null) {
            dr_normal = new GradientDrawable();
            List<Integer> values = normalStyle.getValues();
            // Exactly four values set the corners, each used for both radii of one corner in
            // top-left, top-right, bottom-right, bottom-left order. They are applied as pixels
            // with no dp conversion. Any other count keeps square corners.
            if (values != null && values.size() == 4) {
                dr_normal.setCornerRadii(new float[]{
                        values.get(0), values.get(0),
                        values.get(1), values.get(1),
                        values.get(2), values.get(2),
                        values.get(3), values.get(3),
                });
            }
            try {
                // If the title colour fails to parse, the stroke below is skipped too, since both
                // are in one try block.
                dr_normal.setColor(Color.parseColor(normalStyle.getTitle()));

                ButtonInfo.ButtonAction action = normalStyle.getAction();
                // A border is drawn only for a positive scale, which gives its width in dp; the
                // action name gives its colour.
                if (action != null && action.getScale() > 0) {
                    String colorStr = action.getName();
                    dr_normal.setStroke(ViewUtil.dpToPx((float) action.getScale()), Color.parseColor(colorStr));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Text size comes only from the normal style's count, in dp; the other styles never
            // change it.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalStyle.getCount());
        }

        GradientDrawable dr_press = null;
        if (pressStyle != null) {
            dr_press = new GradientDrawable();
            List<Integer> values = pressStyle.getValues();
            if (values != null && values.size() == 4) {
                dr_press.setCornerRadii(new float[]{
                        values.get(0), values.get(0),
                        values.get(1), values.get(1),
                        values.get(2), values.get(2),
                        values.get(3), values.get(3),
                });
            }

            try {
                dr_press.setColor(Color.parseColor(pressStyle.getTitle()));

                ButtonInfo.ButtonAction action = pressStyle.getAction();
                if (action != null && action.getScale() > 0) {
                    String colorStr = action.getName();
                    dr_press.setStroke(ViewUtil.dpToPx((float) action.getScale()), Color.parseColor(colorStr));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        GradientDrawable dr_disable = null;
        if (disableStyle != null) {
            dr_disable = new GradientDrawable();
            List<Integer> values = disableStyle.getValues();
            if (values != null && values.size() == 4) {
                dr_disable.setCornerRadii(new float[]{
                        values.get(0), values.get(0),
                        values.get(1), values.get(1),
                        values.get(2), values.get(2),
                        values.get(3), values.get(3),
                });
            }
            try {
                dr_disable.setColor(Color.parseColor(disableStyle.getTitle()));

                ButtonInfo.ButtonAction action = disableStyle.getAction();
                if (action != null && action.getScale() > 0) {
                    String colorStr = action.getName();
                    dr_disable.setStroke(ViewUtil.dpToPx((float) action.getScale()), Color.parseColor(colorStr));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // States are matched in the order added, so disabled wins over pressed. The empty state
        // set, added last, matches anything and acts as the fallback.
        StateListDrawable drawable = new StateListDrawable();
        if (dr_disable != null) {
            drawable.addState(new int[]{-android.R.attr.state_enabled}, dr_disable);
        }
        if (dr_press != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, dr_press);
        }
        if (dr_normal != null) {
            drawable.addState(new int[]{}, dr_normal);
        }
        // A missing style adds no state, so with no styles at all the background is an empty
        // StateListDrawable.
        super.setBackgroundDrawable(drawable);


        try {
            int pressColor = parseStyleColor(pressStyle);
            int disableColor = parseStyleColor(disableStyle);
            int normalColor = parseStyleColor(normalStyle);
            // A missing or unparsable pressed or disabled colour falls back to the normal colour.
            if(pressColor == 0) pressColor = normalColor;
            if(disableColor == 0) disableColor = normalColor;
            // Rows are checked in order, pressed before disabled, and the last row supplies the
            // normal colour.
            ColorStateList csl = new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    new int[]{-android.R.attr.state_enabled},
                    new int[]{0},
            }, new int[]{
                    pressColor,
                    disableColor,
                    normalColor,
            });
            setTextColor(csl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void setmDisableButtonStyle(ButtonInfo disableStyle) {
        this.disableStyle = disableStyle;
    }
    public void setmNormalButtonStyle(ButtonInfo normalStyle) {
        this.normalStyle = normalStyle;
    }
    public void setmPressButtonStyle(ButtonInfo pressStyle) {
        this.pressStyle = pressStyle;
    }


}
