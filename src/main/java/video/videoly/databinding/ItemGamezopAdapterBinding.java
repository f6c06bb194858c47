/*
 * Wraps the item_gamezop_adapter layout, whose root is itself the only bound view, an ImageView.
 * Both inflate methods end in bind, which does no child lookups. It only checks that the root is
 * non-null and casts it, so getRoot and ivAlbumCover return the same object.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import video.videoly.R;

public final class ItemGamezopAdapterBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivAlbumCover;

  private ItemGamezopAdapterBinding(@NonNull ImageView rootView, @NonNull ImageView ivAlbumCover) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGamezopAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGamezopAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gamezop_adapter, parent, false);
    // A true attachToParent needs a non-null parent, because inflation above never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGamezopAdapterBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before the
    // cast is reached.
    Objects.requireNonNull(rootView, "rootView");

    // The root is cast rather than searched for, because the image is the layout root. A root that
    // is not an ImageView throws ClassCastException.
    ImageView ivAlbumCover = (ImageView) rootView;

    return new ItemGamezopAdapterBinding((ImageView) rootView, ivAlbumCover);
  }
}
