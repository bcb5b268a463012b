package belvivo.sdk.map.base.model;

/**
 * 开通城市（区域编码查询得到的城市编码和名称）
 */
public class UXOpenCity {

    /**
     * 城市编码
     */
    private final String cityCode;
    /**
     * 城市名称
     */
    private final String cityName;

    public UXOpenCity(String cityCode, String cityName) {
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
