/*
 * Binds the videomyfragment layout, whose root is a RelativeLayout, to three typed children: a
 * GridView, a FrameLayout ad container and a Toolbar. The inflate overloads build the tree and
 * hand it to bind. bind resolves the ids in order and either returns a full binding or throws with
 * the name of the first id it could not find.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class VideomyfragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView VideogridView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final Toolbar toolbar;

  private VideomyfragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView VideogridView, @NonNull FrameLayout adViewContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.VideogridView = VideogridView;
    this.adViewContainer = adViewContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not derived from any container.
   */
  @NonNull
  public static VideomyfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideomyfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so layout params fit parent, and addView runs
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.videomyfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideomyfragmentBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its id.
    int id;
    // Checks run grid, ad container, toolbar, so when several are missing only the grid is
    // reported, because it comes first.
    missingId: {
      id = R.id.VideogridView;
      GridView VideogridView = ViewBindings.findChildViewById(rootView, id);
      if (VideogridView == null) {
        break missingId;
      }

      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout and throws ClassCastException otherwise.
      return new VideomyfragmentBinding((RelativeLayout) rootView, VideogridView, adViewContainer,
          toolbar);
    }
    // The id held at the break is turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
