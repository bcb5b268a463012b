/*
 * Holds one advertisement record (id, code, picture URLs and a jump URL) with value equality over
 * all four fields and a matching hash. The load screen reads the picture list and jump URL to
 * choose the image to show and where a tap leads.
 */
package cn.solritix.compat.DTO;

import java.util.List;
import java.util.Objects;

public class AdvertiseDTO {
    private int id;
    private String bannerCode;
    /**
     * Order matters here. When two or more entries exist, the load screen takes index 0 for
     * screens taller than 1.78 height-to-width and index 1 otherwise.
     */
    private List<String> bannerPictureAttachment;
    private String jumpUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass never equals an AdvertiseDTO.
        if (o == null || AdvertiseDTO.class != o.getClass()) return false;
        AdvertiseDTO that = (AdvertiseDTO) o;
        return id == that.id &&
                Objects.equals(bannerCode, that.bannerCode) &&
                Objects.equals(bannerPictureAttachment, that.bannerPictureAttachment) &&
                Objects.equals(jumpUrl, that.jumpUrl);
    }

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

    public void setBannerCode(String bannerCode) {
        this.bannerCode = bannerCode;
    }

    public void setBannerPictureAttachment(List<String> bannerPictureAttachment) {
        this.bannerPictureAttachment = bannerPictureAttachment;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
