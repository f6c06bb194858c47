/*
 * Lets the user fill in one template input: it shows the template image, places a chosen photo
 * under the template's mask and overlays, and collects an optional text, date, time or list
 * answer. onCreate binds the views first, and then loadTemplate reads the selected InputDataModel
 * from the shared app settings, resolves its file names, decodes the template bitmaps and sets up
 * whichever answer control the input asks for. Photos reach loadPhoto from the stored path, the
 * shared image list, the thumbnail strip or the picker activity, and loadPhoto applies the
 * template effects before passing the result to the mask view. Saving writes the masked image as a
 * PNG into the template folder, validates the answer and records both on the same shared model
 * before the activity finishes.
 */
package video.videoly.templatesetting;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StyleIds;
import app.res.ResourceIds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import video.videoly.templatesetting.adapter.AdapterSpinnerItem;
import app.image.BitmapEffects;
import app.image.ImageData;
import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.utils.MaskImageView;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import imaging.BitmapUtils;
import fx.xText.InputTypeSetting;
import fx.xText.FullCustomizeConstant;

import fx.xText.model.InputDataModel;

import fx.xfx.EffectConst;

public class TemplateSettingEditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the highlighted thumbnail outlives any single adapter bind; PhotoAdapter clears
     * its highlight when another thumbnail is tapped, and onDestroy sets it back to null so no
     * view is held after this activity goes.
     */
    public static ImageView lastSelectedView;
    ActionBar actionBar;


    // Photo
    String photoPath;


    TextView spinnerText;
    /**
     * Decoded template image under photoPath; loadTemplate fills it before any loadPhoto call,
     * because loadPhoto passes it to the mask view as the mask.
     */
    Bitmap mainBitmap;
    /**
     * Null when the template names no overlay, which makes loadPhoto call setImages instead of
     * setImagesWithOverlay.
     */
    Bitmap overlayBitmap;
    Bitmap secondOverlayBitmap;

    /**
     * The user's photo after decoding and any template effect; it is what the mask view draws
     * beneath the template.
     */
    Bitmap resultBitmap;
    String overlayPath;
    String secondOverlayPath;

    // Buttons
    TextView saveButton;


    MaskImageView photoView;
    ImageView secondOverlayView;


    LinearLayout photoListLayout;
    ImageView pickPhotoButton;
    ImageView mainImageView;
    RecyclerView photoRecyclerView;
    ImageView toggleListButton, resetButton, rotateButton, flipButton;
    ImageView mirrorButton;
    /**
     * Tags the picker request so onActivityResult only reacts to results from GetPhotosActivity
     * started by this screen.
     */
    private final int photoRequestCode = 1012;


    FrameLayout overlayContainer;
    LinearLayout textContainer, dateTimeContainer, spinnerContainer;
    EditText valueEditText;
    TextView hintText;
    TextView lengthText;
    ImageView textIcon;
    TextView dateTimeText;
    ImageView dateIcon;
    ImageView spinnerIcon;

    InputDataModel template = null;
    /**
     * Effect name and its parameter, copied from the template's photoEffect and photoName in
     * loadTemplate and read by loadPhoto.
     */
    String effectText = "";
    String effectParam = "";
    /**
     * Copied from the template's isGray and isBlur flags; together with effectText they decide
     * which branch of loadPhoto blends the photo.
     */
    boolean applyFirstEffect = false;
    boolean applySecondEffect = false;
    /**
     * Set only by loadPhoto; save, reset, rotate, flip and mirror refuse to act with a toast until
     * it is true.
     */
    boolean photoSelected = false;


    // Fields
    String fieldLabel = "";
    /**
     * Kept in a field so selectSpinnerItem, called from the adapter, can dismiss the dialog that
     * showSpinnerDialog opened.
     */
    Dialog spinnerDialog = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_template_setting_edit);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // actionBar is kept because loadTemplate sets its title to the resolved template name.
        actionBar.setDisplayHomeAsUpEnabled(true);


        // Views must be bound before loadTemplate, which writes to nearly all of them and may call
        // loadPhoto straight away.
        initViews();
        loadTemplate();
    }


    /**
     * Tracks whether the thumbnail strip is shown; the toggle button flips it only when the shared
     * image list has entries.
     */
    boolean photoListVisible = false;


    private void loadTemplate() {

        try {

            // The edited model is the shared settingItems entry at selectedIndex, not a copy made
            // here, so every setter called in this activity changes what the rest of the app sees;
            // no result intent carries it back.
            template = (InputDataModel) MyApp.getInstance().settingItems.get(MyApp.getInstance().selectedIndex);
            if (template == null) return;
            String downloadTemplateURL = MyApp.getInstance().templatePath;


            // "selecetbyinput()#<item>#<a:b:c>" picks the option whose index is the value of <item>
            String photoname = template.getMaskImg();
            // Any failure while resolving the selector (unknown id, non-numeric answer, index past
            // the options) is caught and leaves the raw selector text as the name. For example
            // "selecetbyinput()#size#a.png:b.png:c.png" with the input "size" answered "2" yields
            // "c.png", and with an answer of "5" the name stays the full selector string.
            if (template.getMaskImg().toLowerCase().startsWith("selecetbyinput()")) {
                String[] s_ = template.getMaskImg().split("#");
                if (s_.length == 3) {
                    try {
                        int _index_ = Integer.parseInt(InputDataModel.findInputDataModelById(s_[1], MyApp.getInstance().settingItems).getAnsTextValue());
                        String[] _strs_ = s_[2].split(":");
                        photoname = _strs_[_index_];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            String overlayname = template.getMaskOver();
            // Overlay name is resolved with the same selector rule as the mask image.
            if (template.getMaskOver().toLowerCase().startsWith("selecetbyinput()")) {
                String[] s_ = template.getMaskOver().split("#");
                if (s_.length == 3) {
                    try {
                        int _index_ = Integer.parseInt(InputDataModel.findInputDataModelById(s_[1], MyApp.getInstance().settingItems).getAnsTextValue());
                        String[] _strs_ = s_[2].split(":");
                        overlayname = _strs_[_index_];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            String secondoverlayname = template.getMaskHintOver();
            // Second overlay name follows the same selector rule; an empty result later leaves
            // secondOverlayBitmap null.
            if (template.getMaskHintOver().toLowerCase().startsWith("selecetbyinput()")) {
                String[] s_ = template.getMaskHintOver().split("#");
                if (s_.length == 3) {
                    try {
                        int _index_ = Integer.parseInt(InputDataModel.findInputDataModelById(s_[1], MyApp.getInstance().settingItems).getAnsTextValue());
                        String[] _strs_ = s_[2].split(":");
                        secondoverlayname = _strs_[_index_];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            String templatename = template.getMaskLable();
            // The label resolved here becomes the toolbar title.
            if (template.getMaskLable().toLowerCase().startsWith("selecetbyinput()")) {
                String[] s_ = template.getMaskLable().split("#");
                if (s_.length == 3) {
                    try {
                        int _index_ = Integer.parseInt(InputDataModel.findInputDataModelById(s_[1], MyApp.getInstance().settingItems).getAnsTextValue());
                        String[] _strs_ = s_[2].split(":");
                        templatename = _strs_[_index_];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            String t = templatename + " ==> " + photoname + " ==> " + overlayname;

            actionBar.setTitle(templatename);


            // Paths are built by plain concatenation with templatePath, and decodeFile returns
            // null when the file cannot be read or decoded.
            photoPath = downloadTemplateURL + photoname;
            mainBitmap = BitmapFactory.decodeFile(photoPath);
            overlayPath = downloadTemplateURL + overlayname;


            // An empty overlay name means no overlay; the path built above is still kept in
            // overlayPath.
            if (!overlayname.equals("")) {
                overlayBitmap = BitmapFactory.decodeFile(overlayPath);
            } else {
                overlayBitmap = null;
            }

            secondOverlayPath = downloadTemplateURL + secondoverlayname;


            if (!secondoverlayname.equals("")) {
                secondOverlayBitmap = BitmapFactory.decodeFile(secondOverlayPath);
            } else {
                secondOverlayBitmap = null;
            }


            // The bare template stays visible until a photo is loaded; loadPhoto then hides it and
            // shows the mask view in its place.
            mainImageView.setImageBitmap(mainBitmap);
            mainImageView.setVisibility(View.VISIBLE);


            photoView.setVisibility(View.GONE);
            secondOverlayView.setVisibility(View.GONE);


            // These effect fields must be set before the photo sources below are tried, because
            // loadPhoto reads them while decoding.
            effectText = template.getPhotoEffect();
            effectParam = template.getPhotoName();
            applyFirstEffect = template.getIsGray();
            applySecondEffect = template.getIsBlur();

            // Photo sources are tried in order: the path saved by an earlier loadPhoto, then the
            // photoid index into the shared image list, then photourl under templatePath. Only the
            // first non-empty source is used.
            if (template.getMaskOrgPhotoPath() != null && !template.getMaskOrgPhotoPath().equals("")) {
                loadPhoto(template.getMaskOrgPhotoPath());
            } else if (!template.getPhotoid().equals("")) {
                try {
                    // photoid is 1-based. With 4 images, photoid "2" loads entry 1; photoid "6"
                    // falls to the wrap branch, which gives (6 - 4) % 4 = 2 and loads entry 2. An
                    // empty list makes the modulo throw, which the inner catch absorbs, so no
                    // photo loads.
                    int pickNum = Integer.parseInt(template.getPhotoid());
                    if (MyApp.getInstance().imageDataList.size() >= pickNum) {
                        loadPhoto(((ImageData) MyApp.getInstance().imageDataList.get(pickNum - 1)).imagePath);
                    } else {
                        try {
                            int index_ = (pickNum - MyApp.getInstance().imageDataList.size()) % MyApp.getInstance().imageDataList.size();
                            if (MyApp.getInstance().imageDataList.size() > index_) {
                                loadPhoto(((ImageData) MyApp.getInstance().imageDataList.get(index_)).imagePath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!template.getPhotourl().equals("")) {
                try {

                    loadPhoto(MyApp.getInstance().templatePath + template.getPhotourl());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Inputs without text only need the photo; the whole answer area is hidden.
            if (!template.getHasTextInput()) {
                overlayContainer.setVisibility(View.GONE);
            } else {
                overlayContainer.setVisibility(View.VISIBLE);

                // Label
                fieldLabel = template.getTextLable();
                if (template.getTextLable().toLowerCase().startsWith("selecetbyinput()")) {
                    String[] s_ = template.getTextLable().split("#");
                    if (s_.length == 3) {
                        try {
                            int _index_ = Integer.parseInt(InputDataModel.findInputDataModelById(s_[1], MyApp.getInstance().settingItems).getAnsTextValue());
                            String[] _strs_ = s_[2].split(":");
                            fieldLabel = _strs_[_index_];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                // spinner and spinnerid share the list dialog; every other control value is date,
                // time, or falls through to a free text field.
                if (!template.getTextInputControl().equalsIgnoreCase("spinner") && !template.getTextInputControl().equalsIgnoreCase("spinnerid")) {

                    if (template.getTextInputControl().equalsIgnoreCase("date")) {
                        textContainer.setVisibility(View.GONE);
                        dateTimeContainer.setVisibility(View.VISIBLE);
                        spinnerContainer.setVisibility(View.GONE);

                        dateTimeText.setHint(fieldLabel);
                        // Date and time share one container and text view, told apart only by the
                        // icon and by the click listener set below.
                        dateIcon.setImageResource(DrawableIds.ic_date);

                        String originalValue = template.getAnsTextValue();
                        // "-1" is handled like an empty answer, so it is never shown as a value.
                        if (!originalValue.equals("") && !originalValue.equals("-1")) {
                            dateTimeText.setText(originalValue);
                        }
                        dateTimeContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Date picker dialog
                                Calendar c = Calendar.getInstance();
                                // The picker always opens on today's date, not on the stored
                                // answer.
                                int mYear = c.get(Calendar.YEAR);
                                int mMonth = c.get(Calendar.MONTH);
                                int mDay = c.get(Calendar.DAY_OF_MONTH);
                                Dialog datePickerDialog = new DatePickerDialog(TemplateSettingEditActivity.this, StyleIds.date_picker_dialog,
                                        new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                                // monthOfYear is 0-based, hence the +1; day and
                                                // month are padded to two digits. Day 5 with
                                                // monthOfYear 2 gives "05" and "03", so a "/"
                                                // separator produces "05/03/" followed by the year.
                                                String strDay = "" + dayOfMonth;
                                                strDay = (dayOfMonth < 10) ? "0" + strDay : strDay;
                                                String strMonth = "" + (monthOfYear + 1);
                                                strMonth = ((monthOfYear + 1) < 10) ? "0" + strMonth : strMonth;


                                                // A one-character format is used as the separator
                                                if (template.getTextSampleVal().length() == 1) {
                                                    dateTimeText.setText(strDay + template.getTextSampleVal() + strMonth + template.getTextSampleVal() + year);
                                                } else {
                                                    try {
                                                        // Longer formats are applied by rebuilding the
                                                        // picked date as dd-MM-yyyy and reformatting it with
                                                        // the template pattern. If parsing fails, or the
                                                        // pattern is invalid, the text falls back to
                                                        // dd-MM-yyyy.
                                                        SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy");
                                                        Date date = parser.parse(strDay + '-' + strMonth + '-' + year);
                                                        DateFormat formatter = new SimpleDateFormat(template.getTextSampleVal());
                                                        dateTimeText.setText(formatter.format(date));
                                                    } catch (ParseException | IllegalArgumentException e) {
                                                        dateTimeText.setText(strDay + "-" + strMonth + "-" + year);
                                                        e.printStackTrace();
                                                    }
                                                }


                                                // The shown text is passed through the template's
                                                // text case rule; only a non-empty result is stored
                                                // as the answer and marks the input done.
                                                String messageFormatResultString = FullCustomizeConstant.updateTextCase(dateTimeText.getText().toString().trim(), template.getTextCase());
                                                if (!messageFormatResultString.equals("")) {
                                                    template.setInputDone(true);
                                                    template.setAnsTextValue(messageFormatResultString);
                                                }

                                            }
                                        }, mYear, mMonth, mDay);


                                datePickerDialog.show();
                            }
                        });

                    } else if (template.getTextInputControl().equalsIgnoreCase("time")) {
                        textContainer.setVisibility(View.GONE);
                        dateTimeContainer.setVisibility(View.VISIBLE);
                        spinnerContainer.setVisibility(View.GONE);

                        dateTimeText.setHint(fieldLabel);
                        dateIcon.setImageResource(DrawableIds.ic_time);

                        String originalValue = template.getAnsTextValue();
                        if (!originalValue.equals("") && !originalValue.equals("-1")) {
                            dateTimeText.setText(originalValue);
                        }
                        dateTimeContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Calendar c = Calendar.getInstance();
                                // The time picker likewise opens on the current time rather than
                                // the stored answer.
                                int hour = c.get(Calendar.HOUR_OF_DAY);
                                int minute = c.get(Calendar.MINUTE);

                                // A textSampleVal of exactly "24" selects 24-hour mode for both
                                // the dialog and the formatted text; any other value gives 12-hour
                                // mode with an AM or PM suffix.
                                boolean is24h = template.getTextSampleVal().equals("24");
                                Dialog timePickerDialog = new TimePickerDialog(TemplateSettingEditActivity.this, StyleIds.time_picker_dialog,
                                        new TimePickerDialog.OnTimeSetListener() {
                                            @Override
                                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                                String minuteStr = "" + minute;
                                                minuteStr = (minute < 10) ? "0" + minuteStr : minuteStr;
                                                String timeStr = "";
                                                // In 12-hour mode, hours from 1 to 12 are shown
                                                // unchanged, hours above 12 lose 12 and hour 0 is 12.
                                                // For example, 15:07 becomes "03:07 PM", 9:05 becomes
                                                // "09:05 AM" and 0:30 becomes "12:30 AM".
                                                if (!is24h) {
                                                    timeStr = (hourOfDay < 12) ? " AM" : " PM";
                                                    hourOfDay = (hourOfDay > 12) ? hourOfDay - 12 : ((hourOfDay == 0) ? 12 : hourOfDay);
                                                }

                                                // Hours are padded after the 12-hour conversion, so
                                                // 15 becomes 3 and then "03".
                                                String hourStr = "" + hourOfDay;
                                                hourStr = (hourOfDay < 10) ? "0" + hourStr : hourStr;
                                                dateTimeText.setText(hourStr + ":" + minuteStr + timeStr);


                                                // Case rule is applied as for dates; an empty result
                                                // leaves the previous answer in place.
                                                String messageFormatResultString = FullCustomizeConstant.updateTextCase(dateTimeText.getText().toString().trim(), template.getTextCase());
                                                if (!messageFormatResultString.equals("")) {
                                                    template.setAnsTextValue(messageFormatResultString);
                                                }
                                            }
                                        }, hour, minute, is24h);
                                timePickerDialog.show();
                            }
                        });

                    } else {
                        textContainer.setVisibility(View.VISIBLE);
                        dateTimeContainer.setVisibility(View.GONE);
                        spinnerContainer.setVisibility(View.GONE);

                        valueEditText.setHint(fieldLabel);
                        textIcon.setImageResource(DrawableIds.ic_text);

                        // textSampleVal is the starting text, replaced by a stored answer unless
                        // that answer is "" or "-1".
                        valueEditText.setText(template.getTextSampleVal());


                        String originalValue = template.getAnsTextValue();
                        if (!originalValue.equals("") && !originalValue.equals("-1")) {
                            valueEditText.setText(originalValue);
                        }

                        // MAX_LENGTH is the template's character cap; it drives the counter text
                        // and the length filter below. A cap of 8 is written "08" and a cap of 12
                        // stays "12".
                        int MAX_LENGTH = template.getTextMaxChar();
                        String _TEXT_ = (MAX_LENGTH <= 9) ? "0" + MAX_LENGTH : MAX_LENGTH + "";
                        // Initial counter: an empty field shows "00/" plus the cap, otherwise the
                        // raw length, so "abc" with a cap of 5 shows "3/05".
                        String textLength = "00";
                        if (!valueEditText.getText().toString().equals("")) {
                            textLength = "" + valueEditText.getText().toString().length();
                        }
                        lengthText.setText(textLength + "/" + _TEXT_);


                        // input filter
                        valueEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});

                        // A blank input type name falls back to the "text" type.
                        if (!template.getTextInputType().trim().equals("")) {
                            valueEditText.setInputType(InputTypeSetting.getInputTypeByName(template.getTextInputType()));
                        } else {
                            valueEditText.setInputType(InputTypeSetting.getInputTypeByName("text"));
                        }


                        // Example text
                        if (template.getTextSample().toLowerCase().startsWith("selecetbyinput()")) {
                            String[] textOptions = template.getTextSample().split("#");
                            if (textOptions.length == 3) {
                                try {
                                    int index = Integer.parseInt(InputDataModel.findInputDataModelById(textOptions[1], MyApp.getInstance().settingItems).getAnsTextValue());
                                    String[] _allOptions = textOptions[2].split(":");
                                    template.setTextSample(_allOptions[index]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                        // Tapping anywhere in the text row focuses the field and asks the keyboard
                        // to appear.
                        textContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                valueEditText.requestFocus();
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(valueEditText, InputMethodManager.SHOW_IMPLICIT);
                            }
                        });


                        hintText.setText("");
                        // The example line appears only when a sample exists, e.g. a sample "John"
                        // shows "(e.g. John)".
                        if (!template.getTextSample().equals("")) {
                            hintText.setText("(e.g. " + template.getTextSample() + ")");
                        }


                        valueEditText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // On each change the count is padded to two digits, and so is the
                                // cap when below 10: 3 characters with a cap of 8 give "03/08", 12
                                // characters with a cap of 20 give "12/20".
                                String tempString = s + "";
                                int tempLength = tempString.length();
                                String textLength = (tempString.length() < 10) ? "0" : "";
                                textLength = textLength + tempLength;
                                lengthText.setText((MAX_LENGTH < 10) ? textLength + "/0" + MAX_LENGTH : textLength + "/" + MAX_LENGTH);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                    }
                } else {
                    textContainer.setVisibility(View.GONE);
                    dateTimeContainer.setVisibility(View.GONE);
                    spinnerContainer.setVisibility(View.VISIBLE);

                    spinnerText.setHint(fieldLabel);
                    spinnerIcon.setImageResource(DrawableIds.ic_spinner);

                    // A stored spinner answer is the option text itself, while a spinnerid answer
                    // is an index into the ":"-separated textSampleVal. With options "Red:Blue"
                    // and answer "1", "Blue" is shown; a bad index is caught and the text stays
                    // empty.
                    String originalValue = template.getAnsTextValue();
                    if (!originalValue.equals("") && !originalValue.equals("-1")) {
                        if (template.getTextInputControl().equalsIgnoreCase("spinner")) {
                            spinnerText.setText(originalValue);
                        } else if (template.getTextInputControl().equalsIgnoreCase("spinnerid")) {
                            try {
                                String[] _spinners = template.getTextSampleVal().split(":");
                                int index_ = Integer.parseInt(originalValue);
                                spinnerText.setText(_spinners[index_]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The list opens in a dialog; the chosen option comes back through
                    // selectSpinnerItem.
                    spinnerContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSpinnerDialog();
                        }
                    });
                }
            }
        } catch (Exception e) {

            String err_ = "ex => " + e.getMessage();
            e.printStackTrace();
        }
    }


    private void initViews() {

        // Every view lookup happens here, so all fields used by loadTemplate and loadPhoto are
        // bound once per activity instance.
        saveButton = findViewById(ResourceIds.save_button);


        // Photo
        photoView = findViewById(ResourceIds.mask_image_view);
        mainImageView = findViewById(ResourceIds.template_image);
        secondOverlayView = findViewById(ResourceIds.second_overlay_image);
        secondOverlayView.setVisibility(View.GONE);

        photoListLayout = findViewById(ResourceIds.photo_list_layout);
        pickPhotoButton = findViewById(ResourceIds.pick_photo_button);
        photoRecyclerView = findViewById(ResourceIds.photo_recycler_view);
        toggleListButton = findViewById(ResourceIds.toggle_photo_list_button);
        resetButton = findViewById(ResourceIds.reset_button);
        rotateButton = findViewById(ResourceIds.rotate_button);
        flipButton = findViewById(ResourceIds.flip_button);
        mirrorButton = findViewById(ResourceIds.mirror_button);


        overlayContainer = findViewById(ResourceIds.input_container);
        textContainer = findViewById(ResourceIds.text_container);
        dateTimeContainer = findViewById(ResourceIds.date_time_container);
        spinnerContainer = findViewById(ResourceIds.spinner_container);
        valueEditText = findViewById(ResourceIds.value_edit_text);
        hintText = findViewById(ResourceIds.hint_text);
        lengthText = findViewById(ResourceIds.length_text);
        textIcon = findViewById(ResourceIds.text_icon);
        dateTimeText = findViewById(ResourceIds.date_time_text);
        dateIcon = findViewById(ResourceIds.date_icon);
        spinnerIcon = findViewById(ResourceIds.spinner_icon);
        spinnerText = findViewById(ResourceIds.spinner_text);

        // All buttons share this activity's onClick, which dispatches on the view id.
        toggleListButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        mirrorButton.setOnClickListener(this);

        photoListLayout.setVisibility(View.GONE);
        // One-row horizontal strip of thumbnails, hidden until the toggle button shows it.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        photoRecyclerView.setLayoutManager(layoutManager);
        // The adapter reads the shared image list directly, so it shows whatever MyApp holds at
        // bind time.
        PhotoAdapter photoAdapter = new PhotoAdapter(this, MyApp.getInstance().imageDataList);
        photoRecyclerView.setAdapter(photoAdapter);
        pickPhotoButton.setOnClickListener(this);


        saveButton.setOnClickListener(this);

    }


    private void showSpinnerDialog() {
        // Builds a fresh dialog on each open, replacing any earlier one held in spinnerDialog.
        spinnerDialog = new Dialog(this);
        View decorView = spinnerDialog.getWindow().getDecorView();
        // The decor view grows from zero scale and transparency to full size over 500 ms as the
        // dialog appears.
        ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(decorView,
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1f));

        scaleDown.setDuration(500);
        scaleDown.start();


        spinnerDialog.setContentView(LayoutIds.dialog_spinner);
        // A tap outside the dialog does not dismiss it; picking an option closes it through
        // selectSpinnerItem.
        spinnerDialog.setCanceledOnTouchOutside(false);
        spinnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        spinnerDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout cancelSpinnerDialog = spinnerDialog.findViewById(ResourceIds.cancel_spinner_dialog);


        RecyclerView recyclerView = spinnerDialog.findViewById(ResourceIds.spinner_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Options are the ":"-separated parts of textSampleVal; the adapter reports the picked
        // position, which selectSpinnerItem maps back through the same split.
        String[] _spinners = template.getTextSampleVal().split(":");
        AdapterSpinnerItem adapter = new AdapterSpinnerItem(this, this::selectSpinnerItem, _spinners);
        recyclerView.setAdapter(adapter);

        spinnerDialog.show();
    }


    private void saveBitmap(Bitmap b, String picName) {
        // The file lands in the template folder under the given name, and any older file of that
        // name is removed first, so a resave replaces it.
        File file = new File(MyApp.getInstance().templatePath, picName);
        FileOutputStream fos = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument does not change the output.
            boolean written = b.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.close();
            // A failed compress or an IOException deletes the file, which the save handler detects
            // through its existence check.
            if (!written) file.delete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            file.delete();
            e.printStackTrace();
        }
    }


    private boolean validateInput(InputDataModel photoItem) {
        // Reads the answer from whichever control the input uses and stores it with
        // setAnsTextValue; false means a toast was shown and nothing was stored.
        String originalValue = "";
        if (photoItem.getTextInputControl().equalsIgnoreCase("spinner")) {
            // Plain spinner answers are the option text exactly as shown.
            originalValue = spinnerText.getText().toString();
            if (originalValue.equals("")) {
                Toast.makeText(this, "Please select value " + fieldLabel, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (photoItem.getTextInputControl().equalsIgnoreCase("spinnerid")) {
            if (spinnerText.getText().toString().equals("")) {
                Toast.makeText(this, "Please select value " + fieldLabel, Toast.LENGTH_SHORT).show();
                return false;
            } else {
                try {
                    String[] _spinners = photoItem.getTextSampleVal().split(":");
                    // For spinnerid the displayed text is looked up in the format options and its
                    // index is stored. Text not among the options lands in the catch and fails
                    // validation.
                    int _index_ = Arrays.asList(_spinners).indexOf(spinnerText.getText().toString());
                    // An option that is an empty string counts as no selection. With options
                    // "Red::Green", "Blue" is absent and fails in the catch, while "Red" stores
                    // "0".
                    originalValue = _spinners[_index_].equals("") ? "" : String.valueOf(_index_);
                    if (originalValue.equals("")) {
                        Toast.makeText(this, "Please select value " + fieldLabel, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Please select value " + fieldLabel, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } else if (photoItem.getTextInputControl().equalsIgnoreCase("date")
                || photoItem.getTextInputControl().equalsIgnoreCase("time")) {
            // Date and time text is stored as shown; its case rule was already applied when it was
            // picked.
            originalValue = dateTimeText.getText().toString() + "";
            if (originalValue.equals("")) {
                Toast.makeText(this, "Please enter value " + fieldLabel, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            // Free text is trimmed before the empty check, so spaces alone fail, and the case rule
            // runs only on accepted text.
            originalValue = valueEditText.getText().toString().trim();
            if (originalValue.equals("")) {
                Toast.makeText(this, "Please enter value " + fieldLabel, Toast.LENGTH_SHORT).show();
                return false;
            }
            originalValue = FullCustomizeConstant.updateTextCase(originalValue, photoItem.getTextCase());
        }


        photoItem.setAnsTextValue(originalValue);

        return true;
    }


    private void loadPhoto(String source) {

        // Storing the source in the model lets loadTemplate reload this same photo first the next
        // time this input is opened.
        template.setMaskOrgPhotoPath(source);
        mainImageView.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);

        // Every source path, whether stored, from the list, from the picker or from a thumbnail,
        // ends up decoded here.
        resultBitmap = BitmapUtils.decode(source);
        // With an effect name the photo is resized first; with only the flags it is used as is
        if ((!applyFirstEffect && !applySecondEffect) || !effectText.equals("")) {
            // When the blend returns null the decoded photo is kept unchanged, in both branches.
            if (applyFirstEffect || applySecondEffect || !effectText.equals("")) {
                Bitmap _bitmap = BitmapEffects.applyBlend(BitmapUtils.scale(resultBitmap, EffectConst.VIDEO_WIDTH, EffectConst.VIDEO_HEIGHT),
                        effectText, effectParam, applyFirstEffect, applySecondEffect, MyApp.getInstance().templatePath);
                if (_bitmap != null) {
                    resultBitmap = _bitmap;
                }
            }
        } else {
            Bitmap _bitmap = BitmapEffects.applyBlend(resultBitmap, "", "", applyFirstEffect, applySecondEffect, MyApp.getInstance().templatePath);
            if (_bitmap != null) {
                resultBitmap = _bitmap;
            }
        }


        // The photo is drawn under mainBitmap, with the first overlay on top when one was decoded.
        if (overlayBitmap != null) {
            photoView.setImagesWithOverlay(resultBitmap, mainBitmap, overlayBitmap);
        } else {
            photoView.setImages(resultBitmap, mainBitmap);
        }


        // The second overlay shows only when both its bitmap decoded and the model's raw field is
        // non-empty.
        if ((secondOverlayBitmap != null) && !template.getMaskHintOver().equals("")) {
            secondOverlayView.setVisibility(View.VISIBLE);
            secondOverlayView.setImageBitmap(secondOverlayBitmap);
        } else {
            secondOverlayView.setVisibility(View.GONE);
        }

        // From here on the save and edit buttons act on the mask view.
        photoSelected = true;
    }


    // Shows the picked spinner option and closes the dialog
    public void selectSpinnerItem(int itemIndex) {

        // An index outside the options is caught and leaves the dialog open with the text
        // unchanged.
        try {
            String[] _spinners = template.getTextSampleVal().split(":");
            spinnerText.setText(_spinners[itemIndex]);
            if (spinnerDialog != null) {
                spinnerDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for photoRequestCode with a non-empty "selected_url" extra
        // loads a photo; anything else is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == photoRequestCode) {
                String photoUrl = data.getStringExtra("selected_url");
                if((photoUrl!=null) && !photoUrl.equals("")){
                    loadPhoto(photoUrl);
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Save needs a photo. The image is written before the answer is validated, so a failed
        // validation returns with the PNG already saved and its name recorded, but without marking
        // the input done or closing.
        if (id == ResourceIds.save_button) {
            if (photoSelected) {
                Bitmap finalBitmap = photoView.getBitmap();

                // One file per input id, so saving the same input again replaces the earlier
                // image.
                String savedImageName = template.getInputId() + "_val.png";
                saveBitmap(finalBitmap, savedImageName);

                // The recorded name is empty when the write failed and no file exists.
                template.setAnsMaskValPath(new File(MyApp.getInstance().templatePath, savedImageName).exists() ? savedImageName : "");
                // Inputs without text are done once the image is saved; text inputs also need
                // validateInput to pass.
                if (template.getHasTextInput()) {
                    if (!validateInput(template)) {
                        return;
                    }
                    template.setInputDone(true);
                } else {
                    template.setInputDone(true);
                }
                finish();
            } else {
                Toast.makeText(this, "please select photo", Toast.LENGTH_SHORT).show();
            }

        } else if (id == ResourceIds.pick_photo_button) {
            Intent intent = new Intent(this, GetPhotosActivity.class);
            // The picker is asked for a single photo; its answer arrives in onActivityResult.
            intent.putExtra("is_single_selection",true);
            startActivityForResult(intent, photoRequestCode);
        } else if (id == ResourceIds.toggle_photo_list_button) {
            // With an empty shared image list there is nothing to toggle, so the picker opens
            // instead.
            if (MyApp.getInstance().imageDataList.size() > 0) {
                if (!photoListVisible) {
                    photoListLayout.setVisibility(View.VISIBLE);
                    photoListVisible = true;
                } else {
                    photoListVisible = false;
                    photoListLayout.setVisibility(View.GONE);
                }
            } else {
                Intent intent = new Intent(this, GetPhotosActivity.class);
                intent.putExtra("is_single_selection",true);
                startActivityForResult(intent, photoRequestCode);
            }
        } else if (id == ResourceIds.reset_button) {
            // Reset, rotate, flip and mirror act on the mask view's own transform and only after a
            // photo is loaded.
            if (photoSelected) {
                photoView.reset();
            } else {
                Toast.makeText(this, "please select photo", Toast.LENGTH_SHORT).show();
            }
        } else if (id == ResourceIds.rotate_button) {
            if (photoSelected) {
                photoView.rotate();
            } else {
                Toast.makeText(this, "please select photo", Toast.LENGTH_SHORT).show();
            }
        } else if (id == ResourceIds.flip_button) {
            if (photoSelected) {
                photoView.flip();
            } else {
                Toast.makeText(this, "please select photo", Toast.LENGTH_SHORT).show();
            }
        } else if (id == ResourceIds.mirror_button) {
            if (photoSelected) {
                photoView.mirror();
            } else {
                Toast.makeText(this, "please select photo", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes the screen without saving or validating.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static highlight reference so it does not point at a view of a finished
        // activity.
        lastSelectedView = null;
    }



    // Photo adapter
    public class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * The list given to the constructor is the shared MyApp image list; entries are cast to
         * ImageData when bound.
         */
        private ArrayList photos;
        LayoutInflater inflater;
        private final Context context;

        public PhotoAdapter(Context ctx, ArrayList data) {
            this.photos = data;
            this.context = ctx;
            inflater = LayoutInflater.from(ctx);

        }


        @Override
        public int getItemCount() {
            // A null list is shown as empty.
            return photos != null ? photos.size() : 0;
        }

        // Holder
        public class PhotoViewHolder extends RecyclerView.ViewHolder {

            ImageView thumbnailView;

            ImageView badgeView;

            public PhotoViewHolder(View itemView) {
                super(itemView);

                badgeView = itemView.findViewById(ResourceIds.badge_image);

                thumbnailView = itemView.findViewById(ResourceIds.thumbnail_image);

            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;


            // Thumbnails are loaded by Glide at 200 by 200 pixels rather than at full size; the
            // full image is decoded only on tap.
            RequestOptions options = new RequestOptions().override(200, 200);
            Glide.with(context)
                    .asBitmap()
                    .apply(options)
                    .load(((ImageData) photos.get(position)).imagePath)
                    .into(photoHolder.thumbnailView);


            // The net effect of these two lines is that the badge is always hidden.
            photoHolder.badgeView.setVisibility(View.VISIBLE);
            photoHolder.badgeView.setVisibility(View.GONE);

            photoHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // lastSelectedView is static and is cleared when this activity is destroyed.
                    // Only the most recently tapped thumbnail is un-highlighted when a new one is
                    // chosen.
                    if (lastSelectedView != null) {
                        // Only the previously tapped thumbnail is reset to the unselected colour
                        // before the new one is highlighted.
                        lastSelectedView.setBackgroundColor(ContextCompat.getColor(context, ColorIds.photo_unselected));
                    }

                    lastSelectedView = photoHolder.thumbnailView;
                    photoHolder.thumbnailView.setBackgroundResource(DrawableIds.selected_photo_background); // change background

                    // The tapped entry's path goes straight to the activity's loadPhoto, replacing
                    // the current photo and its effects.
                    String photoPath = ((ImageData) photos.get(position)).imagePath;
                    loadPhoto(photoPath);

                }
            });
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated without being attached, leaving attachment to the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_photo, parent, false);

            return new PhotoViewHolder(view);
        }

    }
}
