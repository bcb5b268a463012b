/*
 * Copies the activity's launch intent extras into its annotated fields, one extra key per field;
 * inject has to run before the activity reads any of those fields.
 */
package cn.solritix.main.carinfo;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import app.router.core.RouterCore;

public class SimAuthWebViewActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterCore.getInstance().navigation(SerializationService.class);
        SimAuthWebViewActivity targetActivity = (SimAuthWebViewActivity) target;
        // String fields are overwritten even when the extra is absent, so a missing cameraType
        // becomes null instead of keeping its initial cameraGallery.
        targetActivity.targetUrl = targetActivity.getIntent().getStringExtra("url");
        targetActivity.pendingStartAction = targetActivity.getIntent().getStringExtra("pending_start_action");
        // Int fields pass their current value as the default, so a missing extra keeps the
        // initializer, such as -1 for statusBarStyle.
        targetActivity.pageStyle = targetActivity.getIntent().getIntExtra("pageStyle", targetActivity.pageStyle);
        targetActivity.statusBarStyle = targetActivity.getIntent().getIntExtra("statusBarStyle", targetActivity.statusBarStyle);
        // Both the pageStyle and page_style keys are read, and onCreate decides which one wins.
        targetActivity.pageStyleAlt = targetActivity.getIntent().getIntExtra("page_style", targetActivity.pageStyleAlt);
        targetActivity.statusBarStyleAlt = targetActivity.getIntent().getIntExtra("statusbar_style", targetActivity.statusBarStyleAlt);
        targetActivity.isHiddenNavi = targetActivity.getIntent().getIntExtra("isHiddenNavi", targetActivity.isHiddenNavi);
        targetActivity.isFull = targetActivity.getIntent().getIntExtra("isFull", targetActivity.isFull);
        targetActivity.h5Code = targetActivity.getIntent().getStringExtra("H5_code");
        targetActivity.cameraType = targetActivity.getIntent().getStringExtra("cameraType");
        targetActivity.finishEnterAnim = targetActivity.getIntent().getIntExtra("finish_enterAnim", targetActivity.finishEnterAnim);
        targetActivity.finishExitAnim = targetActivity.getIntent().getIntExtra("finish_exitAnim", targetActivity.finishExitAnim);
    }
}
