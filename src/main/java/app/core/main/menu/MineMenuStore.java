package app.core.main.menu;

import com.alibaba.fastjson.JSON;

import java.util.List;

import app.base.AppPrefs;
import cn.solritix.main.home.dto.MineMenuBean;

/**
 * “我的”页菜单（car-mall-front/getPlatformConfig）的本地缓存
 */
public class MineMenuStore {

    private static final String KEY_MINE_MENUS = "mine_menu_list";

    public static void save(List<MineMenuBean> menus) {
        AppPrefs.putAppConfigString(KEY_MINE_MENUS, menus == null ? null : JSON.toJSONString(menus));
    }
}
