/*
 * Binds the views of the activity_steady_photoediting_with_prompt layout to typed final fields, so
 * callers reach them without findViewById. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up each required child by id and passes all of them to the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. The result is
 * all-or-nothing: if any looked-up child is absent, no binding is made and a NullPointerException
 * naming the first missing id is thrown.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

/**
 * The constructor is private, so instances come only from bind, and each public field refers to a
 * view that bind found in the tree.
 */
public final class ActivitySteadyPhotoeditingWithPromptBinding implements ViewBinding {
  /**
   * Same object as rlMain; getRoot exposes it to the ViewBinding contract typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout adViewContainer1;

  @NonNull
  public final FrameLayout addaudio;

  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final EditText etPrompt;

  @NonNull
  public final ImageView idIvFav;

  @NonNull
  public final ImageView idShareFacebook;

  @NonNull
  public final ImageView idShareInsta;

  @NonNull
  public final ImageView idShareMore;

  @NonNull
  public final ImageView idShareSnap;

  @NonNull
  public final ImageView idShareWhatsapp;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgRemoveLogo;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final RelativeLayout layoutExporting;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llBottomExtrabtn;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final FrameLayout llRemoveLogo;

  @NonNull
  public final LinearLayout llRenderCanvas;

  @NonNull
  public final FrameLayout llWallpaper;

  /**
   * Typed as a Lottie animation view, so the view under logo_processing must be that class for the
   * lookup in bind to succeed.
   */
  @NonNull
  public final LottieAnimationView logoProcessing;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressCircular;

  /**
   * The root view itself rather than a child; bind fills it by casting rootView instead of looking
   * up an id, so it is never reported missing.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RecyclerView rvTips;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvPrompt;

  /**
   * App-specific TextView subclass; the view under txtProgress must be this class or a subclass,
   * and the same holds for txtView and wait.
   */
  @NonNull
  public final TextViewCustomBold txtProgress;

  @NonNull
  public final TextView txtRecreate;

  @NonNull
  public final TextViewCustomBold txtView;

  @NonNull
  public final TextViewCustomRegular wait;

