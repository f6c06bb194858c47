/*
 * Loads the server's events for the shown window through LASCommanClass, then has ReadEventData
 * merge them with the device and database events into its shared static eventList, which is sorted
 * by start time and handed as a copy to AgendaCalendarView with this activity as the picker
 * controller. Every later change, a saved dialog or, once the server has answered, a granted
 * calendar permission, reruns showEvents, so the whole list is rebuilt rather than patched. The
 * agenda view reports day taps and the today button back here, where they only change the toolbar
 * title.
 */
package com.galvorix;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galvorix.agendacalendarview.CalendarPickerController;
import com.galvorix.agendacalendarview.ReadEventData;
import com.galvorix.agendacalendarview.models.BaseCalendarEvent;
import com.galvorix.agendacalendarview.models.CalendarEvent;
import com.galvorix.agendacalendarview.render.DefaultEventRenderer;
import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONAudioItemDetail;
import com.lib.json.JSONCalenderEventDetail;
import com.lib.json.JSONCategoryDetail;
import com.lib.json.JSONCategoryItemDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONMaster;
import com.lib.json.JSONPageDetail;
import com.lib.json.JSONSmartSearchDetail;
import com.lib.json.JSONSpecialApps;
import com.lib.las.LASCommanClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

import model.CalendarDay;
import video.videoly.Database.DataAccess;
import video.videoly.databinding.ActivityCalendarBinding;
import video.videoly.databinding.DialogAddeventBinding;

/**
 * The calendar screen: the events of the server's calendar, the device calendar and the user's
 * own events, from last month to next month. The user adds events (birthday or anniversary, every
 * year on that day) with the add button, or at once when opened with "isEventOpen", and edits
 * their own events from the edit button of their row.
 */
public class CalendarActivity extends AppCompatActivity implements CalendarPickerController {
    /**
     * Request code matched in onRequestPermissionsResult to tell this calendar request from any
     * other.
     */
    private static final int REQUEST_CALENDAR = 301;

