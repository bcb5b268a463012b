/*
 * Turns a web page's share request, a ToolBoxFuncInfo, into a share through ShareLauncher. The
 * public share maps the channel code to a FlavourName kept in the static tempFlavourName, adds
 * source and channel to the share URL, and picks a cover image. If there is an image, it shows a
 * loading dialog and downloads the image first, then goes through processShare to the private
 * share, which builds the SharedBody. Because tempFlavourName and dialog are static, every call
 * shares them, and the private share reads the flavour set by the most recent public call. The
 * listener sends each share outcome to TrackManager.
 */
package belvivo.sdk.webview.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Toast;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.TrackManager;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;

import com.alibaba.fastjson.JSON;
import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareLauncher;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.rxretrofit.download.DownloadCallback;
import com.belvivo.rxretrofit.download.DownloadUtil;

import java.io.File;
import java.util.HashMap;

public class HandlerShareUtils {

    public static final String TAG = "HandlerShareUtils";
    /**
     * Channel codes as returned by ToolBoxFuncInfo.getChannel(); of these, share maps only 1, 2,
     * 3, 6 and 10 to a flavour.
     */
    public static final int CHANNEL_SHARE_WEIBO = 1;
    public static final int CHANNEL_SHARE_FRIENDS = 2;
    public static final int CHANNEL_SHARE_MOMENTS = 3;
    public static final int CHANNEL_SHARE_ALIPAY = 6;
    public static final int CHANNEL_COPY_LINK = 7;
    public static final int CHANNEL_OPEN_BROWSER = 8;
    public static final int CHANNEL_PAGE_REFRESH = 9;
    public static final int CHANNEL_SHARE_MORE = 10;
    public static final int CHANNEL_FACE2FACE = 11;
    public static final int CHANNEL_PIC_SHARE = 12;
    public static final int CHANNEL_SAVE2PHOTO = 13;

    /**
     * Set when an image download starts and cleared in onFinish while the activity is alive; while
     * it is non-null, a further image share reuses it instead of showing a second dialog.
     */
    private static Dialog dialog;
    /**
     * Flavour chosen by the last public share call, read later by the private share, possibly
     * after an asynchronous download has finished.
     */
    private static FlavourName tempFlavourName;

    /**
     * Appends source and channel as query parameters and keeps any fragment at the end. Only the
     * text from the last '#' counts as the fragment, and only when that '#' is not the first
     * character. Example: "p?x=1#top" with "app" and 2 gives "p?x=1&source=app&channel=2#top", and
     * "p" gives "p?source=app&channel=2". A null or empty url returns the empty string.
     */
    public static String addPhoneAndChannelAndSource(String url, String source, int chan) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String topics = "";
        int topicIndex = url.lastIndexOf("#");
        if (topicIndex > 0) {
            topics = url.substring(topicIndex);
            url = url.substring(0, topicIndex);
        }

