/*
 * Acts as a pass-through screen for the bind flow. It creates a withholding agreement on the
 * backend, hands the returned agreement info to the Alipay app, and then polls the backend for the
 * agreement status. A launch intent carrying the KEY_* extras is parsed into mParam and goes to
 * bindHuaZhi. A return intent whose result extra contains agreement_no goes to dealAliPayScheme.
 * Both paths share mParam, mAgreementNo and isJumpAli, so the bind path must run first in the same
 * instance, or the later query has no base URL and no agreement number. Polling makes up to
 * MAX_QUERY_COUNT attempts, QUERY_DELAY apart, and then shows a dialog that either retries or
 * closes the screen.
 */
package cn.belvivo.pay.alipay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.pay.R;
import cn.belvivo.pay.bean.AgreementInfoBean;
import cn.belvivo.pay.http.CommonHttpUtil;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.EmbedmentUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.ProgressSubscriber;
import com.gyf.immersionbar.ImmersionBar;

import app.router.ServiceRouter;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import rx.Subscription;

/**
 * 支付宝绑定花呗中转页
 *
 * 开通花呗需要经过3个步骤
 *
 * 创建代扣协议 -> 开通花呗 -> 查询开通结果
 */
@Route(path = "/pay/huazhiFreeSecret")
public class AliHuaZhiTransActivity extends Activity {
    public static final String TAG = "AliHuaZhiTransActivity";
    /** 入参字段名 */
    public static final String KEY_CITY_CODE = "cityCode";
    public static final String KEY_BASE_URL = "baseUrl";
    public static final String KEY_BIZ_LINE = "bizLine";
    public static final String KEY_SERVICE_CODE = "serviceCode";
    public static final String KEY_REMARK = "remark";
    public static final String KEY_USER_NO = "userNo";
    public static final String KEY_USER_TYPE = "userType";
    public static final String KEY_AGREE_MODE = "agreeMode";
    public static final String KEY_UNKNOW_DIALOG_HINT = "unknowDialogHint";

    /** 协议状态 */
    public static final String QUERY_RESULT_STATE_BIND_SUCC_3 = "3";
    public static final String QUERY_RESULT_STATE_BIND_FAIL_4 = "4";

    /** 支付宝开通成功 */
    public static final String ALIPAY_SUCCESS = "10000";
    /**
     * Codes read from the code= token of the Alipay return string; ALIPAY_UNKNOW is what
     * getResultCode returns when it finds no such token.
     */
    public static final String ALIPAY_FAILED = "60001";
    public static final String ALIPAY_UNKNOW = "99988";

    /**
     * Gap between status polls. With MAX_QUERY_COUNT of 3, a round makes at most three requests
     * separated by two waits before the dialog appears.
     */
    private static final long QUERY_DELAY = 1000;
    private static final int MAX_QUERY_COUNT = 3;
    /**
     * Queues delayed poll retries; the queue is cleared before each new round and in onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily in showLoading and set back to null in dismissLoading, so each round builds a
     * fresh dialog.
     */
    private Dialog mLoadingDialog;
    /**
     * Finished attempts in the current poll round; queryResult resets it to 0.
     */
    private int mQueryCount = 0;
    /**
     * Built from the first non-empty base URL and reused afterwards.
     */
    private PayCommonModel mPayCommonModel;
    /**
     * Query in flight; queryResult unsubscribes it before starting a new round, so an older
     * round's request is cancelled.
     */
    private Subscription mSubscription;

    /**
     * Taken from the bind response and sent in every status query; it stays null until a bind
     * request in this instance succeeds.
     */
    private String mAgreementNo;
    /**
     * Replaced only by a launch intent; the return path keeps the earlier value, so a return
     * reaching a fresh instance finds it null and finishes.
     */
    private BindHuaZhiParam mParam = null;

