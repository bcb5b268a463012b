package com.belvivo.rxretrofit.config;

import android.app.Application;

import com.belvivo.rxretrofit.dialog.DialogProvider;
import com.belvivo.rxretrofit.dialog.MessageCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import retrofit2.Converter;

/**
 * {@link com.belvivo.rxretrofit.RetrofitConfig#init(RetrofitConfigBuilder)}的参数
 * Note：
 * 拦截器按添加顺序执行，先添加的先处理请求、后处理响应
 */
public class RetrofitConfigBuilder {
    private Application application;
    private int timeout = 10 * 1000;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private Converter.Factory converterFactory;
    private MessageCallback messageCallback;
    private DialogProvider dialogProvider;

    /**
     * @param timeout 连接、读、写超时，单位毫秒
     */
    public RetrofitConfigBuilder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public RetrofitConfigBuilder setApplication(Application application) {
        this.application = application;
        return this;
    }

    public RetrofitConfigBuilder addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return this;
    }

    public RetrofitConfigBuilder setConverterFactory(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;
        return this;
    }

    /**
     * @param messageCallback 请求失败等需要提示用户时的回调（一般弹toast）
     */
    public RetrofitConfigBuilder setMessageCallback(MessageCallback messageCallback) {
        this.messageCallback = messageCallback;
        return this;
    }

    /**
     * @param dialogProvider 请求中的loading弹层
     */
    public RetrofitConfigBuilder setDialogProvider(DialogProvider dialogProvider) {
        this.dialogProvider = dialogProvider;
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public int getTimeout() {
        return timeout;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public Converter.Factory getConverterFactory() {
        return converterFactory;
    }

    public MessageCallback getMessageCallback() {
        return messageCallback;
    }

    public DialogProvider getDialogProvider() {
        return dialogProvider;
    }
}
