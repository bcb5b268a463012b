/*
 * Groups the benefit packages for one city code, kept by @Keep when code is minified; the list
 * setter stores the given list reference, and with no equals or hashCode override instances
 * compare by identity.
 */
package cn.solritix.main.home.dto;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class BenefitPackageWrapperBean {

    private String cityCode;
    private List<BenefitPackageBean> benefitPackageDetails;

    public List<BenefitPackageBean> getBenefitPackageDetails() {
        return benefitPackageDetails;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setBenefitPackageDetails(List<BenefitPackageBean> benefitPackageDetails) {
        this.benefitPackageDetails = benefitPackageDetails;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
