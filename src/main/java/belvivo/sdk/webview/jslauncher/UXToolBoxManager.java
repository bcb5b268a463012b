/*
 * Holds a single static ToolBoxListener; whatever was set last is returned by the getter, and it
 * stays null until set.
 */
package belvivo.sdk.webview.jslauncher;

import belvivo.sdk.webview.handler.interf.ToolBoxListener;

public class UXToolBoxManager {

    private static ToolBoxListener toolboxDialogListener;

    public static ToolBoxListener getToolboxDialogListener() {
        return toolboxDialogListener;
    }

    public static void setToolboxDialogListener(ToolBoxListener toolboxDialogListener) {
        UXToolBoxManager.toolboxDialogListener = toolboxDialogListener;
    }
}
