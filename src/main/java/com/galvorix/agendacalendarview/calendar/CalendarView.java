/*
 * Draws one row of weekday names, then shows the month grids AgendaCalendarView built through a
 * CalendarDayAdapter in the WeekListView. init must run before refresh, since the adapter is only
 * made there.
 */
package com.galvorix.agendacalendarview.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvorix.agendacalendarview.calendar.weekslist.WeekListView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;

import app.calendar.CalendarDayAdapter;
import model.CalendarMonth;
import settings.LocaleSettings;
import video.videoly.R;

/**
 * The calendar half of the calendar screen: the week day names, then the month pages.
 */
public class CalendarView extends LinearLayout {
    private final LinearLayout dayNames;
    private final WeekListView weekList;
    private CalendarDayAdapter adapter;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_calendar, this, true);
        dayNames = findViewById(R.id.cal_day_names);
        weekList = findViewById(R.id.list_week);
    }

    /** Day names start on the locale's first day of the week, as the month grids do. */
    public void init(Calendar today, List<CalendarMonth> months) {
        dayNames.setOrientation(HORIZONTAL);
        // init runs again each time the events are rebuilt, so old names are removed before seven
        // new ones are added.
        dayNames.removeAllViews();
        String[] names = DateFormatSymbols.getInstance(LocaleSettings.getInstance().getLocale()).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            TextView name = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_day_calendar_header, dayNames, false);
            // getShortWeekdays is indexed by Calendar day numbers 1 to 7, Sunday first, so index 0
            // is skipped; with Monday first, i = 0 gives 2 and i = 6 wraps to 1.
            name.setText(names[(today.getFirstDayOfWeek() - 1 + i) % 7 + 1]);
            // Zero width with weight 1 splits the row into seven equal columns.
            dayNames.addView(name, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }

        // A new adapter each init, so it always draws the months list it is given next.
        adapter = new CalendarDayAdapter(getContext(), today,
                ContextCompat.getColor(getContext(), R.color.black),
                ContextCompat.getColor(getContext(), R.color.colorAccent),
                ContextCompat.getColor(getContext(), R.color.gray));
        adapter.setDays(months);
        weekList.setLayoutManager(new LinearLayoutManager(getContext()));
        weekList.setAdapter(adapter);
        weekList.setSnapEnabled(true);
    }

    /** Rebinds the months after a day's highlight changed. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToMonth(int index) {
        weekList.scrollToPosition(index);
    }
}
