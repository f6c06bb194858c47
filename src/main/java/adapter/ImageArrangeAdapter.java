/*
 * Shows the photos in MyApp's shared imageDataList as a grid of 200-pixel thumbnails, each
 * labelled with its one-based place in the list. The adapter keeps no copy: the count and every
 * bind read the shared list. swapItems reorders that same list in place before reporting the move,
 * so later readers of imageDataList see the new order.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import video.videoly.R;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Grid of the picked photos in their current order, each numbered from 1. Dragging a cell moves it
 * past its neighbours in MyApp's imageDataList, so the order is what the render uses.
 */
public class ImageArrangeAdapter extends RecyclerView.Adapter<ImageArrangeAdapter.Holder> {

    /** Receives nothing yet; the screen registers one to follow the grid. */
    public interface ItemListener {
    }

    private final Context context;
    private ItemListener itemListener;

    public ImageArrangeAdapter(Context context) {
        this.context = context;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Edits the list before calling notifyItemMoved, so RecyclerView already finds the new order
     * when it lays out the move.
     */
    public void swapItems(int from, int to) {
        // Negative positions, such as RecyclerView.NO_POSITION, change nothing, and neither does a
        // drop on the cell's own place.
        if (from < 0 || to < 0 || from == to) return;
        // Removing and then inserting shifts the cells in between. Moving 0 to 2 in [A,B,C,D]
        // gives [B,C,A,D], which is the single move that notifyItemMoved reports.
        MyApp.getInstance().imageDataList.add(to, MyApp.getInstance().imageDataList.remove(from));
        notifyItemMoved(from, to);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.adapter_images_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The override makes Glide decode each photo at 200x200 rather than at full size, which
        // keeps the grid's bitmaps small.
        Glide.with(context).asBitmap().apply(new RequestOptions().override(200, 200))
                .load(MyApp.getInstance().imageDataList.get(position).imagePath).into(holder.image);
        holder.number.setVisibility(View.VISIBLE);
        holder.number.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        return MyApp.getInstance().imageDataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView number;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            number = itemView.findViewById(R.id.txt_selected_item_num);
        }
    }
}
