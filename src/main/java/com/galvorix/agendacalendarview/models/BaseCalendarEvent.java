/*
 * Holds one event's texts, times and display extras; the three field constructors fill different
 * subsets and leave the rest at their defaults, and the copy constructor backs copy(). compareTo
 * orders by start time, which CalendarActivity's sort and AgendaListView's scroll rely on.
 */
package com.galvorix.agendacalendarview.models;

import java.util.Calendar;

/**
 * One calendar event: from the JSON list (eventBy 0), the device calendar (1) or the user's own
 * events in the database (2). The location holds the search code that opens its templates; the
 * colour is an index into ReadEventData.colorForEventRes. Events sort by start time.
 */
public class BaseCalendarEvent implements CalendarEvent, Comparable<BaseCalendarEvent> {

    private long mId;
    private int mColor;
    private String mTitle;
    private String mDescription;
    private String mLocation;
    private Calendar mStartTime;
    private Calendar mEndTime;
    private boolean mAllDay;
    private String mDuration;
    private int mEventBy;
    /**
     * The template count stays "-1" and the SrId below stays -1 unless the full constructor sets
     * them.
     */
    private String mTemplateCount = "-1";
    private int mSrId = -1;
    private String mImage = "";
    private boolean mImageBg;

    /**
     * Times arrive as epoch milliseconds; allDay is true only for 1, any other number gives false.
     */
    public BaseCalendarEvent(long id, int color, String title, String description, String location,
                             long dateStart, long dateEnd, int allDay, String duration) {
        mId = id;
        mColor = color;
        mTitle = title;
        mDescription = description;
        mLocation = location;
        mStartTime = Calendar.getInstance();
        mStartTime.setTimeInMillis(dateStart);
        mEndTime = Calendar.getInstance();
        mEndTime.setTimeInMillis(dateEnd);
        mAllDay = allDay == 1;
        mDuration = duration;
    }

    /**
     * Leaves the id, duration and event source at 0 or null, and the template count, SrId and
     * image at their defaults; the Calendars are kept, not cloned.
     */
    public BaseCalendarEvent(String title, String description, String location, int color,
                             Calendar startTime, Calendar endTime, boolean allDay) {
        mTitle = title;
        mDescription = description;
        mLocation = location;
        mColor = color;
        mStartTime = startTime;
        mEndTime = endTime;
        mAllDay = allDay;
    }

    public BaseCalendarEvent(String title, String description, String location, int color,
                             Calendar startTime, Calendar endTime, boolean allDay, int eventBy,
                             String templateCount, int srId, String image, boolean imageBg) {
        // Chains to the constructor above, then sets the extras it leaves out.
        this(title, description, location, color, startTime, endTime, allDay);
        mEventBy = eventBy;
        mTemplateCount = templateCount;
        mSrId = srId;
        mImage = image;
        mImageBg = imageBg;
    }

    /**
     * Field by field; the start and end Calendars are the same objects as the source's, so
     * changing one event's time changes both.
     */
    public BaseCalendarEvent(BaseCalendarEvent event) {
        mId = event.mId;
        mColor = event.mColor;
        mTitle = event.mTitle;
        mDescription = event.mDescription;
        mLocation = event.mLocation;
        mStartTime = event.mStartTime;
        mEndTime = event.mEndTime;
        mAllDay = event.mAllDay;
        mDuration = event.mDuration;
        mEventBy = event.mEventBy;
        mTemplateCount = event.mTemplateCount;
        mSrId = event.mSrId;
        mImage = event.mImage;
        mImageBg = event.mImageBg;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getLocation() {
        return mLocation;
    }

    public int getColor() {
        return mColor;
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    public int getEventBy() {
        return mEventBy;
    }

    public String getImage() {
        return mImage;
    }

    public boolean isImageBg() {
        return mImageBg;
    }

    /** "-1" when unknown, "0" when none. */
    public String getTemplateCount() {
        return mTemplateCount;
    }

    /** Row id of a user event in the database, -1 for the others. */
    public int getSrId() {
        return mSrId;
    }

    @Override
    public CalendarEvent copy() {
        return new BaseCalendarEvent(this);
    }

    @Override
    public int compareTo(BaseCalendarEvent other) {
        // Long.compare, not subtraction, so far-apart times cannot overflow; equal starts give 0,
        // and Collections.sort keeps such events in their input order.
        return Long.compare(mStartTime.getTimeInMillis(), other.mStartTime.getTimeInMillis());
    }
}
