package cn.solritix.main.carinfo;

import android.os.Bundle;

import app.base.BaseActivity;
import belvivo.sdk.router.facade.annotation.Route;
import cn.solritix.user.R;

/**
 * 我的车辆：导航图 nav_graph_car_info 的宿主（我的车辆 -> 上传行驶证后的绑定车辆页），
 * 两个页面共用本 Activity 的 MineCarInfoViewModel
 */
@Route(path = "/carinfo/mine")
public class CarInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
    }
}
