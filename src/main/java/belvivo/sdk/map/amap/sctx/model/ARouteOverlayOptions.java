/*
 * Adapts a route-overlay options object of type l to the CaocaoRouteOverlayOptions interface, so
 * callers configure it through CaocaoBitmapDescriptor and Caocao adapter wrappers. Each setter
 * unwraps its argument with getReal(), casts icons to BitmapDescriptor, hands the result to the
 * wrapped l and returns this for chaining. Icon setters that have a matching getter also keep the
 * wrapper in a field, and those getters answer from the field. Numeric and boolean getters instead
 * read back from l. setReal swaps the wrapped object without touching the stored fields.
 */
package belvivo.sdk.map.amap.sctx.model;

import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;
import belvivo.sdk.map.amap.map.callback.AImageInfoWindowAdapter;
import belvivo.sdk.map.amap.map.callback.AInfoWindowAdapter;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.sctx.l;

/**
 * The generic arguments tie getReal to l and setReal to this concrete type, while the fluent
 * setters return the raw interface type.
 */
public class ARouteOverlayOptions implements CaocaoRouteOverlayOptions<ARouteOverlayOptions, l> {

    /**
     * Every setter writes to this wrapped object and every numeric or boolean getter reads from
     * it; it is created in the constructor and replaced only by setReal.
     */
    l mRouteOverlayOptions;

    /**
     * Holds the last adapter passed to either infoWindowAdapter overload, so getInfoWindowAdapter
     * returns the caller's object rather than the platform-side wrapper built from it.
     */
    CaocaoInfoWindowAdapter mCaocaoInfoWindowAdapter;
    /**
     * Despite its name, this field is set by endPointIcon and returned by getEndPointDescriptor.
     */
    CaocaoBitmapDescriptor mCaocaoStartEndIcon;
    CaocaoBitmapDescriptor mCaocaoStartPointIcon;
    CaocaoBitmapDescriptor mCaocaoCarIcon;
    CaocaoBitmapDescriptor mDefaultRouteRes;
    CaocaoBitmapDescriptor mWalkRouteRes;

    /**
     * There is one traffic-state wrapper per level, each set only by its ...TrafficRes setter; the
     * matching ...UnSelectRes setters store nothing here.
     */
    CaocaoBitmapDescriptor mJamTrafficRes;
    CaocaoBitmapDescriptor mSlowTrafficRes;
    CaocaoBitmapDescriptor mSmoothTrafficRes;
    CaocaoBitmapDescriptor mUnknownTrafficRes;
    CaocaoBitmapDescriptor mVeryJamTrafficRes;
    /**
     * These are set by setStartWayPointDescriptor and setEndWayPointDescriptor respectively; no
     * field keeps the normal way-point icon.
     */
    CaocaoBitmapDescriptor mCaocaoStartBitmapDescriptor;
    CaocaoBitmapDescriptor mCaocaoEndtBitmapDescriptor;
    CaocaoBitmapDescriptor mPassedTraceRes;


    public ARouteOverlayOptions() {
        // A fresh l is built here, so getReal returns a non-null object and the read-through
        // getters work before any setter is called.
        mRouteOverlayOptions = new l();
    }

