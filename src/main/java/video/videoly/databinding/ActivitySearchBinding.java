/*
 * Binds the activity_search layout's six child views to typed fields under a RelativeLayout root.
 * Both inflate paths end in bind, which looks up each id in turn and builds the object only when
 * every view is present. A missing id stops the lookups, and bind throws a NullPointerException
 * with that id's resource name.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import video.videoly.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FloatingActionButton fabGoToTop;

  @NonNull
  public final LinearLayout llServarchview;

  /**
   * Typed as the AppCompat SearchView, not android.widget.SearchView. A framework SearchView
   * placed under serachtext would make bind throw a ClassCastException.
   */
  @NonNull
  public final SearchView serachtext;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, with views it has already null-checked.
   */
  private ActivitySearchBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppBarLayout appbar,
      @NonNull FloatingActionButton fabGoToTop, @NonNull LinearLayout llServarchview,
      @NonNull SearchView serachtext, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appbar = appbar;
    this.fabGoToTop = fabGoToTop;
    this.llServarchview = llServarchview;
    this.serachtext = serachtext;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false keeps the returned view as the layout's own root. The parent,
    // if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Example: if fabGoToTop is missing, ad_view_container and appbar are found, id is left at
    // R.id.fabGoToTop, and the break skips to the exception.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fabGoToTop;
      FloatingActionButton fabGoToTop = ViewBindings.findChildViewById(rootView, id);
      if (fabGoToTop == null) {
        break missingId;
      }

      id = R.id.ll_servarchview;
      LinearLayout llServarchview = ViewBindings.findChildViewById(rootView, id);
      if (llServarchview == null) {
        break missingId;
      }

      id = R.id.serachtext;
      SearchView serachtext = ViewBindings.findChildViewById(rootView, id);
      if (serachtext == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast throws a ClassCastException if
      // the layout root is not a RelativeLayout.
      return new ActivitySearchBinding((RelativeLayout) rootView, adViewContainer, appbar,
          fabGoToTop, llServarchview, serachtext, toolbar);
    }
    // The message carries the full resource name, in the form package:id/entry, of the first
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
