/*
 * Shifts local time by the zone and daylight-saving offsets to give a UTC Date, either for now or
 * for a given date.
 */
package com.velrelor.mini.dailywallpaper;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil 
{
    public static Date getUTCTime() 
    { 
        //1、取得本地时间： 
        Calendar cal = Calendar.getInstance() ; 
        //2、取得时间偏移量： 
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        //3、取得夏令时差： 
        int dstOffset = cal.get(Calendar.DST_OFFSET); 
        //4、从本地时间里扣除这些差量，即可以取得UTC时间：
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        
        return cal.getTime();
    }
    
    public static Date getUTCTime(Date date)
    {
        Calendar cal = Calendar.getInstance();
        // Only year, month, day, hour and minute come from the argument. Seconds and milliseconds
        // keep their values from getInstance, which is the current time. getYear counts from 1900,
        // hence the addition.
        cal.set(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours(), date.getMinutes());
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET); 
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        
        return cal.getTime();
    }
}
