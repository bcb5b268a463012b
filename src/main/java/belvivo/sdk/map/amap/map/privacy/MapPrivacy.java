/*
 * Passes the user's privacy decision to the AMap map, navigation, search service and location
 * SDKs, each getting a show call and then an agree call. AConstPrivacy.privacyFlag is shared
 * static state. Once a call sets it true, later calls return at once, while a call with false
 * leaves room for another attempt.
 */
package belvivo.sdk.map.amap.map.privacy;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.base.privacy.AConstPrivacy;
import belvivo.sdk.map.base.privacy.IPrivacy;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.NaviSetting;
import com.amap.api.services.core.ServiceSettings;

public class MapPrivacy implements IPrivacy {

  @Override public void operatePrivacy(boolean operate) {
    if (AConstPrivacy.privacyFlag)
      return;
    AConstPrivacy.privacyFlag = operate;

    // Show status is reported with true and true on every SDK; only the agree value varies with
    // operate.
    MapsInitializer.updatePrivacyShow(CommonUtil.getContext(), true, true);
    MapsInitializer.updatePrivacyAgree(CommonUtil.getContext(), operate);

    NaviSetting.updatePrivacyShow(CommonUtil.getContext(), true, true);
    NaviSetting.updatePrivacyAgree(CommonUtil.getContext(), operate);

    ServiceSettings.updatePrivacyShow(CommonUtil.getContext(), true, true);
    ServiceSettings.updatePrivacyAgree(CommonUtil.getContext(), operate);

    AMapLocationClient.updatePrivacyShow(CommonUtil.getContext(), true, true);
    AMapLocationClient.updatePrivacyAgree(CommonUtil.getContext(), operate);
  }
}
