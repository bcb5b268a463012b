/*
 * Copies intent extras into UXWebviewActivity's annotated fields when ServiceRouter.inject runs in
 * onCreate. Each int extra falls back to the field's current value, so initializers such as -1 or
 * TYPE_NORMAL survive when the key is absent. String extras are assigned outright and become null
 * when missing, so they replace any initializer, including mCameraType's.
 */
package belvivo.sdk.webview.ui;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import app.router.core.RouterCore;

public class UXWebviewActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterCore.getInstance().getService(SerializationService.class);
    UXWebviewActivity substitute = (UXWebviewActivity) target;
    substitute.mUrl = substitute.getIntent().getStringExtra("url");
    substitute.mPendingAction = substitute.getIntent().getStringExtra("pending_start_action");
    // pageStyle and page_style fill separate fields; the activity decides after injection which
    // one wins.
    substitute.mPageStyle = substitute.getIntent().getIntExtra("pageStyle", substitute.mPageStyle);
    substitute.mStatusFont = substitute.getIntent().getIntExtra("statusBarStyle", substitute.mStatusFont);
    substitute.mPageStyle_1 = substitute.getIntent().getIntExtra("page_style", substitute.mPageStyle_1);
    substitute.mStatusFont_1 = substitute.getIntent().getIntExtra("statusbar_style", substitute.mStatusFont_1);
    substitute.mIsHidenNavi = substitute.getIntent().getIntExtra("isHiddenNavi", substitute.mIsHidenNavi);
    substitute.mIsFull = substitute.getIntent().getIntExtra("isFull", substitute.mIsFull);
    substitute.mH5Code = substitute.getIntent().getStringExtra("H5_code");
    substitute.mCameraType = substitute.getIntent().getStringExtra("cameraType");
    substitute.mFinishEnterAnim = substitute.getIntent().getIntExtra("finish_enterAnim", substitute.mFinishEnterAnim);
    substitute.mFinishExitAnim = substitute.getIntent().getIntExtra("finish_exitAnim", substitute.mFinishExitAnim);
  }
}
