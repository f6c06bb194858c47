package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.json.JSONSmartSearchDetail;
import com.lib.json.JSONSmartSearchItemDetail;

import java.util.ArrayList;
import java.util.Locale;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Suggestion list of the search screen. It shows the search entries of every smart search group,
 * narrows them to the titles that contain the typed text, and hands a tapped entry's title and
 * search code to the listener.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SuggestionHolder> {

    public interface OnItemClickListener {
        void onItemClick(String title, String url);
    }

    private final Context context;
    private final OnItemClickListener listener;
    private final ArrayList<JSONSmartSearchItemDetail> allItems = new ArrayList<>();
    private final ArrayList<JSONSmartSearchItemDetail> shownItems = new ArrayList<>();

    public SearchAdapter(Context context, ArrayList groups, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        for (Object group : groups) {
            allItems.addAll(((JSONSmartSearchDetail) group).getSmartSearchItemDetail());
        }
        shownItems.addAll(allItems);
    }

    /**
     * Keeps the entries whose title contains the text, ignoring case; empty text keeps them all.
     */
    public void filter(String text) {
        String query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        shownItems.clear();
        for (JSONSmartSearchItemDetail item : allItems) {
            if (query.isEmpty() || item.getSearchTitle().toLowerCase(Locale.ROOT).contains(query)) {
                shownItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SuggestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(LayoutIds.searchHistoryItem, parent, false);
        return new SuggestionHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionHolder holder, int position) {
        JSONSmartSearchItemDetail item = shownItems.get(position);
        holder.label.setText(item.getSearchTitle());
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item.getSearchTitle(), item.getSearchCode()));
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    static class SuggestionHolder extends RecyclerView.ViewHolder {
        final TextView label;

        SuggestionHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(ResourceIds.historyLabel);
            // The row layout is shared with the history list; suggestions have no delete button.
            itemView.findViewById(ResourceIds.historyDelete).setVisibility(View.GONE);
        }
    }
}
