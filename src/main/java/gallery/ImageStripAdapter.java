package gallery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.solririo.activity.PreviewActivity;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import media.MediaItem;

public class ImageStripAdapter extends RecyclerView.Adapter {

  private List items; // List of media items
  private RelativeLayout layout;
  private Context context;

  /**
   * The constructor replaces this with the caller's list, which is sent to the preview as given
   * and not derived from items.
   */
  private ArrayList<String> paths = new ArrayList<>(); // Paths passed to the preview

  public ImageStripAdapter(List items, RelativeLayout layout, ArrayList<String> paths) {
    this.items = items;
    this.layout = layout;
    this.paths = paths;
  }

  // Open preview activity for clicked item
  private void openPreview(MediaItem item, int position, View view) {
    // Preview from the document's uri
    if (item.hasDocumentFile()) {
      Intent intent = new Intent(context, PreviewActivity.class);
      intent.putExtra("path", ((MediaItem) items.get(position)).getDocumentFile().getUri());
      intent.putExtra("position", position);
      // act 0 marks a launch from this strip.
      intent.putExtra("act", 0);
      intent.putExtra("arraylist", paths);
      safeStartActivity(context, intent);

    } else {
      // Preview from the file path
      Intent intent = new Intent(context, PreviewActivity.class);
      intent.putExtra("path", ((MediaItem) items.get(position)).getFilePath());
      intent.putExtra("position", position);
      intent.putExtra("act", 0);
      intent.putExtra("arraylist", paths);
      safeStartActivity(context, intent);
    }
  }

  // Bind thumbnail data and click listener
  public void bindItem(ThumbHolder holder, final int position) {
    // context is set only in onCreateViewHolder, which runs before any bind, so it is non-null
    // here.
    final MediaItem item = (MediaItem) items.get(position);

    // Load image depending on type
    if (item.hasDocumentFile()) {
      Glide
          .with(context)
          .load(item.getDocumentFile().getUri()) // Load from MediaItem object
          .into(holder.thumbnail);
    } else {
      Glide.with(context)
          .load(item.getFilePath()) // Load from file path
          .into(holder.thumbnail);
    }

    // Set click listener for thumbnail
    holder.thumbnail.setOnClickListener(view -> openPreview(item, position, view));
  }

  @Override
  public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflate layout for image strip item
    context = parent.getContext();
    View view = LayoutInflater
        .from(context)
        .inflate(LayoutIds.stripItem, parent, false);

    return new ThumbHolder(view);
  }

  @Override
  public int getItemCount() {
    return items.size(); // Return number of items
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((ThumbHolder) holder, position); // Bind data to holder
  }

  // ViewHolder class for image strip
  class ThumbHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;

    public ThumbHolder(View itemView) {
      super(itemView);
      thumbnail = (ImageView) itemView.findViewById(ResourceIds.thumbnail);
    }
  }

  /**
   * Logs every launch and silently skips a null intent.
   */
  public static void safeStartActivity(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }
}
