/*
 * Opens policy content 98 through openUrl when the link is tapped.
 */
package cn.solritix.main.carinfo.policy

import cn.solritix.common.extension.openUrl

class PolicyContent98Span: PolicyLinkSpan() {
    override fun onPolicyClick() {
        openUrl("passenger-main/policy/contentById?clientFlag=2&contentId=98")
    }
}
