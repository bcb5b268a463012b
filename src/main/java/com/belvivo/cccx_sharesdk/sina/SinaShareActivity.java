package com.belvivo.cccx_sharesdk.sina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.belvivo.cccx_sharesdk.BaseShareActivity;
import com.belvivo.cccx_sharesdk.BitmapUtils2;
import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareCallbackDispatcher;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.ShareStrings;
import com.belvivo.cccx_sharesdk.h.BaseShareDispatcher;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.MusicBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

import java.io.File;

/**
 * 微博分享页：把分享内容交给微博客户端的发布页，交出后结束自己
 * 微博客户端不回传发布结果，交给客户端即视为分享成功
 */
public class SinaShareActivity extends BaseShareActivity {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    @Override
    protected BaseShareDispatcher createShareHandler() {
        return new SinaShareDispatcher(this);
    }

    private static class SinaShareDispatcher extends BaseShareDispatcher {

        SinaShareDispatcher(Activity activity) {
            super(activity);
        }

        private static String join(String... parts) {
            StringBuilder sb = new StringBuilder();
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(part);
                }
            }
            return sb.toString();
        }

        private void send(Activity activity, String text, Bitmap image, ShareListener listener) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(WEIBO_PACKAGE);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            File imageFile = image == null ? null
                    : BitmapUtils2.saveBitmapToCache(activity, image, "weibo_" + System.currentTimeMillis() + ".jpg");
            if (imageFile != null) {
                Uri uri = FileProvider.getUriForFile(activity, fileProviderAuthority, imageFile);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/*");
            } else {
                intent.setType("text/plain");
            }
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                if (listener != null) {
                    listener.onFailed(FlavourName.SINA, ShareListener.CODE_CLIENT_NOT_INSTALLED, "微博客户端未安装");
                }
                ShareCallbackDispatcher.getInstance().notifyFailed(FlavourName.SINA,
                        ShareListener.CODE_CLIENT_NOT_INSTALLED, "微博客户端未安装");
            } else {
                activity.startActivity(intent);
                if (listener != null) {
                    listener.onSuccess(FlavourName.SINA);
                }
                ShareCallbackDispatcher.getInstance().notifySuccess(FlavourName.SINA);
            }
            activity.finish();
        }

        private static Bitmap load(File file, Bitmap bitmap) {
            if (bitmap != null) {
                return bitmap;
            }
            return file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        }

        @Override
        public void shareMusic(Activity activity, MusicBody body, ShareListener listener) {
            send(activity, join(body.getTitle(), body.getDescription(), body.getUrl()), load(body.getThumbBitmap(), null), listener);
        }

        @Override
        public void shareMessage(Activity activity, MessageBody body, ShareListener listener) {
            send(activity, body.getContent(), null, listener);
        }

        @Override
        public void shareMiniProgram(Activity activity, MiniProgramBody body, ShareListener listener) {
            if (listener != null) {
                listener.onFailed(FlavourName.SINA, ShareListener.CODE_UNSUPPORT_TYPE,
                        activity.getResources().getString(ShareStrings.sharesdk_miniprogram_not_support));
            }
            activity.finish();
        }

        @Override
        public void shareWebPage(Activity activity, WebPageBody body, ShareListener listener) {
            send(activity, join(body.getTitle(), body.getDescription(), body.getUrl()),
                    load(body.getImageFile(), body.getImageBitmap()), listener);
        }

        @Override
        public void shareImage(Activity activity, ImageBody body, ShareListener listener) {
            send(activity, body.getContent(), load(body.getImageFile(), body.getImageBitmap()), listener);
        }
    }
}
