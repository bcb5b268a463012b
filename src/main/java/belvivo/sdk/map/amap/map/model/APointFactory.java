package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoPoint;
import belvivo.sdk.map.adapter.map.model.CaocaoPointFactory;

import com.autonavi.amap.mapcore.IPoint;

/**
 * 生成高德地图坐标点 IPoint（Marker.setGeoPoint 用）的包装
 */
public class APointFactory implements CaocaoPointFactory<APointFactory, Object> {

    @Override
    public CaocaoPoint newInstance() {
        return new APoint().setReal(new IPoint());
    }

    @Override
    public CaocaoPoint newInstance(int x, int y) {
        return new APoint().setReal(new IPoint(x, y));
    }

    @Override
    public CaocaoPoint obtain() {
        return new APoint().setReal(IPoint.obtain());
    }

    @Override
    public CaocaoPoint obtain(int x, int y) {
        return new APoint().setReal(IPoint.obtain(x, y));
    }

    @Override
    public Object getReal() {
        return null;
    }

    @Override
    public APointFactory setReal(Object o) {
        return this;
    }

    static class APoint implements CaocaoPoint<APoint, IPoint> {

        private IPoint mPoint;

        @Override
        public void offset(int dx, int dy) {
            mPoint.offset(dx, dy);
        }

        @Override
        public void set(int x, int y) {
            mPoint.set(x, y);
        }

        @Override
        public void negate() {
            mPoint.negate();
        }

        @Override
        public boolean equals(int x, int y) {
            return mPoint.equals(x, y);
        }

        @Override
        public void recycle() {
            mPoint.recycle();
        }

        @Override
        public IPoint getReal() {
            return mPoint;
        }

        @Override
        public APoint setReal(IPoint point) {
            this.mPoint = point;
            return this;
        }
    }
}
