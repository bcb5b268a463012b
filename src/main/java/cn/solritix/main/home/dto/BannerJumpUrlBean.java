/*
 * Pairs two jump target strings, one for the app and one for the applet, both starting as empty
 * strings. Equality and hashing compare both strings with null-tolerant Objects.equals and
 * Objects.hash.
 */
package cn.solritix.main.home.dto;

import java.util.Objects;

public class BannerJumpUrlBean {
    /**
     * Empty defaults keep the getters non-null for a freshly built bean; Objects.equals and
     * Objects.hash still cope if null is set later.
     */
    private String appJumpUrl     = "";
    private String appletJumpUrl  = "";

    public String getAppJumpUrl() {
        return appJumpUrl;
    }

    public String getAppletJumpUrl() {
        return appletJumpUrl;
    }

    @Override
    public int hashCode() {

        return Objects.hash(appletJumpUrl, appJumpUrl);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (BannerJumpUrlBean.class != obj.getClass()) {
            return false;
        }
        BannerJumpUrlBean that = (BannerJumpUrlBean) obj;
        // Field order here and in hashCode differs from declaration order but covers the same two
        // fields, so equal beans always share a hash.
        return Objects.equals(this.appletJumpUrl, that.appletJumpUrl)
                && Objects.equals(this.appJumpUrl, that.appJumpUrl);
    }

    /**
     * 尽量不要设置为NULL
     *
     * @see #getAppJumpUrl()
     */
    public void setAppJumpUrl(String appJumpUrl) {
        this.appJumpUrl = appJumpUrl;
    }

    /**
     * 尽量不要设置为NULL
     *
     * @see #getAppletJumpUrl()
     */
    public void setAppletJumpUrl(String appletJumpUrl) {
        this.appletJumpUrl = appletJumpUrl;
    }

    @Override
    public String toString() {
        return "BannerJumpUrlBean{" +
                "appletJumpUrl='" + appletJumpUrl + '\'' +
                ", appJumpUrl='" + appJumpUrl + '\'' +
                '}';
    }
}
