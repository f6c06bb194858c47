/*
 * Lists CatTag items as hashtag tiles, reusing BannerAdapter's view holder with the hashtag item
 * layout. Each tile shows the tag name in upper case with the badge hidden. A tap opens
 * SearchActivity for the tag's hashtag through BannerAdapter.startActivitySafe, with the tag name
 * as the screen title.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.settings.CatTag;
import video.videoly.activity.SearchActivity;

/**
 * Sub-category strip of a category tab: one hashtag tile per CatTag, opening the search screen
 * for the tag's hashtag the way a HashTag tile of BannerAdapter does.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    private final Context context;
    /**
     * Held as passed, not copied, so the tile count follows this list's size.
     */
    private final ArrayList<CatTag> items;

    public SubCategoryAdapter(Context context, ArrayList<CatTag> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public BannerAdapter.BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.hashtagItem, parent, false);
        return new BannerAdapter.BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerAdapter.BannerViewHolder holder, int position) {
        CatTag tag = items.get(position);
        // toUpperCase() with no locale argument follows the device's default locale.
        holder.title.setText(tag.getName().toUpperCase());
        holder.badge.setVisibility(View.GONE);
        // Each bind replaces the tile's click listener, so a recycled tile opens the tag it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, SearchActivity.class);
            // The three extras carry the hashtag under key, a true isHideSearchView flag, and the
            // tag name under titleofSearch in its original case, not the upper-cased form on the
            // tile.
            intent.putExtra("key", tag.getHashTag());
            intent.putExtra("isHideSearchView", true);
            intent.putExtra("titleofSearch", tag.getName());
            BannerAdapter.startActivitySafe(context, intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
