/*
 * Extends the agenda calendar's base event with one extra value, a drawable resource id that
 * DrawableEventRenderer shows as the event's image. Each constructor passes its other arguments to
 * the matching BaseCalendarEvent constructor and then stores the id.
 */
package com.galvorix;

import com.galvorix.agendacalendarview.models.BaseCalendarEvent;
import com.galvorix.agendacalendarview.models.CalendarEvent;

import java.util.Calendar;

public class DrawableCalendarEvent extends BaseCalendarEvent {
    private int mDrawableId;

    public DrawableCalendarEvent(long id, int color, String title, String description,
                                 String location, long start, long end, int startDay,
                                 String sp_id, int drawableId) {
        super(id, color, title, description, location, start, end, startDay, sp_id);
        mDrawableId = drawableId;
    }

    public DrawableCalendarEvent(String title, String description, String location,
                                 int color, Calendar startCalendar, Calendar endCalendar,
                                 boolean allDay, int drawableId) {
        super(title, description, location, color, startCalendar, endCalendar, allDay);
        mDrawableId = drawableId;
    }

    /**
     * Copies the drawable id along with the base fields; without it a copied event would hold 0
     * and lose its image.
     */
    public DrawableCalendarEvent(DrawableCalendarEvent event) {
        super(event);
        mDrawableId = event.getDrawableId();
    }

    public int getDrawableId() {
        return mDrawableId;
    }

    public void setDrawableId(int drawableId) {
        mDrawableId = drawableId;
    }

    /**
     * Returns a DrawableCalendarEvent rather than a plain base event, so a copy still matches this
     * renderer's render type.
     */
    @Override
    public CalendarEvent copy() {
        return new DrawableCalendarEvent(this);
    }
}
