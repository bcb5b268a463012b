/*
 * Mutable command codes for heartbeat and bind messages, overwritten by NettyService from intent
 * extras.
 */
package belvivo.sdk.netty;

public class NettyCmd {
    /*
     * 默认心跳指令
     */
    public static short heartCmd = 1002;
    /*
     * 默认登录指令
     */
    public static short bindCmd = 1001;
}
