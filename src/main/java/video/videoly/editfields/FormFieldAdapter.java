/*
 * Renders the editable fields of a scene template as rows in a RecyclerView and writes the user's
 * answers back into the shared SceneWidget objects held in MyApp's settingItems. Each row becomes
 * a photo picker, a background-music picker, a spinner, a date picker, a time picker or a
 * free-text input, chosen in bindItem from the field's flags and its input-control string. A field
 * can take its hint, options or audio from another field's answer through a "#"-separated string
 * starting with "selecetbyinput", found with SceneWidget.findByInputId. After an answer is stored
 * the adapter refreshes its rows and asks the hosting PhotoEditActivity or T8NewVideoEditActivity
 * to render again. One MediaPlayer, shared by all rows, previews the selected background audio.
 */
package video.videoly.editfields;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalravik.library.activity.AudioSelectorActivity;
import com.safedk.android.utils.Logger;

import fx.xText.InputTypeSetting;
import fx.xText.FullCustomizeConstant;
import app.inputsheet.InputSheetDialog;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.scene.SceneWidget;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.activity.PhotoEditActivity;
import video.videoly.activity.T8NewVideoEditActivity;
import video.videoly.templatesetting.adapter.AdapterSpinnerItem;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * The constructor, dialogs and photo and audio pickers cast or use context as an Activity, so this
 * adapter must be created with an Activity context. Rows are bound from items, while linked-field
 * lookups and dependent resets always go through the full MyApp settingItems list.
 */
public class FormFieldAdapter extends RecyclerView.Adapter {
    /**
     * The rows currently shown: a copy of MyApp settingItems, or the subset kept by filterByType.
     * The SceneWidget objects are shared with settingItems, so an answer set through a row is seen
     * by every other lookup.
     */
    public ArrayList items = new ArrayList<SceneWidget>();
    Random rand = new Random();
    private LayoutInflater inflater;
    /**
     * The single preview player, replaced by each playAudio call and paused before photo or audio
     * pickers open.
     */
    MediaPlayer mediaPlayer;
    /**
     * Playback offset in milliseconds, saved on each pause and used by togglePlayback to resume.
     */
    int pausePosition;
    public Context context;
    /**
     * The text input dialog that is currently open; showInputDialog replaces it on each call.
     */
    Dialog inputDialog;
    int viewMode = 0;
    /**
     * Play/pause icon of the row whose audio was last loaded, switched between play and pause
     * images as playback changes.
     */
    ImageView playingIcon = null;
    /**
     * Dialog opened by showSpinnerDialog, dismissed once an option is chosen.
     */
    Dialog spinnerDialog = null;
    /**
     * Field whose spinner dialog is open; onSpinnerItemSelected writes the chosen option into it
     * and does nothing while it is null.
     */
    SceneWidget pendingField = null;
    /**
     * Request code for the audio selector, so the host activity can tell its result apart in
     * onActivityResult.
     */
    public static int audioRequestCode = 1011;

    /**
     * Resets the global selectedIndex to 0, copies settingItems so that filtering never changes
     * the shared list, and numbers every field by its position.
     */
    public FormFieldAdapter(Context context, int viewMode) {
        MyApp.getInstance().selectedIndex = 0;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.viewMode = viewMode;
        items = new ArrayList<SceneWidget>(MyApp.getInstance().settingItems);
        updateIndices();
    }

    /**
     * Static entry point used by the spinner row's anonymous click listener to open the option
     * dialog on this adapter.
     */
    static void showSpinnerFor(FormFieldAdapter formFieldAdapter, SceneWidget Field) {
        formFieldAdapter.showSpinnerDialog(Field);
    }

    /**
     * Clears every answer that was derived from a linked field, called after a spinnerid choice
     * changes an index that those fields read. Each cleared field also gets setLoopEnabled(false),
     * so bindItem hides its warning icon until it is answered again.
     */
    private void resetDependentFields() {
        for (Object obj : MyApp.getInstance().settingItems) {
            SceneWidget field = (SceneWidget) obj;
            if (field.isBgmEnabled()) {
                // Background-music fields whose audio or title come from a linked choice drop the
                // global music path, title and enabled flag, so the next bind resolves them again
                // from the new choice.
                if (field.getText().toLowerCase().startsWith("selecetbyinput()") || field.getMusicTitle().toLowerCase().startsWith("selecetbyinput()")) {
                    MyApp.getInstance().isMusicEnabled = false;
                    MyApp.getInstance().selectedPath = "";
                    MyApp.getInstance().audioTitle = "";
                    field.setLoopEnabled(false);
                }
            } else if (!field.isMultiline()) {
                if (field.isEnabled()) {
                    // Enabled input fields with a linked hint have their answer reset to "-1", the
                    // value bindItem treats as unanswered; spinnerid fields are skipped so the
                    // field that drives the links keeps its own index.
                    if (field.getImageUrl().toLowerCase().startsWith("selecetbyinput()") && !field.getInputControl().equals("spinnerid")) {
                        field.setAnswerValue("-1");
                        field.setLoopEnabled(false);
                    }
                } else if (field.getSubtitle().toLowerCase().startsWith("selecetbyinput()") || field.getTextColor().toLowerCase().startsWith("selecetbyinput()") || field.getFontFamily().toLowerCase().startsWith("selecetbyinput()")) {
                    // Disabled fields whose subtitle, text colour or font family is linked have
                    // their title emptied.
                    field.setTitle("");
                    field.setLoopEnabled(false);
                }
            }
        }
    }

