/*
 * Holds typed references to the views of the activity_humansegmantationedit layout, so callers do
 * not need their own findViewById calls. A caller gets an instance from inflate, which builds the
 * view tree and passes its root to bind, or calls bind directly on a root it already has. bind
 * looks up all thirteen named children under that root, and builds the object only when every
 * lookup succeeds and the root is a RelativeLayout. Each public field is therefore set once, in
 * the constructor, and is never null afterwards. A missing child ends the call with a
 * NullPointerException naming that child's resource id.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import video.videoly.R;
import video.videoly.utils.MaskImageView;

public final class ActivityHumansegmantationeditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgHsBackground;

  @NonNull
  public final ImageView imgHsOverlay;

  /**
   * Typed as the project's MaskImageView, so the view under img_mask_hs must be that class or a
   * subclass. Otherwise the assignment from the generic lookup fails with a ClassCastException.
   */
  @NonNull
  public final MaskImageView imgMaskHs;

  @NonNull
  public final LinearLayout llFlip;

  @NonNull
  public final LinearLayout llRotate;

  @NonNull
  public final LinearLayout llZoomIn;

  @NonNull
  public final LinearLayout llZoomOut;

  @NonNull
  public final LottieAnimationView lottieHumanSegmentation;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ProgressBar progressFullscreen;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtDone;

  @NonNull
  public final LinearLayout wrapperStates;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * That is why no checks are repeated here.
   */
  private ActivityHumansegmantationeditBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgHsBackground, @NonNull ImageView imgHsOverlay,
      @NonNull MaskImageView imgMaskHs, @NonNull LinearLayout llFlip,
      @NonNull LinearLayout llRotate, @NonNull LinearLayout llZoomIn,
      @NonNull LinearLayout llZoomOut, @NonNull LottieAnimationView lottieHumanSegmentation,
      @NonNull ProgressBar progressCircular, @NonNull ProgressBar progressFullscreen,
      @NonNull Toolbar toolbar, @NonNull TextView txtDone, @NonNull LinearLayout wrapperStates) {
    this.rootView = rootView;
    this.imgHsBackground = imgHsBackground;
    this.imgHsOverlay = imgHsOverlay;
    this.imgMaskHs = imgMaskHs;
    this.llFlip = llFlip;
    this.llRotate = llRotate;
    this.llZoomIn = llZoomIn;
    this.llZoomOut = llZoomOut;
    this.lottieHumanSegmentation = lottieHumanSegmentation;
    this.progressCircular = progressCircular;
    this.progressFullscreen = progressFullscreen;
    this.toolbar = toolbar;
    this.txtDone = txtDone;
    this.wrapperStates = wrapperStates;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHumansegmantationeditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not turned into LayoutParams
    // until the root is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHumansegmantationeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. As a result
    // the value returned is the layout's own root rather than the parent, which is what bind
    // expects. Passing parent still lets the inflater build LayoutParams that match it.
    View root = inflater.inflate(R.layout.activity_humansegmantationedit, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHumansegmantationeditBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id set for the error message.
    int id;
    // Every break jumps past the return to the error path below. Reaching the end of the block
    // therefore means all thirteen lookups found a view.
    missingId: {
      id = R.id.img_hs_background;
      ImageView imgHsBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgHsBackground == null) {
        break missingId;
      }

      id = R.id.img_hs_overlay;
      ImageView imgHsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgHsOverlay == null) {
        break missingId;
      }

      id = R.id.img_mask_hs;
      MaskImageView imgMaskHs = ViewBindings.findChildViewById(rootView, id);
      if (imgMaskHs == null) {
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

      id = R.id.lottie_HumanSegmentation;
      LottieAnimationView lottieHumanSegmentation = ViewBindings.findChildViewById(rootView, id);
      if (lottieHumanSegmentation == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.progress_fullscreen;
      ProgressBar progressFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (progressFullscreen == null) {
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

      id = R.id.wrapper_states;
      LinearLayout wrapperStates = ViewBindings.findChildViewById(rootView, id);
      if (wrapperStates == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. It throws ClassCastException if the root
      // view is not a RelativeLayout.
      return new ActivityHumansegmantationeditBinding((RelativeLayout) rootView, imgHsBackground,
          imgHsOverlay, imgMaskHs, llFlip, llRotate, llZoomIn, llZoomOut, lottieHumanSegmentation,
          progressCircular, progressFullscreen, toolbar, txtDone, wrapperStates);
    }
    // getResourceName yields the full package:type/entry name. For example, an absent txt_done is
    // reported by its name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
