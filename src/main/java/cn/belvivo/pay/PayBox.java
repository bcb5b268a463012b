/*
 * Contract for starting a pay entry, with one overload for each callback type.
 */
package cn.belvivo.pay;

import android.app.Activity;

public interface PayBox {

  void pay(Activity activity, String payEntry, PayResultCallBack payResultCallBack);

  void pay(Activity activity, String payEntry, PayCallBack payCallBack);

}
