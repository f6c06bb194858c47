package common;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Frees the decoded images held in memory when an editing screen closes. Call on the main thread.
 */
public class CacheCleaner {

    public static void clear(Context context) {
        try {
            Glide.get(context).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
