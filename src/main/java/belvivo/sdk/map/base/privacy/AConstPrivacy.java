/*
 * Holds one static, process-wide flag for privacy-compliance initialization.
 */
package belvivo.sdk.map.base.privacy;

public class AConstPrivacy {
    //初始化隐私合规
    public static boolean privacyFlag;
}
