/*
 * Binds the intro_activity layout: a RelativeLayout root holding an ad container, a bottom bar,
 * next and skip controls, a tab strip, a ViewPager and five included shimmer layouts. inflate
 * creates the tree, and bind resolves each child by id. For each include, bind finds the include's
 * root view, passes it to that include's own binding class, and stores the nested binding instead
 * of the raw view. The constructor runs only after all twelve lookups succeed, so every field of a
 * returned instance is non-null.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import video.videoly.R;
import video.videoly.utils.TextViewCustomRegular;

public final class IntroActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final CardView cardViewSkip;

  /**
   * Nested binding for the included layout with id layoutShimmer. Its own fields reach the views
   * inside that include.
   */
  @NonNull
  public final AdUnifiedShimmerBigTopButtonBinding layoutShimmer;

  @NonNull
  public final AdUnifiedShimmerBigBottomButtonBinding layoutShimmer1;

  @NonNull
  public final AdUnifiedShimmerSmallBottomButtonBinding layoutShimmer2;

  @NonNull
  public final AdUnifiedSimmerSmallSideButtonBinding layoutShimmer3;

  @NonNull
  public final AdUnifiedShimmerSmallBannerBinding layoutShimmer4;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A plain TextView, while txtSkip uses TextViewCustomRegular. The layout's views must match
   * these types for bind to succeed.
   */
  @NonNull
  public final TextView txtNext;

  @NonNull
  public final TextViewCustomRegular txtSkip;

  @NonNull
  public final ViewPager viewPagerIntro;

  /**
   * Takes nested bindings rather than views for the five shimmer slots, so callers reach an
   * include's children through those objects.
   */
  private IntroActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LinearLayout bottom,
      @NonNull CardView cardViewSkip, @NonNull AdUnifiedShimmerBigTopButtonBinding layoutShimmer,
      @NonNull AdUnifiedShimmerBigBottomButtonBinding layoutShimmer1,
      @NonNull AdUnifiedShimmerSmallBottomButtonBinding layoutShimmer2,
      @NonNull AdUnifiedSimmerSmallSideButtonBinding layoutShimmer3,
      @NonNull AdUnifiedShimmerSmallBannerBinding layoutShimmer4, @NonNull TabLayout tabLayout,
      @NonNull TextView txtNext, @NonNull TextViewCustomRegular txtSkip,
      @NonNull ViewPager viewPagerIntro) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.bottom = bottom;
    this.cardViewSkip = cardViewSkip;
    this.layoutShimmer = layoutShimmer;
    this.layoutShimmer1 = layoutShimmer1;
    this.layoutShimmer2 = layoutShimmer2;
    this.layoutShimmer3 = layoutShimmer3;
    this.layoutShimmer4 = layoutShimmer4;
    this.tabLayout = tabLayout;
    this.txtNext = txtNext;
    this.txtSkip = txtSkip;
    this.viewPagerIntro = viewPagerIntro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout parameters until the caller
    // adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because attachment is done here by
    // addView rather than by the inflater.
    View root = inflater.inflate(R.layout.intro_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which failure is reported. If cardViewSkip and tabLayout are both
   * absent, for example, only cardViewSkip is named.
   */
  @NonNull
  public static IntroActivityBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cardViewSkip;
      CardView cardViewSkip = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSkip == null) {
        break missingId;
      }

      // Found as a plain View because it is the root of an included layout, which the nested bind
      // then wraps.
      id = R.id.layoutShimmer;
      View layoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates straight out of this method and skips the
      // missing-id report below.
      AdUnifiedShimmerBigTopButtonBinding binding_layoutShimmer = AdUnifiedShimmerBigTopButtonBinding.bind(layoutShimmer);

      id = R.id.layoutShimmer1;
      View layoutShimmer1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer1 == null) {
        break missingId;
      }
      AdUnifiedShimmerBigBottomButtonBinding binding_layoutShimmer1 = AdUnifiedShimmerBigBottomButtonBinding.bind(layoutShimmer1);

      id = R.id.layoutShimmer2;
      View layoutShimmer2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer2 == null) {
        break missingId;
      }
      AdUnifiedShimmerSmallBottomButtonBinding binding_layoutShimmer2 = AdUnifiedShimmerSmallBottomButtonBinding.bind(layoutShimmer2);

      id = R.id.layoutShimmer3;
      View layoutShimmer3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer3 == null) {
        break missingId;
      }
      AdUnifiedSimmerSmallSideButtonBinding binding_layoutShimmer3 = AdUnifiedSimmerSmallSideButtonBinding.bind(layoutShimmer3);

      id = R.id.layoutShimmer4;
      View layoutShimmer4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer4 == null) {
        break missingId;
      }
      AdUnifiedShimmerSmallBannerBinding binding_layoutShimmer4 = AdUnifiedShimmerSmallBannerBinding.bind(layoutShimmer4);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txtNext;
      TextView txtNext = ViewBindings.findChildViewById(rootView, id);
      if (txtNext == null) {
        break missingId;
      }

      id = R.id.txtSkip;
      TextViewCustomRegular txtSkip = ViewBindings.findChildViewById(rootView, id);
      if (txtSkip == null) {
        break missingId;
      }

      id = R.id.viewPagerIntro;
      ViewPager viewPagerIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIntro == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup. A wrong root type
      // therefore shows up as ClassCastException rather than as the missing-view message.
      return new IntroActivityBinding((RelativeLayout) rootView, adViewContainer, bottom,
          cardViewSkip, binding_layoutShimmer, binding_layoutShimmer1, binding_layoutShimmer2,
          binding_layoutShimmer3, binding_layoutShimmer4, tabLayout, txtNext, txtSkip,
          viewPagerIntro);
    }
    // getResourceName gives the full package:type/name of the id that stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
