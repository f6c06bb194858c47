/*
 * Builds month grids from the events in buildMonths, hands them to CalendarView and the events to
 * the agenda list, then listens on the shared EventBus for DaySelectedEvent. A day tap flows back
 * through selectDay, which flips the highlight on the same day objects the month adapter shows,
 * refreshes the grid, scrolls the agenda and tells the controller. init may run many times on one
 * view, so each call rebuilds the months and replaces the bus subscription.
 */
package com.galvorix.agendacalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galvorix.agendacalendarview.agenda.AgendaView;
import com.galvorix.agendacalendarview.calendar.CalendarView;
import com.galvorix.agendacalendarview.models.BaseCalendarEvent;
import com.galvorix.agendacalendarview.render.EventRenderer;
import com.galvorix.agendacalendarview.widgets.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import common.DaySelectedEvent;
import common.EventBus;
import io.reactivex.disposables.Disposable;
import model.CalendarDay;
import model.CalendarMonth;
import video.videoly.R;

/**
 * The calendar screen's view: month pages whose days show how many events they have, the agenda
 * of events below, and a button back to today. Tapping a day highlights it and scrolls the agenda
 * to it.
 */
public class AgendaCalendarView extends LinearLayout {
    private final CalendarView calendarView;
    private final AgendaView agendaView;
    private final FloatingActionButton todayButton;
    /**
     * Reused across init calls and shared with CalendarView, whose adapter draws the same day
     * objects selectDay changes.
     */
    private final List<CalendarMonth> months = new ArrayList<>();
    /**
     * Set by init before the bus subscription and the today button exist, so selectDay always has
     * it.
     */
    private CalendarPickerController controller;
    private Disposable daySubscription;

    public AgendaCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_agendacalendar, this, true);
        calendarView = findViewById(R.id.calendar_view);
        agendaView = findViewById(R.id.agenda_view);
        todayButton = findViewById(R.id.floating_action_button);
    }

    /**
     * Shows every month from minDate's to maxDate's, and the events (sorted by start). With no
     * event the agenda shows one placeholder row.
     */
    public void init(List<BaseCalendarEvent> events, Calendar minDate, Calendar maxDate,
                     CalendarPickerController controller, EventRenderer<BaseCalendarEvent> renderer) {
        this.controller = controller;
        Calendar today = Calendar.getInstance();
        buildMonths(events, minDate, maxDate, today);
        calendarView.init(today, months);

        // Copied so the placeholder is never added to the caller's list.
        List<BaseCalendarEvent> agenda = new ArrayList<>(events);
        if (agenda.isEmpty()) {
            // The placeholder has colour index 0 and starts and ends today, so the list is never
            // empty and scrolling finds a row.
            agenda.add(new BaseCalendarEvent(getResources().getString(R.string.placeholder_event_title),
                    "", "", 0, today, today, true));
        }
        agendaView.getAgendaListView().setEvents(agenda, renderer);
        scrollToDate(today);

        todayButton.setOnClickListener(v -> {
            Calendar now = Calendar.getInstance();
            scrollToDate(now);
            // The controller is told too, so the activity's title goes back to the current month.
            controller.onScrollToDate(now);
        });

        // The old subscription is dropped first; otherwise each rerun of init would leave another
        // handler and one tap would select the day several times.
        if (daySubscription != null) {
            daySubscription.dispose();
        }
        daySubscription = EventBus.getInstance().toObservable().subscribe(event -> {
            if (event instanceof DaySelectedEvent) {
                selectDay(((DaySelectedEvent) event).getDay());
            }
        });
    }

    /** 42 days a month, from the start of the week holding the 1st; a day's mark is its event count. */
    private void buildMonths(List<BaseCalendarEvent> events, Calendar minDate, Calendar maxDate, Calendar today) {
        months.clear();
        // Starts at midnight on the 1st of minDate's month and steps a month at a time while not
        // past maxDate; with minDate on a 1st and maxDate a month ahead, that gives three months.
        Calendar month = startOfDay(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (!month.after(maxDate)) {
            Calendar day = (Calendar) month.clone();
            // Steps back to the week start: a 1st on Wednesday with weeks starting Sunday goes
            // back (4 - 1 + 7) % 7 = 3 days; with Monday starts, 2 days.
            day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
            List<CalendarDay> days = new ArrayList<>();
            // Six weeks of seven always cover a month, whatever weekday it starts on.
            for (int i = 0; i < 42; i++) {
                CalendarDay calendarDay = new CalendarDay(day.getTime(), day.get(Calendar.DAY_OF_MONTH), ReadEventData.isSameDay(today, day));
                int count = 0;
                // Every event is checked for every day, so the work is 42 times the event count
                // per month.
                for (BaseCalendarEvent event : events) {
                    if (ReadEventData.isSameDay(event.getStartTime(), day)) {
                        count++;
                    }
                }
                if (count > 0) {
                    calendarDay.setMark(String.valueOf(count));
                }
                days.add(calendarDay);
                day.add(Calendar.DATE, 1);
            }
            months.add(new CalendarMonth(month.getTime(), days));
            month.add(Calendar.MONTH, 1);
        }
    }

    private void selectDay(CalendarDay selected) {
        for (CalendarMonth month : months) {
            for (CalendarDay day : month.getDays()) {
                day.setHighlighted(day.getDate().equals(selected.getDate()));
            }
        }
        calendarView.refresh();
        agendaView.getAgendaListView().scrollToDate(selected.getDate());
        controller.onDaySelected(selected);
    }

    private void scrollToDate(Calendar date) {
        // Midnight, so an event earlier on the same day still counts as on or after it in the
        // agenda.
        Calendar day = startOfDay(date);
        agendaView.getAgendaListView().scrollToDate(day.getTime());
        for (int i = 0; i < months.size(); i++) {
            Calendar first = Calendar.getInstance();
            first.setTime(months.get(i).getDate());
            // Only a month in the built range scrolls the grid; a date outside it moves just the
            // agenda.
            if (first.get(Calendar.YEAR) == day.get(Calendar.YEAR) && first.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                calendarView.scrollToMonth(i);
            }
        }
    }

    private static Calendar startOfDay(Calendar date) {
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the bus subscription so the bus stops calling into a detached view.
        if (daySubscription != null) {
            daySubscription.dispose();
        }
        super.onDetachedFromWindow();
    }
}
