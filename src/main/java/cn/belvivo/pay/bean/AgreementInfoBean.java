package cn.belvivo.pay.bean;

/**
 * /pay-cashier/queryAgreementResult/1.0 的返回：签约(免密/花呗)协议状态，"3" 签约成功，"4" 签约失败，其余为处理中
 */
public class AgreementInfoBean {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AgreementInfoBean{status='" + status + "'}";
    }
}
