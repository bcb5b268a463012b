/*
 * Holds a city list response: a list of hot cities, a list of open cities and a refresh timestamp.
 * Each field is stored and returned as given with no checks, so any of them stays null until it is
 * set.
 */
package cn.solritix.common.DTO;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@SuppressLint("Serializable")
@Keep
public class AllAndHotCityInfoDto implements Serializable {

    private List<CityDTO> hotCityDTOList;
    private List<CityDTO> openCityDTOList;
    /**
     * Kept as text and never parsed here, so its format is whatever the sender supplies.
     */
    private String refreshTimestamp;

    public List<CityDTO> getHotCityDTOList() {
        return hotCityDTOList;
    }

    public List<CityDTO> getOpenCityDTOList() {
        return openCityDTOList;
    }

    public String getRefreshTimestamp() {
        return refreshTimestamp;
    }

    public void setHotCityDTOList(List<CityDTO> hotCityDTOList) {
        this.hotCityDTOList = hotCityDTOList;
    }

    public void setOpenCityDTOList(List<CityDTO> openCityDTOList) {
        this.openCityDTOList = openCityDTOList;
    }

    public void setRefreshTimestamp(String refreshTimestamp) {
        this.refreshTimestamp = refreshTimestamp;
    }

}
