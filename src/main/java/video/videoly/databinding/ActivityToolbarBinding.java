/*
 * Binds the activity_toolbar layout, whose root is itself an androidx Toolbar holding one required
 * child, btn_done. bind looks that child up and throws a NullPointerException naming its ID if it
 * is absent; otherwise it builds the binding. Both inflate methods inflate the layout and pass its
 * root to bind.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class ActivityToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final Toolbar toolbar;

  private ActivityToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView btnDone,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolbarBinding bind(@NonNull View rootView) {
    int id = R.id.btn_done;
    TextView btnDone = ViewBindings.findChildViewById(rootView, id);
    if (btnDone == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The toolbar field is the root itself, cast rather than looked up, because the child search
    // does not look at the root. rootView and toolbar therefore refer to the same object.
    Toolbar toolbar = (Toolbar) rootView;

    return new ActivityToolbarBinding((Toolbar) rootView, btnDone, toolbar);
  }
}
