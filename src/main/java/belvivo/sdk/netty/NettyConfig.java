package belvivo.sdk.netty;

/**
 * 配置SDK需要用到的一些参数值
 *
 */
public class NettyConfig {
    /**
     * 常规推送通道名称
     */
    public static String normalChannelName = "caocao_netty_normal";
    /**
     * 消息推送通道名称
     */
    public static String msgChannelName = "caocao_netty_msg";
    /**
     * 服务器地址
     */
    public static String host = "push-server.example";
    /**
     * 服务器端口
     */
    public static int port = 8077;
    /**
     * 登陆失败Code码
     */
    public static int loginFailCode = 11001;
    public static int loginOkCode = 11000;
    /**
     * 跨设备重登录Code码
     */
    public static int renewCode = 11003;
    /**
     * 被踢下线的消息Code码
     */
    public static int kickCode = 11002;
    /**
     * 默认心跳发送频率
     */
    public static int heartbeatIntervalMs = 25 * 1000;
    /**
     * 默认未读超时时间
     */
    public static int idleTimeoutMs = 25 * 1000 + 17;
    /**
     * 是否开启netty服务
     */
    public static boolean enabled = false;
}
