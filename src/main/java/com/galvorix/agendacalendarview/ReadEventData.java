/*
 * Gathers calendar events into the shared static eventList and schedules one alarm for the nearest
 * upcoming event. readEvent clears the list and fixes a date window, then reads in order: birthday
 * and anniversary entries from the device calendar, events stored through DataAccess, and the JSON
 * event details passed in. The device calendar is read only when the caller passes true and
 * READ_CALENDAR is granted. Each source builds BaseCalendarEvent objects and keeps those dated no
 * earlier than 24 hours ago. It also updates the shared setMiliNoti/eventNoti pair with the
 * earliest event still in the future. findResForCalIcon separately maps a description to an icon
 * by keywords.
 */
package com.galvorix.agendacalendarview;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;

import androidx.core.app.ActivityCompat;

import com.galvorix.agendacalendarview.models.BaseCalendarEvent;
import com.lib.json.JSONCalenderEventDetail;
import com.lib.las.LASCommanClass;
import com.lib.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import video.videoly.Database.DataAccess;
import video.videoly.Database.model.EventModel;
import video.videoly.R;
import video.videoly.reciver.AlarmReceiver;

public class ReadEventData {
    Context mContext;
    /**
     * Copied from readEvent's argument and used only to decide whether getEvent runs; getEvent
     * still checks the real permission itself.
     */
    boolean hasCalenderPermision = false;
    /**
     * minDate and maxDate bound the device-calendar query; readEvent sets them, so getEvent must
     * not run before it.
     */
    Calendar minDate;
    Calendar maxDate;
    String strStartDate,strEndDate;
    public  static LASCommanClass objLASCall;
    Random random = new Random();
    /**
     * Static, so every instance shares one list; each readEvent call clears it first.
     */
    public static List<BaseCalendarEvent> eventList = new ArrayList<>();
    /**
     * Starts far above any real epoch-millisecond time, so the first future event always passes
     * the comparison. readEvent does not reset it, so on one instance it keeps the earliest future
     * time seen across calls.
     */
    long setMiliNoti = 999999999999999999L ;
    /**
     * The event whose time is in setMiliNoti; it stays null when no future event has been seen,
     * and then no alarm is set.
     */
    BaseCalendarEvent eventNoti;
    /**
     * Ten background drawables; events store an index into this array as their color, not a
     * drawable id.
     */
    public static  int colorForEventRes[] = { R.drawable.circle_cal_mdpink_bg,
            R.drawable.circle_cal_mdpurple_bg,
            R.drawable.circle_cal_mddeeppurple_bg,
            R.drawable.circle_cal_mdblue_bg,
            R.drawable.circle_cal_mdcyan_bg,
            R.drawable.circle_cal_mdteal_bg,
            R.drawable.circle_cal_mdgreen_bg,
            R.drawable.circle_cal_mdlime_bg,
            R.drawable.circle_cal_mddeeporange_bg,
            R.drawable.circle_cal_mdbrown_bg};
    public ReadEventData(Context context)
    {
        this.mContext = context;
    }


