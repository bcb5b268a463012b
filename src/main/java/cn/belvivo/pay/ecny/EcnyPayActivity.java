/*
 * Runs a two-step checkout for a digital RMB payment. It first lists the sub-channels from
 * PayParamHelper.ecnyExtra, then shows an SMS-code page for the selected sub-channel. onCreate
 * reads the shared PayParamHelper state, picks a layout, and wires the views in initView before
 * initData fills them. Confirming a sub-channel either re-enters EcnyPayEnter (type 1000) or
 * requests an SMS code and slides in the phone page with a countdown. Submitting a four-character
 * code sends a recharge or a bind-and-pay request, depending on businessParams.from, and reports
 * the result, or any cancel, through the shared PayCallBack with code 96.
 */
package cn.belvivo.pay.ecny;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import app.util2.ViewUtil;
import belvivo.sdk.track.TrackManager;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.R;
import cn.belvivo.pay.UXPayParam;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;
import cn.belvivo.pay.ecny.api.PayModel;
import cn.belvivo.pay.ecny.model.EcnyExtra;
import cn.belvivo.pay.ecny.utils.EcnyUtils;
import cn.belvivo.pay.ecny.utils.KeyboardVisibleUtil;
import cn.belvivo.pay.eventbus.EventBusCloseEcnyPageDTO;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.ParseUtil;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.ProgressSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EcnyPayActivity extends Activity implements
        View.OnClickListener, EcnyChannelAdapter.OnItemClickListener {

    private static final String TAG = "EcnyPayActivity";

    /**
     * Static, so it keeps the value from the most recently created instance of this activity.
     * onCreate sets it only when ecnyExtra is present.
     */
    public static String baseCap;

    /**
     * Defaults to 2 when no ecnyExtra is supplied, which selects the no-mask layout and the
     * right-to-left entry animation. Only the value 1 selects the masked layout.
     */
    private int style = 2;

    private String phoneNumber;

    // 渠道子容器
    private View mSubChannelContainer;
    private View mViewSubChannelCancel;

    private TextView mTvSubChannelPrice;
    private RecyclerView mRvSubChannelContent;

    private View mViewSubChannelMask;
    private View mButtonSubChannelConfirm;


    private View mBottomContainer;


    // 手机号子容器
    private View mPhoneNumberContainer;

    private TextView mPhoneNumberTitle;

    private View mPhoneNumberCancel;

    private EditText mPhoneNumberEditText;

    private View mPhoneNumberClear;

    private TextView mPhoneNumberCountDown;
    /**
     * Replaced by each startTimer call. finish cancels whichever timer the field holds at that
     * moment.
     */
    private EcnyCountTimer timer;

    private Button mPhoneNumberConfirm;


    /**
     * Stays null until onItemClick runs. The confirm handler and pay() both dereference it.
     */
    private EcnySubChannel selectedEcnySubChannel;

    /**
     * Created only in initData after the null check. That is why onDestroy checks it for null.
     */
    private KeyboardVisibleUtil keyboardVisibleUtil;

    @Override
    public void finish() {
        // Cancelling the timer here covers every exit path, because the back press, both cancel
        // buttons, a successful payment and the close event all end in finish.
        super.finish();
        if (timer != null) {
            timer.cancel();
        }
        // Passing 0 for both animations turns off the system exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // The base implementation finishes the activity, and so cancels the timer through finish,
        // before the cancel callback fires.
        super.onBackPressed();
        PayCallBack cb = PayParamHelper.payCallBack;
        if (cb != null) {
            cb.onPayCancle(PayParamHelper.param2CbMap(), 96);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_sdk_pay_ency_sub_channel_cancel) {
            finish();
            PayCallBack cb = PayParamHelper.payCallBack;
            if (cb != null) {
                cb.onPayCancle(PayParamHelper.param2CbMap(), 96);
            }
        } else if (v.getId() == R.id.sdk_btn_pay_ecny_sub_channel_confirm) {
            TrackManager.trackEvent("E054603");
            // Type 1000 skips the SMS step. It starts a new EcnyPayEnter flow with a copy of the
            // pay parameters whose EcnyExtra carries no sub-channel list, and this activity is not
            // finished here.
            if (1000 == selectedEcnySubChannel.getSubChannelType()) {
                UXPayParam payParam = copyUxPayParamExcludeEcnyChannel(PayParamHelper.payParam);
                new EcnyPayEnter().pay(payParam, PayParamHelper.payCallBack);
            } else {
                PayModel payModel = new PayModel();
                payModel.sendSMSCode()
                        .subscribe(new ProgressSubscriber<String>(this, true) {
                            @Override
                            protected void onCCSuccess(String resp) {
                                // A fresh code was sent, so the countdown starts at the full 60
                                // seconds.
                                changeToSecondPage(60);
                            }

                            @Override
                            protected boolean onBizError(BaseEntity rawData) {
                                try {
                                    // Code 10019 carries a JSON string in data with the seconds
                                    // still remaining. For example, {"timeRemain":35} opens the
                                    // page with a 35-second countdown. fastjson's getIntValue
                                    // yields 0 when the key is absent.
                                    if (rawData.code == 10019) {// 按服务端返回的剩余时间进入倒计时
                                        JSONObject originData = JSON.parseObject((String) rawData.data);
                                        int timeRemain = originData.getIntValue("timeRemain");
                                        changeToSecondPage(timeRemain);
                                        return true;
                                    }
                                } catch (Exception e) {
                                }

                                // Every code other than 10019 gets the subscriber's default
                                // business-error handling.
                                return super.onBizError(rawData);
                            }
                        });
            }


        }
        // 重新获取验证码
        else if (v.getId() == R.id.sdk_pay_ecny_phone_number_tv_count_down) {
            // param1 "2" marks this event as a resend, and param1 "1" marks a submit under the
            // same event id.
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", "2");
            TrackManager.trackEventWithParams("E054605", null, map);
            PayModel payModel = new PayModel();
            payModel.sendSMSCode()
                    .subscribe(new ProgressSubscriber<String>(this, true) {
                        @Override
                        protected void onCCSuccess(String resp) {
                            // Unlike the first request, a resend only restarts the countdown,
                            // because the phone page is already visible.
                            startTimer(60);
                        }

                        @Override
                        protected boolean onBizError(BaseEntity rawData) {
                            try {
                                // Same 10019 handling as the first send: the countdown resumes
                                // from the server's timeRemain instead of 60.
                                if (rawData.code == 10019) {
                                    JSONObject originData = JSON.parseObject((String) rawData.data);
                                    int timeRemain = originData.getIntValue("timeRemain");
                                    startTimer(timeRemain);
                                    return true;
                                }
                            } catch (Exception e) {
                            }
                            return super.onBizError(rawData);
                        }
                    });
        } else if (v.getId() == R.id.iv_sdk_pay_ency_phone_number_cancel) {
            finish();

            PayCallBack cb = PayParamHelper.payCallBack;
            if (cb != null) {
                cb.onPayCancle(PayParamHelper.param2CbMap(), 96);
            }
        } else if (v.getId() == R.id.sdk_pay_ecny_phone_number_clear) {
            mPhoneNumberEditText.setText(null);
        } else if (v.getId() == R.id.sdk_btn_pay_ecny_phone_number_confirm) {
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", "1");
            TrackManager.trackEventWithParams("E054605", null, map);
            // The confirm button is enabled only while the field holds exactly four characters.
            // Trimming can still shorten the value that is sent.
            String smsCode = mPhoneNumberEditText.getText().toString().trim();
            pay(smsCode);
        }
    }

    /**
     * 支付逻辑
     *
     * @param smsCode 短信验证码
     */
    private void pay(String smsCode) {
        PayRequestBusinessParams businessParams = PayParamHelper.businessParams;
        PayRequestUrlParams urlParams = PayParamHelper.urlParams;
        PayCallBack payCallBack = PayParamHelper.payCallBack;

        // Writes straight into the shared businessParams.map. The smsCode and subChannelType keys
        // therefore stay on that map, and they also appear in the failure tracking below.
        Map<String, String> params = businessParams.map;
        params.put("smsCode", smsCode);
        // Concatenating with "" turns the numeric sub-channel type into the string the map
        // requires.
        params.put("subChannelType", "" + selectedEcnySubChannel.getSubChannelType());

        // Only RECHARGE and PAY are handled. Any other from value sends no request and gives no
        // callback.
        if (businessParams.from == PayConstants.From.RECHARGE) {
            PayCommonModel payModel = new PayCommonModel(urlParams.baseUrl);
            payModel.recharge(urlParams.secondUrl, params)
                    .subscribe(new ProgressSubscriber<RechargeResultDto>(this, true) {
                        @Override
                        protected void onCCSuccess(RechargeResultDto resp) {
                            LogUtils.i(TAG, "充值回调结果 = " + resp);
                            // For recharges the trade number is stored before the intercept check,
                            // so it is set in both branches.
                            PayParamHelper.tradeNo = resp.getCashierPayNo();
                            EmbedmentUtil.click("F043011", "recharge-onCCSuccess-", ParseUtil.toString(resp));
                            // The page closes before the callback, so the caller receives the
                            // result after this activity has begun finishing.
                            finish();
                            // When the response has to be intercepted, CallBackUtil reports the
                            // repeat recharge instead of onPaySuccess.
                            if (CallBackUtil.shouldInterceptPay(resp)) {
                                CallBackUtil.dealRepeatRecharge(resp, 96, payCallBack);
                            } else {
                                payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), 96);
                            }
                        }

                        @Override
                        protected boolean onBizError(BaseEntity baseEntity) {
                            // Business errors are tracked with the request map, then handed to the
                            // default handling.
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, baseEntity);
                            return super.onBizError(baseEntity);
                        }

                        @Override
                        protected boolean onHttpOrDataRevertError(int code, String msg) {
                            // Transport or parse failures are recorded twice, as a general pay
                            // failure and as a network failure.
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, msg);
                            TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.RECHARGE, msg);
                            return super.onHttpOrDataRevertError(code, msg);
                        }
                    });
        } else if (businessParams.from == PayConstants.From.PAY) {
            PayCommonModel payModel = new PayCommonModel(urlParams.baseUrl);
            payModel.bindAndPay(urlParams.secondUrl, params)
                    .subscribe(new ProgressSubscriber<PayResultDto>(this, true) {
                        @Override
                        protected void onCCSuccess(PayResultDto resultDto) {
                            LogUtils.i(TAG, "支付回调结果 = " + resultDto);
                            EmbedmentUtil.click("F043011", "pay-onCCSuccess-", ParseUtil.toString(resultDto));
                            finish();
                            // Unlike the recharge branch, tradeNo is updated only when the
                            // response is not intercepted.
                            if (CallBackUtil.shouldInterceptPay(resultDto)) {
                                CallBackUtil.dealRepeatPay(resultDto, 96, payCallBack);
                            } else {
                                PayParamHelper.tradeNo = resultDto.getCashierPayNo();
                                payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), 96);
                            }
                        }

                        @Override
                        protected boolean onBizError(BaseEntity baseEntity) {
                            // Same tracking as recharge, tagged with PAY.
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, baseEntity);
                            return super.onBizError(baseEntity);
                        }

                        @Override
                        protected boolean onHttpOrDataRevertError(int code, String msg) {
                            // Network and parse failures for PAY are tracked the same way as for
                            // recharge.
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, msg);
                            TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, msg);
                            return super.onHttpOrDataRevertError(code, msg);
                        }
                    });
        }
    }


    /**
     * 点击渠道选择确认后，准备跳转第二页面（即输入短信验证码页面）
     */
    private void changeToSecondPage(int timeRemain) {
        TrackManager.trackEvent("E054604");
        // Called both on a successful send and on code 10019, so the page opens with whatever
        // countdown the caller passes.
        mPhoneNumberContainer.setVisibility(View.VISIBLE);
        Animation mAnimation = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.sdk_pay_anim_right_to_left);
        // fillAfter keeps the container at its end position once the slide finishes.
        mAnimation.setFillAfter(true);
        mPhoneNumberContainer.setAnimation(mAnimation);
        mAnimation.start();

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested only when the input-method service is available. Focus is
        // moved first so that showSoftInput has a focused target.
        if (inputMethodManager != null) {
            mPhoneNumberEditText.requestFocus();
            inputMethodManager.showSoftInput(mPhoneNumberEditText, 0);
        }

        startTimer(timeRemain);
    }

    private void startTimer(int timeRemain) {
        // Converts seconds to milliseconds with a one-second tick. For example, 60 gives 60000 ms,
        // and 0 gives an immediate expiry.
        timer = new EcnyCountTimer(timeRemain * 1000, 1000, mPhoneNumberCountDown);
        timer.start();
        // Disables the resend view so it cannot be clicked while the countdown runs.
        mPhoneNumberCountDown.setEnabled(false);
    }

    private UXPayParam copyUxPayParamExcludeEcnyChannel(UXPayParam payParam) {
        // Requires the source param to carry an EcnyExtra. Only phone number, amount, style and
        // baseCap are copied, so the sub-channel list is left out.
        EcnyExtra oldEcnyExtra = payParam.getEcnyExtra();
        EcnyExtra newEcnyExtra = new EcnyExtra();
        newEcnyExtra.setPhoneNumber(oldEcnyExtra.getPhoneNumber());
        newEcnyExtra.setPayAmount(oldEcnyExtra.getPayAmount());
        newEcnyExtra.setStyle(oldEcnyExtra.getStyle());
        newEcnyExtra.setBaseCap(oldEcnyExtra.getBaseCap());
        // Every other field is carried over from the original param unchanged.
        UXPayParam pay = new UXPayParam.Builder()
                .setActivity(payParam.getActivity())
                .setEcnyExtra(newEcnyExtra)
                .setPayChannel(payParam.getPayChannel())
                .setUrlParams(payParam.getUrlParams())
                .setBusinessParams(payParam.getBusinessParams())
                .setChannelTradeNo(payParam.getChannelTradeNo())
                .build();
        return pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ecnyExtra must be read before setContentView, because its style chooses the layout.
        EcnyExtra ecnyExtra = PayParamHelper.ecnyExtra;
        if (ecnyExtra != null) {
            style = ecnyExtra.getStyle();
            baseCap = ecnyExtra.getBaseCap();
            phoneNumber = ecnyExtra.getPhoneNumber();
        }
        if (style == 1) {
            setContentView(R.layout.sdk_pay_activity_ecny_has_mask);
        } else {
            setContentView(R.layout.sdk_pay_activity_ecny_no_mask);
        }

        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData(ecnyExtra);
        TrackManager.trackEvent("E054601");

        // Registering makes onEventBusClosePage live. onDestroy unregisters to balance this call.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (keyboardVisibleUtil != null) {
            keyboardVisibleUtil.destroy();
        }
    }

    private void initView() {
        // 渠道子容器
        mSubChannelContainer = findViewById(R.id.sdk_pay_ecny_pay_channel_container);
        // Every sub-channel view is looked up inside its container, so the ids resolve within that
        // subtree.
        mViewSubChannelCancel = mSubChannelContainer.findViewById(R.id.iv_sdk_pay_ency_sub_channel_cancel);

        mTvSubChannelPrice = mSubChannelContainer.findViewById(R.id.sdk_pay_ecny_price_tv);
        mRvSubChannelContent = mSubChannelContainer.findViewById(R.id.sdk_pay_ecny_sub_channel_content);
        mViewSubChannelMask = mSubChannelContainer.findViewById(R.id.sdk_pay_ecny_sub_channel_mask);


        mButtonSubChannelConfirm = mSubChannelContainer.findViewById(R.id.sdk_btn_pay_ecny_sub_channel_confirm);
        mViewSubChannelCancel.setOnClickListener(this);
        mButtonSubChannelConfirm.setOnClickListener(this);

        mBottomContainer = findViewById(R.id.sdk_pay_bottom_container);

        // 手机号子容器
        mPhoneNumberContainer = findViewById(R.id.sdk_pay_ecny_phone_number_container);
        mPhoneNumberTitle = mPhoneNumberContainer.findViewById(R.id.sdk_pay_ecny_phone_number_title);
        mPhoneNumberCancel = mPhoneNumberContainer.findViewById(R.id.iv_sdk_pay_ency_phone_number_cancel);
        mPhoneNumberEditText = mPhoneNumberContainer.findViewById(R.id.edit_sdk_pay_ency_phone_number);
        mPhoneNumberClear = mPhoneNumberContainer.findViewById(R.id.sdk_pay_ecny_phone_number_clear);

        mPhoneNumberCountDown = mPhoneNumberContainer.findViewById(R.id.sdk_pay_ecny_phone_number_tv_count_down);

        mPhoneNumberConfirm = mPhoneNumberContainer.findViewById(R.id.sdk_btn_pay_ecny_phone_number_confirm);

        mPhoneNumberCancel.setOnClickListener(this);
        mPhoneNumberClear.setOnClickListener(this);
        mPhoneNumberCountDown.setOnClickListener(this);
        mPhoneNumberConfirm.setOnClickListener(this);

        // Drives the clear icon and the confirm button from the current text length.
        mPhoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                if (length > 0) {
                    mPhoneNumberClear.setVisibility(View.VISIBLE);
                } else {
                    mPhoneNumberClear.setVisibility(View.GONE);
                }

                // Only a length of exactly four enables confirm. For example, "123" and "12345"
                // leave it disabled, while "1234" enables it.
                if (length == 4) {
                    mPhoneNumberConfirm.setEnabled(true);
                } else {
                    mPhoneNumberConfirm.setEnabled(false);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvSubChannelContent.setLayoutManager(manager);
        // Draws a divider between sub-channel rows using the SDK's line shape.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable divider_shape = ContextCompat.getDrawable(this, R.drawable.sdk_pre_ui_shape_rv_line);
        itemDecoration.setDrawable(divider_shape);
        mRvSubChannelContent.addItemDecoration(itemDecoration);
        mRvSubChannelContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The mask stays visible while more rows lie below and is hidden once the list
                // reaches the bottom.
                if (mRvSubChannelContent.canScrollVertically(1)) {// 第一个参数为“1”表示判断垂直方向上是否可以向下滑动，该方法返回true表示可以向下滑动，false表示已经滑动到底部
                    mViewSubChannelMask.setVisibility(View.VISIBLE);
                } else {
                    mViewSubChannelMask.setVisibility(View.GONE);
                }
            }
        });
    }


    private void initData(EcnyExtra ecnyExtra) {
        // A null extra returns before any view is shown or keyboard listener is attached. The
        // activity then stays on its bare layout, and keyboardVisibleUtil stays null.
        if (ecnyExtra == null) {
            LogUtils.e("ecny", "数字人民币数据配置异常");
            return;
        }

        long payAmount = ecnyExtra.getPayAmount();
        // payAmount is a long that EcnyUtils.changeToYuan formats for the price label.
        mTvSubChannelPrice.setText(EcnyUtils.changeToYuan(payAmount));

        List<EcnySubChannel> subChannelList = ecnyExtra.getEcnySubChannels();
        // The activity is the item listener, so picking a row records the choice in onItemClick.
        EcnyChannelAdapter adapter = new EcnyChannelAdapter(subChannelList);
        adapter.setOnItemClickListener(this);
        mRvSubChannelContent.setAdapter(adapter);

        // The title is filled now, even though the phone page is shown only after a code is sent.
        String coveredPhoneNumber = EcnyUtils.coverPhoneNumber(phoneNumber);
        mPhoneNumberTitle.setText("已发送至手机" + coveredPhoneNumber);

        mSubChannelContainer.setVisibility(View.VISIBLE);

        Animation mAnimation;
        // The entry animation follows the layout choice: bottom-to-top for the masked style, and
        // right-to-left otherwise.
        if (style == 1) {
            mAnimation = AnimationUtils.loadAnimation(this, R.anim.sdk_pay_anim_bottom_to_top);
        } else {
            mAnimation = AnimationUtils.loadAnimation(this, R.anim.sdk_pay_anim_right_to_left);
        }
        mAnimation.setFillAfter(true);
        mSubChannelContainer.setAnimation(mAnimation);
        mAnimation.start();

        keyboardVisibleUtil = new KeyboardVisibleUtil();
        keyboardVisibleUtil.bindActivity(this)
                .setKeyboardVisibleListener(new KeyboardVisibleUtil.KeyboardVisibleListener() {
                    @Override
                    public void onVisibilityChanged(boolean isVisible) {
                        // Lifts the bottom container by 40 dp while the keyboard is visible and
                        // resets the margin to 0 when it hides. setLayoutParams reapplies the
                        // edited params.
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBottomContainer.getLayoutParams();
                        if (isVisible) {
                            params.bottomMargin = ViewUtil.dpToPx(40.0F);
                        } else {
                            params.bottomMargin = 0;
                        }

                        mBottomContainer.setLayoutParams(params);

                    }
                });
    }

    /**
     * Builds an EcnyExtra with a fixed phone number, amount, base URL and seven sub-channels in a
     * set order.
     */
    private EcnyExtra mockData() {
        EcnyExtra ecnyExtra = new EcnyExtra();
        ecnyExtra.setPhoneNumber("13000000000");
        ecnyExtra.setPayAmount(5410L);
        ecnyExtra.setBaseCap("https://test-cap.example/");

        EcnySubChannel subChannel1 = new EcnySubChannel(42, "测试银行1", "4411");
        EcnySubChannel subChannel2 = new EcnySubChannel(45, "建设银行", "2314");
        EcnySubChannel subChannel3 = new EcnySubChannel(47, "工商银行", "2314");
        EcnySubChannel subChannel4 = new EcnySubChannel(41, "微众银行", "2314");
        EcnySubChannel subChannel5 = new EcnySubChannel(43, "网商银行", "2314");
        EcnySubChannel subChannel6 = new EcnySubChannel(44, "测试银行2", "2314");
        EcnySubChannel subChannel7 = new EcnySubChannel(48, "测试银行3", "2314");
        List<EcnySubChannel> subChannelList = new ArrayList<>();
        subChannelList.add(subChannel1);
        subChannelList.add(subChannel2);
        subChannelList.add(subChannel3);
        subChannelList.add(subChannel4);
        subChannelList.add(subChannel5);
        subChannelList.add(subChannel6);
        subChannelList.add(subChannel7);
        ecnyExtra.setEcnySubChannels(subChannelList);
        return ecnyExtra;
    }


    /**
     * Runs on the main thread whenever an EventBusCloseEcnyPageDTO is posted, and closes the page
     * without calling any PayCallBack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusClosePage(EventBusCloseEcnyPageDTO eventBusDTO) {
        finish();
    }

    @Override
    public void onItemClick(EcnySubChannel ecnySubChannel) {
        // Each tap replaces the earlier selection, and enabling the confirm button here lets the
        // confirm handler read a chosen sub-channel.
        this.selectedEcnySubChannel = ecnySubChannel;
        mButtonSubChannelConfirm.setEnabled(true);
    }
}
