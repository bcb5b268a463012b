/*
 * Base for each share channel. dispatch routes a share body to the matching per-type method by its
 * runtime class, and a body of any other class is reported to the listener as a failure.
 */
package com.belvivo.cccx_sharesdk.h;

import android.app.Activity;
import android.content.Context;

import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.MusicBody;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

public abstract class BaseShareDispatcher implements ShareDispatcher{

    /**
     * Authority of the library's file provider; for example, package com.example.app gives
     * com.example.app.ccshare_fileprovider. It stays null when no Context is passed, as in each
     * shown subclass.
     */
    protected String fileProviderAuthority;

    public BaseShareDispatcher(Context context) {
        if(null != context) {
            fileProviderAuthority = context.getPackageName() + ".ccshare_fileprovider";
        }
    }

    /**
     *   SDK调用方法
     *   @param activity Activity上下文
     *   @param body     分享内容
     *   @param listener 分享结果监听
     */
    public void dispatch(Activity activity, SharedBody body, ShareListener listener) {

        // Routing uses instanceof, not getType, so a MiniProgramBody, whose type is TYPE_WEBPAGE,
        // still reaches shareMiniProgram.
        if (body instanceof WebPageBody) {
            shareWebPage(activity, (WebPageBody) body, listener);
        } else if (body instanceof ImageBody) {
            shareImage(activity, (ImageBody) body, listener);
        } else if (body instanceof MessageBody) {
            shareMessage(activity, (MessageBody) body, listener);
        } else if (body instanceof MusicBody) {
            shareMusic(activity, (MusicBody) body, listener);
        } else if (body instanceof MiniProgramBody) {
            shareMiniProgram(activity, (MiniProgramBody) body, listener);
        } else {
            // Without a listener, an unsupported body is dropped with no signal.
            if (listener == null) {
                return;
            }
            // Code 2 marks a body class that has no share method.
            int errorCode = 2;
            String errorMessage = "当前分享类型不支持";
            listener.onFailed(body.getFlavour(), errorCode, errorMessage);
        }
    }

}
