package com.galvorix.agendacalendarview.agenda;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the agenda's day header layout (day of month, day of week).
 */
public class AgendaHeaderView extends LinearLayout {

    public AgendaHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
