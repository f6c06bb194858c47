/*
 * Binds the activity_ainew layout, whose root must be a ConstraintLayout. The binding exposes only
 * that root and looks up no child views, so bind checks nothing except that the view is non-null.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import video.videoly.R;

/**
 * @noinspection ClassInitializationDependencies, RedundantSuppression
 */
public final class ActivityAinewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityAinewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAinewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAinewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, while attaching is done below
    // only when asked. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_ainew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAinewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    return new ActivityAinewBinding((ConstraintLayout) rootView);
  }
}
