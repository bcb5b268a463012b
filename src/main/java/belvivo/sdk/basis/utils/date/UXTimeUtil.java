/*
 * Builds readable time strings: formatting in a fixed GMT+8 zone, and a localized today, tomorrow
 * or day-after label with weekday and time. It also checks whether a timestamp falls on today,
 * tomorrow or the day after. getDateDesc takes its day offset from UXDateFormatUtil.getDayString
 * and every label from string resources, while the is* checks rebuild the day bounds from a fresh
 * default-zone Calendar on each call.
 */
package belvivo.sdk.basis.utils.date;

import android.content.Context;

import belvivo.sdk.basis.utils.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UXTimeUtil {
    public static String getBeijingTime(String format, long datetime) {
        // Allocates a new formatter per call, so each caller may pass its own pattern, and formats
        // in GMT+8 whatever the device zone.
        return setBeijingTimeZone(new SimpleDateFormat(format, Locale.getDefault())).format(new Date(datetime));
    }

    public static Calendar getChinaCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
    }

    /**
     * 根据日历时间生成日期描述
     */
    public static String getDateDesc(Context context, Calendar calendar) {
        String timeDesc = "";
        // The argument order makes days positive for future dates: a calendar at tomorrow 09:00
        // gives 1. Past dates give negative values and fall to the default branch.
        int days = UXDateFormatUtil.getDayString(calendar.getTimeInMillis(), System.currentTimeMillis());
        switch (days) {
            case 0:
                timeDesc += context.getString(R.string.basic_util_today);
                break;
            case 1:
                timeDesc += context.getString(R.string.basic_util_tomorrow);
                break;
            case 2:
                timeDesc += context.getString(R.string.basic_util_after_tomorrow);
                break;
            default:
                Calendar calNow = Calendar.getInstance();
                calNow.setTimeInMillis(System.currentTimeMillis());
                //不是同一年则显示X年X月X日，否则显示X月X日
                if (calendar.get(Calendar.YEAR) != calNow.get(Calendar.YEAR)) {
                    // Calendar.MONTH is zero-based, hence the +1. This branch returns only the
                    // date, with no time.
                    return context.getString(R.string.basic_util_year_month_day, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                }
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int min = calendar.get(Calendar.MINUTE);
                // The hour is not padded but the minute is, so 09:05 renders as 9:05 after the
                // month-day text.
                timeDesc = context.getString(R.string.basic_util_month_day, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)) + " " + hour + ":"
                        + String.format(Locale.getDefault(), "%02d", min);
                return timeDesc;
        }
        String week = null;
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so each value a Calendar returns
        // maps to a label.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        if (day == 1) {
            week = context.getString(R.string.basic_util_sun);
        } else if (day == 2) {
            week = context.getString(R.string.basic_util_mon);
        } else if (day == 3) {
            week = context.getString(R.string.basic_util_tue);
        } else if (day == 4) {
            week = context.getString(R.string.basic_util_wed);
        } else if (day == 5) {
            week = context.getString(R.string.basic_util_thu);
        } else if (day == 6) {
            week = context.getString(R.string.basic_util_fri);
        } else if (day == 7) {
            week = context.getString(R.string.basic_util_sat);
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // Only today, tomorrow and the day after reach this line. The result is the day label, the
        // weekday in parentheses and H:mm, e.g. label(weekday) 14:05.
        timeDesc += "(" + week + ") " + hour + ":" + String.format(Locale.getDefault(), "%02d", min);
        return timeDesc;
    }

    public static String getFormatHourMin(long time) {
        getChinaCalendar().setTimeInMillis(time);
        // The result is HH:mm in GMT+8; for example, a timestamp at 01:30 UTC gives 09:30.
        return getBeijingTime("HH:mm", time);
    }

    /**
     * Clears hour, minute and second but keeps the current millisecond, then adds 48 hours to both
     * the 00:00:00 bound and the 23:59:59 bound. A time counts if it lies strictly between them or
     * within 1000 ms after the start bound.
     */
    private static boolean isDayAfterTomorrow(long time) {
        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(System.currentTimeMillis());
        calNow.set(Calendar.HOUR_OF_DAY, 0);
        calNow.set(Calendar.MINUTE, 0);
        calNow.set(Calendar.SECOND, 0);
        long zt = calNow.getTimeInMillis() + (48 * 3600L * 1000L);
        calNow.set(Calendar.HOUR_OF_DAY, 23);
        calNow.set(Calendar.MINUTE, 59);
        calNow.set(Calendar.SECOND, 59);
        long zeit = calNow.getTimeInMillis() + (48 * 3600L * 1000L);
        if ((time > zt && time < zeit) || (time - zt >= 0 && time - zt < 1000)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same bounds as isDayAfterTomorrow, shifted by 24 hours instead of 48.
     */
    private static boolean isDayTomorrow(long time) {
        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(System.currentTimeMillis());
        calNow.set(Calendar.HOUR_OF_DAY, 0);
        calNow.set(Calendar.MINUTE, 0);
        calNow.set(Calendar.SECOND, 0);
        long zt = calNow.getTimeInMillis() + (24 * 3600L * 1000L);
        calNow.set(Calendar.HOUR_OF_DAY, 23);
        calNow.set(Calendar.MINUTE, 59);
        calNow.set(Calendar.SECOND, 59);
        long zeit = calNow.getTimeInMillis() + (24 * 3600L * 1000L);
        if ((time > zt && time < zeit) || (time - zt >= 0 && time - zt < 1000)) {
            return true;
        }
        return false;
    }

    public static boolean isToday(long time) {
        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(System.currentTimeMillis());
        calNow.set(Calendar.HOUR_OF_DAY, 0);
        calNow.set(Calendar.MINUTE, 0);
        calNow.set(Calendar.SECOND, 0);
        long zt = calNow.getTimeInMillis();
        calNow.set(Calendar.HOUR_OF_DAY, 23);
        calNow.set(Calendar.MINUTE, 59);
        calNow.set(Calendar.SECOND, 59);
        long zeit = calNow.getTimeInMillis();
        // The second clause admits a time equal to the start bound, which the strict comparison
        // leaves out.
        if ((time > zt && time < zeit) || (time - zt >= 0 && time - zt < 1000)) {
            return true;
        }
        return false;
    }

    /**
     * Changes the given formatter's zone in place and returns that same instance, so calls can be
     * chained.
     */
    public static SimpleDateFormat setBeijingTimeZone(SimpleDateFormat sdf) {
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf;
    }
}
