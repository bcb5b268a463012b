/*
 * Forwards one privacy-consent decision to the AMap maps, navigation, search-service and location
 * SDKs. The shared static AConstPrivacy.privacyFlag stores the decision. Once an agreement has
 * been recorded, every later call returns at once, while a refusal is passed on each time and can
 * still be replaced by a later agreement.
 */
package belvivo.sdk.map.amap.sctx.privacy;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.base.privacy.AConstPrivacy;
import belvivo.sdk.map.base.privacy.IPrivacy;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.NaviSetting;
import com.amap.api.services.core.ServiceSettings;

public class SCTXPrivacy implements IPrivacy {
    @Override
    public void operatePrivacy(boolean agreePrivacy) {
        // Only a stored agreement blocks later calls; after a refusal the flag stays false, so a
        // later call with true still goes through.
        if(AConstPrivacy.privacyFlag){
            return;
        }
        AConstPrivacy.privacyFlag = agreePrivacy;

        // For each SDK the show call comes before its agree call, and the same context is used
        // every time.
        MapsInitializer.updatePrivacyShow(CommonUtil.getContext(),true,true);


        MapsInitializer.updatePrivacyAgree(CommonUtil.getContext(), agreePrivacy);

        NaviSetting.updatePrivacyShow(CommonUtil.getContext(), true, true);
        NaviSetting.updatePrivacyAgree(CommonUtil.getContext(), agreePrivacy);

        ServiceSettings.updatePrivacyShow(CommonUtil.getContext(), true, true);
        ServiceSettings.updatePrivacyAgree(CommonUtil.getContext(), agreePrivacy);

        AMapLocationClient.updatePrivacyShow(CommonUtil.getContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(CommonUtil.getContext(), agreePrivacy);
    }
}
