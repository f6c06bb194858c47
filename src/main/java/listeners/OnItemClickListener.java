package listeners;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told which item of an auto-scrolling list was tapped: its holder and its position in the
 * wrapped adapter.
 */
public interface OnItemClickListener {
    void invoke(RecyclerView.ViewHolder holder, int position);
}