    @Override
    public CaocaoRouteOverlayOptions carIcon(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        // The field is assigned before getReal() is called, so a null argument leaves
        // mCaocaoCarIcon null and then throws NullPointerException on the next line. A getReal()
        // result that is not a BitmapDescriptor throws ClassCastException after the field has
        // already changed.
        this.mCaocaoCarIcon = caocaoBitmapDescriptor;
        this.mRouteOverlayOptions.c((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions defaultRouteRes(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        this.mDefaultRouteRes = caocaoBitmapDescriptor;
        this.mRouteOverlayOptions.e((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions drawPassedTrace(boolean isDrawPassedTrace) {
        // The flag is only forwarded, not cached; isDrawPassedTrace reads it back from the wrapped
        // object.
        this.mRouteOverlayOptions.f(isDrawPassedTrace);
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions endPointIcon(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        // The wrapper is stored in mCaocaoStartEndIcon, the field that getEndPointDescriptor
        // returns.
        this.mCaocaoStartEndIcon = caocaoBitmapDescriptor;
        this.mRouteOverlayOptions.g((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public CaocaoBitmapDescriptor getCarDescriptor() {
        // Returns the wrapper last given to carIcon, or null if none was given; after setReal this
        // may differ from what the new wrapped object holds.
        return mCaocaoCarIcon;
    }

    @Override
    public CaocaoBitmapDescriptor getDefaultRouteDescriptor() {
        return mDefaultRouteRes;
    }

    @Override
    public CaocaoBitmapDescriptor getEndPointDescriptor() {
        return mCaocaoStartEndIcon;
    }

    @Override
    public CaocaoBitmapDescriptor getEndWayPointDescriptor() {
        return mCaocaoEndtBitmapDescriptor;
    }

    @Override
    public int getIgnoreCarAnimationDistance() {
        // Read-through getters like this one query the current wrapped object, so after setReal
        // they report its values, unlike the descriptor getters that answer from fields.
        return mRouteOverlayOptions.p();
    }

    @Override
    public CaocaoInfoWindowAdapter getInfoWindowAdapter() {
        return mCaocaoInfoWindowAdapter;
    }

    @Override
    public int getIntervalRefreshDriverPosition() {
        return mRouteOverlayOptions.r();
    }

    @Override
    public int getIntervalRefreshTrafficStatus() {
        return mRouteOverlayOptions.s();
    }

    @Override
    public int getIntervalUploadDriverPosition() {
        return mRouteOverlayOptions.t();
    }

    @Override
    public int getIntervalUploadDriverPositionByVDC() {
        return mRouteOverlayOptions.u();
    }

    @Override
    public CaocaoBitmapDescriptor getJamDescriptor() {
        return mJamTrafficRes;
    }

    @Override
    public float getLineWidth() {
        return mRouteOverlayOptions.x();
    }

    @Override
    public int getMarginBottom() {
        return mRouteOverlayOptions.y();
    }

    @Override
    public int getMarginLeft() {
        return mRouteOverlayOptions.z();
    }

    @Override
    public int getMarginRight() {
        return mRouteOverlayOptions.A();
    }

    @Override
    public int getMarginTop() {
        return mRouteOverlayOptions.B();
    }

    @Override
    public float getMaxZoomLevelForAutoZoomToSpan() {
        return mRouteOverlayOptions.C();
    }

    @Override
    public CaocaoBitmapDescriptor getPassedTraceDescriptor() {
        return mPassedTraceRes;
    }

    @Override
    public CaocaoBitmapDescriptor getSlowDescriptor() {
        return mSlowTrafficRes;
    }

    @Override
    public CaocaoBitmapDescriptor getSmoothDescriptor() {
        return mSmoothTrafficRes;
    }

    @Override
    public CaocaoBitmapDescriptor getStartPointDescriptor() {
        return mCaocaoStartPointIcon;
    }

    @Override
    public CaocaoBitmapDescriptor getStartWayPointDescriptor() {
        return mCaocaoStartBitmapDescriptor;
    }

    @Override
    public CaocaoBitmapDescriptor getUnknownDescriptor() {
        return mUnknownTrafficRes;
    }

    @Override
    public CaocaoBitmapDescriptor getVeryJamDescriptor() {
        return mVeryJamTrafficRes;
    }

    @Override
    public CaocaoBitmapDescriptor getWalkRouteDescriptor() {
        return mWalkRouteRes;
    }

    @Override
    public CaocaoRouteOverlayOptions ignoreCarAnimationDistance(int num) {
        // The value lives only in the wrapped object, so replacing that object with setReal also
        // replaces this setting.
        this.mRouteOverlayOptions.b0(num);
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions infoWindowAdapter(CaocaoImageInfoWindowAdapter infoWindowAdapter) {
        // CaocaoImageInfoWindowAdapter is assignable to the field's type, so an argument
        // statically typed as the image adapter selects this overload over the more general one at
        // the end of the class.
        this.mCaocaoInfoWindowAdapter = infoWindowAdapter;
        // A new AImageInfoWindowAdapter is built on every call, and the wrapped object receives
        // its getReal() result, not the caller's object.
        AImageInfoWindowAdapter adapter = new AImageInfoWindowAdapter(infoWindowAdapter);
        this.mRouteOverlayOptions.c0(adapter.getReal());
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions intervalForRefreshDriverPosition(int intervalMs) {
        // No range check is made here or in the other interval setters; zero or negative values
        // are passed on as given.
        this.mRouteOverlayOptions.d0(intervalMs);
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions intervalForRefreshTrafficStatus(int intervalMs) {
        this.mRouteOverlayOptions.e0(intervalMs);
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions intervalUploadDriverPosition(int intervalMs) {
        this.mRouteOverlayOptions.f0(intervalMs);
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions intervalUploadDriverPositionByVDC(int intervalMs) {
        this.mRouteOverlayOptions.g0(intervalMs);
        return this;
    }

    @Override
    public boolean isDrawPassedTrace() {
        return mRouteOverlayOptions.j0();
    }

    @Override
    public CaocaoRouteOverlayOptions jamTrafficRes(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        this.mJamTrafficRes = caocaoBitmapDescriptor;
        this.mRouteOverlayOptions.r0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions jamTrafficUnSelectRes(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        // Unselected variants are forwarded only; this class keeps no copy, so no getter can
        // return them.
        this.mRouteOverlayOptions.s0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions maxZoomLevelForAutoZoomToSpan(float maxZoomLevel) {
        // No validation is done here either, and getMaxZoomLevelForAutoZoomToSpan reads the value
        // back from the wrapped object.
        this.mRouteOverlayOptions.u0(maxZoomLevel);
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions passedTraceRes(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        this.mPassedTraceRes = caocaoBitmapDescriptor;
        // As in most icon setters here, forwarding happens after the field assignment.
        this.mRouteOverlayOptions.v0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());

        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions routeLineWidth(float lineWidth) {
        this.mRouteOverlayOptions.x0(lineWidth);
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions setEndWayPointDescriptor(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        // Here the wrapped object is updated before the field, so a null argument or failing cast
        // leaves mCaocaoEndtBitmapDescriptor unchanged; setStartWayPointDescriptor uses the same
        // order.
        this.mRouteOverlayOptions.z0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        this.mCaocaoEndtBitmapDescriptor = caocaoBitmapDescriptor;
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions setNormalWayPointDescriptor(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        // The normal way-point icon is forwarded only, and this class keeps no copy of it.
        this.mRouteOverlayOptions.B0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions setStartWayPointDescriptor(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        this.mRouteOverlayOptions.C0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        this.mCaocaoStartBitmapDescriptor = caocaoBitmapDescriptor;
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions setWayPointVisible(boolean isVisible) {
        // The visibility flag is forwarded only and has no getter in this class.
        this.mRouteOverlayOptions.E0(isVisible);
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions slowTrafficRes(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        this.mSlowTrafficRes = caocaoBitmapDescriptor;
        this.mRouteOverlayOptions.F0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions slowTrafficUnSelectRes(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        this.mRouteOverlayOptions.G0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions smoothTrafficRes(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        this.mSmoothTrafficRes = caocaoBitmapDescriptor;
        this.mRouteOverlayOptions.H0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());

        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions smoothTrafficUnSelectRes(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        this.mRouteOverlayOptions.I0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions startPointIcon(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        this.mCaocaoStartPointIcon = caocaoBitmapDescriptor;
        this.mRouteOverlayOptions.J0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions unknownTrafficRes(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        this.mUnknownTrafficRes = caocaoBitmapDescriptor;
        this.mRouteOverlayOptions.K0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions unknownTrafficUnSelectRes(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        this.mRouteOverlayOptions.L0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions veryJamTrafficRes(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        this.mVeryJamTrafficRes = caocaoBitmapDescriptor;
        this.mRouteOverlayOptions.M0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions veryJamTrafficUnSelectRes(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        this.mRouteOverlayOptions.N0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions walkRouteRes(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        this.mWalkRouteRes = caocaoBitmapDescriptor;
        this.mRouteOverlayOptions.O0((BitmapDescriptor) caocaoBitmapDescriptor.getReal());
        return this;
    }

    @Override
    public l getReal() {
        // Returns the live wrapped object, so changes made to it directly are seen by the
        // read-through getters.
        return mRouteOverlayOptions;
    }

    @Override
    public ARouteOverlayOptions setReal(l real) {
        // Replaces the wrapped object outright; the icon, traffic and adapter fields keep the
        // wrappers set earlier, so their getters can report descriptors the new object was never
        // given. A null argument is stored as is, and later setter or read-through calls then
        // throw NullPointerException.
        this.mRouteOverlayOptions = real;
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions infoWindowAdapter(CaocaoInfoWindowAdapter infoWindowAdapter) {
        // The general overload wraps the adapter in AInfoWindowAdapter instead of the image
        // variant and passes that wrapper's getReal() result to the same c0 call, so whichever
        // overload runs last decides what the wrapped object holds.
        this.mCaocaoInfoWindowAdapter = infoWindowAdapter;
        AInfoWindowAdapter adapter = new AInfoWindowAdapter(infoWindowAdapter);
        this.mRouteOverlayOptions.c0(adapter.getReal());
        return this;
    }
}
