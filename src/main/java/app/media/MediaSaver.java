/*
 * Copies a media file into a folder chosen by file type under the public Downloads directory. It
 * returns the new file's URI string, or null if the copy throws an IOException. saveMedia picks
 * the folder from the extension, derives the target name from fileName, resolves a readable source
 * URI from url, streams the bytes across and then broadcasts a media scan request for the new
 * file. saveMediaDefault makes the same call with the already-parsed flag set to false.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class MediaSaver {
    public static int saveCount = 0;

    public static String saveMedia(Context context, String url, Boolean isFileProviderAlreadyParsed, String fileName, String extension) {
        String directoryPath = "";

        // Only exactly mp4 goes to videos, and only png or jpg goes to Images. Any other
        // extension, including differently cased ones, goes to Audio. A null extension throws
        // here.
        if(extension.equals("mp4")) {
            directoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile() + "/Lyrical.ly" + File.separator + "videos/";
        }else if(extension.equals("png") || extension.equals("jpg")) {
            directoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile() + "/Lyrical.ly" + File.separator + "Images/";
        }else {
            directoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile() + "/Lyrical.ly" + File.separator + "Audio/";
        }

        File directory = new File(directoryPath);

        // mkdirs also creates any missing parent folders above the type folder.
        if(!directory.exists()) {
            new File(directoryPath).mkdirs();
        }

        String fileNameWithoutExtension = "";
        // When url contains cache, fileName is first cut to its last path segment, so
        // /a/b/song.mp3 becomes song.mp3. Either way everything from the last dot onward is then
        // dropped, leaving song. A name with no dot makes lastIndexOf return -1, and substring
        // then throws.
        if(url.contains("cache")) {
            File file = new File(fileName);
            fileName = file.getName();
            fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf("."));
        }else{
            fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf("."));
        }

        Uri destinationUri = null;
        if(extension.equals("mp4")) {
            destinationUri = Uri.fromFile(new File(directoryPath + fileNameWithoutExtension + "." + extension));
        }else if(extension.equals("png") ||extension.equals("jpg")) {
            destinationUri = Uri.fromFile(new File(directoryPath + fileNameWithoutExtension + "." + extension));
        }else {
            destinationUri = Uri.fromFile(new File(directoryPath + fileNameWithoutExtension + "." + extension));
        }

        Uri sourceUri = null;
        try {
            // The url is parsed as-is only when the flag is true and the url contains cache or
            // com.whatsapp. Otherwise it is treated as a file path and wrapped by FileProvider. If
            // that throws, including on unboxing a null flag, parsing the url is the fallback.
            if(isFileProviderAlreadyParsed && (url.contains("cache") || url.contains("com.whatsapp"))) {
                sourceUri = Uri.parse(url);
            }else {
                sourceUri = FileProvider.getUriForFile(context, "com.example.mediasaver.fileprovider", new File(url));
            }
        }catch (Exception ex) {
            sourceUri = Uri.parse(url);
        }

        try (InputStream inputStream = context.getContentResolver().openInputStream(sourceUri);
             OutputStream outputStream = context.getContentResolver().openOutputStream(destinationUri, "w")) {

            int read = 0;
            byte[] bytes = new byte[1024];

            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((read = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, read);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(destinationUri);
            context.sendBroadcast(mediaScanIntent);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // The result is the file-scheme URI of the destination, not a content URI.
        return destinationUri.toString();
    }

    public static String saveMediaDefault(Context context, String filePath, String fileName, String extension) {
        return saveMedia(context, filePath, false, fileName, extension);
    }

    /**
     * Reads the width from system resources, which gives the display width in pixels without
     * needing a Context.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
