/*
 * Shows a dialog with one or two rows of toolbox menu items, optionally above a preview image.
 * show() first filters both menu lists in place against the bridge's menu config. In second-show
 * mode it then downloads the preview into the external cache, scales it, and opens the dialog only
 * if the download finishes inside a five-second window counted from
 * NativeSharePicClickHandler.startTime; otherwise it opens at once. onCreate builds the rows and
 * the image from that shared state. Item clicks and other dismissals are told apart through
 * isMenuClick, which onDismiss reads to decide whether to report a cancel.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import app.util2.ViewUtil;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.baseui.ToolBoxBaseDialog;
import belvivo.sdk.webview.handler.bean.EventBusToolboxCancelTask;
import belvivo.sdk.webview.handler.bean.EventBusToolboxRemoveLoading;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.bean.ToolBoxMenu;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.handler.interf.ToolBoxListener;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.jslauncher.UXToolBoxManager;
import belvivo.sdk.webview.utils.BitmapUtils;

import com.belvivo.rxretrofit.download.DownloadCallback;
import com.belvivo.rxretrofit.download.DownloadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class ToolBoxDialog extends ToolBoxBaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /**
     * Both row lists are the caller's own list objects, so filterMenu's in-place clear and refill
     * changes the caller's lists too.
     */
    private List<ToolBoxMenu> mLineOneMenus;
    private List<ToolBoxMenu> mLineTwoMenus;
    /**
     * Set to true only by a menu item click (through cancelMenu); onDismiss skips its cancel
     * report when it is true.
     */
    private boolean isMenuClick;
    private Activity mActivity;
    /**
     * Scaled preview built by the download callback before super.show(); loadImage displays it and
     * onDetachedFromWindow recycles it.
     */
    private Bitmap tempBitmap;
    /**
     * Selects the download-then-show path in show() and the fixed-size preview branch in
     * loadImage.
     */
    private boolean isSecondShow;
    private String preViewUrl;
    /**
     * Divisor for the first-show preview height: for a 1080 px wide screen the height becomes
     * (int)(1080 / 1.172) = 921 px.
     */
    private float WIDTH_HEIGHT_RADIO = 1.172f;
    private OnReloadClickListener mOnReloadClickListener;
    private ToolBoxListener mToolBoxListener;

    private static final int MAX_ITEM_MARGIN = 36;
    private static final int MIN_ITEM_MARGIN = 12;

    /**
     * Milliseconds allowed between NativeSharePicClickHandler.startTime and the end of the preview
     * download.
     */
    public static final long WAIT_TIME = 5000L;
    /**
     * Set to true once the wait timeout has fired; download results arriving later are then ignored.
     */
    private AtomicBoolean cancelFlag = new AtomicBoolean(false);
    /**
     * Preview size in pixels, computed in the download success callback and applied by loadImage
     * to both the image and its CardView.
     */
    private int imageWidth;
    private int imageHeight;


    /**
     * Dims the background to 60% and registers this dialog as its own show and dismiss listener,
     * so onShow and onDismiss forward events to the listeners. The other constructors chain here.
     */
    public ToolBoxDialog(Activity activity, List<ToolBoxMenu> lineOneMenus) {
        super(activity);

        if (getWindow() != null) {
            getWindow().setDimAmount(0.6f);
        }

        setOnShowListener(this);
        setOnDismissListener(this);

        this.mLineOneMenus = lineOneMenus;
        mActivity = activity;


    }

    public ToolBoxDialog(Activity activity, List<ToolBoxMenu> lineOneMenus, ToolBoxListener toolBoxListener) {
        this(activity, lineOneMenus);
        mToolBoxListener = toolBoxListener;
    }

    public ToolBoxDialog(Activity activity, List<ToolBoxMenu> lineOneMenus, List<ToolBoxMenu> lineTwoMenus) {
        this(activity, lineOneMenus);
        this.mLineTwoMenus = lineTwoMenus;
    }

    public ToolBoxDialog(Activity activity, List<ToolBoxMenu> lineOneMenus, List<ToolBoxMenu> lineTwoMenus, ToolBoxListener toolBoxListener) {
        this(activity, lineOneMenus, lineTwoMenus);
        mToolBoxListener = toolBoxListener;
    }

    /**
     * The only constructor that enables second-show mode and a reload callback; the per-dialog
     * ToolBoxListener stays null here.
     */
    public ToolBoxDialog(Activity activity, List<ToolBoxMenu> lineOneMenus, List<ToolBoxMenu> lineTwoMenus, boolean isSecondShow, String preViewUrl, OnReloadClickListener onReloadClickListener) {
        this(activity, lineOneMenus, lineTwoMenus);
        this.isSecondShow = isSecondShow;
        this.preViewUrl = preViewUrl;
        mOnReloadClickListener = onReloadClickListener;
    }

    /**
     * 弹窗取消，dismiss dialog
     */
    private void cancelMenu(boolean flag) {
        // isMenuClick only changes while the dialog is showing, so calling this on a hidden dialog
        // still dismisses it but leaves the flag as it was.
        if (isShowing()) {
            isMenuClick = flag;
        }
        dismiss();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.sdk_webview_share_menu, null);
    }

    /**
     * Each of the two shadows and the image container dismisses the dialog directly, without
     * touching isMenuClick, so onDismiss reports these as other cancels. Rows are built before the
     * image is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContentView.findViewById(R.id.sdk_webview_dialog_toolbox_shadow_1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mContentView.findViewById(R.id.sdk_webview_dialog_toolbox_shadow_2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mContentView.findViewById(R.id.sdk_webview_dialog_toolbox_image_container).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initMenuView();
        loadImage();
    }

    private void initMenuView() {
        // With both lists null or empty, no rows are built and the cancel button gets no listener.
        if (mLineOneMenus == null || mLineOneMenus.size() == 0) {
            if (mLineTwoMenus == null || mLineTwoMenus.size() == 0) {
                return;
            }
        }
        mContentView.findViewById(R.id.common_tv_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelMenu(false);
            }
        });
        // The default gap is 36 dp; it shrinks only when the longer row has more than four items.
        float marginDp = MAX_ITEM_MARGIN;

        List<ToolBoxMenu> menuList;
        int lineOneSize = mLineOneMenus == null ? 0 : mLineOneMenus.size();
        int lineTwoSize = mLineTwoMenus == null ? 0 : mLineTwoMenus.size();
        //选取长度最长的列表
        if (lineOneSize > lineTwoSize) {
            menuList = mLineOneMenus;
        } else {
            menuList = mLineTwoMenus;
        }

        int menuCount = menuList.size();
        if (menuCount > 4) {
            // fixed width in dp needed to lay out a row with the widest margins
            float totalItemWidth = 144;
            // 144 + 268 = 412 dp is the full row width with the widest gaps; a narrower screen
            // gets smaller gaps.
            double totalMaxItemMargin = 268;

            double totalWidth = totalItemWidth + totalMaxItemMargin;

            int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;

            if (ViewUtil.dpToPx((float) totalWidth) > screenWidth) {
                // The screen width in dp, minus 16 dp and 252 dp, is split over four gaps. For
                // example, a 360 dp screen gives (360 - 16 - 252) / 4 = 23 dp; a result below 12
                // dp is raised to 12.
                marginDp = (float) ((ViewUtil.pxToDp(screenWidth) - 16f - 252.0) / 4);
            }

            if (marginDp < MIN_ITEM_MARGIN) {
                marginDp = MIN_ITEM_MARGIN;
            }
        }

        LinearLayout first_line_container = (LinearLayout) mContentView.findViewById(R.id.sdk_webview_dialog_toolbox_first_line_container);
        LinearLayout second_line_container = (LinearLayout) mContentView.findViewById(R.id.sdk_webview_dialog_toolbox_second_line_container);

        // Both rows use the same gap, worked out from the longer row, so their items stay aligned.
        generateView(first_line_container, mLineOneMenus, marginDp);
        generateView(second_line_container, mLineTwoMenus, marginDp);
    }

    /**
     * Rebuilds one row from scratch. Entries without a toolbox are skipped, but the index still
     * counts them, so if the last entry is skipped, the last item actually added keeps marginDp
     * instead of the 16 dp end margin.
     */
    private void generateView(final LinearLayout container, final List<ToolBoxMenu> menuList, float marginDp) {
        container.removeAllViews();
        if (menuList == null) {
            return;
        }
        for (int i = 0; i < menuList.size(); i++) {
            final ToolBoxMenu menu = menuList.get(i);
            final IToolBox toolBox = menu.getToolBox();
            final ToolBoxFuncInfo funcInfo = menu.getFuncInfo();
            if (toolBox == null) {
                continue;
            }
            View item = LayoutInflater.from(mContext).inflate(R.layout.sdk_toolbox_item_menu, null);
            LinearLayout menu_item_container = (LinearLayout) item.findViewById(R.id.sdk_toolbox_menu_item_container);
            // The inflated item is not attached to a parent, so this cast relies on the item
            // layout declaring FrameLayout parameters for the inner container.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) menu_item_container.getLayoutParams();
            if (i == menuList.size() - 1) {
                layoutParams.rightMargin = ViewUtil.dpToPx(16f);
            } else {
                layoutParams.rightMargin = ViewUtil.dpToPx(marginDp);
            }

            menu_item_container.setLayoutParams(layoutParams);

            ImageView menu_item_image = (ImageView) item.findViewById(R.id.sdk_toolbox_menu_item_image);
            TextView menu_item_text = (TextView) item.findViewById(R.id.sdk_toolbox_menu_item_text_title);

            menu_item_image.setImageResource(toolBox.getIconResource());
            menu_item_text.setText(toolBox.getTitle());

            item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The global listener from UXToolBoxManager is notified before the per-dialog
                    // listener. The item's function runs only after both have been notified.
                    ToolBoxListener listener = UXToolBoxManager.getToolboxDialogListener();
                    if (listener != null) {
                        listener.onToolBoxMenuClick(toolBox.getChannel(), menu);
                    }

                    if (mToolBoxListener != null) {
                        mToolBoxListener.onToolBoxMenuClick(toolBox.getChannel(), menu);
                    }

                    // A refresh item calls the reload callback instead of its own function; with
                    // no callback it does nothing except dismiss.
                    if ("nativeRefreshWebView".equals(toolBox.getHandlerName())) {
                        if (mOnReloadClickListener != null) {
                            mOnReloadClickListener.onReload();
                        }
                    } else {
                        toolBox.function(mActivity, funcInfo, true);
                    }

                    // Passing true marks this dismissal as a menu click, so onDismiss does not
                    // report it as a cancel.
                    cancelMenu(true);
                }
            });

            container.addView(item);
        }
        // Visibility is only ever set to VISIBLE here, so a row that ends up empty keeps whatever
        // visibility the layout gives it.
        if (container.getChildCount() > 0) {
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The slide-in animation runs on every start, not only the first show.
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.sdk_toolbox_bottom_dialog_anim_in);
        in.setInterpolator(new DecelerateInterpolator());
        mContentView.startAnimation(in);
    }

    @Override
    public void show() {

        // Filtering happens before the dialog is created, so initMenuView and onDismiss only see
        // the kept entries.
        filterMenu(mLineOneMenus);
        filterMenu(mLineTwoMenus);

        if (isSecondShow) {

            // Time already spent since the share action began. For example, startTime 1200 ms ago
            // leaves delayTime = 5000 - 1200 = 3800 ms for the download.
            long waitTime = System.currentTimeMillis() - NativeSharePicClickHandler.startTime;

            // When checking is enabled and the window has already passed, the check is switched
            // off and the dialog is not shown. A negative wait (startTime in the future) also
            // aborts.
            if (NativeSharePicClickHandler.needCheck && waitTime > WAIT_TIME) {
                NativeSharePicClickHandler.needCheck = false;
                return;
            } else {

                if (waitTime < 0) {
                    return;
                }

                // Tells other listeners on the bus to cancel their pending toolbox tasks before a
                // new download starts.
                EventBus.getDefault().post(new EventBusToolboxCancelTask());

                // Cleared so that a timeout fired for an earlier show cannot block this download's
                // result.
                cancelFlag.set(false);

                // remaining time before the download is treated as failed
                long delayTime = WAIT_TIME - waitTime;

                // The no-argument Handler binds to the calling thread's Looper, so show() must run
                // on a thread that has one, normally the main thread.
                final Handler handler = new Handler();

                // If checking is off and more than five seconds have passed, delayTime is not
                // positive, so no timeout is scheduled and the download result is always handled.
                if (delayTime > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Marks the attempt as expired before removing the loading state, so a
                            // late download callback neither shows the dialog nor toasts a second
                            // time.
                            cancelFlag.set(true);
                            EventBus.getDefault().post(new EventBusToolboxRemoveLoading());
                            ToastUtil.showMessage("图片生成失败请重试");
                        }
                    }, delayTime);
                }

                DownloadUtil.download(getContext().getExternalCacheDir(), preViewUrl, new DownloadCallback() {
                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // Removing every pending callback cancels the timeout, so only one failure
                        // toast appears for this attempt.
                        handler.removeCallbacksAndMessages(null);
                        if (!cancelFlag.get()) {
                            ToastUtil.showMessage("图片生成失败请重试");
                            EventBus.getDefault().post(new EventBusToolboxRemoveLoading());
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        handler.removeCallbacksAndMessages(null);
                        if (!cancelFlag.get()) {

                            handler.removeCallbacksAndMessages(null);
                            EventBus.getDefault().post(new EventBusToolboxRemoveLoading());

                            int maxHeight;
                            // When both rows have entries, 269 dp (281 - 12) is reserved below the
                            // image; with one row, 174 dp (186 - 12) is reserved.
                            if (mLineOneMenus != null && mLineOneMenus.size() > 0 && mLineTwoMenus != null && mLineTwoMenus.size() > 0) {
                                maxHeight = DeviceUtil.getHeight() - ViewUtil.dpToPx(281f - 12);
                            } else {
                                maxHeight = DeviceUtil.getHeight() - ViewUtil.dpToPx(186f - 12);
                            }

                            // The height takes 384/502 of the free space and the width is 0.625 of
                            // the height. For example, 1400 px gives a height of 1070 and a width
                            // of 668; if the width plus 64 dp on each side is wider than the
                            // screen, the width is clamped and the height recomputed as width /
                            // 0.625.
                            imageHeight = (int) (maxHeight * 384 / 502f);
                            imageWidth = (int) (imageHeight * 0.625f);
                            if (imageWidth + ViewUtil.dpToPx(64f) * 2 > DeviceUtil.getWidth()) {
                                imageWidth = DeviceUtil.getWidth() - ViewUtil.dpToPx(64f) * 2;
                                imageHeight = (int) (imageWidth / 0.625f);
                            }

                            // The decoded full-size file is only an intermediate step: it is
                            // scaled to the computed size and then recycled. If decoding fails,
                            // tempBitmap stays unset and loadImage shows no preview.
                            Bitmap tempBitmap = BitmapFactory.decodeFile(file.getPath());
                            if (tempBitmap != null) {
                                ToolBoxDialog.this.tempBitmap = BitmapUtils.processBitmap(imageWidth, imageHeight, tempBitmap);
                                if (!tempBitmap.isRecycled()) {
                                    tempBitmap.recycle();
                                }
                            }

                            // Called only after tempBitmap and the size fields are set, because
                            // showing creates the dialog, and onCreate then runs loadImage, which
                            // reads them.
                            ToolBoxDialog.super.show();
                        }
                    }
                });
            }
        } else {
            super.show();
        }
    }

    /**
     * 过滤显示功能
     */
    private void filterMenu(List<ToolBoxMenu> toolBoxMenus) {
        // Keeps an entry only if its handler name is paired below with a config id that is
        // present. For example, a config of [3, 6] keeps only "nativeShareToWX" and
        // "nativeRefreshWebView" entries. Entries with a null toolbox are always dropped.
        if (toolBoxMenus == null || toolBoxMenus.size() == 0) {
            return;
        }
        List<Integer> menus = UXJsBridgeManager.getToolBoxMenuConfig().getMenus();
        List<ToolBoxMenu> tempMenus = new ArrayList<>();
        for (ToolBoxMenu menu : toolBoxMenus) {
            if (menu.getToolBox() == null) {
                continue;
            }
            boolean hasFunction = false;
            if ("nativeShareToWB".equals(menu.getToolBox().getHandlerName()) && menus.contains(2) ||
                    "nativeShareToWX".equals(menu.getToolBox().getHandlerName()) && menus.contains(3) ||
                    "nativeShareToZone".equals(menu.getToolBox().getHandlerName()) && menus.contains(4) ||
                    "nativeCopyWebViewLink".equals(menu.getToolBox().getHandlerName()) && menus.contains(5) ||
                    "nativeRefreshWebView".equals(menu.getToolBox().getHandlerName()) && menus.contains(6) ||
                    "nativeOpenInBrowser".equals(menu.getToolBox().getHandlerName()) && menus.contains(7) ||
                    "nativeMore".equals(menu.getToolBox().getHandlerName()) && menus.contains(8) ||
                    "nativeShareToAliPay".equals(menu.getToolBox().getHandlerName()) && menus.contains(9) ||
                    "nativeSharePic".equals(menu.getToolBox().getHandlerName()) && menus.contains(11) ||
                    "nativeFace2Face".equals(menu.getToolBox().getHandlerName()) && menus.contains(10) ||
                    "nativeSave2Photo".equals(menu.getToolBox().getHandlerName()) && menus.contains(12)
                    ) {
                hasFunction = true;
            }
            if (hasFunction) {
                tempMenus.add(menu);
            }
        }
        // The list is replaced in place rather than reassigned, so the field and the caller keep
        // the same list object.
        toolBoxMenus.clear();
        toolBoxMenus.addAll(tempMenus);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // As with clicks, the global listener from UXToolBoxManager is told before the per-dialog
        // listener.
        ToolBoxListener listener = UXToolBoxManager.getToolboxDialogListener();
        if (listener != null) {
            listener.onShow();
        }
        if (mToolBoxListener != null) {
            mToolBoxListener.onShow();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ToolBoxListener listener = UXToolBoxManager.getToolboxDialogListener();
        // Reported only for dismissals not caused by a menu item, such as the cancel button, the
        // shadows or the image area. The activity id comes from the first entry of line one, or of
        // line two when line one is empty, and may be null.
        if (!isMenuClick) {
            String activityId = null;
            if (mLineOneMenus != null && mLineOneMenus.size() > 0) {
                ToolBoxMenu menu = mLineOneMenus.get(0);
                if (menu != null && menu.getFuncInfo() != null) {
                    activityId = menu.getFuncInfo().getActivityId();
                }
            } else if (mLineTwoMenus != null && mLineTwoMenus.size() > 0) {
                ToolBoxMenu menu = mLineTwoMenus.get(0);
                if (menu != null && menu.getFuncInfo() != null) {
                    activityId = menu.getFuncInfo().getActivityId();
                }
            }
            if (listener != null) {
                listener.onOtherCancel(5, activityId);
            }
            if (mToolBoxListener != null) {
                mToolBoxListener.onOtherCancel(5, activityId);
            }
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the scaled preview when the dialog leaves the window and clears the reference.
        if (tempBitmap != null) {
            if (!tempBitmap.isRecycled()) {
                tempBitmap.recycle();
            }
            tempBitmap = null;
        }
    }

    /**
     * Does nothing when preViewUrl is empty. In second-show mode it only displays the bitmap
     * prepared by show(); otherwise it sizes the top image from the screen width and loads the URL
     * asynchronously.
     */
    private void loadImage() {

        final ImageView previewImage = (ImageView) mContentView.findViewById(R.id.sdk_webview_dialog_toolbox_imageview);
        final ImageView previewImage2 = (ImageView) mContentView.findViewById(R.id.sdk_webview_dialog_toolbox_first_imageview);

        final CardView roundContainer = (CardView) mContentView.findViewById(R.id.sdk_webview_dialog_toolbox_image_round_container);

        if (!TextUtils.isEmpty(preViewUrl)) {
            int width = DeviceUtil.getWidth();
            if (isSecondShow) {
                // Image and rounded CardView get the same computed size, so the card's rounded
                // edges match the image.
                if (tempBitmap != null) {
                    ViewGroup.LayoutParams layoutParams = previewImage.getLayoutParams();
                    layoutParams.height = imageHeight;
                    layoutParams.width = imageWidth;
                    previewImage.setLayoutParams(layoutParams);

                    ViewGroup.LayoutParams layoutParams2 = roundContainer.getLayoutParams();
                    layoutParams2.height = imageHeight;
                    layoutParams2.width = imageWidth;
                    roundContainer.setLayoutParams(layoutParams2);

                    previewImage.setImageBitmap(tempBitmap);
                    previewImage.setVisibility(View.VISIBLE);
                    roundContainer.setVisibility(View.VISIBLE);
                }
            } else {

                ViewGroup.LayoutParams layoutParams = previewImage2.getLayoutParams();
                // Only the height is set here; the width comes from the layout.
                layoutParams.height = (int) (width / WIDTH_HEIGHT_RADIO);
                previewImage2.setLayoutParams(layoutParams);

                UXImageLoader.loadUrl(getContext(), true, UXImageLoader.formatUrl(preViewUrl), new UXImageLoader.ResultCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The image becomes visible only on success; the empty-bitmap, progress
                        // and failure callbacks do nothing, so the view keeps its layout
                        // visibility.
                        previewImage2.setVisibility(View.VISIBLE);
                        previewImage2.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onSuccessWithEmptyBitmap() {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
            }

        }

    }

    /**
     * Receives a refresh-item click in second-show mode, in place of that item's own function.
     */
    public interface OnReloadClickListener {
        void onReload();
    }

}
