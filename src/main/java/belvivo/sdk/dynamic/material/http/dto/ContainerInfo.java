/*
 * Holds one container from a material response: its id, display name and its MaterialInfo entries,
 * with plain getters and setters that neither check nor copy values.
 */
package belvivo.sdk.dynamic.material.http.dto;

import androidx.annotation.Keep;

import java.util.List;

/** 容器数据 */
@Keep
public class ContainerInfo {
    private String containerId;
    private String containerName;
    /**
     * Null until setMaterialInfoList is called; the getter returns this same list reference, so
     * changes made by a caller show up here.
     */
    private List<MaterialInfo> materialInfoList;

    public String getContainerId() {
        return containerId;
    }

    public String getContainerName() {
        return containerName;
    }

    public List<MaterialInfo> getMaterialInfoList() {
        return materialInfoList;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public void setMaterialInfoList(List<MaterialInfo> materialInfoList) {
        this.materialInfoList = materialInfoList;
    }
}
