/*
 * Adapter that shows MediaItem thumbnails loaded through Glide, each with its play icon always
 * shown, and opens PreviewActivity when one is tapped. The launch carries the item's document uri
 * or file path, its position, an act value of 1 and a path list. The caller supplies that list
 * rather than having it built from the items, so the caller must keep it in the same order as the
 * items. The context is taken from the parent in onCreateViewHolder, so that method has to run
 * before any bind.
 */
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

public class ThumbnailPreviewAdapter extends RecyclerView.Adapter {

  private Context context;
  /**
   * Items must be MediaItem objects; bindItem casts each one.
   */
  private List items;
  private RelativeLayout layout;
  /**
   * The constructor replaces this with the caller's list itself, so later changes the caller makes
   * to it show up in the next launch.
   */
  private ArrayList<String> paths = new ArrayList<>();

  public ThumbnailPreviewAdapter(List items, RelativeLayout layout, ArrayList<String> paths) {
    this.items = items;
    this.layout = layout;
    this.paths = paths;
  }

  public void bindItem(ItemHolder holder, final int position) {
    // The context used by Glide here is null until onCreateViewHolder has run.
    final MediaItem item = (MediaItem) items.get(position);

    // Load image depending on type
    if (item.hasDocumentFile()) {
      Glide
          .with(context)
          .load(item.getDocumentFile().getUri())
          .into(holder.thumbnail);
    } else {
      Glide.with(context)
          .load(item.getFilePath())
          .into(holder.thumbnail);
    }

    // Show play icon for all thumbnails
    holder.playIcon.setVisibility(View.VISIBLE);

    holder.thumbnail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Both branches send the same extras except the path, which is the document uri when
        // present and the file path string otherwise.
        if (item.hasDocumentFile()) {
          // Open preview from the document's uri
          Intent intent = new Intent(context, PreviewActivity.class);
          intent.putExtra("path", ((MediaItem) items.get(position)).getDocumentFile().getUri());
          intent.putExtra("position", position);
          // The value 1 marks launches from this adapter; MediaPreviewAdapter sends 2.
          intent.putExtra("act", 1);
          intent.putExtra("arraylist", paths);
          safeStartActivity(context, intent);
        } else {
          // Open preview from the file path
          Intent intent = new Intent(context, PreviewActivity.class);
          intent.putExtra("path", ((MediaItem) items.get(position)).getFilePath());
          intent.putExtra("position", position);
          intent.putExtra("act", 1);
          intent.putExtra("arraylist", paths);
          safeStartActivity(context, intent);
        }
      }
    });
  }

  @Override
  public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Kept for bindItem and the click handler, since the constructor takes no context.
    context = parent.getContext();
    // Inflate layout for thumbnail item
    View view = LayoutInflater.from(context)
        .inflate(LayoutIds.stripItem, parent, false);

    return new ItemHolder(view);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((ItemHolder) holder, position);
  }

  class ItemHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail, playIcon;

    public ItemHolder(View itemView) {
      super(itemView);
      // Initialize thumbnail and play icon
      thumbnail = (ImageView) itemView.findViewById(ResourceIds.thumbnail);
      playIcon = (ImageView) itemView.findViewById(ResourceIds.playIcon);
    }
  }
  /**
   * Logs a fixed message, then starts the activity with the context taken from the parent view; a
   * null intent starts nothing.
   */
  public static void safeStartActivity(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }
}
