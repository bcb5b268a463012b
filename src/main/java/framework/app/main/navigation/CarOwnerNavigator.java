package framework.app.main.navigation;

import android.net.Uri;
import android.text.TextUtils;

import app.router.ServiceRouter;

import cn.solritix.main.menu.Dto.CarOwnerInfo;

/**
 * 打开一辆车的车牌录入/修改页（H5 car-energy-h5/car-no）：带上车主车辆关系 id、车架号和已有车牌
 */
public class CarOwnerNavigator {

    private static final String CAR_NO_PAGE = "car-energy-h5/car-no?isNewWebview=1&pageStyle=3";

    public static void openCarOwner(CarOwnerInfo carOwnerInfo) {
        StringBuilder url = new StringBuilder(CAR_NO_PAGE);
        if (carOwnerInfo != null) {
            if (carOwnerInfo.getId() != null) {
                url.append("&id=").append(carOwnerInfo.getId());
            }
            if (!TextUtils.isEmpty(carOwnerInfo.getCarId())) {
                url.append("&vin=").append(Uri.encode(carOwnerInfo.getCarId()));
            }
            if (!TextUtils.isEmpty(carOwnerInfo.getPlateNumber())) {
                url.append("&carNumber=").append(Uri.encode(carOwnerInfo.getPlateNumber()));
            }
        }
        ServiceRouter.navigate(url.toString());
    }
}
