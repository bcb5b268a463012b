/*
 * String constants: a log tag prefix and several storage key names.
 */
package belvivo.sdk.webview.utils;

public interface Consts {
	String TAG = "Webview::";

	String SP_CACHE_KEY = "SP_WEBVIEW_CACHE", LAST_VERSION_CODE = "LAST_VERSION_CODE", LAST_VERSION_NAME = "LAST_VERSION_NAME", CACHE_CLASS_LIST = "CACHE_CLASS_LIST";
}
