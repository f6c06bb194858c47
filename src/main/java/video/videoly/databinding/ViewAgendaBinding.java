/*
 * Binds the view_agenda layout after its content has been attached to a caller-supplied parent,
 * which then serves as the binding's root. Unlike single-root bindings, there is no parentless
 * inflate and no attach flag, because inflate always adds the content to parent and binds parent
 * itself. bind then finds the AgendaListView and the shadow view among the root's descendants.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvorix.agendacalendarview.agenda.AgendaListView;

import java.util.Objects;

import video.videoly.R;

public final class ViewAgendaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AgendaListView agendaListview;

  @NonNull
  public final View viewShadow;

  private ViewAgendaBinding(@NonNull View rootView, @NonNull AgendaListView agendaListview,
      @NonNull View viewShadow) {
    this.rootView = rootView;
    this.agendaListview = agendaListview;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because it becomes the root; null fails at once with a
    // NullPointerException whose message is parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new content to parent, so no separate addView step is
    // needed.
    inflater.inflate(R.layout.view_agenda, parent);
    // Binding parent, not the inflated view, means lookups search everything already in parent as
    // well as the new content.
    return bind(parent);
  }

  @NonNull
  public static ViewAgendaBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.agenda_listview;
      AgendaListView agendaListview = ViewBindings.findChildViewById(rootView, id);
      if (agendaListview == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so any root type works and no cast can fail here.
      return new ViewAgendaBinding(rootView, agendaListview, viewShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
