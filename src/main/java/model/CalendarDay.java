package model;

import java.util.Date;

/**
 * One day cell of the calendar: its date, the day-of-month number shown, and a mark (the number
 * of events that day) when it has events.
 */
public class CalendarDay {
    private final Date date;
    private final int value;
    private final boolean today;
    private String mark;
    private boolean highlighted;

    public CalendarDay(Date date, int value, boolean today) {
        this.date = date;
        this.value = value;
        this.today = today;
    }

    public Date getDate() {
        return date;
    }

    public int getValue() {
        return value;
    }

    public boolean isToday() {
        return today;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public boolean hasMark() {
        return mark != null && !mark.isEmpty();
    }

    /** The day the user picked. */
    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
