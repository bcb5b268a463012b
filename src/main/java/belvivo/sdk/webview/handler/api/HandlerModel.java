/*
 * Builds the HandlerAPI service once, against the base URL UXJsBridgeManager reports at
 * construction, and wraps its short-URL Observable in an RxRequest for callers.
 */
package belvivo.sdk.webview.handler.api;

import belvivo.sdk.webview.handler.bean.ShortUrlDTO;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.RetrofitConfig;

import rx.Observable;

public class HandlerModel {

    private final HandlerAPI mAPI;

    public HandlerModel() {

        // The base URL is read only here; later changes to it need a new instance.
        mAPI = RetrofitConfig.getInstance().createService(UXJsBridgeManager.getBaseUrl(), HandlerAPI.class);
    }

    public RxRequest<BaseEntity<ShortUrlDTO>> getShortUrl(String url) {
        Observable<BaseEntity<ShortUrlDTO>> observable = mAPI.getShortUrl(url);
        return RxRequest.from(observable);
    }
}
