/*
 * Builds the app's settings screen, wires each row to an action, and keeps a few device and
 * account states on it. onCreateView finds the views, shows or hides rows from remote, stored and
 * subscription flags, and sets click and switch listeners. Three rows (creations, saved creations,
 * language) may first show an interstitial through AdManager, with this fragment as listener, and
 * then open their screen in onAdClosed with mode 1, 2 or 3. Cache size is added up in the static
 * cacheSize by scanCache and measureSize, which must be reset to zero before each measurement. The
 * notification switch starts a token request whose result comes back through TokenCompleteListener
 * to saveRegId.
 */
package app.preview;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import feedback.FeedbackDialog;
import video.videoly.dialog.LanguageDialog;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;

import app.settings.RemoteSettings;

import video.videoly.activity.LanguageActivity;
import video.videoly.activity.MainActivity;
import video.videoly.activity.MyCreation;
import video.videoly.activity.SavedCreationActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.AppSettings;
import video.videoly.utils.Utility;
import video.videoly.utils.PrefManager;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class SettingsFragment extends Fragment implements AdManager2.AdManagerListener {

    /**
     * Flag values for scanCache: measureMode measures the cache and any other value deletes it;
     * the ad modes 1 to 3 passed to onAdClosed are separate literals.
     */
    final int languageMode = 3;
    final int clearMode = 2;
    final int measureMode = 1;

    /**
     * Running byte total shared by every instance; measureSize only adds to it, so callers set it
     * to 0 before a new scan or the sizes pile up.
     */
    public static long cacheSize = 0;

    SwitchCompat watermarkSwitch, pushSwitch;
    ImageView logoImage;
    LinearLayout myCreationsItem, savedCreationsItem, storageItem, clearCacheItem, languageItem,
            removeAdsItem, changeLanguageItem;
    TextView proStatusText, titleText;
    CardView instagramCard, facebookCard;

    AppSettings settings;
    FirebaseAnalytics analytics;

    private TextView versionText;
    /**
     * Last instance made by newInstance.
     */
    static SettingsFragment instance;
    LinearLayout infoRow;
    private TextView cacheSizeText;

    /**
     * Deletes every plain file under dir, descending into subdirectories, but never calls delete
     * on a directory, so the folders themselves stay. Returns false if any file failed, and true
     * for a null dir; a failure does not stop the loop, so the other files are still tried.
     */
    public static boolean deleteRecursive(File dir) {
        if (dir != null) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                boolean success = true;
                for (int i = 0; i < children.length; i++) {
                    boolean success_ = deleteRecursive(new File(dir, children[i]));
                    if (success && success_) {
                        success = true;
                    } else {
                        success = false;
                    }
                }
                return success;
            } else {
                return dir.delete();
            }
        } else {
            return true;
        }
    }

    /**
     * Entry point for TokenCompleteListener, which cannot reach the private saveRegId directly.
     */
    static void handleToken(SettingsFragment settingsFragment, String regId) {
        settingsFragment.saveRegId(regId);
    }

    private void openPrivacy(View view) {
        logDrawerEvent("privacy_policy");
        try {
            String url = RemoteSettings.getInstance(getActivity()).getPrivacyUrl();
            Utility.openPortal(getActivity(), "Privacy Policy", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the in-app rating flag set, shows a feedback dialog unless the shared isBottomsheedOpen
     * flag says one is already open; the flag is set after show and cleared on dismiss, so
     * repeated taps open only one. Otherwise opens the store listing through the market scheme,
     * and if no app handles it, through the web store URL.
     */
    private void rateUs(View view) {
        logDrawerEvent("rate_us");
        if (AdPrefs.getInstance(getActivity()).isPlayRate()) {
            if (!MyApp.getInstance().isBottomsheedOpen) {
                Dialog dialog = new FeedbackDialog(getActivity(), StyleIds.dialogStyle, FeedbackDialog.Rating.NONE, false);
                dialog.show();
                dialog.setOnDismissListener(dialogInterface -> MyApp.getInstance().isBottomsheedOpen = false);
                MyApp.getInstance().isBottomsheedOpen = true;
            }
        } else {
            Intent in = new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + getActivity().getApplicationContext().getPackageName()));
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                safeStartActivity(getActivity(), in);
            } catch (ActivityNotFoundException e) {
                safeStartActivity(getActivity(), new Intent("android.intent.action.VIEW",
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + getActivity().getApplicationContext().getPackageName())));
            }
        }
    }

    private void shareApp(View view) {
        logDrawerEvent("share_us");
        // The share text holds the app name and a web store link built from the package name.
        String sAux = "Download the " + getResources().getString(StringIds.appName)+" " +
                "http://play.google.com/store/apps/details?id=" +
                getActivity().getApplicationContext().getPackageName() +
                " App from google play store and enjoy. ";
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(StringIds.appName));
        share.putExtra(Intent.EXTRA_TEXT, sAux);
        safeStartActivity(this, Intent.createChooser(share,
                "Share " + getResources().getString(StringIds.appName)).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    private void openTerms(View view) {
        logDrawerEvent("terms_of_used");
        try {
            String url = RemoteSettings.getInstance(getActivity()).getTermsUrl();
            Utility.openPortal(getActivity(), "Terms Of Used", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every settings action logs the same event name; the item_name parameter tells which row was
     * tapped.
     */
    private void logDrawerEvent(String action) {
        Bundle params = new Bundle();
        params.putString("item_name", action);
        analytics.logEvent("drawer_item_click", params);
    }

    private void openLanguageDialog(View view) {
        logDrawerEvent("language_dialog");
        Dialog dialog = new LanguageDialog(getActivity(), StyleIds.dialogStyle);
        dialog.show();
    }

    private void followInstagram(View view) {
        try {
            Utility.customEventForFirebase(getContext(), "click_follow_instagram", new Bundle());
            Utility.openPortal(getContext(), "", RemoteSettings.getInstance(getContext()).getInstaContactLink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tap counts toward AdManager2.clickCount. When no ad is shown, interstitialAllowed is
     * set back to true and onAdClosed runs at once with mode 1, so both paths end at the same
     * screen.
     */
    private void openMyCreations(View view) {
        AdManager2.clickCount++;
        if (!AdManager.shouldSkipAd(getActivity()) && MyApp.getInstance().interstitialAllowed) {
            AdManager.instance.setListener(SettingsFragment.this);
            // When the ad finishes, the listener is expected to call onAdClosed with the same
            // mode (1).
            AdManager.instance.showInterstitial(getActivity(), 1, AdPlacement.INTERSTITIAL_MAINADAPTER);
        } else {
            MyApp.getInstance().interstitialAllowed = true;
            onAdClosed(1, false);
        }
    }

    private CompoundButton.OnCheckedChangeListener createFcmListener() {
        return (buttonView, isChecked) -> onFcmToggled(buttonView, isChecked);
    }

    /**
     * Pro row; the paywall_source extra tells the purchase screen which row opened it.
     */
    private void openProPaywall(View view) {
        safeStartActivity(this, new Intent(getActivity(), InAppPurchaseActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("paywall_source", "menu_ly_pro"));
    }

    private void followFacebook(View view) {
        try {
            Utility.customEventForFirebase(getContext(), "click_follow_facebook", new Bundle());
            Utility.openPortal(getContext(), "", RemoteSettings.getInstance(getContext()).getFbContactLink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the position under the key pos and also keeps the new fragment in the static instance
     * field.
     */
    public static SettingsFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        instance = new SettingsFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Ignores the isChecked argument and flips the stored flag instead, so it relies on the switch
     * being set from that same flag in onCreateView. Turning off disables auto-init and deletes
     * the token; turning on enables auto-init. In both cases a token is requested and the result
     * is saved by saveRegId through TokenCompleteListener.
     */
    private void onFcmToggled(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == ResourceIds.notificationSwitch) {
            try {
                boolean enabled = AppSettings.getInstance(getActivity()).isNotificationEnabled();
                enabled = !enabled;
                AppSettings.getInstance(getActivity()).setNotification(enabled);
                logDrawerEvent("fcm_status_" + enabled);
                if (!enabled) {
                    FirebaseMessaging.getInstance().setAutoInitEnabled(false);
                    FirebaseMessaging.getInstance().deleteToken();
                } else {
                    FirebaseMessaging.getInstance().setAutoInitEnabled(true);
                }
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenCompleteListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the token as regId in the ah_firebase preferences; commit writes it synchronously and
     * getActivity must be non-null.
     */
    private void saveRegId(String regId) {
        SharedPreferences pref = getActivity().getSharedPreferences("ah_firebase", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", regId);
        editor.commit();
    }

    /**
     * The label is set to 00 MB before deleting; cacheSize itself is not reset here, so the next
     * measurement starts it over.
     */
    private void confirmClearCache(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        cacheSizeText.setText("00 MB");
        scanCache(clearMode);
    }

    private void openWatermarkPaywall(View view) {
        safeStartActivity(this, new Intent(getContext(), InAppPurchaseActivity.class)
                .putExtra("paywall_source", "menu_watermark"));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up first because the visibility checks and listeners below all use
        // them.
        View view = inflater.inflate(LayoutIds.settingsFragment, container, false);
        settings = AppSettings.getInstance(getActivity());

        myCreationsItem = view.findViewById(ResourceIds.myCreationsLayout);
        savedCreationsItem = view.findViewById(ResourceIds.savedCreationsLayout);
        logoImage = view.findViewById(ResourceIds.logoImage);
        infoRow = view.findViewById(ResourceIds.contactLayout);
        removeAdsItem = view.findViewById(ResourceIds.removeAdsLayout);

        versionText = view.findViewById(ResourceIds.contactTitleText);
        storageItem = view.findViewById(ResourceIds.storageLayout);
        watermarkSwitch = view.findViewById(ResourceIds.watermarkSwitch);
        cacheSizeText = view.findViewById(ResourceIds.cacheSizeText);
        instagramCard = view.findViewById(ResourceIds.instagramCard);
        facebookCard = view.findViewById(ResourceIds.facebookCard);
        clearCacheItem = view.findViewById(ResourceIds.clearCacheLayout);
        languageItem = view.findViewById(ResourceIds.languageDialogLayout);
        changeLanguageItem = view.findViewById(ResourceIds.languageSelectionLayout);

        // The storage row is hidden on Android 13 (API 33) and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storageItem.setVisibility(View.GONE);
        }
        // The language row defaults to visible when the preference was never stored.
        boolean showLanguageItem = PrefManager.getBoolean2(getActivity(), getString(StringIds.showLanguageKey), true);
        if (showLanguageItem) {
            languageItem.setVisibility(View.VISIBLE);
        } else {
            languageItem.setVisibility(View.GONE);
        }

        // Any error while reading the remote contact settings hides the contact row and its title,
        // as if it were turned off.
        try {
            if (RemoteSettings.getInstance(getContext()).isContactShow()) {
                versionText.setText(RemoteSettings.getInstance(getContext()).getContactTitle());
                versionText.setVisibility(View.VISIBLE);
                infoRow.setVisibility(View.VISIBLE);
            } else {
                versionText.setVisibility(View.GONE);
                infoRow.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            versionText.setVisibility(View.GONE);
            infoRow.setVisibility(View.GONE);
        }

        // Subscribers do not see the remove-ads row; onResume repeats this check.
        if (SubscriptionManager.isPro(getContext())) {
            removeAdsItem.setVisibility(View.GONE);
        } else {
            removeAdsItem.setVisibility(View.VISIBLE);
        }


        // Tapping the watermark switch opens the paywall instead of changing a setting; onResume
        // unchecks it again.
        watermarkSwitch.setOnClickListener(v -> openWatermarkPaywall(v));
        instagramCard.setOnClickListener(v -> followInstagram(v));
        facebookCard.setOnClickListener(v -> followFacebook(v));
        changeLanguageItem.setOnClickListener(v -> openLanguageSelection(v));
        myCreationsItem.setOnClickListener(v -> openMyCreations(v));
        savedCreationsItem.setOnClickListener(v -> openSavedCreations(v));
        clearCacheItem.setOnClickListener(v -> showClearCacheDialog(v));

        proStatusText = view.findViewById(ResourceIds.proStatusText);
        // analytics must be set before any click handler runs, because logDrawerEvent uses it
        // without a null check.
        analytics = FirebaseAnalytics.getInstance(getActivity());

        if (SubscriptionManager.isPro(getContext())) {
            proStatusText.setText(StringIds.proStatus);
        } else {
            proStatusText.setText(StringIds.freeStatus);
        }

        view.findViewById(ResourceIds.proLayout).setOnClickListener(v -> openProPaywall(v));
        view.findViewById(ResourceIds.rateUsLayout).setOnClickListener(v -> rateUs(v));
        view.findViewById(ResourceIds.shareLayout).setOnClickListener(v -> shareApp(v));
        view.findViewById(ResourceIds.privacyLayout).setOnClickListener(v -> openPrivacy(v));
        view.findViewById(ResourceIds.termsLayout).setOnClickListener(v -> openTerms(v));
        titleText = view.findViewById(ResourceIds.titleText);
        view.findViewById(ResourceIds.languageDialogLayout).setOnClickListener(v -> openLanguageDialog(v));

        pushSwitch = view.findViewById(ResourceIds.notificationSwitch);
        // The checked state is set before the listener is attached, so setting it does not trigger
        // onFcmToggled.
        pushSwitch.setChecked(AppSettings.getInstance(getActivity()).isNotificationEnabled());
        pushSwitch.setOnCheckedChangeListener(createFcmListener());

        // The dark mode row starts hidden and is shown only if the remote flag is on. An exception
        // here leaves the row hidden and its switch without a listener.
        LinearLayout darkModeLL = view.findViewById(ResourceIds.darkModeLayout);
        darkModeLL.setVisibility(View.GONE);
        try {
            if (RemoteSettings.getInstance(getActivity()).isDarkModeEnabled()) {
                darkModeLL.setVisibility(View.VISIBLE);
            }
            SwitchCompat darkMode = view.findViewById(ResourceIds.darkModeSwitch);
            darkMode.setChecked(AppSettings.getInstance(getActivity()).isDarkMode());
            darkMode.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoRestartToggled(buttonView, isChecked));
        } catch (Exception e) {
            e.printStackTrace();
        }

        logoImage.callOnClick();

        // Measures the cache only if the fragment is already marked visible; otherwise
        // setUserVisibleHint measures it later.
        if (getUserVisibleHint()) {
            cacheSize = 0;
            scanCache(measureMode);
        }

        return view;
    }

    /**
     * Saves the dark mode choice and applies the night mode, then closes every activity in the
     * task and starts MainActivity again so the screens are rebuilt with the new theme.
     */
    private void onAutoRestartToggled(CompoundButton buttonView, boolean isChecked) {
        AppSettings.getInstance(getActivity()).setDarkMode(isChecked);
        MyApp.getInstance().applyNightMode(getActivity());
        if (getActivity() != null) {
            getActivity().finishAffinity();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            safeStartActivity(this, intent);
        }
    }

    /**
     * Same ad flow as openMyCreations, ending at onAdClosed with mode 2.
     */
    private void openSavedCreations(View view) {
        AdManager2.clickCount++;
        if (!AdManager.shouldSkipAd(getActivity()) && MyApp.getInstance().interstitialAllowed) {
            AdManager.instance.setListener(SettingsFragment.this);
            AdManager.instance.showInterstitial(getActivity(), 2, AdPlacement.INTERSTITIAL_MAINADAPTER);
        } else {
            MyApp.getInstance().interstitialAllowed = true;
            onAdClosed(2, false);
        }
    }

    /**
     * Same ad flow, with mode 3, which opens the language screen.
     */
    private void openLanguageSelection(View view) {
        AdManager2.clickCount++;
        if (!AdManager.shouldSkipAd(getActivity()) && MyApp.getInstance().interstitialAllowed) {
            AdManager.instance.setListener(SettingsFragment.this);
            AdManager.instance.showInterstitial(getActivity(), 3, AdPlacement.INTERSTITIAL_MAINADAPTER);
        } else {
            MyApp.getInstance().interstitialAllowed = true;
            onAdClosed(3, false);
        }
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap, so only Yes (clear) or No
     * (cancel) closes it.
     */
    private void showClearCacheDialog(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(StringIds.clearCacheTitle);
        dialogBuilder.setMessage(StringIds.clearCacheMessage);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("Yes", (dialog, whichButton) -> confirmClearCache(dialog, whichButton));
        dialogBuilder.setNegativeButton("No", (dialog, whichButton) -> dialog.cancel());
        dialogBuilder.create().show();
    }

    /**
     * Adds the length of dir, or of each direct entry if dir is a directory, to cacheSize without
     * going into subdirectories, then shows the running total. cacheSizeText must already exist.
     */
    public void measureSize(File dir) {
        if (dir != null) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    cacheSize += new File(dir, children[i]).length();
                }
            } else {
                cacheSize += dir.length();
            }
        }
        cacheSizeText.setText(formatSize(cacheSize));
    }

    /**
     * Uses binary units with two decimals; anything under 1 MB is shown in KB. For example, 512
     * gives 0.50 KB, 1536 gives 1.50 KB and 5242880 gives 5.00 MB. Sizes of 1 TB or more give an
     * empty string.
     */
    public static String formatSize(long size) {
        NumberFormat df = new DecimalFormat("0.00");
        float sizeBytes = size;
        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;

        if (sizeBytes < sizeMb) {
            return df.format(sizeBytes / sizeKb) + " KB";
        }
        if (sizeBytes < sizeGb) {
            return df.format(sizeBytes / sizeMb) + " MB";
        }
        if (sizeBytes < sizeTerra) {
            return df.format(sizeBytes / sizeGb) + " GB";
        }
        return "";
    }

    // Measures or deletes the cache directory only, found as an entry of its parent, the app's
    // data directory.
    public void scanCache(int flag) {
        File file = getActivity().getCacheDir();
        // The cache folder's parent is listed so that only the entry with the cache folder's name
        // is handled.
        File dir = new File(file.getParent());
        if (dir.exists()) {
            String[] children = dir.list();
            for (String f : children) {
                if (f.equals(file.getName())) {
                    // measureMode measures; clearMode or any other flag deletes.
                    if (flag == measureMode) {
                        measureSize(new File(dir, f));
                    } else {
                        deleteRecursive(new File(dir, f));
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resets the watermark switch that the paywall tap left checked.
        if (watermarkSwitch != null) {
            watermarkSwitch.setChecked(false);
        }
        // Both views are null before onCreateView; afterwards pro status is checked again on each
        // resume, so the label and remove-ads row follow the current status after the purchase
        // screen.
        if (removeAdsItem != null && proStatusText != null) {
            if (SubscriptionManager.isPro(getContext())) {
                proStatusText.setText(StringIds.proStatus);
                removeAdsItem.setVisibility(View.GONE);
            } else {
                proStatusText.setText(StringIds.freeStatus);
                removeAdsItem.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs only after onCreateView has set cacheSizeText and while attached; earlier calls
        // leave the measuring to onCreateView.
        if (isVisibleToUser && getActivity() != null && cacheSizeText != null) {
            cacheSize = 0;
            scanCache(measureMode);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAdClosed(int mode, boolean isFromResume) {
        if (mode != 1) {
            if (mode == 2) {
                safeStartActivity(this, new Intent(getActivity(), SavedCreationActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                return;
            } else if (mode != 3) {
                return;
            }
        }
        if (mode == 1) {
            safeStartActivity(this, new Intent(getActivity(), MyCreation.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            return;
        } else if (mode == 3) {
            Intent intent = new Intent(getActivity(), LanguageActivity.class);
            intent.putExtra("isDirectOpen", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            safeStartActivity(this, intent);
            return;
        }
    }

    /**
     * Logs a fixed message, then starts the intent with the given context, or does nothing if the
     * intent is null.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
                context.startActivity(intent);
    }
    /**
     * Same as the Context version, but starts the activity through the fragment, which must be
     * attached.
     */
    public static void safeStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
                fragment.startActivity(intent);
    }

}
