/*
 * AMap route activity whose onCreate, after the parent has run, replaces both permission request
 * lists with coarse and fine location access only.
 */
package belvivo.sdk.map.amap.navi.activity;

import android.Manifest;
import android.os.Bundle;

import com.amap.api.navi.AmapRouteActivity;

public class ANaviActivityCompat extends AmapRouteActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned after super.onCreate, overwriting any values the parent set during creation.
        needPermissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        };

        needPermissionsForQ = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        };

    }
}
