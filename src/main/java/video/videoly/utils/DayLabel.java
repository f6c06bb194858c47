/*
 * Labels a date as "Yesterday", "Today" or "Tomorrow" relative to the current moment, using
 * Calendar fields in the default time zone and locale, and returns "" for any other date.
 */
package video.videoly.utils;

import java.util.Calendar;
import java.util.Date;

public abstract class DayLabel {

    public static String getRelativeDay(Date date) {
        Date now = new Date();
        // A null date makes Calendar.setTime throw inside this try, so it falls through to "".
        try {
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(now);
            
            Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(date);
            
            int dateYear = dateCal.get(Calendar.YEAR);
            int nowYear = nowCal.get(Calendar.YEAR);
            int dateDay = dateCal.get(Calendar.DAY_OF_YEAR);
            int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);

            // Days are compared only within the same calendar year. With now on January 1 and date
            // on the previous December 31, the years differ and "" is returned even though the
            // dates are one day apart.
            if (dateYear == nowYear) {
                int diff = dateDay - nowDay;
                if (diff == -1) return "Yesterday"; 
                if (diff == 0) return "Today";      
                if (diff == 1) return "Tomorrow";   
            }
        } catch (Exception e) {}
        
        return "";
    }
}
