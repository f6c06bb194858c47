/*
 * Gives typed access to the activity_template_detail layout: a RelativeLayout root and six
 * children, among them a ViewPager2, a Toolbar and a LottieAnimationView. Both inflate overloads
 * funnel into bind, which can also wrap a view inflated elsewhere. bind resolves every child by ID
 * before the private constructor stores them, so an instance exists only when all six were found,
 * and its final fields never change.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import video.videoly.R;

public final class ActivityTemplateDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView imgLypro;

  @NonNull
  public final ImageView imgSwipe;

  @NonNull
  public final LottieAnimationView lottieSwipeUp;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityTemplateDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView imgLypro,
      @NonNull ImageView imgSwipe, @NonNull LottieAnimationView lottieSwipeUp,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.imgLypro = imgLypro;
    this.imgSwipe = imgSwipe;
    this.lottieSwipeUp = lottieSwipeUp;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater would otherwise return the
    // parent instead of the layout root that bind needs; passing the parent still gives the root
    // matching layout params.
    View root = inflater.inflate(R.layout.activity_template_detail, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.img_lypro;
      ImageView imgLypro = ViewBindings.findChildViewById(rootView, id);
      if (imgLypro == null) {
        break missingId;
      }

      id = R.id.img_swipe;
      ImageView imgSwipe = ViewBindings.findChildViewById(rootView, id);
      if (imgSwipe == null) {
        break missingId;
      }

      id = R.id.lottie_swipe_up;
      LottieAnimationView lottieSwipeUp = ViewBindings.findChildViewById(rootView, id);
      if (lottieSwipeUp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here, after all six children were already found.
      return new ActivityTemplateDetailBinding((RelativeLayout) rootView, adViewContainer, imgLypro,
          imgSwipe, lottieSwipeUp, toolbar, viewPager);
    }
    // Reached only by a break, with id holding the first ID not found: if only the toolbar is
    // absent, the first four lookups succeed, id becomes R.id.toolbar, and the message ends with
    // that ID's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
