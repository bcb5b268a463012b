/*
 * Shows a bottom dialog with day, hour and minute wheels for picking a future time that lies at
 * least a configured delay after a start time. onCreate binds the views, copies the preselected
 * time from the TimeDialogBuilder and calls initData, which fills the three wheels and then
 * restores that preselection. Later wheel changes go through the three select listeners: a day
 * change rebuilds the hour and minute lists, and an hour change rebuilds the minute list. The
 * days, hours and minutes lists are shared buffers that every helper clears and refills in place
 * before handing them to a wheel. The confirm button turns the stored year, month, day, hour and
 * minute into a Calendar for the TimeListener.
 */
package belvivo.cccx.ui.ui.views.time;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.cccx.ui.ui.views.util.UILogUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;

import java.util.ArrayList;
import java.util.Calendar;

public class TimeDialog extends UXTempBottomDialog implements View.OnClickListener {
    public static final String TAG = "TimeDialog";

    public static int CHOOSE_TYPE_NORMAL = 0;
    public static int CHOOSE_TYPE_NOW = 1;
    public static String NOW_STR = "现在";
    public static String SPACE = "  ";

    public static TimeDialogBuilder builder() {
        return new TimeDialogBuilder();
    }

    private TimeDialogBuilder mBuilder;
    private TimeWheelView mWheelDay;
    private TimeWheelView mWheelHour;
    private TimeWheelView mWheelMinute;
    private int mYear;
    private int mMonth;
    private int mDay;

    public static final int ONE_DAY = 24 * 60 * 60 * 1000; //一天的毫秒数
    public static final int HALF_HOURS = 30 * 60 * 1000;  //半个小时的毫秒数

    private Calendar mCurrentTime; //当前时间

    /**
     * Shared buffers: the get*Hours/get*Minute* helpers clear and refill these same instances, so
     * a list passed to a wheel earlier changes along with them.
     */
    private ArrayList<String> days = new ArrayList<>();
    private ArrayList<String> hours = new ArrayList<>();
    private ArrayList<String> minutes = new ArrayList<>();

    public TimeListener myConfirmListener;

    //今天是否出现在可选日期中
    private boolean isFirstDay;
    //当前选择的是第几天
    private int mDayPosition;

    /**
     * Selected hour text with the "点" suffix removed, or NOW_STR; onClick parses it.
     */
    private String mHours;

    private String mMinute;

    private Calendar chooseTime;

    private long mSelectedTime;

    public TimeDialog(Context context, TimeDialogBuilder builder) {
        super(context);
        this.mBuilder = builder;
        this.mDayPosition = 0;
    }


    /**
     * Minute offset added to the floored current minute to get the first choosable minute: (delay
     * % 60 + minuteInterval) % 60. Example: delay 90, interval 5 gives (30 + 5) % 60 = 35; with no
     * builder or a delay of 0 or less it is 35.
     */
    private int getDelayMinute() {
        if (mBuilder != null && mBuilder.delayTimeInMinute > 0) {
            int m = mBuilder.delayTimeInMinute % 60;
            return (m + mBuilder.minuteInterval) % 60;
        }
        return 30 + 5;
    }

    /**
     * Minute of the hour from which the current hour can no longer hold the earliest slot, so the
     * hour list starts one hour later. Example: delay 90, interval 5 gives 60 - 30 - 5 = 25; a
     * delay of 1 or less gives 25.
     */
    private int getSpaceTime() {
        if (mBuilder.delayTimeInMinute > 1) {
            int m = mBuilder.delayTimeInMinute % 60;
            int needSpaceTime = 60 - m - mBuilder.minuteInterval;
            return needSpaceTime;
        } else {
            return 25;
        }
    }

