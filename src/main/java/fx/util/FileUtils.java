package fx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import video.videoly.downloder.Utils;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * The folders an editing screen and its render service share: the template's own folder (its
 * downloaded source and unpacked files), a scratch folder per template for crops and frames, and
 * one temporary folder.
 */
public class FileUtils {

    /** The watermark that renders put on their output, written by {@link #init}. */
    private static final String WATERMARK_ASSET = "logo/ic_watermark.png";

    public static int watermarkWidth;
    public static int watermarkHeight;

    /** files/.viddata/ID, the template's folder. */
    public static File getTemplateDir(String id) {
        return Utils.createStorageDir(id);
    }

    /** The scratch folder of a template, emptied by the screens when they close. */
    public static File getWorkDir(String id) {
        return mkdirs(new File(new File(MyApp.getAppContext().getCacheDir(), "work"), id));
    }

    /** The text frames of a template's render, beside its image frames. */
    public static File getTextDir(String id) {
        return mkdirs(new File(getWorkDir(id), "text"));
    }

    /** The app's temporary folder (picked crops, copied media). */
    public static File createTmpFileDirectory() {
        return mkdirs(new File(MyApp.getAppContext().getCacheDir(), "temp"));
    }

    /** A bitmap from the app's assets, null when missing. */
    public static Bitmap loadAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Prepares a render: writes the watermark asset to the temporary folder and records its size.
     */
    public static void init(Context context) {
        File target = new File(createTmpFileDirectory(), "watermark.png");
        try (InputStream in = context.getAssets().open(WATERMARK_ASSET); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(target.getAbsolutePath(), options);
        watermarkWidth = Math.max(options.outWidth, 0);
        watermarkHeight = Math.max(options.outHeight, 0);
    }

    /** The watermark file written by {@link #init}. */
    public static String getWatermarkPath() {
        return new File(createTmpFileDirectory(), "watermark.png").getAbsolutePath();
    }
}
