/*
 * Point of interest holding a name, a coordinate and an id, set at construction and changeable
 * through setters.
 */
package belvivo.sdk.map.adapter.navi.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

public class CaocaoPoi {
    /**
     * Fields are package-private, so other classes in this package can change them without the
     * setters.
     */
    String name;
    CaocaoLatLng caocaoLatLng;
    String poiId;

    /**
     * The only constructor needs all three values; nulls are stored unchecked.
     */
    public CaocaoPoi(String name, CaocaoLatLng caocaoLatLng, String poiId) {
        this.name = name;
        this.caocaoLatLng = caocaoLatLng;
        this.poiId = poiId;
    }
    public CaocaoLatLng getCaocaoLatLng() {
        return caocaoLatLng;
    }

    public void setCaocaoLatLng(CaocaoLatLng caocaoLatLng) {
        this.caocaoLatLng = caocaoLatLng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }
}
