package cn.belvivo.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付业务参数
 */
public class PayRequestBusinessParams {

    /**
     * 提交给收银台接口的表单参数
     */
    public Map<String, String> map = new HashMap<>();

    /**
     * 充值 / 支付
     */
    public PayConstants.From from;

    public PayConstants.BizLine bizLine;

    public PayConstants.UserType userType;

    @Override
    public String toString() {
        return "PayRequestBusinessParams{" +
                "map=" + map +
                ", from=" + from +
                ", bizLine=" + bizLine +
                ", userType=" + userType +
                '}';
    }
}
