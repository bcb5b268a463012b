/*
 * Turns a millisecond timestamp into a short label for lists, choosing the pattern by how many
 * calendar days the time lies from now. Every call reuses shared static Date, Calendar and
 * formatter objects, and the Date and both Calendars are reset at the start of each call.
 */
package belvivo.sdk.basis.tool.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {
    // 复用静态实例的时间格式化工具，非线程安全
    private static Date dateFromData = new Date();
    private static Calendar calFromData = Calendar.getInstance();
    private static Calendar calNow = Calendar.getInstance();
    private static SimpleDateFormat formater1 = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat formater2 = new SimpleDateFormat("昨天 HH:mm");
    private static SimpleDateFormat formater3 = new SimpleDateFormat("明天 HH:mm");
    private static SimpleDateFormat formater4 = new SimpleDateFormat("后天 HH:mm");
    private static SimpleDateFormat formater5 = new SimpleDateFormat("MM-dd HH:mm");
    private static SimpleDateFormat formater6 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static String getFormatedTimeStrInList(long time) {
        dateFromData.setTime(time);
        calFromData.setTimeInMillis(time);
        calNow.setTimeInMillis(System.currentTimeMillis());
        // A different year gets the full date, so 31 December seen on 1 January shows yyyy-MM-dd
        // HH:mm, not yesterday.
        if (calNow.get(Calendar.YEAR) == calFromData.get(Calendar.YEAR)) {
            // The timestamp's day of year minus today's: if today is day 100, then day 99 gives -1
            // (yesterday), day 100 gives 0, and days 101 and 102 give tomorrow and the day after.
            // Earlier days, or days 3 or more ahead, fall to MM-dd HH:mm.
            switch (calFromData.get(Calendar.DAY_OF_YEAR) - calNow.get(Calendar.DAY_OF_YEAR)) {
                case -1:
                    return formater2.format(dateFromData);
                case 0:
                    return formater1.format(dateFromData);
                case 1:
                    return formater3.format(dateFromData);
                case 2:
                    return formater4.format(dateFromData);
                default:
                    return formater5.format(dateFromData);
            }
        } else {
            return formater6.format(dateFromData);
        }

    }

}
