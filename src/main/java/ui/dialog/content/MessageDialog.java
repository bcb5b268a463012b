/*
 * Loading dialog showing a message beside a looping GIF, in its own window style. Back-key
 * cancelling follows the constructor flag, but outside touches never close it. The window appears
 * without a window animation, though MiddleDialog's content animation still runs in onStart.
 */
package ui.dialog.content;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import app.ui.dialog.Drawables;
import app.ui.dialog.Layouts;
import app.ui.dialog.Styles;
import app.ui.dialog.ViewIds;
import ui.dialog.base.MiddleDialog;

/**
 * 加载弹框
 */
public class MessageDialog extends MiddleDialog {

  private String message;

  public MessageDialog(Context context, String message, boolean cancelable) {
    super(context, Styles.uxui_no_dim_dialog);
    this.message = message;
    setCancelable(cancelable);
    setCanceledOnTouchOutside(false);
  }

  @Override
  protected View createContentView() {
    View view = LayoutInflater.from(context).inflate(Layouts.uxui_dialog_loading, null);
    ImageView iv = (GifImageView) view.findViewById(ViewIds.popupview_loading_iv);
    TextView tvMsg = (TextView) view.findViewById(ViewIds.popupview_loading_tv);
    tvMsg.setText(message);
    try {
      GifDrawable gifDrawable = new GifDrawable(getContext().getResources(), Drawables.common_animaiton_loading);
      // Plays up to 1000 loops rather than once.
      gifDrawable.setLoopCount(1000);
      iv.setImageDrawable(gifDrawable);
      gifDrawable.start();

    } catch (IOException | LinkageError e) {
      // If the GIF fails to load or a LinkageError occurs, only a trace is printed, and the
      // message still shows without the animation.
      e.printStackTrace();
    }
    return view;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    // This runs after the super call, so zero replaces the middle animation style set there.
    window.setWindowAnimations(0);
  }

}
