/*
 * Exposes a static Android Context through getContext for other classes to use.
 */
package app.context;

import android.content.Context;

public class AppContext {
  private static Context context;
  public static Context getContext(){
    return context;
  }
}
