package com.galvorix.agendacalendarview;

import com.galvorix.agendacalendarview.models.CalendarEvent;
import com.galvorix.agendacalendarview.models.IDayItem;

import java.util.Calendar;

/**
 * Callbacks from the agenda calendar for day taps, event taps and scrolls to a date.
 */
public interface CalendarPickerController {

    void onDaySelected(IDayItem dayItem);

    void onEventSelected(CalendarEvent event);


    void onScrollToDate(Calendar calendar);
}
