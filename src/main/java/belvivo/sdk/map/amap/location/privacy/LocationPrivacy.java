/*
 * Pushes one privacy-consent decision into the AMap map, navigation, search and location SDKs.
 * Each SDK is first told the notice was shown and contained privacy terms, then given the agree
 * value. The static AConstPrivacy.privacyFlag gates the whole method: once a call with true has
 * run, every later call returns at once.
 */
package belvivo.sdk.map.amap.location.privacy;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.base.privacy.AConstPrivacy;
import belvivo.sdk.map.base.privacy.IPrivacy;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.NaviSetting;
import com.amap.api.services.core.ServiceSettings;

public class LocationPrivacy implements IPrivacy {

    @Override
    public void operatePrivacy(boolean privacy) {
        if (AConstPrivacy.privacyFlag) {
            return;
        }
        // A false argument leaves the flag false, so a later call still runs all eight SDK calls
        // and can then switch consent to true.
        AConstPrivacy.privacyFlag = privacy;

        //         地图隐私协议
        MapsInitializer.updatePrivacyShow(CommonUtil.getContext(), true, true);
        MapsInitializer.updatePrivacyAgree(CommonUtil.getContext(), privacy);
        //         导航隐私协议
        NaviSetting.updatePrivacyShow(CommonUtil.getContext(), true, true);
        NaviSetting.updatePrivacyAgree(CommonUtil.getContext(), privacy);
        //         搜索服务隐私协议
        ServiceSettings.updatePrivacyShow(CommonUtil.getContext(), true, true);
        ServiceSettings.updatePrivacyAgree(CommonUtil.getContext(), privacy);
        //         定位隐私协议
        AMapLocationClient.updatePrivacyShow(CommonUtil.getContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(CommonUtil.getContext(), privacy);
    }


}
