/*
 * Binds each entry of the shared MyApp.getInstance().settingItems list to one row of a
 * RecyclerView. Each row shows one of six input sections: multi-image picker, background music,
 * single photo, option list, date or time, or free text. The section is picked from the item's
 * flags and its textInputControl value. Answers are written back into the InputDataModel objects
 * themselves, after which the adapter calls notifyDataSetChanged and, when hosted by
 * PhotoEditActivity, startRender. Labels and file names can depend on another item's answer
 * through a value of the form prefix#id#choice0:choice1, resolved against the same shared list.
 * One MediaPlayer previews the music row, and dialogs built here collect text and option answers.
 */
package video.videoly.templatesetting.adapter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalravik.library.activity.AudioSelectorActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import fx.xText.FullCustomizeConstant;
import fx.xText.InputTypeSetting;
import fx.xText.model.InputDataModel;

import java.util.ArrayList;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.R;
import video.videoly.activity.PhotoEditActivity;
import video.videoly.templatesetting.HumanSegmantaionEditActivity;
import video.videoly.templatesetting.TemplateSettingActivity;
import video.videoly.templatesetting.TemplateSettingEditActivity;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Row count, row order and everything read at bind time come from the MyApp singleton, not from a
 * list held by the adapter. After changing settingItems, imageDataList or the shared audio fields,
 * the owner must refresh this adapter. The context must be an Activity, because the gallery and
 * photo launches cast it to one.
 */
public class AdapterTemplateSetting extends RecyclerView.Adapter<AdapterTemplateSetting.ViewHolder> {

    private static final String TAG = "AdapterTemplateSetting";
    /**
     * Kept as fields so that listeners and the option callback can dismiss a dialog they did not
     * create. Each open replaces the previous reference.
     */
    Dialog dialogTextDialog, dialogSpinnerDialog;
    Random rand = new Random();
    /**
     * Play/pause icon of the row last passed to initAudioPlayer. The completion listener and both
     * audio methods update it, and it stays null until a music row has been prepared.
     */
    ImageView img_ic_music_playFix = null;
    String value;
    /**
     * Playback position in milliseconds, saved on pause and sought to on resume. initAudioPlayer
     * resets it to 0 for each newly prepared file.
     */
    int media_length;
    private LayoutInflater Inflater;
    public Context context;
    /**
     * Item that the currently open option dialog edits. openSpinnerDialog sets it and
     * updateSpinnerSelectedItem reads it when a choice arrives.
     */
    InputDataModel inputDataModelFix = null;
    /**
     * A single player for the whole adapter, so only one music preview exists at a time.
     * initAudioPlayer releases the previous player before creating another.
     */
    MediaPlayer mMediaPlayer;

    public AdapterTemplateSetting(Context ctx) {
        // Resets the shared selected row to the first item whenever a new adapter is built, before
        // any row click can store its own position there.
        MyApp.getInstance().selectedIndex = 0;
        context = ctx;
        Inflater = LayoutInflater.from(context);
        dialogSpinnerDialog = null;
    }

