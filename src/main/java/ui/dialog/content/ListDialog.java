/*
 * Centred home-page dialog that hands the string items to a CCCXHomeView pager and forwards page
 * changes to the caller. An item tap reports position and name, and the close icon dismisses.
 * Every dismissal, whatever its cause, runs onDismiss, which reports onClose and calls
 * stopAutoPlay on the pager.
 */
package ui.dialog.content;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import app.ui.dialog.Layouts;
import app.ui.dialog.ViewIds;
import belvivo.sdk.ui.dialog.view.CCCXHomeView;
import ui.dialog.base.MiddleDialog;

/**
 * 首页列表弹窗
 */
public class ListDialog extends MiddleDialog implements DialogInterface.OnDismissListener {

  private final List<String> items;
  private final ListItemCallback listener;
  private final CCCXHomeView.PageSelectListener pageListener;
  private CCCXHomeView pager;

  public ListDialog(Context context, List<String> items, ListItemCallback listener, CCCXHomeView.PageSelectListener pageListener) {
    super(context);
    this.items = items;
    this.listener = listener;
    this.pageListener = pageListener;
    setOnDismissListener(this);
  }

  @Override
  protected View createContentView() {
    View view = LayoutInflater.from(context).inflate(Layouts.uxui_dialog_main_ad, null);
    pager = (CCCXHomeView) view.findViewById(ViewIds.uxui_hav);
    pager.setOnPageChangeListener(pageListener);
    pager.setData(items);
    pager.setOnItemClickListener(new CCCXHomeView.ItemClickListener() {
      @Override
      public void onItemClick(int position, String name) {
        listener.onItemClick(position, name);
        // With several items the dialog stays open after a tap; with exactly one, the tap also
        // closes it. A null list never closes here.
        if (items != null && items.size() == 1) {
          dismiss();
        }
      }
    });
    view.findViewById(ViewIds.iv_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    return view;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // This also runs after an item tap dismisses, so in that case onClose follows onItemClick.
    if (listener != null) {
      listener.onClose();
    }
    pager.stopAutoPlay();
  }

  public interface ListItemCallback {

    void onItemClick(int position, String item);

    void onClose();
  }

}
