package cn.belvivo.pay;

/**
 * 支付地址参数
 */
public class PayRequestUrlParams {

    /**
     * 接口域名
     */
    public String baseUrl;

    /**
     * 支付/充值接口路径
     */
    public String secondUrl;

    @Override
    public String toString() {
        return "PayRequestUrlParams{" +
                "baseUrl='" + baseUrl + '\'' +
                ", secondUrl='" + secondUrl + '\'' +
                '}';
    }
}
