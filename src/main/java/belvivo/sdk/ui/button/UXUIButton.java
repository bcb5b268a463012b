/*
 * Wraps an inflated layout holding a UXUICustomButton and a loading view inside a FrameLayout,
 * taking the label from the uxui_button_text XML attribute. setStyle parses the styleJson string
 * into ButtonInfo entries and sorts them into normal, pressed and disabled by the third
 * dash-separated part of each label. It then hands them to the inner button and has it rebuild its
 * background, so styleJson must be assigned before setStyle is called. The size and margin setters
 * take dp values and convert them to pixels.
 */
package belvivo.sdk.ui.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;

import java.util.List;

import app.util2.ViewUtil;

public class UXUIButton extends FrameLayout {

    private UXUICustomButton customButton;

    private PointsLoadingView loadingView;
    private String text;

    public UXUIButton(Context context) {
        this(context, null);
    }

    public UXUIButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUIButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UXUIButton);
        text = ta.getString(R.styleable.UXUIButton_uxui_button_text);
        // The attribute is copied into a field before recycling, since the TypedArray must not be
        // read afterwards.
        ta.recycle();

        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // this layout's only direct child.
        View v = LayoutInflater.from(context).inflate(R.layout.ux_ui_button_green_style_view, this, false);
        addView(v);

        customButton = v.findViewById(R.id.uxui_green_button);
        loadingView = v.findViewById(R.id.uxui_pl_loading);
        View v_shard_container = v.findViewById(R.id.v_shard_container);

        customButton.setText(text);
        // The shard container is always hidden here.
        v_shard_container.setVisibility(GONE);
    }

    public Button getButton() {
        return customButton;
    }

    /**
     * margin is in dp. Does nothing if the inner button or its layout params are missing.
     */
    public void setBottomMargin(int margin) {
        if (customButton == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) customButton.getLayoutParams();
        if (params == null) {
            return;
        }
        params.bottomMargin = ViewUtil.dpToPx(margin);
        customButton.setLayoutParams(params);
    }

    public void setButtonHeight(int height) {
        if (customButton == null) {
            return;
        }
        ViewGroup.LayoutParams params = customButton.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = ViewUtil.dpToPx(height);
        customButton.setLayoutParams(params);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only leaf views receive setEnabled; nested ViewGroups are recursed into but are not
        // themselves disabled.
        setChildrenEnabled(this, enabled);
    }

    private void setChildrenEnabled(ViewGroup layout, boolean enabled) {
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

    public void setLoadingViewBottomMargin(int margin) {
        if (loadingView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) loadingView.getLayoutParams();
        if (params == null) {
            return;
        }
        params.bottomMargin = ViewUtil.dpToPx(margin);
        loadingView.setLayoutParams(params);
    }



    public ButtonInfo normalStyle;
    public ButtonInfo pressStyle;
    public ButtonInfo disableStyle;

    /**
     * The style fields are not cleared first, so a type missing from new JSON keeps its value from
     * an earlier call, and when several entries share a type the last one wins.
     */
    public void setStyle() {

        if (TextUtils.isEmpty(styleJson)) {
            return;
        }
        List<ButtonInfo> styles = JSON.parseArray(styleJson, ButtonInfo.class);
        // An empty array leaves the button unchanged.
        if (styles == null || styles.size() == 0) {
            return;
        }
        for (ButtonInfo style : styles) {
            String type = extractStyleKey(style.getLabel());
            if (TextUtils.isEmpty(type)) {
                // Labels without a third dash-separated part are skipped.
                continue;
            }
            switch (type) {
                case "normal":
                    normalStyle = style;
                    break;
                case "press":
                    pressStyle = style;
                    break;
                case "disable":
                    disableStyle = style;
                    break;
                default:
                    break;
            }
        }

        // These must be set before setBgDrawable, which reads the fields to build the background.
        customButton.setmDisableButtonStyle(disableStyle);
        customButton.setmPressButtonStyle(pressStyle);
        customButton.setmNormalButtonStyle(normalStyle);
        customButton.setBgDrawable();
    }

    public String styleJson;


    // the style type is the third "-"-separated part of the label
    private String extractStyleKey(String styleLabel) {
        try {
            // Example: "btn-green-press" yields "press". A label with fewer than three parts
            // throws an index error and a null label throws a NullPointerException; both are
            // caught, so null is returned.
            String[] ss = styleLabel.split("-");
            return ss[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * height is in dp; a null view or one without layout params is left unchanged.
     */
    public  void setViewHeight(View view,int height){
        if (view==null)return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params==null)return;
        params.height = ViewUtil.dpToPx(height);
        view.setLayoutParams(params);
    }

}
