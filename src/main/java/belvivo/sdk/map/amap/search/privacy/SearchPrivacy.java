/*
 * Pushes the user's privacy-consent decision to each AMap SDK component (maps, navigation, search
 * services, location) before any of them is used, guarded by a shared static flag.
 */
package belvivo.sdk.map.amap.search.privacy;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.base.privacy.AConstPrivacy;
import belvivo.sdk.map.base.privacy.IPrivacy;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.NaviSetting;
import com.amap.api.services.core.ServiceSettings;

/**
 * 高德地图搜索业务隐私声明调用
 */
public class SearchPrivacy implements IPrivacy {

  @Override
  public void operatePrivacy(boolean action) {
    // Once the shared flag is true, every later call returns at once, whatever action is passed.
    if (AConstPrivacy.privacyFlag) {
      return;
    }
    AConstPrivacy.privacyFlag = action;
    // 在调用SDK任何接口前调用更新隐私合规状态。
    MapsInitializer.updatePrivacyShow(CommonUtil.getContext(), true, true);
    // 在调用SDK任何接口前调用更新同意隐私合规状态
    MapsInitializer.updatePrivacyAgree(CommonUtil.getContext(), action);
    // Each component keeps its own privacy state, so the same show-then-agree pair is repeated for
    // navigation, search services and location.
    NaviSetting.updatePrivacyShow(CommonUtil.getContext(), true, true);
    NaviSetting.updatePrivacyAgree(CommonUtil.getContext(), action);
    ServiceSettings.updatePrivacyShow(CommonUtil.getContext(), true, true);
    ServiceSettings.updatePrivacyAgree(CommonUtil.getContext(), action);
    AMapLocationClient.updatePrivacyShow(CommonUtil.getContext(), true, true);
    AMapLocationClient.updatePrivacyAgree(CommonUtil.getContext(), action);
  }
}
