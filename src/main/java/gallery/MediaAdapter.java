/*
 * Pager-style adapter that shows each path in a list of strings as an image page or a video page,
 * choosing the page from the file extension in the path. Image pages load through Glide. Video
 * pages set up a VideoView that starts once it is prepared, shows a play icon when paused or
 * finished, and toggles playback on touch. The most recently prepared MediaPlayer goes into a
 * static field shared by all pages. Each bound video view is stored on the hosting
 * PreviewActivity, so the context passed in must be that activity.
 */
package gallery;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.solririo.activity.PreviewActivity;

import java.util.List;
import java.util.Locale;

public class MediaAdapter extends RecyclerView.Adapter {

  Context context;
  private final List items;
  /**
   * Static, so it outlives any one adapter or page; onPrepared writes it and the touch handler
   * only checks it for null.
   */
  public static MediaPlayer currentPlayer;

  public MediaAdapter(Context context, List items) {
    this.context = context;
    this.items = items;
  }

  /**
   * Removes the item by index and rebinds the whole list, since no per-item change is reported.
   */
  public void removeItem(int position) {
    items.remove(position);
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public int getItemViewType(int position) {
    // Items must be Strings; any other type fails this cast.
    String path = (String) items.get(position);

    // The check ignores case and matches ".jpg", ".jpeg" or ".png" anywhere in the path.
    // Everything else gets the video page.
    String lower = path.toLowerCase(Locale.ROOT);
    if (lower.contains(".jpg") || lower.contains(".jpeg") || lower.contains(".png")) {
      // View type 0 is the image page and 1 is the video page; onCreateViewHolder relies on the
      // same numbers.
      return 0;
    } else {
      return 1;
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The holder's class, fixed in onCreateViewHolder from getItemViewType, decides how the item
    // is bound.
    if (holder instanceof VideoHolder) {
      ((VideoHolder) holder).bindVideo((String) items.get(position),
          context);
    } else {
      // Bind image with Glide
      Glide.with(context)
          .load((String) items.get(position))
          .into(((ImageHolder) holder).image);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType
  ) {

    if (viewType == 0) {
      return new ImageHolder(LayoutInflater.from(parent.getContext())
          .inflate(LayoutIds.imagePreviewPage, parent, false));
    } else {
      return new VideoHolder(LayoutInflater.from(parent.getContext())
          .inflate(LayoutIds.videoPreviewPage, parent, false));
    }
  }

  static class ImageHolder extends RecyclerView.ViewHolder {
    ImageView image;

    public ImageHolder(View itemView) {
      super(itemView);
      image = itemView.findViewById(ResourceIds.previewImage);
    }
  }

  static class VideoHolder extends RecyclerView.ViewHolder {
    VideoView video;
    ImageView playIcon;

    public VideoHolder(View itemView) {
      super(itemView);
      video = itemView.findViewById(ResourceIds.previewVideo);    // Video player
      playIcon = itemView.findViewById(ResourceIds.previewPlayIcon);
    }

    void bindVideo(String vidPath,
        Context context) {
      // Besides setting the path, this method registers the VideoView on PreviewActivity, both
      // when binding and on each touch, so the activity holds the view last bound or touched.
      video.setVideoPath(vidPath);

      // Start playback once the video is ready
      video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          // Records the player before starting it, so the touch handler can tell that a video has
          // been prepared.
          currentPlayer = mp;
          mp.start();
          playIcon.setVisibility(View.GONE);
          playIcon.setImageResource(DrawableIds.playButton);
        }
      });
      ((PreviewActivity) context).videoView = video;
      video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override public void onCompletion(MediaPlayer mp) {
          // At the end of playback the play icon comes back, and a touch then calls start again.
          playIcon.setVisibility(View.VISIBLE);
          playIcon.setImageResource(DrawableIds.playButton);
        }
      });


      video.setOnTouchListener((v, event) -> {
        // Only a finger-down event toggles playback, and only after some video has been prepared;
        // moves and lifts pass through untouched.
        if (event.getAction() == MotionEvent.ACTION_DOWN && currentPlayer != null && video != null) {
          if (video.isPlaying()) {
            video.pause();
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageResource(DrawableIds.playButton);
          } else {
            playIcon.setVisibility(View.GONE);
            video.start();
          }
        }

        ((PreviewActivity) context).videoView = video;
        // Returning false leaves the event unconsumed, so the VideoView's own touch handling still
        // runs.
        return false;
      });
    }
  }
}
