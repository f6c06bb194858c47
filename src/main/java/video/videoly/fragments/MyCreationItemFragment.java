/*
 * Shows one saved creation full screen: a looping, controller-less ExoPlayer when the path
 * contains ".mp4", otherwise a Glide-loaded image, with share, edit, delete and "create same"
 * actions. The file arrives through newInstance and is restored from arguments in onCreate;
 * onCreateView then picks the viewer and which action rows are visible from the path, a remote
 * setting and the photo-edit flag. Share buttons log analytics and pass the path plus a numeric
 * target code to Utils, while edit shows an interstitial first and continues in onClose, which
 * opens the video or photo editor by request code. Deletion uses a MediaStore delete request on
 * API 30+ and a confirmation bottom sheet below that, and lifecycle callbacks play, pause and
 * release the player.
 */
package video.videoly.fragments;

import android.app.PendingIntent;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lib.json.JSONAppSetting;
import com.lib.util.Logger;
import com.soltazo.VideoSelection.VideoPreviewActivity;
import com.soltazo.audiocutter.AudioToVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import video.videoly.R;
import video.videoly.activity.MainActivity;
import video.videoly.activity.TemplateDetailActivity;
import template.TemplateItem;
import video.videoly.downloder.Utils;
import video.videoly.utils.BitmapUtils;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Implements the interstitial close listener so that, once registered on the cached ad object, the
 * ad's close reaches onClose with the request code it was shown with.
 */
public class MyCreationItemFragment extends Fragment implements View.OnClickListener, Videoly_RevenueAd.OnInterstitialCloseListener {
    public static MyCreationItemFragment fragment;
    /**
     * Built only in initData for video paths and stays null for images, so every lifecycle use
     * checks for null first.
     */
    Player player;
    PlayerView exo_player;
    ImageView id_share_whatsapp, id_share_facebook, id_share_insta, id_share_snap, id_share_more;
    /**
     * Request code for the video edit flow in onClose; the API 30+ delete request also passes it
     * to startIntentSenderForResult, whose result goes to the host activity rather than to
     * onClose.
     */
    final int INTER1 = 101;
    final int INTER2 = 102;
    /**
     * May be null; onCreateView then skips all content setup and shows only the default action
     * rows.
     */
    File fileItem;
    int position = 0;
    LinearLayout ll_createSame, ll_Edit, btn_edit, ll_bottom_bar, ll_share, ll_delete;
    AppCompatActivity activity;