    /**
     * Loads a file path or URL into a fresh player and leaves it paused at offset 0, so the play
     * button starts it from the beginning. The previous player is released first. Any failure, for
     * example an unreadable path, is only printed, and playingIcon is then left pointing at the
     * earlier row.
     */
    private void playAudio(String url, ImageView playButton) {
        try {
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.pause();
            pausePosition = 0;
            mediaPlayer.setOnCompletionListener(mp -> onPlaybackCompleted(mp));
            playingIcon = playButton;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update indices based on current order in the list
     */
    private void updateIndices() {
        // Indices follow settingItems order, not the filtered items list: the third entry in
        // settingItems gets index 2 even when it is the only row shown.
        int position = 0;
        for (Object obj : MyApp.getInstance().settingItems) {
            SceneWidget field = (SceneWidget) obj;
            field.setIndex(position);
            position++;
        }
    }

    /**
     * Only the icon is reset; pausePosition keeps its last saved value, so the next toggle seeks
     * back to it rather than to the end of the track.
     */
    private void onPlaybackCompleted(MediaPlayer mp) {
        if (playingIcon != null) playingIcon.setImageResource(DrawableIds.ic_play);
    }

    /**
     * A linked text field whose source field has no usable answer shows a toast naming the problem
     * instead of opening the input dialog.
     */
    private void onFieldClick(boolean isLinked, boolean isValid, String inputError, SceneWidget field, View view) {
        if (isLinked && !isValid)
            Toast.makeText(context, "Please Take Look: " + inputError, Toast.LENGTH_SHORT).show();
        else {
            showInputDialog(field);
        }

    }

    /**
     * Handles the play button on the audio row by switching between play and pause.
     */
    private void onPlayClick(View view) {
        togglePlayback();
    }

    /**
     * Handles the pick-photos button on the photo row.
     */
    private void onAddPhotosClick(View view) {
        startPhotoPicker();
    }

    /**
     * Stops the audio preview before leaving for the photo picker; the pick comes back to the host
     * activity under InputSheetDialog.REQUEST_CODE_SECONDARY.
     */
    private void startPhotoPicker() {
        try {
            pausePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, GetPhotosActivity.class);
        safeStartActivityForResult((Activity) context, intent, InputSheetDialog.REQUEST_CODE_SECONDARY);
    }

    /**
     * Opens a list dialog of the field's options and waits for onSpinnerItemSelected. The decor
     * view animates its scale and alpha from 0 to 1 over 500 ms, and the window is full width (-1)
     * with a height that fits its content (-2).
     */
    private void showSpinnerDialog(SceneWidget field) {
        spinnerDialog = new Dialog(context);
        ObjectAnimator.ofPropertyValuesHolder(spinnerDialog.getWindow().getDecorView(), PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f), PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)).setDuration(500L).start();
        spinnerDialog.setContentView(LayoutIds.dialog_spinner);
        spinnerDialog.setCanceledOnTouchOutside(false);
        spinnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        spinnerDialog.getWindow().setLayout(-1, -2);
        LinearLayout ll_spinnerdialog = (LinearLayout) spinnerDialog.findViewById(ResourceIds.ll_spinner_dialog);

        RecyclerView rv_spinnerItems = (RecyclerView) spinnerDialog.findViewById(ResourceIds.rv_spinner_items);
        rv_spinnerItems.setHasFixedSize(true);
        rv_spinnerItems.setLayoutManager(new LinearLayoutManager(context));
        // Options are the getAudioUrl string split on ":"; "Red:Green:Blue" gives three rows,
        // indexed 0 to 2.
        String[] splits = field.getAudioUrl().split(":");
        AdapterSpinnerItem spinnerOptionAdapter = new AdapterSpinnerItem(context, this::onSpinnerItemSelected, splits);
        rv_spinnerItems.setAdapter(spinnerOptionAdapter);
        // Stored before show() because the selection callback receives only a position and reads
        // the field from here.
        pendingField = field;
        spinnerDialog.show();
    }


