/*
 * Shows a bottom-sheet rating dialog with five levels, an optional text box and a submit button,
 * then sends the choice to a server or, for the top level, opens a store review path. Each tap on
 * a level goes through updateFbUI, which records selectedFb, repaints every icon and label, and
 * logs an analytics event. Submit reads selectedFb, together with a stored "play rate" flag and a
 * stored "hasAlreadyReview" flag, to pick one of three paths: the in-app review, the store page
 * plus feedback, or feedback alone. The "not now" button, a completed send and the back key all
 * dismiss the dialog, and each also finishes the host activity when isActivityFinish is set.
 */
package video.videoly.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.SimpleColorFilter;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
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

import java.util.ArrayList;

import video.videoly.R;
import video.videoly.utils.PrefManager;
import video.videoly.utils.Settings;
import video.videoly.videolycommonad.videolyadservices.Videoly_LASPrefbs;

/**
 * Holds the chosen level in selectedFb between taps. The context is cast to Activity when closing
 * and to AppCompatActivity for the review flow, so it must be such an activity whenever those
 * paths run.
 */
public class FeedbackDialog extends BottomSheetDialog {

    /**
     * The same context serves views, preferences, analytics, intents and casts; a non-activity
     * context fails only once a cast path runs.
     */
    Context context;
    LinearLayout ll_fb_terrible, ll_fb_bad, ll_fb_okay, ll_fb_good, ll_fb_excellent;
    TextView txt_fb_terrible, txt_fb_bad, txt_fb_okay, txt_fb_good, txt_fb_excellent;
    TextView txt_fb_bad_rate, txt_fb_good_rate, txt_fb_excellent_rate;
    ImageView img_fb_terrible, img_fb_bad, img_fb_okay, img_fb_good, img_fb_excellent;
    LinearLayout ll_fb_que;
    TextView txt_fb_que;
    EditText edt_fb_message;
    TextView txt_notnow;
    TextView txt_submit;
    /**
     * NONE means no level is picked yet; in that state updateFbUI hides the question row and the
     * submit button.
     */
    FEEDBACK selectedFb = FEEDBACK.NONE;
    /**
     * When true, every close path also finishes the activity behind the dialog.
     */
    boolean isActivityFinish = false;
    /**
     * Fill colours indexed by level: TERRIBLE uses 0, BAD 1, OKAY 2, GOOD 3 and EXCELLENT 4.
     * Entries 2 and 3 are equal, so okay and good fill with the same colour.
     */
    String starColor[] = {"#eb2228", "#fa6837", "#ffae38", "#ffae38", "#26b539", "#26b539"};
    boolean isFirstPress = true;
    /**
     * Created in onCreate with the listener below; sendFeedbackToServer skips the call while this
     * is still null.
     */
    LASCommanClass objLASCall;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Leaves selectedFb at NONE and isActivityFinish false, so the dialog opens with no level and
     * closing leaves the activity running.
     */
    public FeedbackDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Preselects a level, which onCreate paints at once and logs as a tap. The flag decides
     * whether closing also finishes the activity.
     */
    public FeedbackDialog(@NonNull Context context, int themeResId, FEEDBACK fb, boolean isActivityFinish) {
        super(context, themeResId);
        this.context = context;
        this.selectedFb = fb;
        this.isActivityFinish = isActivityFinish;
    }

