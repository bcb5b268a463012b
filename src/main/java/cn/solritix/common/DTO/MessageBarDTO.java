/*
 * Holds the title and link of one message bar tip as two independent strings; both start null and
 * are stored exactly as set, with no check on the link's form.
 */
package cn.solritix.common.DTO;

public class MessageBarDTO {

    private String tipsLink;
    private String tipsTitle;


    public String getTipsLink() {
        return tipsLink;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }

    public void setTipsLink(String tipsLink) {
        this.tipsLink = tipsLink;
    }

    public void setTipsTitle(String tipsTitle) {
        this.tipsTitle = tipsTitle;
    }
}
