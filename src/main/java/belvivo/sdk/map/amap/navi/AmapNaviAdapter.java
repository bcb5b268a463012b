/*
 * Entry point that accepts AMap's navigation privacy terms during construction, so this happens
 * before any manager is handed out, then supplies the shared ANaviManager.
 */
package belvivo.sdk.map.amap.navi;

import belvivo.sdk.map.adapter.navi.CaocaoNaviManager;
import belvivo.sdk.map.adapter.navi.adapter.CaocaoNaviAdapter;
import belvivo.sdk.map.amap.navi.privacy.NaviPrivacy;

public class AmapNaviAdapter implements CaocaoNaviAdapter {

    public AmapNaviAdapter() {
        //采用默认同意隐私协议的方式
        NaviPrivacy naviPrivacy = new NaviPrivacy();
        naviPrivacy.operatePrivacy(true);
    }

    @Override
    public CaocaoNaviManager createCaocaoNaviManager() {
        return ANaviManager.getInstance();
    }
}
