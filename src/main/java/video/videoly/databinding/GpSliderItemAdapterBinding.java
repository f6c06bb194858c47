/*
 * Binds the gp_slider_item_adapter layout to typed final fields: a RelativeLayout root holding a
 * card, a SliderView from the autoimageslider library, a see-all container and header text views.
 * inflate creates the tree and hands its root to bind. bind alone builds instances, and only after
 * all seven child ids are found in order, so no field of a constructed binding is null. The first
 * missing id aborts the call with a NullPointerException that names it.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smarteist.autoimageslider.SliderView;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

public final class GpSliderItemAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvGpSlider;

  @NonNull
  public final SliderView gpSliderImages;

  @NonNull
  public final LinearLayout ivSeeAll;

  @NonNull
  public final RelativeLayout rlHeaderSlider;

  @NonNull
  public final TextViewCustomRegular tvItemDesc;

  @NonNull
  public final TextViewCustomBold tvItemName;

  @NonNull
  public final TextViewCustomBold txtAddEvent;

  /**
   * Only bind calls this, with views it has already null-checked.
   */
  private GpSliderItemAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvGpSlider, @NonNull SliderView gpSliderImages,
      @NonNull LinearLayout ivSeeAll, @NonNull RelativeLayout rlHeaderSlider,
      @NonNull TextViewCustomRegular tvItemDesc, @NonNull TextViewCustomBold tvItemName,
      @NonNull TextViewCustomBold txtAddEvent) {
    this.rootView = rootView;
    this.cvGpSlider = cvGpSlider;
    this.gpSliderImages = gpSliderImages;
    this.ivSeeAll = ivSeeAll;
    this.rlHeaderSlider = rlHeaderSlider;
    this.tvItemDesc = tvItemDesc;
    this.tvItemName = tvItemName;
    this.txtAddEvent = txtAddEvent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpSliderItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpSliderItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens in the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gp_slider_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpSliderItemAdapterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cv_gp_slider;
      // The search covers views below the root. The variable's type acts as a checked cast, so
      // cv_gp_slider must name a CardView.
      CardView cvGpSlider = ViewBindings.findChildViewById(rootView, id);
      if (cvGpSlider == null) {
        break missingId;
      }

      id = R.id.gp_slider_images;
      // This id must hold the library's SliderView class or a subclass, or the assignment throws
      // ClassCastException.
      SliderView gpSliderImages = ViewBindings.findChildViewById(rootView, id);
      if (gpSliderImages == null) {
        break missingId;
      }

      id = R.id.iv_see_all;
      LinearLayout ivSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSeeAll == null) {
        break missingId;
      }

      id = R.id.rl_header_slider;
      RelativeLayout rlHeaderSlider = ViewBindings.findChildViewById(rootView, id);
      if (rlHeaderSlider == null) {
        break missingId;
      }

      id = R.id.tv_item_desc;
      TextViewCustomRegular tvItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDesc == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextViewCustomBold tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.txt_add_event;
      TextViewCustomBold txtAddEvent = ViewBindings.findChildViewById(rootView, id);
      if (txtAddEvent == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout fails only when all seven
      // ids were found.
      return new GpSliderItemAdapterBinding((RelativeLayout) rootView, cvGpSlider, gpSliderImages,
          ivSeeAll, rlHeaderSlider, tvItemDesc, tvItemName, txtAddEvent);
    }
    // If gp_slider_images is the first absent id, cv_gp_slider passes and id is left at
    // R.id.gp_slider_images. The message then ends with that id's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
