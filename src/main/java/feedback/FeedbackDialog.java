/*
 * Shows a bottom-sheet dialog where the user picks one of five rating levels, sees the faces up to
 * that level filled and tinted, and then sends the choice. showRating stores the chosen level in
 * the rating field, redraws the faces, labels and message, and logs an analytics event;
 * onSubmitClicked and sendFeedback later read that same field. A submit either posts the rating
 * and typed comment through ApiRequester and closes the dialog, or, for the top level when the
 * AdPrefs play-rate flag is on, starts the in-app review flow or opens the store listing. The
 * context must be an Activity, since closing can finish it, and an AppCompatActivity for the
 * review flow.
 */
package feedback;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import app.api.ApiRequester;
import android.graphics.PorterDuffColorFilter;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ResourceIds;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import app.settings.ItemGroup;
import app.settings.RandomListHolder;
import app.settings.StoreItem;

import video.videoly.utils.AppSettings;
import video.videoly.utils.PrefManager;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;

/**
 * Views and analytics are assigned in onCreate, so showRating and the click handlers depend on the
 * dialog having been created first.
 */
public class FeedbackDialog extends BottomSheetDialog {

    /**
     * Kept as given; it is cast to Activity when finishOnClose is set and to AppCompatActivity
     * when the review flow launches.
     */
    Context context;

    /**
     * Current selection, written by showRating and read by onSubmitClicked and sendFeedback; NONE
     * hides the rating row and send button.
     */
    Rating rating = Rating.NONE;

    /**
     * When true, the close button, key code 4 and a sent feedback all finish the host activity
     * right after dismissing the dialog.
     */
    boolean finishOnClose = false;

    /**
     * Hex colours for the face backgrounds, indexed by level: TERRIBLE uses index 0 up to
     * EXCELLENT at index 4.
     */
    String[] colors = {"#eb2228", "#fa6837", "#ffae38", "#ffae38", "#26b539", "#26b539"};

    LinearLayout terribleLayout;

    LinearLayout badLayout;

    LinearLayout okayLayout;

    LinearLayout goodLayout;

    LinearLayout excellentLayout;

    ImageView faceImage1;

    ImageView faceImage2;

    ImageView faceImage3;

    ImageView faceImage4;

    ImageView faceImage5;

    TextView labelTerrible;

    TextView labelBad;

    TextView labelOkay;

    TextView labelGood;

    TextView labelExcellent;

    TextView extraLabel1;

    TextView extraLabel2;

    TextView extraLabel3;

    LinearLayout ratingLayout;

    TextView messageText;

    EditText commentInput;

    TextView closeButton;

    TextView sendButton;

    /**
     * Created in onCreate with the callback listener and null before that, which sendFeedback
     * checks.
     */
    ApiRequester feedbackSender;

    /**
     * Assigned in onCreate before the first showRating, which logs through it.
     */
    FirebaseAnalytics analytics;

    boolean sendEnabled = true;

    /**
     * NONE means no level is chosen; each other value has its own branch in showRating and its own
     * tag in sendFeedback.
     */
    public enum Rating {
        TERRIBLE, BAD, OKAY, GOOD, EXCELLENT, NONE
    }

    /**
     * feedbackStyle is passed to BottomSheetDialog as the theme; rating is the level preselected
     * when onCreate first draws the dialog, and a level other than NONE is logged at that point.
     */
    public FeedbackDialog(Context context, int feedbackStyle, Rating rating, boolean finishOnClose) {
        super(context, feedbackStyle);
        this.context = context;
        this.rating = rating;
        this.finishOnClose = finishOnClose;
    }

    /**
     * Asks the review API for a ReviewInfo asynchronously; nothing is shown until
     * onReviewTaskComplete receives a successful task.
     */
    private void requestReview() {
        ReviewManager manager = ReviewManagerFactory.create(context);

        Task<ReviewInfo> request = manager.requestReviewFlow();

        ReviewManager finalManager = manager;
        request.addOnCompleteListener(task -> onReviewTaskComplete(finalManager, task));
    }

