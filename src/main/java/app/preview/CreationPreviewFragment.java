/*
 * Shows one saved creation, either a video in a looping ExoPlayer or an image loaded through Glide
 * with caching off, together with share, delete, edit and "create same" actions. onCreateView
 * chooses the mode by whether the path contains ".mp4", connects the buttons, and sets their
 * visibility from the parsed template name, the remote settings, the file type and the restricted
 * flag. Share taps pass a numeric target to Utils. For an edit tap, onClick stores mediaPath and
 * then either calls onAdClosed directly when the user is ad-free, or gives the request code to the
 * ad manager with this fragment as its listener. onAdClosed opens an editor with that path.
 * Deleting uses a system delete request on Android R and later, and a bottom-sheet confirmation
 * otherwise. The player is paused, resumed and released along with the fragment lifecycle.
 */
package app.preview;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltazo.VideoSelection.VideoPreviewActivity;
import com.soltazo.audiocutter.AudioToVideoActivity;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;

import app.settings.RemoteSettings;

import video.videoly.downloder.Utils;
import template.TemplateItem;

import logging.AppLog;

import video.videoly.activity.MainActivity;
import video.videoly.activity.TemplateDetailActivity;
import video.videoly.utils.Utility;
import video.videoly.utils.BitmapUtils;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class CreationPreviewFragment extends Fragment implements View.OnClickListener, AdManager2.AdManagerListener {

    /**
     * onAdClosed switches on the literal values 101 and 102, so these constants must keep them.
     */
    final int videoRequestCode = 101;
    final int audioRequestCode = 102;
    /**
     * Cleared in onDestroy only when it still points at the instance being destroyed.
     */
    public static CreationPreviewFragment current;
    int position = 0;
    /**
     * Set by newInstance, or taken from the host in onCreate; the create-same Toasts use it as
     * their context.
     */
    AppCompatActivity activity;
    /**
     * Non-null only after showDeleteDialog has run; the sheet's buttons check it before
     * dismissing.
     */
    BottomSheetDialog dialog = null;
    ImageView whatsappButton;
    ImageView facebookButton;
    ImageView instagramButton;
    ImageView snapchatButton;
    ImageView commanButton;
    LinearLayout deleteButton;
    LinearLayout shareRow;
    LinearLayout previewContainer;
    LinearLayout editButton;
    LinearLayout createSameButton;
    LinearLayout createSameOverlay;
    ImageView imagePreview;
    /**
     * Null when newInstance got null and the arguments hold no path; onCreateView then skips all
     * preview, delete and visibility setup for it.
     */
    File file;
    FirebaseAnalytics analytics;
    ExoPlayer player;
    PlayerView playerView;
    String fileName = "";
    /**
     * Debounce flag for onClick: a tap clears it and enableClicks sets it again two seconds later,
     * so any tap in between is ignored.
     */
    boolean canClick = true;
    boolean isVideo = false;
    /**
     * Empty until the first click; onClick fills it from the file path before an edit tap reaches
     * onAdClosed, which hands it to the editor.
     */
    String mediaPath = "";
    /**
     * When true, onCreateView hides delete and create-same and shows the overlay instead.
     */
    boolean restricted = false;

    /**
     * Used when the framework rebuilds the fragment; the fields are then restored from the
     * arguments in onCreate.
     */
    public CreationPreviewFragment() {
    }

    /**
     * The file path and restricted flag are also kept in the arguments bundle, so a fragment
     * rebuilt through the empty constructor restores them in onCreate.
     */
    public static CreationPreviewFragment newInstance(AppCompatActivity activity, File file, boolean restricted) {
        // The static current holds the most recently built instance, not necessarily the visible
        // one, until that instance is destroyed.
        current = new CreationPreviewFragment();
        current.file = file;
        current.activity = activity;
        current.restricted = restricted;
        Bundle args = new Bundle();
        args.putString("file", file != null ? file.getAbsolutePath() : null);
        args.putBoolean("restricted", restricted);
        current.setArguments(args);
        return current;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the fields were not set by newInstance, as after recreation. restricted keeps
        // its current value if the key is missing.
        if (file == null && getArguments() != null) {
            String path = getArguments().getString("file");
            if (path != null) {
                file = new File(path);
            }
            restricted = getArguments().getBoolean("restricted", restricted);
        }
        // The activity is not stored in the arguments, so it is taken from the host, but only when
        // that host is an AppCompatActivity.
        if (activity == null && getActivity() instanceof AppCompatActivity) {
            activity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragmentCreationPreview, container, false);

        // logEvent uses this instance, so a click must not come before onCreateView has run.
        analytics = FirebaseAnalytics.getInstance(getActivity());
        playerView = view.findViewById(ResourceIds.playerView);
        createSameButton = view.findViewById(ResourceIds.createSameButton);
        previewContainer = view.findViewById(ResourceIds.previewContainer);
        shareRow = view.findViewById(ResourceIds.shareRow);
        deleteButton = view.findViewById(ResourceIds.deleteButton);
        // Create-same and delete both start hidden; they can only be shown below when a file
        // exists.
        createSameButton.setVisibility(View.GONE);
        createSameButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);

        whatsappButton = view.findViewById(ResourceIds.whatsappShare);

        facebookButton = view.findViewById(ResourceIds.facebookShare);
        instagramButton = view.findViewById(ResourceIds.instagramShare);
        createSameOverlay = view.findViewById(ResourceIds.createSameOverlay);
        snapchatButton = view.findViewById(ResourceIds.snapchatShare);
        commanButton = view.findViewById(ResourceIds.commonShare);
        imagePreview = view.findViewById(ResourceIds.imagePreview);
        editButton = view.findViewById(ResourceIds.editButton);

        editButton.setVisibility(View.VISIBLE);

        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        snapchatButton.setOnClickListener(this);
        commanButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        // A tap anywhere on the share row acts as the generic share button, so it also goes
        // through the onClick debounce.
        shareRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commanButton.performClick();
            }
        });

        if (file != null) {

            // Any path containing ".mp4", checked without case, counts as video; everything else
            // is shown as a still image.
            if (file.getAbsolutePath().toLowerCase().contains(".mp4")) {
                isVideo = true;
                playVideo();
            } else {

                isVideo = false;
                playerView.setVisibility(View.GONE);
                imagePreview.setVisibility(View.VISIBLE);


                // This local variable shadows the field, which stays unchanged here.
                String mediaPath = file.getAbsolutePath();

                // Disk and memory caching are both off, so the image is read from the file again
                // each time the view is built.
                RequestBuilder requestBuilder =
                        (RequestBuilder) Glide.with(getActivity())
                                .load(mediaPath)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                requestBuilder = (RequestBuilder) requestBuilder.skipMemoryCache(true);

                requestBuilder.into(imagePreview);
            }
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The delete request works on a MediaStore content URI, so the file is mapped
                    // to a video or image URI with the same ".mp4" test as above.
                    File file_l = file;
                    ArrayList<Uri> deleteImageUri = new ArrayList<>();
                    if (file_l.getAbsolutePath().toLowerCase().contains(".mp4")) {
                        deleteImageUri.add(Utility.getVideoContentUri(getActivity(), file_l));
                    } else {
                        deleteImageUri.add(Utility.getImageContentUri(getActivity(), file_l));
                    }
                    // On R and later the system shows its own confirmation, and the result goes to
                    // the host activity with request code 101.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        PendingIntent pi = MediaStore.createDeleteRequest(getContext().getContentResolver(), deleteImageUri);
                        try {
                            getActivity().startIntentSenderForResult(pi.getIntentSender(), 101,
                                    new Intent(), 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            AppLog.logTagged("uri ex", e.getMessage() + "  ......  ");
                        }

                    } else {
                        // Below R the in-app bottom sheet is used. The shared isBottomsheedOpen
                        // flag stops a second sheet from opening while one is showing.
                        if (!MyApp.getInstance().isBottomsheedOpen) {
                            showDeleteDialog();
                        }
                    }


                }
            });

            previewContainer.setVisibility(View.VISIBLE);

            // Create-same needs both a template name parsed from the file name and the remote
            // switch; otherwise the overlay, which forwards to edit, is shown. Any exception here
            // falls back to the overlay.
            try {
                if (!getTemplateName().equals("")) {
                    if (RemoteSettings.instance.isShowCreateSame()) {
                        createSameButton.setVisibility(View.VISIBLE);
                        createSameOverlay.setVisibility(View.GONE);
                    } else {

                        createSameButton.setVisibility(View.GONE);
                        createSameOverlay.setVisibility(View.VISIBLE);
                    }
                } else {
                    createSameButton.setVisibility(View.GONE);
                    createSameOverlay.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                createSameButton.setVisibility(View.GONE);
                createSameOverlay.setVisibility(View.VISIBLE);
            }
            // Gif and webp files never show the overlay, although create-same may still appear for
            // them.
            if (file.getAbsolutePath().toLowerCase().contains(".gif") || file.getAbsolutePath().toLowerCase().contains(".webp")) {
                createSameOverlay.setVisibility(View.GONE);
            }
            // Applied last, so it overrides every choice above, including the gif and webp rule.
            if (restricted) {
                createSameButton.setVisibility(View.GONE);
                createSameOverlay.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            }
        }
        createSameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // A name such as xy9876543210.gif splits on the dot into "xy9876543210" and
                    // "gif", which openTemplateDetail maps to category "9". With a null file the
                    // name is "" and the Toast shows.
                    String template_name = getTemplateName();

                    if (!template_name.equals("")) {
                        logEvent("click_create_same_cnt", getTemplateName());
                        String[] templateNameArr = template_name.split("[.]");
                        openTemplateDetail(templateNameArr[0], templateNameArr[1]);
                    } else {
                        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // The overlay only replays the edit button's click, so it follows the edit path in
        // onClick, including its debounce.
        createSameOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editButton.callOnClick();
            }
        });
        return view;
    }

    /**
     * Releases any earlier player before building a new one, so a repeated call does not leave the
     * old player running. Only prepare() is called here; playback starts when onResume calls
     * play(), which the lifecycle runs after onCreateView.
     */
    private void playVideo() {
        try {
            playerView.setVisibility(View.VISIBLE);
            imagePreview.setVisibility(View.GONE);
            if (player != null) {
                player.release();
            }
            player = new ExoPlayer.Builder(getActivity()).build();
            // No on-screen controls; REPEAT_MODE_ALL loops the single item endlessly.
            playerView.setUseController(false);
            playerView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(file.getAbsolutePath()));
            player.setMediaItem(mediaItem);
            player.setRepeatMode(Player.REPEAT_MODE_ALL);  // repeat all
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // The third "_"-separated part of the file name holds the template name, e.g. ab123456789.mp4
    public String getTemplateName() {
        // Returns "" when file is null (the exception is swallowed), when the name has fewer than
        // three "_" parts, or when the third part fails the pattern. For example,
        // a_b_xy9876543210.mp4 gives "xy9876543210.mp4", and a_b_c.mp4 gives "".
        String Name = "";

        try {

            String fullName = file.getName();

            if (!fullName.equals("")) {
                String[] list_name = fullName.split("_");
                // matches() requires the whole third part to fit: two letters, at least nine
                // digits, a dot, then any suffix.
                Pattern p_temp_name = Pattern.compile("[A-z][A-z]\\d\\d\\d\\d\\d\\d\\d\\d\\d+\\..*", Pattern.CASE_INSENSITIVE);
                if (list_name.length >= 3) {
                    Matcher m_temp_name = p_temp_name.matcher(list_name[2]);
                    if (m_temp_name.matches()) {
                        Name = list_name[2];
                    }
                }
            }

        } catch (Exception e) {
        }
        return Name;
    }

    /**
     * ext comes from the file name and matches ignoring case; anything else keeps category
     * "9999".
     */
    public void openTemplateDetail(String template_name, String ext) {

        // The category becomes the template's type for the detail screen; for example, "JPEG"
        // gives "-2".
        String category_id = "9999";

        if (ext.equalsIgnoreCase("mp4")) {
            category_id = "8"; //for video
        } else if (ext.equalsIgnoreCase("Gif") || ext.equalsIgnoreCase("webp")) {
            category_id = "9";
        } else if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg")) {
            category_id = "-2";  //for img
        }


        // The detail screen reads its data from the shared MyApp.templateList, which is replaced
        // here by a one-item list; position 0 points at that item.
        TemplateItem tempsg = new TemplateItem();
        tempsg.setResURL(template_name);
        tempsg.setType(category_id);
        ArrayList<TemplateItem> templateItemArrayList = new ArrayList<>();
        templateItemArrayList.add(tempsg);
        MyApp.getInstance().templateList = templateItemArrayList;

        Intent intent = new Intent(getActivity(), TemplateDetailActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("isBackAd", false);
        safeStartActivity(this, intent);
    }

    /**
     * Sends the same event and bundle to Firebase Analytics and to the Facebook app-events logger.
     * The value always goes under the key video_share_to, even for create-same, where it holds the
     * template name.
     */
    private void logEvent(String event, String properties) {
        try {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString("video_share_to", properties);
            analytics.logEvent(event, bundle);
            AppEventsLogger.newLogger(getActivity()).logEvent(event, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        // Only the first tap in a 2000 ms window goes on; the others return at once.
        if (canClick) {
            canClick = false;
            new Handler().postDelayed(this::enableClicks, 2000);
        } else {
            return;
        }

        try {
            mediaPath = file.getAbsolutePath();
            // Video and gif files share through shareVideo and everything else through shareImage.
            // Each app gets the same number in both branches: 1 WhatsApp, 3 Facebook, 2 Instagram,
            // 4 Snapchat, 6 generic.
            if (mediaPath.toLowerCase().contains(".mp4") || mediaPath.toLowerCase().contains(".gif")) {
                if (view.getId() == ResourceIds.whatsappShare) {
                    logEvent("mycreated_video_share", "whatsapp");
                    Utils.shareVideo(getActivity(), 1, mediaPath, "");

                } else if (view.getId() == ResourceIds.facebookShare) {
                    logEvent("mycreated_video_share", "facebook");
                    Utils.shareVideo(getActivity(), 3, mediaPath, "");

                } else if (view.getId() == ResourceIds.instagramShare) {
                    logEvent("mycreated_video_share", "instagram");
                    Utils.shareVideo(getActivity(), 2, mediaPath, "");

                } else if (view.getId() == ResourceIds.snapchatShare) {
                    logEvent("mycreated_video_share", "snapchat");
                    Utils.shareVideo(getActivity(), 4, mediaPath, "");

                } else if (view.getId() == ResourceIds.commonShare) {
                    logEvent("mycreated_video_share", "commanintent");
                    Utils.shareVideo(getActivity(), 6, mediaPath, "");

                } else if (view.getId() == ResourceIds.editButton) {
                    // A gif path also reaches this branch, so it takes the video editor route with
                    // code 101.
                    Utility.customEventForFirebase(getActivity(), "Click_MyCreationToEditVideo");
                    // onAdClosed is this fragment's listener method. The request code given to the
                    // ad manager is the one onAdClosed switches on.
                    if (AdManager.isAdFree(getActivity())) {
                        onAdClosed(this.videoRequestCode, false);
                    } else {
                        AdManager.instance.setListener(this);
                        AdManager.instance.showInterstitial(getActivity(), videoRequestCode, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    }
                }
            } else {
                if (view.getId() == ResourceIds.whatsappShare) {
                    logEvent("mycreated_image_share", "whatsapp");
                    Utils.shareImage(getActivity(), 1, mediaPath, "");

                } else if (view.getId() == ResourceIds.facebookShare) {
                    logEvent("mycreated_image_share", "facebook");
                    Utils.shareImage(getActivity(), 3, mediaPath, "");

                } else if (view.getId() == ResourceIds.instagramShare) {
                    logEvent("mycreated_image_share", "instagram");
                    Utils.shareImage(getActivity(), 2, mediaPath, "");

                } else if (view.getId() == ResourceIds.snapchatShare) {
                    logEvent("mycreated_image_share", "snapchat");
                    Utils.shareImage(getActivity(), 4, mediaPath, "");

                } else if (view.getId() == ResourceIds.commonShare) {
                    logEvent("mycreated_image_share", "commanintent");
                    Utils.shareImage(getActivity(), 6, mediaPath, "");

                } else if (view.getId() == ResourceIds.editButton) {
                    // Image edits use code 102, which onAdClosed turns into a one-photo list for
                    // AudioToVideoActivity.
                    Utility.customEventForFirebase(getActivity(), "Click_MyCreationToEditPhoto");
                    if (AdManager.isAdFree(getActivity())) {
                        onAdClosed(this.audioRequestCode, false);
                    } else {
                        AdManager.instance.setListener(this);
                        AdManager.instance.showInterstitial(getActivity(), audioRequestCode, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    }
                }

            }
        } catch (Exception e) {
            // Any failure, including a null file, closes the activity's whole task stack and
            // reopens MainActivity.
            getActivity().finishAffinity();
            safeStartActivity(this, new Intent(getActivity(), MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }

    }

    private void enableClicks() {
        canClick = true;
    }

    private void showDeleteDialog() {
        // Builds the confirmation sheet from the shared dialog layout; touches outside it do not
        // cancel it.
        dialog = new BottomSheetDialog(getActivity(), StyleIds.bottomSheetDialogTheme);
        dialog.setContentView(LayoutIds.dialogDelete);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView internetImage = dialog.findViewById(ResourceIds.dialogImage);
        internetImage.setImageResource(DrawableIds.deleteImage);
        internetImage.setVisibility(View.VISIBLE);
        // The cast needs DrawableIds.deleteImage to be a bitmap resource; the gradient copy then
        // replaces the image shown.
        BitmapDrawable bitDw = ((BitmapDrawable) internetImage.getDrawable());
        internetImage.setImageBitmap(BitmapUtils.addGradientToBitmap(bitDw.getBitmap()));
        TextView internetTitle = dialog.findViewById(ResourceIds.dialogTitle);
        TextView internetBody = dialog.findViewById(ResourceIds.dialogMessage);
        internetTitle.setText(StringIds.deleteTitle);
        internetBody.setText(StringIds.deleteMessage);
        TextView btnAction = dialog.findViewById(ResourceIds.dialogAction);
        TextView btnClose = dialog.findViewById(ResourceIds.dialogClose);
        btnAction.setText(StringIds.delete);
        btnClose.setText(StringIds.cancel);


        dialog.findViewById(ResourceIds.dialogAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Deletes the file directly, then closes the sheet and finishes the host
                    // activity; the activity finishes only if the sheet was still showing.
                    file.delete();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        dialog.findViewById(ResourceIds.dialogClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        // The flag is set after show() and cleared by the dismiss listener, which also runs after
        // the delete and cancel buttons dismiss the sheet.
        MyApp.getInstance().isBottomsheedOpen = true;
        dialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        MyApp.getInstance().isBottomsheedOpen = false;
                    }
                }
        );
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs the position and the visibility; playback does not change here.
        AppLog.log("position " + this.position + " : " + isVisibleToUser);
    }


    @Override
    public void onDestroy() {
        // Releases the player for good. Clearing current only when it still refers to this
        // instance lets a newer instance from newInstance keep its reference.
        try {
            if (player != null) {
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses rather than releases, so onResume can continue with the same player.
        try {
            if (player != null) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Also starts the first playback, because playVideo only prepares the player.
        try {
            if (player != null) {
                player.play();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClosed(int RequestCode, boolean isReverseVideo) {
        Bundle bundle;
        Intent intent;
        // 101 opens VideoPreviewActivity with mediaPath under "imageUri" and resets moduleId to 0.
        // 102 opens AudioToVideoActivity with a one-element path list. Any other code does
        // nothing.
        if (RequestCode == 101) {
            intent = new Intent(getActivity(), VideoPreviewActivity.class);
            bundle = new Bundle();
            bundle.putString("imageUri", mediaPath);
            bundle.putBoolean("isfrom", false);
            intent.putExtras(bundle);
            MyApp.getInstance().moduleId = 0;
            safeStartActivity(this, intent);

        } else if (RequestCode == 102) {
            ArrayList<String> pathlist = new ArrayList<>();
            pathlist.add(mediaPath);
            intent = new Intent(getActivity(), AudioToVideoActivity.class);
            intent.putExtra("ISPhotoSelected", true);
            intent.putExtra("isSingalPhoto", true);
            intent.putExtra("ISPhotoArrayList", pathlist);
            safeStartActivity(this, intent);
        }
    }

    /**
     * Writes a fixed debug log line, then starts the intent from the given fragment; a null intent
     * is dropped without any message.
     */
    public static void safeStartActivity(Fragment ctx, android.content.Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        ctx.startActivity(intent);
    }
}
