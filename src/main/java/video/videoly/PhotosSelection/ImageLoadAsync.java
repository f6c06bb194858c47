/*
 * Loads an image file into an ImageView. The background step only hands back the path, and
 * onPostExecute, on the main thread, starts a Glide load of that File into the view.
 */
package video.videoly.PhotosSelection;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageLoadAsync extends AsyncTask<String, String, String> {

    private ImageView mImageView;
    private Context mContext;
    private int mWidth;

    public ImageLoadAsync(Context context,ImageView imageView, int width) {
        this.mImageView = imageView;
        this.mContext = context;
        this.mWidth = width;
    }


    @Override
    protected String doInBackground(String... strings) {
        // Only strings[0] is read, so running the task without any argument throws.
        String url = strings[0];
        return url.toString();
    }

    @Override
    protected void onPostExecute(String url) {
        Glide.with(mContext).load(new File(url))
                .into(mImageView);
    }
}