    ActivityCalendarBinding binding;
    ReadEventData readEventData;
    /**
     * Null until the server callback arrives; showEvents passes it on as it is.
     */
    ArrayList<JSONCalenderEventDetail> serverEvents;
    Calendar minDate, maxDate;
    LASCommanClass calendarApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCalendarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.activityToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title starts as the current month and year, then follows onScrollToDate and
        // onDaySelected.
        getSupportActionBar().setTitle(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime()));

        readEventData = new ReadEventData(this);
        binding.imgAddCalEvent.setOnClickListener(v -> showEventDialog(null));

        // The same window as ReadEventData.readEvent: from the 1st of last month to a month ahead.
        minDate = Calendar.getInstance();
        minDate.add(Calendar.MONTH, -1);
        minDate.set(Calendar.DAY_OF_MONTH, 1);
        maxDate = Calendar.getInstance();
        // maxDate keeps today's day and time; Calendar.add clamps the day, so opened on the 31st
        // with a 30-day month next, it lands on the 30th.
        maxDate.add(Calendar.MONTH, 1);
        // Locale.US keeps the request dates in ASCII digits whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The bar stays up until the server answers; onRequestPermissionsResult reads it to know
        // whether that answer has come.
        binding.prgressBar.setVisibility(View.VISIBLE);
        calendarApi = new LASCommanClass(this, new LASCommanClass.OnLASCommanClassListener() {
            @Override
            public void onResultJSONCalenderEventDetail(String msg, ArrayList<JSONCalenderEventDetail> list) {
                // The first showEvents usually runs here; a save from the dialog can run it
                // earlier, with serverEvents still null.
                serverEvents = list;
                binding.prgressBar.setVisibility(View.GONE);
                showEvents();
            }

            // Only the calendar-event result matters here; this and the other callbacks below are
            // empty.
            @Override
            public void onResultExitAdList(String msg, ArrayList<JSONExitApps> listExitApps) {
            }

            @Override
            public void onResultSpecialAdList(String msg, ArrayList<JSONSpecialApps> listSpecialApps, String CampId) {
            }

            @Override
            public void onResultGroupAdList(String msg, JSONGroupApps list, String CampId) {
            }

            @Override
            public void onResultFavouriteUpdate(String msg, String FavStatus) {
            }

            @Override
            public void onResultFeedback(String msg) {
            }

            @Override
            public void onResultJSONMaster(String msg, ArrayList<JSONCategoryDetail> list, JSONMaster jsonMaster) {
            }

            @Override
            public void onResultJSONDetail(String json) {
            }

            @Override
            public void onResultJSONCatItemDetail(String msg, ArrayList<JSONCategoryItemDetail> list) {
            }

            @Override
            public void onResultJSONCatItemVSDUpdate(String msg, JSONCategoryItemDetail listCategoryItemDetail) {
            }

            @Override
            public void onResultSmartSearchDetail(String msg, ArrayList<JSONSmartSearchDetail> list) {
            }

            @Override
            public void onResultHomePageDetail(String msg, ArrayList<JSONPageDetail> list) {
            }

            @Override
            public void onResultAppDetail(String msg, ArrayList<JSONAppsDetail> list) {
            }

            @Override
            public void onResultAudioItemDetail(String msg, ArrayList<JSONAudioItemDetail> list) {
            }

            @Override
            public void onResultDownlaodUpdate(boolean isSucess) {
            }
        });
        // Sent as yyyy-MM-dd strings; the answer comes back in onResultJSONCalenderEventDetail
        // above.
        calendarApi.callCalenderEventDetail(sdf.format(minDate.getTime()), sdf.format(maxDate.getTime()));

        // The permission is asked after the server request is sent, so both can be pending at
        // once; the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, REQUEST_CALENDAR);
        }
        // Opened with isEventOpen, the add dialog shows at once, over the list still loading.
        if (getIntent().getBooleanExtra("isEventOpen", false)) {
            showEventDialog(null);
        }
    }

    /** Reads every source again (ReadEventData.eventList) and shows it sorted by date. */
    void showEvents() {
        // readEvent refills the static ReadEventData.eventList, which the sort below puts in start
        // order with BaseCalendarEvent.compareTo.
        readEventData.readEvent(true, serverEvents);
        Collections.sort(ReadEventData.eventList);
        // A copy is handed over, so the view gets its own list, not the shared static one.
        binding.agendaCalendarView.init(new ArrayList<>(ReadEventData.eventList), minDate, maxDate, this, new DefaultEventRenderer());
    }

    /** Called by the edit button of a user's own event row. */
    public void onEditEvent(BaseCalendarEvent event) {
        showEventDialog(event);
    }

    /**
     * Adds an event, or with an event edits that one. The name and the day are needed. The type
     * (birthday or anniversary) is kept as the event's search code; the colour is picked once,
     * at random.
     */
    private void showEventDialog(BaseCalendarEvent event) {
        DialogAddeventBinding dialogBinding = DialogAddeventBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogBinding.getRoot()).create();
        // One Calendar is shared by the prefill, the date picker and the save step; it holds today
        // until a date is set.
        Calendar date = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // A one-element array, because the lambdas below can only change a captured value through
        // an object.
        boolean[] dateChosen = {false};
        if (event != null) {
            dialogBinding.txtDialogtitle.setText("Edit Event");
            dialogBinding.idEtName.setText(event.getTitle());
            dialogBinding.idEtDesc.setText(event.getDescription());
            date.setTime(event.getStartTime().getTime());
            dialogBinding.idEtDate.setText(dateFormat.format(date.getTime()));
            // An edited event already has a date, so saving without picking again is allowed.
            dateChosen[0] = true;
            // Any location other than anniversary opens as birthday.
            dialogBinding.rbAnniversary.setChecked("anniversary".equals(event.getLocation()));
            dialogBinding.rbBirthday.setChecked(!"anniversary".equals(event.getLocation()));
        } else {
            dialogBinding.txtDialogtitle.setText("Add Event");
            dialogBinding.rbBirthday.setChecked(true);
        }
        // These listeners keep at most one of the two buttons checked; they are set after the
        // prefill, so those setChecked calls do not reach them.
        dialogBinding.rbBirthday.setOnCheckedChangeListener((button, checked) -> {
            if (checked) dialogBinding.rbAnniversary.setChecked(false);
        });
        dialogBinding.rbAnniversary.setOnCheckedChangeListener((button, checked) -> {
            if (checked) dialogBinding.rbBirthday.setChecked(false);
        });
        // The picker opens on the date held so far; Calendar and DatePickerDialog both count
        // months from 0, so they pass straight through.
        dialogBinding.idEtDate.setOnClickListener(v -> new DatePickerDialog(this, (picker, year, month, day) -> {
            date.set(year, month, day);
            dialogBinding.idEtDate.setText(dateFormat.format(date.getTime()));
            dateChosen[0] = true;
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show());

        dialogBinding.idIvSubmit.setOnClickListener(v -> {
            String name = dialogBinding.idEtName.getText().toString().trim();
            if (name.isEmpty() || !dateChosen[0]) {
                Toast.makeText(this, "Please enter the name and the date", Toast.LENGTH_SHORT).show();
                return;
            }
            String type = dialogBinding.rbAnniversary.isChecked() ? "anniversary" : "birthday";
            // Editing keeps the event's colour; a new one gets an index from 0 to
            // colorForEventRes.length - 1.
            String color = event != null ? String.valueOf(event.getColor())
                    : String.valueOf(new Random().nextInt(ReadEventData.colorForEventRes.length));
            // Saved in this order: name, description, dd/MM/yyyy date, day, 1-based month, colour
            // index, type; the 5th of the third month saves day 5 and month 3.
            String[] values = {name, dialogBinding.idEtDesc.getText().toString().trim(), dateFormat.format(date.getTime()),
                    String.valueOf(date.get(Calendar.DAY_OF_MONTH)), String.valueOf(date.get(Calendar.MONTH) + 1), color, type};
            if (event != null) {
                // The database row is found by the event's SrId, which user events carry.
                DataAccess.updatetCalEventDataByCatId(this, String.valueOf(event.getSrId()), values);
            } else {
                DataAccess.insertCalEventDataDetail(this, values);
            }
            dialog.dismiss();
            // The list is rebuilt from every source so the saved event appears in both the month
            // marks and the agenda.
            showEvents();
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The device's birthdays and anniversaries join the list once reading is allowed.
        if (requestCode == REQUEST_CALENDAR && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && binding.prgressBar.getVisibility() != View.VISIBLE) {
            // Skipped while the bar still shows: the server has not answered, and its callback
            // will call showEvents, so it does not run twice.
            showEvents();
        }
    }

    @Override
    public void onDaySelected(CalendarDay dayItem) {
        // The tapped day's full date replaces the month title.
        getSupportActionBar().setTitle(new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(dayItem.getDate()));
    }

    @Override
    public void onEventSelected(CalendarEvent event) {
    }

    @Override
    public void onScrollToDate(Calendar calendar) {
        getSupportActionBar().setTitle(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
