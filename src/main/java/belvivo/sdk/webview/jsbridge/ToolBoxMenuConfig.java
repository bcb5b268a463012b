/*
 * Holds an ordered list of toolbox menu ids built from the MENU_ constants. addMenus appends to
 * the list and setMenus replaces it, and both return this so calls can be chained.
 * getDefaultMenuConfig starts from copy link, refresh and open browser.
 */
package belvivo.sdk.webview.jsbridge;

import java.util.ArrayList;
import java.util.List;

public class ToolBoxMenuConfig {
    public static final int MENU_SHARE_QQ = 1;
    public static final int MENU_SHARE_WEIBO = 2;
    public static final int MENU_SHARE_WECHAT = 3;
    public static final int MENU_SHARE_MOMENT = 4;
    public static final int MENU_COPY_LINK = 5;
    public static final int MENU_REFRESH = 6;
    public static final int MENU_OPEN_BROWSER = 7;
    public static final int MENU_MORE = 8;
    public static final int MENU_ALIPAY = 9;
    public static final int MENU_FACE2FACE = 10;
    public static final int MENU_PIC_SHARE = 11;
    public static final int MENU_SAVE2PHOTO = 12;

    /**
     * Stays null until addMenus or setMenus is called, so getMenus on a fresh instance returns
     * null; duplicates are kept in the order added.
     */
    private List<Integer> curMenus;
    private static final int[] DEFAULT_MENUS = new int[]{
            MENU_COPY_LINK, MENU_REFRESH, MENU_OPEN_BROWSER
    };

    public static ToolBoxMenuConfig getDefaultMenuConfig() {
        ToolBoxMenuConfig menuConfig = new ToolBoxMenuConfig();
        menuConfig.addMenus(DEFAULT_MENUS);
        return menuConfig;
    }

    /**
     * Creates the list on first use and then appends. For example,
     * getDefaultMenuConfig().addMenus(MENU_SHARE_QQ) yields [5, 6, 7, 1].
     */
    public ToolBoxMenuConfig addMenus(int... menus) {
        if (curMenus == null) {
            curMenus = new ArrayList<>();
        }
        int[] menuArray = menus;
        int size = menuArray.length;
        for (int i = 0; i < size; i++) {
            int menu = menuArray[i];
            curMenus.add(Integer.valueOf(menu));
        }
        return this;
    }

    /**
     * Returns the internal list itself, not a copy, so changes made through it affect this config.
     */
    public List<Integer> getMenus() {
        return curMenus;
    }

    /**
     * Always starts a new list and discards earlier entries; called with no ids, it leaves an
     * empty list rather than null.
     */
    public ToolBoxMenuConfig setMenus(int... menus) {
        curMenus = new ArrayList<>();
        int[] menuArray = menus;
        int size2 = menuArray.length;
        for (int i = 0; i < size2; i++) {
            int menu = menuArray[i];
            curMenus.add(Integer.valueOf(menu));
        }
        return this;
    }
}
