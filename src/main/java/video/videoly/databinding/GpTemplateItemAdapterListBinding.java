/*
 * Exposes the seven child views of the gp_template_item_adapter_list layout, under a
 * RelativeLayout root, as final typed fields. A caller gets an instance from inflate, which
 * inflates the layout and calls bind, or from bind on an existing root. bind looks the ids up in a
 * fixed order and creates the binding only after all are found, so no public field is null. Ids
 * and types are the same as in GpSliderItemAdapterItemBinding; only the inflated layout resource
 * differs.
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

public final class GpTemplateItemAdapterListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvGpSlider;

  @NonNull
  public final ImageView ivAutoImageSlider;

  @NonNull
  public final ImageView ivOverlay;

  /**
   * A CardView despite the ll prefix; the lookup in bind is assigned to CardView, so the layout
   * must use that class here.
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
   * Reached only from bind, after every argument has passed its null check.
   */
  private GpTemplateItemAdapterListBinding(@NonNull RelativeLayout rootView,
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
  public static GpTemplateItemAdapterListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpTemplateItemAdapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives correct layout params; the explicit addView
    // below then requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.gp_template_item_adapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpTemplateItemAdapterListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cv_gp_slider;
      // The declared variable type works as a checked cast: a different class under cv_gp_slider
      // throws ClassCastException instead of returning null.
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

      // Casting the root last means a non-RelativeLayout root is reported only after all seven
      // children have been found.
      return new GpTemplateItemAdapterListBinding((RelativeLayout) rootView, cvGpSlider,
          ivAutoImageSlider, ivOverlay, llGameDetails, llUnloack, txtName, txtviews);
    }
    // id is whatever was assigned before the break. For example, if txtName and txtviews are both
    // missing, the first five lookups pass and the message names txtName, not txtviews.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