    /** 是否已跳转到支付宝，true：能在onResume中可以进行状态查询；false：是支付宝回调动作，不在onResume中查询状态 */
    private boolean isJumpAli = false;
    /** 是否已经请求过{@link #bindHuaZhi()}方法，防止连续、快速调用 */
    private boolean isRequestAliInfo = false;
    /** 最终提示弹窗 */
    private Dialog mConfirmDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Without an intent there is nothing to bind or query, so the screen closes at once.
        if (getIntent() == null) {
            finish();
            EmbedmentUtil.click("F000037", "onCreate");
            return;
        }
        parseData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, the Alipay return arrives here and is routed by the same
        // parseData as in onCreate.
        if (intent != null) {
            parseData(intent);
        } else {
            finish();
            EmbedmentUtil.click("F000037", "onNewIntent");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Covers a return from Alipay without a result intent: isJumpAli is set only after the
        // hand-off and is cleared before querying, so later resumes do not query again.
        if (isJumpAli) {
            isJumpAli = false;
            queryResult();
            EmbedmentUtil.click("F000041");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        // ImmersionBar 3.x随Activity生命周期自动销毁
        mHandler.removeCallbacksAndMessages(null);
        EmbedmentUtil.click("F000044", "onDestory");
    }

    /**
     * A result string containing agreement_no is treated as an Alipay return and starts a status
     * query. Any other intent must carry extras with a non-empty baseUrl to start the bind
     * request; otherwise the screen closes.
     */
    private void parseData(Intent intent) {
        // 支付宝开通花呗结果回调
        if (isAlipaySchemble(intent)) {
            // onNewIntent runs before onResume, so clearing the flag here stops onResume from
            // starting a second poll round.
            isJumpAli = false;

            dealAliPayScheme(intent);
            EmbedmentUtil.click("F000039", "alipay scheme");
        } else {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                finish();
                EmbedmentUtil.click("F000037", "parseData-bundle=null");
            } else {
                BindHuaZhiParam param = dealAppBundleData(extras);
                // Stored before validation, so a rejected bundle still replaces the previous
                // parameters.
                mParam = param;
                // A missing baseUrl extra becomes an empty string in dealAppBundleData and ends
                // the flow here.
                if (param == null || TextUtils.isEmpty(mParam.getBaseUrl())) {
                    finish();
                    EmbedmentUtil.click("F000037", "parseData-mParam=null");
                } else {
                    bindHuaZhi();
                    EmbedmentUtil.click("F000039", "bindhuazhi");
                }
            }
        }
    }

    /**
     * 处理支付宝开通的结果
     */
    private void dealAliPayScheme(Intent intent) {
        // If reading or parsing throws, resultCode stays null and the status query still runs,
        // just without a thirdCode.
        String resultCode = null;
        try {
            String resultString = getAlipayResultString(intent);
            resultCode = getResultCode(resultString);

            EmbedmentUtil.click("F000040", resultString, resultCode);
        } catch (Exception e) {
            e.printStackTrace();
            EmbedmentUtil.click("F000040", "" + e);
        }

        queryResult(resultCode);
    }

    /**
     * Reads the same extra key that isAlipaySchemble checks; returns null when there are no extras
     * or no entry.
     */
    private String getAlipayResultString(Intent intent) {
        Bundle extras = intent.getExtras();
        String aliPayResult = null;
        if (extras != null) {
            aliPayResult = extras.getString("NTeRQWvye18AkPd6G", null);
        }

        return aliPayResult;
    }

    /**
     * Splits on & and returns the text after the first = in the first token containing code=. For
     * example, a=1&res_code=7&code=9 gives 7. Null input, or no matching token, gives
     * ALIPAY_UNKNOW.
     */
    private String getResultCode(String resultString) {
        String res = ALIPAY_UNKNOW;

        if (resultString != null) {
            StringTokenizer tokenizer = new StringTokenizer(resultString, "&");
            while (tokenizer.hasMoreTokens()) {
                String temp = tokenizer.nextToken();
                if (temp.contains("code=")) {
                    // indexOf finds the first = in the token, so a token x_code=1=2 yields 1=2.
                    res = temp.substring(temp.indexOf("=") + 1, temp.length());
                    break;
                }
            }
        }
        return res;
    }

