/*
 * Gives typed access to the hp_native_item_adapter layout, whose FrameLayout root holds five child
 * layouts found by the ids layoutShimmer through layoutShimmer4. bind finds each child and hands
 * it to its own nested binding class, so these fields hold binding objects rather than plain
 * views. The inflate overloads build the tree and pass its root to bind. The binding is
 * constructed only after all five children are found and bound.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class HpNativeItemAdapterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItemNative;

  /**
   * The nested binding is stored instead of the child view; its views are reached through this
   * object.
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

  /**
   * Private, so bind is the only caller, after every child has been found and bound.
   */
  private HpNativeItemAdapterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flItemNative,
      @NonNull AdUnifiedShimmerBigTopButtonBinding layoutShimmer,
      @NonNull AdUnifiedShimmerBigBottomButtonBinding layoutShimmer1,
      @NonNull AdUnifiedShimmerSmallBottomButtonBinding layoutShimmer2,
      @NonNull AdUnifiedSimmerSmallSideButtonBinding layoutShimmer3,
      @NonNull AdUnifiedShimmerSmallBannerBinding layoutShimmer4) {
    this.rootView = rootView;
    this.flItemNative = flItemNative;
    this.layoutShimmer = layoutShimmer;
    this.layoutShimmer1 = layoutShimmer1;
    this.layoutShimmer2 = layoutShimmer2;
    this.layoutShimmer3 = layoutShimmer3;
    this.layoutShimmer4 = layoutShimmer4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HpNativeItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HpNativeItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the parent only shapes layout params, and attaching is done
    // by addView; passing attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.hp_native_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HpNativeItemAdapterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root doubles as flItemNative and is cast before any lookup. A root that is not a
      // FrameLayout therefore fails with ClassCastException instead of the missing-id error.
      FrameLayout flItemNative = (FrameLayout) rootView;

      id = R.id.layoutShimmer;
      View layoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }
      // Each child is bound as soon as it is found, before the next id is searched, so anything
      // this nested bind throws happens before layoutShimmer1 and the later ids are checked.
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

      // The root is stored twice, as rootView and as flItemNative.
      return new HpNativeItemAdapterBinding((FrameLayout) rootView, flItemNative,
          binding_layoutShimmer, binding_layoutShimmer1, binding_layoutShimmer2,
          binding_layoutShimmer3, binding_layoutShimmer4);
    }
    // id still holds the first lookup that failed, for example R.id.layoutShimmer2 when both
    // layoutShimmer2 and layoutShimmer4 are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
