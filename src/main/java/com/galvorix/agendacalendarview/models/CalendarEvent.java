package com.galvorix.agendacalendarview.models;

/**
 * An event shown by the agenda calendar.
 */
public interface CalendarEvent {

    CalendarEvent copy();
}
