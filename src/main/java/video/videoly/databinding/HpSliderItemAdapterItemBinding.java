/*
 * Gives typed access to the hp_slider_item_adapter_item layout: a FrameLayout root with two
 * required ImageViews. The inflate overloads build the tree and pass its root to bind. bind checks
 * img_lable first and then iv_auto_image_slider, and constructs the binding only if both are
 * found.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class HpSliderItemAdapterItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to FrameLayout when it constructs the binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgLable;

  @NonNull
  public final ImageView ivAutoImageSlider;

  private HpSliderItemAdapterItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgLable, @NonNull ImageView ivAutoImageSlider) {
    this.rootView = rootView;
    this.imgLable = imgLable;
    this.ivAutoImageSlider = ivAutoImageSlider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HpSliderItemAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HpSliderItemAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because attaching is done by the explicit
    // addView.
    View root = inflater.inflate(R.layout.hp_slider_item_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HpSliderItemAdapterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // If both ids are missing, the error names img_lable, because the break happens before id is
      // set to the second id.
      id = R.id.img_lable;
      ImageView imgLable = ViewBindings.findChildViewById(rootView, id);
      if (imgLable == null) {
        break missingId;
      }

      id = R.id.iv_auto_image_slider;
      ImageView ivAutoImageSlider = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoImageSlider == null) {
        break missingId;
      }

      // Unlike the lookups, this cast is not checked, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new HpSliderItemAdapterItemBinding((FrameLayout) rootView, imgLable,
          ivAutoImageSlider);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
