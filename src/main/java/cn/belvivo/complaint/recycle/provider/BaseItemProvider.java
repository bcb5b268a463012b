/*
 * Abstract binder for one view type: a subclass supplies its view type and layout, fills the
 * holder in convert, and may override the empty click and long-click hooks.
 */
package cn.belvivo.complaint.recycle.provider;

import android.content.Context;

import cn.belvivo.complaint.recycle.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
  public Context mContext;
  public List<T> mData;

  public BaseItemProvider() {
  }

  public abstract int viewType();

  public abstract int layout();

  public abstract void convert(V helper, T data, int position);

  public void onClick(V helper, T data, int position) {
  }

  public boolean onLongClick(V helper, T data, int position) {
    return false;
  }
}
