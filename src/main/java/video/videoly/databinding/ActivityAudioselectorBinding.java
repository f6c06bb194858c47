/*
 * Binds the activity_audioselector layout, whose root must be a LinearLayout. The binding gives
 * typed access to the toolbar, app bar, search button, progress bar, ad container, and a TabLayout
 * paired with a ViewPager for the tabbed pages. bind checks the seven children in a fixed order
 * and stops at the first one missing, throwing an exception that carries its resource name. Only
 * when every lookup succeeds is the binding constructed, so its public fields are never null.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import video.videoly.R;

/**
 * @noinspection ClassInitializationDependencies, RedundantSuppression
 */
public final class ActivityAudioselectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnSearchAudio;

  @NonNull
  public final ProgressBar prgressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewpager;

  private ActivityAudioselectorBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView btnSearchAudio, @NonNull ProgressBar prgressBar,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appBarLayout = appBarLayout;
    this.btnSearchAudio = btnSearchAudio;
    this.prgressBar = prgressBar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioselectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioselectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take that parent's layout params without being attached
    // yet.
    View root = inflater.inflate(R.layout.activity_audioselector, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, in which case parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioselectorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup below writes its id before testing the result, so a break leaves id naming the
    // failed view. For example, a missing viewpager is found last, after six successful lookups,
    // and the message names viewpager.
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

      id = R.id.btn_search_audio;
      ImageView btnSearchAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchAudio == null) {
        break missingId;
      }

      id = R.id.prgressBar;
      ProgressBar prgressBar = ViewBindings.findChildViewById(rootView, id);
      if (prgressBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root cast happens only here, after all seven children were found. A root that is not a
      // LinearLayout then throws ClassCastException instead of the missing-view error.
      return new ActivityAudioselectorBinding((LinearLayout) rootView, adViewContainer, appBarLayout,
          btnSearchAudio, prgressBar, tabLayout, toolbar, viewpager);
    }
    // getResourceName turns the numeric id into its resource name so the message identifies which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
