/*
 * Holds one blog post: id, type, title, cover, text or text URL, publish time, view count, a top
 * flag, a tag id string and a nested BlogAuthorBean. A noMoreDataFlag travels with the post data,
 * and all twelve fields, the flag and the author included, feed equals and hashCode.
 */
package cn.solritix.main.home.dto;

import java.util.Objects;

public class BlogBean {
    /**
     * No default value, so getAuthor returns null until setAuthor is called; Objects.equals and
     * Objects.hash accept a null author.
     */
    private BlogAuthorBean   author;
    private String           coverPicture       = "";
    private int              id;
    /**
     * Counted in equals and hashCode like the post fields, so toggling it on an instance already
     * held in a HashSet or as a HashMap key changes its hash.
     */
    private boolean          noMoreDataFlag             = false;
    private long             publishTime;
    /**
     * The only String field without an empty default, so getTagIdListStr can return null when
     * unset.
     */
    private String           tagIdListStr;
    private String           textContent        = "";
    private String           textContextUrl     = "";
    private String           title              = ""; //标题
    /**
     * topFlag and type are plain ints starting at zero; this class accepts any value and checks
     * none.
     */
    private int              topFlag;
    private int              type;
    private int              views;              //浏览量

    public BlogAuthorBean getAuthor() {
        return author;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public int getId() {
        return id;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getTagIdListStr() {
        return tagIdListStr;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getTextContextUrl() {
        return textContextUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public int getType() {
        return type;
    }

    public int getViews() {
        return views;
    }

    @Override
    public int hashCode() {

        // Hashes the same twelve fields equals compares; the nested author contributes through
        // BlogAuthorBean.hashCode.
        return Objects.hash(id, title, type, author, coverPicture, views, topFlag, textContextUrl, textContent,
                publishTime, noMoreDataFlag, tagIdListStr);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (BlogBean.class != obj.getClass()) {
            return false;
        }
        BlogBean that = (BlogBean) obj;
        // Primitive fields are checked with == before the string and author comparisons.
        return this.id == that.id
                && this.type == that.type
                && this.views == that.views
                && this.topFlag == that.topFlag
                && this.publishTime == that.publishTime
                && this.noMoreDataFlag == that.noMoreDataFlag
                && Objects.equals(this.title, that.title)
                && Objects.equals(this.author, that.author)
                && Objects.equals(this.coverPicture, that.coverPicture)
                && Objects.equals(this.textContextUrl, that.textContextUrl)
                && Objects.equals(this.textContent, that.textContent)
                && Objects.equals(this.tagIdListStr, that.tagIdListStr);
    }

    public boolean isNoMoreDataFlag() {
        return noMoreDataFlag;
    }

    public void setAuthor(BlogAuthorBean author) {
        this.author = author;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoMoreDataFlag(boolean noMoreDataFlag) {
        this.noMoreDataFlag = noMoreDataFlag;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setTagIdListStr(String tagIdListStr) {
        this.tagIdListStr = tagIdListStr;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setTextContextUrl(String textContextUrl) {
        this.textContextUrl = textContextUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