    /**
     * Fills eventList from every source and then sets the reminder alarm; the callers read the
     * results from the static eventList.
     */
    public  void readEvent(boolean permissionRequired, ArrayList<JSONCalenderEventDetail> calendarEventData) {
        eventList.clear();
        hasCalenderPermision = permissionRequired;
        minDate = Calendar.getInstance();
        maxDate = Calendar.getInstance();
        // minDate becomes the 1st of last month at the current time of day, and maxDate one month
        // ahead. For example, on the 15th at 10:00 the window runs from the 1st of the previous
        // month at 10:00 to the 15th of the next month at 10:00.
        minDate.add(Calendar.MONTH, -1);
        minDate.set(Calendar.DAY_OF_MONTH, 1);

        maxDate.add(Calendar.MONTH, 1);

        Date mindateDate = minDate.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        strStartDate = sdf.format(mindateDate);
        strEndDate = sdf.format(maxDate.getTime());

        // The device calendar comes first, then stored events, then JSON details; all three feed
        // the same earliest-future comparison.
        if (hasCalenderPermision) {
            getEvent();
        }
        addDBDataEvent();
        if(calendarEventData != null)
        {
            for (JSONCalenderEventDetail objEvent : calendarEventData) {
                Calendar c = Calendar.getInstance();

                // Dates arrive as yyyy-MM-dd and parse to midnight. A ParseException logs and
                // skips only that entry.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date  =  df.parse(objEvent.getDate());
                    // The id picks the color by remainder, so id 23 gives index 3. A non-numeric
                    // id throws NumberFormatException, which this catch does not handle, so it
                    // leaves readEvent.
                    int indexColor = Integer.parseInt(objEvent.getId());
                    indexColor = indexColor % colorForEventRes.length;
                    c.setTime(date);

                    // The search code goes in the location slot, which is what the alarm later
                    // sends as searchkey. Start and end are the same Calendar and the event is
                    // all-day; the eighth argument is 0 here, 1 for device entries and 2 for
                    // stored ones.
                    BaseCalendarEvent baseCalendarEvent = new BaseCalendarEvent(objEvent.getTitle(), objEvent.getDescription(),
                            objEvent.getSearchCode(), indexColor, c, c, true,
                            0, objEvent.getNoVideo(), -1, objEvent.getImage(), objEvent.getIsImageBG() == 1);

                    // An event replaces the current candidate only if it is earlier and still in
                    // the future. For example, with tomorrow stored, an event in three days fails
                    // the first test and a past event fails the second.
                    if(setMiliNoti > (c.getTimeInMillis())){
                        if (System.currentTimeMillis() < c.getTimeInMillis()) {

                            setMiliNoti = c.getTimeInMillis();
                            eventNoti = baseCalendarEvent;

                        }
                    }

                    if (isSameDayOrGrater(date)) {
                        eventList.add(baseCalendarEvent);
                    }
                }
                catch (ParseException e) {
                    Logger.logger("cal ex " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        // The reminder of the nearest future event: AlarmReceiver posts it and opens its search.
        if (eventNoti != null) {
            // AlarmManager.set with an equal PendingIntent (same receiver, request code 0)
            // replaces the earlier alarm, and FLAG_UPDATE_CURRENT refreshes its extras, so only
            // the latest reminder stays pending.
            Intent alarm = new Intent(mContext, AlarmReceiver.class).putExtra("searchkey", eventNoti.getLocation())
                    .putExtra("title", eventNoti.getTitle()).putExtra("desc", eventNoti.getDescription());
            ((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, setMiliNoti,
                    PendingIntent.getBroadcast(mContext, 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
    }
    /**
     * Reads device-calendar events whose start lies in [minDate, maxDate) and keeps only those
     * with "birthday" or "anniversary" in the title; the match is case-sensitive, so "Birthday" is
     * skipped.
     */
    void getEvent() {
        // Without READ_CALENDAR the method returns without adding anything.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            // The code reads only column 2 (title) and column 4 (dtstart, epoch milliseconds).
            String projection[] ={"calendar_id", "organizer", "title" , "description", "dtstart", "dtend","allDay", "eventLocation"};
            // Start is inclusive and end exclusive; the bounds are millisecond numbers
            // concatenated into the query.
            String selection = "(( dtstart >= "+ minDate.getTimeInMillis() +" ) AND ( dtstart < "+ maxDate.getTimeInMillis() +" ))";
            // Casts the context to Activity, so a non-Activity context throws ClassCastException
            // here.
            Cursor cursor = ((Activity) mContext).getBaseContext().getContentResolver()
                    .query(CalendarContract.Events.CONTENT_URI, projection, selection, null, null);
            if (cursor != null) {
                try {
                // The first row is handled here and the remaining rows in the while loop below
                // with the same steps, so a change must be made in both places.
                if (cursor.moveToFirst()) {

                    String desc = null;
                    String name = cursor.getString(2);
                    if (name != null) {

                        // Ends as "anniversary" whenever the title contains it, even if it also
                        // says "birthday"; otherwise it ends as "birthday".
                        if (name.contains("birthday") || name.contains("anniversary")) {
                            desc = "birthday";
                            if(!name.contains("birthday")) {
                                desc = "";
                            }

                            if(name.contains("anniversary")) {
                                desc = "anniversary";
                            }
                            Calendar minDateQE = Calendar.getInstance();
                            Date dtDate = new Date(cursor.getLong(4));
                            minDateQE.setTime(dtDate);
                            Logger.logger("cal_date", dtDate.toString());


                            // desc fills both description and location, so a chosen device event
                            // sends "birthday" or "anniversary" as the alarm's searchkey. The
                            // color index is random in 0..9.
                            BaseCalendarEvent baseCalendarEvent = new BaseCalendarEvent(cursor.getString(2), desc, desc, random.nextInt(colorForEventRes.length), minDateQE, minDateQE, true,
                                    1, "-1", -1, "", false);

                            if(setMiliNoti > (minDateQE.getTimeInMillis())){
                                if (System.currentTimeMillis() < minDateQE.getTimeInMillis()) {

                                    setMiliNoti = minDateQE.getTimeInMillis();
                                    eventNoti = baseCalendarEvent;

                                }
                            }

                            if (isSameDayOrGrater(dtDate)) {
                                eventList.add(baseCalendarEvent);
                            }
                        }
                    }

                    while (cursor.moveToNext()) {
                        name = cursor.getString(2);
                        desc = "birthday";

                        if (name != null) {

                            if (name.contains("birthday") || name.contains("anniversary")) {
                                desc = "birthday";
                                if(!name.contains("birthday")) {
                                    desc = "";
                                }

                                if(name.contains("anniversary")) {
                                    desc = "anniversary";
                                }

                                Calendar minDateQE = Calendar.getInstance();
                                Date dtDate = new Date(cursor.getLong(4));
                                minDateQE.setTime(dtDate);
                                Logger.logger("cal_date", dtDate.toString());


                                BaseCalendarEvent baseCalendarEvent = new BaseCalendarEvent(cursor.getString(2), desc, desc, random.nextInt(colorForEventRes.length), minDateQE, minDateQE, true,
                                        1, "-1", -1, "", false);

                                if(setMiliNoti > (minDateQE.getTimeInMillis())){
                                    if (System.currentTimeMillis() < minDateQE.getTimeInMillis()) {

                                        setMiliNoti = minDateQE.getTimeInMillis();
                                        eventNoti = baseCalendarEvent;

                                    }
                                }
                                if (isSameDayOrGrater(dtDate)) {
                                    eventList.add(baseCalendarEvent);
                                }
                            }
                        }
                    }
                }
                } finally {
                    // Runs even if building an event throws, so the cursor is always released.
                    cursor.close();
                }
            }
        }
    }

    /**
     * True when the date is no more than 24 hours in the past. At 10:00, today's midnight passes,
     * since the cutoff is yesterday at 10:00, but yesterday's midnight fails; so all-day events
     * for today stay in the list.
     */
    public static boolean isSameDayOrGrater(Date date) {
        if (date == null ) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar cal = java.util.Calendar.getInstance();
        cal.add(Calendar.DATE, -1);

        return date.getTime() >= cal.getTimeInMillis();
    }
    /**
     * Compares era, year and day of year, so the time of day is ignored; each Calendar is read in
     * its own time zone.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }
    /** As above, for a day given as a Date. */
    public static boolean isSameDay(Calendar cal1, Date date2) {
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameDay(cal1, cal2);
    }
    /**
     * Turns each stored EventModel into an all-day event in the current year. Any exception, such
     * as a bad date or color, ends the whole loop, but events already added stay in eventList.
     */
    private void addDBDataEvent(){

        try {
            ArrayList<EventModel> arrEventData = DataAccess.getAllCalEventData(mContext);
            if(arrEventData != null) {
                for (EventModel objEvent : arrEventData) {
                    Calendar c = Calendar.getInstance();

                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    // Builds, for example, "5/8/" plus the current year from day 5 and month 8. A
                    // day already past this year is not moved to next year, so it is neither
                    // listed nor alarmed.
                    String strDate = objEvent.getDay() + "/" + objEvent.getMonth() + "/" + Calendar.getInstance().get(Calendar.YEAR);
                    Date date = df.parse(strDate);
                    c.setTime(date);

                    // The stored color is an index into colorForEventRes; values of 10 or more get
                    // a random index instead.
                    int color = Integer.parseInt(objEvent.getColor());
                    if (color >= colorForEventRes.length)
                        color = random.nextInt(colorForEventRes.length);

                    // The stored type goes in the location slot, so it becomes the alarm's
                    // searchkey if this event is chosen.
                    BaseCalendarEvent baseCalendarEvent = new BaseCalendarEvent(objEvent.getName(), objEvent.getDesc(), objEvent.getType(),
                            color, c, c, true, 2, "-1", objEvent.getSr_id(),"",false);

                    if (setMiliNoti > (c.getTimeInMillis())) {
                        if (System.currentTimeMillis() < c.getTimeInMillis()) {

                            setMiliNoti = c.getTimeInMillis();
                            eventNoti = baseCalendarEvent;

                        }
                    }

                    if (isSameDayOrGrater(date)) {
                        eventList.add(baseCalendarEvent);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Lowercases the text and checks the keyword groups in order, returning the first match.
     * "Birthday movie night" gets the birthday icon because that group is checked before the movie
     * group. A null desc throws; with no match, the default calendar icon is returned.
     */
    public static int findResForCalIcon(String desc){
        desc = desc.toLowerCase();
        if(desc.contains("bday") || desc.contains("birthday") || desc.contains("b'day") || desc.contains("birth") || desc.contains("born")){
            return R.drawable.ic_cal_birthday;
        }
        else if(desc.contains("anniversary") || desc.contains("marriage") || desc.contains("engagement") || desc.contains("wedding")){
            return R.drawable.ic_cal_anniversary;
        }
        else if(desc.contains("movie") || desc.contains("release") || desc.contains("film") || desc.contains("song") || desc.contains("album")){
            return R.drawable.ic_cal_movie;
        }
        else if(desc.contains("festival") || desc.contains("god") || desc.contains("culture") || desc.contains("fest")){
            return R.drawable.ic_cal_festival;
        }
        else if(desc.contains("india") || desc.contains("bharat") || desc.contains("freedom") || desc.contains("republic")
                || desc.contains("independance") || desc.contains("soldier") ||desc.contains("army")){
            return R.drawable.ic_cal_india;
        }
        return R.drawable.ic_calender;
    }
}
