package com.belvivo.cccx_sharesdk.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APTextObject;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.belvivo.cccx_sharesdk.BitmapUtils2;
import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareHandlers;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.ShareStrings;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.MusicBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

import java.io.File;

/**
 * 支付宝分享：通过支付宝开放平台 SDK 发出分享请求，结果由 AlipayShareEntryActivity 带回
 */
class DefaultAlipayShareClient extends AlipayShareClient {

    private static final int THUMB_LIMIT = 32 * 1024;
    private static final int IMAGE_LIMIT = 10 * 1024 * 1024;

    private final IAPApi api;
    private ShareListener listener;

    DefaultAlipayShareClient(Context context) {
        api = APAPIFactory.createZFBApi(context, ShareHandlers.getHandler(FlavourName.ALIPAY).getAppId(), false);
    }

    @Override
    public void handleIntent(Intent intent, IAPAPIEventHandler iapapiEventHandler) {
        api.handleIntent(intent, iapapiEventHandler);
    }

    @Override
    public ShareListener getListener() {
        return listener;
    }

    private static Bitmap load(File file, Bitmap bitmap) {
        if (bitmap != null) {
            return bitmap;
        }
        return file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    private void send(APMediaMessage message, String type, ShareListener listener) {
        if (!api.isZFBAppInstalled()) {
            if (listener != null) {
                listener.onFailed(FlavourName.ALIPAY, ShareListener.CODE_CLIENT_NOT_INSTALLED, "支付宝客户端未安装");
            }
            return;
        }
        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = message;
        req.transaction = type + System.currentTimeMillis();
        this.listener = listener;
        if (!api.sendReq(req)) {
            this.listener = null;
            if (listener != null) {
                listener.onFailed(FlavourName.ALIPAY, ShareListener.CODE_UNKNOW_ALIPAY, "支付宝分享请求发送失败");
            }
        }
    }

    @Override
    public void shareMusic(Activity activity, MusicBody body, ShareListener listener) {
        APWebPageObject webPage = new APWebPageObject();
        webPage.webpageUrl = body.getUrl();
        APMediaMessage message = new APMediaMessage();
        message.mediaObject = webPage;
        message.title = body.getTitle();
        message.description = body.getDescription();
        message.thumbData = BitmapUtils2.compressThumbnail(load(body.getThumbBitmap(), null), THUMB_LIMIT);
        send(message, "music", listener);
    }

    @Override
    public void shareMessage(Activity activity, MessageBody body, ShareListener listener) {
        APTextObject text = new APTextObject();
        text.text = body.getContent();
        APMediaMessage message = new APMediaMessage();
        message.mediaObject = text;
        send(message, "text", listener);
    }

    @Override
    public void shareMiniProgram(Activity activity, MiniProgramBody body, ShareListener listener) {
        if (listener != null) {
            listener.onFailed(FlavourName.ALIPAY, ShareListener.CODE_UNSUPPORT_TYPE,
                    activity.getResources().getString(ShareStrings.sharesdk_miniprogram_not_support));
        }
    }

    @Override
    public void shareWebPage(Activity activity, WebPageBody body, ShareListener listener) {
        APWebPageObject webPage = new APWebPageObject();
        webPage.webpageUrl = body.getUrl();
        APMediaMessage message = new APMediaMessage();
        message.mediaObject = webPage;
        message.title = body.getTitle();
        message.description = body.getDescription();
        message.thumbData = BitmapUtils2.compressThumbnail(load(body.getImageFile(), body.getImageBitmap()), THUMB_LIMIT);
        send(message, "webpage", listener);
    }

    @Override
    public void shareImage(Activity activity, ImageBody body, ShareListener listener) {
        Bitmap bitmap = load(body.getImageFile(), body.getImageBitmap());
        if (bitmap == null) {
            if (listener != null) {
                listener.onFailed(FlavourName.ALIPAY, ShareListener.CODE_SHAREBODY_NOT_SUPPORT, "分享图片为空");
            }
            return;
        }
        APImageObject image = new APImageObject();
        image.imageData = BitmapUtils2.compressToJpegBytes(bitmap, IMAGE_LIMIT);
        APMediaMessage message = new APMediaMessage();
        message.mediaObject = image;
        message.title = body.getContent();
        message.thumbData = BitmapUtils2.compressThumbnail(
                body.getThumbBitmap() != null ? body.getThumbBitmap() : bitmap, THUMB_LIMIT);
        send(message, "image", listener);
    }
}
