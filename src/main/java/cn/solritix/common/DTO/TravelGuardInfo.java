/*
 * Carries travel guard display data: a title, default text, button text, a display level and a
 * not-guarded scene code, all stored as given. The int codes mean what their field comments list.
 * An unset int reads 0, which is not among the listed values of displayStatus (1 to 3) or
 * notGuardedSafeScene (10 and 20).
 */
package cn.solritix.common.DTO;

public class TravelGuardInfo {
    /**
     * 默认文案
     */
    private String desc;
    /**
     * 展示等级: 1:不可购买 2:可以购买但没有订单 3:有订单了
     */
    private int displayStatus;
    /**
     * 出行未开启保障安全场景: 10:未购买 20:行程前30分钟内暂无司机或司机不在行程前30分钟内跟单，免费兜底；
     */
    private int notGuardedSafeScene;
    /**
     * 按钮展示文案
     */
    private String statusDisplayDesc;
    /**
     * 默认文案
     */
    private String title;

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the raw level code with no mapping; the matching button text is held separately in
     * statusDisplayDesc.
     */
    public int getDisplayStatus() {
        return displayStatus;
    }

    public int getNotGuardedSafeScene() {
        return notGuardedSafeScene;
    }

    public String getStatusDisplayDesc() {
        return statusDisplayDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplayStatus(int displayStatus) {
        this.displayStatus = displayStatus;
    }

    public void setNotGuardedSafeScene(int notGuardedSafeScene) {
        this.notGuardedSafeScene = notGuardedSafeScene;
    }

    public void setStatusDisplayDesc(String statusDisplayDesc) {
        this.statusDisplayDesc = statusDisplayDesc;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
