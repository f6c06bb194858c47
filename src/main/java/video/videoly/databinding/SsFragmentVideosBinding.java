/*
 * Turns the ss_fragment_videos layout into a typed holder of seven public view references. inflate
 * builds the view tree and passes its root to bind, which finds six required children by id in a
 * fixed order and builds the binding only if every lookup succeeds. The root must be a
 * SwipeRefreshLayout and is stored twice, as rootView and as swipeRefreshLayout.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class SsFragmentVideosBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout idLlNotfound;

  @NonNull
  public final ImageView imgNoitemfound;

  @NonNull
  public final TextView messageTextVideo;

  @NonNull
  public final ProgressBar prgressBarVideo;

  @NonNull
  public final RecyclerView recyclerViewVideo;

  /**
   * The same object as rootView, taken by casting the root rather than by a child lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout videosContainer;

  private SsFragmentVideosBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout idLlNotfound, @NonNull ImageView imgNoitemfound,
      @NonNull TextView messageTextVideo, @NonNull ProgressBar prgressBarVideo,
      @NonNull RecyclerView recyclerViewVideo, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RelativeLayout videosContainer) {
    this.rootView = rootView;
    this.idLlNotfound = idLlNotfound;
    this.imgNoitemfound = imgNoitemfound;
    this.messageTextVideo = messageTextVideo;
    this.prgressBarVideo = prgressBarVideo;
    this.recyclerViewVideo = recyclerViewVideo;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.videosContainer = videosContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsFragmentVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsFragmentVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container, while false leaves
    // the root detached. With attachToParent true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.ss_fragment_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsFragmentVideosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order id_ll_notfound, img_noitemfound, messageTextVideo, prgressBarVideo,
    // recyclerViewVideo, videos_container. The first null result decides which id the exception
    // names.
    missingId: {
      id = R.id.id_ll_notfound;
      LinearLayout idLlNotfound = ViewBindings.findChildViewById(rootView, id);
      if (idLlNotfound == null) {
        break missingId;
      }

      id = R.id.img_noitemfound;
      ImageView imgNoitemfound = ViewBindings.findChildViewById(rootView, id);
      if (imgNoitemfound == null) {
        break missingId;
      }

      id = R.id.messageTextVideo;
      TextView messageTextVideo = ViewBindings.findChildViewById(rootView, id);
      if (messageTextVideo == null) {
        break missingId;
      }

      id = R.id.prgressBarVideo;
      ProgressBar prgressBarVideo = ViewBindings.findChildViewById(rootView, id);
      if (prgressBarVideo == null) {
        break missingId;
      }

      id = R.id.recyclerViewVideo;
      RecyclerView recyclerViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVideo == null) {
        break missingId;
      }

      // The cast sits between two lookups. A root of another type throws ClassCastException only
      // after the first five children were found, and before videos_container is checked.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.videos_container;
      RelativeLayout videosContainer = ViewBindings.findChildViewById(rootView, id);
      if (videosContainer == null) {
        break missingId;
      }

      return new SsFragmentVideosBinding((SwipeRefreshLayout) rootView, idLlNotfound, imgNoitemfound,
          messageTextVideo, prgressBarVideo, recyclerViewVideo, swipeRefreshLayout, videosContainer);
    }
    // For example, if only videos_container is absent, id holds R.id.videos_container here.
    // getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
