/*
 * Plain holder for one past rider entry: caller phone, caller name and country code, each a string
 * stored as given with no checks or defaults, so unset fields stay null.
 */
package cn.solritix.common.DTO;

/**
 * 历史用车人
 */
public class HistoryUser {
    //呼叫人手机号
    private String callPhone;

    //呼叫人姓名
    private String callName;

    //国家编码
    private String  countryCode;

    public String getCallName() {
        return callName;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
