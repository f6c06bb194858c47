package video.videoly.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.UUID;

import app.res.ColorIds;
import video.videoly.activity.WebViewActivity;

/**
 * Small helpers shared by the screens: analytics events, network state, app version, device
 * identity, media-store uris and opening web pages.
 */
public class Utility {

    public static void customEventForFirebase(Context context, String eventName) {
        customEventForFirebase(context, eventName, new Bundle());
    }

    public static void customEventForFirebase(Context context, String eventName, Bundle params) {
        try {
            FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the device has a connected network of any kind.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The version code as text, "0" when the package cannot be read.
     */
    public static String appVerstion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /**
     * "versionName (versionCode)".
     */
    public static String appVerstionWithName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "0" : info.versionName + " (" + info.versionCode + ")";
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * A stable id made from the build properties of the device.
     */
    public static String getHardwareId() {
        String props = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(props.getBytes()).toString();
    }

    /**
     * The messaging token that the settings screen saves as "regId" in "ah_firebase"; "" until one
     * has been saved.
     */
    public static String getFCMToken(Context context) {
        return context.getSharedPreferences("ah_firebase", 0).getString("regId", "");
    }

    public static Uri getImageContentUri(Context context, File file) {
        return getContentUri(context, file, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static Uri getVideoContentUri(Context context, File file) {
        return getContentUri(context, file, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * The media-store uri of the file: its row when the store has it, else a new row for it. null
     * when the file does not exist.
     */
    private static Uri getContentUri(Context context, File file, Uri collection) {
        String path = file.getAbsolutePath();
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=? ",
                new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(collection, String.valueOf(id));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!file.exists()) return null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        return context.getContentResolver().insert(collection, values);
    }

    /**
     * Opens the url in a browser tab; the title names the page for the caller only.
     */
    public static void openPortal(Context context, String title, String url) {
        try {
            CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder()
                    .setToolbarColor(ContextCompat.getColor(context, ColorIds.customTabToolbar))
                    .build();
            tabsIntent.launchUrl(context, Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the url in the app's web screen; the id is the game whose play count that screen
     * updates.
     */
    public static void openCommonActivity(Context context, String url, String id) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("gameId", id);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int convertDpToPixel(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Width and height of the display in pixels.
     */
    public static Point getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Asks the store for the install referrer and saves it as the referrer event; nothing is saved
     * when the store cannot tell.
     */
    public static void fetchReferrer(Context context) {
        InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        AppSettings.getInstance(context).setReferrerEvent(client.getInstallReferrer().getInstallReferrer());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                client.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
}
