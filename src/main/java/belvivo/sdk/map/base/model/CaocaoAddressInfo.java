/*
 * Mutable bean holding one location or address record: coordinates, administrative names and
 * codes, POI identity, street-level parts and fix details such as accuracy, speed, satellites,
 * provider and time. Every field has a plain getter and setter with no checks, so any value,
 * including null strings, is accepted. The static copy method builds a new instance field by
 * field, and toString prints every field.
 */
package belvivo.sdk.map.base.model;

/**
 * Deprecated; with no constructor declared, the implicit no-arg one leaves strings null, numbers 0
 * and booleans false until a setter runs.
 */
@Deprecated
public class CaocaoAddressInfo {

    /**
     * 标题
     */
    private String title;
    /**
     * 地址
     */
    private String address;
    /**
     * 纬度
     */
    private double lat;
    /**
     * 经度
     */
    private double lng;
    /**
     * 城市编码
     */
    private String cityCode;
    /**
     * 城市名称
     */
    private String cityName;
    /**
     * Kept apart from cityCode/cityName; nothing in this class derives one pair from the other,
     * and copy carries both pairs.
     */
    private String originCityCode;
    private String originCityName;
    /**
     * 区编码
     */
    private String adCode;
    /**
     * 区名称
     */
    private String adName;
    /**
     * 定位精度
     */
    private float accuracy;
    /**
     * poi唯一标识
     */
    private String poiId;
    /**
     * poi名称
     */
    private String poiName;

    /**
     * Province and country names are free strings with no codes beside them, unlike city and
     * district (adCode).
     */
    private String provinceName;
    private String countryName;
    /**
     * Stored as a float with no range check; its unit and reference are not fixed by this class.
     */
    private float direction;
    /**
     * 海拔大小
     */
    private double altitude;
    /**
     * Only a name is kept for the AOI, with no id or code.
     */
    private String aoiName;
    /**
     * 搜星数
     */
    private int satellites;
    /**
     * 速度
     */
    private float speed;
    /**
     * 地址相关
     */
    private String streetNumber;
    /**
     * Street, township, neighborhood and building extend the streetNumber group above; each is an
     * independent nullable string.
     */
    private String street;
    private String township;
    private String neighborhood;
    private String building;

    /**
     * Name of the provider as a string; independent of isFromMockProvider, which is set
     * separately.
     */
    private String provider;
    /**
     * 是否是模拟位置
     */
    private boolean isFromMockProvider;
    /**
     * 定位类型
     */
    private int locationType;
    /**
     * 时间
     */
    private long time;

    /**
     * Returns a new instance with all 29 fields copied through the getters and setters; passing
     * null throws NullPointerException at the first getter call. Strings are immutable and the
     * rest are primitives, so the copy shares no mutable state with the source. The result is
     * always built with new CaocaoAddressInfo(), so a CaocaoSearchAddressInfo argument yields a
     * plain CaocaoAddressInfo without subPois, subPoiTitle, typeCode, Snippet or enter.
     */
    public static CaocaoAddressInfo copy(CaocaoAddressInfo info) {
        CaocaoAddressInfo copy = new CaocaoAddressInfo();
        // The order of the setter calls does not matter: every setter only assigns its own field.
        copy.setAccuracy(info.getAccuracy());
        copy.setPoiId(info.getPoiId());
        copy.setPoiName(info.getPoiName());
        copy.setLat(info.getLat());
        copy.setLng(info.getLng());
        copy.setTitle(info.getTitle());
        copy.setAddress(info.getAddress());
        copy.setCityCode(info.getCityCode());
        copy.setCityName(info.getCityName());
        copy.setAdCode(info.getAdCode());
        copy.setAdName(info.getAdName());
        // Origin city name and code are copied along with the current city pair, so both survive
        // the copy.
        copy.setOriginCityName(info.getOriginCityName());
        copy.setOriginCityCode(info.getOriginCityCode());
        copy.setCountryName(info.getCountryName());
        copy.setProvinceName(info.getProvinceName());
        copy.setAltitude(info.getAltitude());
        copy.setAoiName(info.getAoiName());
        copy.setSatellites(info.getSatellites());
        copy.setDirection(info.getDirection());
        copy.setSpeed(info.getSpeed());
        copy.setStreetNumber(info.getStreetNumber());
        copy.setStreet(info.getStreet());
        copy.setTownship(info.getTownship());
        copy.setNeighborhood(info.getNeighborhood());
        copy.setBuilding(info.getBuilding());
        copy.setProvider(info.getProvider());
        // The boolean uses the is-prefixed getter and a setter named setFromMockProvider; both
        // reach the isFromMockProvider field.
        copy.setFromMockProvider(info.isFromMockProvider());
        copy.setLocationType(info.getLocationType());
        copy.setTime(info.getTime());
        return copy;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getAddress() {
        return address;
    }

    public double getAltitude() {
        return altitude;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getBuilding() {
        return building;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public float getDirection() {
        return direction;
    }

    /**
     * Latitude; an unset value reads 0.0, which cannot be told apart from a real zero.
     */
    public double getLat() {
        return lat;
    }

    /**
     * Same default of 0.0 as getLat when never set.
     */
    public double getLng() {
        return lng;
    }

    /**
     * Raw int code with no mapping in this class; 0 when unset.
     */
    public int getLocationType() {
        return locationType;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getOriginCityCode() {
        return originCityCode;
    }

    public String getOriginCityName() {
        return originCityName;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getProvider() {
        return provider;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getSatellites() {
        return satellites;
    }

    public float getSpeed() {
        return speed;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    /**
     * Raw long value; this class fixes no unit or clock and defaults to 0.
     */
    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getTownship() {
        return township;
    }

    /**
     * Read side of the mock-provider flag; false unless setFromMockProvider(true) was called.
     */
    public boolean isFromMockProvider() {
        return isFromMockProvider;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    /**
     * Assigns to the field without this., which works because the parameter is named
     * fromMockProvider and does not shadow it.
     */
    public void setFromMockProvider(boolean fromMockProvider) {
        isFromMockProvider = fromMockProvider;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setOriginCityCode(String originCityCode) {
        this.originCityCode = originCityCode;
    }

    public void setOriginCityName(String originCityName) {
        this.originCityName = originCityName;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order; null strings print as null inside the
        // quotes, e.g. title='null', and numbers print with Java's default formatting, e.g.
        // lat=0.0.
        return "CaocaoAddressInfo{" +
                "title='" + title + '\'' +
                ", address='" + address + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", cityCode='" + cityCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", originCityCode='" + originCityCode + '\'' +
                ", originCityName='" + originCityName + '\'' +
                ", adCode='" + adCode + '\'' +
                ", adName='" + adName + '\'' +
                ", accuracy=" + accuracy +
                ", poiId='" + poiId + '\'' +
                ", poiName='" + poiName + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", countryName='" + countryName + '\'' +
                ", direction=" + direction +
                ", altitude=" + altitude +
                ", aoiName='" + aoiName + '\'' +
                ", satellites=" + satellites +
                ", speed=" + speed +
                ", streetNumber='" + streetNumber + '\'' +
                ", street='" + street + '\'' +
                ", township='" + township + '\'' +
                ", neighborhood='" + neighborhood + '\'' +
                ", building='" + building + '\'' +
                ", provider='" + provider + '\'' +
                ", isFromMockProvider=" + isFromMockProvider +
                ", time=" + time +
                '}';
    }


}
