/*
 * Binds the activity_calendar layout, whose root must be a LinearLayout. The binding exposes its
 * toolbar, an agenda calendar view, an image for adding an event, and a progress bar. bind checks
 * these four children in order and throws an exception naming the first missing id. It builds the
 * binding only when all four are present, so none of its public fields is null.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvorix.agendacalendarview.AgendaCalendarView;

import video.videoly.R;

/**
 * @noinspection ClassInitializationDependencies, RedundantSuppression
 */
public final class ActivityCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityToolbar;

  @NonNull
  public final AgendaCalendarView agendaCalendarView;

  @NonNull
  public final ImageView imgAddCalEvent;

  @NonNull
  public final ProgressBar prgressBar;

  private ActivityCalendarBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityToolbar,
      @NonNull AgendaCalendarView agendaCalendarView, @NonNull ImageView imgAddCalEvent,
      @NonNull ProgressBar prgressBar) {
    this.rootView = rootView;
    this.activityToolbar = activityToolbar;
    this.agendaCalendarView = agendaCalendarView;
    this.imgAddCalEvent = imgAddCalEvent;
    this.prgressBar = prgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, the root is added to
    // that parent just below, which then must be non-null.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block skips the constructor and reaches the throw below. Because id is
    // set before each lookup, it still holds the id that failed.
    missingId: {
      id = R.id.activity_toolbar;
      Toolbar activityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityToolbar == null) {
        break missingId;
      }

      id = R.id.agenda_calendar_view;
      AgendaCalendarView agendaCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (agendaCalendarView == null) {
        break missingId;
      }

      id = R.id.img_add_cal_event;
      ImageView imgAddCalEvent = ViewBindings.findChildViewById(rootView, id);
      if (imgAddCalEvent == null) {
        break missingId;
      }

      // Checked last, so if both this and the toolbar are absent, the exception names the toolbar,
      // which is looked up first.
      id = R.id.prgressBar;
      ProgressBar prgressBar = ViewBindings.findChildViewById(rootView, id);
      if (prgressBar == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityCalendarBinding((LinearLayout) rootView, activityToolbar,
          agendaCalendarView, imgAddCalEvent, prgressBar);
    }
    // getResourceName maps the failed numeric id back to its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
