package testing;

import android.graphics.Point;

import com.autonavi.amap.api.mapcore.IGLMapState;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.base.ae.gmap.GLMapEngine;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.mapcore.MapConfig;
import com.autonavi.base.amap.mapcore.interfaces.IAMapListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for AMap's native map renderer, whose frame loop does not run under Robolectric (every run applies it,
 * src/test/resources/robolectric.properties): once the map's view is on screen the renderer draws its first frame,
 * after which the map reports itself loaded (its OnMapLoadedListeners hear onMapLoaded); a camera update (a move or an
 * animation) is applied to the map's camera at once, as the frame that ends it leaves it, and the map is told the
 * change has finished (its camera listeners hear onCameraChangeFinish).
 */
@Implements(value = GLMapEngine.class, isInAndroidSdk = false)
public class ShadowGLMapEngine {

    @RealObject
    private GLMapEngine engine;

    /** The map hands itself to its engine when it is made: its view draws the first frame once it is attached. */
    @Implementation
    protected void setMapListener(IAMapListener map) {
        ReflectionHelpers.setField(engine, "mMapListener", map);
        IAMapDelegate delegate = ReflectionHelpers.getField(engine, "mGlMapView");
        // what the map's drawFrame does after the engine has rendered a frame: on the first, it reports the map loaded
        delegate.getGLMapView().post(() -> ReflectionHelpers.callInstanceMethod(delegate, "k"));
    }

    @Implementation
    protected void addMessage(AbstractCameraUpdateMessage update, boolean animated) {
        IAMapDelegate map = ReflectionHelpers.getField(engine, "mGlMapView");
        MapConfig camera = map.getMapConfig();
        update.width = update.width == 0 ? map.getMapWidth() : update.width;
        update.height = update.height == 0 ? map.getMapHeight() : update.height;
        update.runCameraUpdate(new CameraState(camera, update.width, update.height));
        camera.addChangedCounter();
        if (update.mCallback != null) {
            update.mCallback.onFinish();
        }
        map.onChangeFinish();
    }

    /** The camera as the renderer's state holds it: centre in 20th-level pixels, zoom, bearing, tilt; no tilt in screen points. */
    private static class CameraState implements IGLMapState {
        private final MapConfig camera;
        private final int width;
        private final int height;

        CameraState(MapConfig camera, int width, int height) {
            this.camera = camera;
            this.width = width;
            this.height = height;
        }

        @Override public void setMapZoomer(float zoom) { camera.setSZ(zoom); }
        @Override public float getMapZoomer() { return camera.getSZ(); }
        @Override public float getCameraDegree() { return camera.getSC(); }
        @Override public float getMapAngle() { return camera.getSR(); }
        @Override public void setMapAngle(float bearing) { camera.setSR(bearing); }
        @Override public void setCameraDegree(float tilt) { camera.setSC(tilt); }
        @Override public void setMapGeoCenter(double x, double y) { camera.setSX(x); camera.setSY(y); }
        @Override public DPoint getMapGeoCenter() { return DPoint.obtain(camera.getSX(), camera.getSY()); }
        @Override public void getMapGeoCenter(IPoint center) { center.x = (int) camera.getSX(); center.y = (int) camera.getSY(); }
        @Override public void recalculate() { }
        @Override public void recycle() { }

        @Override
        public void screenToP20Point(int x, int y, Point p20) {
            double perPixel = Math.pow(2, 20 - camera.getSZ());
            p20.x = (int) (camera.getSX() + (x - width / 2.0) * perPixel);
            p20.y = (int) (camera.getSY() + (y - height / 2.0) * perPixel);
        }

        @Override
        public float calculateMapZoomer(int a, int b, int c, int d, int e) {
            throw new UnsupportedOperationException("not used by the camera updates the app makes");
        }
    }
}
