/*
 * Lists search history strings. Each label reruns its search in the hosting SearchActivity, and
 * each delete button removes the entry and saves the shortened list as JSON through AppSettings.
 * An owner may register a view whose visibility is updated after each delete.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.res.LayoutIds;
import app.res.ResourceIds;

import video.videoly.activity.SearchActivity;
import video.videoly.utils.AppSettings;
import video.videoly.utils.JsonUtils;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    ArrayList items = new ArrayList();
    Context context;

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView deleteButton;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(ResourceIds.historyLabel);
            this.deleteButton = (ImageView) itemView.findViewById(ResourceIds.historyDelete);
        }
    }

    public SearchHistoryAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Rebinds every row so the listeners pick up the shifted positions. The registered view is
     * hidden when the list is empty and shown otherwise.
     */
    private void removeItem(int position, View view) {
        items.remove(position);
        AppSettings.getInstance(context).setSearchHistory(JsonUtils.serializeToJson(items));
        notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(items.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The context must be the SearchActivity, or this cast throws.
     */
    private void onItemClick(int position, View view) {
        ((SearchActivity) context).performSearch((String) items.get(position));
    }

    public void bindItem(HistoryViewHolder holder, final int position) {
        String item = (String) items.get(position);
        String label = item;
        // Items of 20 or more characters show their first 20 plus ..., so a 25-character query
        // shows as 23 characters.
        if (item.length() >= 20) {
            label = item.substring(0, 20) + "...";
        }
        holder.label.setText(label);
        holder.deleteButton.setOnClickListener(view -> removeItem(position, view));
        holder.label.setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        View taskRow = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.searchHistoryItem, parent, false);
        return new HistoryViewHolder(taskRow);
    }

    TextView emptyView = null;

    public void setEmptyView(TextView view) {
        emptyView = view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HistoryViewHolder) holder, position);
    }
}
