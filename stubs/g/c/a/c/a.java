/*
 * Stands in for the CCB pay SDK's CcbPayResultListener (vendor AAR CCBNetPay, which no package registry serves),
 * under the obfuscated name the app's build gave it, g.c.a.c.a: the answer of a CCB payment
 * (com.ccb.ccbnetpay.platform.b.k()), used by cn.belvivo.pay.ccb.CcbPayUtils.
 */
package g.c.a.c;

import java.util.Map;

public interface a {

    void onSuccess(Map<String, String> result);

    void onFailed(String msg);
}
