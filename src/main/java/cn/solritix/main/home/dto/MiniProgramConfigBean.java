/*
 * Holds the id, path and type strings of a mini program configuration, each starting as an empty
 * string. It does not override equals or hashCode, so instances compare by identity, and toString
 * prints all three values.
 */
package cn.solritix.main.home.dto;

public class MiniProgramConfigBean {
    /**
     * Empty defaults keep the getters non-null until a setter stores null.
     */
    private String miniProgramId   = "";
    private String miniProgramPath = "";
    private String miniProgramType = "";

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    @Override
    public String toString() {
        return "MiniProgramConfigBean{" +
                "miniProgramId='" + miniProgramId + '\'' +
                ", miniProgramPath='" + miniProgramPath + '\'' +
                ", miniProgramType='" + miniProgramType + '\'' +
                '}';
    }
}
