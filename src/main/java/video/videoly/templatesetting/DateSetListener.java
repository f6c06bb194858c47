/*
 * Turns a date picked in the activity's date dialog into the text shown in its date field, and
 * saves that text as the current step's answer. The step's getAudioUrl value chooses the layout: a
 * single character is used as a separator between day, month and year, and anything longer is used
 * as a SimpleDateFormat pattern. The shown text then goes through
 * FullCustomizeConstant.updateTextCase with the step's script before it is stored.
 */
package video.videoly.templatesetting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import fx.xText.FullCustomizeConstant;

/**
 * Reads and writes the activity's currentStep and dateText fields directly, so it must be created
 * while a date step is on screen.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final TemplateSettingEditActivity1 activity;

    DateSetListener(TemplateSettingEditActivity1 activity) {
        this.activity = activity;
    }

    /**
     * The day is padded to two digits, and the zero-based picker month is raised by one and padded
     * too. For example, day 5 and month index 2 give "05" and "03", so a "/" separator shows
     * "05/03/" followed by the year.
     */
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
        String day = "";
        day = day + selectedDay;
        String month = "";
        if (selectedDay < 10) {
            day = "0" + day;
        }
        month = month + (selectedMonth + 1);
        if ((selectedMonth + 1) < 10) {
            month = "0" + month;
        }
        // A one-character value is used as the separator, anything longer as a date pattern
        if (activity.currentStep.getAudioUrl().length() == 1) {
            activity.dateText.setText(day + activity.currentStep.getAudioUrl() + month + activity.currentStep.getAudioUrl() + selectedYear);
        } else {
            try {
                // The parts are joined as dd-MM-yyyy so SimpleDateFormat can parse them back into
                // a Date. A pattern the formatter rejects throws IllegalArgumentException, and the
                // plain dd-MM-yyyy text is shown instead.
                String inputDateStr = day+"-"+month+"-"+selectedYear;
                String outputDateStr = activity.currentStep.getAudioUrl();
                Date date = new SimpleDateFormat("dd-MM-yyyy").parse(inputDateStr);
                DateFormat outputFormat = new SimpleDateFormat(outputDateStr);
                String targetDateStr = outputFormat.format(date);
                activity.dateText.setText(targetDateStr);
            } catch (ParseException | IllegalArgumentException e) {
                activity.dateText.setText(day+"-"+month+"-"+selectedYear);
                e.printStackTrace();
            }
        }
        // The step is updated only when the case-adjusted text is not empty.
        String formattedOutput = FullCustomizeConstant.updateTextCase(activity.dateText.getText().toString().trim(), activity.currentStep.getScript());
        if (!formattedOutput.equals("")) {
            activity.currentStep.setLoopEnabled(true);
            activity.currentStep.setAnswerValue(formattedOutput);
        }
    }
}
