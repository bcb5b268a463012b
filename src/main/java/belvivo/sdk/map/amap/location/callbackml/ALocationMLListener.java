/*
 * Wraps a Caocao location callback in an AMap AMapLocationListener, exposed through getReal(), so
 * each AMap fix is converted and forwarded. The constructor overload decides the conversion: the
 * CaocaoLocationListener form passes the error code plus the result of
 * AddressInfoCopyUtils.transform, and the CaocaoLocationListener2 form passes only the UXLocation
 * from transform2, which carries the error inside it. setReal can replace the wrapped AMap
 * listener later.
 */
package belvivo.sdk.map.amap.location.callbackml;

import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener2;
import belvivo.sdk.map.adapter.location.callbackml.CaocaoLocationMLListener;
import belvivo.sdk.map.amap.location.utils.AddressInfoCopyUtils;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

public class ALocationMLListener implements CaocaoLocationMLListener<ALocationMLListener, AMapLocationListener> {

    /**
     * Stays null when a constructor got a null listener, so getReal() then returns null and there
     * is nothing to register with AMap.
     */
    private AMapLocationListener mAMapLocationListener;

    @Override
    public AMapLocationListener getReal() {
        return mAMapLocationListener;
    }

    @Override
    public ALocationMLListener setReal(AMapLocationListener mAMapLocationListener) {
        this.mAMapLocationListener = mAMapLocationListener;
        return this;
    }

    /**
     * Does nothing; results reach Caocao code only through the AMap listener built in a
     * constructor.
     */
    @Override
    public void onLocationListener(int code, CaocaoAddressInfo addressInfo) {}

    public ALocationMLListener(CaocaoLocationListener listener) {
        if (listener == null) {
            return;
        }

        mAMapLocationListener =
                new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation addressInfo) {
                        int errorCode = addressInfo.getErrorCode();
                        // transform returns null for any nonzero error code, so a failed fix with
                        // code 4 reaches the listener as (4, null), while a good fix arrives as
                        // (0, filled address info).
                        listener.onLocationListener(
                                errorCode, AddressInfoCopyUtils.transform(addressInfo));
                    }
                };
    }

    public ALocationMLListener(CaocaoLocationListener2 listener) {
        if (listener == null) {
            return;
        }

        mAMapLocationListener =
                new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation addressInfo) {
                        // transform2 keeps failed fixes, copying the code and error text into the
                        // UXLocation, and gives null only for a null AMapLocation.
                        listener.onLocationListener(AddressInfoCopyUtils.transform2(addressInfo));
                    }
                };
    }
}