    /**
     * Views are looked up before updateFbUI runs, because updateFbUI touches every one of them and
     * would fail on nulls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        // Outside taps do not close the sheet, so the only exits are "not now", a completed submit
        // and the back key.
        setCanceledOnTouchOutside(false);

        // A transparent window lets the layout's own background show, and a full-width,
        // wrap-height window fits the sheet to its content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        ll_fb_terrible = findViewById(R.id.ll_fb_terrible);
        ll_fb_bad = findViewById(R.id.ll_fb_bad);
        ll_fb_okay = findViewById(R.id.ll_fb_okay);
        ll_fb_good = findViewById(R.id.ll_fb_good);
        ll_fb_excellent = findViewById(R.id.ll_fb_excellent);

        img_fb_terrible = findViewById(R.id.img_fb_terrible);
        img_fb_bad = findViewById(R.id.img_fb_bad);
        img_fb_okay = findViewById(R.id.img_fb_okay);
        img_fb_good = findViewById(R.id.img_fb_good);
        img_fb_excellent = findViewById(R.id.img_fb_excellent);

        txt_fb_terrible = findViewById(R.id.txt_fb_terrible);
        txt_fb_bad = findViewById(R.id.txt_fb_bad);
        txt_fb_okay = findViewById(R.id.txt_fb_okay);
        txt_fb_good = findViewById(R.id.txt_fb_good);
        txt_fb_excellent = findViewById(R.id.txt_fb_excellent);

        txt_fb_bad_rate = findViewById(R.id.txt_fb_bad_rate);
        txt_fb_good_rate = findViewById(R.id.txt_fb_good_rate);
        txt_fb_excellent_rate = findViewById(R.id.txt_fb_excellent_rate);

        // The three rate hints are shown only when the stored play-rate flag is on; the same flag
        // also gates the review path on submit.
        if (Videoly_LASPrefbs.getInstance(context).getIsPlayRate()) {
            txt_fb_bad_rate.setVisibility(View.VISIBLE);
            txt_fb_good_rate.setVisibility(View.VISIBLE);
            txt_fb_excellent_rate.setVisibility(View.VISIBLE);
        } else {
            txt_fb_bad_rate.setVisibility(View.GONE);
            txt_fb_good_rate.setVisibility(View.GONE);
            txt_fb_excellent_rate.setVisibility(View.GONE);
        }

        ll_fb_que = findViewById(R.id.ll_fb_que);
        txt_fb_que = findViewById(R.id.txt_fb_que);
        edt_fb_message = findViewById(R.id.edt_fb_message);
        txt_notnow = findViewById(R.id.txt_notnow);
        txt_submit = findViewById(R.id.txt_submit);

        // The listener field is set at construction, so it is ready here. updateFbUI then paints
        // the initial state, which is the preselected level or NONE.
        objLASCall = new LASCommanClass(context, onLASCommanClassListener);
        updateFbUI(selectedFb);

        // The isShowing check keeps a repeated tap from dismissing twice or finishing the activity
        // twice.
        txt_notnow.setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
                if (isActivityFinish)
                    ((Activity) context).finish();
            }
        });

        // Each row picks its level. Tapping the same row again repaints and logs the event again.
        ll_fb_terrible.setOnClickListener(v -> updateFbUI(FEEDBACK.TERRIBLE));
        ll_fb_bad.setOnClickListener(v -> updateFbUI(FEEDBACK.BAD));
        ll_fb_okay.setOnClickListener(v -> updateFbUI(FEEDBACK.OKAY));
        ll_fb_good.setOnClickListener(v -> updateFbUI(FEEDBACK.GOOD));
        ll_fb_excellent.setOnClickListener(v -> updateFbUI(FEEDBACK.EXCELLENT));

        // Example: with EXCELLENT picked, the rate flag on and no stored review, the tap starts
        // the in-app review. With a stored review it opens the store, then sends. Any other level,
        // or the flag off, sends at once.
        txt_submit.setOnClickListener(v -> {
            if (selectedFb == FEEDBACK.EXCELLENT && Videoly_LASPrefbs.getInstance(context).getIsPlayRate()) {
                if (!PrefManager.getBoolean2(context, "hasAlreadyReview", false)) {
                    askForReview();
                } else
                    openExcellentVideo();
            } else
                sendFeedbackToServer();
        });
    }

    /**
     * Paints levels up to fb as selected. Every icon up to the chosen one takes the chosen level's
     * image, a black multiply tint and a background filled with that level's colour. Icons above
     * it get the plain background. Example: for GOOD, the first four icons show the good image on
     * the starColor[3] fill, and the fifth keeps its own image on the plain background.
     */
    void updateFbUI(FEEDBACK fb) {
        selectedFb = fb;

        // These are made visible first; the EXCELLENT and NONE branches below hide some of them
        // again.
        ll_fb_que.setVisibility(View.VISIBLE);
        txt_submit.setVisibility(View.VISIBLE);
        edt_fb_message.setVisibility(View.VISIBLE);

        // Images and label colours are reset here. Tint and background are not, so every branch
        // sets them for all five icons itself.
        img_fb_terrible.setImageResource(R.drawable.ic_feedback_terrible);
        img_fb_bad.setImageResource(R.drawable.ic_feedback_bad);
        img_fb_okay.setImageResource(R.drawable.ic_feedback_okay);
        img_fb_good.setImageResource(R.drawable.ic_feedback_good);
        img_fb_excellent.setImageResource(R.drawable.ic_feedback_excellent);

        txt_fb_terrible.setTextColor(ContextCompat.getColor(context, R.color.gray));
        txt_fb_bad.setTextColor(ContextCompat.getColor(context, R.color.gray));
        txt_fb_okay.setTextColor(ContextCompat.getColor(context, R.color.gray));
        txt_fb_good.setTextColor(ContextCompat.getColor(context, R.color.gray));
        txt_fb_excellent.setTextColor(ContextCompat.getColor(context, R.color.gray));

        // Each branch logs its level name to analytics before repainting, so selecting a level
        // again logs again.
        if (fb == FEEDBACK.TERRIBLE) {
            customeEventForFirebaseFeedback("terrible");
            img_fb_terrible.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
            img_fb_bad.setColorFilter(null);
            img_fb_okay.setColorFilter(null);
            img_fb_good.setColorFilter(null);
            img_fb_excellent.setColorFilter(null);

            txt_fb_terrible.setTextColor(ContextCompat.getColor(context, R.color.black));
            txt_fb_que.setText(R.string.fb_msg_1);

            drawaleColorUpdate(img_fb_terrible, starColor[0]);
            img_fb_bad.setBackground(context.getDrawable(R.drawable.btn_cornerborderwithfill_light_white));
            img_fb_okay.setBackground(context.getDrawable(R.drawable.btn_cornerborderwithfill_light_white));
            img_fb_good.setBackground(context.getDrawable(R.drawable.btn_cornerborderwithfill_light_white));
            img_fb_excellent.setBackground(context.getDrawable(R.drawable.btn_cornerborderwithfill_light_white));

        } else if (fb == FEEDBACK.BAD) {
            // From here on, lower icons are swapped to the chosen level's image so that all
            // selected icons look alike.
            customeEventForFirebaseFeedback("bad");
            img_fb_terrible.setImageResource(R.drawable.ic_feedback_bad);
            img_fb_bad.setImageResource(R.drawable.ic_feedback_bad);

            img_fb_terrible.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
            img_fb_bad.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
            img_fb_okay.setColorFilter(null);
            img_fb_good.setColorFilter(null);
            img_fb_excellent.setColorFilter(null);

            txt_fb_bad.setTextColor(ContextCompat.getColor(context, R.color.black));
            txt_fb_que.setText(R.string.fb_msg_1);

            drawaleColorUpdate(img_fb_terrible, starColor[1]);
            drawaleColorUpdate(img_fb_bad, starColor[1]);
            img_fb_okay.setBackground(context.getDrawable(R.drawable.btn_cornerborderwithfill_light_white));
            img_fb_good.setBackground(context.getDrawable(R.drawable.btn_cornerborderwithfill_light_white));
            img_fb_excellent.setBackground(context.getDrawable(R.drawable.btn_cornerborderwithfill_light_white));

        } else if (fb == FEEDBACK.OKAY) {
            customeEventForFirebaseFeedback("okay");
            img_fb_terrible.setImageResource(R.drawable.ic_feedback_okay);
            img_fb_bad.setImageResource(R.drawable.ic_feedback_okay);
            img_fb_okay.setImageResource(R.drawable.ic_feedback_okay);

            img_fb_terrible.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
            img_fb_bad.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
            img_fb_okay.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
            img_fb_good.setColorFilter(null);
            img_fb_excellent.setColorFilter(null);

            txt_fb_okay.setTextColor(ContextCompat.getColor(context, R.color.black));
            txt_fb_que.setText(R.string.fb_msg_1);

            drawaleColorUpdate(img_fb_terrible, starColor[2]);
            drawaleColorUpdate(img_fb_bad, starColor[2]);
            drawaleColorUpdate(img_fb_okay, starColor[2]);
            img_fb_good.setBackground(context.getDrawable(R.drawable.btn_cornerborderwithfill_light_white));
            img_fb_excellent.setBackground(context.getDrawable(R.drawable.btn_cornerborderwithfill_light_white));

        } else if (fb == FEEDBACK.GOOD) {
            customeEventForFirebaseFeedback("good");
            img_fb_terrible.setImageResource(R.drawable.ic_feedback_good);
            img_fb_bad.setImageResource(R.drawable.ic_feedback_good);
            img_fb_okay.setImageResource(R.drawable.ic_feedback_good);
            img_fb_good.setImageResource(R.drawable.ic_feedback_good);

            img_fb_terrible.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
            img_fb_bad.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
            img_fb_okay.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
            img_fb_good.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
            img_fb_excellent.setColorFilter(null);

            txt_fb_good.setTextColor(ContextCompat.getColor(context, R.color.black));
            txt_fb_que.setText(R.string.fb_msg_1);

            drawaleColorUpdate(img_fb_terrible, starColor[3]);
            drawaleColorUpdate(img_fb_bad, starColor[3]);
            drawaleColorUpdate(img_fb_okay, starColor[3]);
            drawaleColorUpdate(img_fb_good, starColor[3]);
            img_fb_excellent.setBackground(context.getDrawable(R.drawable.btn_cornerborderwithfill_light_white));

        } else if (fb == FEEDBACK.EXCELLENT) {
            customeEventForFirebaseFeedback("excellent");
            // The message box is hidden for EXCELLENT; sendFeedbackToServer also sends an empty
            // comment for this level, so any typed text is dropped.
            edt_fb_message.setVisibility(View.GONE);
            img_fb_terrible.setImageResource(R.drawable.ic_feedback_excellent);
            img_fb_bad.setImageResource(R.drawable.ic_feedback_excellent);
            img_fb_okay.setImageResource(R.drawable.ic_feedback_excellent);
            img_fb_good.setImageResource(R.drawable.ic_feedback_excellent);
            img_fb_excellent.setImageResource(R.drawable.ic_feedback_excellent);

            img_fb_terrible.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
            img_fb_bad.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
            img_fb_okay.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
            img_fb_good.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
            img_fb_excellent.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);

            txt_fb_excellent.setTextColor(ContextCompat.getColor(context, R.color.black));
            // The question text depends on the play-rate flag, matching whether submit will lead
            // to a review path.
            txt_fb_que.setText(R.string.fb_msg_2);
            if (!Videoly_LASPrefbs.getInstance(context).getIsPlayRate()) {
                txt_fb_que.setText(R.string.fb_msg_3);
            }

            drawaleColorUpdate(img_fb_terrible, starColor[4]);
            drawaleColorUpdate(img_fb_bad, starColor[4]);
            drawaleColorUpdate(img_fb_okay, starColor[4]);
            drawaleColorUpdate(img_fb_good, starColor[4]);
            drawaleColorUpdate(img_fb_excellent, starColor[4]);

        } else {
            // Only NONE reaches this branch. It hides the question row and the submit button, so
            // nothing can be submitted before a level is picked.
            ll_fb_que.setVisibility(View.GONE);
            txt_submit.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the Play review API for a flow and launches it on the host activity. The
     * "hasAlreadyReview" flag is saved as soon as the request succeeds, before launch, so a later
     * submit goes to the store path instead. If the request fails nothing happens, and the dialog
     * stays open. This path neither sends feedback nor dismisses the dialog.
     */
    private void askForReview() {
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                PrefManager.setBoolean(context, "hasAlreadyReview", true);
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow((AppCompatActivity) context, reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful() && task.isComplete()) {
                            Toast.makeText(context, context.getResources().getString(R.string.review_submitted), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens this app's store page through the market scheme. NEW_TASK lets it start from a
     * non-activity context. If no app handles that scheme, the web URL is opened instead; that
     * second intent carries no NEW_TASK flag and is not wrapped in a try. The feedback is sent
     * afterwards, and that send closes the dialog.
     */
    public void openExcellentVideo() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName())));
        }

