/*
 * Shows a grid of image paths as 200x200 Glide thumbnails. Each cell carries a badge with the
 * number of entries in MyApp's photoSlots whose path equals that image's path, so an image placed
 * in several slots shows how many times it was used. Tapping a cell passes its path to
 * GetPhotosActivity.onPhotoPicked and then rebinds the whole grid so every badge reflects the new
 * slot contents. setItems swaps the backing list and refreshes.
 */
package video.videoly.PhotosSelection.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Random;

import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.R;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class ImagesAdapter extends RecyclerView.Adapter {
    private ArrayList<String> mGalleryModelList;
    private Context mContext;
    LayoutInflater viewInflater;
    Random random = new Random();

    public ImagesAdapter(Context context, ArrayList<String> galleryModel) {
        this.mGalleryModelList = galleryModel;
        this.mContext = context;
        this.viewInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder
            (ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_images_layout, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

        // override makes Glide size the bitmap to 200x200 instead of the view's measured size.
        RequestOptions options = new RequestOptions().override(200, 200);
        Glide.with(mContext).asBitmap().apply(options).load(mGalleryModelList.get(position)).into(itemViewHolder.imageView);

        // Example: a path that fills two slots shows the badge "2", while a path in no slot hides
        // the badge entirely.
        int count = getCountOnURL(mGalleryModelList.get(position));
        if (count == 0) {
            itemViewHolder.txt_selected_sameitem_count.setVisibility(View.GONE);
        } else {
            itemViewHolder.txt_selected_sameitem_count.setVisibility(View.VISIBLE);
            itemViewHolder.txt_selected_sameitem_count.setText(count + "");
        }


        itemViewHolder.card_view.setOnClickListener(v ->
        {
            // position is captured at bind time; this check stops a stale index from reading past
            // a list that was replaced or shrank since then.
            if (mGalleryModelList != null && mGalleryModelList.size() > position) {
                String uri = mGalleryModelList.get(position);
                ((GetPhotosActivity) mContext).onPhotoPicked(uri);
                // A full refresh is needed because a pick can change the badge count of the tapped
                // cell and of other cells.
                notifyDataSetChanged();
            }

        });





    }

    @Override
    public int getItemCount() {
        // A null list yields an empty grid instead of throwing.
        return mGalleryModelList != null ? mGalleryModelList.size() : 0;
    }

    public void setItems(ArrayList<String> MediaChoserPojoArrayList) {
        this.mGalleryModelList = MediaChoserPojoArrayList;
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView card_view;
        TextView txt_selected_sameitem_count;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            txt_selected_sameitem_count = (TextView) itemView.findViewById(R.id.txt_selected_item_num);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
        }
    }

    /**
     * Scans every slot on each bind and counts exact string matches, so the same file written as a
     * different path string is counted separately.
     */
    private int getCountOnURL(String URL) {

        int count = 0;

        for (int i = 0; i < MyApp.getInstance().photoSlots.size(); i++) {
            if (MyApp.getInstance().photoSlots.get(i).path.equals(URL)) {
                count = count + 1;
            }

        }
        return count;
    }
}
