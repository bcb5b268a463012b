package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.UXRegeocodeAddress;

/**
 * 逆地理编码结果；strategyType 为确定标题所用的策略（见 AddressInfoCopyUtils.setTitleAndPoiId），0 为未确定
 */
public class CaocaoRegeoResult {

    private CaocaoAddressInfo addressInfo;
    private UXRegeocodeAddress regeocodeAddress;
    private int strategyType;
    private CaocaoRegeoQuery query;

    public CaocaoAddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(CaocaoAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public UXRegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }

    public void setRegeocodeAddress(UXRegeocodeAddress regeocodeAddress) {
        this.regeocodeAddress = regeocodeAddress;
    }

    public int getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    public CaocaoRegeoQuery getQuery() {
        return query;
    }

    public void setQuery(CaocaoRegeoQuery query) {
        this.query = query;
    }
}
