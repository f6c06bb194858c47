/*
 * Gives typed access to the views of the native_ad_unit layout, whose root is a NativeAdView.
 * inflate inflates the layout and forwards it to bind. bind finds ten child views by ID and aborts
 * with a NullPointerException naming the first absent ID; otherwise it builds the instance through
 * the private constructor. The root appears twice: as the private rootView returned by getRoot and
 * as the public nativeAdView field, both the same object.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import video.videoly.R;

/**
 * ViewBinding binding for {@link R.layout#native_ad_unit}.
 */
public final class NativeAdUnitBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final LinearLayout adManagerBackground;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final LinearLayout adOptionsView;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final TextView adStore;

  /**
   * Refers to the same object as rootView, so the root can be reached through a public field as
   * well as through getRoot.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  private NativeAdUnitBinding(@NonNull NativeAdView rootView, @NonNull TextView adAdvertiser,
      @NonNull ImageView adAppIcon, @NonNull TextView adBody, @NonNull TextView adCallToAction,
      @NonNull TextView adHeadline, @NonNull LinearLayout adManagerBackground,
      @NonNull MediaView adMedia, @NonNull LinearLayout adOptionsView, @NonNull RatingBar adStars,
      @NonNull TextView adStore, @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adManagerBackground = adManagerBackground;
    this.adMedia = adMedia;
    this.adOptionsView = adOptionsView;
    this.adStars = adStars;
    this.adStore = adStore;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the returned view is the layout root and
    // not the parent. An attachToParent of true needs a non-null parent, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.native_ad_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdUnitBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the throw below can report whichever view was last looked
    // for and not found.
    int id;
    missingId: {
      // The lookups run in a fixed order and stop at the first null. For example, with both
      // ad_body and ad_store absent, only ad_body is reported.
      id = R.id.ad_advertiser;
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      TextView adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_manager_background;
      LinearLayout adManagerBackground = ViewBindings.findChildViewById(rootView, id);
      if (adManagerBackground == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_options_view;
      LinearLayout adOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (adOptionsView == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.ad_store;
      TextView adStore = ViewBindings.findChildViewById(rootView, id);
      if (adStore == null) {
        break missingId;
      }

      // The root needs no lookup; this cast throws ClassCastException if bind receives a view that
      // is not a NativeAdView.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      return new NativeAdUnitBinding((NativeAdView) rootView, adAdvertiser, adAppIcon, adBody,
          adCallToAction, adHeadline, adManagerBackground, adMedia, adOptionsView, adStars,
          adStore, nativeAdView);
    }
    // The label and this local variable share the name missingId without clashing, because Java
    // keeps labels and variables apart. getResourceName turns the int ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
