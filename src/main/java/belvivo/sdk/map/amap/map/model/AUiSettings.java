/*
 * Forwards Caocao UI settings to an AMap UiSettings held in one field, covering gestures, logo
 * placement, zoom and location controls, and scale controls. It keeps no state of its own. Getters
 * read straight from AMap and setters write straight through, so nothing is cached or replayed.
 * setReal must be called with the map's UiSettings before any getter or setter, since the field
 * starts null.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoUiSettings;

import com.amap.api.maps.UiSettings;

public class AUiSettings implements
    CaocaoUiSettings<AUiSettings, UiSettings> {

    /**
     * Every getter and setter reads or writes through this reference.
     */
    private UiSettings mUiSettings;

    @Override
    public int getLogoPosition() {
        // The value is AMap's own logo position constant, returned unchanged; setLogoPosition
        // takes the same values.
        return mUiSettings.getLogoPosition();
    }

    @Override
    public boolean isGestureScaleByMapCenter() {
        return mUiSettings.isGestureScaleByMapCenter();
    }

    @Override
    public void setAllGesturesEnabled(boolean b) {
        // Sets all gestures at once; later per-gesture setters such as setZoomGesturesEnabled
        // change single gestures again.
        mUiSettings.setAllGesturesEnabled(b);
    }

    @Override
    public void setGestureScaleByMapCenter(boolean b) {
        mUiSettings.setGestureScaleByMapCenter(b);
    }

    @Override
    public void setLogoBottomMargin(int i) {
        // Margins are passed to AMap unchanged, with no range check.
        mUiSettings.setLogoBottomMargin(i);
    }

    @Override
    public void setLogoLeftMargin(int i) {
        mUiSettings.setLogoLeftMargin(i);
    }

    @Override
    public void setLogoPosition(int i) {
        mUiSettings.setLogoPosition(i);
    }

    @Override
    public void setMapToolbarEnabled(boolean b) {
    }

    @Override
    public void setMyLocationButtonEnabled(boolean b) {
        mUiSettings.setMyLocationButtonEnabled(b);
    }

    @Override
    public void setRotateGesturesEnabled(boolean b) {
        mUiSettings.setRotateGesturesEnabled(b);
    }

    @Override
    public void setScaleControlsEnabled(boolean b) {
        mUiSettings.setScaleControlsEnabled(b);
    }

    @Override
    public void setScrollGesturesEnabled(boolean b) {
        mUiSettings.setScrollGesturesEnabled(b);
    }

    @Override
    public void setTiltGesturesEnabled(boolean b) {
        mUiSettings.setTiltGesturesEnabled(b);
    }

    @Override
    public void setZoomControlsEnabled(boolean b) {
        mUiSettings.setZoomControlsEnabled(b);
    }

    @Override
    public void setZoomGesturesEnabled(boolean b) {
        mUiSettings.setZoomGesturesEnabled(b);
    }

    @Override
    public void setZoomInByScreenCenter(boolean b) {
        mUiSettings.setZoomInByScreenCenter(b);
    }

    @Override
    public void setZoomPosition(int i) {
        // The position value goes to AMap unchecked, as an AMap constant.
        mUiSettings.setZoomPosition(i);
    }

    @Override
    public UiSettings getReal() {
        return mUiSettings;
    }

    @Override
    public AUiSettings setReal(UiSettings uiSettings) {
        mUiSettings = uiSettings;
        return this;
    }
}
