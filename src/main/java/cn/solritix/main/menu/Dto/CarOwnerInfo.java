package cn.solritix.main.menu.Dto;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 车主与车辆的绑定关系：关系 id、车主 id、车牌号、车架号（vin），displayStatus 为 1 表示当前选中的车辆
 */
@Keep
public class CarOwnerInfo implements Serializable {

    private Integer id;
    private Integer ownerId;
    private String plateNumber;
    private String carId;
    private int displayStatus;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public int getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(int displayStatus) {
        this.displayStatus = displayStatus;
    }
}
