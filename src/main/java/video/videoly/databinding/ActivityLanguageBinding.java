/*
 * Binds the views of the activity_language layout to typed fields so callers reach them without
 * repeated lookups. Callers start from one of the inflate methods, which inflate the layout and
 * hand its root to bind, or call bind directly on a root they already hold. bind finds every
 * required child by id and wraps the five shimmer views in their own binding classes. Only then
 * does it build the instance. Every field is final and set once, and getRoot returns the same
 * RelativeLayout that rlMain holds.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field refers
 * to a view that bind actually found.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * Holds a nested binding built from the view with id layoutShimmer, not the view itself; the
   * four fields after it follow the same pattern, each with its own binding type.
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
  public final LinearLayout linearEnd;

  @NonNull
  public final LinearLayout linearMain;

  /**
   * Refers to the root view itself rather than a child, since bind casts the root instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RecyclerView rvLanguage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtDone;

  @NonNull
  public final TextView txtSelectedItemsOkay;

  private ActivityLanguageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AdUnifiedShimmerBigTopButtonBinding layoutShimmer,
      @NonNull AdUnifiedShimmerBigBottomButtonBinding layoutShimmer1,
      @NonNull AdUnifiedShimmerSmallBottomButtonBinding layoutShimmer2,
      @NonNull AdUnifiedSimmerSmallSideButtonBinding layoutShimmer3,
      @NonNull AdUnifiedShimmerSmallBannerBinding layoutShimmer4, @NonNull LinearLayout linearEnd,
      @NonNull LinearLayout linearMain, @NonNull RelativeLayout rlMain,
      @NonNull RecyclerView rvLanguage, @NonNull Toolbar toolbar, @NonNull TextView txtDone,
      @NonNull TextView txtSelectedItemsOkay) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.layoutShimmer = layoutShimmer;
    this.layoutShimmer1 = layoutShimmer1;
    this.layoutShimmer2 = layoutShimmer2;
    this.layoutShimmer3 = layoutShimmer3;
    this.layoutShimmer4 = layoutShimmer4;
    this.linearEnd = linearEnd;
    this.linearMain = linearMain;
    this.rlMain = rlMain;
    this.rvLanguage = rvLanguage;
    this.toolbar = toolbar;
    this.txtDone = txtDone;
    this.txtSelectedItemsOkay = txtSelectedItemsOkay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, so attaching stays a separate step, while a non-null
    // parent still lets the inflater derive layout params from it. When attachToParent is true,
    // parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so a missing view throws with the root already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      // findChildViewById searches the root's descendants. The lookups run in a fixed order, so
      // when several ids are missing, only the first one in this order is reported.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.layoutShimmer;
      View layoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind always gets a real view; it may throw
      // its own error if that included layout lacks a view it needs.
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

      id = R.id.linearEnd;
      LinearLayout linearEnd = ViewBindings.findChildViewById(rootView, id);
      if (linearEnd == null) {
        break missingId;
      }

      id = R.id.linearMain;
      LinearLayout linearMain = ViewBindings.findChildViewById(rootView, id);
      if (linearMain == null) {
        break missingId;
      }

      // Child lookups do not return the root itself, so the root is cast instead. A root that is
      // not a RelativeLayout fails here with ClassCastException.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.rv_language;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_done;
      TextView txtDone = ViewBindings.findChildViewById(rootView, id);
      if (txtDone == null) {
        break missingId;
      }

      id = R.id.txt_selected_items_okay;
      TextView txtSelectedItemsOkay = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedItemsOkay == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, once as rootView and
      // once as rlMain.
      return new ActivityLanguageBinding((RelativeLayout) rootView, adViewContainer,
          binding_layoutShimmer, binding_layoutShimmer1, binding_layoutShimmer2, binding_layoutShimmer3,
          binding_layoutShimmer4, linearEnd, linearMain, rlMain, rvLanguage, toolbar, txtDone,
          txtSelectedItemsOkay);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // ad_view_container is reported by a name ending in id/ad_view_container rather than by a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the absent view as a NullPointerException; no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
