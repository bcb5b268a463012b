/*
 * Records one overspeed episode: when it started, how long it lasted, the average speed, and the
 * start and end positions.
 */
package belvivo.sdk.map.adapter.navi.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 一段超速信息的所有定义
 */
public class CaocaoOnceOverSpeedInfo {

    /**
     * 超速时长
     */
    public long overSpeedDuration;
    /**
     * 超速行驶的平均速度
     */
    public float averageSpeed;
    /**
     * 超速起始位置点
     */
    public CaocaoLatLng startLatlng;
    /**
     * 超速结束位置点
     */
    public CaocaoLatLng endLatlng;
    /**
     * 超速行驶的开始时间
     */
    public long startOverSpeedTime;

    /**
     * The fields are public, so they can be read and written directly as well as through these
     * accessors, which add no checks.
     */
    public float getAverageSpeed() {
        return this.averageSpeed;
    }

    public CaocaoLatLng getEndLatlng() {
        return this.endLatlng;
    }

    /**
     * No end time is stored; with start and duration in the same unit it follows as their sum,
     * e.g. start 1000 plus duration 30 gives 1030.
     */
    public long getOverSpeedDuration() {
        return this.overSpeedDuration;
    }

    public CaocaoLatLng getStartLatlng() {
        return this.startLatlng;
    }

    public long getStartOverSpeedTime() {
        return this.startOverSpeedTime;
    }

    public void setAverageSpeed(float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setEndLatlng(CaocaoLatLng endLatlng) {
        this.endLatlng = endLatlng;
    }

    public void setOverSpeedDuration(long overSpeedDuration) {
        this.overSpeedDuration = overSpeedDuration;
    }

    public void setStartLatlng(CaocaoLatLng startLatlng) {
        this.startLatlng = startLatlng;
    }

    public void setStartOverSpeedTime(long startOverSpeedTime) {
        this.startOverSpeedTime = startOverSpeedTime;
    }
}
