/*
 * Camera events: two callbacks carry a CaocaoCameraPosition, onCameraMoveStarted carries an int,
 * and the other three carry nothing.
 */
package belvivo.sdk.map.adapter.map.callback;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;

public interface CaocaoOnCameraChangeListener {

    void onCameraChange(CaocaoCameraPosition caocaoCameraPosition);

    void onCameraChangeFinish(CaocaoCameraPosition caocaoCameraPosition);

    void onCameraMoveStarted(int i);

    void onCameraIdle();

    void onCameraMove();

    void onCameraMoveCanceled();

    /**
     * Interface fields are implicitly public static final; the three values 1, 2 and 3 are
     * distinct.
     */
    int REASON_GESTURE = 1;
    int REASON_API_ANIMATION = 2;
    int REASON_DEVELOPER_ANIMATION = 3;
}
