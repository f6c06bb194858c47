/*
 * Shows the picture slots as a horizontal strip, one row per ArraySelectedImg. A filled slot shows
 * its thumbnail and a close button; an empty slot shows a placeholder icon. The current slot index
 * lives in MyApp.currentSlotIndex and is shared with the rest of the app; that slot gets the
 * bg_90rotate background and the others get a white one. Tapping a slot moves the highlight
 * directly on the views without rebinding. The close button also makes its slot current, then asks
 * the hosting GetPhotosActivity to clear that position and rebinds everything, so the Context must
 * be a GetPhotosActivity.
 */
package video.videoly.PhotosSelection.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import video.videoly.PhotosSelection.ArraySelectedImg;
import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.R;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class SelectedImagesAdapter extends RecyclerView.Adapter {
    private ArrayList<ArraySelectedImg> mSelectedItems;
    private Context mContext;
    LayoutInflater viewInflater;
    /**
     * The highlighted slot's view. Clicks clear its background before moving the highlight.
     */
    public ImageView selectedImgView;

    public SelectedImagesAdapter(Context context, ArrayList<ArraySelectedImg> selectedItems) {
        this.mSelectedItems = selectedItems;
        this.mContext = context;
        this.viewInflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<ArraySelectedImg> mSelectedItems) {
        this.mSelectedItems = mSelectedItems;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_scroll_selected_pics, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        // The highlight is decided from the shared index on every bind, so a full refresh redraws
        // it correctly even after views are recycled.
        if (MyApp.getInstance().currentSlotIndex == position) {
            itemViewHolder.img_scroll_selected.setBackgroundResource(R.drawable.bg_90rotate);
            // Remembers the highlighted view so a later click can whiten it without a rebind.
            selectedImgView = itemViewHolder.img_scroll_selected;
        } else {
            itemViewHolder.img_scroll_selected.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        if (mSelectedItems.get(position).selected) {
            RequestOptions options = new RequestOptions().override(200, 200);
            Glide.with(mContext).asBitmap().apply(options).load(mSelectedItems.get(position).path).into(itemViewHolder.img_scroll_selected);
            itemViewHolder.img_scroll_close.setVisibility(View.VISIBLE);
        } else {
            // Clearing cancels any pending load and drops the earlier bitmap of a recycled holder;
            // without it, an old photo could land on an empty slot after the placeholder is set.
            Glide.with(mContext).clear(itemViewHolder.img_scroll_selected);
            itemViewHolder.img_scroll_selected.setImageResource(R.drawable.ic_gallery_pickphoto);
            itemViewHolder.img_scroll_close.setVisibility(View.GONE);
        }

        itemViewHolder.img_scroll_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Un-highlights the previous view by hand, because this click does not call
                // notifyDataSetChanged.
                if (selectedImgView != null)
                    selectedImgView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

                // position is the bind-time index, and it becomes the slot the app treats as
                // current.
                MyApp.getInstance().currentSlotIndex = position;
                selectedImgView = itemViewHolder.img_scroll_selected;
                itemViewHolder.img_scroll_selected.setBackgroundResource(R.drawable.bg_90rotate);
            }
        });


        // The close button first repeats the selection steps, so the cleared slot ends up current,
        // then clears it and refreshes the strip.
        itemViewHolder.img_scroll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedImgView != null)
                    selectedImgView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

                MyApp.getInstance().currentSlotIndex = position;
                selectedImgView = itemViewHolder.img_scroll_selected;
                itemViewHolder.img_scroll_selected.setBackgroundResource(R.drawable.bg_90rotate);

                ((GetPhotosActivity) mContext).clearPhoto(position);
                // After clearPhoto, a full rebind is needed so the slot shows the placeholder and
                // hides its close button.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no slots.
        return mSelectedItems != null ? mSelectedItems.size() : 0;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img_scroll_selected, img_scroll_close;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img_scroll_close = (ImageView) itemView.findViewById(R.id.img_scroll_close);
            img_scroll_selected = (ImageView) itemView.findViewById(R.id.img_scroll_selected);
        }
    }
}
