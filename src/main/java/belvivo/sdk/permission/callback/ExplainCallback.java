/*
 * Single-method callback that receives a permission name together with its explanation text.
 */
package belvivo.sdk.permission.callback;

public interface ExplainCallback {
    void onExplain(String permissionName, String explainText);
}
