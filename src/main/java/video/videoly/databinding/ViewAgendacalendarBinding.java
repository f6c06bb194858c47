/*
 * Binds the view_agendacalendar layout, which has no root of its own: its content is inflated
 * straight into a caller's container. inflate requires that container, inflates into it and then
 * binds the container itself, so getRoot returns the parent that was passed in. The agenda list,
 * the calendar and the floating button are each looked up by id. bind throws an exception naming
 * the first one that is missing.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvorix.agendacalendarview.agenda.AgendaView;
import com.galvorix.agendacalendarview.calendar.CalendarView;
import com.galvorix.agendacalendarview.widgets.FloatingActionButton;

import video.videoly.R;

public final class ViewAgendacalendarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AgendaView agendaView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  private ViewAgendacalendarBinding(@NonNull View rootView, @NonNull AgendaView agendaView,
      @NonNull CalendarView calendarView, @NonNull FloatingActionButton floatingActionButton) {
    this.rootView = rootView;
    this.agendaView = agendaView;
    this.calendarView = calendarView;
    this.floatingActionButton = floatingActionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgendacalendarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a clear NullPointerException for a null parent, since without a
    // container the content has nothing to attach to and bind has nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so parent, not a newly created
    // view, becomes the binding root.
    inflater.inflate(R.layout.view_agendacalendar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAgendacalendarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.agenda_view;
      AgendaView agendaView = ViewBindings.findChildViewById(rootView, id);
      if (agendaView == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      // There is no cast here: rootView stays a plain View, so any container type can serve as the
      // root.
      return new ViewAgendacalendarBinding(rootView, agendaView, calendarView,
          floatingActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
