/*
 * Camera listener. Two callbacks carry a CaocaoCameraPosition, and the rest signal move start,
 * move, cancel and idle without one.
 */
package belvivo.sdk.map.adapter.map.callbackml;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoOnCameraChangeMLListener<D, T> extends IMapReal<D, T> {

    void onCameraChange(CaocaoCameraPosition cameraPosition);

    void onCameraChangeFinish(CaocaoCameraPosition cameraPosition);

    void onCameraIdle();

    void onCameraMove();

    void onCameraMoveCanceled();

    /**
     * The reason arrives as a plain int and is passed on unchanged.
     */
    void onCameraMoveStarted(int reason);

}
