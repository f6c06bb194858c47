/*
 * Binds the activity_audiosearch layout, giving typed access to its app bar, toolbar, search view,
 * the layout holding the search view, and the ad container. bind looks up these five children in
 * order. It returns a binding only if all are present, and otherwise throws an exception naming
 * the first missing id. The root must be a RelativeLayout, since bind casts it to one.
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

import video.videoly.R;

/**
 * @noinspection ClassInitializationDependencies, RedundantSuppression
 */
public final class ActivityAudiosearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout llServarchview;

  @NonNull
  public final SearchView serachtext;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAudiosearchBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayout llServarchview, @NonNull SearchView serachtext,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appBarLayout = appBarLayout;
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
  public static ActivityAudiosearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudiosearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done just below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_audiosearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudiosearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this labelled block early skips the constructor call and falls through to the
    // exception below, with id still set to the lookup that failed.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ll_servarchview;
      LinearLayout llServarchview = ViewBindings.findChildViewById(rootView, id);
      if (llServarchview == null) {
        break missingId;
      }

      // Lookup order decides the error: if both serachtext and toolbar are missing, the exception
      // names serachtext, because the block is left at the first failure.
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

      // A root of a type other than RelativeLayout throws ClassCastException here, even when every
      // child was found.
      return new ActivityAudiosearchBinding((RelativeLayout) rootView, adViewContainer, appBarLayout,
          llServarchview, serachtext, toolbar);
    }
    // getResourceName maps the failed numeric id back to its name, so the message reads like
    // "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
