package video.videoly.downloder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import video.videoly.utils.Constants;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Shared helpers of the download and share flows.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Told once when a waited-for app open ad has loaded and is about to be shown.
     */
    public interface OnAppOpenLoadListener {
        void onShow();
    }

    /**
     * Told once when the app open ad closes, or when it failed to load, so a waiting screen goes
     * on.
     */
    public interface OnAppOpenShowListener {
        void onClose();
    }

    /** FileProvider authority under which shared files are handed to other apps. */
    private static final String PROVIDER_AUTHORITY = "com.opex.makemyvideostatus.fileprovider";

    /** Downloads are written under this name and renamed by {@link #changeExtension} when done. */
    private static final String PENDING_EXTENSION = ".crt";

    /**
     * The storage directory of a template, named by its resource path, created when missing.
     */
    public static File createStorageDir(ModelVideo item) {
        String name = item.getResUrl() != null ? item.getResUrl() : item.getVideoId();
        return createStorageDir(name);
    }

    /**
     * files/.viddata/NAME (a template resource path, or "quotes", "wallpaper"), created when
     * missing. Null when it cannot be created.
     */
    public static File createStorageDir(String name) {
        File dir = new File(new File(MyApp.getAppContext().getFilesDir(), Constants.TEMP_DATA_FOLDER), name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /** The directory that holds the downloaded ".model" files of the AI templates. */
    public static File createModelStorageDir() {
        return createStorageDir("models");
    }

    /** Download target of a template's source package: RES/source.cnt while pending. */
    public static File createFile(ModelVideo item) {
        return new File(createStorageDir(item), "source.cnt" + PENDING_EXTENSION);
    }

    /** Download target of a template's sample video: RES/sample.mp4 while pending. */
    public static File createVideoFile(ModelVideo item) {
        return new File(createStorageDir(item), "sample.mp4" + PENDING_EXTENSION);
    }

    /** Download target of a shared template thumbnail: NAME/sample.webp while pending. */
    public static File createThumbImageFile(String name) {
        return new File(createStorageDir(name), "sample.webp" + PENDING_EXTENSION);
    }

    /** Download target of a quote image: NAME/sample.jpg while pending. */
    public static File createQuotesImageFile(String name) {
        return new File(createStorageDir(name), "sample.jpg" + PENDING_EXTENSION);
    }

    /** The folder a template package is unpacked into: the folder that holds it. */
    public static String getUnpackDir(String packagePath) {
        return new File(packagePath).getParent();
    }

    /**
     * Unpacks a template package (source.cnt, a zip of the template's files) into dir. False when
     * the package is missing or unreadable.
     */
    public static boolean unpackContent(String packagePath, String dir) {
        File source = new File(packagePath);
        if (!source.exists()) {
            return false;
        }
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.FileInputStream(source))) {
            byte[] buffer = new byte[8192];
            java.util.zip.ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (java.io.OutputStream out = new java.io.FileOutputStream(target)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Gives a finished download its real name by dropping the pending ".crt" extension, replacing
     * an older copy. A file without that extension is left as it is.
     */
    public static void changeExtension(File file) {
        if (file == null || !file.getName().endsWith(PENDING_EXTENSION) || !file.exists()) {
            return;
        }
        String path = file.getAbsolutePath();
        File target = new File(path.substring(0, path.length() - PENDING_EXTENSION.length()));
        if (target.exists()) {
            target.delete();
        }
        file.renameTo(target);
    }

    public static void shareVideo(Context context, int target, String path, String text) {
        share(context, target, path, text, "video/*");
    }

    public static void shareImage(Context context, int target, String path, String text) {
        share(context, target, path, text, "image/*");
    }

    public static void shareImageWithProvider(Context context, int target, String path, String text) {
        share(context, target, path, text, "image/*");
    }

    /**
     * Sends the file to the app picked by target: 1 WhatsApp, 2 Instagram, 3 Facebook,
     * 4 Snapchat, 7 Sarara, 8 Twitter; 6, any other number, or an app that is not installed gives the
     * chooser.
     */
    private static void share(Context context, int target, String path, String text, String type) {
        try {
            Uri uri = FileProvider.getUriForFile(context, PROVIDER_AUTHORITY, new File(path));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            if (text != null && !text.isEmpty()) {
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String pkg = targetPackage(target);
            if (pkg != null && isInstalled(context, pkg)) {
                intent.setPackage(pkg);
                if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent chooser = Intent.createChooser(intent, "Share");
                if (!(context instanceof android.app.Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String targetPackage(int target) {
        switch (target) {
            case 1:
                return "com.whatsapp";
            case 2:
                return "com.instagram.android";
            case 3:
                return "com.facebook.katana";
            case 4:
                return "com.snapchat.android";
            case 7:
                return "short.video.app";
            case 8:
                return "com.twitter.android";
            default:
                return null;
        }
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
