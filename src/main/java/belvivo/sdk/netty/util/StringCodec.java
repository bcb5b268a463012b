package belvivo.sdk.netty.util;

/**
 * 消息头版本号编码：固定 8 个 ASCII 字符
 *
 */
public final class StringCodec {

    private static final int LENGTH = 8;

    private StringCodec() {
    }

    /**
     * 取可见 ASCII 字符，超出 8 位截断，不足 8 位右侧补空格
     */
    public static String encode(String value) {
        StringBuilder sb = new StringBuilder(LENGTH);
        if (value != null) {
            for (int i = 0; i < value.length() && sb.length() < LENGTH; i++) {
                char c = value.charAt(i);
                if (c >= 0x20 && c < 0x7f) {
                    sb.append(c);
                }
            }
        }
        while (sb.length() < LENGTH) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
