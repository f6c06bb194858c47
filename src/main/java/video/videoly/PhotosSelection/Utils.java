/*
 * Keeps global media-selection settings as mutable statics and checks whether a bitmap is a single
 * tone. The check computes an integer luma for each pixel and stops at the first pixel whose luma
 * differs from the first pixel's.
 */
package video.videoly.PhotosSelection;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

public class Utils {
    /**
     * Starts at 100 until setSelectionLimit replaces it; being static, the value is shared across
     * the whole process.
     */
    public static int MAX_MEDIA_LIMIT= 100;
    public static int SELECTED_MEDIA_COUNT;

    public Utils() {
    }
    public static void setSelectionLimit(int limit)
    {
        MAX_MEDIA_LIMIT = limit;
    }
    public static void setSelectedMediaCount(int count)
    {
        SELECTED_MEDIA_COUNT = count;
    }


    public static boolean isSingleToneBitmap(Bitmap theBitmap)
    {
        boolean isSingleTone = true;
        boolean isFirstPixel = true;
        int referenceLuma = 0;

        // A null bitmap counts as not single-toned.
        if(theBitmap==null)
        {
            return false;
        }

        try
        {
            // Scans column by column; the inner break only leaves the y loop, so the check after
            // it is what stops the x loop.
            for(int x = 0; x < theBitmap.getWidth(); x++)
            {
                for(int y = 0; y < theBitmap.getHeight(); y++ )
                {
                    int color = theBitmap.getPixel(x, y);
                    int R = Color.red(color);
                    int G = Color.green(color);
                    int B = Color.blue(color);

                    // The fraction is dropped, so different colors can match. For example,
                    // (255,0,0) gives 76.245 and (0,130,0) gives 76.31, and both become 76, so
                    // they count as one tone.
                    int luma = (int)(0.299f*(float)R + 0.587f*(float)G + 0.114f*(float)B);
                    Log.e("luma",luma + " ......... " + "("+R+", "+G+", "+B+")");
                    if (isFirstPixel)
                    {
                        referenceLuma = luma;
                        isFirstPixel = false;
                    }
                    else if (referenceLuma != luma)
                    {
                        isSingleTone = false;
                        break;
                    }
                }

                if (!isSingleTone)
                {
                    break;
                }
            }
        }
        catch(Exception ex)
        {
            // Any exception while reading pixels makes the result false.
            return false;
        }

        // A bitmap of zero width or height never enters the loops and returns true.
        return isSingleTone;
    }
}
