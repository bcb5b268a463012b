package com.belvivo.cccx_sharesdk;

public class ShareCallbackDispatcher {
    private static ShareCallbackDispatcher instance;

    private ShareCallback listener;

    private ShareCallbackDispatcher() {
    }

    public synchronized static ShareCallbackDispatcher getInstance() {
        if (null == instance) {
            instance = new ShareCallbackDispatcher();
        }
        return instance;
    }

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }


    /**
     * 分享取消
     *
     * @param flavourName 分享的渠道
     */
    public void notifyCancel(FlavourName flavourName) {
        if (null != listener) {
            listener.onCancel(flavourName);
        }
    }

    /**
     * 分享失败
     *
     * @param flavourName 分享的渠道
     * @param code        错误码
     * @param desc        错误描述
     */
    public void notifyFailed(FlavourName flavourName, int code, String desc) {
        if (null != listener) {
            listener.onFailed(flavourName, code, desc);
        }
    }

    /**
     * 分享面板消失
     */
    public void notifyDismiss() {
        if (null != listener) {
            listener.onDismiss();
        }
    }

    /**
     * 分享成功
     *
     * @param flavourName 分享的渠道
     */
    public void notifySuccess(FlavourName flavourName) {
        if (null != listener) {
            listener.onSuccess(flavourName);
        }
    }

    public interface ShareCallback {
        /**
         * 分享取消
         *
         * @param flavourName 分享的渠道
         */
        void onCancel(FlavourName flavourName);

        /**
         * 分享失败
         *
         * @param flavourName 分享的渠道
         * @param code        错误码
         * @param desc        错误描述
         */
        void onFailed(FlavourName flavourName, int code, String desc);

        /**
         * 取消分享框
         */
        void onDismiss();

        /**
         * 分享成功
         *
         * @param flavourName 分享的渠道
         */
        void onSuccess(FlavourName flavourName);
    }
}