  /**
   * Only stores references, because all presence checks happen in bind before this call. Many
   * parameters share a type, so a swapped argument would still compile; the call in bind must keep
   * this exact order.
   */
  private ActivitySteadyPhotoeditingWithPromptBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull FrameLayout adViewContainer1,
      @NonNull FrameLayout addaudio, @NonNull ImageView btnHome, @NonNull TextView btnSave,
      @NonNull CardView cardRoot, @NonNull ConstraintLayout clInput, @NonNull EditText etPrompt,
      @NonNull ImageView idIvFav, @NonNull ImageView idShareFacebook, @NonNull ImageView idShareInsta,
      @NonNull ImageView idShareMore, @NonNull ImageView idShareSnap,
      @NonNull ImageView idShareWhatsapp, @NonNull ImageView imgDelete,
      @NonNull ImageView imgRemoveLogo, @NonNull ImageView ivResult,
      @NonNull RelativeLayout layoutExporting, @NonNull LinearLayout llBottomBar,
      @NonNull LinearLayout llBottomExtrabtn, @NonNull LinearLayout llProgress,
      @NonNull FrameLayout llRemoveLogo, @NonNull LinearLayout llRenderCanvas,
      @NonNull FrameLayout llWallpaper, @NonNull LottieAnimationView logoProcessing,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressCircular,
      @NonNull RelativeLayout rlMain, @NonNull RecyclerView rvTips, @NonNull Toolbar toolbar,
      @NonNull TextView tvClear, @NonNull TextView tvLength, @NonNull TextView tvPrompt,
      @NonNull TextViewCustomBold txtProgress, @NonNull TextView txtRecreate,
      @NonNull TextViewCustomBold txtView, @NonNull TextViewCustomRegular wait) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.adViewContainer1 = adViewContainer1;
    this.addaudio = addaudio;
    this.btnHome = btnHome;
    this.btnSave = btnSave;
    this.cardRoot = cardRoot;
    this.clInput = clInput;
    this.etPrompt = etPrompt;
    this.idIvFav = idIvFav;
    this.idShareFacebook = idShareFacebook;
    this.idShareInsta = idShareInsta;
    this.idShareMore = idShareMore;
    this.idShareSnap = idShareSnap;
    this.idShareWhatsapp = idShareWhatsapp;
    this.imgDelete = imgDelete;
    this.imgRemoveLogo = imgRemoveLogo;
    this.ivResult = ivResult;
    this.layoutExporting = layoutExporting;
    this.llBottomBar = llBottomBar;
    this.llBottomExtrabtn = llBottomExtrabtn;
    this.llProgress = llProgress;
    this.llRemoveLogo = llRemoveLogo;
    this.llRenderCanvas = llRenderCanvas;
    this.llWallpaper = llWallpaper;
    this.logoProcessing = logoProcessing;
    this.progressBar = progressBar;
    this.progressCircular = progressCircular;
    this.rlMain = rlMain;
    this.rvTips = rvTips;
    this.toolbar = toolbar;
    this.tvClear = tvClear;
    this.tvLength = tvLength;
    this.tvPrompt = tvPrompt;
    this.txtProgress = txtProgress;
    this.txtRecreate = txtRecreate;
    this.txtView = txtView;
    this.wait = wait;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the layout class
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySteadyPhotoeditingWithPromptBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached, as when an activity passes it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySteadyPhotoeditingWithPromptBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false because inflating with true would return the parent instead of the layout root,
    // and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_steady_photoediting_with_prompt, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout root; with
    // attachToParent true, the caller must supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Freshly inflated trees go through the same presence checks as trees handed straight to bind.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and builds the binding only when all are
   * present. Example: if the layout lacked et_prompt, the first seven lookups succeed and id is
   * left at R.id.et_prompt at the break. A later gap such as wait is never reached, so only the
   * first missing view in this order is reported.
   */
  @NonNull
  public static ActivitySteadyPhotoeditingWithPromptBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The labeled block lets each failed check jump to the shared error path with id still holding
    // the id just tried. The only way past the block without throwing is the return inside it.
    missingId: {
      id = R.id.ad_view_container;
      // findChildViewById searches the views inside rootView and returns null when none has the
      // id. Its result is cast to the local's type, so a view of another class under the id fails
      // with ClassCastException instead of being reported missing.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.ad_view_container1;
      FrameLayout adViewContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer1 == null) {
        break missingId;
      }

      id = R.id.addaudio;
      FrameLayout addaudio = ViewBindings.findChildViewById(rootView, id);
      if (addaudio == null) {
        break missingId;
      }

      id = R.id.btn_home;
      ImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cardRoot;
      CardView cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.cl_input;
      ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.et_prompt;
      EditText etPrompt = ViewBindings.findChildViewById(rootView, id);
      if (etPrompt == null) {
        break missingId;
      }

      id = R.id.id_iv_fav;
      ImageView idIvFav = ViewBindings.findChildViewById(rootView, id);
      if (idIvFav == null) {
        break missingId;
      }

      id = R.id.id_share_facebook;
      ImageView idShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (idShareFacebook == null) {
        break missingId;
      }

      id = R.id.id_share_insta;
      ImageView idShareInsta = ViewBindings.findChildViewById(rootView, id);
      if (idShareInsta == null) {
        break missingId;
      }

      id = R.id.id_share_more;
      ImageView idShareMore = ViewBindings.findChildViewById(rootView, id);
      if (idShareMore == null) {
        break missingId;
      }

      id = R.id.id_share_snap;
      ImageView idShareSnap = ViewBindings.findChildViewById(rootView, id);
      if (idShareSnap == null) {
        break missingId;
      }

      id = R.id.id_share_whatsapp;
      ImageView idShareWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (idShareWhatsapp == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgRemoveLogo;
      ImageView imgRemoveLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoveLogo == null) {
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

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_bottom_extrabtn;
      LinearLayout llBottomExtrabtn = ViewBindings.findChildViewById(rootView, id);
      if (llBottomExtrabtn == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.ll_RemoveLogo;
      FrameLayout llRemoveLogo = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveLogo == null) {
        break missingId;
      }

      id = R.id.ll_render_canvas;
      LinearLayout llRenderCanvas = ViewBindings.findChildViewById(rootView, id);
      if (llRenderCanvas == null) {
        break missingId;
      }

      id = R.id.ll_wallpaper;
      FrameLayout llWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (llWallpaper == null) {
        break missingId;
      }

      id = R.id.logo_processing;
      LottieAnimationView logoProcessing = ViewBindings.findChildViewById(rootView, id);
      if (logoProcessing == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      // The root is the rlMain view, so it is cast rather than looked up and id is not changed
      // here. A root that is not a RelativeLayout fails this cast with ClassCastException rather
      // than the missing-view exception.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      // id still holds progress_circular from the step before rlMain, but no break can happen in
      // between, so that value is never reported.
      id = R.id.rv_tips;
      RecyclerView rvTips = ViewBindings.findChildViewById(rootView, id);
      if (rvTips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_length;
      TextView tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      TextViewCustomBold txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      id = R.id.txt_recreate;
      TextView txtRecreate = ViewBindings.findChildViewById(rootView, id);
      if (txtRecreate == null) {
        break missingId;
      }

      id = R.id.txtView;
      TextViewCustomBold txtView = ViewBindings.findChildViewById(rootView, id);
      if (txtView == null) {
        break missingId;
      }

      // Last lookup; once it passes, every field the constructor receives is non-null.
      id = R.id.wait;
      TextViewCustomRegular wait = ViewBindings.findChildViewById(rootView, id);
      if (wait == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root goes in twice, once as rootView
      // and once as rlMain.
      return new ActivitySteadyPhotoeditingWithPromptBinding((RelativeLayout) rootView,
          adViewContainer, adViewContainer1, addaudio, btnHome, btnSave, cardRoot, clInput,
          etPrompt, idIvFav, idShareFacebook, idShareInsta, idShareMore, idShareSnap,
          idShareWhatsapp, imgDelete, imgRemoveLogo, ivResult, layoutExporting, llBottomBar,
          llBottomExtrabtn, llProgress, llRemoveLogo, llRenderCanvas, llWallpaper, logoProcessing,
          progressBar, progressCircular, rlMain, rvTips, toolbar, tvClear, tvLength, tvPrompt,
          txtProgress, txtRecreate, txtView, wait);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name, so the message names the view; for the et_prompt example it ends in id/et_prompt.
    String missingId = rootView.getResources().getResourceName(id);
    // Signalled as a NullPointerException, so code that wants to handle a layout lacking a
    // required view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
