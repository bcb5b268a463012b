/*
 * Serializable value that pairs a first and a second explanation string; PermissionConfig keeps
 * these in a String-keyed map. Either field may be null and can be replaced after construction
 * through its setter.
 */
package belvivo.sdk.permission.model;

import java.io.Serializable;

public class ExplainInfo implements Serializable {
    /**权限说明*/
    private String firstExplainInfo;
    private String secondExplainInfo;

    public ExplainInfo(String firstExplainInfo, String secondExplainInfo) {
        this.firstExplainInfo = firstExplainInfo;
        this.secondExplainInfo = secondExplainInfo;
    }

    public String getFirstExplainInfo() {
        return firstExplainInfo;
    }

    public String getSecondExplainInfo() {
        return secondExplainInfo;
    }

    public void setFirstExplainInfo(String firstExplainInfo) {
        this.firstExplainInfo = firstExplainInfo;
    }

    public void setSecondExplainInfo(String secondExplainInfo) {
        this.secondExplainInfo = secondExplainInfo;
    }
}