    BottomSheetDialog dialogDelete = null;
    String RESNAME = "";
    /**
     * Debounce flag for onClick: cleared on a tap and set back 2000 ms later, so taps in between
     * are ignored.
     */
    boolean isFirstPress = true;
    boolean isVideo = false;
    /**
     * Written at the start of every onClick and read by onClose, so onClose uses the path of the
     * click that triggered it.
     */
    String outvideopath = "";
    ImageView img_photo_image;
    /**
     * When true, onCreateView applies its visibility rules last, so Edit is always shown and
     * create-same and delete are always hidden.
     */
    boolean isFromPhotoEdit=false;
    /**
     * State is set on fields and also kept in arguments so a recreated instance can restore it. The
     * static fragment points at the most recently created instance until it is destroyed.
     */
    public static MyCreationItemFragment newInstance(AppCompatActivity activity, File fileItem, boolean isFromPhotoEdit) {
        fragment = new MyCreationItemFragment();
        fragment.fileItem = fileItem;
        fragment.activity = activity;
        fragment.isFromPhotoEdit = isFromPhotoEdit;
        Bundle args = new Bundle();
        args.putSerializable("fileItem", fileItem);
        args.putBoolean("isFromPhotoEdit", isFromPhotoEdit);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Examples: "clip.mp4" gives "clip", "a.b.jpg" gives "a.b" because only the last dot counts,
     * and "noext" is returned unchanged.
     */
    public static String stripExtension(String str) {
        // Handle null case specially.
        if (str == null) return null;
        // Get position of last '.'.
        int pos = str.lastIndexOf(".");
        // If there wasn't any '.' just return the string as is.
        if (pos == -1) return str;
        // Otherwise return the string, up to the dot.
        if (pos > 0) {
            return str.substring(0, pos);
        } else {
            // A dot at index 0, as in ".hidden", leaves the name whole instead of returning an
            // empty string.
            return str;
        }

    }

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only logs; position is never reassigned in this class, so it always logs 0.
        Logger.logger("position" + " " + position + " : " + isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // After the system recreates the fragment, only the arguments survive, so fileItem and the
        // photo-edit flag are read back from them.
        if (fileItem == null && getArguments() != null) {
            fileItem = (File) getArguments().getSerializable("fileItem");
            isFromPhotoEdit = getArguments().getBoolean("isFromPhotoEdit", false);
        }
        if (activity == null) {
            // The activity reference is not stored in arguments, so a recreated instance falls
            // back to the host activity.
            activity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // save a reference to the view for future reference
        View v = inflater.inflate(R.layout.item_mycration_detail, container, false);
        // Must be set before any click, since customeEventForFirebase logs through this instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        exo_player = v.findViewById(R.id.exo_player);
        ll_createSame = v.findViewById(R.id.ll_createSame);
        ll_bottom_bar = v.findViewById(R.id.ll_bottom_bar);
        ll_share = v.findViewById(R.id.ll_share);
        ll_delete = v.findViewById(R.id.ll_Delete);
        // All optional rows start hidden and are shown again below only when a file item is
        // present.
        ll_createSame.setVisibility(View.GONE);
        ll_createSame.setVisibility(View.GONE);
        ll_delete.setVisibility(View.GONE);

        id_share_whatsapp = (ImageView) v.findViewById(R.id.id_share_whatsapp);
        id_share_facebook = (ImageView) v.findViewById(R.id.id_share_facebook);
        id_share_insta = (ImageView) v.findViewById(R.id.id_share_insta);
        ll_Edit = v.findViewById(R.id.ll_Edit);
        id_share_snap = (ImageView) v.findViewById(R.id.id_share_snap);
        id_share_more = (ImageView) v.findViewById(R.id.id_share_more);
        img_photo_image = (ImageView) v.findViewById(R.id.img_photo_image);

        btn_edit = v.findViewById(R.id.btn_edit);
        btn_edit.setVisibility(View.VISIBLE);
        id_share_whatsapp.setOnClickListener(this);
        id_share_facebook.setOnClickListener(this);
        id_share_insta.setOnClickListener(this);
        id_share_snap.setOnClickListener(this);
        id_share_more.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        // Forwards to the "more" share icon so this row goes through the same debounce, analytics
        // and share code 6.
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_share_more.performClick();
            }
        });


        if (fileItem != null) {

            // Case-insensitive substring test on the whole absolute path, so "/x/A.MP4" counts as
            // a video.
            if (fileItem.getAbsolutePath().toLowerCase().contains(".mp4")) {
                isVideo = true;
                initData();
            } else {
                isVideo = false;
                exo_player.setVisibility(View.GONE);
                img_photo_image.setVisibility(View.VISIBLE);
                String imagePath = fileItem.getAbsolutePath();
                // Memory and disk caching are both skipped, so each load reads the file as it is
                // now rather than a cached copy.
                Glide.with(getActivity()).load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).into(img_photo_image);

            }

