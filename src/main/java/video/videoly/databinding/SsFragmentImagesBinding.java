/*
 * Gives typed access to the views of the ss_fragment_images layout, whose SwipeRefreshLayout root
 * is also exposed as swipeRefreshLayout. bind looks up six descendants by ID in order: two
 * layouts, an ImageView, a TextView, a ProgressBar and a RecyclerView. It throws a
 * NullPointerException naming the first one it cannot find. Only when all six are present does it
 * cast the root and call the private constructor. inflate inflates the layout, attaches it to the
 * parent if requested, and ends in bind.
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

/**
 * ViewBinding binding for {@link R.layout#ss_fragment_images}.
 */
public final class SsFragmentImagesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout idLlNotfound;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView imgNoitemfound;

  @NonNull
  public final TextView messageTextImage;

  @NonNull
  public final ProgressBar prgressBarImage;

  @NonNull
  public final RecyclerView recyclerViewImage;

  /**
   * The same object as rootView, offered as a public field alongside getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private SsFragmentImagesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout idLlNotfound, @NonNull RelativeLayout imageContainer,
      @NonNull ImageView imgNoitemfound, @NonNull TextView messageTextImage,
      @NonNull ProgressBar prgressBarImage, @NonNull RecyclerView recyclerViewImage,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.idLlNotfound = idLlNotfound;
    this.imageContainer = imageContainer;
    this.imgNoitemfound = imgNoitemfound;
    this.messageTextImage = messageTextImage;
    this.prgressBarImage = prgressBarImage;
    this.recyclerViewImage = recyclerViewImage;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsFragmentImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsFragmentImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the layout's own root comes back for bind. An
    // attachToParent of true requires a non-null parent.
    View root = inflater.inflate(R.layout.ss_fragment_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsFragmentImagesBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the throw reports the exact view that was missing.
    int id;
    missingId: {
      id = R.id.id_ll_notfound;
      LinearLayout idLlNotfound = ViewBindings.findChildViewById(rootView, id);
      if (idLlNotfound == null) {
        break missingId;
      }

      id = R.id.image_container;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.img_noitemfound;
      ImageView imgNoitemfound = ViewBindings.findChildViewById(rootView, id);
      if (imgNoitemfound == null) {
        break missingId;
      }

      id = R.id.messageTextImage;
      TextView messageTextImage = ViewBindings.findChildViewById(rootView, id);
      if (messageTextImage == null) {
        break missingId;
      }

      // Example: if the first four lookups succeed and prgressBarImage is absent, the break leaves
      // id at R.id.prgressBarImage and the RecyclerView is never looked up.
      id = R.id.prgressBarImage;
      ProgressBar prgressBarImage = ViewBindings.findChildViewById(rootView, id);
      if (prgressBarImage == null) {
        break missingId;
      }

      id = R.id.recyclerViewImage;
      RecyclerView recyclerViewImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewImage == null) {
        break missingId;
      }

      // The cast runs only after every lookup has passed, so a root of the wrong type throws
      // ClassCastException rather than the missing-view error.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new SsFragmentImagesBinding((SwipeRefreshLayout) rootView, idLlNotfound,
          imageContainer, imgNoitemfound, messageTextImage, prgressBarImage, recyclerViewImage,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
