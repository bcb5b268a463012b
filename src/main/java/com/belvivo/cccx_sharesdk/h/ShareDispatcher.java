package com.belvivo.cccx_sharesdk.h;

import android.app.Activity;

import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.MusicBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

/**
 * One share entry point per body kind, and BaseShareDispatcher.dispatch chooses which to call. The
 * clients shown accept a null listener and then report nothing. They report results under their
 * own flavour, not the body's.
 */
public interface ShareDispatcher {

    /**
     * 分享音频
     * @param activity  Activity上下文
     * @param body      分享内容体
     * @param listener  分享监听
     */
    void shareMusic(Activity activity, MusicBody body, ShareListener listener);

    /**
     * 分享文本
     * @param activity  Activity上下文
     * @param body      分享内容体
     * @param listener  分享监听
     */
    void shareMessage(Activity activity, MessageBody body, ShareListener listener);

    /**
     * 分享小程序
     * @param activity  Activity上下文
     * @param body      分享内容体
     * @param listener  分享监听
     */
    void shareMiniProgram(Activity activity, MiniProgramBody body, ShareListener listener);

    /**
     * 分享链接
     * @param activity  Activity上下文
     * @param body      分享内容体
     * @param listener  分享监听
     */
    void shareWebPage(Activity activity, WebPageBody body, ShareListener listener);

    /**
     * 分享图片
     * @param activity  Activity上下文
     * @param body      分享内容体
     * @param listener  分享监听
     */
    void shareImage(Activity activity, ImageBody body, ShareListener listener);

}
