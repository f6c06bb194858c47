package common;

import model.CalendarDay;

/**
 * Posted on the EventBus when the user taps a day of the calendar.
 */
public class DaySelectedEvent {
    private final CalendarDay day;

    public DaySelectedEvent(CalendarDay day) {
        this.day = day;
    }

    public CalendarDay getDay() {
        return day;
    }
}
