/*
 * Lists photo albums (BucketEntry) as a row of names and colors the one at pos with the primary
 * color, while the rest stay black. Tapping a name does four things: it saves the album name in
 * Settings, moves the highlight and resets the previously colored view, and asks the hosting
 * GetPhotosActivity to load that album by name and bucket id. The Context passed in must be a
 * GetPhotosActivity, or the cast in the click handler fails.
 */
package video.videoly.PhotosSelection.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import video.videoly.PhotosSelection.BucketEntry;
import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.R;
import video.videoly.utils.Settings;

public class AlbumAdapter extends RecyclerView.Adapter {
    private ArrayList<BucketEntry> mBucketEntryList;
    private Context mContext;
    LayoutInflater viewInflater;
    /**
     * Index of the highlighted album. It starts at defaultPos and is replaced on every tap.
     */
    int pos = 0;
    /**
     * Last view given the highlight color; the next tap turns it back to black.
     */
    TextView preTextView = null;
    public AlbumAdapter(Context context, ArrayList<BucketEntry> galleryModel, int defaultPos) {
        this.mBucketEntryList = galleryModel;
        this.mContext = context;
        this.pos = defaultPos;
        this.viewInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder
            (ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_album_layout, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int pos = position;
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        itemViewHolder.nameTextView.setText(mBucketEntryList.get(pos).bucketName);
        // The tag carries the row position into the click listener, which reads it back with
        // Integer.parseInt.
        itemViewHolder.nameTextView.setTag(pos);
        // Compares the field this.pos with the local position that shadows it, so only the
        // selected album's row gets the highlight.
        if(this.pos == pos)
        {
            setGradientToView(itemViewHolder.nameTextView);
        }
        else
        {
            itemViewHolder.nameTextView.setTextColor(Color.BLACK);
        }

        itemViewHolder.nameTextView.setOnClickListener((v) -> {
            this.pos = Integer.parseInt((v).getTag().toString());

            BucketEntry bucketEntry = mBucketEntryList.get(this.pos);
            String albumName = bucketEntry.bucketName;
            Settings.getInstance(mContext).setAlbumName(albumName);
            // Null until a row has been highlighted, so the reset is skipped until then.
            if(preTextView != null)
            {
                preTextView.setTextColor(Color.BLACK);
            }
            setGradientToView(itemViewHolder.nameTextView);
            ((GetPhotosActivity) mContext).loadAlbum(albumName, bucketEntry.bucketId);
        });
    }

    /**
     * Colors the view and records it as preTextView, so both binding and tapping keep the reset
     * target current.
     */
    private void setGradientToView(TextView currentTextView) {
        currentTextView.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
        preTextView = currentTextView;
    }
    @Override
    public int getItemCount() {
        return mBucketEntryList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.txt_grid_albumn_name);

        }
    }
}
