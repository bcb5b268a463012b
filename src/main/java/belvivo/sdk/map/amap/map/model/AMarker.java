package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.animation.CaocaoAnimation;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPoint;
import belvivo.sdk.map.amap.map.animation.AAnimationSet;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.IPoint;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class AMarker implements CaocaoMarker<AMarker, Marker> {

    /**
     * 附加数据按高德 Marker 保存：同一个 Marker 每次回调都会包成新的 AMarker
     */
    private static final Map<Marker, Map<String, Object>> EXTRAS = new WeakHashMap<>();

    private Marker mMarker;

    @Override
    public boolean isInfoWindowShown() {
        return mMarker != null && mMarker.isInfoWindowShown();
    }

    @Override
    public void hideInfoWindow() {
        if (mMarker != null) {
            mMarker.hideInfoWindow();
        }
    }

    @Override
    public void showInfoWindow() {
        if (mMarker != null) {
            mMarker.showInfoWindow();
        }
    }

    @Override
    public boolean isRemoved() {
        return mMarker == null || mMarker.isRemoved();
    }

    @Override
    public void setInfoWindowAnchor(float infoWindowAnchorU, float infoWindowAnchorV) {
        // 高德 10.x 的 Marker 没有信息窗锚点，信息窗固定显示在图标上方
    }

    @Override
    public void setClickable(boolean clickable) {
        if (mMarker != null) {
            mMarker.setClickable(clickable);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        if (mMarker != null) {
            mMarker.setAlpha(alpha);
        }
    }

    @Override
    public void setAnchor(float anchorU, float anchorV) {
        if (mMarker != null) {
            mMarker.setAnchor(anchorU, anchorV);
        }
    }

    @Override
    public void setZIndex(float zIndex) {
        if (mMarker != null) {
            mMarker.setZIndex(zIndex);
        }
    }

    @Override
    public void setIcon(CaocaoBitmapDescriptor icon) {
        if (mMarker == null || icon == null) {
            return;
        }
        mMarker.setIcon((BitmapDescriptor) icon.getReal());
    }

    @Override
    public void putExtra(String tag, Object v) {
        if (mMarker == null) {
            return;
        }
        synchronized (EXTRAS) {
            Map<String, Object> extras = EXTRAS.get(mMarker);
            if (extras == null) {
                extras = new HashMap<>();
                EXTRAS.put(mMarker, extras);
            }
            extras.put(tag, v);
        }
    }

    @Override
    public Object getExtra(String tag) {
        if (mMarker == null) {
            return null;
        }
        synchronized (EXTRAS) {
            Map<String, Object> extras = EXTRAS.get(mMarker);
            return extras == null ? null : extras.get(tag);
        }
    }

    @Override
    public void setObject(Object object) {
        if (mMarker != null) {
            mMarker.setObject(object);
        }
    }

    @Override
    public Object getObject() {
        return mMarker == null ? null : mMarker.getObject();
    }

    @Override
    public String getId() {
        return mMarker == null ? null : mMarker.getId();
    }

    @Override
    public void destroy() {
        if (mMarker != null) {
            mMarker.destroy();
        }
    }

    @Override
    public void setPosition(CaocaoLatLng latLng) {
        if (mMarker == null || latLng == null) {
            return;
        }
        mMarker.setPosition(new LatLng(latLng.getLat(), latLng.getLng()));
    }

    @Override
    public CaocaoLatLng getPosition() {
        if (mMarker == null) {
            return null;
        }
        LatLng position = mMarker.getPosition();
        if (position == null) {
            return null;
        }
        return new CaocaoLatLng(position.latitude, position.longitude);
    }

    @Override
    public void setGeoPoint(CaocaoPoint geoPoint) {
        if (mMarker == null || geoPoint == null || geoPoint.getReal() == null) {
            return;
        }
        mMarker.setGeoPoint((IPoint) geoPoint.getReal());
    }

    @Override
    public void setTitle(String title) {
        if (mMarker != null) {
            mMarker.setTitle(title);
        }
    }

    @Override
    public String getTitle() {
        return mMarker == null ? null : mMarker.getTitle();
    }

    @Override
    public void setSnippet(String snippet) {
        if (mMarker != null) {
            mMarker.setSnippet(snippet);
        }
    }

    @Override
    public String getSnippet() {
        return mMarker == null ? null : mMarker.getSnippet();
    }

    @Override
    public boolean isVisible() {
        return mMarker != null && mMarker.isVisible();
    }

    @Override
    public void setAnimation(CaocaoAnimation animation) {
        if (mMarker == null || animation == null) {
            return;
        }
        AAnimationSet set = new AAnimationSet();
        set.addAnimation(animation);
        mMarker.setAnimation(set.getReal());
    }

    @Override
    public boolean startAnimation() {
        return mMarker != null && mMarker.startAnimation();
    }

    @Override
    public boolean isInfoWindowEnable() {
        return mMarker != null && mMarker.isInfoWindowEnable();
    }

    @Override
    public void setRotateAngle(float angle) {
        if (mMarker != null) {
            mMarker.setRotateAngle(angle);
        }
    }

    @Override
    public float getRotateAngle() {
        return mMarker == null ? 0f : mMarker.getRotateAngle();
    }

    @Override
    public void setVisible(boolean visible) {
        if (mMarker != null) {
            mMarker.setVisible(visible);
        }
    }

    @Override
    public void remove() {
        if (mMarker == null) {
            return;
        }
        synchronized (EXTRAS) {
            EXTRAS.remove(mMarker);
        }
        mMarker.remove();
    }

    @Override
    public Marker getReal() {
        return mMarker;
    }

    @Override
    public AMarker setReal(Marker marker) {
        this.mMarker = marker;
        return this;
    }
}
