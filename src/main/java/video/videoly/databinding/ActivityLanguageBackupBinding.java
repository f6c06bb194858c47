/*
 * Binds the activity_language_backup layout into typed fields, including three nested bindings
 * built from included sub-layouts. inflate builds the tree and passes its root to bind. bind finds
 * each child under the root and wraps each included view by calling the matching nested binding's
 * bind on it. It takes rlMain as the root itself rather than searching for it. The first child
 * that cannot be found, checked in field order, ends bind with a NullPointerException naming its
 * id, and a nested bind may also throw for its own missing views.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class ActivityLanguageBackupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView btnHome;

  /**
   * A nested binding rather than a view. Its own fields reach the views inside the sub-layout
   * found under id layoutShimmer.
   */
  @NonNull
  public final AdUnifiedShimmerBigTopButtonBinding layoutShimmer;

  @NonNull
  public final AdUnifiedShimmerBigBottomButtonBinding layoutShimmer1;

  @NonNull
  public final AdUnifiedShimmerSmallBottomButtonBinding layoutShimmer2;

  @NonNull
  public final LinearLayout linearEnd;

  /**
   * The same object as rootView, so rlMain and getRoot always return the same view.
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
  public final ImageView txtSelectedItemsOkay;

  /**
   * Private; reached only from bind after every lookup and nested bind has succeeded.
   */
  private ActivityLanguageBackupBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView btnHome,
      @NonNull AdUnifiedShimmerBigTopButtonBinding layoutShimmer,
      @NonNull AdUnifiedShimmerBigBottomButtonBinding layoutShimmer1,
      @NonNull AdUnifiedShimmerSmallBottomButtonBinding layoutShimmer2,
      @NonNull LinearLayout linearEnd, @NonNull RelativeLayout rlMain,
      @NonNull RecyclerView rvLanguage, @NonNull Toolbar toolbar, @NonNull TextView txtDone,
      @NonNull ImageView txtSelectedItemsOkay) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnHome = btnHome;
    this.layoutShimmer = layoutShimmer;
    this.layoutShimmer1 = layoutShimmer1;
    this.layoutShimmer2 = layoutShimmer2;
    this.linearEnd = linearEnd;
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
  public static ActivityLanguageBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, if requested, happens just below.
    View root = inflater.inflate(R.layout.activity_language_backup, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBackupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id set for the error message.
    int id;
    // A break from anywhere in this block skips the return and leaves id set to the lookup that
    // failed.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_home;
      ImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.layoutShimmer;
      // Found as a plain View and then handed to the nested binding's bind. If that sub-layout
      // lacks views the nested class requires, the nested bind throws instead of this one.
      View layoutShimmer1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer1 == null) {
        break missingId;
      }
      AdUnifiedShimmerBigTopButtonBinding layoutShimmer =
          AdUnifiedShimmerBigTopButtonBinding.bind(layoutShimmer1);

      id = R.id.layoutShimmer1;
      View layoutShimmer11 = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer11 == null) {
        break missingId;
      }
      // The trailing underscore keeps this binding apart from the local View variable named
      // layoutShimmer11 and from the field name. The constructor stores it in the field
      // layoutShimmer1.
      AdUnifiedShimmerBigBottomButtonBinding layoutShimmer1_ =
          AdUnifiedShimmerBigBottomButtonBinding.bind(layoutShimmer11);

      id = R.id.layoutShimmer2;
      View layoutShimmer21 = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer21 == null) {
        break missingId;
      }
      AdUnifiedShimmerSmallBottomButtonBinding layoutShimmer2 =
          AdUnifiedShimmerSmallBottomButtonBinding.bind(layoutShimmer21);

      id = R.id.linearEnd;
      LinearLayout linearEnd = ViewBindings.findChildViewById(rootView, id);
      if (linearEnd == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never be reported missing. The cast runs
      // before rv_language is checked, so a root that is not a RelativeLayout throws
      // ClassCastException at this point.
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
      ImageView txtSelectedItemsOkay = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedItemsOkay == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same view already held in rlMain, so the root and
      // rlMain arguments refer to one object.
      return new ActivityLanguageBackupBinding((RelativeLayout) rootView, adViewContainer, btnHome,
          layoutShimmer, layoutShimmer1_, layoutShimmer2, linearEnd, rlMain, rvLanguage, toolbar,
          txtDone, txtSelectedItemsOkay);
    }
    // Reached only through a break. The resource name, not the integer id, goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
