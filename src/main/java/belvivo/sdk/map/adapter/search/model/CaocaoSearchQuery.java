package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * POI 搜索条件：关键字 key、POI 类型 strategy、城市 city、分页（pageNum 从 1 开始）、中心点 location 等
 */
public class CaocaoSearchQuery {

    private String key;
    private String strategy;
    private String city;
    private int pageSize = 20;
    private int pageNum = 1;
    private boolean requireChild;
    private boolean cityLimit;
    private CaocaoLatLng location;
    private boolean distanceSort = true;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isRequireChild() {
        return requireChild;
    }

    public void setRequireChild(boolean requireChild) {
        this.requireChild = requireChild;
    }

    public boolean isCityLimit() {
        return cityLimit;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }

    public CaocaoLatLng getLocation() {
        return location;
    }

    public void setLocation(CaocaoLatLng location) {
        this.location = location;
    }

    public boolean isDistanceSort() {
        return distanceSort;
    }

    public void setDistanceSort(boolean distanceSort) {
        this.distanceSort = distanceSort;
    }
}
