package com.galvorix.agendacalendarview.agenda;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galvorix.agendacalendarview.models.BaseCalendarEvent;
import com.galvorix.agendacalendarview.render.EventRenderer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The events in start order, one row each, drawn by the event renderer. Rows are not recycled,
 * because the renderer only sets what each event needs.
 */
public class AgendaListView extends ListView {
    private final List<BaseCalendarEvent> events = new ArrayList<>();

    public AgendaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEvents(List<BaseCalendarEvent> list, EventRenderer<BaseCalendarEvent> renderer) {
        events.clear();
        events.addAll(list);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return events.size();
            }

            @Override
            public Object getItem(int position) {
                return events.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(renderer.getEventLayout(), parent, false);
                renderer.render(view, events.get(position));
                return view;
            }
        });
    }

    /** Scrolls to the first event on or after the day (its start of day); after the last, to the end. */
    public void scrollToDate(Date day) {
        int index = 0;
        while (index < events.size() && events.get(index).getStartTime().getTime().before(day)) {
            index++;
        }
        setSelection(Math.min(index, Math.max(events.size() - 1, 0)));
    }
}
