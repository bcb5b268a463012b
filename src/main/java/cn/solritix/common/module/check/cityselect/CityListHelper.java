/*
 * Produces the hot-city list: either a fixed default list of five cities, or a local list checked
 * against the cities the server returned. mergeCityLists keeps only the local cities whose city
 * code appears in the server list. For each match it uses the server's record but keeps the local
 * display name and sets the letter to "热门城市". If no local city matches, it falls back to
 * getDefaultCities().
 */
package cn.solritix.common.module.check.cityselect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util3.CollectionUtil;

/**
 * 城市列表管理器，负责拼装市场城市列表和返回列表之间的差异
 *
 */
public class CityListHelper {
    // 默认城市列表
    public static List<CityModel> getDefaultCities() {
        // Every call builds new CityModel objects, so a caller may modify the returned list
        // without affecting later calls.
        List<CityModel> hotCities = new ArrayList<>();
        CityModel bj = new CityModel();
        bj.setShortPinyin("bj");
        bj.setAdCode("110000");
        bj.setCityCode("010");
        bj.setCityName("北京");
        bj.setLat(39.904989);
        bj.setLng(116.405285);
        bj.setPinyin("Beijing");
        bj.setLetter("热门城市");
        hotCities.add(bj);

        CityModel sh = new CityModel();
        sh.setShortPinyin("sh");
        sh.setAdCode("310000");
        sh.setCityCode("021");
        sh.setCityName("上海");
        sh.setLat(31.231706);
        sh.setLng(121.472644);
        sh.setPinyin("Shanghai");
        sh.setLetter("热门城市");
        hotCities.add(sh);

        CityModel sz = new CityModel();
        sz.setShortPinyin("sz");
        sz.setAdCode("440300");
        sz.setCityCode("0755");
        sz.setCityName("深圳");
        sz.setLat(22.547);
        sz.setLng(114.085947);
        sz.setPinyin("Shenzhen");
        sz.setLetter("热门城市");
        hotCities.add(sz);

        CityModel gz = new CityModel();
        gz.setShortPinyin("gz");
        gz.setAdCode("440100");
        gz.setCityCode("020");
        gz.setCityName("广州");
        gz.setLat(23.125178);
        gz.setLng(113.280637);
        gz.setPinyin("Guangzhou");
        gz.setLetter("热门城市");
        hotCities.add(gz);

        CityModel hz = new CityModel();
        hz.setShortPinyin("hz");
        hz.setAdCode("330100");
        hz.setCityCode("0571");
        hz.setCityName("杭州");
        hz.setLat(30.287459);
        hz.setLng(120.153576);
        hz.setPinyin("Hangzhou");
        hz.setLetter("热门城市");
        hotCities.add(hz);
        return hotCities;
    }

    public static List<CityModel> mergeCityLists(List<CityModel> cityList, List<CityModel> serverCities) {
        // A null or empty server list returns cityList unchanged, with its letters untouched and
        // even if it is null.
        if (CollectionUtil.isEmpty(serverCities)) {
            return cityList;
        }
        // 只保留在服务端城市列表中存在的城市
        Map<String, CityModel> maps = new HashMap<>(400);
        // Keyed by city code. When two server cities share a code, the later one replaces the
        // earlier.
        for (CityModel c : serverCities) {
            maps.put(c.getCityCode(), c);
        }
        List<CityModel> hotCities = new ArrayList<>();
        try {
            for (CityModel city : cityList) {
                if (maps.containsKey(city.getCityCode())) {
                    // The server record is cloned so that setLetter and setCityName change only
                    // the copy. Example: a local "北京" with code "010" and a server record with
                    // code "010" give a clone of the server record named "北京" under "热门城市".
                    CityModel temp = (CityModel) maps.get(city.getCityCode()).clone();
                    temp.setLetter("热门城市");
                    temp.setCityName(city.getCityName());
                    hotCities.add(temp);
                }
            }
        } catch (CloneNotSupportedException e) {
            // A failed clone ends the loop early, keeping only the cities already added, which may
            // trigger the default fallback below.
            e.printStackTrace();
        }
        if (CollectionUtil.isEmpty(hotCities)) {
            // Also used when cityList itself contains no city the server knows.
            hotCities = getDefaultCities();
        }
        return hotCities;
    }
}
