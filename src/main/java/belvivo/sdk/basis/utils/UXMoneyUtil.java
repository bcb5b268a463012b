package belvivo.sdk.basis.utils;

import java.math.BigDecimal;

/**
 * @Description: 金额工具类
 */
public class UXMoneyUtil {

    private static final BigDecimal FEN_PER_YUAN = BigDecimal.valueOf(100);

    /**
     * 分转元，如 "1234" -> "12.34"，"150" -> "1.5"，"1200" -> "12"
     *
     * @throws NumberFormatException 不是整数分值时
     */
    public static String changeF2Y(String fen) {
        if (fen == null) {
            throw new NumberFormatException("amount is null");
        }
        return BigDecimal.valueOf(Long.parseLong(fen.trim())).divide(FEN_PER_YUAN).toPlainString();
    }
}