    /**
     * Builds the day list from start, then the hour list and the first-hour minute list, and
     * finally applies any preselected time. start becomes mCurrentTime, which every later list and
     * date offset is measured from.
     */
    private void initData(Calendar start) {
        mCurrentTime = start;

        Calendar startCalendar = TimeUtils.getChinaCalendar();
        int currentHour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
        int currentMinute = mCurrentTime.get(Calendar.MINUTE);
        days.clear();

        // A delay below 1 minute is treated as 30 here. Example: delay 90 gives lastStartHour 22,
        // so at 22:25 or later today has no slot and isThreeDay drops it.
        int delay = mBuilder.delayTimeInMinute < 1 ? 30 : mBuilder.delayTimeInMinute;
        int lastStartHour = 23 - delay / 60;
        boolean isThreeDay = (currentHour > lastStartHour) || (currentHour == lastStartHour && currentMinute >= getSpaceTime());

        if (isThreeDay) {
            isFirstDay = false;
            for (int i = 0; i < mBuilder.daySize; i++) {
                // Days are whole 24-hour steps in milliseconds from the start time; with today
                // dropped they begin at tomorrow, offset i + 1.
                startCalendar.setTimeInMillis(mCurrentTime.getTimeInMillis() + (i + 1) * ONE_DAY);
                days.add(TimeUtils.getPredictHasWeekFormat(startCalendar.getTime()));
            }
        } else {
            isFirstDay = true;
            for (int i = 0; i < mBuilder.daySize; i++) {
                if (i == 0) {
                    days.add(TimeUtils.getDaysFormat(mCurrentTime.getTime()) + " 今天");
                } else {
                    startCalendar.setTimeInMillis(mCurrentTime.getTimeInMillis() + i * ONE_DAY);
                    days.add(TimeUtils.getPredictHasWeekFormat(startCalendar.getTime()));
                }
            }
        }

        mWheelDay.setData(days);

        hours = getAfterHours(currentHour);
        mWheelHour.setData(hours);

        minutes = getAfterMinutesWhenInit(currentMinute);

        mWheelMinute.setData(minutes);
        initSelectData();

    }

    /**
     * Restores the builder's selectedTime onto the wheels; a value of 0 or less leaves the
     * defaults. The day label is rebuilt in the same format initData uses so that indexOf can find
     * it; a label not in the list leaves the day wheel unchanged.
     */
    private void initSelectData() {
        if (mSelectedTime > 0) {
            Calendar calendar = TimeUtils.getChinaCalendar();
            calendar.setTimeInMillis(mSelectedTime);

            String dayFormat;
            if (calendar.get(Calendar.DAY_OF_YEAR) == TimeUtils.getChinaCalendar().get(Calendar.DAY_OF_YEAR)) {
                dayFormat = TimeUtils.getDaysFormat(calendar.getTime()) + " 今天";
            } else {
                dayFormat = TimeUtils.getPredictHasWeekFormat(calendar.getTime());
            }
            int dayIndex = mWheelDay.getData().indexOf(dayFormat);
            if (dayIndex >= 0) {
                mWheelDay.setDefault(dayIndex);
            }

            int hourDefaultIndex = 0;
            if (dayIndex == 0) {
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int hourIndex = mWheelHour.getData().indexOf(hour + "点");
                hourDefaultIndex = hourIndex;
            } else if (dayIndex > 0) {
                mWheelHour.setData(getAllHours());
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                hourDefaultIndex = hour / mBuilder.hourInterval;
            }

            // indexOf gives -1 when the hour is not in today's list, so the index is clamped to
            // the first entry.
            mWheelHour.setDefault(Math.max(hourDefaultIndex, 0));

            int minute = calendar.get(Calendar.MINUTE);
            // The minute is floored to the interval. Example: 37 with interval 5 gives index 7 and
            // label "35分".
            int minuteAlign = minute / mBuilder.minuteInterval;
            int minuteValue = minuteAlign * mBuilder.minuteInterval;

            int minuteDefaultIndex;

            int selectedLocation = 0;
            // When "now" sits at index 0 of today's hours, the first real hour is at index 1.
            if (isHourAddNow() && mDayPosition == 0) {
                selectedLocation = 1;
            }

            // Only the first real hour of today gets the restricted minute list; other hours use
            // the full list, where the aligned index can be used directly.
            if (mDayPosition == 0 && hourDefaultIndex == selectedLocation) {
                getAfterMinutes(mCurrentTime.get(Calendar.MINUTE));
                mWheelMinute.refreshData(minutes);
                minuteDefaultIndex = mWheelMinute.getData().indexOf(minuteValue + "分");
                mWheelMinute.setDefault(Math.max(minuteDefaultIndex, 0));
            } else {
                getAllMinute();
                mWheelMinute.refreshData(minutes);
                mWheelMinute.setDefault(minuteAlign);
            }
        }
    }

