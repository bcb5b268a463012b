/*
 * Extends the address bean with search-result extras: nested sub-POIs of the same type, a sub-POI
 * title, a type code, a snippet and an enter point.
 */
package belvivo.sdk.map.base.model;

import java.util.List;

@Deprecated
public class CaocaoSearchAddressInfo extends CaocaoAddressInfo {

    /**
     * Each element is itself a CaocaoSearchAddressInfo, so entries can nest further; the list is
     * stored by reference and may be null.
     */
    private List<CaocaoSearchAddressInfo> subPois;
    private String subPoiTitle;
    private String typeCode;
    /**
     * Capitalised field name; getSnippet and setSnippet are its only accessors.
     */
    private String Snippet;
    private CaocaoLatLng enter;

    public CaocaoLatLng getEnter() {
        return enter;
    }

    public String getSnippet() {
        return Snippet;
    }

    public String getSubPoiTitle() {
        return subPoiTitle;
    }

    public List<CaocaoSearchAddressInfo> getSubPois() {
        return subPois;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setEnter(CaocaoLatLng enter) {
        this.enter = enter;
    }

    public void setSnippet(String snippet) {
        Snippet = snippet;
    }

    public void setSubPoiTitle(String subPoiTitle) {
        this.subPoiTitle = subPoiTitle;
    }

    public void setSubPois(List<CaocaoSearchAddressInfo> subPois) {
        this.subPois = subPois;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public String toString() {
        // Prints only the five fields declared here, not the inherited address fields; subPois
        // prints via List.toString, which calls each element's toString in turn.
        return "CaocaoSearchAddressInfo{" +
                "subPois=" + subPois +
                ", subPoiTitle='" + subPoiTitle + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", Snippet='" + Snippet + '\'' +
                ", enter=" + enter +
                '}';
    }
}
