/*
 * Converts lunar calendar dates between Arabic digits and Chinese numeral text in both directions.
 * lunarYear2Int, lunarMonth2Int and lunarDay2Int take Chinese year, month and day text and return
 * digit strings, with lunarDigit2Int decoding a single day digit. The formatting path starts at
 * lunarInt2LunarHan, which cuts a fixed-width date string and hands the pieces to yearToLunar,
 * monthToLunar and dayToLunar, the last using digitToLunar for single digits. All results are
 * Strings, and several methods log their input and output through KLog.
 */
package com.valtavik.voicerecord.util;

import com.socks.library.KLog;

/**
 * info: 处理农历日期的相关工作
 */

public class StringUtil {

    /**
     * 中文数字转int
     * @param lunarYear
     * @return
     */
    public static String lunarYear2Int(String lunarYear){
        //农历年份转int
        StringBuffer sb = new StringBuffer();
        // Each character is mapped on its own, so "二零二三" gives "2023"; characters outside 零 to 九,
        // such as 年, are dropped.
        for (int i = 0; i < lunarYear.length(); i++) {
            switch (String.valueOf(lunarYear.charAt(i))){
                case "零":
                    sb.append("0");
                    break;
                case "一":
                    sb.append("1");
                    break;
                case "二":
                    sb.append("2");
                    break;
                case "三":
                    sb.append("3");
                    break;
                case "四":
                    sb.append("4");
                    break;
                case "五":
                    sb.append("5");
                    break;
                case "六":
                    sb.append("6");
                    break;
                case "七":
                    sb.append("7");
                    break;
                case "八":
                    sb.append("8");
                    break;
                case "九":
                    sb.append("9");
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * 农历月份中文转数字
     * @param lunarMonth
     * @return
     */
    public static String lunarMonth2Int(String lunarMonth){
        //农历月份转int
        int l = lunarMonth.length();
        // The text is assumed to end in 月; whatever the last character is, it is cut off.
        String temp = lunarMonth.substring(0,l-1);//去掉最后一个月字
        String returnTemp = "";
        KLog.d("-------计算月份 "+temp+"   ");
        //阿拉伯数字转int
        try{
            // Input like "12月" already holds digits and is returned as "12"; the parse only tests
            // the text and its value is discarded. Every Chinese month name takes the failure path
            // and prints a stack trace.
            Integer.parseInt(temp);
            return temp;
        }catch (Exception e){
            e.printStackTrace();
        }
        //汉字数字转int
        if(temp.length()==2){
            // Only two-character names are trimmed, so "闰腊" becomes "腊" and a leap month maps to
            // the same number as the regular one.
            temp = temp.substring(1,2);//去除开头的字，例如：闰腊
        }
        switch (temp){
            case "正":
                returnTemp = "1";
                break;
            case "二":
                returnTemp = "2";

                break;
            case "三":
                returnTemp = "3";

                break;
            case "四":
                returnTemp = "4";

                break;
            case "五":

                returnTemp = "5";
                break;
            case "六":

                returnTemp = "6";
                break;
            case "七":

                returnTemp = "7";
                break;
            case "八":

                returnTemp = "8";
                break;
            case "九":

                returnTemp = "9";
                break;
            case "十":

                returnTemp = "10";
                break;
            case "冬":

                returnTemp = "11";
                break;
            case "腊":
                returnTemp = "12";
                break;
            default:

                // Any name not listed falls back to "1".
                returnTemp = "1";
                break;
        }
        KLog.d("-------lunarMonth2Int 结果 "+returnTemp);
        return returnTemp;
    }

    /**
     * 农历日期中文转int
     * @param lunarDay
     * @return
     */
    public static String lunarDay2Int(String lunarDay){
        KLog.d("-------lunarDay2Int "+lunarDay);
        String temp = "";
        //试试阿拉伯数字
        try {
            // Digit input such as "15" is returned unchanged, with no range check or padding.
            Integer.parseInt(lunarDay);
            return lunarDay;
        }catch (Exception e){
            e.printStackTrace();
        }
        //汉字数字转int
        String qian = ""+lunarDay.charAt(0);
        String hou = ""+lunarDay.charAt(1);
        //例如:初八 十八 廿八
        if(qian.equals("初")){
            temp = "十".equals(hou) ? "10" : lunarDigit2Int(hou);
        }else if (qian.equals("十")){
            temp = "1"+lunarDigit2Int(hou);
        }else if (qian.equals("廿")){
            temp = "2"+lunarDigit2Int(hou);
        }else {
            temp = "30";
        }
        return temp;
    }

    /**
     * 中文数字转int 去除前缀专用
     * @param s
     * @return
     */
    public static String lunarDigit2Int(String s){
        // "十" maps to "0" so that a prefix plus this digit spells 20 or 30 ("初十" is taken as 10
        // by the caller); "二十" falls to the "30" branch.
        String temp = "0";
        if("十".equals(s)){
            temp = "0";
        }
        else if("一".equals(s)){
            temp = "1";
        }
        else if("二".equals(s)){
            temp = "2";
        }
        else if("三".equals(s)){
            temp = "3";
        }
        else if("四".equals(s)){
            temp = "4";
        }
        else if("五".equals(s)){
            temp = "5";
        }
        else if("六".equals(s)){
            temp = "6";
        }
        else if("七".equals(s)){
            temp = "7";
        }
        else if("八".equals(s)){
            temp = "8";
        }
        else if("九".equals(s)){
            temp = "9";
        }
        // Any other input, including null or a multi-character string, also yields "0".
        return temp;
    }


    /**
     * 阿拉伯转中文 参数如：2010年12月30日 或 12月30日
     * @param lunarDate
     * @return
     */
    public static String lunarInt2LunarHan(String lunarDate, boolean isRun){
        String returnDate = "";
        //获取 阿拉伯数字
        if(lunarDate.contains("年")){
            // Offsets are fixed: "2010年12月30日" splits into "2010", "12" and "30", so month and day
            // must be two digits each, as add0 produces.
            String y = lunarDate.substring(0,4);//阿拉伯数字
            String m = lunarDate.substring(5,7);
            String d = lunarDate.substring(8,10);
            KLog.d("------裁剪的："+y+" "+m+" "+d);
            //转换
            y = yearToLunar(y);//中文大写
            m = monthToLunar(m,isRun);
            d = dayToLunar(Integer.parseInt(d));
            KLog.d("--------返回数据"+y+"年"+m+d);
            // For the example the result is "二零一零年腊月三十", where day 30 becomes 三 plus
            // digitToLunar(0), which is 十.
            return y+"年"+m+d;
        }else {
            //没有年的数据
            String m = lunarDate.substring(0,2);
            String d = lunarDate.substring(3,5);
            m = monthToLunar(m,isRun);
            d = dayToLunar(Integer.parseInt(d));
            KLog.d("--------返回数据"+m+d);
            return m+d;
        }
    }

    /**
     * 阿拉伯数字转中文 四位数
     * @param y 年
     * @return
     */
    public static String yearToLunar(String y){
        StringBuffer sb = new StringBuffer();
        KLog.e("--------yearToLunar-"+y);
        // Exactly the first four characters are read, so a shorter string throws and anything
        // after the fourth is ignored; non-digit characters add nothing.
        for (int i = 0; i < 4; i++) {
            switch (String.valueOf(y.charAt(i))){
                case "0":
                    sb.append("零");
                    break;
                case "1":
                    sb.append("一");
                    break;
                case "2":
                    sb.append("二");
                    break;
                case "3":
                    sb.append("三");
                    break;
                case "4":
                    sb.append("四");
                    break;
                case "5":
                    sb.append("五");
                    break;
                case "6":
                    sb.append("六");
                    break;
                case "7":
                    sb.append("七");
                    break;
                case "8":
                    sb.append("八");
                    break;
                case "9":
                    sb.append("九");
                    break;
            }
        }
        KLog.e("--------yearToLunar- 结果"+y);
        return sb.toString();
    }

    /**
     * 阿拉伯数字转中文
     * @param m 月
     * @return
     */
    public static String monthToLunar(String m,boolean isRun){
        KLog.d("-----si"+m);
        String prefix;
        if(isRun){
            // The string test matches only "1"; a padded "01" continues to the switch and becomes
            // "闰正月".
            if(m.equals("1")){
                return "闰一月";
            }
            prefix = "闰";
        }else {
            prefix = "";
        }
        // Because month starts as the prefix, an unknown number such as 13 returns just "月" or
        // "闰月".
        String month = prefix;
        switch (Integer.parseInt(m)){
            case 1:
                month = prefix+"正";
                break;
            case 2:
                month = prefix+"二";
                break;
            case 3:
                month = prefix+"三";
                break;
            case 4:
                month = prefix+"四";
                break;
            case 5:
                month = prefix+"五";
                break;
            case 6:
                month = prefix+"六";
                break;
            case 7:
                month = prefix+"七";
                break;
            case 8:
                month = prefix+"八";
                break;
            case 9:
                month = prefix+"九";
                break;
            case 10:
                month = prefix+"十";
                break;
            case 11:
                month = prefix+"冬";
                break;
            case 12:
                month = prefix+"腊";
                break;
            default:
                break;
        }
        return month+"月";
    }

    /**
     * 阿拉伯数字转中文
     * @param d 天
     * @return
     */
    public static String dayToLunar(int d){
        StringBuffer sb = new StringBuffer();
        String y = ""+d;
        // Day 10 is "初十" because digitToLunar returns "十" for any value it does not know, including
        // 10.
        if(d<=10){
            sb.append("初");//初几
            sb.append(digitToLunar(d));
        }else if(d<20){
            sb.append("十");//十几
            sb.append(digitToLunar(Integer.parseInt(String.valueOf(y.charAt(1)))));
        }else if(d<30){
            // For example, 23 gives "廿三".
            sb.append("廿");//廿几
            sb.append(digitToLunar(Integer.parseInt(String.valueOf(y.charAt(1)))));
        }else if(d<40){
            // 30 gives "三" plus digitToLunar(0), making "三十"; values of 40 and above return an
            // empty string.
            sb.append("三");
            sb.append(digitToLunar(Integer.parseInt(String.valueOf(y.charAt(1)))));
        }
        return sb.toString();
    }

    /**
     * Pads one-digit values to two characters, 5 becoming "05", which matches the fixed offsets in
     * lunarInt2LunarHan; 12 stays "12".
     */
    public static String add0(int d){
        if(d<10){
            return "0"+d;
        }
        return ""+d;
    }

    /**
     * 阿拉伯数字转中文
     * @param d
     * @return
     */
    public static String digitToLunar(int d){
        // Only 1 to 9 have their own numeral; 0, 10 and any other value return 十, which dayToLunar
        // relies on for days 10 and 30.
        if(d==1) return "一";
        if(d==2) return "二";
        if(d==3) return "三";
        if(d==4) return "四";
        if(d==5) return "五";
        if(d==6) return "六";
        if(d==7) return "七";
        if(d==8) return "八";
        if(d==9) return "九";
        return "十";
    }


}
