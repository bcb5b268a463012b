package belvivo.cccx.ui.ui.views.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import belvivo.sdk.basis.utils.date.UXTimeUtil;

/**
 * 时间选择的日期文案，均按北京时间
 */
public class TimeUtils {

    /**
     * 北京时间的日历
     */
    public static Calendar getChinaCalendar() {
        return UXTimeUtil.getChinaCalendar();
    }

    /**
     * 日期，如 "03月08日"
     */
    public static String getDaysFormat(Date date) {
        return UXTimeUtil.setBeijingTimeZone(new SimpleDateFormat("MM月dd日", Locale.CHINA)).format(date);
    }

    /**
     * 日期和星期，如 "03月09日 周六"
     */
    public static String getPredictHasWeekFormat(Date date) {
        return UXTimeUtil.setBeijingTimeZone(new SimpleDateFormat("MM月dd日 E", Locale.CHINA)).format(date);
    }
}
