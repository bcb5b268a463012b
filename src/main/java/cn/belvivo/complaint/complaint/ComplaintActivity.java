/*
 * Runs the complaint screen: it loads complaint reasons for one order, lets the user check exactly
 * one, and submits it together with optional free text. Order data arrives through router
 * injection, with intent extras as a fallback. ComplaintPresenter does the network work and calls
 * back into showComplaintItems, showErrorView, showTimeoutView, stopConfirmLoading and
 * onComplaintSucceeded. Those callbacks switch between the normal, error and timeout panels.
 * Requests are bound to this activity as a SignalSource, and the Signal behind getSignal is
 * finished in onDestroy. In onCreate, views and the shared item list must exist before the first
 * load is issued.
 */
package cn.belvivo.complaint.complaint;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import app.util2.ViewUtil;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackManager;

import cn.belvivo.complaint.model.ComplaintItem;

import com.belvivo.rxretrofit.signal.Signal;
import com.belvivo.rxretrofit.signal.SignalSource;
import com.gyf.immersionbar.ImmersionBar;

import modules.common.complaint.ui.ComplaintReasonAdapter;
import modules.common.complaint.ui.EditTextWatcher;
import modules.common.complaint.ui.SoftKeyboardObserver;

import app.router.ServiceRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@Route(path = "/Common/Complaint", name = "公共投诉界面")
public class ComplaintActivity extends AppCompatActivity implements SignalSource, View.OnClickListener {
    @Autowired
    public String orderNo;
    @Autowired
    public String userType;
    /**
     * A value of zero here also blocks the retry request in onClick.
     */
    @Autowired
    public int bizNo;
    /**
     * Tracking events are sent only when both orderType and orderStatus are non-zero.
     */
    @Autowired
    public int orderType;
    @Autowired
    public int orderStatus;
    @Autowired
    public String extraContent;
    @Autowired
    public String baseUrl;
    /**
     * The same list object is passed to the adapter in onCreate, so it is refilled in place and
     * never reassigned.
     */
    private ArrayList<ComplaintItem> items;
    private EditText contentEdit;
    private TextView limitText;
    private UXLoadingButton submitButton;
    /**
     * Created lazily by getSignal, then finished and set to null in onDestroy.
     */
    private Signal requestManager;
    private View errorView;
    private ComplaintPresenter presenter;
    private View timeoutView;
    private View normalView;
    private ComplaintReasonAdapter adapter;
    /**
     * The one reason that may be checked; it stays null until the first tap on a reason. After a
     * second tap it can be non-null but unchecked.
     */
    private ComplaintItem selectedItem;
    private CharSequence lastText;
    private NestedScrollView scrollView;
    /**
     * Shown at the keyboard's height while the keyboard is open, so the scroll view has room to
     * scroll the input above it.
     */
    private View spacerView;
    private View serviceView;

    public ComplaintActivity() {
    }

