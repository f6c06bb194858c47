/*
 * Inflates view_agenda into itself and exposes the list inside, through which AgendaCalendarView
 * sets the events and scrolls to dates.
 */
package com.galvorix.agendacalendarview.agenda;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import video.videoly.R;

/**
 * The agenda half of the calendar screen: the list of events.
 */
public class AgendaView extends FrameLayout {
    private final AgendaListView agendaListView;

    public AgendaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_agenda, this, true);
        // Looked up once here; getAgendaListView returns this same list every time.
        agendaListView = findViewById(R.id.agenda_listview);
    }

    public AgendaListView getAgendaListView() {
        return agendaListView;
    }
}
