/*
 * Fills UXWebViewFragment's fields from its arguments Bundle, which carries the values the
 * activity passes through the router. getArguments must be non-null when inject runs. Missing keys
 * give null strings, 0 for the ints and false for mIsOnlyFragment. These defaults replace the
 * field initializers.
 */
package belvivo.sdk.webview.ui;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import app.router.core.RouterCore;

public class UXWebViewFragment$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterCore.getInstance().getService(SerializationService.class);
    UXWebViewFragment substitute = (UXWebViewFragment) target;
    substitute.mH5Code = substitute.getArguments().getString("H5_code");
    substitute.mUrl = substitute.getArguments().getString("url");
    substitute.mPendingAction = substitute.getArguments().getString("pending_start_action");
    substitute.mPageStyle= substitute.getArguments().getInt("pageStyle");
    substitute.mCameraType= substitute.getArguments().getString("cameraType");
    substitute.mIsOnlyFragment= substitute.getArguments().getBoolean("mIsOnlyFragment");
    substitute.mNeedAddHeight= substitute.getArguments().getInt("mNeedAddHeight");
  }
}
