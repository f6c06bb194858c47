/*
 * Binds a shimmer-wrapped native ad layout, exposing the advertiser text, app icon, body,
 * call-to-action, headline and the NativeAdView container as typed fields. Both inflate overloads
 * end in bind, which resolves the six children in declaration order and stops at the first missing
 * one, reporting its resource name in a NullPointerException; the root is cast to
 * ShimmerFrameLayout. Body, call-to-action and headline are assigned to the app's custom TextView
 * subclasses, so the layout must declare those types or subclasses of them.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

public final class LayoutShimmer5Binding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextViewCustomRegular adBody;

  @NonNull
  public final TextViewCustomBold adCallToAction;

  @NonNull
  public final TextViewCustomBold adHeadline;

  @NonNull
  public final NativeAdView nativeAdview;

  private LayoutShimmer5Binding(@NonNull ShimmerFrameLayout rootView,
      @NonNull TextView adAdvertiser, @NonNull ImageView adAppIcon,
      @NonNull TextViewCustomRegular adBody, @NonNull TextViewCustomBold adCallToAction,
      @NonNull TextViewCustomBold adHeadline, @NonNull NativeAdView nativeAdview) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.nativeAdview = nativeAdview;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmer5Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmer5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shimmer5, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmer5Binding bind(@NonNull View rootView) {
    int id;
    // Order matters for error reporting: when several children are absent, the exception names the
    // first in this sequence. For example, with both ad_body and ad_headline missing, it names
    // ad_body.
    missingId: {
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
      TextViewCustomRegular adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      TextViewCustomBold adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextViewCustomBold adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.native_adview;
      NativeAdView nativeAdview = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdview == null) {
        break missingId;
      }

      return new LayoutShimmer5Binding((ShimmerFrameLayout) rootView, adAdvertiser, adAppIcon,
          adBody, adCallToAction, adHeadline, nativeAdview);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
