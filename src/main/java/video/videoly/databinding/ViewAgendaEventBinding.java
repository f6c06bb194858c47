/*
 * Wraps the view_agenda_event layout, whose root must be an AgendaEventView, and exposes its eight
 * named children as final fields. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an existing view tree straight to bind. bind resolves
 * every child by resource id before it builds the object, so a returned instance never holds a
 * null field. If the layout lacks any of the ids, bind throws instead of returning.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvorix.agendacalendarview.agenda.AgendaEventView;

import video.videoly.R;

public final class ViewAgendaEventBinding implements ViewBinding {
  @NonNull
  private final AgendaEventView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final TextView txtEventbyMsg;

  @NonNull
  public final LinearLayout viewAgendaEventDescriptionContainer;

  @NonNull
  public final TextView viewAgendaEventLocation;

  @NonNull
  public final LinearLayout viewAgendaEventLocationContainer;

  @NonNull
  public final TextView viewAgendaEventTitle;

  @NonNull
  public final TextView viewAgendaEventTitleNoevent;

  private ViewAgendaEventBinding(@NonNull AgendaEventView rootView, @NonNull CardView cardView,
      @NonNull ImageView imgDelete, @NonNull TextView txtEventbyMsg,
      @NonNull LinearLayout viewAgendaEventDescriptionContainer,
      @NonNull TextView viewAgendaEventLocation,
      @NonNull LinearLayout viewAgendaEventLocationContainer,
      @NonNull TextView viewAgendaEventTitle, @NonNull TextView viewAgendaEventTitleNoevent) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgDelete = imgDelete;
    this.txtEventbyMsg = txtEventbyMsg;
    this.viewAgendaEventDescriptionContainer = viewAgendaEventDescriptionContainer;
    this.viewAgendaEventLocation = viewAgendaEventLocation;
    this.viewAgendaEventLocationContainer = viewAgendaEventLocationContainer;
    this.viewAgendaEventTitle = viewAgendaEventTitle;
    this.viewAgendaEventTitleNoevent = viewAgendaEventTitleNoevent;
  }

  @Override
  @NonNull
  public AgendaEventView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgendaEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is left detached, and no container supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgendaEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and the view is added by hand afterwards, so root is the
    // inflated view itself rather than parent, which still supplies layout params when given.
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_agenda_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgendaEventBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    // id is set before each lookup so that, after a break, it names the child that was missing.
    // For example, if img_delete is absent, card_view was already found, id holds R.id.img_delete,
    // and the message names that resource.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.txt_eventby_msg;
      TextView txtEventbyMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtEventbyMsg == null) {
        break missingId;
      }

      id = R.id.view_agenda_event_description_container;
      LinearLayout viewAgendaEventDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAgendaEventDescriptionContainer == null) {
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

      id = R.id.view_agenda_event_title_noevent;
      TextView viewAgendaEventTitleNoevent = ViewBindings.findChildViewById(rootView, id);
      if (viewAgendaEventTitleNoevent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not an AgendaEventView, so bind accepts
      // only a tree whose root has that type.
      return new ViewAgendaEventBinding((AgendaEventView) rootView, cardView, imgDelete,
          txtEventbyMsg, viewAgendaEventDescriptionContainer, viewAgendaEventLocation,
          viewAgendaEventLocationContainer, viewAgendaEventTitle, viewAgendaEventTitleNoevent);
    }
    // Reached only through a break; getResourceName turns the int id into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
