/*
 * Carries the result of a material query: an update time and two lists of ContainerInfo, one of
 * current containers and one of expired ones, each with plain accessors.
 */
package belvivo.sdk.dynamic.material.http.dto;

import androidx.annotation.Keep;

import java.util.List;

/** 物料管理结果 */
@Keep
public class MaterialResultDto {
    /**
     * Stored as a raw long; this class gives it no unit and never interprets it.
     */
    private long updateTime;
    private List<ContainerInfo> containerInfoList;
    /**
     * Uses the same ContainerInfo type as containerInfoList; the two lists are held independently
     * and both stay null until set.
     */
    private List<ContainerInfo> expireContainerList;

    public List<ContainerInfo> getContainerInfoList() {
        return containerInfoList;
    }

    public List<ContainerInfo> getExpireContainerList() {
        return expireContainerList;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setContainerInfoList(List<ContainerInfo> containerInfoList) {
        this.containerInfoList = containerInfoList;
    }

    public void setExpireContainerList(List<ContainerInfo> expireContainerList) {
        this.expireContainerList = expireContainerList;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
