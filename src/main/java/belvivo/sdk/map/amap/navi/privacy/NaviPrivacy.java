/*
 * Pushes one privacy-consent decision to the map, navigation, search-service and location parts of
 * the AMap SDK. Each part gets a "shown" setting of true, true and the given agree value. The
 * shared static AConstPrivacy.privacyFlag guards the work, so once a call has stored true, later
 * calls do nothing.
 */
package belvivo.sdk.map.amap.navi.privacy;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.base.privacy.AConstPrivacy;
import belvivo.sdk.map.base.privacy.IPrivacy;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.NaviSetting;
import com.amap.api.services.core.ServiceSettings;

/**
 * 隐私政策
 */
public class NaviPrivacy implements IPrivacy {

    @Override
    public void operatePrivacy(boolean isAgreePrivacy) {
        // A false argument is stored but does not block later calls, so consent can still be
        // granted after a refusal; only a stored true makes the method return early.
        if (AConstPrivacy.privacyFlag) {
            return;
        } else {
            AConstPrivacy.privacyFlag = isAgreePrivacy;
        }
        MapsInitializer.updatePrivacyShow(CommonUtil.getContext(), true, true);//在初始化地图之前，完成隐私政策弹窗展示的同意
        MapsInitializer.updatePrivacyAgree(CommonUtil.getContext(), isAgreePrivacy);//隐私政策是否同意

        NaviSetting.updatePrivacyShow(CommonUtil.getContext(), true, true);//是否弹出隐私政策弹窗以及隐私政策弹窗提示的设置,等同于同意展示
        NaviSetting.updatePrivacyAgree(CommonUtil.getContext(), isAgreePrivacy);//是否同意隐私政策

        ServiceSettings.updatePrivacyShow(CommonUtil.getContext(), true, true);//是否弹出隐私政策弹窗以及隐私政策弹窗提示的设置,等同于同意展示
        ServiceSettings.updatePrivacyAgree(CommonUtil.getContext(), isAgreePrivacy);//是否同意隐私政策

        AMapLocationClient.updatePrivacyShow(CommonUtil.getContext(), true, true);//是否弹出隐私政策弹窗以及隐私政策弹窗提示的设置,等同于同意展示
        AMapLocationClient.updatePrivacyAgree(CommonUtil.getContext(), isAgreePrivacy); //是否同意隐私政策
    }
}
