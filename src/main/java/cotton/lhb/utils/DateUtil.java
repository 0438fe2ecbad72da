/*
 * getCurrentDateTime and getDay delegate to ToolFunc. getMonthAgo and daysBetween use Calendar in
 * the device's default time zone.
 */
package cotton.lhb.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具
 */
public class DateUtil {

    //当前时间 yyyy-MM-dd HH:mm:ss
    public static String getCurrentDateTime() {
        return ToolFunc.getCurrentDateTime();
    }

    //一个月前的日期 yyyy-MM-dd
    public static String getMonthAgo(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        // Calendar clamps the day: day 31 moved back into a 30-day month becomes day 30.
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    //两个日期相差的天数（按日历日计算），end 在 start 之后为正
    public static int daysBetween(Date start, Date end) {
        return (int) (dayNumber(end) - dayNumber(start));
    }

    //本地日历日期对应的天序号
    private static long dayNumber(Date date) {
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        // Rebuilding the local calendar date as UTC midnight makes every day exactly 86,400,000
        // ms, so daylight-saving shifts do not bend the count. 23:30 on one day and 00:10 the next
        // give 1.
        return utc.getTimeInMillis() / (24 * 60 * 60 * 1000L);
    }

    //从给定日期（yyyy-MM-dd 开头）到今天的天数，日期为空或无法解析时为0
    public static long getDay(String date) {
        return ToolFunc.getTwoDay(date, ToolFunc.getCurrentDateTime());
    }
}