    /**
     * True only when today is in the day list and the builder asked for the "now" hour entry; it
     * does not check which day is selected.
     */
    private boolean isHourAddNow() {
        //仅第一天有现在字样
        boolean isNow = (isFirstDay && (mBuilder.hourNowType == TimeDialogBuilder.TYPE_HOUR_NOW_NEED));
        return isNow;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.cccx_ui_dialog_time_layout, null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Builds today's hours from the given hour: the hour is moved past the current one when the
     * minute has reached getSpaceTime, then whole delay hours are added, wrapping at 24. Example:
     * 10:40, delay 90, interval 5: 40 ≥ 25 gives 11, plus 1 gives 12, so the list is "12点" to
     * "23点", with "现在" in front if enabled.
     */
    protected ArrayList<String> getAfterHours(int hour) {
        hours.clear();

        if (mDayPosition == 0 && isHourAddNow()) {
            hours.add(NOW_STR);
        }

        if (mCurrentTime.get(Calendar.MINUTE) >= getSpaceTime()) {
            hour += 1;
            if (hour == 24) {
                hour = 0;
            }
        }

        if (mBuilder.delayTimeInMinute > 0) {
            hour = (hour + mBuilder.delayTimeInMinute / 60) % 24;
        }

        for (int i = hour; i < 24; i += mBuilder.hourInterval) {
            hours.add(i + "点");
        }

        return hours;
    }

    /**
     * Gives a single SPACE placeholder when the hour is "now", because that choice has no minutes;
     * otherwise behaves like getAfterMinutes.
     */
    protected ArrayList<String> getAfterMinutesDependsHourIsNow(String hour, int minute) {
        minutes.clear();

        if (TextUtils.equals(hour, NOW_STR)) {
            minutes.add(SPACE);
            return minutes;
        }

        int realMinute = (minute / mBuilder.minuteInterval * mBuilder.minuteInterval) + getDelayMinute();

        if (realMinute >= 60) {
            realMinute -= 60;
        }

        for (int i = realMinute; i < 60; i += mBuilder.minuteInterval) {
            minutes.add(i + "分");
        }
        return minutes;
    }


    /**
     * Restricted minutes for the earliest hour. Example: minute 40, interval 5, delay 90 gives 40
     * + 35 = 75, wrapped to 15, so "15分" to "55分"; with the hours trace above the earliest slot is
     * 12:15. The floored minute and getDelayMinute are each at most 59, so a single subtraction of
     * 60 keeps the start below 60.
     */
    protected ArrayList<String> getAfterMinutes(int minute) {
        minutes.clear();

        int realMinute = (minute / mBuilder.minuteInterval * mBuilder.minuteInterval) + getDelayMinute();

        if (realMinute >= 60) {
            realMinute -= 60;
        }

        for (int i = realMinute; i < 60; i += mBuilder.minuteInterval) {
            minutes.add(i + "分");
        }
        return minutes;
    }

    /**
     * At first fill the hour wheel sits on its first entry; when that entry is "now" only the
     * placeholder is shown.
     */
    protected ArrayList<String> getAfterMinutesWhenInit(int minute) {
        minutes.clear();

        if (isHourAddNow()) {
            minutes.add(SPACE);
            return minutes;
        }

        int realMinute = (minute / mBuilder.minuteInterval * mBuilder.minuteInterval) + getDelayMinute();

        if (realMinute >= 60) {
            realMinute -= 60;
        }

        for (int i = realMinute; i < 60; i += mBuilder.minuteInterval) {
            minutes.add(i + "分");
        }
        return minutes;
    }

    protected ArrayList<String> getAllHours() {
        hours.clear();

        for (int i = 0; i < 24; i += mBuilder.hourInterval) {
            hours.add(i + "点");
        }

        return hours;
    }

    /**
     * minuteInterval and hourInterval must be positive; with 0 these stepping loops never end.
     */
    protected ArrayList<String> getAllMinute() {
        minutes.clear();

        for (int i = 0; i < 60; i += mBuilder.minuteInterval) {
            minutes.add(i + "分");
        }

        return minutes;
    }

    /**
     * Configured delay in minutes, or 30 when none above 0 is set.
     */
    public int getCurrentDelayMinute() {
        if (mBuilder != null && mBuilder.delayTimeInMinute > 0) {
            return mBuilder.delayTimeInMinute;
        }
        return 30;
    }

    @Override
    public void onClick(View v) {

        // Confirm: "now" reports a null Calendar with CHOOSE_TYPE_NOW. Otherwise the Calendar
        // starts as the current time and is overwritten with the chosen fields only when hour and
        // minute are both set; a parse failure is printed and the current time is reported.
        // Confirming does not dismiss the dialog.
        if (v.getId() == R.id.loading_button) {
            chooseTime = TimeUtils.getChinaCalendar();
            try {
                if (TextUtils.equals(mHours, NOW_STR)) {
                    if (myConfirmListener != null) {
                        myConfirmListener.confirmTimeListener(null, CHOOSE_TYPE_NOW);
                    }
                    return;
                }

                if (!TextUtils.isEmpty(mHours) && !TextUtils.isEmpty(mMinute)) {
                    chooseTime.set(Calendar.MILLISECOND, 0);
                    // mYear, mMonth and mDay are set only by the day wheel listener callbacks.
                    chooseTime.set(mYear, mMonth, mDay, Integer.parseInt(mHours), Integer.parseInt(mMinute), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (myConfirmListener != null) {
                myConfirmListener.confirmTimeListener(chooseTime, CHOOSE_TYPE_NORMAL);
            }
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
            if (myConfirmListener != null) {
                myConfirmListener.cancel();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWheelDay = (TimeWheelView) findViewById(R.id.wl_day);
        mWheelHour = (TimeWheelView) findViewById(R.id.wl_hour);
        mWheelMinute = (TimeWheelView) findViewById(R.id.wl_minute);
        UXLoadingButton loadingButton = (UXLoadingButton) findViewById(R.id.loading_button);
        loadingButton.setEnabled(true);
        View ivClose = findViewById(R.id.iv_close);

        mWheelDay.setOnSelectListener(mDaysSelectListener);
        mWheelHour.setOnSelectListener(mHoursSelectListener);
        mWheelMinute.setOnSelectListener(mMinutesSelectListener);

        TextView titleTv = (TextView) findViewById(R.id.tv_time_title_info);
        titleTv.setText(mBuilder.title);
        TextView summaryTv = (TextView) findViewById(R.id.tv_time_summary_info);
        summaryTv.setText(mBuilder.summary);

        loadingButton.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // selectedTime must be copied before initData, because initSelectData reads it at the end
        // of initData.
        this.mSelectedTime = mBuilder.selectedTime;

        // The builder's startTime is used as the current time when set; otherwise the current
        // China-time calendar is used.
        Calendar server = mBuilder.startTime;
        if (server == null) {
            server = TimeUtils.getChinaCalendar();
        }
        initData(server);
    }


    /**
     * Maps a day index to a date: index × 24 h from the start time when today is listed, otherwise
     * (index + 1) × 24 h.
     */
    private TimeWheelView.OnSelectListener mDaysSelectListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void selecting(int id, String text) {
            Calendar calendar = TimeUtils.getChinaCalendar();

            if (isFirstDay) {
                calendar.setTimeInMillis(mCurrentTime.getTimeInMillis() + ONE_DAY * id);
            } else {
                calendar.setTimeInMillis(mCurrentTime.getTimeInMillis() + ONE_DAY * (id + 1));
            }
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        @Override
        public void endSelect(int id, String text) {
            Calendar calendar = TimeUtils.getChinaCalendar();
            if (isFirstDay) {
                calendar.setTimeInMillis(mCurrentTime.getTimeInMillis() + ONE_DAY * id);
            } else {
                calendar.setTimeInMillis(mCurrentTime.getTimeInMillis() + ONE_DAY * (id + 1));
            }
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);

            // Switching days rebuilds the hours: today gets the restricted list, and any other day
            // gets the full hour and minute lists. The previous hour and minute texts are kept if
            // they still appear, otherwise index 0.
            mDayPosition = id;
            String selHours = mWheelHour.getSelectedText();
            String selMinutes = mWheelMinute.getSelectedText();

            UILogUtil.i(TAG, "day变化, position=" + id + "\t hour=" + selHours + "\t minute=" + selMinutes);

            if (id == 0) {
                getAfterHours(mCurrentTime.get(Calendar.HOUR_OF_DAY));
                mWheelHour.refreshData(hours);
                int hourIndex = hours.indexOf(selHours);
                hourIndex = hourIndex == -1 ? 0 : hourIndex;
                mWheelHour.setDefault(hourIndex);

                // Today's minutes depend on the hour now selected: a placeholder for "now",
                // otherwise the list restricted from the current minute.
                getAfterMinutesDependsHourIsNow(hours.get(hourIndex), mCurrentTime.get(Calendar.MINUTE));
            } else {
                getAllHours();
                getAllMinute();
                mWheelHour.refreshData(hours);
                int hourIndex = hours.indexOf(selHours);
                hourIndex = hourIndex == -1 ? 0 : hourIndex;
                mWheelHour.setDefault(hourIndex);
            }

            mWheelMinute.refreshData(minutes);

            int minuteIndex = minutes.indexOf(selMinutes);
            minuteIndex = minuteIndex == -1 ? 0 : minuteIndex;
            mWheelMinute.setDefault(minuteIndex);
        }
    };

    /**
     * Stores the hour text without the "点" suffix and rebuilds minutes when scrolling stops.
     */
    private TimeWheelView.OnSelectListener mHoursSelectListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void selecting(int id, String text) {
            TimeDialog.this.mHours = text.replace("点", "");
        }

        @Override
        public void endSelect(int id, String text) {
            TimeDialog.this.mHours = text.replace("点", "");

            String selMinutes = mWheelMinute.getSelectedText();
            boolean isHourAddNow = isHourAddNow();
            int selectedLocation = 0;
            if (isHourAddNow && mDayPosition == 0) {
                selectedLocation = 1;
            }
            UILogUtil.i(TAG, "hour变化 mHours=" + mHours + "\t minute=" + selMinutes + "\t selectedLocation=" + selectedLocation
                    + "\t mCurrentTime.get(Calendar.MINUTE)= " + mCurrentTime.get(Calendar.MINUTE));
            // "Now" has no minute, so the minute wheel shows only the placeholder; mMinute is left
            // as it was, and onClick returns before reading it.
            if (TextUtils.equals(mHours, NOW_STR)) {
                minutes.clear();
                minutes.add(SPACE);
                mWheelMinute.refreshData(minutes);
                return;
            }

            // Only today's first real hour limits the minutes; any other hour shows the full list.
            if (mDayPosition == 0 && id == selectedLocation) {
                getAfterMinutes(mCurrentTime.get(Calendar.MINUTE));
                mWheelMinute.refreshData(minutes);
                int minuteIndex = minutes.indexOf(selMinutes);
                minuteIndex = minuteIndex == -1 ? 0 : minuteIndex;
                mWheelMinute.setDefault(minuteIndex);
                return;
            }

            getAllMinute();
            mWheelMinute.refreshData(minutes);
            int minuteIndex = minutes.indexOf(selMinutes);
            minuteIndex = minuteIndex == -1 ? 0 : minuteIndex;
            mWheelMinute.setDefault(minuteIndex);
        }
    };

    /**
     * Keeps mMinute in step with the minute wheel without the "分" suffix.
     */
    private TimeWheelView.OnSelectListener mMinutesSelectListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void selecting(int id, String text) {
            TimeDialog.this.mMinute = text.replace("分", "");
        }

        @Override
        public void endSelect(int id, String text) {
            TimeDialog.this.mMinute = text.replace("分", "");
        }
    };

    public void refreshData() {
        Calendar server = TimeUtils.getChinaCalendar();
        refreshData(server);
    }

    public void setListener(TimeListener listener) {
        this.myConfirmListener = listener;
    }


    public void setBuilder(TimeDialogBuilder builder) {
        this.mBuilder = builder;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Does nothing until onCreate has found the wheels. After initData it pushes the rebuilt lists
     * and resets every wheel to index 0, which overrides any preselection applied by
     * initSelectData.
     */
    public void refreshData(Calendar server) {
        if (mWheelDay == null || mWheelHour == null || mWheelMinute == null) {
            return;
        }

        initData(server);

        mWheelDay.refreshData(days);
        mWheelHour.refreshData(hours);
        mWheelMinute.refreshData(minutes);

        mWheelDay.setDefault(0);
        mWheelHour.setDefault(0);
        mWheelMinute.setDefault(0);
    }

    /**
     * chooseType is CHOOSE_TYPE_NOW with a null Calendar, or CHOOSE_TYPE_NORMAL with the chosen or
     * current time.
     */
    public interface TimeListener {

        /**
         * 确认用户选择的时间, 返回时间值
         */
        void confirmTimeListener(Calendar calendar, int chooseType);

        /**
         * 返回上一行为
         */
        void cancel();

    }

}
