package belvivo.sdk.map.adapter.search.model;

/**
 * 逆地理编码条件
 */
public class CaocaoRegeoQuery {

    private final double lat;
    private final double lng;
    /**
     * 查找周边 POI 的半径（米）
     */
    private final float radius;
    /**
     * 标题取 AOI 还是最近 POI 的判断距离（米），<= 0 不判断、直接用 AOI
     */
    private final float judgeDistance;

    public CaocaoRegeoQuery(double lat, double lng, float radius, float judgeDistance) {
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
        this.judgeDistance = judgeDistance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public float getRadius() {
        return radius;
    }

    public float getJudgeDistance() {
        return judgeDistance;
    }
}