    /**
     * True only for a non-empty result string containing agreement_no; anything else is handled as
     * a launch intent.
     */
    private boolean isAlipaySchemble(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String aliPayResult = extras.getString("NTeRQWvye18AkPd6G", null);
            if (!TextUtils.isEmpty(aliPayResult)) {
                if (aliPayResult.contains("agreement_no")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Always returns a new object. baseUrl, unknowDialogHint and remark default to empty; the
     * other fields stay null when absent and go into the bind map as null values.
     */
    private BindHuaZhiParam dealAppBundleData(Bundle bundle) {
        BindHuaZhiParam param = new BindHuaZhiParam();
        param.setBaseUrl(bundle.getString(KEY_BASE_URL, ""));
        param.setBizLine(bundle.getString(KEY_BIZ_LINE));
        param.setCityCode(bundle.getString(KEY_CITY_CODE));
        param.setServiceCode(bundle.getString(KEY_SERVICE_CODE));
        param.setUserNo(bundle.getString(KEY_USER_NO));
        param.setUserType(bundle.getString(KEY_USER_TYPE));
        param.setAgreeMode(bundle.getString(KEY_AGREE_MODE));
        param.setUnknowDialogHint(bundle.getString(KEY_UNKNOW_DIALOG_HINT, ""));
        param.setRemark(bundle.getString(KEY_REMARK, ""));

        // 渠道类型固定为1
        param.setChannelType("1");

        return param;
    }

    /**
     * On success the response's agreementNo is kept for status queries and agreeInfo is handed to
     * the Alipay app. An empty response, or a missing Alipay app, closes the screen instead.
     */
    private void bindHuaZhi() {
        // Blocks a second bind request while one is running, for example when a new launch intent
        // arrives through onNewIntent; both callbacks reset the flag.
        if (isRequestAliInfo) {
            return;
        }
        isRequestAliInfo = true;
        // parseData has already rejected an empty baseUrl, so getPayCommonModel returns a model
        // here.
        getPayCommonModel(mParam.baseUrl).bindFreeSecret(wrapBindMap())
            .subscribe(new ProgressSubscriber<String>(this, true) {

                @Override
                protected void onFailed(int code, String message) {
                    super.onFailed(code, message);
                    isRequestAliInfo = false;
                    finish();
                    EmbedmentUtil.click("F000037", "bindHuaZhi-onFailed");
                }

                @Override
                protected void onCCSuccess(String response) {
                    isRequestAliInfo = false;
                    if (TextUtils.isEmpty(response)) {
                        finish();
                        EmbedmentUtil.click("F000037", "bindHuaZhi-onCCSuccess");
                    } else {
                        JSONObject object = JSON.parseObject(response);
                        String alipayInfo = object.getString("agreeInfo");
                        mAgreementNo = object.getString("agreementNo");

                        // Without the Alipay app the user sees a toast and the screen closes; no
                        // status query follows.
                        if (!CommonHttpUtil.checkAliPayInstalled(AliHuaZhiTransActivity.this)) {
                            ToastUtil.showMessage(
                                getString(R.string.sdk_pay_you_not_install_alipay));
                            finish();
                            EmbedmentUtil.click("F043040", "bindHuaZhi-未安装");
                        } else {
                            // Set before the hand-off so that the next onResume starts a status
                            // query.
                            isJumpAli = true;
                            CommonHttpUtil.callAliPayToBind(AliHuaZhiTransActivity.this,
                                alipayInfo);
                            EmbedmentUtil.click("F000042", alipayInfo);
                        }
                    }
                }
            });
    }

    /**
     * Uses the same key names as the launch extras, plus channelType and a returnUrl built from
     * the router scheme and this activity's route path.
     */
    private Map<String, String> wrapBindMap() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put(KEY_BIZ_LINE, mParam.getBizLine());
        stringStringHashMap.put("channelType", mParam.getChannelType());
        stringStringHashMap.put(KEY_CITY_CODE, mParam.getCityCode());
        stringStringHashMap.put(KEY_REMARK, mParam.getRemark());
        stringStringHashMap.put(KEY_SERVICE_CODE, mParam.getServiceCode());
        stringStringHashMap.put(KEY_USER_NO, mParam.getUserNo());
        stringStringHashMap.put(KEY_USER_TYPE, mParam.getUserType());
        stringStringHashMap.put(KEY_AGREE_MODE, mParam.getAgreeMode());

        stringStringHashMap.put("returnUrl", ServiceRouter.getScheme() + ":///pay/huazhiFreeSecret");

        return stringStringHashMap;
    }

    /**
     * Query with no Alipay result code; used by onResume and by the dialog's retry button.
     */
    private void queryResult() {
        queryResult(null);
    }

    /**
     * Starts a new poll round: the counter is reset, queued retries are dropped and any running
     * query is cancelled, so rounds do not overlap.
     */
    private void queryResult(String thirdCode) {
        // A return intent reaching an instance that never ran the bind path has no parameters and
        // closes here.
        if (mParam == null || TextUtils.isEmpty(mParam.getBaseUrl())) {
            finish();
            EmbedmentUtil.click("F000037", "queryResult");
            return;
        }
        mQueryCount = 0;
        mHandler.removeCallbacksAndMessages(null);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        queryResultWithPoll(thirdCode);
    }

    /**
     * One attempt. Status 3 shows success and 4 shows failure, and both close the screen. Any
     * other status, a null response or a request error counts as a finished attempt in
     * startCheckQueryPoll.
     */
    private void queryResultWithPoll(final String thirdCode) {
        // showLoading returns early while the dialog is visible, so repeated attempts share one
        // loading dialog.
        showLoading();
        mSubscription =
            getPayCommonModel(mParam.baseUrl).getHuaZhiFreeSecretChannelDetail(wrapQueryMap(thirdCode))
                .subscribe(new ProgressSubscriber<AgreementInfoBean>(this, false) {
                    @Override
                    protected void onCCSuccess(AgreementInfoBean response) {
                        if (response != null && TextUtils.equals(response.getStatus(),
                            QUERY_RESULT_STATE_BIND_SUCC_3)) {
                            dismissLoading();
                            ToastUtil.showMessage(getString(R.string.sdk_pay_alipay_open_huazhi_succ));
                            finish();
                        } else if (response != null && TextUtils.equals(response.getStatus(),
                            QUERY_RESULT_STATE_BIND_FAIL_4)) {
                            dismissLoading();
                            ToastUtil.showMessage(getString(
                                R.string.sdk_pay_alipay_open_freesecret_fail_please_try_again));
                            finish();
                        } else {
                            startCheckQueryPoll(thirdCode);
                        }

                        EmbedmentUtil.click("F000038", "onCCSuccess",
                            response != null ? response.getStatus() : "");
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        startCheckQueryPoll(thirdCode);
                        EmbedmentUtil.click("F000038", "onFailed", "" + code);
                    }
                });
    }

    private Map<String, String> wrapQueryMap(String thirdCode) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("agreementNo", mAgreementNo);
        // thirdCode is added only when non-empty, so queries from onResume or the retry button
        // carry only agreementNo.
        if (!TextUtils.isEmpty(thirdCode)) {
            stringStringHashMap.put("thirdCode", thirdCode);
        }
        return stringStringHashMap;
    }

    private void startCheckQueryPoll(String thirdCode) {
        // Trace for one round: attempt 1 sets the count to 1 and schedules a retry, attempt 2 sets
        // it to 2 and schedules another, attempt 3 reaches 3 and opens the dialog.
        ++mQueryCount;
        if (mQueryCount >= MAX_QUERY_COUNT) {
            dismissLoading();
            showConfirmDialog();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryResultWithPoll(thirdCode);
                }
            }, QUERY_DELAY);
        }
    }

    /**
     * Uses the hint passed in at launch when it is non-empty, otherwise a built-in text. Close and
     * retry are offered, and the dismiss listener attached below closes the screen.
     */
    private void showConfirmDialog() {
        // 防抖，避免短时间内快速调用
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            EmbedmentUtil.click("F000043", "showConfirmDialog", "isShowing");
            return;
        }

        // No dialog is shown on an activity that is already finishing.
        if (isFinishing()) {
            return;
        }

        String temp = mParam.getUnknowDialogHint();
        if (TextUtils.isEmpty(temp)) {
            temp = getString(R.string.sdk_pay_alipay_huazhi_unknown_please_refresh_or_close_dialog);
        }

        mConfirmDialog = DialogUtil.show(this, getString(R.string.sdk_pay_alipay_sorry_not_hava_sign_result),
            temp, getString(R.string.sdk_pay_alipay_close),
            getString(R.string.sdk_pay_alipay_refresh_result), false, false,
            new DialogUtil.ClickListener() {
                @Override
                public void onLeftClicked() {
                    EmbedmentUtil.click("F000043", "showConfirmDialog", "leftClick");
                }

                @Override
                public void onRightClicked() {
                    // Detaching the listener first keeps a dismissal of this dialog from finishing
                    // the activity while the new round runs.
                    if (mConfirmDialog != null) {
                        mConfirmDialog.setOnDismissListener(null);
                        mConfirmDialog = null;
                    }
                    queryResult();
                    EmbedmentUtil.click("F000043", "showConfirmDialog", "rigthClick");
                }
            }, true);

        // Once dismissed, the dialog closes the activity, unless the retry handler has removed
        // this listener.
        mConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
                EmbedmentUtil.click("F000037", "dismissLoading");
            }
        });

        EmbedmentUtil.click("F000043", "showConfirmDialog", "over");
    }

    /**
     * Creates the dialog on first use or after dismissLoading cleared it, and shows it unless it
     * is already visible or the activity is finishing.
     */
    private void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtil.makeLoadingDialog(this,
                getString(R.string.sdk_pay_alipay_is_loading));
        }
        if (mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog.show();
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showLoading builds a new one.
        mLoadingDialog = null;
    }

    /**
     * Returns null for an empty URL; otherwise the first model created is returned, whatever URL
     * later calls pass.
     */
    private PayCommonModel getPayCommonModel(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        if (mPayCommonModel == null) {
            mPayCommonModel = new PayCommonModel(baseUrl);
        }
        return mPayCommonModel;
    }
}
