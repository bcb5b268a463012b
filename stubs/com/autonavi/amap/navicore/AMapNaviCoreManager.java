package com.autonavi.amap.navicore;

/**
 * STAND-IN for AMap navi 10.0.800's navigation engine bridge (com.autonavi.amap.navicore.AMapNaviCoreManager), whose
 * members call the native engine libAMapSDK_NAVI_v10_0_800.so (Arm only, not loadable on the JVM). Same public
 * members, plain Java: the engine starts (init keeps the observer) and takes its settings, but plans no route and
 * guides no drive (route calls answer false, getters empty), as the SDK does when its engine cannot plan.
 */
public class AMapNaviCoreManager {

    private AMapNaviCoreObserver observer;

    public AMapNaviCoreManager() {
    }

    public boolean init(com.autonavi.ae.route.InitConfig p0, com.autonavi.amap.navicore.AMapNaviCoreObserver p1) { observer = p1; return true; }
    public void destroy() { observer = null; }
    public boolean calculateDriveRoute(com.autonavi.ae.route.CorePoiInfo p0, com.autonavi.ae.route.CorePoiInfo p1, java.util.List<com.autonavi.ae.route.CorePoiInfo> p2, int p3) { return false; }
    public boolean getRestrictareaInfo(com.amap.api.navi.model.AMapNaviPath p0, com.autonavi.amap.navicore.RestrictAreaInfoObserver p1) { return false; }
    public boolean independentCalculateRoute(com.autonavi.ae.route.CorePoiInfo p0, com.autonavi.ae.route.CorePoiInfo p1, java.util.List<com.autonavi.ae.route.CorePoiInfo> p2, int p3, int p4, com.autonavi.amap.navicore.IndependentRouteObserver p5) { return false; }
    public boolean reCalculateDriveRoute(int p0, int p1) { return false; }
    public boolean selectedRouteBeforeNavi(int p0) { return false; }
    public int getPathCount() { return 0; }
    public com.autonavi.ae.route.Route getRoute(int p0) { return null; }
    public boolean startNavi(int p0) { return false; }
    public boolean startNaviWithPath(int p0, long p1) { return false; }
    public boolean resumeNavi() { return false; }
    public boolean pauseNavi() { return false; }
    public boolean stopNavi() { return false; }
    public boolean playNaviManual() { return false; }
    public boolean playTRManual(int p0) { return false; }
    public void networkCallback(int p0, int p1, byte[] p2, java.lang.String p3, byte[] p4) {}
    public void switchParallelRoad(int p0) {}
    public void setGpsInfo(com.autonavi.ae.pos.LocationInfo p0) {}
    public boolean pushDriveRoute(byte[] p0, com.autonavi.ae.route.CorePoiInfo p1, com.autonavi.ae.route.CorePoiInfo p2, java.util.List<com.autonavi.ae.route.CorePoiInfo> p3, int p4) { return false; }
    public boolean pushRouteGuide(byte[] p0, byte[] p1, com.autonavi.ae.route.CorePoiInfo p2, com.autonavi.ae.route.CorePoiInfo p3, java.util.List<com.autonavi.ae.route.CorePoiInfo> p4, int p5) { return false; }
    public boolean isTruckType() { return false; }
    public java.lang.String getRouteVersion() { return ""; }
    public java.lang.String getRouteSdkVersion() { return ""; }
    public java.lang.String getPushDataNaviVersion() { return ""; }
    public com.autonavi.ae.route.CorePoiInfo[] getWayPoisNoPass() { return null; }
    public void setTTSTrafficRadioIsOpen(boolean p0) {}
    public void setTTSCameraIsOpen(boolean p0) {}
    public boolean setBroadcastMode(int p0) { return false; }
    public void setEmulatorNaviSpeed(int p0) {}
    public void setMultiPathsNaviMode(boolean p0) {}
    public void setTruckMultiPathsNaviMode(boolean p0) {}
    public void changeNaviPathToMainPath(long p0) {}
    public void setVehicleInfo(com.amap.api.navi.model.AMapCarInfo p0) {}
    public void setETARestriction(boolean p0) {}
    public void setEscortInfo(long p0) {}
    public void setCruiseDetectedMode(int p0) {}
    public void setOnlineCarHailingXML(java.lang.String p0) {}
    public void setOnlineCarHailingType(int p0) {}
    public void setTMCEnable(boolean p0) {}
    public void playCustomTTS(com.autonavi.ae.guide.SoundInfo p0) {}
    public void setLabelId(java.lang.String p0) {}
    public boolean calculateTravelRoute(int p0, com.autonavi.ae.route.CorePoiInfo p1, com.autonavi.ae.route.CorePoiInfo p2, int p3) { return false; }
    public boolean calculateTravelRoute(int p0, com.autonavi.ae.route.CorePoiInfo p1, java.util.List<com.autonavi.ae.route.CorePoiInfo> p2, com.autonavi.ae.route.CorePoiInfo p3, int p4) { return false; }
    public boolean reCalculateTravelRoute() { return false; }
    public com.autonavi.ae.route.TravelRoute getTravelRoute(int p0) { return null; }
    public void setRequestGridCross(boolean p0) {}
    public void setCalRouteRestriction(int p0, boolean p1, int p2) {}
    public void setOrientation(int p0, int p1, float p2, float p3, float p4, long p5) {}
    public void setMagnetic(int p0, int p1, float p2, float p3, float p4, long p5) {}
    public void setAcce3D(int p0, float p1, float p2, float p3, float p4, float p5, float p6, int p7, long p8) {}
    public void setLight(float p0, int p1, long p2) {}
    public void setGyro(int p0, float p1, float p2, float p3, float p4, float p5, float p6, float p7, int p8, long p9) {}
    public void setCompass(double p0, long p1) {}
    public void setLocNmeaInfo(long p0, java.lang.String p1) {}
    public void setExternalCloudControlEnable(boolean p0) {}
    public void setExternalCloudControlConfig(java.lang.String p0) {}
    public void setInnerCloudControlConfig(boolean p0, boolean p1, boolean p2, boolean p3, boolean p4, boolean p5, boolean p6, boolean p7, boolean p8) {}
    public void setInnerOptRecordEnable(boolean p0) {}
    public static boolean setCustomCloudControlEnable(boolean p0) { return false; }
    public static int getCurrentGpsStrength() { return 0; }
    public static void setClientNetType(int p0) {}
    public static void setTheAppInForeground(boolean p0) {}
    public static void setCrossImageSize(int p0, int p1) {}
    public static void setOpenNextRoadInfo(boolean p0) {}
    public static void setServiceAreaDetailsEnable(boolean p0) {}
    public static void recordTbtOptMsg(long p0, int p1, int p2, java.lang.String p3) {}
}
