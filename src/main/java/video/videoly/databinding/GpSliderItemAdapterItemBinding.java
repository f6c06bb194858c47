/*
 * Holds typed references to seven child views of the gp_slider_item_adapter_item layout, under a
 * RelativeLayout root. inflate builds that layout and delegates to bind. bind finds each id in a
 * fixed order and constructs the binding only when every lookup succeeds, so all public fields are
 * non-null. Its ids and field types match GpTemplateItemAdapterListBinding, which differs only in
 * the layout resource it inflates.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;

public final class GpSliderItemAdapterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvGpSlider;

  @NonNull
  public final ImageView ivAutoImageSlider;

  @NonNull
  public final ImageView ivOverlay;

  /**
   * Typed CardView even though the name begins with ll; bind requires that class under the
   * llGameDetails id.
   */
  @NonNull
  public final CardView llGameDetails;

  @NonNull
  public final LinearLayout llUnloack;

  @NonNull
  public final TextViewCustomBold txtName;

  @NonNull
  public final TextViewCustomBold txtviews;

  /**
   * Private, so the null-checked views from bind are the only way fields get set.
   */
  private GpSliderItemAdapterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvGpSlider, @NonNull ImageView ivAutoImageSlider,
      @NonNull ImageView ivOverlay, @NonNull CardView llGameDetails, @NonNull LinearLayout llUnloack,
      @NonNull TextViewCustomBold txtName, @NonNull TextViewCustomBold txtviews) {
    this.rootView = rootView;
    this.cvGpSlider = cvGpSlider;
    this.ivAutoImageSlider = ivAutoImageSlider;
    this.ivOverlay = ivOverlay;
    this.llGameDetails = llGameDetails;
    this.llUnloack = llUnloack;
    this.txtName = txtName;
    this.txtviews = txtviews;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpSliderItemAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpSliderItemAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.gp_slider_item_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpSliderItemAdapterItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cv_gp_slider;
      // Each lookup searches below the root, and assigning to the declared type throws
      // ClassCastException if the layout holds another class under the id.
      CardView cvGpSlider = ViewBindings.findChildViewById(rootView, id);
      if (cvGpSlider == null) {
        break missingId;
      }

      id = R.id.iv_auto_image_slider;
      ImageView ivAutoImageSlider = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoImageSlider == null) {
        break missingId;
      }

      id = R.id.iv_overlay;
      ImageView ivOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlay == null) {
        break missingId;
      }

      id = R.id.llGameDetails;
      CardView llGameDetails = ViewBindings.findChildViewById(rootView, id);
      if (llGameDetails == null) {
        break missingId;
      }

      id = R.id.ll_unloack;
      LinearLayout llUnloack = ViewBindings.findChildViewById(rootView, id);
      if (llUnloack == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextViewCustomBold txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtviews;
      TextViewCustomBold txtviews = ViewBindings.findChildViewById(rootView, id);
      if (txtviews == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after the seven lookups succeed, so a root of another class
      // fails here with ClassCastException.
      return new GpSliderItemAdapterItemBinding((RelativeLayout) rootView, cvGpSlider,
          ivAutoImageSlider, ivOverlay, llGameDetails, llUnloack, txtName, txtviews);
    }
    // With iv_overlay absent, cv_gp_slider and iv_auto_image_slider pass and the break leaves id
    // at R.id.iv_overlay. The NullPointerException message then carries that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
