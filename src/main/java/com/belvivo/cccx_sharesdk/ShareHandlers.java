/*
 * Static registry of per-channel handler objects, built once when the class loads. Only WX_MOMENT,
 * WX_SESSION, SINA and ALIPAY are registered, so getHandler returns null for the other channels.
 * setWechatAppId writes one app id into both WeChat handlers.
 */
package com.belvivo.cccx_sharesdk;

import java.util.HashMap;
import java.util.Map;

public class ShareHandlers {

    private static Map<FlavourName, ShareHandler> handlers = new HashMap<>();

    static {
        handlers.put(FlavourName.WX_MOMENT, new ShareHandler(FlavourName.WX_MOMENT));
        handlers.put(FlavourName.WX_SESSION, new ShareHandler(FlavourName.WX_SESSION));
        handlers.put(FlavourName.SINA, new SinaShareHandler(FlavourName.SINA));
        handlers.put(FlavourName.ALIPAY, new ShareHandler(FlavourName.ALIPAY));
    }

    public static ShareHandler getHandler(FlavourName flavourName) {
        return handlers.get(flavourName);
    }

    public static void setWechatAppId(final String appId) {
        handlers.get(FlavourName.WX_MOMENT).appId = appId;
        handlers.get(FlavourName.WX_SESSION).appId = appId;
    }

    public static class ShareHandler {
        private String appId;
        /**
         * The channel argument is ignored; appId stays null until setWechatAppId runs.
         */
        public ShareHandler(FlavourName flavourName) {

        }
        public String getAppId() {
            return appId;
        }
    }

    public static class SinaShareHandler extends ShareHandler {
        /**
         * Nothing in this class assigns title or content, so their getters return null.
         */
        private String title;
        private String content;

        public SinaShareHandler(FlavourName flavourName) {
            super(flavourName);
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
