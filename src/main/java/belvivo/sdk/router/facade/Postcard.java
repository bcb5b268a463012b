package belvivo.sdk.router.facade;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import belvivo.sdk.router.facade.callback.NavigationCallback;
import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.template.IProvider;

import app.router.core.RouterCore;

import java.io.Serializable;

/**
 * 一次路由请求: 路径/链接 + 参数 + 转场动画, navigation() 交给路由执行。
 */
public final class Postcard {

    private final Uri uri;
    private final String path;
    private final Bundle extras = new Bundle();
    private int enterAnim = -1;
    private int exitAnim = -1;

    // 以下由路由在找到目标后填入
    private RouteType type;
    private Class<?> destination;
    private IProvider provider;

    public Postcard(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public RouteType getType() {
        return type;
    }

    public void setType(RouteType type) {
        this.type = type;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public void setDestination(Class<?> destination) {
        this.destination = destination;
    }

    public IProvider getProvider() {
        return provider;
    }

    public void setProvider(IProvider provider) {
        this.provider = provider;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    /**
     * 页面切换动画(仅对 Activity 生效)
     */
    public Postcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /**
     * 打开目标: Activity 返回 null, Fragment 返回实例, 服务返回服务实例
     */
    public Object navigation() {
        return navigation((Context) null);
    }

    public Object navigation(Context context) {
        return navigation(context, null);
    }

    public Object navigation(Context context, NavigationCallback callback) {
        return RouterCore.getInstance().navigation(context, this, -1, null, callback);
    }

    public void navigation(Activity activity, int requestCode) {
        RouterCore.getInstance().navigation(activity, this, requestCode, null, null);
    }

    /**
     * 由 fragment 发起 startActivityForResult, 结果回到该 fragment
     */
    public void navigation(Activity activity, Fragment fragment, int requestCode) {
        RouterCore.getInstance().navigation(activity, this, requestCode, fragment, null);
    }

    @Override
    public String toString() {
        return "Postcard{path='" + path + "', uri=" + uri + ", extras=" + extras + "}";
    }
}