            ll_delete.setVisibility(View.VISIBLE);
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        File fileDelete = fileItem;
                        ArrayList<Uri> arrayList = new ArrayList<>();
                        // MediaStore needs a content Uri, so the file is mapped to a video or
                        // image Uri with the same ".mp4" test used above.
                        arrayList.add(fileDelete.getAbsolutePath().toLowerCase().contains(".mp4")?Utility.getVideoContentUri(getActivity(),fileDelete):Utility.getImageContentUri(getActivity(),fileDelete));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // On API 30+ the system shows its own confirmation for the listed Uris
                            // before deleting them.
                            PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContext().getContentResolver(),
                                    arrayList);
                            try {

                                getActivity().startIntentSenderForResult(pendingIntent.getIntentSender(),
                                        INTER1, new Intent(), 0, 0,
                                        0);
                            } catch (IntentSender.SendIntentException e) {
                                Logger.logger("uri ex",e.getMessage()+"  ......  ");
                            }
                        } else {
                            // The app-wide flag is set by openDeleteDialog while its sheet is
                            // open, which stops a second sheet from stacking on top.
                            if(!MyApp.getInstance().isBottomsheedOpen) {
                                openDeleteDialog();
                            }
                        }

                }
            });

            ll_bottom_bar.setVisibility(View.VISIBLE);
            // getSplittedString returns "" unless the name matches its pattern; any exception
            // here, for example from the remote setting, falls back to showing Edit.
            try {
                if (!getSplittedString().equals("")) {
                    if (JSONAppSetting.jsonAppsSetting.getIsShowCreateSame()){
                        ll_createSame.setVisibility(View.VISIBLE);
                        ll_Edit.setVisibility(View.GONE);
                    }else {
                        ll_createSame.setVisibility(View.GONE);
                        ll_Edit.setVisibility(View.VISIBLE);
                    }

                } else {
                    ll_createSame.setVisibility(View.GONE);
                    ll_Edit.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                ll_createSame.setVisibility(View.GONE);
                ll_Edit.setVisibility(View.VISIBLE);
            }
            // Animated formats never show the Edit row, whatever the branch above chose.
            if (fileItem.getAbsolutePath().toLowerCase().contains(".gif") || fileItem.getAbsolutePath().toLowerCase().contains(".webp")) {
                ll_Edit.setVisibility(View.GONE);
            }
            if (isFromPhotoEdit){
                ll_createSame.setVisibility(View.GONE);
                ll_Edit.setVisibility(View.VISIBLE);
                ll_delete.setVisibility(View.GONE);
            }
        }

        ll_createSame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Example: "ab123456789.mp4" splits on the literal dot into name "ab123456789"
                    // and extension "mp4"; a name ending in a bare dot yields one piece, so
                    // splitStr[1] throws and the catch shows the toast.
                    String resFileName = getSplittedString();
                    if (!resFileName.equals("")) {
                        customeEventForFirebase("click_create_same_cnt", getSplittedString());
                        String[] splitStr = resFileName.split("[.]");
                        String resName = splitStr[0];
                        String extention = splitStr[1];
                        setArrayList(resName, extention);
                    } else {
                        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ll_Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_edit.callOnClick();
            }
        });
        return v;
    }

    /**
     * Wraps the resource as a single TemplateItem in the app-wide selection list, then opens
     * TemplateDetailActivity at index 0. Unmatched extensions keep type "9999".
     */
    public void setArrayList(String resName, String extention) {
        String type = "9999";
        // Comparisons ignore case: "mp4" gives "8", "gif" or "webp" gives "9", "jpg" or "jpeg"
        // gives "-2".
        if (extention.equalsIgnoreCase("mp4")) {

            type = "8";
        } else if (extention.equalsIgnoreCase("Gif") || extention.equalsIgnoreCase("webp")) {
            type = "9";
        } else if (extention.equalsIgnoreCase("jpg") || extention.equalsIgnoreCase("jpeg")) {
            type = "-2";
        }
        TemplateItem itemRemix = new TemplateItem();
        itemRemix.setResURL(resName);
        itemRemix.setType(type);
        ArrayList<TemplateItem> remixList = new ArrayList<>();
        remixList.add(itemRemix);
        // Replaces the shared list with a single item, which is why the detail screen is opened at
        // position 0.
        MyApp.getInstance().templateList = remixList;
        Intent intent = new Intent(getActivity(), TemplateDetailActivity.class);
        intent.putExtra("position", 0);
        safeStartActivity(this, intent);
    }

    /**
     * this method give the splitted String if regex mathc
     */
    public String getSplittedString() {
        String splitedString = "";
        try {
            if (!(fileItem.getName().equals(""))) {
                String fileStr = fileItem.getName();
                // Example: "x_y_ab123456789.mp4" splits into three pieces and the third is
                // checked; in "x_y_ab123456789_z.mp4" the third piece has no dot, so the result is
                // "".
                String[] splitted = fileStr.split("_");
                // The whole piece must be two letters, at least nine digits, a dot and anything
                // after it; with CASE_INSENSITIVE the letters may be either case.
                String patternStr = "[A-z][A-z]\\d\\d\\d\\d\\d\\d\\d\\d\\d+\\..*";
                Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
                if (splitted.length >= 3) {
                    if (pattern.matcher(splitted[2]).matches()) {
                        splitedString = splitted[2];
                    }
                }
            }
        } catch (Exception e) {
        }
        return splitedString;
    }

    private void initData() {
        try {
            exo_player.setVisibility(View.VISIBLE);
            img_photo_image.setVisibility(View.GONE);
            // A previous player is released before a new one is built, so calling initData twice
            // does not keep two players alive.
            if (player != null)
                player.release();
            player = new SimpleExoPlayer.Builder(getActivity()).build();

            //Set media controls
            exo_player.setUseController(false);

            exo_player.setPlayer(player);

            Uri uri = Uri.parse(fileItem.getAbsolutePath());

            MediaItem mediaItem = MediaItem.fromUri(uri);
            player.addMediaItem(mediaItem);
            // Loops the single item; prepare loads without starting, and playback begins in
            // onResume, which runs after onCreateView has built the player.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.prepare();

        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (player != null)
                player.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Pauses before the superclass call so playback stops as soon as the fragment leaves the
        // foreground.
        try {
            if (player != null)
                player.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            if (player != null)
                player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the static reference only when it still points here, so a newer instance created
        // by newInstance keeps its reference.
        if (fragment == this) {
            fragment = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        // Ignores taps while the 2000 ms debounce window from the previous tap is still open.
        if (!isFirstPress) {
            return;
        }
        isFirstPress = false;
        // The no-argument Handler posts to the current thread's looper, here the main thread that
        // delivers clicks.
        new Handler().postDelayed(() -> isFirstPress = true, 2000);

        try {
            outvideopath = fileItem.getAbsolutePath();

            // ".gif" paths take the video branch too, so they are shared with shareVideo and
            // edited through the INTER1 flow.
            if (outvideopath.toLowerCase().contains(".mp4") || outvideopath.toLowerCase().contains(".gif")) {
                switch (view.getId()) {
                    case R.id.id_share_whatsapp:
                        customeEventForFirebase("mycreated_video_share", "whatsapp");
                        // Each share icon passes its own numeric target code to Utils; the "more"
                        // icon uses 6.
                        Utils.shareVideo(getActivity(), 1, outvideopath, "");
                        break;
                    case R.id.id_share_facebook:
                        customeEventForFirebase("mycreated_video_share", "facebook");
                        Utils.shareVideo(getActivity(), 3, outvideopath, "");
                        break;
                    case R.id.id_share_insta:
                        customeEventForFirebase("mycreated_video_share", "instagram");
                        Utils.shareVideo(getActivity(), 2, outvideopath, "");
                        break;
                    case R.id.id_share_snap:
                        customeEventForFirebase("mycreated_video_share", "snapchat");
                        Utils.shareVideo(getActivity(), 4, outvideopath, "");
                        break;
                    case R.id.id_share_more:
                        customeEventForFirebase("mycreated_video_share", "commanintent");
                        Utils.shareVideo(getActivity(), 6, outvideopath, "");
                        break;
                    case R.id.btn_edit:
                        Utility.customEventForFirebase(getActivity(),"Click_MyCreationToEditVideo");

                        // With a cached ad object, the fragment registers itself as close listener
                        // and shows the interstitial; without one, onClose runs at once so editing
                        // still opens.
                        if (!PreCacheAdsStatic.isRevenueAdsObjectNull(getActivity())) {
                            PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(MyCreationItemFragment.this);
                            PreCacheAdsStatic.videoly_revenueAd.showInterstitialById(getActivity(), INTER1, AdPlacement.INTERSTITIAL_MAINADAPTER);
                        } else {
                            onClose(INTER1);
                        }
                        break;

                }
            } else {
                switch (view.getId()) {
                    case R.id.id_share_whatsapp:
                        customeEventForFirebase("mycreated_image_share", "whatsapp");
                        Utils.shareImage(getActivity(), 1, outvideopath, "");
                        break;
                    case R.id.id_share_facebook:
                        customeEventForFirebase("mycreated_image_share", "facebook");
                        Utils.shareImage(getActivity(), 3, outvideopath, "");
                        break;
                    case R.id.id_share_insta:
                        customeEventForFirebase("mycreated_image_share", "instagram");
                        Utils.shareImage(getActivity(), 2, outvideopath, "");
                        break;
                    case R.id.id_share_snap:
                        customeEventForFirebase("mycreated_image_share", "snapchat");
                        Utils.shareImage(getActivity(), 4, outvideopath, "");
                        break;
                    case R.id.id_share_more:
                        customeEventForFirebase("mycreated_image_share", "commanintent");
                        Utils.shareImage(getActivity(), 6, outvideopath, "");
                        break;
                    case R.id.btn_edit:
                        Utility.customEventForFirebase(getActivity(),"Click_MyCreationToEditPhoto");

                        if (!PreCacheAdsStatic.isRevenueAdsObjectNull(getActivity())) {
                            PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(MyCreationItemFragment.this);
                            PreCacheAdsStatic.videoly_revenueAd.showInterstitialById(getActivity(), INTER2, AdPlacement.INTERSTITIAL_MAINADAPTER);
                        } else {
                            onClose(INTER2);
                        }
                        break;

                }
            }


        } catch (Exception es) {
            // Any exception, such as a null fileItem, finishes every activity in this task's
            // affinity and restarts MainActivity with clear-top and single-top flags.
            getActivity().finishAffinity();
            safeStartActivity(this,new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }


    }


    /**
     * Sends one event with one bundle to both Firebase Analytics and AppEventsLogger; the bundle
     * key is "video_share_to" even when the value is a resource name, and failures are only
     * printed.
     */
    private void customeEventForFirebase(String evntName, String shareTo) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("video_share_to", shareTo);
            mFirebaseAnalytics.logEvent(evntName, bundle);
            AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
            logger.logEvent(evntName, bundle);

        } catch (Exception er) {
            er.printStackTrace();
        }
    }


    @Override
    public void onClose(int requestCode) {
        Intent intent;
        // Any request code other than INTER1 or INTER2 does nothing.
        switch (requestCode) {
            case INTER1:
                intent = new Intent(getActivity(), VideoPreviewActivity.class);
                Bundle b = new Bundle();
                b.putString("imageUri", outvideopath);
                b.putBoolean("isfrom", false);
                intent.putExtras(b);
                // Resets the app-wide module id before opening the video preview with the path
                // under "imageUri".
                MyApp.getInstance().moduleId = 0;
                safeStartActivity(this,intent);
                break;

            case INTER2:
                ArrayList<String> arrayListForEdit;
                arrayListForEdit = new ArrayList<>();
                // The photo editor expects a list of paths, so the single file is wrapped in a
                // one-element list.
                arrayListForEdit.add(outvideopath);
                intent = new Intent(getActivity(), AudioToVideoActivity.class);
                intent.putExtra("ISPhotoSelected", true);
                intent.putExtra("isSingalPhoto", true);
                intent.putExtra("ISPhotoArrayList", arrayListForEdit);
                safeStartActivity(this,intent);
                break;


        }
    }
    private void openDeleteDialog() {
        dialogDelete = new BottomSheetDialog(getActivity(), R.style.RoundedCornersDialog);
        dialogDelete.setContentView(R.layout.dialog_commonlayout);
        // Touches outside do not dismiss the sheet, so it closes only through its buttons or back
        // navigation.
        dialogDelete.setCanceledOnTouchOutside(false);

        // A transparent window background leaves only the layout's own drawing visible, and the
        // width is stretched to the full screen.
        dialogDelete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDelete.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);



        ImageView img_info = dialogDelete.findViewById(R.id.img_info);
        img_info.setImageResource(R.drawable.ic_cal_delete);
        img_info.setVisibility(View.VISIBLE);
        // The cast requires the drawable just set to be a BitmapDrawable; the gradient copy from
        // BitmapUtils then replaces it.
        img_info.setImageBitmap(BitmapUtils.addGradientToBitmap(((BitmapDrawable) img_info.getDrawable()).getBitmap()));


        TextView txt_header = dialogDelete.findViewById(R.id.txt_header);
        TextView txt_message = dialogDelete.findViewById(R.id.txt_message);

        txt_header.setText("Delete It!");
        txt_message.setText("Are you sure to delete this item?");

        // Set Positive Button Text
        TextView txt_button_positive = dialogDelete.findViewById(R.id.txt_button_positive);
        TextView txt_button_negative = dialogDelete.findViewById(R.id.txt_button_negative);
        txt_button_positive.setText("DELETE");
        txt_button_negative.setText("CANCEL");
        dialogDelete.findViewById(R.id.txt_button_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The host activity is finished only if the dialog was still showing, which
                    // closes this item's screen once its file is removed.
                    fileItem.delete();


                    if (dialogDelete != null && dialogDelete.isShowing()) {
                        dialogDelete.dismiss();
                        getActivity().finish();
                    }

                } catch (Exception er) {
                    er.printStackTrace();
                }
            }
        });
        dialogDelete.findViewById(R.id.txt_button_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogDelete != null && dialogDelete.isShowing()) {
                    dialogDelete.dismiss();
                }
            }
        });

        dialogDelete.show();
        // The flag is set after show and cleared by the dismiss listener on any dismissal, whether
        // by delete, cancel or back.
        MyApp.getInstance().isBottomsheedOpen=true;
        dialogDelete.setOnDismissListener(dialog -> MyApp.getInstance().isBottomsheedOpen=false);
    }

    /**
     * A null intent is ignored; otherwise the activity is started from the given fragment rather
     * than from its host.
     */
    public static void safeStartActivity(MyCreationItemFragment itemFragment, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lvideo/videoly/fragments/MyCreationItemFragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        itemFragment.startActivity(intent);
    }

}
