/*
 * Gives typed access to the eight child views of the gp_templates_adpter_item_horizontal layout
 * under a LinearLayout root. inflate inflates the layout and hands its root to bind. bind searches
 * for each id in a fixed order and calls the private constructor only after all are found, so
 * every public field is non-null. The first absent id ends the call with a NullPointerException
 * carrying that id's resource name.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;

public final class GpTemplatesAdpterItemHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under cv_gp_templates, not the cv_gp_slider id used by the similar item bindings.
   */
  @NonNull
  public final CardView cvGpTemplates;

  @NonNull
  public final ImageView ivAutoImageSlider;

  @NonNull
  public final ImageView ivOverlay;

  /**
   * A CardView despite the ll prefix; bind requires that class under llGameDetails.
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
   * Typed as plain View, so any widget class under the view id passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View view;

  /**
   * Private; only bind constructs instances, after all eight lookups have passed.
   */
  private GpTemplatesAdpterItemHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvGpTemplates, @NonNull ImageView ivAutoImageSlider,
      @NonNull ImageView ivOverlay, @NonNull CardView llGameDetails, @NonNull LinearLayout llUnloack,
      @NonNull TextViewCustomBold txtName, @NonNull TextViewCustomBold txtviews,
      @NonNull View view) {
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpTemplatesAdpterItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpTemplatesAdpterItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that addView below does the attaching. That call requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gp_templates_adpter_item_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpTemplatesAdpterItemHorizontalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cv_gp_templates;
      // Assigning to CardView acts as a checked cast, so another class under cv_gp_templates
      // throws ClassCastException instead of breaking.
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

      // The LinearLayout cast runs only after all eight lookups succeed, so a root of another
      // class fails here rather than with a missing-id message.
      return new GpTemplatesAdpterItemHorizontalBinding((LinearLayout) rootView, cvGpTemplates,
          ivAutoImageSlider, ivOverlay, llGameDetails, llUnloack, txtName, txtviews, view);
    }
    // The break leaves id at the first failed lookup. For instance, if only the view id is absent,
    // the seven earlier checks pass and the message names view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
