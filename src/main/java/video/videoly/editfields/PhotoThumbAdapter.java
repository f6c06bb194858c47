/*
 * Binds each photo's imagePath to a small bitmap thumbnail row. The adapter keeps the caller's
 * list by reference, so rows follow that list's contents whenever the RecyclerView asks for its
 * count or binds a row.
 */
package video.videoly.editfields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.image.ImageData;
import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Read-only strip of the picked photos, decoded at 200x200.
 */
public class PhotoThumbAdapter extends RecyclerView.Adapter<PhotoThumbAdapter.ThumbHolder> {
    private final Context context;
    private final ArrayList<ImageData> photos;

    public PhotoThumbAdapter(Context context, ArrayList<ImageData> photos) {
        this.context = context;
        // The list is not copied; the caller's later changes show only after it notifies the
        // adapter.
        this.photos = photos;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemThumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        // This strip has no load progress, so the layout's loading indicator is hidden on every
        // bind.
        holder.loadingIndicator.setVisibility(View.GONE);
        // Glide's into() drops any earlier request on a recycled holder's image, so a reused row
        // never shows the previous photo's late result.
        Glide.with(context).asBitmap().apply(new RequestOptions().override(200, 200))
                .load(photos.get(position).imagePath).into(holder.photoImage);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called and its unchecked
        // get is not reached.
        return photos != null ? photos.size() : 0;
    }

    public static class ThumbHolder extends RecyclerView.ViewHolder {
        final ImageView photoImage;
        final ImageView loadingIndicator;

        public ThumbHolder(View view) {
            super(view);
            photoImage = view.findViewById(ResourceIds.photoImage);
            loadingIndicator = view.findViewById(ResourceIds.loadingIndicator);
        }
    }
}
