/*
 * Binds the view_day_cell layout, a LinearLayout root holding a selection indicator and day and
 * month labels. inflate builds the cell, attaching it to parent only on request, and then bind
 * finds each child by id and builds the object. A missing child makes bind throw a
 * NullPointerException naming that id. The id view_day_circle_selected also appears in the agenda
 * header binding, and each binding searches only under its own root.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class ViewDayCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewDayCircleSelected;

  @NonNull
  public final TextView viewDayDayLabel;

  @NonNull
  public final TextView viewDayMonthLabel;

  private ViewDayCellBinding(@NonNull LinearLayout rootView,
      @NonNull View viewDayCircleSelected, @NonNull TextView viewDayDayLabel,
      @NonNull TextView viewDayMonthLabel) {
    this.rootView = rootView;
    this.viewDayCircleSelected = viewDayCircleSelected;
    this.viewDayDayLabel = viewDayDayLabel;
    this.viewDayMonthLabel = viewDayMonthLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDayCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDayCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the cell itself; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.view_day_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDayCellBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    // The checks run indicator, then day label, then month label; the first null breaks out with
    // id left at that child.
    missingId: {
      id = R.id.view_day_circle_selected;
      View viewDayCircleSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewDayCircleSelected == null) {
        break missingId;
      }

      id = R.id.view_day_day_label;
      TextView viewDayDayLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewDayDayLabel == null) {
        break missingId;
      }

      id = R.id.view_day_month_label;
      TextView viewDayMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewDayMonthLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ViewDayCellBinding((LinearLayout) rootView, viewDayCircleSelected,
          viewDayDayLabel, viewDayMonthLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
