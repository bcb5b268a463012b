/*
 * Wraps an AMap PolylineOptions and fills it through the Caocao polyline interface. Each
 * CaocaoLatLng becomes a new AMap LatLng, and each CaocaoBitmapDescriptor is unwrapped with
 * getReal. Every setter forwards to the wrapped object and returns this, so calls can be chained.
 * The finished options are read back with getReal; setReal swaps the wrapped instance, and later
 * calls then go to the new one.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class APolylineOptions implements
    CaocaoPolylineOptions<APolylineOptions, PolylineOptions> {

    /**
     * Created empty in the constructor, so the builder methods work at once; replaced only by
     * setReal.
     */
    private PolylineOptions mPolylineOptions;

    public APolylineOptions() {
        mPolylineOptions = new PolylineOptions();
    }

    @Override
    public CaocaoPolylineOptions add(CaocaoLatLng... caocaoLatLngs) {
        // A null varargs array is ignored, but a null element inside it throws at getLat.
        if (caocaoLatLngs == null) {
            return this;
        }
        for (CaocaoLatLng caocaoLatLng : caocaoLatLngs) {
            mPolylineOptions.add(new LatLng(caocaoLatLng.getLat(), caocaoLatLng.getLng()));
        }
        return this;
    }

    @Override
    public CaocaoPolylineOptions add(CaocaoLatLng caocaoLatLng) {
        // A null point throws NullPointerException at getLat, where the other add overloads skip a
        // null argument.
        mPolylineOptions.add(new LatLng(caocaoLatLng.getLat(), caocaoLatLng.getLng()));
        return this;
    }

    @Override
    public CaocaoPolylineOptions addAll(
        Iterable<CaocaoLatLng> iterable) {
        if (iterable == null) {
            return this;
        }
        // Points are appended in iteration order after any already added, so mixed add and addAll
        // calls build one continuous path.
        for (CaocaoLatLng caocaoLatLng : iterable) {
            mPolylineOptions.add(new LatLng(caocaoLatLng.getLat(), caocaoLatLng.getLng()));
        }
        return this;
    }

    @Override
    public CaocaoPolylineOptions color(int i) {
        mPolylineOptions.color(i);
        return this;
    }

    @Override
    public CaocaoPolylineOptions lineJoinType(
        LineJoinType lineJoinType) {
        if (lineJoinType == null) {
            return this;
        }
        // Maps each Caocao join type to the AMap constant of the same name; an unmatched value
        // leaves type null and keeps the current join type.
        PolylineOptions.LineJoinType type = null;
        if (lineJoinType == LineJoinType.LineJoinBevel) {
            type = PolylineOptions.LineJoinType.LineJoinBevel;
        } else if (lineJoinType == LineJoinType.LineJoinMiter) {
            type = PolylineOptions.LineJoinType.LineJoinMiter;
        } else if (lineJoinType == LineJoinType.LineJoinRound) {
            type = PolylineOptions.LineJoinType.LineJoinRound;
        }
        if (type != null) {
            mPolylineOptions.lineJoinType(type);
        }
        return this;
    }

    @Override
    public CaocaoPolylineOptions setCustomTexture(
        CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        // getReal must yield an AMap BitmapDescriptor, or the cast throws ClassCastException.
        mPolylineOptions.setCustomTexture((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public CaocaoPolylineOptions setCustomTextureIndex(List<Integer> list) {
        mPolylineOptions.setCustomTextureIndex(list);
        return this;
    }

    @Override
    public CaocaoPolylineOptions setCustomTextureList(
        List<CaocaoBitmapDescriptor> customTextureList) {
        // A null list is forwarded as null rather than turned into an empty list.
        if (customTextureList == null) {
            mPolylineOptions.setCustomTextureList(null);
        } else {
            // The new list keeps the caller's order, so indexes from setCustomTextureIndex still
            // name the same descriptors; for example [0, 1, 0] uses the first, second, then first
            // texture again.
            List<BitmapDescriptor> list = new ArrayList<>();
            for (CaocaoBitmapDescriptor bitmapDescriptor : customTextureList) {
                list.add((BitmapDescriptor) bitmapDescriptor.getReal());
            }
            mPolylineOptions.setCustomTextureList(list);
        }
        return this;
    }

    @Override
    public CaocaoPolylineOptions setUseTexture(boolean b) {
        mPolylineOptions.setUseTexture(b);
        return this;
    }

    @Override
    public CaocaoPolylineOptions useGradient(boolean b) {
        mPolylineOptions.useGradient(b);
        return this;
    }

    @Override
    public CaocaoPolylineOptions visible(boolean b) {
        mPolylineOptions.visible(b);
        return this;
    }

    @Override
    public CaocaoPolylineOptions width(float v) {
        mPolylineOptions.width(v);
        return this;
    }

    @Override
    public CaocaoPolylineOptions zIndex(float v) {
        mPolylineOptions.zIndex(v);
        return this;
    }

    /**
     * Returns the wrapped object itself, so setters called later still change what was returned.
     */
    @Override
    public PolylineOptions getReal() {
        return mPolylineOptions;
    }

    @Override
    public APolylineOptions setReal(PolylineOptions polylineOptions) {
        mPolylineOptions = polylineOptions;
        return this;
    }
}