    /**
     * Sends one event named Feedback, with fb_review set to the level name, to both Firebase
     * Analytics and the Facebook app-events logger. Any exception is printed and swallowed, so
     * logging can never stop showRating from redrawing.
     */
    private void logFeedback(String rate) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("fb_review", rate);
            analytics.logEvent("Feedback", bundle);
            AppEventsLogger.newLogger(context).logEvent("Feedback", bundle);
        } catch (Exception ep) {
            ep.printStackTrace();
        }
    }

    /**
     * Loads the rating_1 drawable, recolours it with SRC_IN, which keeps its shape but fills it
     * with the given hex colour, and sets it as the face's background; the face image itself is
     * untouched.
     */
    private void tintBackground(ImageView layout, String color) {
        Drawable drawable = context.getResources().getDrawable(DrawableIds.rating_1);
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN));
        layout.setBackground(drawable);
    }

    /**
     * Sets hasAlreadyReview as soon as the request succeeds and before launching, so later
     * EXCELLENT submits go to openStore instead of asking again. A failed request writes nothing
     * and launches nothing.
     */
    private void onReviewTaskComplete(ReviewManager finalManager, Task task) {
        if (task.isSuccessful()) {
            PrefManager.setBoolean(context, "hasAlreadyReview", true);
            final ReviewInfo reviewInfo = (ReviewInfo) task.getResult();

            // The cast throws ClassCastException unless the dialog was built with an
            // AppCompatActivity context.
            finalManager.launchReviewFlow((AppCompatActivity) context, reviewInfo)
                    .addOnCompleteListener(new ReviewCompleteListener(this));
        }
    }

    /**
     * The isShowing check means a second click after the dialog has closed neither dismisses nor
     * finishes again.
     */
    private void onCloseClicked(View view) {
        if (isShowing()) {
            dismiss();
            if (finishOnClose) ((Activity) context).finish();
        }
    }

    private void onTerribleClicked(View view) {
        showRating(Rating.TERRIBLE);
    }

    private void onBadClicked(View view) {
        showRating(Rating.BAD);
    }

    private void onOkayClicked(View view) {
        showRating(Rating.OKAY);
    }

    private void onGoodClicked(View view) {
        showRating(Rating.GOOD);
    }

    private void onExcellentClicked(View view) {
        showRating(Rating.EXCELLENT);
    }

    /**
     * The review or store path is taken only for EXCELLENT with the play-rate flag on; every other
     * case, including EXCELLENT with the flag off, sends feedback directly. The review branch
     * neither sends feedback nor dismisses the dialog, while openStore does both.
     */
    private void onSubmitClicked(View view) {
        if(rating == Rating.EXCELLENT && AdPrefs.getInstance(context).isPlayRate()){
            if (!PrefManager.getBoolean2(context, "hasAlreadyReview", false)) {
                requestReview();
            }else{
                openStore();
            }
        } else {
            sendFeedback();
        }
    }

    /**
     * Tries the market scheme first; if no app handles it, the ActivityNotFoundException from
     * safeStartActivity switches to the web listing URL. Either way sendFeedback then runs,
     * recording the rating and closing the dialog.
     */
    public void openStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            FeedbackDialog.safeStartActivity(context, intent);
        } catch (ActivityNotFoundException e) {
            FeedbackDialog.safeStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName())));
        }
        sendFeedback();
    }

    /**
     * Redraws the whole rating row for one level. It first resets all five faces to their own
     * icons and all labels to primary text, then the matching branch gives faces 1 to n that
     * level's icon, an accent MULTIPLY tint and colors[n-1], while faces after n get the plain
     * rating_1 background and no filter. Example: GOOD is n=4, so faces 1 to 4 show ic_smile on
     * colors[3] and face 5 keeps ic_love untinted.
     */
    void showRating(Rating rating) {
        this.rating = rating;

        // Shown before branching so a switch from NONE to a level reveals them; the NONE branch
        // hides the row and send button again but leaves the comment box visible.
        ratingLayout.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        commentInput.setVisibility(View.VISIBLE);

        faceImage1.setImageResource(DrawableIds.ic_cry);
        faceImage2.setImageResource(DrawableIds.ic_bad);
        faceImage3.setImageResource(DrawableIds.ic_ok);
        faceImage4.setImageResource(DrawableIds.ic_smile);
        faceImage5.setImageResource(DrawableIds.ic_love);

        labelTerrible.setTextColor(ContextCompat.getColor(context, ColorIds.primary_text));
        labelBad.setTextColor(ContextCompat.getColor(context, ColorIds.primary_text));
        labelOkay.setTextColor(ContextCompat.getColor(context, ColorIds.primary_text));
        labelGood.setTextColor(ContextCompat.getColor(context, ColorIds.primary_text));
        labelExcellent.setTextColor(ContextCompat.getColor(context, ColorIds.primary_text));

        // Each branch logs its level first, so the preselected rating is logged when onCreate
        // calls this, and each tap logs again even on the same level.
        if(rating == Rating.TERRIBLE)
        {
            logFeedback("terrible");
            faceImage1.setColorFilter(ContextCompat.getColor(context, ColorIds.accentColor), PorterDuff.Mode.MULTIPLY);
            faceImage2.setColorFilter(null);
            faceImage3.setColorFilter(null);
            faceImage4.setColorFilter(null);
            faceImage5.setColorFilter(null);
            labelTerrible.setTextColor(ContextCompat.getColor(context, ColorIds.tertiary_text));
            messageText.setText(StringIds.feedback_message);

            tintBackground(faceImage1, colors[0]);
            faceImage2.setBackground(context.getDrawable(DrawableIds.rating_1));
            faceImage3.setBackground(context.getDrawable(DrawableIds.rating_1));
            faceImage4.setBackground(context.getDrawable(DrawableIds.rating_1));
            faceImage5.setBackground(context.getDrawable(DrawableIds.rating_1));
        }
        else if(rating == Rating.BAD)
        {
            logFeedback("bad");
            faceImage1.setImageResource(DrawableIds.ic_bad);
            faceImage2.setImageResource(DrawableIds.ic_bad);
            faceImage1.setColorFilter(ContextCompat.getColor(context, ColorIds.accentColor), PorterDuff.Mode.MULTIPLY);
            faceImage2.setColorFilter(ContextCompat.getColor(context, ColorIds.accentColor), PorterDuff.Mode.MULTIPLY);
            faceImage3.setColorFilter(null);
            faceImage4.setColorFilter(null);
            faceImage5.setColorFilter(null);
            labelBad.setTextColor(ContextCompat.getColor(context, ColorIds.tertiary_text));
            messageText.setText(StringIds.feedback_message);

            tintBackground(faceImage1, colors[1]);
            tintBackground(faceImage2, colors[1]);
            faceImage3.setBackground(context.getDrawable(DrawableIds.rating_1));
            faceImage4.setBackground(context.getDrawable(DrawableIds.rating_1));
            faceImage5.setBackground(context.getDrawable(DrawableIds.rating_1));
        }
        else if(rating == Rating.OKAY)
        {
            logFeedback("okay");
            faceImage1.setImageResource(DrawableIds.ic_ok);
            faceImage2.setImageResource(DrawableIds.ic_ok);
            faceImage3.setImageResource(DrawableIds.ic_ok);
            faceImage1.setColorFilter(ContextCompat.getColor(context, ColorIds.accentColor), PorterDuff.Mode.MULTIPLY);
            faceImage2.setColorFilter(ContextCompat.getColor(context, ColorIds.accentColor), PorterDuff.Mode.MULTIPLY);
            faceImage3.setColorFilter(ContextCompat.getColor(context, ColorIds.accentColor), PorterDuff.Mode.MULTIPLY);
            faceImage4.setColorFilter(null);
            faceImage5.setColorFilter(null);
            labelOkay.setTextColor(ContextCompat.getColor(context, ColorIds.tertiary_text));
            messageText.setText(StringIds.feedback_message);

            tintBackground(faceImage1, colors[2]);
            tintBackground(faceImage2, colors[2]);
            tintBackground(faceImage3, colors[2]);
            faceImage4.setBackground(context.getDrawable(DrawableIds.rating_1));
            faceImage5.setBackground(context.getDrawable(DrawableIds.rating_1));
        }
        else if(rating == Rating.GOOD)
        {
            logFeedback("good");
            faceImage1.setImageResource(DrawableIds.ic_smile);
            faceImage2.setImageResource(DrawableIds.ic_smile);
            faceImage3.setImageResource(DrawableIds.ic_smile);
            faceImage4.setImageResource(DrawableIds.ic_smile);
            faceImage1.setColorFilter(ContextCompat.getColor(context, ColorIds.accentColor), PorterDuff.Mode.MULTIPLY);
            faceImage2.setColorFilter(ContextCompat.getColor(context, ColorIds.accentColor), PorterDuff.Mode.MULTIPLY);
            faceImage3.setColorFilter(ContextCompat.getColor(context, ColorIds.accentColor), PorterDuff.Mode.MULTIPLY);
            faceImage4.setColorFilter(ContextCompat.getColor(context, ColorIds.accentColor), PorterDuff.Mode.MULTIPLY);
            faceImage5.setColorFilter(null);
            labelGood.setTextColor(ContextCompat.getColor(context, ColorIds.tertiary_text));
            messageText.setText(StringIds.feedback_message);

            tintBackground(faceImage1, colors[3]);
            tintBackground(faceImage2, colors[3]);
            tintBackground(faceImage3, colors[3]);
            tintBackground(faceImage4, colors[3]);
            faceImage5.setBackground(context.getDrawable(DrawableIds.rating_1));
        }
        else if(rating == Rating.EXCELLENT)
        {
            logFeedback("excellent");
            // The comment box is hidden for EXCELLENT, matching sendFeedback, which sends an empty
            // comment for that level.
            commentInput.setVisibility(View.GONE);

            faceImage1.setImageResource(DrawableIds.ic_love);
            faceImage2.setImageResource(DrawableIds.ic_love);
            faceImage3.setImageResource(DrawableIds.ic_love);
            faceImage4.setImageResource(DrawableIds.ic_love);
            faceImage5.setImageResource(DrawableIds.ic_love);

            faceImage1.setColorFilter(ContextCompat.getColor(context, ColorIds.accentColor), PorterDuff.Mode.MULTIPLY);
            faceImage2.setColorFilter(ContextCompat.getColor(context, ColorIds.accentColor), PorterDuff.Mode.MULTIPLY);
            faceImage3.setColorFilter(ContextCompat.getColor(context, ColorIds.accentColor), PorterDuff.Mode.MULTIPLY);
            faceImage4.setColorFilter(ContextCompat.getColor(context, ColorIds.accentColor), PorterDuff.Mode.MULTIPLY);
            faceImage5.setColorFilter(ContextCompat.getColor(context, ColorIds.accentColor), PorterDuff.Mode.MULTIPLY);

            labelExcellent.setTextColor(ContextCompat.getColor(context, ColorIds.tertiary_text));
            messageText.setText(StringIds.feedback_rate_message);
            // The rate message is replaced with the thanks message when the play-rate flag is off,
            // because submit then only sends feedback.
            if(!AdPrefs.getInstance(context).isPlayRate()){
                messageText.setText(StringIds.feedback_thanks_message);
            }

            tintBackground(faceImage1, colors[4]);
            tintBackground(faceImage2, colors[4]);
            tintBackground(faceImage3, colors[4]);
            tintBackground(faceImage4, colors[4]);
            tintBackground(faceImage5, colors[4]);
        }
        else
        {
            ratingLayout.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up and analytics assigned before showRating, which dereferences the
        // views and logs through analytics.
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.dialog_feedback);
        // Taps outside the sheet do not cancel it.
        setCanceledOnTouchOutside(false);
        // A transparent window background leaves nothing drawn behind the inflated layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        analytics =  FirebaseAnalytics.getInstance(context);

        terribleLayout = findViewById(ResourceIds.layout_terrible);
        badLayout = findViewById(ResourceIds.layout_bad);
        okayLayout = findViewById(ResourceIds.layout_okay);
        goodLayout = findViewById(ResourceIds.layout_good);
        excellentLayout = findViewById(ResourceIds.layout_excellent);

        faceImage1 = findViewById(ResourceIds.image_face_1);
        faceImage2 = findViewById(ResourceIds.image_face_2);
        faceImage3 = findViewById(ResourceIds.image_face_3);
        faceImage4 = findViewById(ResourceIds.image_face_4);
        faceImage5 = findViewById(ResourceIds.image_face_5);

        labelTerrible = findViewById(ResourceIds.text_terrible);
        labelBad = findViewById(ResourceIds.text_bad);
        labelOkay = findViewById(ResourceIds.text_okay);
        labelGood = findViewById(ResourceIds.text_good);
        labelExcellent = findViewById(ResourceIds.text_excellent);

        extraLabel1 = findViewById(ResourceIds.text_extra_1);
        extraLabel2 = findViewById(ResourceIds.text_extra_2);
        extraLabel3 = findViewById(ResourceIds.text_extra_3);
        // The three extra labels show only when the play-rate flag is on, the same flag that picks
        // the EXCELLENT submit path.
        if (AdPrefs.getInstance(context).isPlayRate()){
            extraLabel1.setVisibility(View.VISIBLE);
            extraLabel2.setVisibility(View.VISIBLE);
            extraLabel3.setVisibility(View.VISIBLE);
        }else{
            extraLabel1.setVisibility(View.GONE);
            extraLabel2.setVisibility(View.GONE);
            extraLabel3.setVisibility(View.GONE);
        }

        ratingLayout = findViewById(ResourceIds.layout_rating);
        messageText = findViewById(ResourceIds.text_message);
        commentInput = findViewById(ResourceIds.edit_comment);
        closeButton = findViewById(ResourceIds.text_close);
        sendButton = findViewById(ResourceIds.text_send);

        // callback is a field initializer, so it already exists here; this requester is what
        // sendFeedback posts through.
        feedbackSender = new ApiRequester(context, callback);

        // Draws the preselected rating; with NONE the rating row and send button start hidden.
        showRating(rating);

        closeButton.setOnClickListener(this::onCloseClicked);
        terribleLayout.setOnClickListener(this::onTerribleClicked);
        badLayout.setOnClickListener(this::onBadClicked);
        okayLayout.setOnClickListener(this::onOkayClicked);
        goodLayout.setOnClickListener(this::onGoodClicked);
        excellentLayout.setOnClickListener(this::onExcellentClicked);
        sendButton.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * Key code 4 closes the dialog with the same dismiss-and-finish rule as the close button; the
     * event is still passed to super afterwards, and any exception while closing is printed and
     * swallowed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == 4) {
                if (isShowing()) {
                    dismiss();
                    if (finishOnClose) ((Activity) context).finish();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the feedback-at-end setting, builds the request text, a rating tag and the comment,
     * and posts them through feedbackSender. Example: BAD with "slow export" typed sends tag "FB:
     * BAD" with that comment, shows a short toast, dismisses, and finishes the activity if
     * finishOnClose is set. With NONE the tag stays empty. If posting throws, the exception is
     * printed and the dialog stays open because dismiss is skipped.
     */
    private void sendFeedback() {
        AppSettings.getInstance(context).setFeedbackAtEnd(false);

        String userData = context.getResources().getString(StringIds.feedback_request);

        // This local shadows the field, so the checks below read this.rating explicitly.
        String rating = "";
        if(this.rating == Rating.TERRIBLE)
        {
            rating = "FB: TERRIBLE";
        }
        else if(this.rating == Rating.BAD)
        {
            rating = "FB: BAD";
        }
        else if(this.rating == Rating.OKAY)
        {
            rating = "FB: OKAY";
        }
        else if(this.rating == Rating.GOOD)
        {
            rating = "FB: GOOD";
        }
        else if(this.rating == Rating.EXCELLENT)
        {
            rating = "FB: EXCELLENT";
        }

        String comment = "";
        if(this.rating != Rating.EXCELLENT) {
            comment = commentInput.getText().toString();
        }

        try {
            if(feedbackSender != null)
                feedbackSender.sendFeedback(userData, rating, comment);
            // The toast, dismiss and finish run only while the dialog is showing, for example not
            // when the public openStore is called on a closed dialog.
            if(isShowing()) {
                // No toast for EXCELLENT, which reaches here after opening the store or with the
                // play-rate flag off.
                if(this.rating != Rating.EXCELLENT) {
                    Toast.makeText(context, "Feedback sent successfully", Toast.LENGTH_SHORT).show();
                }

                dismiss();
                if (finishOnClose) ((Activity) context).finish();
            }
        }
        catch (Exception ep) { ep.printStackTrace(); }
    }

    /**
     * Passed to ApiRequester in onCreate. Every method body is empty, so no response changes the
     * dialog; the toast in sendFeedback does not wait for one.
     */
    ApiRequester.ResponseListener callback = new ApiRequester.ResponseListener() {
        @Override
        public void onTitledListResult(String method, ArrayList headers) { }

        @Override
        public void onAssetListResult(String method, ArrayList items) { }

        @Override
        public void onVsdResult(String method, StoreItem item) { }

        @Override
        public void onOtherListResult(String method, ArrayList items) { }

        @Override
        public void onParamsListResult(String method, ArrayList headers) { }

        @Override
        public void onJsonResult(String method, ArrayList items, ItemGroup items_groups) { }

        @Override
        public void onPageDataResult(String method, ArrayList items) { }

        @Override
        public void onItemListResult(String method, ArrayList items) { }

        @Override
        public void onRandomListResult(String method, RandomListHolder randomListHolder, String error) { }

        @Override
        public void onCampaignResult(String method, ArrayList items, String error) { }

        @Override
        public void onDateRangeResult(String method, ArrayList headers) { }

        @Override
        public void onAssetIdResult(String method, String body) { }

        @Override
        public void onFeedbackResult(String error) { }

        @Override
        public void onResourceResult(String body) { }

        @Override
        public void onRegistrationResult(boolean success) { }

    };

    /**
     * Writes a debug log line, then starts the intent from the given context; a null intent is
     * ignored. Exceptions such as ActivityNotFoundException reach the caller, which openStore
     * relies on for its fallback.
     */
    public static void safeStartActivity(Context context, Intent actIntent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (actIntent == null) return;
        context.startActivity(actIntent);
    }

}
