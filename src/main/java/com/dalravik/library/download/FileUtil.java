/*
 * Copies an input stream into a file in 1 KB chunks and returns true only after the whole stream
 * is written and flushed.
 */
package com.dalravik.library.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtil {

    private FileUtil() {
    }

    public static boolean writeFile(File file, InputStream inputStream) {
        try {
            if (inputStream == null) {
                return false;
            }
            // Both streams close when the block ends, even on error. A null stream or an
            // IOException returns false.
            try (InputStream in = inputStream; FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buf = new byte[1024];
                int ch = -1;
                while ((ch = in.read(buf)) != -1) {
                    fos.write(buf, 0, ch);
                }
                fos.flush();
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }
}
