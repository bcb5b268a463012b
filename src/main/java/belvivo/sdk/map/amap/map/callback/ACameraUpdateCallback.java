/*
 * Adapts a CaocaoCameraUpdateCallback into an AMap.CancelableCallback that relays onCancel and
 * onFinish, so it can be passed to AMap camera calls through getReal. The adapter's own onCancel
 * and onFinish delegate to the held callback, which setReal can replace.
 */
package belvivo.sdk.map.amap.map.callback;

import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoCameraUpdateMLCallback;

import com.amap.api.maps.AMap;

public class ACameraUpdateCallback
    implements CaocaoCameraUpdateMLCallback<ACameraUpdateCallback, AMap.CancelableCallback> {

  /**
   * Null when no callback was given; setReal may fill it later and returns this for chaining.
   */
  private AMap.CancelableCallback mCancelableCallback;

  public ACameraUpdateCallback(CaocaoCameraUpdateCallback updateCallback) {
    if (updateCallback == null) {
      return;
    }
    mCancelableCallback = new AMap.CancelableCallback() {
      @Override
      public void onCancel() {
        updateCallback.onCancel();
      }

      @Override
      public void onFinish() {
        updateCallback.onFinish();
      }
    };
  }

  @Override
  public void onCancel() {
    mCancelableCallback.onCancel();
  }

  @Override
  public void onFinish() {
    mCancelableCallback.onFinish();
  }

  @Override
  public AMap.CancelableCallback getReal() {
    return mCancelableCallback;
  }

  @Override
  public ACameraUpdateCallback setReal(AMap.CancelableCallback cancelableCallback) {
    mCancelableCallback = cancelableCallback;
    return this;
  }
}
