/*
 * Carries the order data handed to the route managers' setOrderProperty calls: order type, order
 * id, optional service id and the ordering user's CaocaoUserInfo.
 */
package belvivo.sdk.map.adapter.sctx.model;

public class CaocaoOrderProperty {
    // 未添加其他辅助单0,添加接单辅助1
    private int orderType = 0;
    //未添加其他辅助单为订单Id,添加接单辅助serviceId需要赋值
    private String serviceId;
    //订单Id
    private String orderId;

    //下单人信息
    private CaocaoUserInfo caocaoUserInfo;

    public CaocaoOrderProperty(int orderType, String orderId) {
        // Any orderType other than 1 is stored as 0, so passing 2 or -1 yields 0; serviceId stays
        // null until setServiceId is called.
        this.orderType = orderType == 1 ? 1 : 0;
        this.orderId = orderId;
    }

    public CaocaoOrderProperty(int orderType, String orderId, CaocaoUserInfo caocaoUserInfo) {
        this.orderType = orderType == 1 ? 1 : 0;
        this.orderId = orderId;
        this.caocaoUserInfo = caocaoUserInfo;
    }

    public CaocaoUserInfo getCaocaoUserInfo() {
        return caocaoUserInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setCaocaoUserInfo(CaocaoUserInfo caocaoUserInfo) {
        this.caocaoUserInfo = caocaoUserInfo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores the value unchanged, without the 0/1 mapping that the constructors apply.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
