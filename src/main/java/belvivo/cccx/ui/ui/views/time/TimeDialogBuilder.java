/*
 * Collects the time picker settings through chained setters, each of which returns the same
 * builder, then creates a TimeDialog. build passes this builder instance itself, and the dialog
 * reads its package-private fields directly. As a result, setter calls made after build are still
 * seen by any dialog code that runs later. Defaults are three days, hourly steps, five-minute
 * steps, no "now" hour entry and a delay of 0, which TimeDialog treats as a 30-minute default.
 */
package belvivo.cccx.ui.ui.views.time;

import android.content.Context;

import java.util.Calendar;

public class TimeDialogBuilder {

    public static final int TYPE_HOUR_NOW_NEED = 1;
    public static final int TYPE_HOUR_NOW_NO_NEED = 0;

    String title;
    String summary;
    /**
     * When null, the dialog uses the current China-time calendar as its start.
     */
    Calendar startTime = null;
    int daySize = 3; //可预定时间范围
    int hourInterval = 1; //小时间隔
    int minuteInterval = 5; //时间刻度
    int hourNowType = TYPE_HOUR_NOW_NO_NEED; //是否包含即可用车时间
    /**
     * Whole hours of the delay shift the first hour and the remainder shifts the first minute; a
     * value of 0 or less falls back to 30 minutes in TimeDialog.
     */
    int delayTimeInMinute;   //延迟时间(分钟)
    /**
     * Epoch milliseconds to preselect; 0 or less means no preselection.
     */
    long selectedTime;

    public TimeDialog build(Context context) {
        TimeDialog dialog = new TimeDialog(context, this);
        return dialog;
    }

    @Override
    public String toString() {
        // Leaves out delayTimeInMinute and selectedTime.
        return "TimeDialogBuilder{" +
                "title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", startTime=" + startTime +
                ", daySize=" + daySize +
                ", hourInterval=" + hourInterval +
                ", minuteInterval=" + minuteInterval +
                ", hourNowType=" + hourNowType +
                '}';
    }

    public TimeDialogBuilder daySize(int daySize) {
        this.daySize = daySize;
        return this;
    }

    public TimeDialogBuilder hourInterval(int hourInterval) {
        this.hourInterval = hourInterval;
        return this;
    }

    public TimeDialogBuilder minuteInterval(int minuteInterval) {
        this.minuteInterval = minuteInterval;
        return this;
    }

    public TimeDialogBuilder hourNowType(int hourNowType) {
        this.hourNowType = hourNowType;
        return this;
    }

    public TimeDialogBuilder delayTimeInMinute(int delayTimeInMinute) {
        this.delayTimeInMinute = delayTimeInMinute;
        return this;
    }

    /**
     * Applied when the dialog is created in onCreate.
     */
    public TimeDialogBuilder setSelectedTime(long selectedTime) {
        this.selectedTime = selectedTime;
        return this;
    }

    public TimeDialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    public TimeDialogBuilder summary(String summary) {
        this.summary = summary;
        return this;
    }

    public TimeDialogBuilder startTime(Calendar startTime) {
        this.startTime = startTime;
        return this;
    }


}