    /**
     * Numbers become strings by concatenation, so bizNo 3 is sent as "3". orderNo is put in as it
     * is, even if null.
     */
    private HashMap<String, String> buildTrackParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("BizId", "" + bizNo);
        map.put("order_type", "" + orderType);
        map.put("order", orderNo);
        map.put("orderstatus", "" + orderStatus);
        return map;
    }

    /**
     * Returns the existing presenter if there is one, so baseUrl only matters on the first call.
     */
    private ComplaintPresenter createPresenter(String baseUrl) {
        if (presenter == null) {
            presenter = new ComplaintPresenter(this, baseUrl);
        }
        return presenter;
    }

    /**
     * Both tv_content and iv_service lead here. It opens the customer service chat with this
     * order's bizNo and orderNo.
     */
    private void openCustomerService() {
        ServiceRouter.build("/im/customer_service")
                .withInt("bizNo", this.bizNo)
                .withString("orderNo", this.orderNo)
                .withBoolean("autoSendBizType", true)
                .withInt("source", 0)
                .navigation(this);
    }

    /**
     * The presenter calls this when a submission finishes, to end the loading state that onClick
     * started.
     */
    public void stopConfirmLoading() {
        if (submitButton!=null) {
            submitButton.stopLoading();
        }
    }

    /**
     * The submission callback can arrive after the activity is closing; returning early avoids
     * showing a dialog on a dead window. The dialog button sets RESULT_OK before finishing, so the
     * caller learns that the complaint went through.
     */
    public void onComplaintSucceeded() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        DialogUtil.showSingle(this, getString(ComplaintStringIds.complain_success), "我知道了", new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Hides the keyboard using the decor view's window token. Any exception is printed and
     * swallowed, so a failure never interrupts the item click that calls this.
     */
    public void hideSoftInput() {
        try {
            View decorView = getWindow().getDecorView();
            if (decorView == null || decorView.getContext() == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) decorView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the normal panel and the service entry, then replaces the contents of the shared list
     * and redraws every row.
     */
    public void showComplaintItems(List<ComplaintItem> complaintItems) {
        normalView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        timeoutView.setVisibility(View.GONE);
        serviceView.setVisibility(View.VISIBLE);

        items.clear();
        items.addAll(complaintItems);
        adapter.notifyDataSetChanged();
    }

    public void showErrorView() {
        this.errorView.setVisibility(View.VISIBLE);
        this.timeoutView.setVisibility(View.GONE);
        this.normalView.setVisibility(View.GONE);
        this.serviceView.setVisibility(View.GONE);
    }

    /**
     * Also records a view event, but only when orderType and orderStatus are both non-zero.
     */
    public void showTimeoutView() {
        this.timeoutView.setVisibility(View.VISIBLE);
        this.errorView.setVisibility(View.GONE);
        this.normalView.setVisibility(View.GONE);
        this.serviceView.setVisibility(View.GONE);
        if (orderType != 0 && orderStatus != 0) {
            TrackManager.trackViewWithParams("F048502", null, this.buildTrackParams());
        }

    }

    /**
     * Looks up the views and routes the clicks on back, submit, retry, content text and service
     * icon to this activity's onClick. It also sets up cursor handling, the keyboard spacer and
     * the 200-character limit.
     */
    void initView() {
        ((TextView) findViewById(ComplaintViewIds.tv_customer_title)).setText(ComplaintStringIds.common_feed_back);
        contentEdit = (EditText) findViewById(ComplaintViewIds.et_complaint_content);
        limitText = (TextView) findViewById(ComplaintViewIds.tv_limit);
        submitButton = (UXLoadingButton) findViewById(ComplaintViewIds.ux_complaint_confirm);
        ImageView backView = (ImageView) findViewById(ComplaintViewIds.iv_customer_back);

        // Submit stays disabled until a reason is checked in the item click listener.
        submitButton.setEnabled(false);
        errorView = findViewById(ComplaintViewIds.fl_error_view);
        timeoutView = findViewById(ComplaintViewIds.ll_time_out_view);
        normalView = findViewById(ComplaintViewIds.ll_normal_view);
        Button confirmButton = (Button) findViewById(ComplaintViewIds.common_error_confirm);
        TextView tvContent = (TextView) findViewById(ComplaintViewIds.tv_content);
        scrollView = (NestedScrollView) findViewById(ComplaintViewIds.nested_scroll_view);
        spacerView = findViewById(ComplaintViewIds.v_height);
        serviceView = findViewById(ComplaintViewIds.iv_service);
        serviceView.setOnClickListener(this);
        tvContent.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentEdit.setSelected(true);
                contentEdit.setCursorVisible(true);
            }
        });
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    contentEdit.setSelected(true);
                    contentEdit.setCursorVisible(true);
                }
            }
        });

        // When the keyboard opens, the spacer grows to the keyboard height. Scrolling is posted so
        // that it runs after layout and getTop reflects the new height. scrollTo(spacerTop - 50dp)
        // leaves 50dp of content above the spacer in view.
        SoftKeyboardObserver.register(this, new SoftKeyboardObserver.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardHide(int height) {
                spacerView.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardShow(int height) {
                spacerView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = spacerView.getLayoutParams();
                params.height = height;
                spacerView.setLayoutParams(params);
                spacerView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, spacerView.getTop() - ViewUtil.dpToPx(50.0F));
                    }
                });
            }
        });
        contentEdit.addTextChangedListener(new EditTextWatcher(contentEdit) {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter reads, for example, "57/200". A 230-character paste is cut to its
                // first 200 characters with the cursor at the end. setText fires this watcher
                // again at length 200, and that pass only updates the counter.
                int len = s.length();
                limitText.setText(len + "/" + 200);
                // Cut the input back to 200 characters
                if (s.length() > 200) {
                    contentEdit.setText(s.subSequence(0, 200));
                    contentEdit.setSelection(200);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Creates the Signal on first use and returns that same instance until onDestroy sets it to
     * null.
     */
    @Override
    public Signal getSignal() {
        if (this.requestManager == null) {
            this.requestManager = Signal.create();
        }

        return this.requestManager;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ComplaintViewIds.ux_complaint_confirm) {
            // The item must be checked as well as non-null, because tapping the selected reason
            // again unchecks it.
            if (selectedItem != null && selectedItem.isChecked()) {
                String inputStr = contentEdit.getText().toString();
                // For reason "A", input "B" and extraContent "C", the result is "A,B,C". With
                // empty input it is "A,C". The reason id is sent as a string.
                String finalStr = "";
                if (TextUtils.isEmpty(inputStr)) {
                    finalStr = selectedItem.getContent();
                } else {
                    finalStr = selectedItem.getContent() + "," + inputStr;
                }
                if (!TextUtils.isEmpty(extraContent)) {
                    finalStr += "," + extraContent;
                }
                presenter.submitComplaint(orderNo, bizNo, finalStr, userType, selectedItem.getId() + "");
                // Loading starts after the request is issued; the presenter's onFinish stops it
                // through stopConfirmLoading.
                submitButton.startLoading();
                if (orderType != 0 && orderStatus != 0) {
                    TrackManager.trackEventWithParams("F048503", null, this.buildTrackParams());
                }
            } else {
                ToastUtil.showMessage("请至少选择一个问题");
            }
        } else if (v.getId() == ComplaintViewIds.iv_customer_back) {
            finish();
            if (orderType != 0 && orderStatus != 0) {
                TrackManager.trackEventWithParams("F048504", null, this.buildTrackParams());
            }
        } else if (v.getId() == ComplaintViewIds.common_error_confirm) {
            // A retry from the error panel is sent only with a non-empty order number and a
            // non-zero bizNo.
            if (!TextUtils.isEmpty(orderNo) && bizNo != 0) {
                presenter.loadComplaintItems(orderNo, bizNo, userType);
            }
        } else if (v.getId() == ComplaintViewIds.tv_content) {
            this.openCustomerService();
        } else if (v.getId() == ComplaintViewIds.iv_service) {
            this.openCustomerService();
        }

    }

    /**
     * The order matters: inject and fall back to extras, create the presenter, find the views,
     * build the list and adapter, and only then load. Load callbacks touch the views, the items
     * and the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ComplaintLayoutIds.activity_complaint);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, ComplaintColorIds.customer_white).init();
        ServiceRouter.inject(this);

        if (TextUtils.isEmpty(orderNo)) {
            orderNo = getIntent().getStringExtra("orderNo");
        }

        if (TextUtils.isEmpty(extraContent)) {
            extraContent = getIntent().getStringExtra("extraContent");
        }

        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = getIntent().getStringExtra("baseUrl");
        }

        if (bizNo == 0) {
            bizNo = getIntent().getIntExtra("bizNo", 0);
        }

        if (TextUtils.isEmpty(userType)) {
            userType = getIntent().getStringExtra("uType");
        }

        if (orderType == 0) {
            orderType = getIntent().getIntExtra("orderType", 0);
        }

        if (orderStatus == 0) {
            orderStatus = getIntent().getIntExtra("orderStatus", 0);
        }

        // The presenter must exist before the load below, and before any click reaches onClick.
        presenter = this.createPresenter(baseUrl);
        this.initView();
        RecyclerView mRvView = (RecyclerView) this.findViewById(ComplaintViewIds.rl_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvView.setLayoutManager(layoutManager);
        this.items = new ArrayList<>();
        this.adapter = new ComplaintReasonAdapter(ComplaintLayoutIds.common_reason_item, this.items);
        this.adapter.setOnItemClickListener(new ComplaintReasonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ComplaintItem item) {
                // Tapping the reason that is already selected toggles it, and submit is enabled to
                // match. The keyboard is hidden only when the reason becomes checked.
                if (selectedItem != null && selectedItem.getId() == item.getId()) {
                    boolean checked = !selectedItem.isChecked();
                    selectedItem.setChecked(checked);
                    submitButton.setEnabled(checked);
                    if (checked) {
                        hideSoftInput();
                    }
                } else {
                    // Tapping a different reason first unchecks every item, so at most one reason
                    // is checked at a time.
                    Iterator iterator = items.iterator();

                    while (iterator.hasNext()) {
                        ComplaintItem item1 = (ComplaintItem) iterator.next();
                        item1.setChecked(false);
                    }

                    selectedItem = item;
                    selectedItem.setChecked(true);
                    submitButton.setEnabled(true);
                    hideSoftInput();
                }

                // Redraws all rows to show the new check state. It also clears the input's
                // selection and cursor, which the input's own listeners turn back on.
                adapter.notifyDataSetChanged();
                contentEdit.setSelected(false);
                contentEdit.setCursorVisible(false);
            }
        });
        mRvView.setAdapter(this.adapter);
        // Unlike the retry in onClick, this first load is sent without checking orderNo or bizNo.
        presenter.loadComplaintItems(orderNo, bizNo, userType);
    }

    @Override
    protected void onDestroy() {
        // Setting requestManager to null means a later getSignal call would create a fresh Signal.
        super.onDestroy();
        // ImmersionBar 3.x随Activity生命周期自动销毁
        if (this.requestManager != null) {
            this.requestManager.finish();
        }
        this.requestManager = null;
    }
}
