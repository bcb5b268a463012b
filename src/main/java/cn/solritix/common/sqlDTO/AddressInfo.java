/*
 * Serializable address record tagged by a type code (TYPE_COMMON to TYPE_SEARCH). It holds
 * coordinates, administrative codes, POI identity, sub-POIs and entrance, exit and center points.
 * Conversion from map SDK types and copying are delegated to AddressConverter through deprecated
 * static copy overloads. Equality goes by poiId when both sides have one, otherwise by title plus
 * address. The rest of the class is plain accessors.
 */
package cn.solritix.common.sqlDTO;

import android.text.TextUtils;

import f.a.a.address.AddressConverter;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class AddressInfo implements Serializable {

  /**
   * These marker annotations are kept only in source and have no members, so they carry nothing at
   * runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface CommonType {
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface OldType {
  }

  /**
   * These are values for the type field; TYPE_MAP_SELECT and TYPE_SEARCH add to the 1 and 2 codes
   * noted on that field.
   */
  public static final int TYPE_COMMON = 1;
  public static final int TYPE_HISTORY = 2;
  public static final int TYPE_MAP_SELECT = 3;
  public static final int TYPE_SEARCH = 4;
  /**
   * Fixed at 1 so that serialized instances stay readable while the field set stays compatible.
   */
  public static final long serialVersionUID = 1l;
  /**
   * These are values for commonType; its default of 0 matches neither.
   */
  public static final int COMMON_TYPE_HOME = 1;
  public static final int COMMON_TYPE_COMPANY = 2;
  /**
   * The field is package-private, so classes in this package can read it directly as well as
   * through the accessors.
   */
  String businessArea;
  private double lat;
  private double lng;
  private String address;
  private String title;
  private String adCode;
  private String adName;
  private String cityCode;
  private String cityName;
  private String spotCode;
  private int routeFlag;
  private int commonType; // 常用地址类型 1-家，2-公司
  private long bpsId;
  private double locationDistance;
  /**
   * The default 0 matches no TYPE_ constant; only the int constructor or setType gives a real
   * code.
   */
  private int type = 0; // 地址类型，1-常用地址 2-历史地址
  private String searchKeyword; // 搜索关键字
  private String typeCode; // 类型编码
  private String typeDes; // 类型描述
  private String poiId;
  private List<AddressInfo> subPois; // 子POI集合
  private String subPoiTitle; // 子POI名称
  private CaocaoLatLng enter; // 入口
  private CaocaoLatLng exit; // 出口
  private CaocaoLatLng center;
  private boolean isRecommend; //推荐地址标记(true:是推荐地址,false:非推荐地址)
  private int recommendType; //推荐地址来源
  private String ruleId; //规则id
  private int bpsTag;
  private int bpsType;

  /**
   * Tags the record's origin at creation, e.g. new AddressInfo(TYPE_HISTORY).
   */
  public AddressInfo(int type) {
    this.type = type;
  }

  public AddressInfo() {
  }

  @Deprecated
  public static AddressInfo copy(CaocaoAddressInfo address) {
    return AddressConverter.toAddressInfo(address);
  }

  @Deprecated
  public static AddressInfo copy(CaocaoSearchAddressInfo info) {
    return AddressConverter.fromSearchInfo(info);
  }

  @Deprecated
  public static AddressInfo copy(AddressInfo info) {
    return AddressConverter.copyAddress(info);
  }

  @Deprecated
  public static void copy(AddressInfo info, AddressInfo result) {
    AddressConverter.copyInto(info, result);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null) {
      return false;
    } else {
      if (obj instanceof AddressInfo) {
        AddressInfo other = (AddressInfo) obj;
        // poiId decides first: two records with poiId "B001" are equal even with different titles.
        if (!TextUtils.isEmpty(this.poiId) && !TextUtils.isEmpty(other.poiId)) {
          return this.poiId.equals(other.poiId);
        } else if (!TextUtils.isEmpty(this.title) && !TextUtils.isEmpty(this.address)
            && !TextUtils.isEmpty(other.title) && !TextUtils.isEmpty(other.address)) {
          return this.title.equals(other.title) && this.address.equals(other.address);
        }
      }

      // Objects that are not AddressInfo, and records lacking both keys, end here. Two distinct
      // instances with no poiId and no title are therefore never equal.
      return false;
    }
  }

  public double getLat() {
    return this.lat;
  }

  public void setLat(double lat) {
    this.lat = lat;
  }

  public double getLng() {
    return this.lng;
  }

  public void setLng(double lng) {
    this.lng = lng;
  }

  public String getAddress() {
    return this.address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getTitle() {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getAdCode() {
    return this.adCode;
  }

  public void setAdCode(String adCode) {
    this.adCode = adCode;
  }

  public String getAdName() {
    return this.adName;
  }

  public void setAdName(String adName) {
    this.adName = adName;
  }

  public String getCityCode() {
    return this.cityCode;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }

  public String getCityName() {
    return this.cityName;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public String getSpotCode() {
    return this.spotCode;
  }

  public void setSpotCode(String spotCode) {
    this.spotCode = spotCode;
  }

  public int getCommonType() {
    return this.commonType;
  }

  public void setCommonType(int commonType) {
    this.commonType = commonType;
  }

  public long getBpsId() {
    return this.bpsId;
  }

  public void setBpsId(long bpsId) {
    this.bpsId = bpsId;
  }

  public double getLocationDistance() {
    return this.locationDistance;
  }

  public void setLocationDistance(double locationDistance) {
    this.locationDistance = locationDistance;
  }

  public int getType() {
    return this.type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getSearchKeyword() {
    return this.searchKeyword;
  }

  public void setSearchKeyword(String searchKeyword) {
    this.searchKeyword = searchKeyword;
  }

  public String getTypeCode() {
    return this.typeCode;
  }

  public void setTypeCode(String typeCode) {
    this.typeCode = typeCode;
  }

  public String getTypeDes() {
    return this.typeDes;
  }

  public void setTypeDes(String typeDes) {
    this.typeDes = typeDes;
  }

  public List<AddressInfo> getSubPois() {
    return this.subPois;
  }

  public void setSubPois(List<AddressInfo> subPois) {
    // Stores the caller's list reference, so later changes to that list show through getSubPois.
    this.subPois = subPois;
  }

  public String getSubPoiTitle() {
    return this.subPoiTitle;
  }

  public void setSubPoiTitle(String subPoiTitle) {
    this.subPoiTitle = subPoiTitle;
  }

  public CaocaoLatLng getEnter() {
    return this.enter;
  }

  public void setEnter(CaocaoLatLng enter) {
    this.enter = enter;
  }

  public CaocaoLatLng getExit() {
    return this.exit;
  }

  public void setExit(CaocaoLatLng exit) {
    this.exit = exit;
  }

  public String getPoiId() {
    return this.poiId;
  }

  public String getBusinessArea() {
    return this.businessArea;
  }

  public void setPoiId(String poiId) {
    // Changing poiId changes how this record compares in equals.
    this.poiId = poiId;
  }

  public CaocaoLatLng getCenter() {
    return this.center;
  }

  public void setCenter(CaocaoLatLng center) {
    this.center = center;
  }

  public int getRouteFlag() {
    return this.routeFlag;
  }

  public void setRouteFlag(int routeFlag) {
    this.routeFlag = routeFlag;
  }

  public boolean isRecommend() {
    return this.isRecommend;
  }

  public void setRecommend(boolean recommend) {
    this.isRecommend = recommend;
  }

  public int getRecommendType() {
    return this.recommendType;
  }

  public void setRecommendType(int recommendType) {
    this.recommendType = recommendType;
  }

  public String getRuleId() {
    return this.ruleId;
  }

  public void setRuleId(String ruleId) {
    this.ruleId = ruleId;
  }

  /**
   * Setter for businessArea, the one field declared without the private modifier.
   */
  public void setBusinessArea(String businessArea) {
    this.businessArea = businessArea;
  }
}
