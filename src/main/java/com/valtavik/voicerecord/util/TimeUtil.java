/*
 * Formats and parses dates with a set of shared SimpleDateFormat patterns that use the default
 * locale and time zone. Callers pick one of the public static formats and pass it to
 * getCurrentTime, getConvertStamp or getTimeFormat to move between formatted text and millisecond
 * timestamps.
 */
package com.valtavik.voicerecord.util;

import com.socks.library.KLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * info: 时间处理
 */

public class TimeUtil {

    /**
     * These are shared mutable objects, and SimpleDateFormat does no synchronization, so one
     * instance must not format or parse on two threads at once.
     */
    public static SimpleDateFormat format_day = new SimpleDateFormat("yyyy年MM月dd日");
    public static SimpleDateFormat format_min = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
    public static SimpleDateFormat format_hour_min = new SimpleDateFormat("HH时mm分");
    /**
     * This pattern has no year, so text parsed with it lands in 1970.
     */
    public static SimpleDateFormat format_day_hour_min = new SimpleDateFormat("MM-dd HH:mm");
    public static SimpleDateFormat format_day_hour_min_seconds = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
    /**
     * Uses dashes only, with no spaces or Chinese characters, giving
     * year-month-day-hour-minute-second text.
     */
    public static SimpleDateFormat format_day_hour_min_seconds_str = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");


    /**
     * 获取今天的日期
     * @return
     */
    public static String getToDay(){
        return format_day.format(new Date());
    }

    /**
     * 按给定格式获取当前时间
     * @return
     */
    public static String getCurrentTime(SimpleDateFormat format){
        String s = "";
        Date d = new Date();
        s = format.format(d);
        KLog.d("获取的时间"+s);
        return s;
    }

    /**
     * 把字符串的时间转时间戳
     * @param s
     * @return
     */
    public static long getConvertStamp(SimpleDateFormat format,String s){
        Date date = null;
        try {
            date = format.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
            // 0 is also the epoch's own timestamp, so a failed parse and that instant return the
            // same value.
            return 0;
        }
        KLog.d(""+date.getTime());
        return date.getTime();
    }

    /**
     * 时间戳转时间
     * @param format
     * @param time
     * @return
     */
    public static String getTimeFormat(SimpleDateFormat format,long time){
        // time is in milliseconds since the epoch, the unit getConvertStamp returns.
        return format.format(new Date(time));
    }


}
