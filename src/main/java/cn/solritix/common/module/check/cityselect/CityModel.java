/*
 * Serializable city record used as a list row, a search target, and the result put into an Intent
 * extra or Bundle. processCityDto builds it from a CityDTO, mapping acronyms to shortPinyin and
 * leaving the letter unset. The heading letter then comes from the pinyin. Ordering by pinyin is
 * used by Collections.sort in the picker.
 */
package cn.solritix.common.module.check.cityselect;

import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.solritix.common.DTO.CityDTO;

import java.io.Serializable;

@Keep
public class CityModel implements Serializable, Comparable<CityModel>, CityLettered, Cloneable
{
    private String cityName;
    private String cityCode;
    private double lat;
    private double lng;
    private String pinyin;
    private String mLetter;
    private String adCode;
    private String shortPinyin;

    public static CityModel processCityDto(CityDTO cityDto)
    {
        CityModel model = new CityModel();
        model.setCityCode(cityDto.getCityCode());
        model.setCityName(cityDto.getCityName());
        model.setLat(cityDto.getLatitude());
        model.setLng(cityDto.getLongitude());
        model.setPinyin(cityDto.getPinyin());
        model.setShortPinyin(cityDto.getAcronyms());
        model.setAdCode(cityDto.getAdCode());
        return model;
    }
    /**
     * Object.clone makes a shallow copy.
     */
    @Override public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public String getAdCode()
    {
        return this.adCode;
    }

    public String getCityCode()
    {
        return cityCode;
    }

    public String getCityName()
    {
        return cityName;
    }

    public double getLat()
    {
        return lat;
    }

    @Override
    public String getLetter()
    {
        // An explicitly set letter, such as a placeholder heading, wins. Otherwise the first
        // character of the uppercased pinyin is used, so "beijing" gives "B". It returns null when
        // both are empty.
        if (TextUtils.isEmpty(mLetter))
        {
            if (TextUtils.isEmpty(pinyin))
            {
                return null;
            }
            return pinyin.toUpperCase().charAt(0) + "";
        }
        return mLetter;
    }

    public double getLng()
    {
        return lng;
    }

    public String getPinyin()
    {
        return pinyin;
    }

    public String getShortPinyin()
    {
        return shortPinyin;
    }

    public void setAdCode(String adCode)
    {
        this.adCode = adCode;
    }

    public void setCityCode(String cityCode)
    {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }

    public void setLat(double lat)
    {
        this.lat = lat;
    }

    public void setLetter(String pLetter)
    {
        this.mLetter = pLetter;
    }

    public void setLng(double lng)
    {
        this.lng = lng;
    }

    public void setPinyin(String pinyin)
    {
        this.pinyin = pinyin;
    }

    public void setShortPinyin(String shortPinyin)
    {
        this.shortPinyin = shortPinyin;
    }

    @Override
    public String toString()
    {
        return "CityModel{" + "cityName='" + cityName + '\'' + ", cityCode='" + cityCode + '\'' + ", pinyin='" + pinyin + '\'' + '}';
    }

    @Override
    public int compareTo(CityModel o)
    {
        // Returns 1 whenever either side has no pinyin. Otherwise it compares pinyin as plain
        // strings, so "anqing" sorts before "beijing".
        if (TextUtils.isEmpty(this.pinyin)||TextUtils.isEmpty(o.pinyin))
        {
            return 1;
        }
        return this.pinyin.compareTo(o.pinyin);
    }
}
