package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import video.videoly.R;
import video.videoly.utils.MaskImageView;

public final class ActivityCropImagesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView imgInputHintFrame;

  @NonNull
  public final LinearLayout llFlip;

  @NonNull
  public final LinearLayout llRotate;

  @NonNull
  public final LinearLayout llZoomIn;

  @NonNull
  public final LinearLayout llZoomOut;

  @NonNull
  public final LottieAnimationView lottieCropImages;

  @NonNull
  public final MaskImageView mivInputShape;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout wrapperStates;

  private ActivityCropImagesBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnDone,
      @NonNull ImageView imageViewLogo, @NonNull ImageView imgInputHintFrame,
      @NonNull LinearLayout llFlip, @NonNull LinearLayout llRotate, @NonNull LinearLayout llZoomIn,
      @NonNull LinearLayout llZoomOut, @NonNull LottieAnimationView lottieCropImages,
      @NonNull MaskImageView mivInputShape, @NonNull ProgressBar progressCircular,
      @NonNull Toolbar toolbar, @NonNull LinearLayout wrapperStates) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.imageViewLogo = imageViewLogo;
    this.imgInputHintFrame = imgInputHintFrame;
    this.llFlip = llFlip;
    this.llRotate = llRotate;
    this.llZoomIn = llZoomIn;
    this.llZoomOut = llZoomOut;
    this.lottieCropImages = lottieCropImages;
    this.mivInputShape = mivInputShape;
    this.progressCircular = progressCircular;
    this.toolbar = toolbar;
    this.wrapperStates = wrapperStates;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root has no parent-generated layout params
    // and is not yet in any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is the view bind expects to cast.
    View root = inflater.inflate(R.layout.activity_crop_images, parent, false);
    if (attachToParent) {
      // parent must be non-null here; calling with attachToParent true and a null parent fails
      // with a NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImagesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id whose view was
    // null, and the code after the block can name it.
    missingId: {
      id = R.id.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.image_view_logo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.img_input_hint_frame;
      ImageView imgInputHintFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgInputHintFrame == null) {
        break missingId;
      }

      id = R.id.llFlip;
      LinearLayout llFlip = ViewBindings.findChildViewById(rootView, id);
      if (llFlip == null) {
        break missingId;
      }

      id = R.id.llRotate;
      LinearLayout llRotate = ViewBindings.findChildViewById(rootView, id);
      if (llRotate == null) {
        break missingId;
      }

      id = R.id.llZoomIn;
      LinearLayout llZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (llZoomIn == null) {
        break missingId;
      }

      id = R.id.llZoomOut;
      LinearLayout llZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (llZoomOut == null) {
        break missingId;
      }

      id = R.id.lottie_CropImages;
      LottieAnimationView lottieCropImages = ViewBindings.findChildViewById(rootView, id);
      if (lottieCropImages == null) {
        break missingId;
      }

      id = R.id.miv_input_shape;
      MaskImageView mivInputShape = ViewBindings.findChildViewById(rootView, id);
      if (mivInputShape == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapper_states;
      LinearLayout wrapperStates = ViewBindings.findChildViewById(rootView, id);
      if (wrapperStates == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast throws ClassCastException
      // if the layout's root is not a CoordinatorLayout.
      return new ActivityCropImagesBinding((CoordinatorLayout) rootView, btnDone, imageViewLogo,
          imgInputHintFrame, llFlip, llRotate, llZoomIn, llZoomOut, lottieCropImages, mivInputShape,
          progressCircular, toolbar, wrapperStates);
    }
    // Turns the numeric id into its full resource name, for example <package>:id/btn_done when the
    // first lookup fails, so the message shows the layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although nothing was dereferenced; the message is what
    // tells which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