    @Override
    public AdapterTemplateSetting.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and the view type is ignored, because onBindViewHolder
        // switches sections on and off instead of choosing layouts.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_templatesetting, parent, false);
        return new AdapterTemplateSetting.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AdapterTemplateSetting.ViewHolder holder, int position) {
        // Runs before the null check, so even an empty slot gets its entry animation and advances
        // lastPosition.
        setAnimation(holder.itemView, position);


        // The shared list is cast element by element. An element that is not an InputDataModel
        // throws here.
        InputDataModel inputDataModel = (InputDataModel) MyApp.getInstance().settingItems.get(position);
        // Every bind pauses any music preview. This includes the rebinds that notifyDataSetChanged
        // triggers after an answer is saved in another row.
        audioPause();
        // A null entry returns before any section is configured, so a recycled row keeps the views
        // it last showed.
        if (inputDataModel == null) {
            return;
        }


        // Shows the stored flag first. Branches below may set the flag to true during this same
        // bind when they find an existing answer, and then show the tick themselves.
        if (inputDataModel.isInputDone()) {
            holder.img_done.setVisibility(View.VISIBLE);
        } else {
            holder.img_done.setVisibility(View.GONE);
        }


        // Multi-image rows depend on the global photo list and processing flag, not on fields of
        // this item. Because this flag is tested first, it wins over every other flag.
        if (inputDataModel.isMultiImages()) {
            holder.ll_text.setVisibility(View.GONE);
            holder.ll_calNtime.setVisibility(View.GONE);
            holder.ll_spinner.setVisibility(View.GONE);
            holder.ll_image.setVisibility(View.GONE);
            holder.ll_multi_image.setVisibility(View.VISIBLE);
            holder.ll_music.setVisibility(View.GONE);
            holder.processing.setVisibility(View.GONE);

            // Three states are possible. Photos chosen but still processing shows the progress
            // bar. Photos chosen and ready marks the item done and shows thumbnails. No photos
            // shows the picker prompt.
            if (MyApp.getInstance().imageDataList.size() > 0) {
                if (MyApp.getInstance().isProcessing) {
                    holder.img_ic_multi_image.setVisibility(View.GONE);
                    holder.processing.setVisibility(View.VISIBLE);
                    holder.rv_multi_pics.setVisibility(View.GONE);
                    holder.txt_multi_image_title.setText("SELECT IMAGES");
                    holder.txt_input_multi_image.setText("Photo");
                } else {
                    // Completion is derived from the shared photo list on each bind. The flag is
                    // only ever set to true here and is never cleared by this branch.
                    inputDataModel.setInputDone(true);
                    holder.img_done.setVisibility(View.VISIBLE);
                    holder.img_ic_multi_image.setVisibility(View.VISIBLE);
                    holder.processing.setVisibility(View.GONE);
                    holder.rv_multi_pics.setVisibility(View.VISIBLE);
                    holder.txt_multi_image_title.setText("CHANGE IMAGES");
                    holder.txt_input_multi_image.setText("Tap to edit or replace");

                    // A one-row horizontal staggered grid lays the thumbnails out as a sideways
                    // strip. A new AdapterMultiImages over cropItems is attached on every bind, so
                    // the strip reflects the current crops.
                    StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                    holder.rv_multi_pics.setLayoutManager(gridLayoutManager);
                    AdapterMultiImages adapterMultiImages = new AdapterMultiImages(context, MyApp.getInstance().cropItems);
                    holder.rv_multi_pics.setAdapter(adapterMultiImages);


                }

            } else {
                holder.processing.setVisibility(View.GONE);
                holder.img_ic_multi_image.setVisibility(View.VISIBLE);
                holder.rv_multi_pics.setVisibility(View.GONE);
                holder.txt_multi_image_title.setText("SELECT IMAGES");
                holder.txt_input_multi_image.setText("Photo");
            }

            // Tapping the prompt opens the gallery in all three states, so the same control both
            // selects and replaces photos.
            holder.img_ic_multi_image.setOnClickListener(v -> openGallary());


        } else if (inputDataModel.isAudioInfo()) {
            // Music row, reached only when the multi-image flag is false.
            holder.ll_text.setVisibility(View.GONE);
            holder.ll_calNtime.setVisibility(View.GONE);
            holder.ll_spinner.setVisibility(View.GONE);
            holder.ll_image.setVisibility(View.GONE);
            holder.ll_multi_image.setVisibility(View.GONE);
            holder.ll_music.setVisibility(View.VISIBLE);

            // Stays true unless a referenced answer is still -1, or the file-name lookup throws. A
            // failure while resolving the title leaves the title unresolved but does not clear
            // this flag.
            boolean isInputReady = true;
            String sampleData = inputDataModel.getAudiotitle();
            String displayMessage = "";
            // A dependent title has three #-separated parts: the prefix, an id passed to
            // findInputDataModelById, and colon-separated choices indexed by that item's stored
            // answer. For example, "selecetbyinput()#7#Calm:Party" with item 7 answered "1" gives
            // "Party". An answer of -1 warns instead, and the referenced item's label goes into
            // the toast. This prefix test omits the "()" used by the other branches.
            if (inputDataModel.getAudiotitle().toLowerCase().startsWith("selecetbyinput")) {
                String[] strKeyVal = inputDataModel.getAudiotitle().split("#");
                if (strKeyVal.length == 3) {
                    isInputReady = true;
                    try {
                        InputDataModel sampleInputDataModel = InputDataModel.findInputDataModelById(strKeyVal[1], MyApp.getInstance().settingItems);
                        // Any exception from the lookup, the integer parse or the choice index
                        // goes to the catch, which leaves the raw audiotitle as sampleData.
                        int idx = Integer.parseInt(sampleInputDataModel.getAnsTextValue());
                        String[] strItems = strKeyVal[2].split(":");
                        if (idx == -1) {
                            sampleData = "Background Music";
                            isInputReady = false;
                            displayMessage = sampleInputDataModel.getTextLable();
                        } else sampleData = strItems[idx];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            // The resolved title is copied into the shared audioTitle only while that field is
            // empty, so a non-empty title survives rebinds. createAndResetSelectedByInputString
            // empties it to force a fresh resolution.
            if (MyApp.getInstance().audioTitle.equals("")) {
                MyApp.getInstance().audioTitle = sampleData;
            }

            String audiotitle = MyApp.getInstance().audioTitle;
            // An empty selectedPath means no track is fixed yet, so the template's own file is
            // resolved below. A non-empty path is used as it is.
            String externalAudioPath = MyApp.getInstance().selectedPath;
            if (externalAudioPath.equals("")) {
                // File name used when the item names no audio file of its own.
                String strAudiofile = "audio.mp3";
                if (!inputDataModel.getAudiofile().equals(""))
                    strAudiofile = inputDataModel.getAudiofile();
                // Uses the same three-part dependency format as the title. Here an exception also
                // marks the input not ready, so a broken reference never produces a path.
                if (inputDataModel.getAudiofile().toLowerCase().startsWith("selecetbyinput")) {
                    String[] strKeyVal = inputDataModel.getAudiofile().split("#");
                    if (strKeyVal.length == 3) {

                        try {
                            InputDataModel sampleInputDataModel = InputDataModel.findInputDataModelById(strKeyVal[1], MyApp.getInstance().settingItems);
                            int idx = Integer.parseInt(sampleInputDataModel.getAnsTextValue());
                            String[] strItems = strKeyVal[2].split(":");
                            if (idx == -1) {
                                isInputReady = false;
                                displayMessage = sampleInputDataModel.getTextLable();
                            } else
                                strAudiofile = strItems[idx];
                        } catch (Exception e) {
                            e.printStackTrace();
                            isInputReady = false;
                        }
                    }

                }
                // A path is stored globally only when the file name was resolved, and storing it
                // turns music on. The path is templatePath joined directly to the name, so
                // templatePath needs a trailing separator for the file to fall inside it.
                if (isInputReady) {
                    String audioPath = MyApp.getInstance().templatePath + strAudiofile;

                    externalAudioPath = audioPath;
                    MyApp.getInstance().selectedPath = audioPath;
                    MyApp.getInstance().isMusicEnabled = true;
                }
            }

            // Shows the title captured before this bind changed anything.
            holder.txt_input_music_name.setText(audiotitle);

            if (isInputReady) {

                holder.img_music_title.setImageResource(R.drawable.ic_input_music);
                // The play control and the done tick appear only when the path names an existing
                // file. Otherwise the control stays invisible but still takes up its space.
                if (externalAudioPath != null && !externalAudioPath.equals("") && new File(externalAudioPath).exists()) {
                    holder.img_ic_music_play.setVisibility(View.VISIBLE);
                    holder.img_ic_music_play.setImageResource(R.drawable.ic_audio_playaudio);

                    // Preparing the player on every bind of this row replaces any earlier preview
                    // and resets its saved position to 0.
                    initAudioPlayer(externalAudioPath, holder.img_ic_music_play);
                    inputDataModel.setInputDone(true);
                    holder.img_done.setVisibility(View.VISIBLE);

                    holder.img_ic_music_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            audioPlayPause();
                        }
                    });
                } else {
                    holder.img_ic_music_play.setVisibility(View.INVISIBLE);
                }

            } else {
                holder.img_ic_music_play.setVisibility(View.INVISIBLE);
                // An unresolved dependency swaps the title icon for the warning icon and hides
                // playback.
                holder.img_music_title.setImageResource(R.drawable.ic_input_warning);
            }


            // Copies the values into effectively final locals so the anonymous listener can
            // capture what this bind computed.
            boolean finalIsInputReady = isInputReady;
            String finalDisplayMessage = displayMessage;
            holder.img_ic_music_selection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the dependency is unresolved, the picker is blocked and the toast
                    // names the item that must be answered first. Otherwise playback pauses, and
                    // the picker opens with the item's audio duration as the DURATION extra.
                    if (finalIsInputReady) {
                        audioPause();
                        Intent intent = new Intent(context, AudioSelectorActivity.class);
                        intent.putExtra("DURATION", inputDataModel.getAudioDuration());
                        context.startActivity(intent);
                    } else
                        Toast.makeText(context, "Please Take Look: " + finalDisplayMessage, Toast.LENGTH_SHORT).show();
                }
            });


        } else if (!inputDataModel.isTextData()) {

            // Items that are none of multi-image, audio or text are single photo slots.
            holder.ll_text.setVisibility(View.GONE);
            holder.ll_calNtime.setVisibility(View.GONE);
            holder.ll_spinner.setVisibility(View.GONE);
            holder.ll_image.setVisibility(View.VISIBLE);
            holder.ll_music.setVisibility(View.GONE);
            holder.ll_multi_image.setVisibility(View.GONE);

            // Set when any of the label, mask image or overlay fields uses the dependency prefix.
            // isPreInputReady then reflects whichever of those checks ran last.
            boolean isDependonPreInput = false;
            String sampleData = inputDataModel.getMaskLable();

            String strMessage = "";
            boolean isPreInputReady = false;
            // Only the label check picks a choice text. For example,
            // "selecetbyinput()#3#Front:Back" with item 3 answered "0" shows "Front" as the hint,
            // and an answer of -1 shows "Select Photo".
            if (inputDataModel.getMaskLable().toLowerCase().startsWith("selecetbyinput()")) {
                String[] strKeyVal = inputDataModel.getMaskLable().split("#");
                if (strKeyVal.length == 3) {
                    isDependonPreInput = true;
                    try {
                        InputDataModel sampleInputDataModel = InputDataModel.findInputDataModelById(strKeyVal[1], MyApp.getInstance().settingItems);
                        int idx = Integer.parseInt(sampleInputDataModel.getAnsTextValue());
                        String[] strItems = strKeyVal[2].split(":");
                        if (idx == -1) {
                            sampleData = "Select Photo";
                            strMessage = sampleInputDataModel.getTextLable();
                            isPreInputReady = false;
                        } else {
                            sampleData = strItems[idx];
                            isPreInputReady = true;
                        }
                    } catch (Exception e) {
                        // An exception here leaves isPreInputReady false with an empty message.
                        // The row then shows a warning, and its toast names no item.
                        e.printStackTrace();
                    }

                }

            }

            // The mask image and overlay checks only test whether the referenced answer exists.
            // They run after the label check and overwrite its readiness and message, so when all
            // three depend on other items the overlay result decides.
            if (inputDataModel.getMaskImg().toLowerCase().startsWith("selecetbyinput()")) {
                String[] strKeyVal = inputDataModel.getMaskImg().split("#");
                if (strKeyVal.length == 3) {
                    isDependonPreInput = true;
                    try {
                        InputDataModel sampleInputDataModel = InputDataModel.findInputDataModelById(strKeyVal[1], MyApp.getInstance().settingItems);
                        int idx = Integer.parseInt(sampleInputDataModel.getAnsTextValue());
                        if (idx == -1) {
                            strMessage = sampleInputDataModel.getTextLable();
                            isPreInputReady = false;
                        } else {
                            isPreInputReady = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isPreInputReady = false;
                    }

                }

            }

            if (inputDataModel.getMaskOver().toLowerCase().startsWith("selecetbyinput()")) {
                String[] strKeyVal = inputDataModel.getMaskOver().split("#");
                if (strKeyVal.length == 3) {
                    isDependonPreInput = true;
                    try {
                        InputDataModel sampleInputDataModel = InputDataModel.findInputDataModelById(strKeyVal[1], MyApp.getInstance().settingItems);
                        int idx = Integer.parseInt(sampleInputDataModel.getAnsTextValue());
                        if (idx == -1) {
                            strMessage = sampleInputDataModel.getTextLable();
                            isPreInputReady = false;
                        } else {
                            isPreInputReady = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isPreInputReady = false;
                    }

                }

            }


            // The hint is the raw label when the row is independent, or the resolved choice when
            // it depends on another item. The warning icon stays until the referenced answer
            // exists.
            if (!isDependonPreInput) {
                holder.txt_input_image.setHint(inputDataModel.getMaskLable());
                holder.img_ic_image.setImageResource(R.drawable.ic_input_gallery);
            } else {
                holder.txt_input_image.setHint(sampleData);
                if (!isPreInputReady) {
                    holder.img_ic_image.setImageResource(R.drawable.ic_input_warning);
                } else {
                    holder.img_ic_image.setImageResource(R.drawable.ic_input_gallery);
                }
            }


            // Rows that go through background removal get a fixed prompt. A type of "fullbody",
            // compared case-insensitively, asks for a full-body photo, and any other type asks for
            // a face.
            if (inputDataModel.isHs_bgremove()) {
                if (inputDataModel.getHs_bgremovetype().toLowerCase().equals("fullbody")) {
                    holder.txt_input_image.setText("Select Fullbody Photo");
                } else {
                    holder.txt_input_image.setText("Select Face Photo");
                }
            } else {
                holder.txt_input_image.setText("");
            }


            // Suppresses both previews below while a required answer is missing, even if a photo
            // path is already stored.
            boolean overallDependentTrue = true;
            if (isDependonPreInput && !isPreInputReady) {
                overallDependentTrue = false;
            }

            // Preview order: an explicitly stored original photo path first, then a 1-based index
            // into the shared picked-photo list, then the plain icon. Glide decodes thumbnails at
            // 100 by 100 pixels.
            if (inputDataModel.getMaskOrgPhotoPath() != null && !inputDataModel.getMaskOrgPhotoPath().equals("") && overallDependentTrue) {
                holder.img_ic_image.setVisibility(View.GONE);
                holder.fl_image_icon.setVisibility(View.VISIBLE);
                try {
                    String path = inputDataModel.getMaskOrgPhotoPath();
                    RequestOptions requestOptions = new RequestOptions().override(100, 100);
                    Glide.with(context)
                            .asBitmap()
                            .apply(requestOptions)
                            .load(path)
                            .into(holder.img_sample_image);
                } catch (Exception e) {
                    holder.img_ic_image.setVisibility(View.VISIBLE);
                    holder.fl_image_icon.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (!inputDataModel.getPhotoid().equals("") && overallDependentTrue) {
                holder.img_ic_image.setVisibility(View.GONE);
                holder.fl_image_icon.setVisibility(View.VISIBLE);
                try {
                    // photoid is 1-based, so "2" loads imageDataList.get(1) and writes that path
                    // back into the item. When the list is shorter than the id, the frame is shown
                    // but no new image is loaded. An id of 0 or less makes get throw, and the
                    // catch restores the plain icon.
                    int id = Integer.parseInt(inputDataModel.getPhotoid());
                    if (MyApp.getInstance().imageDataList.size() >= id) {
                        inputDataModel.setMaskOrgPhotoPath(MyApp.getInstance().imageDataList.get(id - 1).imagePath);
                        String path = inputDataModel.getMaskOrgPhotoPath();

                        RequestOptions requestOptions = new RequestOptions().override(100, 100);
                        Glide.with(context)
                                .asBitmap()
                                .apply(requestOptions)
                                .load(path)
                                .into(holder.img_sample_image);
                    }


                } catch (Exception e) {
                    holder.img_ic_image.setVisibility(View.VISIBLE);
                    holder.fl_image_icon.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                holder.img_ic_image.setVisibility(View.VISIBLE);
                holder.fl_image_icon.setVisibility(View.GONE);
            }


            // A stored answer path, relative to templatePath, overrides the preview chosen above
            // and marks the item done. This block does not consult overallDependentTrue.
            if (!inputDataModel.getAnsMaskValPath().equals("")) {
                holder.img_ic_image.setVisibility(View.GONE);
                holder.fl_image_icon.setVisibility(View.VISIBLE);
                try {
                    String path = MyApp.getInstance().templatePath + inputDataModel.getAnsMaskValPath();
                    if (!path.equals("")) {
                        holder.img_sample_image.setImageBitmap(BitmapFactory.decodeFile(path));
                    }
                    inputDataModel.setInputDone(true);
                } catch (Exception e) {
                    holder.img_ic_image.setVisibility(View.VISIBLE);
                    holder.fl_image_icon.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            holder.txt_input_text.setVisibility(View.GONE);

            boolean finalIsDependonPreInput = isDependonPreInput;
            boolean finalIsPreInputReady = isPreInputReady;
            String finalStrMessage = strMessage;
            holder.ll_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A blocked row only shows a toast. Otherwise the row's position is stored in
                    // the shared selectedIndex before either editor starts. Background-removal
                    // items open HumanSegmantaionEditActivity for result code 1003 with
                    // is_editing_mode false, which again needs the context to be an Activity.
                    if (finalIsDependonPreInput && !finalIsPreInputReady) {
                        Toast.makeText(context, "Please Take Look: " + finalStrMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            audioPause();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        MyApp.getInstance().selectedIndex = position;
                        if (!inputDataModel.isHs_bgremove()) {
                            context.startActivity(new Intent(context, TemplateSettingEditActivity.class));
                        } else {
                            Intent intent = new Intent(context, HumanSegmantaionEditActivity.class);
                            intent.putExtra("is_editing_mode", false);
                            ((Activity) context).startActivityForResult(intent, 1003);
                        }
                    }

                }
            });


        } else if (inputDataModel.getTextInputControl().toLowerCase().equals("spinner") || inputDataModel.getTextInputControl().toLowerCase().equals("spinnerid")) {

            // Option rows cover two controls: "spinner" stores the chosen text, and "spinnerid"
            // stores the chosen index as a string.
            holder.ll_text.setVisibility(View.GONE);
            holder.ll_calNtime.setVisibility(View.GONE);
            holder.ll_spinner.setVisibility(View.VISIBLE);
            holder.ll_image.setVisibility(View.GONE);
            holder.ll_music.setVisibility(View.GONE);
            holder.ll_multi_image.setVisibility(View.GONE);

            boolean isDependonPreInput = false;
            String strMessage = "";
            String sampleData = inputDataModel.getTextLable();
            boolean isPreInputReady = false;
            // Same dependency format as above. On success the hint becomes the referenced choice,
            // and on -1 it reads "Fill the value". An exception keeps isPreInputReady false with
            // an empty message.
            if (inputDataModel.getTextLable().toLowerCase().startsWith("selecetbyinput()")) {
                String[] strKeyVal = inputDataModel.getTextLable().split("#");
                if (strKeyVal.length == 3) {
                    isDependonPreInput = true;
                    try {
                        InputDataModel sampleInputDataModel = InputDataModel.findInputDataModelById(strKeyVal[1], MyApp.getInstance().settingItems);
                        int idx = Integer.parseInt(sampleInputDataModel.getAnsTextValue());

                        if (idx == -1) {
                            sampleData = "Fill the value";
                            strMessage = sampleInputDataModel.getTextLable();
                            isPreInputReady = false;
                        } else {
                            String[] strItems = strKeyVal[2].split(":");
                            sampleData = strItems[idx];
                            isPreInputReady = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }


            if (!isDependonPreInput) {
                holder.txt_input_spinner.setHint(inputDataModel.getTextLable());
                holder.img_ic_downarrow.setImageResource(R.drawable.ic_input_downarrow);
            } else {
                holder.txt_input_spinner.setHint(sampleData);
                if (!isPreInputReady) {
                    holder.img_ic_downarrow.setImageResource(R.drawable.ic_input_warning);
                } else {
                    holder.img_ic_downarrow.setImageResource(R.drawable.ic_input_downarrow);
                }
            }


            // Both "" and "-1" count as unanswered.
            String sampleValue = inputDataModel.getAnsTextValue();

            if (!sampleValue.equals("") && !sampleValue.equals("-1")) {
                try {
                    if (inputDataModel.getTextInputControl().toLowerCase().equals("spinner")) {
                        holder.txt_input_spinner.setText(sampleValue);
                        inputDataModel.setInputDone(true);
                    } else if (inputDataModel.getTextInputControl().toLowerCase().equals("spinnerid")) {
                        // A spinnerid answer is an index into textSampleVal's colon list: with
                        // "Red:Green:Blue" and answer "2", the row shows "Blue". An index outside
                        // the list is caught before setText runs, so this bind sets no text.
                        String[] strItems = inputDataModel.getTextSampleVal().split(":");
                        int idx = Integer.parseInt(sampleValue);
                        holder.txt_input_spinner.setText(strItems[idx]);
                        inputDataModel.setInputDone(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                holder.txt_input_spinner.setText("");
            }


            boolean finalIsDependonPreInput = isDependonPreInput;
            boolean finalIsPreInputReady = isPreInputReady;
            String finalStrMessage = strMessage;

            holder.ll_spinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (finalIsDependonPreInput && !finalIsPreInputReady) {
                        Toast.makeText(context, "Please Take Look: " + finalStrMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        // openSpinnerDialog remembers this item, and the pick comes back through
                        // updateSpinnerSelectedItem.
                        openSpinnerDialog(inputDataModel);
                    }


                }
            });


        } else if (inputDataModel.getTextInputControl().toLowerCase().equals("date")) {

            // Date rows share the date/time section with time rows. They differ in icon, picker
            // and formatting.
            holder.ll_text.setVisibility(View.GONE);
            holder.ll_calNtime.setVisibility(View.VISIBLE);
            holder.ll_spinner.setVisibility(View.GONE);
            holder.ll_image.setVisibility(View.GONE);
            holder.ll_music.setVisibility(View.GONE);
            holder.ll_multi_image.setVisibility(View.GONE);

            boolean isDependonPreInput = false;
            String strMessage = "";
            String sampleData = inputDataModel.getTextLable();
            boolean isPreInputReady = false;
            // Dependency resolution works as in the option branch.
            if (inputDataModel.getTextLable().toLowerCase().startsWith("selecetbyinput()")) {
                String[] strKeyVal = inputDataModel.getTextLable().split("#");
                if (strKeyVal.length == 3) {
                    isDependonPreInput = true;
                    try {
                        InputDataModel sampleInputDataModel = InputDataModel.findInputDataModelById(strKeyVal[1], MyApp.getInstance().settingItems);
                        int idx = Integer.parseInt(sampleInputDataModel.getAnsTextValue());

                        if (idx == -1) {
                            sampleData = "Fill the value";
                            strMessage = sampleInputDataModel.getTextLable();
                            isPreInputReady = false;
                        } else {
                            String[] strItems = strKeyVal[2].split(":");
                            sampleData = strItems[idx];
                            isPreInputReady = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }


            if (!isDependonPreInput) {
                holder.txt_input_calNtime.setHint(inputDataModel.getTextLable());
                holder.img_ic_calNtime.setImageResource(R.drawable.ic_input_calendar);
            } else {
                holder.txt_input_calNtime.setHint(sampleData);
                if (!isPreInputReady) {
                    holder.img_ic_calNtime.setImageResource(R.drawable.ic_input_warning);
                } else {
                    holder.img_ic_calNtime.setImageResource(R.drawable.ic_input_calendar);
                }
            }


            String sampleValue = inputDataModel.getAnsTextValue();

            // A stored date string is shown as it is, because formatting happened when it was
            // picked.
            if (sampleValue.equals("") || sampleValue.equals("-1")) {
                holder.txt_input_calNtime.setText("");
            } else {
                holder.txt_input_calNtime.setText(sampleValue);
                inputDataModel.setInputDone(true);
            }


            boolean finalIsDependonPreInput = isDependonPreInput;
            boolean finalIsPreInputReady = isPreInputReady;
            String finalStrMessage = strMessage;
            holder.ll_calNtime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (finalIsDependonPreInput && !finalIsPreInputReady) {
                        Toast.makeText(context, "Please Take Look: " + finalStrMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        // The picker opens at today's date, not at the stored answer.
                        final Calendar c = Calendar.getInstance();
                        int mYear = c.get(Calendar.YEAR);
                        int mMonth = c.get(Calendar.MONTH);
                        int mDay = c.get(Calendar.DAY_OF_MONTH);
                        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.MyDatePickerDialogTheme,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {
                                        // DatePicker months are 0-based, so 1 is added. Day and
                                        // month are padded to two digits, so day 5 in month index
                                        // 0 gives "05" and "01".
                                        String sDay = dayOfMonth + "";
                                        if (dayOfMonth < 10) {
                                            sDay = "0" + sDay;
                                        }
                                        monthOfYear = monthOfYear + 1;
                                        String sMonth = monthOfYear + "";
                                        if (monthOfYear < 10) {
                                            sMonth = "0" + sMonth;
                                        }

                                        // A one-character textSampleVal is used as the separator,
                                        // so "/" gives "05/01/" followed by the year. A longer
                                        // value is treated as a SimpleDateFormat pattern applied
                                        // to the parsed date. A parse failure or an invalid
                                        // pattern falls back to dd-MM-yyyy with dashes.
                                        if (inputDataModel.getTextSampleVal().length() == 1) {
                                            holder.txt_input_calNtime.setText(sDay + "" + inputDataModel.getTextSampleVal() + "" + sMonth + "" + inputDataModel.getTextSampleVal() + "" + year);
                                        } else {
                                            try {
                                                Date date = new SimpleDateFormat("dd-MM-yyyy").parse(sDay + "-" + sMonth + "-" + year);
                                                SimpleDateFormat outputFormat = new SimpleDateFormat(inputDataModel.getTextSampleVal());
                                                String formattedDate = outputFormat.format(date);
                                                holder.txt_input_calNtime.setText(formattedDate);
                                            } catch (ParseException | IllegalArgumentException e) {
                                                holder.txt_input_calNtime.setText(sDay + "-" + sMonth + "-" + year);
                                                e.printStackTrace();
                                            }
                                        }

                                        String sampleValue = holder.txt_input_calNtime.getText().toString().trim();
                                        // The case rule is applied only to the stored answer. The
                                        // rebind from notifyDataSetChanged then replaces the
                                        // picker text with that stored value.
                                        sampleValue = FullCustomizeConstant.updateTextCase(sampleValue, inputDataModel.getTextCase());

                                        if (!sampleValue.equals("")) {
                                            inputDataModel.setInputDone(true);
                                            inputDataModel.setAnsTextValue(sampleValue);

                                            notifyDataSetChanged();
                                            // Only a PhotoEditActivity host re-renders at once.
                                            // Other hosts just get the refreshed list.
                                            if (context instanceof PhotoEditActivity) {
                                                ((PhotoEditActivity) context).startRender();
                                            }
                                        }

                                    }
                                }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    }

                }
            });

        } else if (inputDataModel.getTextInputControl().toLowerCase().equals("time")) {

            // Time rows reuse the date/time views with a clock icon.
            holder.ll_text.setVisibility(View.GONE);
            holder.ll_calNtime.setVisibility(View.VISIBLE);
            holder.ll_spinner.setVisibility(View.GONE);
            holder.ll_image.setVisibility(View.GONE);
            holder.ll_music.setVisibility(View.GONE);
            holder.ll_multi_image.setVisibility(View.GONE);

            boolean isDependonPreInput = false;
            String strMessage = "";
            String sampleData = inputDataModel.getTextLable();
            boolean isPreInputReady = false;
            if (inputDataModel.getTextLable().toLowerCase().startsWith("selecetbyinput()")) {
                String[] strKeyVal = inputDataModel.getTextLable().split("#");
                if (strKeyVal.length == 3) {
                    isDependonPreInput = true;
                    try {
                        InputDataModel sampleInputDataModel = InputDataModel.findInputDataModelById(strKeyVal[1], MyApp.getInstance().settingItems);
                        int idx = Integer.parseInt(sampleInputDataModel.getAnsTextValue());

                        if (idx == -1) {
                            sampleData = "Fill the value";
                            strMessage = sampleInputDataModel.getTextLable();
                            isPreInputReady = false;
                        } else {
                            String[] strItems = strKeyVal[2].split(":");
                            sampleData = strItems[idx];
                            isPreInputReady = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }


            if (!isDependonPreInput) {
                holder.txt_input_calNtime.setHint(inputDataModel.getTextLable());
                holder.img_ic_calNtime.setImageResource(R.drawable.ic_input_time);
            } else {
                holder.txt_input_calNtime.setHint(sampleData);
                if (!isPreInputReady) {
                    holder.img_ic_calNtime.setImageResource(R.drawable.ic_input_warning);
                } else {
                    holder.img_ic_calNtime.setImageResource(R.drawable.ic_input_time);
                }
            }


            String sampleValue = inputDataModel.getAnsTextValue();

            if (sampleValue.equals("") || sampleValue.equals("-1")) {
                holder.txt_input_calNtime.setText("");
            } else {
                holder.txt_input_calNtime.setText(sampleValue);
                inputDataModel.setInputDone(true);
            }


            boolean finalIsDependonPreInput = isDependonPreInput;
            boolean finalIsPreInputReady = isPreInputReady;
            String finalStrMessage = strMessage;
            holder.ll_calNtime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (finalIsDependonPreInput && !finalIsPreInputReady) {
                        Toast.makeText(context, "Please Take Look: " + finalStrMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        // The picker starts at the current time. A textSampleVal of exactly "24"
                        // selects 24-hour mode; any other value uses the 12-hour clock with a
                        // suffix.
                        final Calendar c = Calendar.getInstance();
                        int mHour = c.get(Calendar.HOUR_OF_DAY);
                        int mMinute = c.get(Calendar.MINUTE);
                        boolean is24h = inputDataModel.getTextSampleVal().equals("24");

                        TimePickerDialog mTimePicker;

                        mTimePicker = new TimePickerDialog(context, R.style.MyTimePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                String sMinute = selectedMinute + "";
                                if (selectedMinute < 10) {
                                    sMinute = "0" + sMinute;
                                }

                                String sufix = "";
                                // Converts to 12-hour display: hour 13 and minute 5 give "01:05
                                // PM", hour 12 stays "12 PM", and hour 0 becomes "12 AM". In
                                // 24-hour mode no suffix is added, for example "13:05".
                                if (!is24h) {
                                    sufix = " AM";
                                    if (selectedHour < 12) {
                                        sufix = " AM";
                                    } else {
                                        sufix = " PM";
                                    }
                                    if (selectedHour > 12) {
                                        selectedHour -= 12;
                                    }
                                    // midnight is shown as 12 AM on a 12-hour clock
                                    if (selectedHour == 0) {
                                        selectedHour = 12;
                                    }
                                }

                                String sHour = selectedHour + "";
                                // Hours are padded to two digits in both modes, so 9 shows as
                                // "09".
                                if (selectedHour < 10) {
                                    sHour = "0" + sHour;
                                }


                                holder.txt_input_calNtime.setText(sHour + ":" + sMinute + sufix);
                                // Same save path as dates: apply the case rule, store the answer,
                                // mark the item done, refresh the list, and re-render in
                                // PhotoEditActivity.
                                String sampleValue = holder.txt_input_calNtime.getText().toString().trim();
                                sampleValue = FullCustomizeConstant.updateTextCase(sampleValue, inputDataModel.getTextCase());
                                if (!sampleValue.equals("")) {
                                    inputDataModel.setInputDone(true);
                                    inputDataModel.setAnsTextValue(sampleValue);
                                    notifyDataSetChanged();
                                    if (context instanceof PhotoEditActivity) {
                                        ((PhotoEditActivity) context).startRender();
                                    }
                                }


                            }
                        }, mHour, mMinute, is24h);
                        mTimePicker.show();
                    }

                }
            });


        } else {

            // Default branch: text items whose control is none of spinner, spinnerid, date or time
            // are edited as free text.
            holder.ll_text.setVisibility(View.VISIBLE);
            holder.ll_calNtime.setVisibility(View.GONE);
            holder.ll_spinner.setVisibility(View.GONE);
            holder.ll_image.setVisibility(View.GONE);
            holder.ll_music.setVisibility(View.GONE);
            holder.ll_multi_image.setVisibility(View.GONE);

            boolean isDependonPreInput = false;
            boolean isPreInputReady = false;
            String strMessage = "";
            String strTextLable = inputDataModel.getTextLable();


            // Dependency resolution works as in the other text branches, and the resolved choice
            // becomes the hint.
            if (inputDataModel.getTextLable().toLowerCase().startsWith("selecetbyinput()")) {
                String[] strKeyVal = inputDataModel.getTextLable().split("#");
                if (strKeyVal.length == 3) {
                    isDependonPreInput = true;
                    try {
                        InputDataModel sampleInputDataModel = InputDataModel.findInputDataModelById(strKeyVal[1], MyApp.getInstance().settingItems);
                        int idx = Integer.parseInt(sampleInputDataModel.getAnsTextValue());


                        if (idx == -1) {
                            strTextLable = "Fill the value";
                            strMessage = sampleInputDataModel.getTextLable();
                            isPreInputReady = false;
                        } else {
                            String[] strItems = strKeyVal[2].split(":");
                            strTextLable = strItems[idx];
                            isPreInputReady = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }


            if (!isDependonPreInput) {
                holder.txt_input_lable.setHint(inputDataModel.getTextLable());
                holder.img_ic_text.setImageResource(R.drawable.ic_input_text);
            } else {
                holder.txt_input_lable.setHint(strTextLable);
                if (!isPreInputReady) {
                    holder.img_ic_text.setImageResource(R.drawable.ic_input_warning);
                } else {
                    holder.img_ic_text.setImageResource(R.drawable.ic_input_text);
                }
            }


            // The sample value is shown first and replaced by the real answer when one exists, so
            // an unanswered row displays the sample text.
            holder.txt_input_lable.setText(inputDataModel.getTextSampleVal());
            String sampleValue = inputDataModel.getAnsTextValue();
            if (!sampleValue.equals("") && !sampleValue.equals("-1")) {
                holder.txt_input_lable.setText(sampleValue);
                inputDataModel.setInputDone(true);
            }


            boolean finalIsDependonPreInput = isDependonPreInput;
            boolean finalIsPreInputReady = isPreInputReady;
            String finalStrMessage = strMessage;

            holder.ll_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (finalIsDependonPreInput && !finalIsPreInputReady) {
                        Toast.makeText(context, "Please Take Look: " + finalStrMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        // Opens the editing dialog. The answer is saved only from the dialog's
                        // okay button.
                        showTextDialog(inputDataModel);
                    }
                }
            });
        }

    }

    /**
     * Pauses music so it does not keep playing behind the picker. The picker's result is delivered
     * to the host Activity under TemplateSettingActivity.REQUEST_GET_PHOTOS.
     */
    private void openGallary() {
        try {
            audioPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, GetPhotosActivity.class);
        ((Activity) context).startActivityForResult(intent, TemplateSettingActivity.REQUEST_GET_PHOTOS);

    }

    /*audio player*/

    private void initAudioPlayer(String strAudioPath, ImageView img_ic_music_play) {
        try {
            // Releasing first keeps at most one native player alive. prepare is synchronous, so it
            // decodes the file header before returning.
            if (mMediaPlayer != null)
                mMediaPlayer.release();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(strAudioPath);
            mMediaPlayer.prepare();
            // Calling start and then pause at once leaves the player paused at position 0, ready
            // for audioPlayPause to seek and start. Any failure, such as a missing file, is caught
            // and printed.
            mMediaPlayer.start();
            mMediaPlayer.pause();
            media_length = 0;

            // On completion only the icon is reset. media_length keeps the last paused position,
            // so the next play seeks back to it.
            mMediaPlayer.setOnCompletionListener(mp -> {

                if (img_ic_music_playFix != null)
                    img_ic_music_playFix.setImageResource(R.drawable.ic_audio_playaudio);
            });
            // Assigned after the listener is set. The listener reads the field when playback
            // completes, so it updates the icon of the most recently prepared row.
            img_ic_music_playFix = img_ic_music_play;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Toggle behind the play icon. Pausing saves the position and shows the play icon; resuming
     * seeks to the saved position and shows the pause icon. Nothing happens while no player
     * exists.
     */
    public void audioPlayPause() {

        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                media_length = mMediaPlayer.getCurrentPosition();
                if (img_ic_music_playFix != null)
                    img_ic_music_playFix.setImageResource(R.drawable.ic_audio_playaudio);
            } else {
                mMediaPlayer.seekTo(media_length);
                mMediaPlayer.start();
                if (img_ic_music_playFix != null)
                    img_ic_music_playFix.setImageResource(R.drawable.ic_audio_pauseaudio);
            }
        }
    }

    /**
     * Called on every bind and before every screen change. It acts only while audio is playing,
     * and exceptions from the player are printed rather than thrown.
     */
    public void audioPause() {
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                media_length = mMediaPlayer.getCurrentPosition();
                if (img_ic_music_playFix != null)
                    img_ic_music_playFix.setImageResource(R.drawable.ic_audio_playaudio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Callback from AdapterSpinnerItem with the tapped index into textSampleVal's colon list.
     * "spinner" stores the text at that index and "spinnerid" stores the index itself, so index 1
     * of "Red:Green" stores "Green" or "1". Without a remembered item, nothing happens.
     */
    public void updateSpinnerSelectedItem(int idx) {
        try {

            String strFinalValue = "";
            if (inputDataModelFix != null) {
                String[] strItems = inputDataModelFix.getTextSampleVal().split(":");
                if (inputDataModelFix.getTextInputControl().toLowerCase().equals("spinner")) {
                    strFinalValue = strItems[idx];
                } else if (inputDataModelFix.getTextInputControl().toLowerCase().equals("spinnerid")) {
                    strFinalValue = idx + "";
                }
                // The item is marked done whatever the control type, so a control that is neither
                // type would store an empty answer.
                inputDataModelFix.setAnsTextValue(strFinalValue);
                inputDataModelFix.setInputDone(true);

                if (dialogSpinnerDialog != null) {


                    dialogSpinnerDialog.dismiss();
                }

                // Dependent items parse the referenced answer as an integer, which only spinnerid
                // stores, so only that case clears dependents. The reset runs before
                // notifyDataSetChanged so that the rebind resolves against the new index.
                if (inputDataModelFix.getTextInputControl().toLowerCase().equals("spinnerid")) {
                    createAndResetSelectedByInputString();
                }

                notifyDataSetChanged();
                if (context instanceof PhotoEditActivity) {
                    ((PhotoEditActivity) context).startRender();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Clears the answer of every item whose content depends on another item, because a changed
     * index can point it at a different choice. Every dependent is reset, not only those that
     * refer to the changed item. Audio items lose the shared path and title, and music is turned
     * off. Photo items lose their stored mask path. Text items other than spinnerid get the
     * unanswered marker "-1".
     */
    private void createAndResetSelectedByInputString() {
        // The shared list is cast without a type check, so an element of another type throws
        // during iteration.
        for (InputDataModel inputDataModelcopy : (ArrayList<InputDataModel>) MyApp.getInstance().settingItems) {
            if (inputDataModelcopy.isAudioInfo()) {
                if (inputDataModelcopy.getAudiofile().toLowerCase().startsWith("selecetbyinput()") || inputDataModelcopy.getAudiotitle().toLowerCase().startsWith("selecetbyinput()")) {
                    MyApp.getInstance().isMusicEnabled = false;
                    MyApp.getInstance().selectedPath = "";
                    MyApp.getInstance().audioTitle = "";
                    inputDataModelcopy.setInputDone(false);
                }
            } else if (!inputDataModelcopy.isMultiImages()) {
                if (!inputDataModelcopy.isTextData()) {
                    if (inputDataModelcopy.getMaskLable().toLowerCase().startsWith("selecetbyinput()") || inputDataModelcopy.getMaskOver().toLowerCase().startsWith("selecetbyinput()") || inputDataModelcopy.getMaskImg().toLowerCase().startsWith("selecetbyinput()")) {
                        inputDataModelcopy.setAnsMaskValPath("");
                        inputDataModelcopy.setInputDone(false);
                    }

                } else {
                    // The spinnerid comparison here is case-sensitive, unlike the lower-cased
                    // comparisons elsewhere.
                    if (inputDataModelcopy.getTextLable().toLowerCase().startsWith("selecetbyinput()") && !inputDataModelcopy.getTextInputControl().equals("spinnerid")) {
                        inputDataModelcopy.setAnsTextValue("-1");
                        inputDataModelcopy.setInputDone(false);
                    }

                }
            }
        }
    }

    /**
     * Builds a new dialog on each call and stores it, with the edited item, in fields that
     * updateSpinnerSelectedItem uses to save and dismiss. The window's decor view scales and fades
     * in from zero over 500 ms, and the animation starts before show.
     */
    private void openSpinnerDialog(InputDataModel inputDataModel) {
        dialogSpinnerDialog = new Dialog(context);
        ObjectAnimator opentransition = ObjectAnimator.ofPropertyValuesHolder(
                dialogSpinnerDialog.getWindow().getDecorView(),
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
        );
        opentransition.setDuration(500);
        opentransition.start();
        dialogSpinnerDialog.setContentView(R.layout.dialog_ts_spinner);
        // Outside taps do not close the dialog; a pick dismisses it through
        // updateSpinnerSelectedItem.
        dialogSpinnerDialog.setCanceledOnTouchOutside(false);
        dialogSpinnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogSpinnerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll_dialog_text = dialogSpinnerDialog.findViewById(R.id.ll_dialog_text);

        RecyclerView rc_spinner = dialogSpinnerDialog.findViewById(R.id.rc_spinner);
        rc_spinner.setHasFixedSize(true);
        rc_spinner.setLayoutManager(new LinearLayoutManager(context));
        // Each colon-separated part of textSampleVal becomes one list entry, and its position is
        // the index passed back to the callback.
        String[] strCustomLable = inputDataModel.getTextSampleVal().split(":");
        AdapterSpinnerItem spinnerItemAdapter = new AdapterSpinnerItem(context, AdapterTemplateSetting.this::updateSpinnerSelectedItem, strCustomLable);
        rc_spinner.setAdapter(spinnerItemAdapter);
        // Set before show, so the first tap already has its target item.
        inputDataModelFix = inputDataModel;

        dialogSpinnerDialog.show();
    }

    /**
     * Text-entry dialog. It is prefilled with the stored answer or the sample, limited to
     * textMaxChar characters, and shows a live counter and an example line.
     */
    private void showTextDialog(InputDataModel inputDataModel) {
        dialogTextDialog = new Dialog(context);
        ObjectAnimator opentransition = ObjectAnimator.ofPropertyValuesHolder(
                dialogTextDialog.getWindow().getDecorView(),
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
        );
        opentransition.setDuration(500);
        opentransition.start();
        dialogTextDialog.setContentView(R.layout.dialog_ts_edittext);
        dialogTextDialog.setCanceledOnTouchOutside(false);
        dialogTextDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Keeps the soft keyboard visible while the dialog is shown.
        dialogTextDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        String lableText = inputDataModel.getTextLable();

        // Resolves a dependent label to the referenced choice for the hint. An answer of -1
        // indexes the array at -1, which throws and keeps the raw label.
        if (inputDataModel.getTextLable().toLowerCase().startsWith("selecetbyinput()")) {
            String[] strKeyVal = inputDataModel.getTextLable().split("#");
            if (strKeyVal.length == 3) {
                try {
                    InputDataModel sampleInputDataModel = InputDataModel.findInputDataModelById(strKeyVal[1], MyApp.getInstance().settingItems);
                    int idx = Integer.parseInt(sampleInputDataModel.getAnsTextValue());
                    String[] strItems = strKeyVal[2].split(":");
                    lableText = strItems[idx];
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

        EditText edt_input_lable = dialogTextDialog.findViewById(R.id.edt_input_lable);
        TextView txt_charcounter = dialogTextDialog.findViewById(R.id.txt_charcounter);
        TextView txt_sample = dialogTextDialog.findViewById(R.id.txt_sample);

        edt_input_lable.setHint(lableText);
        // The sample value goes in first and is replaced by the real answer; both "" and "-1"
        // count as unanswered.
        edt_input_lable.setText(inputDataModel.getTextSampleVal());

        String sampleValue = inputDataModel.getAnsTextValue();
        if (!sampleValue.equals("") && !sampleValue.equals("-1")) {
            edt_input_lable.setText(sampleValue);
        }


        // The counter uses two-digit values, so a maximum of 5 shows "/05". The starting count is
        // the prefilled length without padding, such as "3/05", or "00" when the field is empty.
        // Edits then show the padded form, such as "03/05".
        final int max = inputDataModel.getTextMaxChar();
        String maxVal= max<=9?"0"+max:""+max;

        String strStartVal = "00";
        if (!(edt_input_lable.getText().toString().equals("")))
            strStartVal = edt_input_lable.getText().toString().length() + "";


        txt_charcounter.setText(strStartVal + "/" + maxVal);
        // The filter is installed after the prefill, so it limits later edits.
        edt_input_lable.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        // A blank input type name falls back to "text" in InputTypeSetting.
        if (!inputDataModel.getTextInputType().trim().equals("")) {
            edt_input_lable.setInputType(InputTypeSetting.getInputTypeByName(inputDataModel.getTextInputType()));
        } else {
            edt_input_lable.setInputType(InputTypeSetting.getInputTypeByName("text"));
        }

        String strSampleValue = inputDataModel.getTextSample();
        // The example text may depend on another answer in the same #-separated form. A failed
        // lookup keeps the raw textSample.
        if (inputDataModel.getTextSample().toLowerCase().startsWith("selecetbyinput()")) {
            String[] strKeyVal = inputDataModel.getTextSample().split("#");
            if (strKeyVal.length == 3) {
                try {
                    InputDataModel sampleInputDataModel = InputDataModel.findInputDataModelById(strKeyVal[1], MyApp.getInstance().settingItems);
                    int idx = Integer.parseInt(sampleInputDataModel.getAnsTextValue());
                    String[] strItems = strKeyVal[2].split(":");
                    strSampleValue = strItems[idx];
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }


        txt_sample.setText("");
        // The example line is shown, wrapped as "(e.g. ...)", only when the example is not empty.
        if (!strSampleValue.equals("")) {
            txt_sample.setText("(e.g. " + strSampleValue + ")");
        }


        edt_input_lable.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strTemp = s + "";
                int output = strTemp.length();
                // Pads both count and maximum to two digits, so 7 characters of 20 reads "07/20".
                String charCounter = (output < 10) ? "0" + output : output + "";
                charCounter = (max<10)?charCounter+"/0"+max:charCounter+"/"+max;
                txt_charcounter.setText(charCounter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialogTextDialog.findViewById(R.id.txt_selected_items_okay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer is trimmed and case-converted before saving. An empty result stores
                // nothing and leaves the dialog open.
                String sampleValue = edt_input_lable.getText().toString().trim();
                sampleValue = FullCustomizeConstant.updateTextCase(sampleValue, inputDataModel.getTextCase());
                if (!sampleValue.equals("")) {
                    inputDataModel.setInputDone(true);
                    inputDataModel.setAnsTextValue(sampleValue);
                    notifyDataSetChanged();
                    dialogTextDialog.dismiss();
                    if (context instanceof PhotoEditActivity) {
                        ((PhotoEditActivity) context).startRender();
                    }
                }
            }
        });
        dialogTextDialog.findViewById(R.id.txt_selected_items_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without storing the typed text.
                dialogTextDialog.dismiss();
            }
        });
        // Requesting focus together with the always-visible soft-input mode brings up the keyboard
        // when the dialog shows.
        edt_input_lable.requestFocus();
        dialogTextDialog.show();
    }

    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    /**
     * Animates a row only when it is bound at a position higher than any seen before, so scrolling
     * back up does not replay the effect. Each row scales up from its centre.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // if the bound view wasn't previously displayed on screen, it's animated
        if (position > this.lastPosition) {
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // nextInt(501) gives a random duration from 0 to 500 ms inclusive, so rows pop in at
            // staggered speeds.
            int duration = new Random().nextInt(500 - 0 + 1) + 0;
            anim.setDuration(duration);
            viewToAnimate.startAnimation(anim);
            this.lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // A null shared list gives an empty RecyclerView instead of throwing.
        return (MyApp.getInstance().settingItems != null) ? MyApp.getInstance().settingItems.size() : 0;
    }

    /**
     * Holds every view of item_templatesetting. Each non-null bind shows exactly one of the six
     * ll_ sections and hides the other five, so all references are looked up once here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_header;

        LinearLayout ll_text;
        LinearLayout ll_calNtime;
        LinearLayout ll_spinner;
        LinearLayout ll_image;
        LinearLayout ll_music;
        LinearLayout ll_multi_image;

        ImageView img_done;

        TextView txt_input_lable;
        ImageView img_ic_text;

        TextView txt_input_calNtime;
        ImageView img_ic_calNtime;

        ImageView img_ic_downarrow;
        TextView txt_input_spinner;

        TextView txt_input_image;
        TextView txt_input_text;
        ImageView img_ic_image;
        FrameLayout fl_image_icon;
        ImageView img_sample_image;

        TextView txt_input_music_name;
        ImageView img_ic_music_play;
        LinearLayout img_ic_music_selection;

        TextView txt_music_title;
        ImageView img_music_title;

        TextView txt_input_multi_image;
        LinearLayout img_ic_multi_image;
        RecyclerView rv_multi_pics;
        TextView txt_multi_image_title;
        ProgressBar processing;


        public ViewHolder(View itemView) {
            super(itemView);
            item_header = itemView.findViewById(R.id.item_header);
            ll_text = itemView.findViewById(R.id.ll_text);
            ll_calNtime = itemView.findViewById(R.id.ll_calNtime);
            ll_spinner = itemView.findViewById(R.id.ll_spinner);
            ll_image = itemView.findViewById(R.id.ll_image);
            ll_music = itemView.findViewById(R.id.ll_music);
            ll_multi_image = itemView.findViewById(R.id.ll_multi_image);
            img_done = itemView.findViewById(R.id.img_done);
            txt_input_lable = itemView.findViewById(R.id.txt_input_lable);
            img_ic_text = itemView.findViewById(R.id.img_ic_text);
            txt_input_calNtime = itemView.findViewById(R.id.txt_input_calNtime);
            img_ic_calNtime = itemView.findViewById(R.id.img_ic_calNtime);
            img_ic_downarrow = itemView.findViewById(R.id.img_ic_downarrow);
            txt_input_spinner = itemView.findViewById(R.id.txt_input_spinner);
            txt_input_image = itemView.findViewById(R.id.txt_input_image);
            txt_input_text = itemView.findViewById(R.id.txt_input_text);
            img_ic_image = itemView.findViewById(R.id.img_ic_image);
            fl_image_icon = itemView.findViewById(R.id.fl_image_icon);
            img_sample_image = itemView.findViewById(R.id.img_sample_image);
            txt_input_music_name = itemView.findViewById(R.id.txt_input_music_name);
            img_ic_music_play = itemView.findViewById(R.id.img_ic_music_play);
            img_ic_music_selection = itemView.findViewById(R.id.img_ic_music_selection);
            txt_music_title = itemView.findViewById(R.id.txt_music_title);
            img_music_title = itemView.findViewById(R.id.img_music_title);
            txt_input_multi_image = itemView.findViewById(R.id.txt_input_multi_image);
            img_ic_multi_image = itemView.findViewById(R.id.img_ic_multi_image);
            rv_multi_pics = itemView.findViewById(R.id.rv_multi_pics);
            txt_multi_image_title = itemView.findViewById(R.id.txt_multi_image_title);
            processing = itemView.findViewById(R.id.processing);
        }
    }

}
