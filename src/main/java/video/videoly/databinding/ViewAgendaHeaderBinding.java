/*
 * Binds the view_agenda_header layout, whose root is an AgendaHeaderView, to three children:
 * day-of-month text, day-of-week text and a selection indicator. inflate builds the tree and
 * passes it to bind. bind looks up each child by id in a fixed order and throws on the first one
 * missing, so the fields are never null once the object exists.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvorix.agendacalendarview.agenda.AgendaHeaderView;

import video.videoly.R;

public final class ViewAgendaHeaderBinding implements ViewBinding {
  @NonNull
  private final AgendaHeaderView rootView;

  @NonNull
  public final TextView viewAgendaDayOfMonth;

  @NonNull
  public final TextView viewAgendaDayOfWeek;

  @NonNull
  public final View viewDayCircleSelected;

  private ViewAgendaHeaderBinding(@NonNull AgendaHeaderView rootView,
      @NonNull TextView viewAgendaDayOfMonth, @NonNull TextView viewAgendaDayOfWeek,
      @NonNull View viewDayCircleSelected) {
    this.rootView = rootView;
    this.viewAgendaDayOfMonth = viewAgendaDayOfMonth;
    this.viewAgendaDayOfWeek = viewAgendaDayOfWeek;
    this.viewDayCircleSelected = viewDayCircleSelected;
  }

  @Override
  @NonNull
  public AgendaHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgendaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgendaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately, so bind receives
    // the inflated root and not the parent.
    View root = inflater.inflate(R.layout.view_agenda_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgendaHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    // After a break, id still holds the last id tried. For example, it holds
    // R.id.view_day_circle_selected when both text views exist but the indicator does not.
    missingId: {
      id = R.id.view_agenda_day_of_month;
      TextView viewAgendaDayOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (viewAgendaDayOfMonth == null) {
        break missingId;
      }

      id = R.id.view_agenda_day_of_week;
      TextView viewAgendaDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (viewAgendaDayOfWeek == null) {
        break missingId;
      }

      id = R.id.view_day_circle_selected;
      View viewDayCircleSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewDayCircleSelected == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not an AgendaHeaderView.
      return new ViewAgendaHeaderBinding((AgendaHeaderView) rootView, viewAgendaDayOfMonth,
          viewAgendaDayOfWeek, viewDayCircleSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
