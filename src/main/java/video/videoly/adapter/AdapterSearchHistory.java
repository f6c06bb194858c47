/*
 * Lists past search strings, each with a delete icon, and a tap on an entry reruns that search in
 * SearchActivity. Deleting removes the entry from the shared list, saves the whole list back to
 * Settings as JSON, and hides the heading view once the list is empty.
 */
package video.videoly.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import video.videoly.R;
import video.videoly.activity.SearchActivity;
import video.videoly.utils.ObjectSerializer;
import video.videoly.utils.Settings;

public class AdapterSearchHistory extends RecyclerView.Adapter<AdapterSearchHistory.ViewHolder> {

    ArrayList<String> searchList = new ArrayList<>();
    Context context;
    /**
     * Optional. When set, its visibility follows whether any history remains.
     */
    TextView txtHeadingView = null;

    public AdapterSearchHistory(Context context, ArrayList<String> searchList) {
        this.context = context;
        this.searchList = searchList;
    }

    public void setHeadingView(TextView txtHeadingView) {
        this.txtHeadingView = txtHeadingView;
    }


    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateSearchItemList(ArrayList<String> searchList) {
        this.searchList = searchList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String strItem = searchList.get(position);
        // Entries of 20 or more characters show their first 20 plus "...", so a 25-character query
        // is displayed as 23 characters.
        String dummy_string = strItem.length() >= 20 ? strItem.substring(0, 20) + "..." : strItem;
        holder.txt_search_item_name.setText(dummy_string);
        // After each removal the full updated list is serialized and stored, so the saved history
        // matches what is shown.
        holder.img_delete.setOnClickListener(view -> {
            searchList.remove(position);
            Settings.getInstance(context).setSearchHistory(ObjectSerializer.createJsonStringFromArrayList(searchList));
            notifyDataSetChanged();
            if (txtHeadingView != null) {
                txtHeadingView.setVisibility(searchList.size() == 0 ? View.GONE : View.VISIBLE);
            }

        });
        // The context must be a SearchActivity for this cast to succeed, and the full, untruncated
        // string is the one searched.
        holder.txt_search_item_name.setOnClickListener(view -> {
            ((SearchActivity) context).searchFromHistory(searchList.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_search_item_name;
        public ImageView img_delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_search_item_name = itemView.findViewById(R.id.txt_search_item_name);
            img_delete = itemView.findViewById(R.id.img_delete);
        }
    }
}
