/*
 * inflate creates R.layout.ad_unified_simmer_small_side_button, attaches it to a parent when
 * requested, and hands the root to bind. bind null-checks it and stores it as a
 * ShimmerFrameLayout.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import video.videoly.R;

/**
 * Binding for R.layout.ad_unified_simmer_small_side_button, a shimmer placeholder shown while a native ad loads. The layout has
 * no views with ids, so the binding holds only the root.
 */
public final class AdUnifiedSimmerSmallSideButtonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private AdUnifiedSimmerSmallSideButtonBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdUnifiedSimmerSmallSideButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent ignores the root's layout_ attributes and leaves the view
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdUnifiedSimmerSmallSideButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root. The parent only shapes
    // the layout params, and attaching happens below when asked.
    View root = inflater.inflate(R.layout.ad_unified_simmer_small_side_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdUnifiedSimmerSmallSideButtonBinding bind(@NonNull View rootView) {
    // Nullness annotations are not enforced at runtime, so this check turns a null root into an
    // error named "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // If the root is not a ShimmerFrameLayout, this cast throws ClassCastException.
    return new AdUnifiedSimmerSmallSideButtonBinding((ShimmerFrameLayout) rootView);
  }
}
