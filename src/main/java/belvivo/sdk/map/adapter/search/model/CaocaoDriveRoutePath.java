package belvivo.sdk.map.adapter.search.model;

import java.util.List;

/**
 * 驾车路线规划结果：首条方案的数据（即一个 CaocaoDrivePath），drivePaths 为全部方案，driveRouteQuery 为规划条件
 */
public class CaocaoDriveRoutePath extends CaocaoDrivePath {

    private List<CaocaoDrivePath> drivePaths;
    private CaocaoDriveRouteQuery driveRouteQuery;

    public List<CaocaoDrivePath> getDrivePaths() {
        return drivePaths;
    }

    public void setDrivePaths(List<CaocaoDrivePath> drivePaths) {
        this.drivePaths = drivePaths;
    }

    public CaocaoDriveRouteQuery getDriveRouteQuery() {
        return driveRouteQuery;
    }

    public void setDriveRouteQuery(CaocaoDriveRouteQuery driveRouteQuery) {
        this.driveRouteQuery = driveRouteQuery;
    }
}
