/*
 * Wraps the view_day_calendar_header layout, whose root is a single TextView with no children to
 * look up. inflate creates the view and adds it to a parent only on request, and bind just checks
 * for null and casts.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import video.videoly.R;

public final class ViewDayCalendarHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewDayCalendarHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDayCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDayCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent; the inflated TextView, not the parent, is what
    // gets bound.
    View root = inflater.inflate(R.layout.view_day_calendar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDayCalendarHeaderBinding bind(@NonNull View rootView) {
    // Unlike the other bind methods there is no id lookup, so a null root is the only case
    // rejected with a message. A root of another type fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewDayCalendarHeaderBinding((TextView) rootView);
  }
}
