/*
 * Holds one material entry: the ids that link it to a container, a code, a condition key, a name,
 * a URL, a numeric type and an index name. Besides plain accessors, it derives one flag,
 * isMultiMaterial, from the type and the index name taken together.
 */
package belvivo.sdk.dynamic.material.http.dto;

import android.text.TextUtils;

import androidx.annotation.Keep;

/** 物料数据 */
@Keep
public class MaterialInfo {
    //物料列表类型
    private static final int MATERIAL_TYPE_LIST = 1;

    private String materialId;
    private String containerId;
    private String materialCode;
    private String conditionKey;
    private String materialName;
    private String materialUrl;
    /**
     * Compared with the list type constant (1) in isMultiMaterial; the setter stores any other
     * value without checking it.
     */
    private int materialType;
    /**
     * Only read by isMultiMaterial, which needs it to be non-empty.
     */
    private String indexName;

    public String getConditionKey() {
        return conditionKey;
    }

    public String getContainerId() {
        return containerId;
    }

    public String getIndexName() {
        return indexName;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    /**
     * True only when both parts hold: the type equals 1 and indexName is neither null nor empty.
     * For example, type 1 with indexName "" gives false, and type 2 with any indexName also gives
     * false.
     */
    public boolean isMultiMaterial() {
        return materialType == MATERIAL_TYPE_LIST && !TextUtils.isEmpty(indexName);
    }

    public void setConditionKey(String conditionKey) {
        this.conditionKey = conditionKey;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }
}
