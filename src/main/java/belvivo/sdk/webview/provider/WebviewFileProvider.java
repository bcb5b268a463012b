package belvivo.sdk.webview.provider;

import d.f.j.b;

public class WebviewFileProvider extends b {

    public WebviewFileProvider() {
    }

}
