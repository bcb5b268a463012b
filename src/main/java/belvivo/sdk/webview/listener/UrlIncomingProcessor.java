/*
 * Hook that turns an incoming URL into the URL that is actually loaded.
 */
package belvivo.sdk.webview.listener;

public interface UrlIncomingProcessor {
    public String onUrlIncomeProcess(String url);
}
