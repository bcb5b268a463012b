package belvivo.sdk.ui.photopicker.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文件大小格式化
 */
public class FileSizeUtils {

    private FileSizeUtils() {
    }

    /**
     * 字节数换算成兆字节（1M = 1024 * 1024 字节）
     *
     * @param bytes 字节数
     * @param scale 最多保留的小数位数
     */
    public static String formatMegabytes(long bytes, int scale) {
        BigDecimal megabytes = new BigDecimal(bytes).divide(new BigDecimal(1024 * 1024), scale, RoundingMode.HALF_UP);
        return megabytes.stripTrailingZeros().toPlainString();
    }
}
