/*
 * Binds the shimmer placeholder layout, whose root is a ShimmerFrameLayout, and exposes its single
 * required ad media view. inflate delegates to bind, which throws a NullPointerException naming
 * the resource if that child is missing.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;

import video.videoly.R;

public final class LayoutShimmer4Binding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final MediaView adManagerMediaView;

  private LayoutShimmer4Binding(@NonNull ShimmerFrameLayout rootView,
      @NonNull MediaView adManagerMediaView) {
    this.rootView = rootView;
    this.adManagerMediaView = adManagerMediaView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmer4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmer4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching happens separately, so bind receives the
    // inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.layout_shimmer4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmer4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_manager_media_view;
      MediaView adManagerMediaView = ViewBindings.findChildViewById(rootView, id);
      if (adManagerMediaView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // ShimmerFrameLayout.
      return new LayoutShimmer4Binding((ShimmerFrameLayout) rootView, adManagerMediaView);
    }
    // Reached only when the lookup above broke out; id still holds the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
