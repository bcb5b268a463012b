/*
 * Describes one SOS banner: banner and cover image URLs, an id, a sort code and three time fields.
 * @Keep keeps names through code shrinking, so reflection-based filling still finds the fields.
 */
package cn.solritix.common.DTO;

import androidx.annotation.Keep;

@Keep
public class SosBannerInfo {

    private String bannerUrl;
    private String coverUrl;
    /**
     * The three time fields are typed Object, so whatever the parser supplies (a number, a string
     * or null) is stored unchanged, and callers must check its type before use.
     */
    private Object createTime;
    private Object effectTime;
    private int id;
    /**
     * Only stored here; this class does no ordering by it.
     */
    private int sortCode;
    private Object updateTime;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public Object getEffectTime() {
        return effectTime;
    }

    public int getId() {
        return id;
    }

    public int getSortCode() {
        return sortCode;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setEffectTime(Object effectTime) {
        this.effectTime = effectTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }
}
