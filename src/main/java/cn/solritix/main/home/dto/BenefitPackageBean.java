/*
 * Carries one benefit package: a code, a remote URL string and an Android Uri for a local
 * resource. The @Keep annotation stops the class and its members from being removed when the code
 * is minified.
 */
package cn.solritix.main.home.dto;

import android.net.Uri;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class BenefitPackageBean {

    private String benefitPackageCode;
    private String benefitPackageUrl;
    /**
     * Left out of equals and hashCode, so two beans with the same code and URL are equal whatever
     * local Uri each holds.
     */
    private Uri localResourceUri;

    public String getBenefitPackageCode() {
        return benefitPackageCode;
    }

    public String getBenefitPackageUrl() {
        return benefitPackageUrl;
    }

    public Uri getLocalResourceUri() {
        return localResourceUri;
    }

    @Override
    public int hashCode() {

        // Hashes only the code and URL, matching the two fields equals compares.
        return Objects.hash(benefitPackageCode, benefitPackageUrl);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (BenefitPackageBean.class != obj.getClass()) {
            return false;
        }
        BenefitPackageBean that = (BenefitPackageBean) obj;
        return Objects.equals(this.benefitPackageCode, that.benefitPackageCode)
                && Objects.equals(this.benefitPackageUrl, that.benefitPackageUrl);
    }

    public void setBenefitPackageCode(String benefitPackageCode) {
        this.benefitPackageCode = benefitPackageCode;
    }

    public void setBenefitPackageUrl(String benefitPackageUrl) {
        this.benefitPackageUrl = benefitPackageUrl;
    }

    public void setLocalResourceUri(Uri localResourceUri) {
        this.localResourceUri = localResourceUri;
    }
}
