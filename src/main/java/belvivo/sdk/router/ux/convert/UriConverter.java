package belvivo.sdk.router.ux.convert;

import android.net.Uri;

/**
 * 链接转换器: 路由在查找目标前先把链接交给转换器(如把网页链接转为 webview 路由)。
 * 多个转换器按 getPriority() 从小到大依次执行。
 */
public interface UriConverter {

    Uri convert(Uri uri);

    int getPriority();
}
