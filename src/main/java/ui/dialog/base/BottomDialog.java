/*
 * Bottom-anchored dialog. It uses the shared dialog style at bottom centre and swaps in a bottom
 * window animation once created. On each start it slides contentView up from below with a spring.
 */
package ui.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import app.ui.dialog.Styles;

public abstract class BottomDialog extends BaseDialog {

  public BottomDialog(Context context) {
    super(context, Styles.uxui_dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    window.setWindowAnimations(Styles.animstyle_uxui_bottom_dialog);
  }

  @Override
  protected void onStart() {
    super.onStart();
    SpringSlide.slideIn(contentView);
  }

}
