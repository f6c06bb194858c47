package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import video.videoly.R;

public final class ActivityExtraItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LottieAnimationView animationLoadvideo;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FloatingActionButton fabGoToTop;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityExtraItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LottieAnimationView animationLoadvideo,
      @NonNull AppBarLayout appbar, @NonNull FloatingActionButton fabGoToTop,
      @NonNull RecyclerView searchRecyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.animationLoadvideo = animationLoadvideo;
    this.appbar = appbar;
    this.fabGoToTop = fabGoToTop;
    this.searchRecyclerView = searchRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtraItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the result must be attached by the caller, for
    // example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout's own root, not parent, matters because bind casts whatever it receives
    // to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_extra_item, parent, false);
    if (attachToParent) {
      // Skipped when attachToParent is false, in which case parent, if given, only supplied layout
      // params.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtraItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are missing the exception names
      // the earliest one, starting with ad_view_container.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.animation_loadvideo;
      LottieAnimationView animationLoadvideo = ViewBindings.findChildViewById(rootView, id);
      if (animationLoadvideo == null) {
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

      id = R.id.search_recycler_view;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast fails with ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityExtraItemBinding((RelativeLayout) rootView, adViewContainer,
          animationLoadvideo, appbar, fabGoToTop, searchRecyclerView, toolbar);
    }
    // getResourceName yields the full name, such as <package>:id/fabGoToTop, which the next line
    // appends to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
