package belvivo.sdk.jsbridge;

import java.util.ArrayList;

/**
 * jsbridge指令注册表(jsbridge-contact: 通讯录): 列出该模块所有带JsBridgeHandler注解的类，UXJsBridge.autoLoadByPlugin按类名反射读取mHandlerNames。
 */
public class caocaojsbridgejsbridgecontactJsBridge {

    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    static {
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeGetAllContactHandler.class);
    }
}
