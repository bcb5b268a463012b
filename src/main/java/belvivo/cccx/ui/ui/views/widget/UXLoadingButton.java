/*
 * Wraps an inflated button and a three-dot loading indicator in one frame, styled from XML
 * attributes read once in the constructor. startLoading hides the button text behind the indicator
 * and stops the frame from being clickable, and stopLoading puts the saved text back and reverses
 * both. The saved text in mBtnText is the state shared by the two calls, so they are meant to be
 * used as a pair.
 */
package belvivo.cccx.ui.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import belvivo.cccx.ui.ui.R;

public class UXLoadingButton extends FrameLayout {


  /**
   * Text to restore after loading. It starts as the XML text attribute and is replaced by the
   * button's current text each time loading starts while the button shows non-empty text.
   */
  private String mBtnText;
  private Button mButton;
  private UXPointsLoadingView mLoadingView;

  public UXLoadingButton(Context context) {
    this(context, null);
  }

  public UXLoadingButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public UXLoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.UXLoadingButton);
    mBtnText = mTypedArray.getString(R.styleable.UXLoadingButton_text);
    // Read as a pixel dimension, so COMPLEX_UNIT_PX is used below to avoid scaling the value a
    // second time. The default of 0 keeps whatever size the layout gives.
    float textSize = mTypedArray.getDimension(R.styleable.UXLoadingButton_textSize, 0);
    boolean customHeight = mTypedArray.getBoolean(R.styleable.UXLoadingButton_customHeight, false);
    boolean textBold = mTypedArray.getBoolean(R.styleable.UXLoadingButton_textBold, false);
    mTypedArray.recycle();

    View view = LayoutInflater.from(context).inflate(R.layout.cccx_ui_loading_btn, this, false);
    // Inflating with attachToRoot false gives the view layout params from this frame. customHeight
    // replaces them with full width and wrapped height.
    if (customHeight) {
      addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    } else {
      addView(view);
    }
    mButton =  (Button)view.findViewById(R.id.cccx_ui_loading_btn);
    mLoadingView = (UXPointsLoadingView)view.findViewById(R.id.cccx_ui_loading);

    if(textSize > 0){
      mButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }
    mButton.setText(mBtnText);
    if(textBold){
      mButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

  }

  /**
   * Recurses into nested groups but calls setEnabled only on leaf views, so the groups themselves
   * keep their own enabled state.
   */
  private void setChildEnabled(ViewGroup viewGroup, boolean value) {
    int size = viewGroup.getChildCount();
    for (int i = 0; i < size; i++) {
      View view = viewGroup.getChildAt(i);
      if(view instanceof ViewGroup){
        setChildEnabled((ViewGroup) view,value);
      }else{
        view.setEnabled(value);
      }
    }

  }

  public Button getButton() {
    return mButton;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    setChildEnabled(this,enabled);
  }

  /**
   * Changes only the children's enabled look. Unlike setEnabled, it leaves the frame's own enabled
   * flag as it is.
   */
  public void setEnabledStyle(boolean enabled) {
    setChildEnabled(this,enabled);
  }

  public void startLoading() {
    String text = mButton.getText().toString();
    // A second start in a row sees the already emptied text and keeps the saved value, so
    // stopLoading still restores the right text.
    mBtnText = TextUtils.isEmpty(text) ? mBtnText :text;
    mButton.setText("");
    mLoadingView.startLoading();
    mLoadingView.setVisibility(View.VISIBLE);
    // Applies to this frame only; the inner button's own clickable flag is not changed here.
    setClickable(false);
  }

  public void stopLoading() {
    mButton.setText(mBtnText);
    mLoadingView.stopLoading();
    mLoadingView.setVisibility(View.GONE);
    setClickable(true);
  }
}
