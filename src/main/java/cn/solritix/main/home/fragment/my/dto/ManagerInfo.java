package cn.solritix.main.home.fragment.my.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 专属客户经理（car-mall-front/getAccountManager）：姓名和电话
 */
@Keep
public class ManagerInfo implements Serializable {

    private String managerName;
    private String managerPhone;

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }
}
