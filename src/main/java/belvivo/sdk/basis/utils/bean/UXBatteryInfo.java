package belvivo.sdk.basis.utils.bean;

/**
 * @Description: 电池信息
 */
public class UXBatteryInfo {

    /**
     * 健康状态，BatteryManager.BATTERY_HEALTH_*
     */
    private int health;
    /**
     * 当前电量刻度
     */
    private int level;
    /**
     * 电量总刻度
     */
    private int scale;
    /**
     * 充电插座类型，BatteryManager.BATTERY_PLUGGED_*
     */
    private int plugged;
    /**
     * 充电状态，BatteryManager.BATTERY_STATUS_*
     */
    private int status;
    /**
     * 电压，单位V
     */
    private float voltage;
    /**
     * 温度，单位°C
     */
    private float temperature;
    /**
     * 电池制造技术，如 Li-ion
     */
    private String technology;

    public void setHealth(int health) {
        this.health = health;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    @Override
    public String toString() {
        return "UXBatteryInfo{" +
                "health=" + health +
                ", level=" + level +
                ", scale=" + scale +
                ", plugged=" + plugged +
                ", status=" + status +
                ", voltage=" + voltage +
                ", temperature=" + temperature +
                ", technology='" + technology + '\'' +
                '}';
    }
}
