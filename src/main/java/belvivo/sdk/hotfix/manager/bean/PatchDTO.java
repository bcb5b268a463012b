/*
 * Mutable bean for the patch details that the query call returns inside BaseEntity; every field is
 * a String with a plain getter and setter.
 */
package belvivo.sdk.hotfix.manager.bean;

/**
 * 补丁信息
 */
public class PatchDTO {
    private String downloadUrl;
    private String cmd;
    private String md5;
    /**
     * The accessors are getpVersion and setpVersion, keeping the lowercase p of the field name.
     */
    private String pVersion;
    private String patchId;

    public String getCmd() {
        return cmd;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getPatchId() {
        return patchId;
    }

    public String getpVersion() {
        return pVersion;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPatchId(String patchId) {
        this.patchId = patchId;
    }

    public void setpVersion(String pVersion) {
        this.pVersion = pVersion;
    }

    /**
     * Lists all five fields; a null field prints as the text null, so a partly filled response
     * still formats.
     */
    @Override
    public String toString() {
        return "PatchDTO{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", cmd='" + cmd + '\'' +
                ", md5='" + md5 + '\'' +
                ", pVersion='" + pVersion + '\'' +
                ", patchId='" + patchId + '\'' +
                '}';
    }
}
