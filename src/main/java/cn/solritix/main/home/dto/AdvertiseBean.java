/*
 * Holds one advertisement entry as a mutable bean: a banner code, a list of picture strings, a
 * numeric id and a jump URL, each read and written through plain getters and setters. Equality and
 * hashing cover all four fields, so two instances with the same values match in hash-based
 * collections.
 */
package cn.solritix.main.home.dto;

import java.util.List;
import java.util.Objects;

public class AdvertiseBean {
    private String          bannerCode;
    private List<String>    bannerPictureAttachment;
    private int             id;
    private String          jumpUrl;

    public String getBannerCode() {
        return bannerCode;
    }

    public List<String> getBannerPictureAttachment() {
        return bannerPictureAttachment;
    }

    public int getId() {
        return id;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    @Override
    public int hashCode() {

        return Objects.hash(id, bannerCode, bannerPictureAttachment, jumpUrl);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        // Compares exact runtime classes rather than using instanceof, so a subclass instance
        // never equals an AdvertiseBean even with identical fields.
        if (AdvertiseBean.class != obj.getClass()) {
            return false;
        }
        AdvertiseBean that = (AdvertiseBean) obj;
        return this.id == that.id
                && Objects.equals(this.bannerCode, that.bannerCode)
                && Objects.equals(this.bannerPictureAttachment, that.bannerPictureAttachment)
                && Objects.equals(this.jumpUrl, that.jumpUrl);
    }

    public void setBannerCode(String bannerCode) {
        this.bannerCode = bannerCode;
    }

    public void setBannerPictureAttachment(List<String> bannerPictureAttachment) {
        // Keeps the caller's list reference, so later changes to that list alter this bean's
        // equality and hash.
        this.bannerPictureAttachment = bannerPictureAttachment;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
