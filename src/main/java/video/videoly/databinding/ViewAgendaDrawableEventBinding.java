/*
 * Binds the view_agenda_drawable_event layout, whose root is the agenda library's AgendaEventView,
 * to five typed children: a title, a location text, an image and two LinearLayout containers. The
 * inflate overloads build the tree and pass it to bind. bind resolves each id in a fixed order and
 * constructs the binding only when all are present, throwing with the first missing id's name
 * otherwise. getRoot hands back the AgendaEventView itself, typed as such, so callers can use its
 * own methods without casting.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvorix.agendacalendarview.agenda.AgendaEventView;

import video.videoly.R;

/**
 * The private constructor means instances exist only after bind has verified all five children.
 */
public final class ViewAgendaDrawableEventBinding implements ViewBinding {
  @NonNull
  private final AgendaEventView rootView;

  @NonNull
  public final LinearLayout viewAgendaEventDescriptionContainer;

  @NonNull
  public final ImageView viewAgendaEventImage;

  @NonNull
  public final TextView viewAgendaEventLocation;

  @NonNull
  public final LinearLayout viewAgendaEventLocationContainer;

  @NonNull
  public final TextView viewAgendaEventTitle;

  /**
   * Keeps the references exactly as bind supplies them; the two containers and the two text views
   * share types, so argument order is what keeps them apart.
   */
  private ViewAgendaDrawableEventBinding(@NonNull AgendaEventView rootView,
      @NonNull LinearLayout viewAgendaEventDescriptionContainer,
      @NonNull ImageView viewAgendaEventImage, @NonNull TextView viewAgendaEventLocation,
      @NonNull LinearLayout viewAgendaEventLocationContainer,
      @NonNull TextView viewAgendaEventTitle) {
    this.rootView = rootView;
    this.viewAgendaEventDescriptionContainer = viewAgendaEventDescriptionContainer;
    this.viewAgendaEventImage = viewAgendaEventImage;
    this.viewAgendaEventLocation = viewAgendaEventLocation;
    this.viewAgendaEventLocationContainer = viewAgendaEventLocationContainer;
    this.viewAgendaEventTitle = viewAgendaEventTitle;
  }

  @Override
  @NonNull
  public AgendaEventView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout params are not tailored to a container.
   */
  @NonNull
  public static ViewAgendaDrawableEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgendaDrawableEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater, which always gets false; addView attaches the
    // root afterwards only on request, and that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.view_agenda_drawable_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgendaDrawableEventBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its id.
    int id;
    // Ids are checked description container, image, location, location container, title, so if
    // both location ids are missing the location text view is the one reported.
    missingId: {
      id = R.id.view_agenda_event_description_container;
      LinearLayout viewAgendaEventDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAgendaEventDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.view_agenda_event_image;
      ImageView viewAgendaEventImage = ViewBindings.findChildViewById(rootView, id);
      if (viewAgendaEventImage == null) {
        break missingId;
      }

      id = R.id.view_agenda_event_location;
      TextView viewAgendaEventLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewAgendaEventLocation == null) {
        break missingId;
      }

      id = R.id.view_agenda_event_location_container;
      LinearLayout viewAgendaEventLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAgendaEventLocationContainer == null) {
        break missingId;
      }

      id = R.id.view_agenda_event_title;
      TextView viewAgendaEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAgendaEventTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be an AgendaEventView; a different root type throws
      // ClassCastException after all lookups pass.
      return new ViewAgendaDrawableEventBinding((AgendaEventView) rootView,
          viewAgendaEventDescriptionContainer, viewAgendaEventImage, viewAgendaEventLocation,
          viewAgendaEventLocationContainer, viewAgendaEventTitle);
    }
    // Turns the id left by the break into its full resource name; an id outside rootView's
    // resources makes this call throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
