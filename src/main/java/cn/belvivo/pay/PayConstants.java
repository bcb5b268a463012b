package cn.belvivo.pay;

/**
 * 统一支付SDK的常量
 */
public class PayConstants {

    /**
     * 调用来源：充值 / 支付 / 预支付
     */
    public enum From {
        RECHARGE(1),
        PAY(2),
        PRE_PAY(3);

        private final int value;

        From(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * 回调结果 map 中的 key（见 PayParamHelper.param2CbMap）
     */
    public enum ResultValue {
        /** 收银台流水号 */
        TradeNo("tradeNo"),
        /** 调用渠道流水号 */
        ChannelTradeNo("channelTradeNo"),
        /** 充值类型 */
        ChargeType("chargeType"),
        /** 支付子类型 */
        SubPayTpye("subPayType"),
        /** 失败错误码 */
        FailCode("failCode"),
        /** 失败错误信息 */
        FailMsg("failMsg");

        private final String value;

        ResultValue(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    /**
     * 聚合支付(渠道 22)的子渠道类型 subChannelType：1 支付宝，2 微信
     */
    public enum AllInSubPayType {
        ALIPAY(1),
        WECHAT(2);

        private final int value;

        AllInSubPayType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * 业务线
     */
    public enum BizLine {
        VIP
    }

    /**
     * 用户类型
     */
    public enum UserType {
        DRIVER
    }

    /**
     * 支付渠道；渠道以 int 编号传入 PayBankUtils.pay（1 支付宝、2 微信、20 建行 ...），此类型只在 CcbPayUtils 中被引用
     */
    public enum PayChannel {
    }
}
