/*
 * Gives typed access to the activity_templatesetting layout: a RelativeLayout root with a
 * FrameLayout, a RecyclerView, a Toolbar and a TextView. inflate turns the layout into views and
 * hands the root to bind, which finds all four children by ID and throws if any is absent, so a
 * built instance holds only non-null views.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class ActivityTemplatesettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final RecyclerView rcInputs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtSaveNrender;

  /**
   * Reached only from bind, after all four lookups have returned views.
   */
  private ActivityTemplatesettingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull RecyclerView rcInputs,
      @NonNull Toolbar toolbar, @NonNull TextView txtSaveNrender) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.rcInputs = rcInputs;
    this.toolbar = toolbar;
    this.txtSaveNrender = txtSaveNrender;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplatesettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplatesettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root for bind rather than the
    // parent; the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_templatesetting, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplatesettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.rc_inputs;
      // The lookup's generic result is assigned to RecyclerView, so a view with this ID of another
      // class throws ClassCastException instead of reaching the null check.
      RecyclerView rcInputs = ViewBindings.findChildViewById(rootView, id);
      if (rcInputs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_saveNrender;
      TextView txtSaveNrender = ViewBindings.findChildViewById(rootView, id);
      if (txtSaveNrender == null) {
        break missingId;
      }

      return new ActivityTemplatesettingBinding((RelativeLayout) rootView, adViewContainer,
          rcInputs, toolbar, txtSaveNrender);
    }
    // If rc_inputs is absent, id still holds R.id.rc_inputs when the block is left, the toolbar
    // and txt_saveNrender lookups never run, and only rc_inputs is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
