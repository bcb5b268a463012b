/*
 * Supplies the AMap-backed parts of the location adapter: listener wrappers that turn AMap
 * location callbacks into Caocao ones, and the manager returned by ALocationManager.getInstance().
 * Building an adapter also records privacy consent through LocationPrivacy, before either listener
 * factory can be used on it.
 */
package belvivo.sdk.map.amap.location.adapter;

import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.adapter.CaocaoLocationAdapter;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener2;
import belvivo.sdk.map.adapter.location.callbackml.CaocaoLocationMLListener;
import belvivo.sdk.map.amap.location.ALocationManager;
import belvivo.sdk.map.amap.location.callbackml.ALocationMLListener;
import belvivo.sdk.map.amap.location.privacy.LocationPrivacy;

public class ALocationAdapter implements CaocaoLocationAdapter {

    /**
     * Consent is recorded with true on every construction, but LocationPrivacy returns early once
     * its shared flag is true, so a second adapter makes no SDK calls.
     */
    public ALocationAdapter() {
        //         默认同意地图 SDK 隐私协议
        new LocationPrivacy().operatePrivacy(true);
    }

    @Override
    public CaocaoLocationMLListener createLocationListener2(CaocaoLocationListener2 listener) {
        return new ALocationMLListener(listener);
    }

    @Override
    public CaocaoLocationMLListener createLocationMLListener(CaocaoLocationListener listener) {
        return new ALocationMLListener(listener);
    }

    @Override
    public CaocaoLocationManager createLocationManager() {
        return ALocationManager.getInstance();
    }
}
