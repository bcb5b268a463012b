/*
 * Fetches the city lists from the server, turns them into CityModel lists and passes the outcome
 * to CityFragment.handleCityData, while keeping the open-city list in a file cache.
 * requestCityList runs the request. On success, saveCityList writes the open-city list together
 * with the server's refresh timestamp, and loadCityListFromFile reads that same file back through
 * CityListCallback. The file holds one JSON object whose "all" field is the open-city list
 * serialized as a JSON string.
 */
package cn.solritix.common.module.check.cityselect;

import android.text.TextUtils;

import app.base.AppPrefs;
import app.network.BizCallback;
import app.util3.CollectionUtil;

import belvivo.sdk.basis.thread.ThreadPoolUtils;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.LogManager;

import com.belvivo.rxretrofit.RxRequest;

import cn.solritix.common.DTO.AllAndHotCityInfoDto;
import cn.solritix.common.DTO.CityDTO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class CityPresenter extends CityBasePresenter {

    private CityFragment fragment;
    private CityInfoFetcher api;

    public CityPresenter(CityFragment fragment) {
        this.fragment = fragment;
        this.api = new CityInfoFetcher();
    }

    /**
     * A fixed path under the app's files directory, shared by saveCityList and
     * loadCityListFromFile.
     */
    private File getCacheFile() {
        File folder = new File(CommonUtil.getContext().getFilesDir(), "city");
        File file = new File(folder, "city_list_all_v1");
        return file;
    }

    /**
     * Overwrites the whole file rather than appending, because the FileWriter below is opened with
     * append set to false.
     */
    private void saveCityList(final String allData, final String refreshTimestamp) {
        ThreadPoolUtils.execute(new ThreadPoolUtils.UXRunnable("saveDateToFile") {
            @Override
            public void run() {
                try {
                    File file = getCacheFile();
                    // Creates the city folder on first use so the FileWriter has somewhere to
                    // write.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    JSONObject jo = new JSONObject();
                    jo.put("all", allData);
                    BufferedWriter bw = new BufferedWriter(new FileWriter(file, false));
                    bw.write(jo.toString());
                    bw.flush();
                    bw.close();
                    // The timestamp is stored only after the file write completes, so a failed
                    // write leaves the previous timestamp in place.
                    AppPrefs.putAppConfigString("city_info_timestamp_v1", refreshTimestamp);
                } catch (Exception e) {
                    //文件储存失败，为了程序能正常运行，将数据放于SharedPreferences中
                    AppPrefs.saveString("all_city_info_list_v1", allData);
                }
            }
        });
    }

    /**
     * Calls back with the parsed list, or with null when the file is missing, empty or unreadable,
     * or when its "all" field is empty. The callback is invoked from inside the runnable, so
     * callers should not assume which thread it arrives on.
     */
    public void loadCityListFromFile(final CityListCallback callback) {
        ThreadPoolUtils.execute(new ThreadPoolUtils.UXRunnable("getDataFromFile") {
            @Override
            public void run() {
                File file = getCacheFile();
                if (file == null || !file.exists()) {
                    callback.onCityListLoaded(null);
                    return;
                }
                try {
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String line;
                    StringBuilder sb = new StringBuilder();
                    // readLine drops line breaks, which leaves the single-line JSON written by
                    // saveCityList unchanged.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    if (sb.length() == 0) {
                        callback.onCityListLoaded(null);
                        return;
                    }
                    JSONObject jo = JSON.parseObject(sb.toString());
                    String json = jo.getString("all");

                    List<CityModel> list = null;
                    if (!TextUtils.isEmpty(json)) {
                        list = JSON.parseArray(json, CityModel.class);
                    }
                    callback.onCityListLoaded(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onCityListLoaded(null);
                }
            }
        });
    }

    protected interface CityListCallback {
        void onCityListLoaded(List<CityModel> list);
    }

    /**
     * Sends the timestamp to fetchCityList. On success the fragment gets code 3 and both lists; on
     * failure, or when both lists come back empty, it gets code 2 with nulls.
     */
    void requestCityList(String timestamp) {
        RxRequest.from(api.fetchCityList(timestamp)).bind(this).subscribe(new BizCallback<AllAndHotCityInfoDto>() {
            @Override
            protected void onCCSuccess(AllAndHotCityInfoDto data) {
                //返回数据为空或城市列表都为空时按请求失败处理
                if (data == null || (CollectionUtil.isEmpty(data.getHotCityDTOList()) && CollectionUtil.isEmpty(data.getOpenCityDTOList()))) {
                    LogManager.i("CityP", "RESULT_REQUEST_ERROR");
                    fragment.handleCityData(2, null, null);
                    return;
                }

                // Either list may still be empty here, since only both being empty counts as an
                // error.
                List<CityDTO> hotCityDTOS = data.getHotCityDTOList();
                List<CityDTO> openCityDTOS = data.getOpenCityDTOList();

                ArrayList<CityModel> hotCityList = new ArrayList<>();
                if (!CollectionUtil.isEmpty(hotCityDTOS)) {
                    for (CityDTO cityDTO : hotCityDTOS) {
                        CityModel model = CityModel.processCityDto(cityDTO);
                        // This letter tag is what makes CityAdapter report hot cities with source
                        // 2.
                        model.setLetter("热门城市");
                        hotCityList.add(model);
                    }
                }
                ArrayList<CityModel> openCityList = new ArrayList<>();
                if (!CollectionUtil.isEmpty(openCityDTOS)) {
                    for (CityDTO dto : openCityDTOS) {
                        CityModel model = CityModel.processCityDto(dto);
                        openCityList.add(model);
                    }
                }
                // An empty open-city list is not cached, so the previous cache and timestamp stay.
                if (openCityList.size() > 0) {
                    saveCityList(JSON.toJSONString(openCityList), "" + data.getRefreshTimestamp());
                }
                LogManager.i("CityP", "RESULT_REQUEST_SUCCESS");
                fragment.handleCityData(3, hotCityList, openCityList);
            }

            @Override
            protected void onFailed(int errorCode, String message) {
                super.onFailed(errorCode, message);
                LogManager.i("CityP", "onFailed");
                fragment.handleCityData(2, null, null);
            }
        });
    }
}
