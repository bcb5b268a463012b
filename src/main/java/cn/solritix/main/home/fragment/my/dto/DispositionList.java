/*
 * Holds one URL configuration entry as returned by getUrlConfigurationList: a link with its
 * control code, name and type, plus a mini-program id and version. It is Serializable, so it can
 * travel in a Bundle or Intent. @Keep stops the shrinker from removing or renaming its fields and
 * accessors.
 */
package cn.solritix.main.home.fragment.my.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DispositionList implements Serializable {
    private String appId;//小程序id

    private String envVersion;//小程序版本

    private String url;//链接

    private String urlCode;//url控制code

    private String urlName;//url控制名称

    private String urlType;//url控制类型

    public String getAppId() {
        return appId;
    }

    public String getEnvVersion() {
        return envVersion;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlCode() {
        return urlCode;
    }

    public String getUrlName() {
        return urlName;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEnvVersion(String envVersion) {
        this.envVersion = envVersion;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlCode(String urlCode) {
        this.urlCode = urlCode;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }
}
