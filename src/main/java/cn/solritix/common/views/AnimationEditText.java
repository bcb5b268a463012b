/*
 * Composite input view with a large title, a small title, a text field and a clear button. The
 * constructor reads the hint and maxLength attributes, then initView inflates the layout, wires
 * the text watcher and the click handler, and schedules the title animation. About 300 ms after
 * construction, the large title shrinks and moves over 300 ms toward the small title's position,
 * and then the optional end listener is called. The clear button shows only while the field has
 * text. Clicking it empties the field, and the watcher hides the button again. The watcher is
 * removed when the view leaves the window.
 */
package cn.solritix.common.views;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StyleableIds;
import app.util3.DensityUtils;

/**
 * 带标题的输入框，标题延迟后以动画缩放并移动到小标题的位置
 */
public class AnimationEditText extends RelativeLayout implements TextWatcher, View.OnClickListener {

    private TextView titleView;
    private TextView scaleTitleView;

    private EditText editText;

    private ImageView clearButton;

    // xml定义属性
    private String hint;
    /**
     * A value of 0 (the attribute default) means no length filter is installed.
     */
    private int maxLength;

    public AnimationEditText(Context context) {
        this(context, null);
    }

    public AnimationEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes must be read before initView, because initView uses hint and maxLength.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.AnimationEditText);
        hint = typedArray.getString(StyleableIds.AnimationEditText_hint);
        maxLength = typedArray.getInt(StyleableIds.AnimationEditText_maxLength, 0);
        typedArray.recycle();
        initView(context);
    }

    /**
     * The small title's top and left are read inside the delayed task rather than at construction,
     * because children report 0 before they have been laid out.
     */
    private void playTitleAnimation() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // 比例
                float scale = scaleTitleView.getTextSize() / titleView.getTextSize();
                // 动画结束位置
                float marginTop = scaleTitleView.getTop();
                float marginLeft = scaleTitleView.getLeft();

                // Scale is the ratio of the two text sizes; for example, 12px over 18px gives
                // about 0.67. The large title is moved by minus the small title's top and left
                // offsets and is scaled about its own pivot.
                titleView.animate().translationX(-marginLeft).translationY(-marginTop).scaleX(scale).scaleY(scale).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is read when the animation ends, so one set after
                        // construction but before that moment is still called.
                        if (animationEndListener != null) {
                            animationEndListener.onAnimationEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }
        }, 300);
    }

    private void initView(Context context) {
        // The height is fixed at 56dp. Because the layout is inflated without a parent, its root
        // layout params are dropped and these params decide its size.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(56f));
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.common_layout_anim_ettext, null);
        titleView = rootView.findViewById(ResourceIds.common_tv_anim_title);
        scaleTitleView = rootView.findViewById(ResourceIds.common_tv_anim_title_scale);
        editText = rootView.findViewById(ResourceIds.common_et_key);
        clearButton = rootView.findViewById(ResourceIds.common_iv_clear);

        titleView.setText(hint);
        scaleTitleView.setText(hint);
        // Supplying the filter array replaces any filters the EditText already had.
        if (maxLength != 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        clearButton.setOnClickListener(this);
        editText.addTextChangedListener(this);
        addView(rootView, params);

        // The animation is scheduled once per instance, at construction only.
        playTitleAnimation();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            clearButton.setVisibility(GONE);
        } else {
            clearButton.setVisibility(VISIBLE);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public void onClick(View v) {
        // Only the clear button is registered with this handler. Setting empty text triggers
        // afterTextChanged, which hides the button.
        if (v.getId() == ResourceIds.common_iv_clear) {
            editText.setText("");
        }
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    private OnAnimationEndListener animationEndListener;

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.animationEndListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (editText != null) {
            editText.removeTextChangedListener(this);
        }
    }

    /**
     * This updates both titles but does not replay the animation or move the title back.
     */
    public void setHint(String hint) {
        this.hint = hint;
        titleView.setText(hint);
        scaleTitleView.setText(hint);
    }
}
