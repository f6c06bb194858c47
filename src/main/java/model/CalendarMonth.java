package model;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One month page of the calendar: the first day of the month and the 42 days (six weeks) of its
 * grid, from the start of the week that holds the 1st.
 */
public class CalendarMonth {
    private final Date date;
    private final List<CalendarDay> days;

    public CalendarMonth(Date date, List<CalendarDay> days) {
        this.date = date;
        this.days = days;
    }

    public Date getDate() {
        return date;
    }

    public List<CalendarDay> getDays() {
        return days;
    }

    public int getYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }
}
