/*
 * Gives typed access to the hp_slider_item_adapter layout: a CardView root that contains a
 * SliderView from the autoimageslider library. bind reuses the root as cvSlider and requires only
 * the slider_images child to be present.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smarteist.autoimageslider.SliderView;

import video.videoly.R;

public final class HpSliderItemAdapterBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object stored in cvSlider.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvSlider;

  @NonNull
  public final SliderView sliderImages;

  private HpSliderItemAdapterBinding(@NonNull CardView rootView, @NonNull CardView cvSlider,
      @NonNull SliderView sliderImages) {
    this.rootView = rootView;
    this.cvSlider = cvSlider;
    this.sliderImages = sliderImages;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HpSliderItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HpSliderItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because attaching is done by the explicit
    // addView.
    View root = inflater.inflate(R.layout.hp_slider_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HpSliderItemAdapterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Cast before the lookup, so a root that is not a CardView throws ClassCastException rather
      // than the missing-id error.
      CardView cvSlider = (CardView) rootView;

      id = R.id.slider_images;
      SliderView sliderImages = ViewBindings.findChildViewById(rootView, id);
      if (sliderImages == null) {
        break missingId;
      }

      return new HpSliderItemAdapterBinding((CardView) rootView, cvSlider, sliderImages);
    }
    // The only id that can be reported here is slider_images.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
