/*
 * Turns the ss_item_status layout into a holder of its CardView root and two image views, img_play
 * and ivThumbnail. inflate builds the tree and hands its root to bind, which looks up the two
 * children in that order and builds the binding only if both exist. Otherwise it throws a
 * NullPointerException with the missing id's resource name.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class SsItemStatusBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView ivThumbnail;

  private SsItemStatusBinding(@NonNull CardView rootView, @NonNull ImageView imgPlay,
      @NonNull ImageView ivThumbnail) {
    this.rootView = rootView;
    this.imgPlay = imgPlay;
    this.ivThumbnail = ivThumbnail;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SsItemStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsItemStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, with false keeping the root detached. Adding it
    // happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ss_item_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsItemStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_play;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      // Reached only when img_play was found. If ivThumbnail is missing, id now holds
      // R.id.ivThumbnail, and that is the name reported.
      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      return new SsItemStatusBinding((CardView) rootView, imgPlay, ivThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
