/*
 * Keeps one static location client and tears it down on request.
 */
package f.a.a.location;

import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.location.CaocaoLocationClient;

public class AppLocationManager {
    private static final String TAG = "AppLocationManager";
    private static CaocaoLocationClient mCaocaoLocationClient;

    /**
     * Stops updates, destroys the client and drops the reference. A second call finds null and
     * does nothing.
     */
    public static void stopLocation() {
        if (mCaocaoLocationClient != null) {
            mCaocaoLocationClient.stopLocation();
            mCaocaoLocationClient.onDestroy();
            mCaocaoLocationClient = null;
            Logger.log(TAG, "关闭定位");
        }
    }
}
