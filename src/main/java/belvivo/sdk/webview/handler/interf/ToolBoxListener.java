/*
 * Callbacks for a toolbox menu tap, the toolbox being shown, or a cancellation.
 */
package belvivo.sdk.webview.handler.interf;

import belvivo.sdk.webview.handler.bean.ToolBoxMenu;

public interface ToolBoxListener {

    void onToolBoxMenuClick(int index, ToolBoxMenu menu);

    void onShow();

    void onOtherCancel(int descCode, String desc);
}