        sendFeedbackToServer();
    }

    private void sendFeedbackToServer() {
        // Clears the feedback-at-end setting first, so it is reset even if the server call below
        // throws.
        Settings.getInstance(context).setIsFeedbackAtEnd(false);
        String app_id = context.getResources().getString(R.string.las_app_id);
        // Turns the level into a label such as "FB: GOOD"; NONE becomes an empty string.
        String like_dislike = selectedFb == FEEDBACK.TERRIBLE ? "FB: TERRIBLE" :
                (selectedFb == FEEDBACK.BAD ? "FB: BAD" :
                        (selectedFb == FEEDBACK.OKAY ? "FB: OKAY" :
                                (selectedFb == FEEDBACK.GOOD ? "FB: GOOD" :
                                        (selectedFb == FEEDBACK.EXCELLENT ? "FB: EXCELLENT" : ""))));
        // Only non-EXCELLENT levels send the typed text, which may be empty.
        String comment = selectedFb == FEEDBACK.EXCELLENT ? "" : edt_fb_message.getText().toString();
        try {
            // The server result arrives through onResultFeedback, which does nothing. The toast
            // below therefore shows whenever the call returns without throwing, whatever the
            // server answers.
            if (objLASCall != null)
                objLASCall.callFeedback(app_id, like_dislike, comment);

            // The isShowing check keeps a close from happening twice. The toast is skipped for
            // EXCELLENT because the store page is already in front.
            if (isShowing()) {
                if (selectedFb != FEEDBACK.EXCELLENT)
                    Toast.makeText(context, "Feedback sent successfully", Toast.LENGTH_SHORT).show();

                dismiss();
                if (isActivityFinish)
                    ((Activity) context).finish();
            }

        } catch (Exception ignored) {
            // An exception from the call, the toast or finish is only printed; the dialog may then
            // stay open and the activity keep running.
            ignored.printStackTrace();
        }
    }

    /**
     * The back key closes the dialog and, if flagged, the activity, then still passes the event to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isShowing()) {
                    dismiss();
                    if (isActivityFinish)
                        ((Activity) context).finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This logs the same level to Firebase and to the Facebook logger under "Feedback". Failures
     * are caught, so a tap never crashes the dialog.
     */
    private void customeEventForFirebaseFeedback(String txt) {
        try {
            Bundle params = new Bundle();
            params.putString("fb_review", txt);
            mFirebaseAnalytics.logEvent("Feedback", params);
            // A new Facebook logger is made on each call and gets the same bundle as Firebase,
            // keyed "fb_review".
            AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(context);
            appEventsLogger.logEvent("Feedback", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every callback is empty, including onResultFeedback, so this dialog ignores all replies from
     * the LAS client.
     */
    LASCommanClass.OnLASCommanClassListener onLASCommanClassListener = new LASCommanClass.OnLASCommanClassListener() {
        @Override
        public void onResultJSONMaster(String responseStr, ArrayList<JSONCategoryDetail> catlist, JSONMaster jsonMaster) {
        }

        @Override
        public void onResultJSONCatItemDetail(String responseStr, ArrayList<JSONCategoryItemDetail> alItems) {
        }

        @Override
        public void onResultJSONCatItemVSDUpdate(String from, JSONCategoryItemDetail videoDetail) {
        }

        @Override
        public void onResultJSONDetail(String from) {
        }

        @Override
        public void onResultFavouriteUpdate(String fovstr, String catids) {
        }

        @Override
        public void onResultDownlaodUpdate(boolean isSuccessfullyUpdated) {
        }

        @Override
        public void onResultJSONCalenderEventDetail(String responseStr, ArrayList<JSONCalenderEventDetail> calenderEventDetailArray) {
        }

        @Override
        public void onResultSmartSearchDetail(String responseStr, ArrayList<JSONSmartSearchDetail> alSmartSearch) {
        }

        @Override
        public void onResultAudioItemDetail(String responseStr, ArrayList<JSONAudioItemDetail> alItems) {
        }

        @Override
        public void onResultSpecialAdList(String from, ArrayList<JSONSpecialApps> apps, String appurlAdjson) {
        }

        @Override
        public void onResultGroupAdList(String from, JSONGroupApps apps, String appurlAdjson) {
        }

        @Override
        public void onResultAppDetail(String responseStr, ArrayList<JSONAppsDetail> alAppsDetails) {
        }

        @Override
        public void onResultExitAdList(String from, ArrayList<JSONExitApps> apps) {
        }

        @Override
        public void onResultHomePageDetail(String from, ArrayList<JSONPageDetail> jsonPageDetailArray) {
        }

        // The send outcome lands here and is dropped; success is never checked.
        @Override
        public void onResultFeedback(String isSuccess){
        }
    };

    /**
     * Puts a colour-filtered copy of the plain rounded background behind one icon.
     * Color.parseColor throws IllegalArgumentException on a malformed string, so starColor entries
     * must be valid hex colours.
     */
    private void drawaleColorUpdate(ImageView imgStar, String starColor) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.btn_cornerborderwithfill_light_white);
        drawable.setColorFilter(new SimpleColorFilter(Color.parseColor(starColor)));
        imgStar.setBackground(drawable);
    }

    /**
     * Levels run from lowest to highest. Each level's ordinal equals the starColor index its
     * branch uses, and NONE marks the state before any pick.
     */
    public enum FEEDBACK{
        TERRIBLE,
        BAD,
        OKAY,
        GOOD,
        EXCELLENT,
        NONE
    }
}