        // The '?' check runs after the fragment is cut off, so a '?' inside the fragment does not
        // count.
        url += !url.contains("?") ? "?" : "&";
        url += String.format("source=%s&channel=%s", source, chan + "");
        url += topics;
        return url;
    }

    /**
     * Builds the callback given to ShareLauncher. Success, failure and cancel each send a
     * TrackManager event with the flavour name and the request as JSON, or the text "null" when
     * the request is null. Tracking errors are caught and printed so that the rest of each
     * callback still runs.
     */
    private static ShareListener getShareListener(final Activity context, final ToolBoxFuncInfo toolBoxFuncInfo) {
        return new ShareListener() {
            @Override
            public void onSuccess(final FlavourName flavourName) {
                try {
                    HashMap<String, String> values = new HashMap<>();
                    values.put("param1", flavourName.name());
                    values.put("param2", toolBoxFuncInfo == null ? "null" : JSON.toJSONString(toolBoxFuncInfo));
                    TrackManager.trackEventWithParams("F801002", null, values);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailed(final FlavourName flavourName, int errorCode, String msg) {
                try {
                    HashMap<String, String> values = new HashMap<>();
                    values.put("param1", flavourName.name());
                    values.put("param2", errorCode + "");
                    values.put("param3", msg);
                    values.put("param4", toolBoxFuncInfo == null ? "null" : JSON.toJSONString(toolBoxFuncInfo));
                    TrackManager.trackEventWithParams("F801000", null, values);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // error code 1: the target app is not installed
                if (errorCode == 1) {
                    // Only these five flavours get a toast, and other flavours fail silently; each
                    // toast falls back to a plain Toast on the activity if ToastUtil throws.
                    if (flavourName.equals(FlavourName.WX_FAVOURITE)) {
                        try {
                            ToastUtil.showMessage("您还没有安装微信");
                        } catch (Exception e) {
                            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                        }
                    } else if (flavourName.equals(FlavourName.WX_MOMENT)) {
                        try {
                            ToastUtil.showMessage("您还没有安装微信");
                        } catch (Exception e) {
                            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                        }
                    } else if (flavourName.equals(FlavourName.WX_SESSION)) {
                        try {
                            ToastUtil.showMessage("您还没有安装微信");
                        } catch (Exception e) {
                            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                        }
                    } else if (flavourName.equals(FlavourName.SINA)) {
                        try {
                            ToastUtil.showMessage("您还没有安装微博");
                        } catch (Exception e) {
                            Toast.makeText(context, "您还没有安装微博", Toast.LENGTH_SHORT).show();
                        }
                    } else if (flavourName.equals(FlavourName.ALIPAY)) {
                        try {
                            ToastUtil.showMessage("您还没有安装支付宝");
                        } catch (Exception e) {
                            Toast.makeText(context, "您还没有安装支付宝", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onCancel(FlavourName flavourName) {
                try {
                    HashMap<String, String> values = new HashMap<>();
                    values.put("param1", flavourName.name());
                    values.put("param2", toolBoxFuncInfo == null ? "null" : JSON.toJSONString(toolBoxFuncInfo));
                    TrackManager.trackEventWithParams("F801001", null, values);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    /**
     * Common continuation after the image step: backFile is null when there was no image or the
     * download failed, and a null activity drops the share.
     */
    private static void processShare(final Activity context, final ToolBoxFuncInfo toolBoxFuncInfo, File backFile) {
        if (backFile == null) {
            backFile = null;
        }
        if (context == null) {
            return;
        }
        share(context, toolBoxFuncInfo, backFile);
    }

    public static void share(final Activity context, final ToolBoxFuncInfo toolBoxFuncInfo) {

        try {
            Logger.info(TAG, "start to share::data:" + JSON.toJSONString(toolBoxFuncInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (toolBoxFuncInfo == null) {
            return;
        }
        // Only channels 1, 2, 3, 6 and 10 assign a flavour; other codes leave tempFlavourName as
        // the previous call set it.
        int code = toolBoxFuncInfo.getChannel();
        switch (code) {
            case CHANNEL_SHARE_WEIBO: //微博
                tempFlavourName = FlavourName.SINA;
                break;
            case CHANNEL_SHARE_FRIENDS://微信
                tempFlavourName = FlavourName.WX_SESSION;
                break;
            case CHANNEL_SHARE_MOMENTS: //朋友圈
                tempFlavourName = FlavourName.WX_MOMENT;
                break;
            case CHANNEL_SHARE_ALIPAY: //支付宝
                tempFlavourName = FlavourName.ALIPAY;
                break;
            case CHANNEL_SHARE_MORE: //更多
                tempFlavourName = FlavourName.SYSTEM;
                break;
        }

        // Content type 1 keeps the URL as given. For other types the URL is changed only when both
        // URL and source are non-empty, and the raw channel code becomes the channel parameter, so
        // channel 3 adds channel=3.
        if (toolBoxFuncInfo.getShareContentType() != 1 && !TextUtils.isEmpty(toolBoxFuncInfo.getShareUrl())
            && !TextUtils.isEmpty(toolBoxFuncInfo.getSource())) {
            toolBoxFuncInfo.setShareUrl(addPhoneAndChannelAndSource(toolBoxFuncInfo.getShareUrl(), toolBoxFuncInfo.getSource(),
                toolBoxFuncInfo.getChannel()));
        }

        String imgUrl = toolBoxFuncInfo.getShareImg();
        //微信小程序需要显示小程序的封面
        if (tempFlavourName == FlavourName.WX_SESSION && !TextUtils.isEmpty(toolBoxFuncInfo.getMiniProgramId()) && !TextUtils
            .isEmpty(toolBoxFuncInfo.getMiniProgramImg())) {
            imgUrl = toolBoxFuncInfo.getMiniProgramImg();
        }

        //图片类型的分享
        if (TextUtils.isEmpty(imgUrl)) {
            // There is no image to fetch, so the share starts at once without a file.
            processShare(context, toolBoxFuncInfo, null);
        } else {
            // If a dialog is already up from an earlier download, no new one is created.
            if (dialog == null) {
                dialog = DialogUtil.makeLoadingDialog(context);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            // Downloads into the external cache directory. Both outcomes go on to the share, a
            // failure just without the image file, so the share still happens when the cover
            // cannot be fetched.
            DownloadUtil.download(context.getExternalCacheDir(), imgUrl, new DownloadCallback() {
                @Override
                public void onSuccess(final File file) {
                    processShare(context, toolBoxFuncInfo, file);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    processShare(context, toolBoxFuncInfo, null);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The dialog is dismissed and cleared only while the activity is still alive.
                    if (!context.isFinishing() && !context.isDestroyed() && dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }

            });
        }
    }

    /**
     * Builds the SharedBody for tempFlavourName and launches it. The checks run in order, so a
     * WX_SESSION share with a mini-program id becomes a mini-program body whatever its content
     * type, and SINA with content type 0 becomes an image body with flag true, not a web page.
     * Otherwise content type 0 gives a web page body and any other type an image body with flag
     * false. SMS and SYSTEM bodies are built without the file.
     */
    private static void share(Activity context, ToolBoxFuncInfo toolBoxFuncInfo, File backFile) {
        if (context == null) {
            return;
        }
        String miniProgramId = toolBoxFuncInfo.getMiniProgramId();
        SharedBody body;
        if (tempFlavourName == FlavourName.WX_SESSION && !TextUtils.isEmpty(miniProgramId)) {
            body = toolBoxFuncInfo.toWXMiniBody(tempFlavourName, backFile);
        } else if (tempFlavourName == FlavourName.SINA && toolBoxFuncInfo.getShareContentType() == 0) {
            body = toolBoxFuncInfo.toImageBody(tempFlavourName, backFile, true);
        } else if (tempFlavourName == FlavourName.SMS) {
            body = toolBoxFuncInfo.toSMSWebPageBody(tempFlavourName);
        } else if (tempFlavourName == FlavourName.SYSTEM) {
            body = toolBoxFuncInfo.toSystemWebPageBody(tempFlavourName);
        } else if (toolBoxFuncInfo.getShareContentType() == 0) {
            body = toolBoxFuncInfo.toWebPageBody(tempFlavourName, backFile);
        } else {
            body = toolBoxFuncInfo.toImageBody(tempFlavourName, backFile, false);
        }
        Logger.info(TAG, "finally to share sdk:::shareType：" + tempFlavourName.name());
        // Each launch gets a new listener that holds this activity and request for its tracking
        // and toasts.
        ShareLauncher.share(context, body, getShareListener(context, toolBoxFuncInfo));
    }


}
