/*
 * Shows the given strings as rows of item_ts_spinner, each with a text and a bottom line. A tap
 * passes the row's index, which matches its place in the items array, to OnItemPick.
 */
package video.videoly.templatesetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import video.videoly.R;

/**
 * Option rows of a spinner dialog. Tapping a row hands its index to the owner, which shows the
 * choice and closes the dialog.
 */
public class AdapterSpinnerItem extends RecyclerView.Adapter<AdapterSpinnerItem.ViewHolder> {

    public interface OnItemPick {
        void onPick(int index);
    }

    private final Context context;
    private final OnItemPick listener;
    private final String[] items;

    /**
     * listener must be non-null, since the click lambda calls it without a check.
     */
    public AdapterSpinnerItem(Context context, OnItemPick listener, String[] items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ts_spinner, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows map one to one onto the array, so index 0 shows items[0].
        holder.txt_spinner_item.setText(items[position]);
        // The last row has no divider under it.
        holder.view_bottomline.setVisibility(position == items.length - 1 ? View.GONE : View.VISIBLE);
        // The position is read at tap time; a row being removed reports RecyclerView.NO_POSITION
        // (-1), and that value reaches onPick unchanged.
        holder.itemView.setOnClickListener(v -> listener.onPick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null array gives zero rows, so onBindViewHolder never indexes into it.
        return items != null ? items.length : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_spinner_item;
        View view_bottomline;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_spinner_item = itemView.findViewById(R.id.txt_spinner_item);
            view_bottomline = itemView.findViewById(R.id.view_bottomline);
        }
    }
}
