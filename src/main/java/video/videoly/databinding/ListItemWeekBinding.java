/*
 * Binds the week list item layout: a month background frame, a month label and a container for the
 * week's day views, under a RelativeLayout root. inflate delegates to bind, which requires all
 * three children and throws a NullPointerException naming the first one that is absent.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class ListItemWeekBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout monthBackground;

  @NonNull
  public final TextView monthLabel;

  @NonNull
  public final LinearLayout weekDaysContainer;

  /**
   * Private; instances come only from bind, which guarantees every field is non-null.
   */
  private ListItemWeekBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout monthBackground, @NonNull TextView monthLabel,
      @NonNull LinearLayout weekDaysContainer) {
    this.rootView = rootView;
    this.monthBackground = monthBackground;
    this.monthLabel = monthLabel;
    this.weekDaysContainer = weekDaysContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_week, parent, false);
    // Needs a non-null parent when true; with false, the caller is responsible for adding
    // getRoot() to a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWeekBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. For example, if month_label and week_days_container are both
    // missing, id is left at month_label, and that is what the message names.
    missingId: {
      id = R.id.month_background;
      FrameLayout monthBackground = ViewBindings.findChildViewById(rootView, id);
      if (monthBackground == null) {
        break missingId;
      }

      id = R.id.month_label;
      TextView monthLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthLabel == null) {
        break missingId;
      }

      id = R.id.week_days_container;
      LinearLayout weekDaysContainer = ViewBindings.findChildViewById(rootView, id);
      if (weekDaysContainer == null) {
        break missingId;
      }

      return new ListItemWeekBinding((RelativeLayout) rootView, monthBackground, monthLabel,
          weekDaysContainer);
    }
    // Builds the message from the resource entry name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
