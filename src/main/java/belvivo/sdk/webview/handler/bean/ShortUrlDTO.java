/*
 * Public-field holder for the shortUrl string of a short-URL response.
 */
package belvivo.sdk.webview.handler.bean;

public class ShortUrlDTO {
    public String shortUrl;
}
