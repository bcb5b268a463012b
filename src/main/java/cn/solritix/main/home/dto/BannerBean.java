/*
 * Describes a single banner: an id, a picture string that starts as empty rather than null, and a
 * nested BannerJumpUrlBean holding its jump targets. Equality, hashing and toString all take in
 * the nested bean, so two banners match only when their jump URL beans are also equal.
 */
package cn.solritix.main.home.dto;

import java.util.Objects;

public class BannerBean {
    /**
     * Defaults to an empty string so the getter returns a non-null value until a setter is called;
     * setBannerPicture(null) still stores null.
     */
    private String               bannerPicture = "";
    private int                  id;
    private BannerJumpUrlBean jumpUrlResponseDTO;

    public String getBannerPicture() {
        return bannerPicture;
    }

    public int getId() {
        return id;
    }

    public BannerJumpUrlBean getJumpUrlResponseDTO() {
        return jumpUrlResponseDTO;
    }

    @Override
    public int hashCode() {

        return Objects.hash(id, bannerPicture, jumpUrlResponseDTO);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (BannerBean.class != obj.getClass()) {
            return false;
        }
        BannerBean that = (BannerBean) obj;
        return this.id == that.id
                && Objects.equals(this.bannerPicture, that.bannerPicture)
                && Objects.equals(this.jumpUrlResponseDTO, that.jumpUrlResponseDTO);
    }

    public void setBannerPicture(String bannerPicture) {
        this.bannerPicture = bannerPicture;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpUrlResponseDTO(BannerJumpUrlBean jumpUrlResponseDTO) {
        this.jumpUrlResponseDTO = jumpUrlResponseDTO;
    }

    @Override
    public String toString() {
        // Prints the nested bean through its own toString, or the word null when no jump bean was
        // set.
        return "BannerBean{" +
                "id=" + id +
                ", bannerPicture='" + bannerPicture + '\'' +
                ", jumpUrlResponseDTO=" + jumpUrlResponseDTO +
                '}';
    }
}