    /**
     * Builds and shows the free-text dialog for one field: hint, example text, starting value,
     * maximum length, input type and a live character counter. Done stores the trimmed,
     * case-adjusted text and starts a render.
     */
    private void showInputDialog(SceneWidget field) {
        inputDialog = new Dialog(context);
        ObjectAnimator.ofPropertyValuesHolder(inputDialog.getWindow().getDecorView(), PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f), PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)).setDuration(500L).start();
        inputDialog.setContentView(LayoutIds.dialog_text_input);
        inputDialog.setCanceledOnTouchOutside(false);
        inputDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        String hint2 = field.getImageUrl();
        // For a linked hint such as "selecetbyinput()#X#A:B:C", splitting on "#" gives three
        // parts; if the field with input id X has answer "1", the hint becomes "B". A missing
        // field, a non-numeric answer such as "-1" giving an out-of-range index, or a wrong part
        // count leaves the plain getImageUrl text as the hint.
        if (field.getImageUrl().toLowerCase().startsWith("selecetbyinput()")) {
            String[] splits = field.getImageUrl().split("#");
            if (splits.length == 3) {
                try {
                    SceneWidget linkedField = SceneWidget.findByInputId(splits[1], MyApp.getInstance().settingItems);
                    int answer = Integer.parseInt(linkedField.getAnswerValue());
                    hint2 = splits[2].split(":")[answer];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        EditText edt_input_data = (EditText) inputDialog.findViewById(ResourceIds.edt_input_data);
        TextView counter = (TextView) inputDialog.findViewById(ResourceIds.tv_char_counter);
        TextView inputExample = (TextView) inputDialog.findViewById(ResourceIds.tv_input_example);
        edt_input_data.setHint(hint2);
        // The starting text is the field's getAudioUrl value, replaced by the stored answer unless
        // that answer is "" or the "-1" unanswered marker.
        edt_input_data.setText(field.getAudioUrl());
        String answer = field.getAnswerValue();
        if (!answer.equals("") && !answer.equals("-1")) {
            edt_input_data.setText(answer);
        }
        // getOrdinal is the maximum length; values up to 9 are shown with a leading zero, so 5 is
        // written as "05".
        final int max = field.getOrdinal();
        final String maxText = max <= 9 ? "0" + max : max + "";
        // Initial counter: an empty box shows "00/05", while three starting characters show "3/05"
        // without padding until the first edit.
        String letter = (edt_input_data.getText().toString().equals("")) ? "" + "00" : "" + edt_input_data.getText().toString().length();
        counter.setText(letter + "/" + maxText);
        // Caps typed and pasted input at max characters.
        edt_input_data.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        if (!field.getVideoUrl().trim().equals("")) {
            // An empty or blank getVideoUrl falls back to the "text" input type.
            edt_input_data.setInputType(InputTypeSetting.getInputTypeByName(field.getVideoUrl()));
        } else {
            edt_input_data.setInputType(InputTypeSetting.getInputTypeByName("text"));
        }
        String hint = field.getIconUrl();
        // The example text uses the same linked lookup as the hint above, reading getIconUrl
        // instead.
        if (field.getIconUrl().toLowerCase().startsWith("selecetbyinput()")) {
            String[] splits = field.getIconUrl().split("#");
            if (splits.length == 3) {
                try {
                    SceneWidget linkedField = SceneWidget.findByInputId(splits[1], MyApp.getInstance().settingItems);
                    int answer2 = Integer.parseInt(linkedField.getAnswerValue());
                    hint = splits[2].split(":")[answer2];
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Cleared first so that an empty hint shows no example at all.
        inputExample.setText("");
        if (!hint.equals("")) {
            inputExample.setText("(e.g. " + hint + ")");
        }
        edt_input_data.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String letter = "" + s;
                int value = letter.length();
                // Counts under 10 get a leading zero: 3 characters with max 12 show "03/12".
                letter = (letter.length() < 10) ? "0" + value : "" + value;
                letter += (max < 10) ? "/" + "0" + max : "/" + max;
                counter.setText(letter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputDialog.findViewById(ResourceIds.btn_input_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trims the text and applies the case rule from getScript; an empty result does
                // nothing and the dialog stays open.
                String Value = FullCustomizeConstant.updateTextCase(edt_input_data.getText().toString().trim(), field.getScript());
                if (!Value.equals("")) {
                    // Marks the field and stores its answer, refreshes every row so that linked
                    // hints pick up the new value, then closes the dialog and renders.
                    field.setLoopEnabled(true);
                    field.setAnswerValue(Value);
                    notifyDataSetChanged();
                    inputDialog.dismiss();
                    if (context instanceof PhotoEditActivity) {
                        ((PhotoEditActivity) context).startRender();
                    } else if (context instanceof T8NewVideoEditActivity) {
                        ((T8NewVideoEditActivity) context).startRenderFlow(true);
                    }
                }
            }
        });
        inputDialog.findViewById(ResourceIds.btn_input_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog without storing anything.
                inputDialog.dismiss();
            }
        });
        // Focuses the box; together with SOFT_INPUT_STATE_ALWAYS_VISIBLE this brings up the
        // keyboard when the dialog opens.
        edt_input_data.requestFocus();
        inputDialog.show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Pauses only while playing, saves the offset for resuming and shows the play icon. Player
     * state errors are caught and printed, because this also runs on every bind.
     */
    public void pausePlayback() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                pausePosition = mediaPlayer.getCurrentPosition();
                if (playingIcon != null) playingIcon.setImageResource(DrawableIds.ic_play);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void togglePlayback() {
        // Does nothing until some audio row has loaded a player through playAudio.
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausePosition = mediaPlayer.getCurrentPosition();
            if (playingIcon != null) playingIcon.setImageResource(DrawableIds.ic_play);
        } else {
            // Resumes from the saved offset; just after playAudio this is 0, so playback starts at
            // the beginning.
            mediaPlayer.seekTo(pausePosition);
            mediaPlayer.start();
            if (playingIcon != null) playingIcon.setImageResource(DrawableIds.ic_pause);
        }
    }

    /**
     * A type of 0 shows every field again from a fresh copy; any other value keeps only fields
     * whose getSortOrder equals it, in settingItems order. Both paths redraw all rows.
     */
    public void filterByType(int viewType) {
        if (viewType == 0) {
            items = new ArrayList<SceneWidget>(MyApp.getInstance().settingItems);
            notifyDataSetChanged();
        } else {
            // Empties the adapter's list before refilling it with the matching fields.
            items.clear();
            for (Object obj : MyApp.getInstance().settingItems) {
                SceneWidget field = (SceneWidget) obj;
                if (field.getSortOrder() == viewType) items.add(field);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only produces FieldViewHolder, so the cast holds.
        bindItem((FieldViewHolder) holder, position);
    }

    @NonNull
    @Override
    public FieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, as RecyclerView expects, so the row
        // takes the parent's layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_form_field, parent, false);
        return new FieldViewHolder(view);
    }

    /**
     * Stores the choice from the spinner dialog in pendingField. A "spinner" field stores the
     * option text and a "spinnerid" field stores its index; with "Red:Green:Blue" and position 1
     * these are "Green" and "1". Any other control stores "".
     */
    public void onSpinnerItemSelected(int selectedPosition) {
        try {
            if (pendingField != null) {
                String[] splits = pendingField.getAudioUrl().split(":");
                String answerValue = "";
                if (pendingField.getInputControl().toLowerCase().equals("spinner")) {
                    // A position past the end of the options throws; the catch then skips every
                    // later step, including closing the dialog.
                    answerValue = splits[selectedPosition];
                } else if (pendingField.getInputControl().toLowerCase().equals("spinnerid")) {
                    answerValue = selectedPosition + "";
                }
                pendingField.setAnswerValue(answerValue);
                pendingField.setLoopEnabled(true);
                if (spinnerDialog != null) {
                    spinnerDialog.dismiss();
                }
                // Only an index choice can change the options that other fields read, so only
                // spinnerid clears the dependent answers.
                if (pendingField.getInputControl().toLowerCase().equals("spinnerid")) {
                    resetDependentFields();
                }
                // Refreshes all rows so linked hints, errors and answers show the new state, then
                // asks the host to render.
                notifyDataSetChanged();
                if (context instanceof PhotoEditActivity) {
                    ((PhotoEditActivity) context).startRender();
                } else if (context instanceof T8NewVideoEditActivity) {
                    ((T8NewVideoEditActivity) context).startRenderFlow(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the row layout in a fixed order: isMultiline gives photos, then isBgmEnabled gives
     * audio, then enabled fields are split by input control into spinner, date, time or text. A
     * field that is none of these only gets its warning icon updated. Binding can change both the
     * field and global MyApp state.
     */
    public void bindItem(FieldViewHolder holder, int position) {
        SceneWidget field = (SceneWidget) items.get(position);
        // Pauses the shared preview before any row may load new audio, so rebinding never leaves a
        // track playing under another row.
        pausePlayback();

        if (field != null) {
            // The warning icon follows isLoopEnabled: shown when true, hidden when false. Later
            // branches may set the flag and switch the icon again.
            if (field.isLoopEnabled()) {
                holder.warningIcon.setVisibility(View.VISIBLE);
            } else {
                holder.warningIcon.setVisibility(View.GONE);
            }

            // VIEW 1: Photos Selection
            if (field.isMultiline()) {
                holder.textFieldContainer.setVisibility(View.GONE);
                holder.dateFieldContainer.setVisibility(View.GONE);
                holder.spinnerFieldContainer.setVisibility(View.GONE);
                holder.photoSectionContainer.setVisibility(View.VISIBLE);
                holder.audioSectionContainer.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);


                // With photos chosen, a running job shows the progress bar and prompt instead of
                // the list; once it has finished, the field is marked and the thumbnails are
                // shown.
                if (MyApp.getInstance().imageDataList.size() > 0) {
                    if (MyApp.getInstance().isProcessing) {
                        holder.photoPickButton.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.photoList.setVisibility(View.GONE);
                        holder.photoPromptText.setText(StringIds.select_photos);
                        holder.photoPromptTitle.setText(StringIds.select_photos_hint);
                        holder.photoPromptContainer.setVisibility(View.VISIBLE);
                    } else {
                        holder.photoPromptContainer.setVisibility(View.GONE);
                        // Having photos counts as answered, while the warning icon is hidden on
                        // this row.
                        field.setLoopEnabled(true);
                        holder.warningIcon.setVisibility(View.GONE);
                        holder.photoPickButton.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.photoList.setVisibility(View.VISIBLE);
                        holder.photoPromptText.setText(StringIds.change_photos);
                        holder.photoPromptTitle.setText(StringIds.selected_photos_hint);
                        // One row of thumbnails scrolling sideways over MyApp's imageDataList.
                        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                        holder.photoList.setLayoutManager(mLayoutManager);
                        PhotoThumbAdapter photoThumbAdapter = new PhotoThumbAdapter(context, MyApp.getInstance().imageDataList);
                        holder.photoList.setAdapter(photoThumbAdapter);
                    }
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.photoPickButton.setVisibility(View.VISIBLE);
                    holder.photoList.setVisibility(View.GONE);
                    holder.photoPromptText.setText(StringIds.select_photos);
                    holder.photoPromptTitle.setText(StringIds.select_photos_hint);
                }

                // Set in every photo state, so the picker can be reopened to change the selection.
                holder.photoPickButton.setOnClickListener(view -> onAddPhotosClick(view));
            } else if (field.isBgmEnabled()) {

                holder.textFieldContainer.setVisibility(View.GONE);
                holder.dateFieldContainer.setVisibility(View.GONE);
                holder.spinnerFieldContainer.setVisibility(View.GONE);
                holder.photoSectionContainer.setVisibility(View.GONE);
                holder.audioSectionContainer.setVisibility(View.VISIBLE);
                boolean IsValid = true;
                String ErrorResourceName = "";
                String AudioTitle = field.getMusicTitle();
                // The title may come from a linked choice, split the same way as the text hints. A
                // linked answer of -1 shows "Background Music", marks the row invalid and keeps
                // the source field's getImageUrl text as the error message.
                if (field.getMusicTitle().toLowerCase().startsWith("selecetbyinput")) {
                    String[] splits = field.getMusicTitle().split("#");
                    if (splits.length == 3) {
                        try {
                            SceneWidget linkedField = SceneWidget.findByInputId(splits[1], MyApp.getInstance().settingItems);
                            int answer = Integer.parseInt(linkedField.getAnswerValue());
                            if (answer == -1) {
                                AudioTitle = "Background Music";
                                IsValid = false;
                                ErrorResourceName = linkedField.getImageUrl();
                            } else {
                                AudioTitle = splits[2].split(":")[answer];
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The global title is set only while it is empty, so the first resolved title
                // stays until resetDependentFields or other code clears it.
                if (MyApp.getInstance().audioTitle.equals("")) MyApp.getInstance().audioTitle = AudioTitle;
                String title = MyApp.getInstance().audioTitle;

                // A path already chosen, for example from the audio selector, is used as is; only
                // an empty path is resolved from the template.
                String audiopath = MyApp.getInstance().selectedPath;
                if (audiopath.equals("")) {
                    // The default file name, replaced by the field's getText value when that is
                    // not empty, or by a linked option picked by the source field's answer index.
                    String audioUrl = "audio.mp3";
                    if (!field.getText().equals("")) {
                        audioUrl = field.getText();
                        if (field.getText().toLowerCase().startsWith("selecetbyinput")) {
                            String[] splits = field.getText().split("#");
                            if (splits.length == 3) {
                                try {
                                    SceneWidget linkedField = SceneWidget.findByInputId(splits[1], MyApp.getInstance().settingItems);
                                    int answer = Integer.parseInt(linkedField.getAnswerValue());

                                    if (answer == -1) {
                                        IsValid = false;
                                        ErrorResourceName = linkedField.getImageUrl();
                                    } else {
                                        audioUrl = splits[2].split(":")[answer];
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Only the audio-path lookup marks the row invalid on a failed
                                    // lookup; the title lookup above only prints the error.
                                    IsValid = false;
                                }
                            }
                        }
                    }
                    if (IsValid) {
                        // The file name is appended to the template folder path and saved globally
                        // with music enabled, so later binds skip this resolution.
                        audiopath = MyApp.getInstance().templatePath + audioUrl;
                        MyApp.getInstance().selectedPath = audiopath;
                        MyApp.getInstance().isMusicEnabled = true;
                    }
                }
                holder.audioTitle.setText(title);
                if (IsValid) {
                    holder.audioIcon.setImageResource(DrawableIds.ic_audio);
                    // The play button appears only when the resolved file exists on disk; each
                    // such bind reloads the player for that file and marks the field answered.
                    if (audiopath != null && !audiopath.equals("") && new File(audiopath).exists()) {
                        holder.playButton.setVisibility(View.VISIBLE);
                        holder.playButton.setImageResource(DrawableIds.ic_play);
                        playAudio(audiopath, holder.playButton);
                        field.setLoopEnabled(true);
                        holder.warningIcon.setVisibility(View.GONE);
                        holder.playButton.setOnClickListener(view -> onPlayClick(view));
                    } else {
                        holder.playButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.playButton.setVisibility(View.INVISIBLE);
                    // An invalid link replaces the audio icon with the error icon and hides
                    // playback.
                    holder.audioIcon.setImageResource(DrawableIds.ic_input_error);
                }
                // Copied into finals because the anonymous listener can only capture effectively
                // final locals.
                final boolean finalIsValid = IsValid;
                final String finalErrorResourceName = ErrorResourceName;
                holder.audioPickContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the audio selector with getFontSize as the DURATION extra; the
                        // result returns to the host activity under audioRequestCode. An invalid
                        // link shows its error message instead.
                        if (finalIsValid) {
                            pausePlayback();
                            MyApp.getInstance().isCustomAudioSelected = false;
                            Intent intent = new Intent(context, AudioSelectorActivity.class);
                            intent.putExtra("DURATION", field.getFontSize());
                            safeStartActivityForResult((Activity) context, intent, audioRequestCode);
                        } else {
                            Toast.makeText(context, "Please Take Look: " + finalErrorResourceName, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                //Check Input Box is Enabled or Not
                if (field.isEnabled()) {

                    // Resolves a linked hint shared by spinner, date, time and text rows. IsLinked
                    // is set whenever the marker string splits into three parts, and IsValid
                    // becomes false when the source answer is -1 or the lookup fails.
                    boolean IsValid = true;
                    boolean IsLinked = false;
                    String inputError = "";
                    String hint2 = field.getImageUrl();
                    if (field.getImageUrl().toLowerCase().startsWith("selecetbyinput()")) {
                        String[] splits = field.getImageUrl().split("#");
                        if (splits.length == 3) {
                            try {
                                SceneWidget linkedField = SceneWidget.findByInputId(splits[1], MyApp.getInstance().settingItems);
                                int answer = Integer.parseInt(linkedField.getAnswerValue());
                                // A source answer of 2 with options "A:B:C" gives the hint "C"; an
                                // answer of -1 gives "Fill the value" and takes the error message
                                // from the source field's getImageUrl.
                                if (answer != -1) {
                                    hint2 = splits[2].split(":")[answer];
                                } else {
                                    hint2 = "Fill the value";
                                    inputError = linkedField.getImageUrl();
                                    IsValid = false;
                                }
                                IsLinked = true;
                            } catch (Exception e) {
                                // A missing source field or a non-numeric answer such as "" still
                                // counts as linked but invalid, so clicks show a toast instead of
                                // the picker.
                                IsLinked = true;
                                IsValid = false;
                                e.printStackTrace();
                            }
                        }
                    }

                    // Both option controls share the spinner layout and differ only in what they
                    // store and how the stored answer is shown.
                    if (field.getInputControl().toLowerCase().equals("spinner") || field.getInputControl().toLowerCase().equals("spinnerid")) {

                        holder.textFieldContainer.setVisibility(View.GONE);
                        holder.dateFieldContainer.setVisibility(View.GONE);
                        holder.spinnerFieldContainer.setVisibility(View.VISIBLE);
                        holder.audioSectionContainer.setVisibility(View.GONE);
                        holder.photoSectionContainer.setVisibility(View.GONE);

                        // Unlinked fields show their raw getImageUrl text as the hint; linked ones
                        // show the resolved hint and the error icon when invalid.
                        if (!IsLinked) {
                            holder.spinnerValue.setHint(field.getImageUrl());
                            holder.spinnerIcon.setImageResource(DrawableIds.ic_spinner);
                        } else {
                            holder.spinnerValue.setHint(hint2);
                            if (!IsValid) {
                                holder.spinnerIcon.setImageResource(DrawableIds.ic_input_error);
                            } else {
                                holder.spinnerIcon.setImageResource(DrawableIds.ic_spinner);
                            }
                        }

                        String answer = field.getAnswerValue();
                        if (!answer.equals("") && !answer.equals("-1")) {
                            try {
                                if (field.getInputControl().toLowerCase().equals("spinner")) {
                                    holder.spinnerValue.setText(answer);
                                    field.setLoopEnabled(true);
                                } else if (field.getInputControl().toLowerCase().equals("spinnerid")) {
                                    String[] splits = field.getAudioUrl().split(":");
                                    // A spinnerid answer is an index into the options from
                                    // getAudioUrl: "1" with "Red:Green:Blue" shows "Green". A bad
                                    // index is caught and the text is left unset.
                                    holder.spinnerValue.setText(splits[Integer.parseInt(answer)]);
                                    field.setLoopEnabled(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Cleared explicitly because recycled holders may still show another
                            // field's value.
                            holder.spinnerValue.setText("");
                        }
                        final boolean finalIsValid = IsValid;
                        final boolean finalIsLinked = IsLinked;
                        final String finalInputError = inputError;
                        // An invalid link shows its error message instead of the option dialog.
                        holder.spinnerFieldContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (finalIsLinked && !finalIsValid) {
                                    Toast.makeText(context, "Please Take Look: " + finalInputError, Toast.LENGTH_SHORT).show();
                                } else {
                                    showSpinnerFor(FormFieldAdapter.this, field);
                                }
                            }
                        });
                    } else if (field.getInputControl().toLowerCase().equals("date")) {

                        // The date row reuses dateFieldContainer; the time branch below uses the
                        // same views with a different icon.
                        holder.textFieldContainer.setVisibility(View.GONE);
                        holder.dateFieldContainer.setVisibility(View.VISIBLE);
                        holder.spinnerFieldContainer.setVisibility(View.GONE);
                        holder.audioSectionContainer.setVisibility(View.GONE);
                        holder.photoSectionContainer.setVisibility(View.GONE);

                        if (!IsLinked) {
                            holder.dateValue.setHint(field.getImageUrl());
                            holder.dateIcon.setImageResource(DrawableIds.ic_date);
                        } else {
                            holder.dateValue.setHint(hint2);
                            if (!IsValid) {
                                holder.dateIcon.setImageResource(DrawableIds.ic_input_error);
                            } else {
                                holder.dateIcon.setImageResource(DrawableIds.ic_date);
                            }
                        }

                        String answer = field.getAnswerValue();
                        if (!answer.equals("") && !answer.equals("-1")) {
                            holder.dateValue.setText(answer);
                            field.setLoopEnabled(true);
                        } else {
                            holder.dateValue.setText("");
                        }
                        final boolean finalIsValid = IsValid;
                        final boolean finalIsLinked = IsLinked;
                        final String finalInputError = inputError;
                        holder.dateFieldContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (finalIsLinked && !finalIsValid) {
                                    Toast.makeText(context, "Please Take Look: " + finalInputError, Toast.LENGTH_SHORT).show();
                                } else {
                                    // The picker opens on today's date from the device calendar,
                                    // not on the stored answer.
                                    Calendar c = Calendar.getInstance();
                                    int year = c.get(Calendar.YEAR);
                                    int month = c.get(Calendar.MONTH);
                                    int day = c.get(Calendar.DAY_OF_MONTH);

                                    DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                                            StyleIds.date_picker_dialog,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                                    // Day and month are padded to two digits; DatePicker
                                                    // months start at 0, so monthOfYear 0 becomes "01".
                                                    String day = "" + dayOfMonth;
                                                    day = (dayOfMonth < 10) ? "0" + day : day;
                                                    int month1 = (monthOfYear + 1);
                                                    String month = "" + month1;
                                                    month = (month1 < 10) ? "0" + month : month;
                                                    // A one-character getAudioUrl is used as the
                                                    // separator between day, month and year, for example
                                                    // "07", "01" and the year joined with "/".
                                                    if (field.getAudioUrl().length() == 1) {
                                                        holder.dateValue.setText(day + "" + field.getAudioUrl() + month + "" + field.getAudioUrl() + year);
                                                    } else {
                                                        try {
                                                            // Otherwise getAudioUrl is a SimpleDateFormat
                                                            // pattern applied to the picked date; an invalid
                                                            // pattern or parse error falls back to
                                                            // day-month-year joined with "-".
                                                            Date date = new SimpleDateFormat("dd-MM-yyyy").parse(day + "-" + month + "-" + year);
                                                            DateFormat df = new SimpleDateFormat(field.getAudioUrl());
                                                            String outputText = df.format(date);
                                                            holder.dateValue.setText(outputText);
                                                        } catch (ParseException | IllegalArgumentException e) {
                                                            String outputText = day + "-" + month + "-" + year;
                                                            holder.dateValue.setText(outputText);
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    // The shown text, after the getScript case rule,
                                                    // becomes the answer; storing it refreshes the rows
                                                    // and starts a render.
                                                    String Value = FullCustomizeConstant.updateTextCase(holder.dateValue.getText().toString().trim(), field.getScript());
                                                    if (!Value.equals("")) {
                                                        field.setLoopEnabled(true);
                                                        field.setAnswerValue(Value);
                                                        notifyDataSetChanged();
                                                        if (context instanceof PhotoEditActivity) {
                                                            ((PhotoEditActivity) context).startRender();
                                                        } else if (context instanceof T8NewVideoEditActivity) {
                                                            ((T8NewVideoEditActivity) context).startRenderFlow(true);
                                                        }
                                                    }
                                                }
                                            }, year, month, day);
                                    datePickerDialog.show();

                                }
                            }
                        });

                    } else if (field.getInputControl().toLowerCase().equals("time")) {

                        // Time rows reuse the date container and dateValue view, so these two rows
                        // share the same views.
                        holder.textFieldContainer.setVisibility(View.GONE);
                        holder.dateFieldContainer.setVisibility(View.VISIBLE);
                        holder.spinnerFieldContainer.setVisibility(View.GONE);
                        holder.audioSectionContainer.setVisibility(View.GONE);
                        holder.photoSectionContainer.setVisibility(View.GONE);

                        if (!IsLinked) {
                            holder.dateValue.setHint(field.getImageUrl());
                            holder.dateIcon.setImageResource(DrawableIds.ic_time);
                        } else {
                            holder.dateValue.setHint(hint2);
                            if (!IsValid) {
                                holder.dateIcon.setImageResource(DrawableIds.ic_input_error);
                            } else {
                                holder.dateIcon.setImageResource(DrawableIds.ic_time);
                            }
                        }

                        String answer = field.getAnswerValue();
                        if (!answer.equals("") && !answer.equals("-1")) {
                            holder.dateValue.setText(answer);
                            field.setLoopEnabled(true);
                        } else {
                            holder.dateValue.setText("");
                        }

                        final boolean finalIsValid = IsValid;
                        final boolean finalIsLinked = IsLinked;
                        final String finalInputError = inputError;
                        holder.dateFieldContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (finalIsLinked && !finalIsValid) {
                                    Toast.makeText(context, "Please Take Look: " + finalInputError, Toast.LENGTH_SHORT).show();
                                } else {
                                    Calendar mcurrentTime = Calendar.getInstance();
                                    final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                                    final int minute = mcurrentTime.get(Calendar.MINUTE);

                                    // A getAudioUrl of exactly "24" selects the 24-hour clock; any
                                    // other value gives 12-hour text with an AM or PM suffix.
                                    boolean is24Format = field.getAudioUrl().equals("24");
                                    TimePickerDialog mTimePicker = new TimePickerDialog(context,
                                            StyleIds.time_picker_dialog, new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker timePicker, int selectedHour,
                                                              int selectedMinute) {
                                            int hour = selectedHour;
                                            // In 12-hour mode, hour 0 becomes "12 AM", 12 stays
                                            // "12 PM" and 15 becomes "03 PM"; minutes are padded,
                                            // so 15:05 becomes "03:05 PM".
                                            String format = (is24Format) ? "" : ((selectedHour < 12) ? " AM" : " PM");
                                            hour = is24Format ? hour : ((hour > 12) ? hour - 12 : ((hour == 0) ? 12 : hour));
                                            String minute = "" + selectedMinute;
                                            minute = (selectedMinute < 10) ? "0" + minute : minute;
                                            String hour2 = "" + hour;
                                            hour2 = (hour < 10) ? "0" + hour2 : hour2;
                                            String finalTime = hour2 + ":" + minute + format;
                                            holder.dateValue.setText(finalTime);

                                            // Stored like the date answer, after the same case
                                            // rule, followed by a refresh and a render.
                                            String Value = FullCustomizeConstant.updateTextCase(holder.dateValue.getText().toString().trim(), field.getScript());
                                            if (!Value.equals("")) {
                                                field.setLoopEnabled(true);
                                                field.setAnswerValue(Value);
                                                notifyDataSetChanged();
                                                if (context instanceof PhotoEditActivity) {
                                                    ((PhotoEditActivity) context).startRender();
                                                } else if (context instanceof T8NewVideoEditActivity) {
                                                    ((T8NewVideoEditActivity) context).startRenderFlow(true);
                                                }
                                            }
                                        }
                                    }, hour, minute, is24Format);
                                    mTimePicker.show();
                                }
                            }
                        });

                    } else {

                        // Any other input control is treated as free text and edited through
                        // showInputDialog.
                        holder.textFieldContainer.setVisibility(View.VISIBLE);
                        holder.dateFieldContainer.setVisibility(View.GONE);
                        holder.spinnerFieldContainer.setVisibility(View.GONE);
                        holder.audioSectionContainer.setVisibility(View.GONE);
                        holder.photoSectionContainer.setVisibility(View.GONE);

                        if (!IsLinked) {
                            holder.textValue.setHint(field.getImageUrl());
                            holder.textFieldIcon.setImageResource(DrawableIds.ic_text);
                        } else {
                            holder.textValue.setHint(hint2);
                            if (!IsValid) {
                                holder.textFieldIcon.setImageResource(DrawableIds.ic_input_error);
                            } else {
                                holder.textFieldIcon.setImageResource(DrawableIds.ic_text);
                            }
                        }

                        // getAudioUrl is shown as the default text; a non-empty default counts as
                        // answered and shows the warning icon straight away.
                        holder.textValue.setText(field.getAudioUrl());
                        if (!TextUtils.isEmpty(field.getAudioUrl())) {
                            field.setLoopEnabled(true);
                            holder.warningIcon.setVisibility(View.VISIBLE);
                        }
                        String answer = field.getAnswerValue();
                        // A stored answer replaces the default text unless it is "" or the "-1"
                        // unanswered marker.
                        if (!answer.equals("") && !answer.equals("-1")) {
                            holder.textValue.setText(answer);
                            field.setLoopEnabled(true);
                        }
                        final boolean finalIsValid = IsValid;
                        final boolean finalIsLinked = IsLinked;
                        final String finalInputError = inputError;
                        // The click handler receives the link state so an invalid link shows a
                        // toast instead of opening the dialog.
                        holder.textFieldContainer.setOnClickListener(view -> onFieldClick(finalIsLinked, finalIsValid, finalInputError, field, view));
                    }
                }
            }
        }
    }

    /**
     * Logs a marker line, returns without starting anything when the intent is null, and otherwise
     * starts the activity for a result. Callers pass the context cast to Activity, so a
     * non-Activity context fails at the cast.
     */
    public static void safeStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null)
            return;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Holds every view of the shared row layout; bindItem shows one section per field and hides
     * the rest.
     */
    public class FieldViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, subtitleText;
        ImageView warningIcon, playButton, textFieldIcon, dateIcon, spinnerIcon, audioIcon;
        LinearLayout photoSectionContainer, textFieldContainer, dateFieldContainer, spinnerFieldContainer, audioSectionContainer, audioPickContainer;
        TextView textValue, dateValue, spinnerValue, audioTitle;
        LinearLayout photoPromptContainer, photoPickButton;
        TextView photoPromptTitle, photoPromptText;
        RecyclerView photoList;
        ProgressBar progressBar;

        /**
         * Looks up each view once per holder, so binding can switch sections without further
         * findViewById calls.
         */
        public FieldViewHolder(@NonNull View view) {
            super(view);
            this.titleText = view.findViewById(ResourceIds.tv_title);
            this.textFieldContainer = view.findViewById(ResourceIds.ll_text_field);
            this.dateFieldContainer = view.findViewById(ResourceIds.ll_date_field);
            this.spinnerFieldContainer = view.findViewById(ResourceIds.ll_spinner_field);
            this.audioSectionContainer = view.findViewById(ResourceIds.ll_audio_section);
            this.photoSectionContainer = view.findViewById(ResourceIds.ll_photo_section);
            this.warningIcon = view.findViewById(ResourceIds.iv_warning);
            this.textValue = view.findViewById(ResourceIds.tv_text_value);
            this.textFieldIcon = view.findViewById(ResourceIds.iv_text_field);
            this.dateValue = view.findViewById(ResourceIds.tv_date_value);
            this.dateIcon = view.findViewById(ResourceIds.iv_date);
            this.spinnerIcon = view.findViewById(ResourceIds.iv_spinner);
            this.spinnerValue = view.findViewById(ResourceIds.tv_spinner_value);
            this.audioTitle = view.findViewById(ResourceIds.tv_audio_title);
            this.playButton = view.findViewById(ResourceIds.iv_play);
            this.audioPickContainer = view.findViewById(ResourceIds.ll_audio_pick);
            this.subtitleText = view.findViewById(ResourceIds.tv_subtitle);
            this.audioIcon = view.findViewById(ResourceIds.iv_audio);
            this.photoPromptContainer = view.findViewById(ResourceIds.ll_photo_prompt);
            this.photoPromptTitle = view.findViewById(ResourceIds.tv_photo_prompt_title);
            this.photoPickButton = view.findViewById(ResourceIds.ll_photo_pick);
            this.photoList = view.findViewById(ResourceIds.rv_photo_list);
            this.photoPromptText = view.findViewById(ResourceIds.tv_photo_prompt_text);
            this.progressBar = view.findViewById(ResourceIds.pb_photos);
        }
    }
}
