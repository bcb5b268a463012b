/*
 * Wraps an AMap BasePointOverlay behind the CaocaoBasePointOverlay interface. It converts between
 * CaocaoLatLng and the SDK LatLng, and it unwraps adapter objects such as animations, points and
 * icons to their SDK forms. The overlay is supplied through setReal. Until then, each getter
 * returns null, false or 0 and each setter does nothing, so callers get defaults instead of
 * exceptions. startAnimation returns false in every state.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.animation.CaocaoAnimation;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoPoint;
import belvivo.sdk.map.amap.map.animation.AAnimationSet;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.IPoint;

public class ABasePointOverlay implements CaocaoBasePointOverlay<ABasePointOverlay, BasePointOverlay> {

    /**
     * Holds the wrapped SDK overlay, which stays null until setReal is called. The null checks
     * below leave the wrapper inert in that state.
     */
    private BasePointOverlay mBasePointOverlay;

    @Override
    public void destroy() {
        if (mBasePointOverlay == null) {
            return;
        }
        mBasePointOverlay.destroy();
    }

    @Override
    public String getId() {
        if (mBasePointOverlay == null) {
            return null;
        }
        return mBasePointOverlay.getId();
    }

    @Override
    public Object getObject() {
        if (mBasePointOverlay == null) {
            return null;
        }
        return mBasePointOverlay.getObject();
    }

    @Override
    public CaocaoLatLng getPosition() {
        if (mBasePointOverlay == null) {
            return null;
        }
        LatLng position = mBasePointOverlay.getPosition();
        if (position == null) {
            return null;
        }
        // A new CaocaoLatLng is copied out on each call, so changing the result does not move the
        // overlay. A null SDK position also yields null.
        return new CaocaoLatLng(position.latitude, position.longitude);
    }

    @Override
    public float getRotateAngle() {
        if (mBasePointOverlay == null) {
            return 0f;
        }
        return mBasePointOverlay.getRotateAngle();
    }

    @Override
    public String getSnippet() {
        if (mBasePointOverlay == null) {
            return null;
        }
        return mBasePointOverlay.getSnippet();
    }

    @Override
    public String getTitle() {
        if (mBasePointOverlay == null) {
            return null;
        }
        return mBasePointOverlay.getTitle();
    }

    @Override
    public boolean isInfoWindowEnable() {
        if (mBasePointOverlay == null) {
            return false;
        }
        return mBasePointOverlay.isInfoWindowEnable();
    }

    @Override
    public boolean isVisible() {
        if (mBasePointOverlay == null) {
            return false;
        }
        return mBasePointOverlay.isVisible();
    }

    @Override
    public void remove() {
        if (mBasePointOverlay == null) {
            return;
        }
        mBasePointOverlay.remove();
    }

    @Override
    public void setAnimation(CaocaoAnimation animation) {
        if (mBasePointOverlay == null) {
            return;
        }
        // The SDK setter takes an SDK animation object, so the single adapter animation goes into
        // a one-element AAnimationSet and that set's SDK form is passed on.
        AAnimationSet set = new AAnimationSet();
        set.addAnimation(animation);
        mBasePointOverlay.setAnimation(set.getReal());
    }

    @Override
    public void setGeoPoint(CaocaoPoint point){
        if (mBasePointOverlay == null || point == null) {
            return;
        }
        // Both the adapter point and its SDK object must be non-null. The SDK object must then be
        // an IPoint, or the cast fails.
        if(point.getReal() == null) return;
        mBasePointOverlay.setGeoPoint((IPoint) point.getReal());
    }

    @Override
    public void setIcon(CaocaoBitmapDescriptor descriptor) {
        if (descriptor == null) {
            return;
        }
        // Only a Marker overlay accepts an icon, and only an ABitmapDescriptor is known here to
        // wrap an AMap BitmapDescriptor. Any other pairing, including a null overlay, is ignored
        // without notice.
        if (mBasePointOverlay instanceof Marker && descriptor instanceof ABitmapDescriptor) {
            ((Marker) mBasePointOverlay).setIcon((BitmapDescriptor) descriptor.getReal());
        }
    }

    @Override
    public void setObject(Object object) {
        if (mBasePointOverlay == null) {
            return;
        }
        mBasePointOverlay.setObject(object);
    }

    @Override
    public void setPosition(CaocaoLatLng lng) {
        if (mBasePointOverlay == null) {
            return;
        }
        // lng must be non-null because it is dereferenced without a check. Its latitude and
        // longitude are copied into a fresh SDK LatLng.
        mBasePointOverlay.setPosition(new LatLng(lng.getLat(), lng.getLng()));
    }

    @Override
    public void setRotateAngle(float rotateAngle) {
        if (mBasePointOverlay == null) {
            return;
        }
        mBasePointOverlay.setRotateAngle(rotateAngle);
    }

    @Override
    public void setSnippet(String snippet) {
        if (mBasePointOverlay == null) {
            return;
        }
        mBasePointOverlay.setSnippet(snippet);
    }

    @Override
    public void setTitle(String title) {
        if (mBasePointOverlay == null) {
            return;
        }
        mBasePointOverlay.setTitle(title);
    }

    @Override
    public void setVisible(boolean visible) {
        if (mBasePointOverlay == null) {
            return;
        }
        mBasePointOverlay.setVisible(visible);
    }

    @Override
    public void showInfoWindow() {
        if (mBasePointOverlay == null) {
            return;
        }
        mBasePointOverlay.showInfoWindow();
    }

    @Override
    public boolean startAnimation() {
        // No animation is started here whether or not an overlay is attached, and the result is
        // always false.
        if (mBasePointOverlay == null) { }
        return false;
    }

    @Override
    public BasePointOverlay getReal() {
        // Returns null when no overlay has been set.
        return mBasePointOverlay;
    }

    @Override
    public ABasePointOverlay setReal(BasePointOverlay mBasePointOverlay) {
        // Replaces the wrapped overlay without destroying or removing the previous one, and
        // returns this so calls can be chained.
        this.mBasePointOverlay = mBasePointOverlay;
        return this;
    }
}
