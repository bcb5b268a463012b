/*
 * Pulls a share title and body text out of a page on the mp.weixin.qq.com host and hands them to a
 * caller as a ToolBoxFuncInfo through onParseResultListener. parserWxUrl downloads and parses the
 * HTML with Jsoup on one shared background thread, then posts the outcome to the main thread.
 * parserWxUrlByJs reads the same elements from a page already loaded in a WebView by running two
 * JavaScript snippets. Both check the URL first: a null URL always stops, while a foreign host
 * stops only when a listener is supplied.
 */
package belvivo.sdk.webview.parse;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebParser {
    /**
     * One shared worker thread, so fetches from all callers run one at a time, in the order they
     * were submitted.
     */
    private static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private static final String WEIXIN_HOST = "mp.weixin.qq.com";

    public static void parserWxUrl(final String url,final onParseResultListener onParseResultListener){
        if (url != null) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Validation failures are reported synchronously on the caller's thread, unlike fetch
            // results, which arrive on the main thread.
            if (!WEIXIN_HOST.equals(host) && onParseResultListener != null) {
                onParseResultListener.onFail(new IllegalArgumentException("url is not from winxin"));
                return;
            }
        } else {
            if (onParseResultListener != null) {
                onParseResultListener.onFail(new IllegalArgumentException("url could not be null"));
            }
            return;
        }

        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A blocking network request, which is why it runs on the executor; any IO or
                    // parse error falls through to the catch and becomes onFail.
                    Element element = Jsoup.connect(url).get();
                    Elements title = element.getElementsByClass("rich_media_title");
                    Elements content = element.getElementsByClass("rich_media_content");
                    final ToolBoxFuncInfo info = new ToolBoxFuncInfo();
                    info.setShareUrl(url);
                    info.setLink(url);

                    // Only the first matching element is used, and a missing element leaves that
                    // field unset instead of failing the parse.
                    if (title.size() > 0) {
                        info.setShareTitle(title.first().text());
                    }

                    if (content.size() > 0) {
                        info.setShareContent(content.first().text());
                    }

                    if (onParseResultListener != null) {
                        // Posting to the main looper lets the listener update UI directly.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                onParseResultListener.onSuccess(info);
                            }
                        });
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (onParseResultListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                onParseResultListener.onFail(e);
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * 通过js解析内容
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void parserWxUrlByJs(final WebView webView, final onParseResultListener onParseResultListener) {
        final String url = webView.getUrl();
        if (url != null) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!WEIXIN_HOST.equals(host) && onParseResultListener != null) {
                onParseResultListener.onFail(new IllegalArgumentException("url is not from winxin"));
                return;
            }
        } else {
            if (onParseResultListener != null) {
                onParseResultListener.onFail(new IllegalArgumentException("url could not be null"));
            }
            return;
        }

        // Only the share URL is set on this route; the link field stays unset, unlike parserWxUrl.
        final ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setShareUrl(url);
        // evaluateJavascript delivers the result JSON-encoded, for example a quoted string, so
        // fastjson parses it back into a plain String.
        webView.evaluateJavascript("document.getElementsByClassName(\"rich_media_title\")[0].innerText", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                info.setShareTitle(JSON.parseObject(s, String.class));
            }
        });

        // The listener fires from this second callback only, so it sees whatever title the first
        // callback has stored by then.
        webView.evaluateJavascript("document.getElementsByClassName(\"rich_media_content\")[0].innerText", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                info.setShareContent(JSON.parseObject(s, String.class));
                if (onParseResultListener != null) {
                    onParseResultListener.onSuccess(info);
                }
            }
        });
    }

    /**
     * onSuccess carries the filled info; onFail gets either a validation IllegalArgumentException
     * or the exception raised while fetching.
     */
    public interface onParseResultListener{
        void onSuccess(ToolBoxFuncInfo info);
        void onFail(Exception e);
    }
}
