package belvivo.sdk.netty.util;

/**
 * 消息体加解密：与固定密钥逐字节异或，原地处理；加密与解密是同一操作
 *
 */
public final class PayloadCipher {

    private static final byte[] KEY = {0x63, 0x63, 0x78, 0x6e, 0x65, 0x74, 0x74, 0x79};

    private PayloadCipher() {
    }

    public static void apply(byte[] data) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
    }
}
