/*
 * Gives typed access to the views of the gp_templates_adpter_item_vertical layout, whose root is a
 * RelativeLayout with eight required descendants found by id. Both inflate overloads build the
 * tree and pass its root to bind. bind looks up every child and constructs the binding only after
 * all eight lookups succeed, so no instance ever holds a missing view. Callers read the public
 * final fields and place getRoot in the UI; the fields are never reassigned.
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

public final class GpTemplatesAdpterItemVerticalBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvGpTemplates;

  @NonNull
  public final ImageView ivAutoImageSlider;

  @NonNull
  public final ImageView ivOverlay;

  @NonNull
  public final CardView llGameDetails;

  @NonNull
  public final LinearLayout llUnloack;

  @NonNull
  public final TextViewCustomBold txtName;

  @NonNull
  public final TextViewCustomBold txtviews;

  @NonNull
  public final View view;

  /**
   * Private, so bind is the only caller, and it passes views it has already checked for null.
   */
  private GpTemplatesAdpterItemVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvGpTemplates, @NonNull ImageView ivAutoImageSlider,
      @NonNull ImageView ivOverlay, @NonNull CardView llGameDetails,
      @NonNull LinearLayout llUnloack, @NonNull TextViewCustomBold txtName,
      @NonNull TextViewCustomBold txtviews, @NonNull View view) {
    this.rootView = rootView;
    this.cvGpTemplates = cvGpTemplates;
    this.ivAutoImageSlider = ivAutoImageSlider;
    this.ivOverlay = ivOverlay;
    this.llGameDetails = llGameDetails;
    this.llUnloack = llUnloack;
    this.txtName = txtName;
    this.txtviews = txtviews;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpTemplatesAdpterItemVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated detached and without parent-derived layout params,
    // so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpTemplatesAdpterItemVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the parent only supplies layout params, and attaching
    // happens through the explicit addView; passing attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.gp_templates_adpter_item_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpTemplatesAdpterItemVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in this fixed order and stop at the first null. If iv_overlay and txtName were
    // both absent, id would still hold R.id.iv_overlay when the break runs, so only iv_overlay is
    // reported.
    missingId: {
      id = R.id.cv_gp_templates;
      CardView cvGpTemplates = ViewBindings.findChildViewById(rootView, id);
      if (cvGpTemplates == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new GpTemplatesAdpterItemVerticalBinding((RelativeLayout) rootView, cvGpTemplates,
          ivAutoImageSlider, ivOverlay, llGameDetails, llUnloack, txtName, txtviews, view);
    }
    // Turns the integer id into its resource name so the message shows the id as declared in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
