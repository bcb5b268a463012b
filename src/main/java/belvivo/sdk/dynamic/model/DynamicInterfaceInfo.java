/*
 * Plain mutable holder for an abResult, a business type, a condition key, a container id and an
 * open flag. No logic links the fields; each is read and written on its own through a getter and a
 * setter.
 */
package belvivo.sdk.dynamic.model;

public class DynamicInterfaceInfo {
    private String abResult;
    private String businessType;
    private String conditionKey;
    private String containerId;
    /**
     * A primitive boolean, so it reads false until setOpen(true) is called.
     */
    private boolean open;

    public String getAbResult() {
        return abResult;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getConditionKey() {
        return conditionKey;
    }

    public String getContainerId() {
        return containerId;
    }

    public boolean isOpen() {
        return open;
    }

    public void setAbResult(String abResult) {
        this.abResult = abResult;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setConditionKey(String conditionKey) {
        this.conditionKey = conditionKey;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
