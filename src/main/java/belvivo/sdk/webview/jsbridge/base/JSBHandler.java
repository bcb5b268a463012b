package belvivo.sdk.webview.jsbridge.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.jsbridge.BridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * jsbridge指令基类：H5传来的json按泛型T解析后交给handle处理，
 * 名字(getMethodName)即H5调用时的handlerName
 */
public abstract class JSBHandler<T extends JSBRequestParams> implements BridgeHandler {

    private static final String TAG = "JSBHandler";

    protected WeakReference<Activity> mActivity = new WeakReference<>(null);
    protected WeakReference<Context> mContext = new WeakReference<>(null);
    private WeakReference<BridgeWebView> mWebView = new WeakReference<>(null);

    protected abstract void handle(T t, CallBackFunction callBackFunction);

    public abstract String getMethodName();

    @Override
    public void handler(String data, CallBackFunction function) {
        Logger.log(TAG, getMethodName() + " data:" + data);
        T params = parseParams(data);
        handle(params, function);
    }

    public void bindActivityAndWebview(Context context, BridgeWebView webView) {
        mContext = new WeakReference<>(context);
        mActivity = new WeakReference<>(context instanceof Activity ? (Activity) context : null);
        mWebView = new WeakReference<>(webView);
    }

    public void onCreate() {
    }

    public void onDestory() {
    }

    public Activity getActivity() {
        Activity activity = mActivity.get();
        if (activity == null) {
            BridgeWebView webView = mWebView.get();
            if (webView != null) {
                activity = webView.getActivity();
            }
        }
        return activity;
    }

    public Context getContext() {
        Context context = mContext.get();
        if (context == null) {
            context = getActivity();
        }
        return context;
    }

    public BridgeWebView getWebView() {
        return mWebView.get();
    }

    public BaseJsBridgeActivity getBaseJsBridgeActivity() {
        Activity activity = getActivity();
        if (activity instanceof BaseJsBridgeActivity) {
            return (BaseJsBridgeActivity) activity;
        }
        return null;
    }

    /**
     * 按子类声明的泛型参数解析H5传来的json，未声明时用JSBRequestParams
     */
    @SuppressWarnings("unchecked")
    private T parseParams(String data) {
        Type type = getParamsType();
        String json = TextUtils.isEmpty(data) ? "{}" : data;
        try {
            T params = JSON.parseObject(json, type);
            if (params != null) {
                return params;
            }
        } catch (Exception e) {
            Logger.log(TAG, getMethodName() + " parse params failed:" + e.getMessage());
        }
        try {
            return JSON.parseObject("{}", type);
        } catch (Exception e) {
            return null;
        }
    }

    private Type getParamsType() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz != JSBHandler.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == JSBHandler.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
                break;
            }
            clazz = clazz.getSuperclass();
        }
        return JSBRequestParams.class;
    }
}
