/*
 * Grid adapter over MediaItem objects that loads each thumbnail through Glide and shows a play
 * icon only for videos. Each thumbnail comes from the item's document uri when it has one, and
 * from its file path otherwise. Tapping a thumbnail collects the paths of all items in list order
 * and opens PreviewActivity. The launch carries the tapped item's location, its position, an act
 * value of 2 and that path list. The context given to the constructor is used for both Glide and
 * layout inflation.
 */
package gallery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.solririo.activity.PreviewActivity;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import media.MediaItem;

public class MediaPreviewAdapter extends RecyclerView.Adapter {

  private Context context;
  private List items;

  public MediaPreviewAdapter(Context context, List items) {
    this.context = context;
    this.items = items;
  }

  public void bindItem(MediaHolder holder, final int position) {
    // Items must be MediaItem objects; the click handler repeats the same cast for the whole list.
    final MediaItem item = (MediaItem) items.get(position);

    // Load thumbnail depending on type
    if (item.hasDocumentFile()) {
      Glide.with(context)
          .load(item.getDocumentFile().getUri())
          .into(holder.thumbnail);
    } else {
      Glide.with(context)
          .load(item.getFilePath())
          .into(holder.thumbnail);
    }

    // Show play icon for video
    if (item.isVideo()) {
      // The icon is set both ways because recycled holders keep the visibility from their previous
      // item.
      holder.playIcon.setVisibility(View.VISIBLE);
    } else {
      holder.playIcon.setVisibility(View.GONE);
    }

    // Thumbnail click listener
    holder.thumbnail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Extract file paths from media items
        ArrayList<String> paths = new ArrayList<>();
        // Rebuilt on every tap from the current list, so index i in the extra matches position i
        // in this adapter.
        for (MediaItem mediaItem : (List<MediaItem>) items) paths.add(mediaItem.getPath());

        if (item.hasDocumentFile()) {
          // Open preview from the document's uri
          Intent intent = new Intent(context, PreviewActivity.class);
          // Re-reads the item at the bound position rather than using item; both refer to the same
          // entry while the list is unchanged.
          intent.putExtra("path", ((MediaItem) items.get(position)).getDocumentFile().getUri());
          intent.putExtra("position", position);
          // The value 2 marks launches from this adapter; ThumbnailPreviewAdapter sends 1 with the
          // same extras.
          intent.putExtra("act", 2);
          intent.putExtra("arraylist", paths);
          safeStartActivity(context, intent);
        } else {
          // Open preview from the file path
          Intent intent = new Intent(context, PreviewActivity.class);
          intent.putExtra("path", ((MediaItem) items.get(position)).getFilePath());
          intent.putExtra("position", position);
          intent.putExtra("act", 2);
          intent.putExtra("arraylist", paths);
          safeStartActivity(context, intent);
        }
      }
    });
  }

  /**
   * Inflates with the constructor's context, not the parent's.
   */
  @Override public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflate layout for each preview item
    View view = LayoutInflater.from(context)
        .inflate(LayoutIds.mediaPreviewItem, parent, false);

    return new MediaHolder(view);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((MediaHolder) holder, position);
  }

  class MediaHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail, playIcon;

    public MediaHolder(View itemView) {
      super(itemView);
      thumbnail = itemView.findViewById(ResourceIds.thumbnail);
      playIcon = itemView.findViewById(ResourceIds.playIcon);
    }
  }

  /**
   * Logs a fixed message, then starts the activity; a null intent is skipped without starting
   * anything.
   */
  public static void safeStartActivity(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }
}
