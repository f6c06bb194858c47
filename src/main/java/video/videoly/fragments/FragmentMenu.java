/*
 * Builds the app's menu screen: onCreateView inflates the layout, shows or hides rows from remote
 * app settings, subscription state and the API level, and wires each row to a screen, dialog,
 * store link, share sheet or setting. The cache size shown is kept in the static filesize, which
 * is reset and re-measured through clearApplicationData(1) and FileSize whenever the page is
 * created or reported visible; clearing uses clearApplicationData(2), which goes to deleteFile.
 * Subscription state is read again in every onResume so the premium label and watermark row follow
 * purchases. The notification switch flips the stored setting, changes Firebase Messaging
 * auto-init and saves the fetched token to preferences.
 */
package video.videoly.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.solririo.gamezone.activity.PlayGamesActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lib.json.JSONAppSetting;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONException;

import video.videoly.R;
import video.videoly.activity.SavedCreationActivity;
import video.videoly.dialog.FeedbackDialog;
import video.videoly.dialog.LanguageDialog;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.utils.Constants;
import video.videoly.utils.PrefManager;
import video.videoly.utils.Settings;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.Videoly_LASPrefbs;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class FragmentMenu extends Fragment {

    CardView cardFacebook, cardInstagram;
    LinearLayout llSupport;

    SwitchCompat sw_removeWatermark;

    LinearLayout ll_RemoveWatermark;
    private TextView txtfilesize;
    private TextView txtfollow;

    /**
     * Set by newInstance to the instance it most recently created.
     */
    static FragmentMenu self;

    /**
     * Puts the given position into the arguments under the key "pos".
     */
    public static FragmentMenu newInstance(int pos) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        self = new FragmentMenu();
        self.setArguments(args);
        return self;
    }

    LinearLayout ll_SavedCreation, ll_ClearCache;
    /**
     * Static, so one running total is shared by every instance; FileSize adds to it, and it is set
     * to 0 before each new measurement.
     */
    public static long filesize=0;
    ImageView img_lypro;
    FirebaseAnalytics mFirebaseAnalytics;
    TextView txtPremiumText;

    /**
     * Divides by the unit that fits and formats with two decimals: 1536 gives 1536/1024 = 1.5, so
     * "1.50 KB", and 5,242,880 gives "5.00 MB". Anything under 1 MB is shown in KB, so 512 gives
     * "0.50 KB"; sizes of 1024^4 bytes or more fall through every branch and return an empty
     * string.
     */
    public static String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if(size < sizeMb)
            return df.format(size / sizeKb)+" KB";
        else if(size < sizeGb)
            return df.format(size / sizeMb) + " MB";
        else if(size < sizeTerra)
            return df.format(size / sizeGb) + " GB";

        return "";
    }

    Settings settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_menu, container, false);

        settings = Settings.getInstance(getActivity());

        ll_SavedCreation = v.findViewById(R.id.ll_SavedCreation);
        img_lypro = v.findViewById(R.id.img_lypro);

        ll_GameCenter = v.findViewById(R.id.ll_GameCenter);
        ll_ClearCache = v.findViewById(R.id.ll_ClearCache);
        txtfilesize = (TextView) v.findViewById(R.id.filesize);
        txtfollow = (TextView) v.findViewById(R.id.txtfollow);
        ll_RemoveWatermark = (LinearLayout) v.findViewById(R.id.ll_RemoveWatermark);
        sw_removeWatermark = (SwitchCompat) v.findViewById(R.id.sw_removeWatermark);
        llSupport = (LinearLayout) v.findViewById(R.id.llSupport);
        cardInstagram = (CardView) v.findViewById(R.id.cardInstagram);
        cardFacebook = (CardView) v.findViewById(R.id.cardFacebook);
        ll_notification = v.findViewById(R.id.ll_notification);

        // TIRAMISU is API 33; on those versions the notification row is hidden.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            ll_notification.setVisibility(View.GONE);
        }

        ll_language = v.findViewById(R.id.ll_language);

        // The language row is shown only when this stored flag reads true.
        if(PrefManager.getBoolean2(getActivity(), getString(R.string.firebace_is_language_list_shown), true)){
            ll_language.setVisibility(View.VISIBLE);
        }else{
            ll_language.setVisibility(View.GONE);
        }
        // Any exception while reading the app settings hides both the contact title and the
        // support row, the same as when contacts are turned off.
        try {
            if(JSONAppSetting.getInstance(getContext()).getIsContactShow()){
                txtfollow.setText(JSONAppSetting.getInstance(getContext()).getContactTitle());
                txtfollow.setVisibility(View.VISIBLE);
                llSupport.setVisibility(View.VISIBLE);
            }else{
                txtfollow.setVisibility(View.GONE);
                llSupport.setVisibility(View.GONE);
            }
        }catch (Exception e){
            txtfollow.setVisibility(View.GONE);
            llSupport.setVisibility(View.GONE);
        }

        // Pro users don't see the watermark row; onResume repeats this check, so a purchase made
        // on the purchase screen takes effect when the user comes back.
        if(SubscriptionManager.isPro(getContext())) {
            ll_RemoveWatermark.setVisibility(View.GONE);
        }else{
            ll_RemoveWatermark.setVisibility(View.VISIBLE);
        }

        // The switch works as a button that opens the purchase screen; onResume sets it back to
        // unchecked, so it doesn't stay on after returning.
        sw_removeWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getContext(), InAppPurchaseActivity.class));
            }
        });

        cardInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle params = new Bundle();
                    // The event name comes out as "click_follow_instagram"; any failure, including
                    // one while reading the link from settings, is only printed.
                    Utility.customEventForFirebase(getContext(),"click_"+"follow_"+"instagram",params);

                    Utility.openPortal(getContext(),"",JSONAppSetting.getInstance(getContext()).getInstagramContactLink());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        cardFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle params = new Bundle();
                    // Same flow as the Instagram card, logging "click_follow_facebook" and opening
                    // the Facebook link.
                    Utility.customEventForFirebase(getContext(),"click_"+"follow_"+"facebook",params);

                    Utility.openPortal(getContext(),"",JSONAppSetting.getInstance(getContext()).getFbContactLink());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        ll_SavedCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SavedCreationActivity.class);
                // REORDER_TO_FRONT brings an existing instance of the activity forward rather than
                // stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);

            }
        });



        ll_GameCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PlayGamesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        ll_ClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.clear_cache);
                builder.setTitle(R.string.cache_msg);
                builder.setCancelable(false);
                // The label is set to "00 MB" directly and the cache is then deleted with mode 2;
                // the size is not measured again here.
                builder.setPositiveButton("Yes", (dialog, which) -> {
                    dialog.dismiss();
                    txtfilesize.setText("00 MB");
                    clearApplicationData(2);
                });
                builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        txtPremiumText = v.findViewById(R.id.txtPremiumText);
        // Must be set before any row is clicked, because customeEventForFirebase uses it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // The label depends on subscription state at creation; onResume sets it again.
        if(SubscriptionManager.isPro(getContext())) {
            txtPremiumText.setText("Upgrade Premium");
        }else{
            txtPremiumText.setText("Try Premium");
        }

        v.findViewById(R.id.ll_ly_pro).setOnClickListener(v1 -> startActivity(new Intent(getActivity(), InAppPurchaseActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)));

        v.findViewById(R.id.ll_rateus).setOnClickListener(v1 -> {
            customeEventForFirebase("rate_us");

            // When in-app rating is enabled, the feedback dialog opens only if the shared
            // isBottomsheedOpen flag is false. The flag is set after show and cleared on dismiss,
            // so a second tap can't open another sheet.
            if (Videoly_LASPrefbs.getInstance(getActivity()).getIsPlayRate()) {
                if (!MyApp.getInstance().isBottomsheedOpen) {
                    // show feedback dialog


                    FeedbackDialog feedbackDialog = new FeedbackDialog(getActivity(),R.style.RoundedCornersDialogFeedback, FeedbackDialog.FEEDBACK.NONE,false);

                    feedbackDialog.show();
                    feedbackDialog.setOnDismissListener(dialog -> MyApp.getInstance().isBottomsheedOpen = false);

                    MyApp.getInstance().isBottomsheedOpen = true;
                }
            } else {
                // The market: scheme opens the store app; when no app handles it, the
                // ActivityNotFoundException branch opens the same listing as a web URL.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getApplicationContext().getPackageName());
                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getActivity().startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName())));
                }
            }
        });


        v.findViewById(R.id.ll_shareus).setOnClickListener(v1 -> {
            customeEventForFirebase("share_us");
            String appPackageName = getActivity().getApplicationContext().getPackageName();
            // The text holds the app name and a store link built from this app's package name.
            String shareMessage = "Download the " + getResources().getString(R.string.app_name) + " http://play.google.com/store/apps/details?id=" + appPackageName + " App from google play store and enjoy. ";
            Intent sendIntent = new Intent();
            sendIntent.setAction("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(sendIntent, "Share " + getResources().getString(R.string.app_name)).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        });
        v.findViewById(R.id.ll_privacy).setOnClickListener(v1 -> {
            customeEventForFirebase("privacy_policy");

            Utility.openPortal(getActivity(), "Privacy Policy", Constants.AppPolicyUrl);
        });

        v.findViewById(R.id.ll_aggrement).setOnClickListener(v1 -> {
            customeEventForFirebase("terms_of_used");
            Utility.openPortal(getActivity(), "Terms Of Used", Constants.AppTermsofUsed);
        });
        txt_lang_selected = v.findViewById(R.id.txt_lang_selected);
        // The row is found again by id and is the same view held in ll_language.
        v.findViewById(R.id.ll_language).setOnClickListener(v1 -> {
            customeEventForFirebase("language_dialog");
            new LanguageDialog(getActivity(),R.style.RoundedCornersDialogFeedback).show();
        });


        switchCompat = v.findViewById(R.id.sw_notification);
        // The switch gets its stored state before the listener is attached, so this setChecked
        // call does not trigger the toggle logic.
        switchCompat.setChecked(Settings.getInstance(getActivity()).getIsNotification());
        switchCompat.setOnCheckedChangeListener(onCheckedChanged());

        img_lypro.callOnClick();

        try {
            // On a JSONException the game center row keeps the visibility it was inflated with.
            if(JSONAppSetting.getInstance(getContext()).getIsGameCenterShow()){
                ll_GameCenter.setVisibility(View.VISIBLE);
            }else{
                ll_GameCenter.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Measures the cache when the view is created while the page is already visible;
        // setUserVisibleHint covers later visibility changes, once txtfilesize exists.
        if (getUserVisibleHint()) {
            filesize = 0;
            clearApplicationData(1);
        }

        return v;
    }

    SwitchCompat switchCompat;
    LinearLayout ll_notification,ll_language;
    LinearLayout ll_GameCenter;
    TextView txt_lang_selected;


    /**
     * Mode 1 only measures and adds to the static filesize; any other mode deletes. Both work on
     * the cache directory only, found as an entry of its parent, the app's data directory.
     */
    public void clearApplicationData(int mode) {
        // getActivity() must be non-null here, so this runs only while the fragment is attached.
        File cache = getActivity().getCacheDir();
        File appDir = new File(cache.getParent());
        // The data directory's entries are scanned by name, and only the one matching the cache
        // directory's name is used.
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (s.equals(cache.getName())) {
                    if (mode == 1) {
                        FileSize(new File(appDir, s));
                    } else {
                        deleteFile(new File(appDir, s));
                    }

                }
            }
        }
    }


    // Deletes the files inside directories recursively; the directories themselves are kept
    public static boolean deleteFile(File file) {
        // Starts as true, so a null file or an empty directory reports success; one failed delete
        // anywhere makes the result false, but the loop still goes on through the other entries.
        boolean deletedAll = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    boolean deleted = deleteFile(new File(file, children[i]));
                    if (!deleted) {
                        deletedAll = false;
                    }
                }
            } else {
                deletedAll = file.delete();
            }
        }
        return deletedAll;
    }

    /**
     * For a directory, adds File.length() of each direct entry only, one level deep. For example,
     * two files of 1000 and 2000 bytes add 3000, and the label shows 3000/1024, which is "2.93
     * KB". The label always shows the running total, so callers reset filesize first.
     */
    public void FileSize(File file) {
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    File file1 = new File(file, children[i]);
                    filesize = filesize + file1.length();
                }
            } else {
                filesize = filesize + file.length();
            }
        }

        txtfilesize.setText(getStringSizeLengthFile(filesize));

    }


    @Override
    public void onResume() {
        super.onResume();

        // Resets the watermark switch, which acts as a button, after returning from the purchase
        // screen.
        if (sw_removeWatermark != null) {
            sw_removeWatermark.setChecked(false);
        }

        // The null checks skip the update when the views have not been bound by onCreateView.
        if (ll_RemoveWatermark != null && txtPremiumText != null) {
            if (SubscriptionManager.isPro(getContext())) {
                txtPremiumText.setText("Upgrade Premium");
                ll_RemoveWatermark.setVisibility(View.GONE);
            } else {
                txtPremiumText.setText("Try Premium");
                ll_RemoveWatermark.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // The total is reset before re-measuring, so repeated visits don't add the same files
        // again. It runs before super, whenever the page is reported visible once its view exists.
        if(isVisibleToUser && getActivity() != null && txtfilesize != null){
            filesize = 0;
            clearApplicationData(1);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Returns the listener used by the notification switch; it acts only for the sw_notification
     * id.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChanged(){
        return (compoundButton, isChecked) -> {
          if (compoundButton.getId() == R.id.sw_notification) {
              try {
                  // The new state comes from inverting the stored setting, not from the checked
                  // value the switch reports; the two agree only while the switch and the setting
                  // stay in step.
                  isChecked = !Settings.getInstance(getActivity()).getIsNotification();
                  Settings.getInstance(getActivity()).setIsNotification(isChecked);
                  customeEventForFirebase("fcm_status_"+ (isChecked == true?"true":"false"));

                  if (isChecked) {
                      // Enabling turns Firebase Messaging auto-init on. Disabling turns it off and
                      // deletes the current token.
                      FirebaseMessaging.getInstance().setAutoInitEnabled(true);
                  } else {
                      FirebaseMessaging.getInstance().setAutoInitEnabled(false);
                      FirebaseMessaging.getInstance().deleteToken();
                  }
                  // A token is requested in both cases, and a successful result is saved through
                  // storeRegIdInPref; failed tasks are ignored.
                  FirebaseMessaging.getInstance().getToken()
                          .addOnCompleteListener(new OnCompleteListener<String>() {
                              @Override
                              public void onComplete(Task<String> task) {
                                  try {
                                      if (!task.isSuccessful()) {
                                          return;
                                      }

                                      // Get new FCM registration token
                                      String token = task.getResult();
                                      storeRegIdInPref(token);

                                      Log.e("NEW_TOKEN", "FCM registration token received");

                                  } catch (Exception e) {
                                      e.printStackTrace();
                                  }
                              }
                          });
              }catch (Exception e){
                  e.printStackTrace();
              }
          }
        };
    }
    /**
     * Writes the token under "regId" in the private "ah_firebase" preferences; commit writes
     * synchronously. The fragment must still be attached, because getActivity() is used.
     */
    private void storeRegIdInPref(String token) {
        SharedPreferences pref = getActivity().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        editor.commit();
    }
    /**
     * Every menu tap is logged under the single event "drawer_item_click", with the row's name in
     * the "item_name" parameter.
     */
    private void customeEventForFirebase(String eventName) {
        Bundle params = new Bundle();
        params.putString("item_name", eventName);
        mFirebaseAnalytics.logEvent("drawer_item_click", params);
    }
}
