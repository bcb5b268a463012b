/*
 * Contract for a toolbox action: how it runs on an activity, plus its name, icon, title and
 * channel.
 */
package belvivo.sdk.webview.handler.interf;

import android.app.Activity;

import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;

public interface IToolBox {

    void function(Activity activity, ToolBoxFuncInfo menuInfo, boolean isAuth);

    String getHandlerName();

    int getIconResource();

    String getTitle();

    int getChannel();
}
