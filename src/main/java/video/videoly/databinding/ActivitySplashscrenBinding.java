/*
 * Binds the activity_splashscren layout's seven child views to final typed fields, keeping the
 * RelativeLayout root private behind getRoot. inflate turns the layout resource into a view tree
 * and passes it to bind. bind checks each required id in order before creating the object. If any
 * id is absent, bind throws a NullPointerException that names the missing id, so a returned
 * binding never holds a null field.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import video.videoly.R;

public final class ActivitySplashscrenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionAd;

  /**
   * Also a RelativeLayout, like the root, but found by its own id among the root's descendants.
   */
  @NonNull
  public final RelativeLayout adView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView imgLogoNew;

  @NonNull
  public final ProgressBar processing;

  /**
   * Typed as the Shimmer library's ShimmerFrameLayout, so the view under the shimmer id must be
   * that class or a subclass.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView txtVersion;

  /**
   * Private; bind is the only caller, and it calls only after all seven lookups have returned
   * non-null.
   */
  private ActivitySplashscrenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionAd, @NonNull RelativeLayout adView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView imgLogoNew,
      @NonNull ProgressBar processing, @NonNull ShimmerFrameLayout shimmer,
      @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.actionAd = actionAd;
    this.adView = adView;
    this.adViewContainer = adViewContainer;
    this.imgLogoNew = imgLogoNew;
    this.processing = processing;
    this.shimmer = shimmer;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashscrenBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashscrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's root rather than the
    // parent. Any attaching happens in the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splashscren, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashscrenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Example: if the layout lacks img_logo_new, action_ad, ad_view and ad_view_container are
    // found, and the break leaves id at R.id.img_logo_new.
    missingId: {
      id = R.id.action_ad;
      LinearLayout actionAd = ViewBindings.findChildViewById(rootView, id);
      if (actionAd == null) {
        break missingId;
      }

      id = R.id.ad_view;
      RelativeLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // ad_view and ad_view_container are separate ids, and each must be present for bind to
      // succeed.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.img_logo_new;
      ImageView imgLogoNew = ViewBindings.findChildViewById(rootView, id);
      if (imgLogoNew == null) {
        break missingId;
      }

      id = R.id.processing;
      ProgressBar processing = ViewBindings.findChildViewById(rootView, id);
      if (processing == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.txt_version;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // Reached after all seven views are found. rootView is cast here, so a non-RelativeLayout
      // root throws a ClassCastException.
      return new ActivitySplashscrenBinding((RelativeLayout) rootView, actionAd, adView,
          adViewContainer, imgLogoNew, processing, shimmer, txtVersion);
    }
    // Turns the id of the first missing view into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
