/*
 * Describes one menu entry: icon URL, title, target url, an event id and an int placeholder icon.
 * Equality, hashing and toString cover the four string fields but leave out placeHolderIcon.
 */
package cn.solritix.main.home.dto;

import java.util.Objects;

public class MineMenuBean {
    /**
     * All string fields here start as null, unlike the empty defaults in the sibling beans;
     * Objects.equals and Objects.hash handle those nulls.
     */
    private String  iconUrl;
    private String  title;
    /** 地址 */
    private String  url;
    /** 埋点ID */
    private String  eventId;
    /**
     * Not part of equals or hashCode, so two entries differing only in this value are equal and
     * hash alike; it is zero when unset.
     */
    private int     placeHolderIcon;

    public String getEventId() {
        return eventId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPlaceHolderIcon() {
        return placeHolderIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {

        return Objects.hash(iconUrl, title, url, eventId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (MineMenuBean.class != obj.getClass()) {
            return false;
        }
        MineMenuBean that = (MineMenuBean) obj;
        return Objects.equals(this.iconUrl, that.iconUrl)
                && Objects.equals(this.title, that.title)
                && Objects.equals(this.url, that.url)
                && Objects.equals(this.eventId, that.eventId);
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPlaceHolderIcon(int placeHolderIcon) {
        this.placeHolderIcon = placeHolderIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes.
        return "MineMenuBean{" +
                "iconUrl='" + iconUrl + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", eventId='" + eventId + '\'' +
                '}';
    }
}
