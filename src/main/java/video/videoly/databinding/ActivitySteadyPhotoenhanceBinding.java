/*
 * Binds the views of the activity_steady_photoenhance layout to typed final fields. Both inflate
 * overloads build the tree and pass its root to bind. bind looks up every required child by id and
 * either constructs the binding with all of them or throws a NullPointerException naming the first
 * id it could not find.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

/**
 * Only bind creates instances, so a binding exists only when every listed view was found.
 */
public final class ActivitySteadyPhotoenhanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer1;

  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final ImageView imgExport;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final RelativeLayout layoutExporting;

  @NonNull
  public final LinearLayout llRenderCanvas;

  @NonNull
  public final LinearLayout llSave;

  /**
   * Typed as a plain ProgressBar, so the view under logo_processing in this layout must be a
   * ProgressBar.
   */
  @NonNull
  public final ProgressBar logoProcessing;

  /**
   * A child found by its own id, distinct from rlMain, which is the root itself.
   */
  @NonNull
  public final RelativeLayout mainRelative;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final ImageView smallImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextViewCustomBold txtProgress;

  @NonNull
  public final TextViewCustomRegular wait;

  @NonNull
  public final TextViewCustomRegular wait1;

  /**
   * Stores the references bind has already checked. Several parameters share a type, so the
   * argument order in bind must match this list exactly.
   */
  private ActivitySteadyPhotoenhanceBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer1, @NonNull ImageView btnHome,
      @NonNull CardView cardRoot, @NonNull ImageView imgExport, @NonNull ImageView ivResult,
      @NonNull RelativeLayout layoutExporting, @NonNull LinearLayout llRenderCanvas,
      @NonNull LinearLayout llSave, @NonNull ProgressBar logoProcessing,
      @NonNull RelativeLayout mainRelative, @NonNull ProgressBar progressCircular,
      @NonNull RelativeLayout rlMain, @NonNull ImageView smallImage, @NonNull Toolbar toolbar,
      @NonNull ImageView tvCancel, @NonNull TextViewCustomBold txtProgress,
      @NonNull TextViewCustomRegular wait, @NonNull TextViewCustomRegular wait1) {
    this.rootView = rootView;
    this.adViewContainer1 = adViewContainer1;
    this.btnHome = btnHome;
    this.cardRoot = cardRoot;
    this.imgExport = imgExport;
    this.ivResult = ivResult;
    this.layoutExporting = layoutExporting;
    this.llRenderCanvas = llRenderCanvas;
    this.llSave = llSave;
    this.logoProcessing = logoProcessing;
    this.mainRelative = mainRelative;
    this.progressCircular = progressCircular;
    this.rlMain = rlMain;
    this.smallImage = smallImage;
    this.toolbar = toolbar;
    this.tvCancel = tvCancel;
    this.txtProgress = txtProgress;
    this.wait = wait;
    this.wait1 = wait1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySteadyPhotoenhanceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySteadyPhotoenhanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is left to addView below, because
    // inflating with attachToRoot true would return the parent instead of the layout root that
    // bind expects.
    View root = inflater.inflate(R.layout.activity_steady_photoenhance, parent, false);
    // With attachToParent true, parent must be non-null for this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required children in order and builds the binding only if all exist. Example: if
   * ll_Save were absent, lookups up to ll_render_canvas succeed, id stays R.id.ll_Save at the
   * break, and the error names that entry; views after it are not checked.
   */
  @NonNull
  public static ActivitySteadyPhotoenhanceBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each failed check breaks out with id holding the id just tried; returning from inside the
    // block is the only exit that avoids the throw.
    missingId: {
      id = R.id.ad_view_container1;
      FrameLayout adViewContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer1 == null) {
        break missingId;
      }

      id = R.id.btn_home;
      ImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.cardRoot;
      CardView cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      // Ids are matched exactly as written, including the mixed case of img_Export and ll_Save.
      id = R.id.img_Export;
      ImageView imgExport = ViewBindings.findChildViewById(rootView, id);
      if (imgExport == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.layoutExporting;
      RelativeLayout layoutExporting = ViewBindings.findChildViewById(rootView, id);
      if (layoutExporting == null) {
        break missingId;
      }

      id = R.id.ll_render_canvas;
      LinearLayout llRenderCanvas = ViewBindings.findChildViewById(rootView, id);
      if (llRenderCanvas == null) {
        break missingId;
      }

      id = R.id.ll_Save;
      LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.logo_processing;
      ProgressBar logoProcessing = ViewBindings.findChildViewById(rootView, id);
      if (logoProcessing == null) {
        break missingId;
      }

      id = R.id.mainRelative;
      RelativeLayout mainRelative = ViewBindings.findChildViewById(rootView, id);
      if (mainRelative == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      // rlMain is the root itself, taken by cast with id unchanged. A root that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-view error.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.smallImage;
      ImageView smallImage = ViewBindings.findChildViewById(rootView, id);
      if (smallImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      TextViewCustomBold txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      id = R.id.wait;
      TextViewCustomRegular wait = ViewBindings.findChildViewById(rootView, id);
      if (wait == null) {
        break missingId;
      }

      id = R.id.wait1;
      TextViewCustomRegular wait1 = ViewBindings.findChildViewById(rootView, id);
      if (wait1 == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the root is passed both as rootView and as rlMain.
      return new ActivitySteadyPhotoenhanceBinding((RelativeLayout) rootView, adViewContainer1,
          btnHome, cardRoot, imgExport, ivResult, layoutExporting, llRenderCanvas, llSave,
          logoProcessing, mainRelative, progressCircular, rlMain, smallImage, toolbar, tvCancel,
          txtProgress, wait, wait1);
    }
    // Runs only after a break and turns the numeric id into its package:type/entry name, so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
