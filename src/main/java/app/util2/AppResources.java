/*
 * Returns Resources from AppContext's Context, which must be non-null before the call.
 */
package app.util2;

import android.content.res.Resources;

import app.context.AppContext;

/**
 * 获取应用的Resources.
 */
public final class AppResources {
  public static Resources getAppResources() {
    return AppContext.getContext().getResources();
  }
}
