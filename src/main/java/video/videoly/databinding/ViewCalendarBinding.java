/*
 * Binds the view_calendar layout into a caller-supplied container and exposes the row of day names
 * and the WeekListView of weeks. inflate adds the layout's content to the parent and then binds
 * the parent, so the parent is what getRoot returns. bind can also be called on a container that
 * already holds this content.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvorix.agendacalendarview.calendar.weekslist.WeekListView;

import video.videoly.R;

public final class ViewCalendarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout calDayNames;

  @NonNull
  public final WeekListView listWeek;

  private ViewCalendarBinding(@NonNull View rootView, @NonNull LinearLayout calDayNames,
      @NonNull WeekListView listWeek) {
    this.rootView = rootView;
    this.calDayNames = calDayNames;
    this.listWeek = listWeek;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the argument name, since a null parent leaves nowhere to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_calendar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCalendarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // cal_day_names is checked first, so when both children are missing the message names it.
      id = R.id.cal_day_names;
      LinearLayout calDayNames = ViewBindings.findChildViewById(rootView, id);
      if (calDayNames == null) {
        break missingId;
      }

      id = R.id.list_week;
      WeekListView listWeek = ViewBindings.findChildViewById(rootView, id);
      if (listWeek == null) {
        break missingId;
      }

      return new ViewCalendarBinding(rootView, calDayNames, listWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
