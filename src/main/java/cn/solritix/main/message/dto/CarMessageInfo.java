package cn.solritix.main.message.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 一条站内消息：标题、内容、跳转链接、创建时间（毫秒），hasRead 为 0 表示未读
 */
@Keep
public class CarMessageInfo implements Serializable {

    private long id;
    private String title;
    private String content;
    private String url;
    private long createTime;
    private int hasRead;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }
}
