/*
 * Builds destination paths and copies media into app folders under the public Downloads directory.
 * getTargetFileName finds a free numbered name in a folder named by the app_name and videos string
 * resources. copyFileInSavedDirTemp, called directly or through downloadInTemp, streams a file
 * path or content URI into a videos, Images or Audio subfolder chosen by extension, asks the media
 * scanner to index the result and returns its file URI. Both methods create their target folder
 * first and return null for the failures they catch.
 */
package com.soltazo.audiocutter.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import video.videoly.R;

public class FileUtils {

    public static Context context;

    public static int Bitrate;
    public static int Title_index = 0;

    /**
     * Uses the system Resources, so the width is the display's width in pixels as the system
     * reports it, independent of any app Context.
     */
    public static int getScreenWidth() {
        Resources resources = Resources.getSystem();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Returns a path in Downloads/<app_name>/<videos>, naming the file fileName with "-n" inserted
     * before its last extension. n counts 0, 1, 2... until the name is absent from the folder's
     * listing, so "clip.mp4" gives "clip-0.mp4", then "clip-1.mp4". Any failure returns null,
     * including a fileName with no ".".
     */
    public static String getTargetFileName(Context context, String sourcePath, String fileName) {
        try {
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile() + "";
            String art__work = context.getResources().getString(R.string.app_name);
            String aud__dip__work = context.getResources().getString(R.string.videos);
            File sdir = new File(filePath + "/" + art__work + "/" + aud__dip__work).getAbsoluteFile();
            if (!sdir.isDirectory()) {
                sdir.mkdirs();
            }
            // Every name already in the folder counts as taken.
            List<String> asList = Arrays.asList(sdir.list());
            int i = 0;
            // The loop always ends because the listing is finite: at most its size plus one
            // candidates are tried.
            while (true) {
                // The split is at the last dot, so "a.b.mp4" becomes "a.b-0.mp4".
                String candidate = new StringBuilder(fileName.substring(0, fileName.lastIndexOf("."))).append("-").append(String.format("%d", new Object[]{Integer.valueOf(i)})).append(fileName.substring(fileName.lastIndexOf("."))).toString();
                if (asList.contains(candidate)) {
                    i++;
                } else {
                    String filePath2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile() + "";
                    String art__work2 = context.getResources().getString(R.string.app_name);
                    String aud__dip__work2 = context.getResources().getString(R.string.videos);
                    return new File(filePath2 + "/" + art__work2 + "/" + aud__dip__work2, candidate).getPath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Accepts names that start with "mp3-" and end in fileName's stem plus ".mp3". For "song.wav",
     * both "mp3-song.mp3" and "mp3-x-song.mp3" pass. fileName must contain a dot, or accept
     * throws.
     */
    static class Mp3NameFilter implements FilenameFilter {
        private final String fileName;

        Mp3NameFilter(String fileName) {
            this.fileName = fileName;
        }

        @Override // java.io.FilenameFilter
        public boolean accept(File dir, String name) {
            return name != null && name.startsWith("mp3-") && name.endsWith(new StringBuilder(String.valueOf(this.fileName.substring(0, this.fileName.lastIndexOf(".")))).append(".mp3").toString());
        }
    }


    /**
     * Passes false for isContentProvider, so the source goes through FileProvider first and is
     * parsed as a raw URI only if that throws.
     */
    public static String downloadInTemp(Context context,  String song, String str, String type) {
        return FileUtils.copyFileInSavedDirTemp(context,song,false,str,type);
    }

    /**
     * psFileExtName must be non-null and strPath must contain a dot, since both are used before
     * the try and their exceptions are not caught.
     */
    public static String copyFileInSavedDirTemp(Context context, String sourceFile, Boolean isContentProvider, String strPath, String psFileExtName) {

        File destFile;
        OutputStream ops = null;
        String destFolder;
        // The match is case-sensitive: only "mp4" picks videos and only "png" or "jpg" picks
        // Images, so "MP4" or "jpeg" go to Audio.
        if (psFileExtName.equals("mp4")) {
            destFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile() + "/Lyrical.ly" + File.separator + "videos/";

        } else if (psFileExtName.equals("png") || psFileExtName.equals("jpg")) {
            destFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile() + "/Lyrical.ly" + File.separator + "Images/";
        }else {
            destFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile() + "/Lyrical.ly" + File.separator + "Audio/";
        }


        if(!new File(destFolder).exists()){
            new File(destFolder).mkdirs();
        }

        String strFileName;
        // With a "cache" source only strPath's last path segment is kept, so "/a/b/song.m4a" gives
        // "song". Otherwise everything before the last dot is kept, directories included.
        if (sourceFile.contains("cache")) {
            String name = new File(strPath).getName();
            strFileName = name.substring(0, name.lastIndexOf("."));
        } else {
            strFileName = strPath.substring(0, strPath.lastIndexOf("."));
        }



        // Every branch yields destFolder plus stem plus "." plus extension, so stem "song" with
        // "mp3" gives song.mp3 in the Audio folder.
        if (psFileExtName.equals("mp4")) {
            destFile = new File(destFolder + strFileName + "." + psFileExtName);

        } else if (psFileExtName.equals("png") || psFileExtName.equals("jpg")) {
            destFile = new File(destFolder +strFileName + "."+ psFileExtName);
        } else {
            destFile = new File(destFolder +strFileName + "."+ psFileExtName);
        }

        try {

            Uri srcUri;
            try {
                // A source is parsed as a URI unchanged only when it is flagged as
                // content-provider and contains "cache" or one other marker substring. Otherwise
                // it is treated as a file path.
                if (isContentProvider && (sourceFile.contains("cache") ||sourceFile.contains("com.whatsapp"))) {
                    srcUri = Uri.parse(sourceFile);
                } else {
                    srcUri = FileProvider.getUriForFile(context,"com.opex.makemyvideostatus.fileprovider", new File(sourceFile));
                }
            }catch (Exception e){
                srcUri = Uri.parse(sourceFile);
            }

            InputStream ips = context.getContentResolver().openInputStream(srcUri);
            try {
                ops = context.getContentResolver().openOutputStream(Uri.fromFile(destFile), "w");
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = ips.read(bArr);
                    // A read of 0 or -1 ends the copy.
                    if (read > 0) {
                        ops.write(bArr, 0, read);
                    } else {
                        ips.close();
                        ops.flush();
                        ops.close();


                        // Broadcasts a media-scan request for the new file so the media store
                        // picks it up before the URI is returned.
                        Intent localIntent = new Intent( "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        Uri localUri = Uri.fromFile(destFile);
                        localIntent.setData(localUri);
                        context.sendBroadcast(localIntent);
                        return Uri.fromFile(destFile).toString();
                    }
                }
            } finally {
                try {
                    if (ops != null) {
                        ops.close();
                    }
                } finally {
                    if (ips != null) {
                        ips.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }





}
