/*
 * Binds the activity_camera_temp layout, whose root must be a RelativeLayout. The binding exposes
 * only that root and looks up no child views, so bind checks nothing except that the given view is
 * non-null.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import video.videoly.R;

/**
 * @noinspection ClassInitializationDependencies, RedundantSuppression
 */
public final class ActivityCameraTempBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityCameraTempBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below when asked, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_camera_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraTempBinding bind(@NonNull View rootView) {
    // An explicit check is needed because no child lookup runs here that would otherwise fail on a
    // null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    return new ActivityCameraTempBinding((RelativeLayout) rootView);
  }
}
