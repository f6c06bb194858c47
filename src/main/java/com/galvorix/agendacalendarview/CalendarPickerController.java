/*
 * Callbacks the agenda calendar reports to: a day picked, an event picked, or a scroll to a date.
 */
package com.galvorix.agendacalendarview;

import com.galvorix.agendacalendarview.models.CalendarEvent;
import model.CalendarDay;

import java.util.Calendar;

public interface CalendarPickerController {

    void onDaySelected(CalendarDay dayItem);

    void onEventSelected(CalendarEvent event);


    void onScrollToDate(Calendar calendar);
}
