package belvivo.sdk.jsbridge;

import java.util.ArrayList;

/**
 * jsbridge指令注册表(jsbridge-contact: 通讯录): 列出该模块所有带JsBridgeHandler注解的类，UXJsBridge.autoLoadByPlugin按类名反射读取mHandlerNames。
 * 类按名字加载，当前构建里没有的类跳过。
 */
public class caocaojsbridgejsbridgecontactJsBridge {

    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    private static final String[] HANDLERS = {
            "belvivo.sdk.webview.handler.NativeGetAllContactHandler",
    };

    static {
        for (String name : HANDLERS) {
            try {
                mHandlerNames.add(Class.forName(name));
            } catch (ClassNotFoundException e) {
                // 该handler不在当前构建中
            }
        }
    }
}
