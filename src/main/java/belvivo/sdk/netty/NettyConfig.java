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
    /**
     * 绑定时token过期Code码
     */
    public static int bindTokenExpireCode = 11000;
    /**
     * 跨设备重登录Code码
     */
    public static int renewCode = 11003;
    /**
     * 被踢下线的消息Code码
     */
    public static int kickCode = 11002;
    /**
     * 绑定成功Code码
     */
    public static int bindOkCode = 25000;
    /**
     * 绑定参数非法Code码
     */
    public static int illegalParamsCode = 25017;
    /**
     * 是否开启netty服务
     */
    public static boolean enabled = false;
}
