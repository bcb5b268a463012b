package com.belvivo.cccx_sharesdk.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvivo.cccx_sharesdk.BitmapUtils2;
import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareCallbackDispatcher;
import com.belvivo.cccx_sharesdk.ShareHandlers;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.ShareStrings;
import com.belvivo.cccx_sharesdk.h.BaseShareDispatcher;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.MusicBody;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 微信分享：会话、朋友圈、收藏
 * 发出请求后结果由微信回调 WXEntryActivity(WXCallbackActivity) 带回
 */
public class WechatShare extends BaseShareDispatcher {

    // 缩略图限制 64k，小程序封面限制 128k
    private static final int THUMB_LIMIT = 32 * 1024;
    private static final int MINI_PROGRAM_THUMB_LIMIT = 120 * 1024;
    // 图片数据限制
    private static final int IMAGE_LIMIT = 10 * 1024 * 1024;

    private static WechatShare instance;

    private final IWXAPI api;
    // 等待微信回调的分享
    private ShareListener pendingListener;
    private FlavourName pendingFlavour;
    private String pendingTransaction;

    private WechatShare(Context context, String appId) {
        super(context);
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    /**
     * 用 ShareHandlers 中的微信 appId 注册微信分享
     */
    public static synchronized void register(Context context) {
        String appId = ShareHandlers.getHandler(FlavourName.WX_SESSION).getAppId();
        instance = new WechatShare(context.getApplicationContext(), appId);
    }

    public static WechatShare getInstance() {
        if (instance == null) {
            throw new RuntimeException("you should register WechatShare before share to wechat");
        }
        return instance;
    }

    /**
     * 处理微信回调Intent，未注册时返回 false
     */
    static boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        WechatShare share = instance;
        return share != null && share.api.handleIntent(intent, handler);
    }

    /**
     * 分享结果回调，由 WXCallbackActivity 调用
     */
    static void onShareResp(BaseResp resp) {
        WechatShare share = instance;
        if (share == null || resp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            return;
        }
        ShareListener listener = share.pendingListener;
        FlavourName flavourName = share.pendingFlavour;
        if (flavourName == null || (resp.transaction != null && share.pendingTransaction != null
                && !resp.transaction.equals(share.pendingTransaction))) {
            return;
        }
        share.pendingListener = null;
        share.pendingFlavour = null;
        share.pendingTransaction = null;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (listener != null) {
                    listener.onSuccess(flavourName);
                }
                ShareCallbackDispatcher.getInstance().notifySuccess(flavourName);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (listener != null) {
                    listener.onCancel(flavourName);
                }
                ShareCallbackDispatcher.getInstance().notifyCancel(flavourName);
                break;
            default:
                if (listener != null) {
                    listener.onFailed(flavourName, resp.errCode, resp.errStr);
                }
                ShareCallbackDispatcher.getInstance().notifyFailed(flavourName, resp.errCode, resp.errStr);
        }
    }

    private static int getScene(FlavourName flavourName) {
        switch (flavourName) {
            case WX_MOMENT:
                return SendMessageToWX.Req.WXSceneTimeline;
            case WX_FAVOURITE:
                return SendMessageToWX.Req.WXSceneFavorite;
            default:
                return SendMessageToWX.Req.WXSceneSession;
        }
    }

    private static Bitmap loadBitmap(File file, Bitmap bitmap) {
        if (bitmap != null) {
            return bitmap;
        }
        if (file != null && file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    private void send(SharedBody body, String type, WXMediaMessage message, ShareListener listener) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = getScene(body.getFlavour());
        pendingListener = listener;
        pendingFlavour = body.getFlavour();
        pendingTransaction = req.transaction;
        if (!api.sendReq(req)) {
            pendingListener = null;
            pendingFlavour = null;
            pendingTransaction = null;
            if (listener != null) {
                listener.onFailed(body.getFlavour(), ShareListener.CODE_UNKNOW_WECHAT, "微信分享请求发送失败");
            }
        }
    }

    @Override
    public void shareMusic(Activity activity, MusicBody body, ShareListener listener) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = body.getUrl();
        WXMediaMessage message = new WXMediaMessage(music);
        message.title = body.getTitle();
        message.description = body.getDescription();
        message.thumbData = BitmapUtils2.compressThumbnail(loadBitmap(body.getThumbBitmap(), null), THUMB_LIMIT);
        send(body, "music", message, listener);
    }

    @Override
    public void shareMessage(Activity activity, MessageBody body, ShareListener listener) {
        WXTextObject text = new WXTextObject(body.getContent());
        WXMediaMessage message = new WXMediaMessage(text);
        message.description = body.getContent();
        send(body, "text", message, listener);
    }

    @Override
    public void shareMiniProgram(Activity activity, MiniProgramBody body, ShareListener listener) {
        if (body.getFlavour() != FlavourName.WX_SESSION) {
            // 小程序只能分享到会话
            if (listener != null) {
                listener.onFailed(body.getFlavour(), ShareListener.CODE_UNSUPPORT_TYPE,
                        activity.getResources().getString(ShareStrings.sharesdk_miniprogram_not_support));
            }
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = body.getUrl();
        miniProgram.userName = body.getId();
        miniProgram.path = body.getPath();
        MiniProgramBody.Type type = body.getMiniprogramType();
        if (type == MiniProgramBody.Type.WX_TEST) {
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_TEST;
        } else if (type == MiniProgramBody.Type.WX_PREVIEW) {
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
        } else {
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        }
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = body.getTitle();
        message.description = body.getDescription();
        message.thumbData = BitmapUtils2.compressToLimit(loadBitmap(body.getImageFile(), body.getImageBitmap()),
                MINI_PROGRAM_THUMB_LIMIT, 500);
        send(body, "miniProgram", message, listener);
    }

    @Override
    public void shareWebPage(Activity activity, WebPageBody body, ShareListener listener) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = body.getUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = body.getTitle();
        message.description = body.getDescription();
        message.thumbData = BitmapUtils2.compressThumbnail(loadBitmap(body.getImageFile(), body.getImageBitmap()), THUMB_LIMIT);
        send(body, "webpage", message, listener);
    }

    @Override
    public void shareImage(Activity activity, ImageBody body, ShareListener listener) {
        Bitmap bitmap = loadBitmap(body.getImageFile(), body.getImageBitmap());
        if (bitmap == null) {
            if (listener != null) {
                listener.onFailed(body.getFlavour(), ShareListener.CODE_SHAREBODY_NOT_SUPPORT, "分享图片为空");
            }
            return;
        }
        WXImageObject image = new WXImageObject(BitmapUtils2.compressToJpegBytes(bitmap, IMAGE_LIMIT));
        WXMediaMessage message = new WXMediaMessage(image);
        message.description = body.getContent();
        Bitmap thumb = body.getThumbBitmap() != null ? body.getThumbBitmap() : bitmap;
        message.thumbData = BitmapUtils2.compressThumbnail(thumb, THUMB_LIMIT);
        if (body.getImageBitmap() != null && body.isBitmapAutoRecycle()) {
            // 数据已压缩进消息，按分享体的约定回收原图
            body.getImageBitmap().recycle();
        }
        send(body, "img", message, listener);
    }
}
