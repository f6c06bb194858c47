package com.galvorix.agendacalendarview.agenda;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of an agenda event row layout; the event renderers fill its children.
 */
public class AgendaEventView extends LinearLayout {

    public AgendaEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
