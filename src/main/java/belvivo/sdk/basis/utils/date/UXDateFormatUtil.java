/*
 * Turns a millisecond timestamp into a short list label relative to the current date, and counts
 * calendar days between two timestamps. The static block builds one Date, two Calendars and six
 * patterns once, and getFormatTimeStrInList overwrites the shared Date and Calendars on every call
 * before it picks a pattern.
 */
package belvivo.sdk.basis.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UXDateFormatUtil {
    private static final Date dateFromData;
    private static final Calendar calFromData;
    private static final Calendar CALENDAR_NOW_DATE;
    private static final SimpleDateFormat FORMAT_1;
    private static final SimpleDateFormat FORMAT_2;
    private static final SimpleDateFormat FORMAT_3;
    private static final SimpleDateFormat FORMAT_4;
    private static final SimpleDateFormat FORMAT_5;
    private static final SimpleDateFormat FORMAT_6;

    static {
        dateFromData = new Date();
        calFromData = Calendar.getInstance();
        CALENDAR_NOW_DATE = Calendar.getInstance();
        FORMAT_1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        FORMAT_2 = new SimpleDateFormat("昨天 HH:mm", Locale.getDefault());
        FORMAT_3 = new SimpleDateFormat("明天 HH:mm", Locale.getDefault());
        FORMAT_4 = new SimpleDateFormat("后天 HH:mm", Locale.getDefault());
        FORMAT_5 = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        FORMAT_6 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    /**
     * Shifts both instants by the default zone's raw offset, so integer division by 86400000 ms
     * gives local day numbers. It returns CurrentData's day minus dest's day, and daylight saving
     * is left out. Example: 23:00 today against 01:00 the day before gives 1.
     */
    public static int getDayString(long CurrentData, long dest) {
        long offset = (long) Calendar.getInstance().getTimeZone().getRawOffset();
        return (int) (((CurrentData + offset) / 86400000) - ((dest + offset) / 86400000));
    }

    public static String getFormatTimeStrInList(long dataTime) {
        dateFromData.setTime(dataTime);
        calFromData.setTimeInMillis(dataTime);
        CALENDAR_NOW_DATE.setTimeInMillis(System.currentTimeMillis());
        // Fields 1 and 6 are Calendar.YEAR and DAY_OF_YEAR. The day difference is only used within
        // one year, so Dec 31 seen on Jan 1 takes the full-date pattern instead of the yesterday
        // label.
        if (CALENDAR_NOW_DATE.get(1) == calFromData.get(1)) {
            switch (calFromData.get(6) - CALENDAR_NOW_DATE.get(6)) {
                case -1:
                    return FORMAT_2.format(dateFromData);
                case 0:
                    return FORMAT_1.format(dateFromData);
                case 1:
                    return FORMAT_3.format(dateFromData);
                case 2:
                    return FORMAT_4.format(dateFromData);
                default:
                    return FORMAT_5.format(dateFromData);
            }
        }
        return FORMAT_6.format(dateFromData);
    }
}
