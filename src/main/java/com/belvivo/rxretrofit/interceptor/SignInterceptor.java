/*
 * ParamsInterceptor whose parameter step signs each rewritten request's parameters with
 * ParamSigner, using the configuration given at construction.
 */
package com.belvivo.rxretrofit.interceptor;

import java.util.HashMap;

import com.belvivo.rxretrofit.util.ParamSigner;

public class SignInterceptor extends ParamsInterceptor {

    private ParamSigner.SignConfig config;

    /**
     * 签名拦截器
     *
     * @param config 签名配置
     */
    public SignInterceptor(ParamSigner.SignConfig config) {
        this.config = config;
    }

    @Override
    protected HashMap<String, String> processParams(HashMap<String, String> original) {
        // The signed map returned by ParamSigner replaces the request's parameters.
        return ParamSigner.sign(original, config);
    }

    public ParamSigner.SignConfig getConfig() {
        return config;
    }
}
