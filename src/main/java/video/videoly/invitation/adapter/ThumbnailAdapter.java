/*
 * Shows a template's pages as thumbnails, each loaded from the address
 * TemplatePageFragment.pageUrl builds. The selected field holds the highlighted position, set
 * through setSelected, which rebinds every row. A tap hands the row's current position to the
 * listener.
 */
package video.videoly.invitation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.res.LayoutIds;
import app.res.ResourceIds;
import video.videoly.invitation.fragment.TemplatePageFragment;

/**
 * A strip of the template's pages; the shown page is drawn full, the others faded. Tapping one
 * tells the listener its position.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbHolder> {

    public interface ThumbnailClickListener {
        void onThumbnailClick(int position);
    }

    private final Context context;
    private final List<String> pages;
    private final String templateFolder;
    private final ThumbnailClickListener listener;
    /**
     * Starts at 0, so the first page is highlighted before any setSelected call.
     */
    private int selected = 0;

    public ThumbnailAdapter(Context context, List<String> pages, String templateFolder, ThumbnailClickListener listener) {
        this.context = context;
        this.pages = pages;
        this.templateFolder = templateFolder;
        this.listener = listener;
    }

    public void setSelected(int position) {
        selected = position;
        // Rebinding all rows updates both the old and the new highlighted thumbnail in one call.
        notifyDataSetChanged();
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(context).inflate(LayoutIds.itemThumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        holder.loading.setVisibility(View.GONE);
        // Page file names become full addresses under the template folder; pages already holding
        // "http" are loaded as they are.
        Glide.with(context).load(TemplatePageFragment.pageUrl(pages.get(position), templateFolder)).into(holder.photo);
        // With selected 2, row 2 draws at alpha 1 and every other row at 0.5.
        holder.photo.setAlpha(position == selected ? 1f : 0.5f);
        // The position is read when tapped, not when bound, so a moved row reports where it now
        // sits; a row being removed reports RecyclerView.NO_POSITION (-1).
        holder.photo.setOnClickListener(v -> listener.onThumbnailClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // pages must be non-null; unlike the photo strip there is no null check here.
        return pages.size();
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final ImageView loading;

        ThumbHolder(View view) {
            super(view);
            photo = view.findViewById(ResourceIds.photoImage);
            loading = view.findViewById(ResourceIds.loadingIndicator);
        }
    }
}
