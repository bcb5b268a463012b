/*
 * Lists the providers DeviceFingerBuilder can choose; it has one constant, SZLM.
 */
package belvivo.sdk.devicefinger;

public enum UXDeviceFingerFactory$FingerProvider {
    SZLM
}
