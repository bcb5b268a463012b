package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.solritix.common.DTO.User;
import cn.solritix.common.module.check.cityselect.CityModel;
import cn.solritix.common.utils.HomeConfig;
import lib.storage.prefs.MmkvPreferences;
import testing.AppStart;

/** AppPrefs and UserHelper: what is written under a key is read back under it, from the one store. */
@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Before
    public void setUp() {
        CommonUtil.setContext(RuntimeEnvironment.getApplication());
        // a fresh install (the key-value store outlives one test's Application in a test JVM)
        AppPrefs.setLoadProtocol(false);
        UserHelper.saveUser(null);
        AppStart.resetStatic(AppPrefs.class, "currentLocation", null); // this run's location: none yet
    }

    @Test
    public void protocolConsentIsStoredAndDecidesTheStartPath() {
        assertFalse(AppPrefs.isLoadProtocol());
        assertFalse(AppPrefs.isAppStartup());

        AppPrefs.setLoadProtocol(true);

        // a fresh handle on the store, as after a restart
        assertTrue(MmkvPreferences.open("APPCONFIG_SP_v3", 1).getBoolean("load_protocol", false));
        assertTrue(AppPrefs.isAppStartup());
    }

    @Test
    public void cityCodeComesFromTheLocationFirstThenTheHomeCity() {
        assertEquals("0512", AppPrefs.resolveCityCode());
        HomeConfig.setCityCode("0571");
        assertEquals("0571", AppPrefs.resolveCityCode());
        assertEquals("0571", AppPrefs.getBestCityCode());

        AppPrefs.putAppConfigString("location_info", "{\"cityCode\":\"010\"}");
        assertEquals("010", AppPrefs.getBestCityCode());
    }

    @Test
    public void valuesMeetUnderTheirKeys() {
        AppPrefs.putAppConfigString("city_info_timestamp_v1", "42");
        assertEquals("42", AppPrefs.getString("city_info_timestamp_v1"));
        AppPrefs.putAppConfigBoolean("AUTO_DRIVE", true);
        assertTrue(AppPrefs.getBoolean("AUTO_DRIVE"));

        CityModel city = new CityModel();
        city.setCityCode("0512");
        AppPrefs.saveString("hot_city", JSON.toJSONString(java.util.Collections.singletonList(city)));
        assertEquals("0512", AppPrefs.getCityList("hot_city").get(0).getCityCode());
    }

    @Test
    public void loggedInMeansAUserWithABoundCity() {
        assertFalse(UserHelper.hasCityCode());

        User user = new User();
        user.setUid("7");
        UserHelper.saveUser(user);
        assertFalse(UserHelper.hasCityCode());

        user.setCityCode("0512");
        UserHelper.saveUser(user);
        assertTrue(UserHelper.hasCityCode());
        assertEquals("0512", UserHelper.getLiveCityCode());

        UserHelper.saveUser(null);
        assertFalse(UserHelper.hasCityCode());
    }
}
