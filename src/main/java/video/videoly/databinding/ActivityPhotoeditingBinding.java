/*
 * Binds the photo editing screen's views to typed fields: a result image, share and action
 * buttons, two progress indicators, an input list, a toolbar and ad placeholders. The inflate
 * overloads inflate the layout and hand its root to bind. bind resolves every field in order,
 * including a nested LayoutSaveMenuBinding for an included save menu, and creates the binding only
 * when every view is present. The root also serves as the rlMain field, and a missing view ends
 * binding with an exception that names the first absent id.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;

/**
 * Holds only view references from a single tree, plus one child binding, and no other state.
 */
public final class ActivityPhotoeditingBinding implements ViewBinding {
  /**
   * Same object as rlMain, because bind takes both from the root; exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final FrameLayout flAdnativeplaceholder;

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
  public final ImageView idShareTwitter;

  @NonNull
  public final ImageView idShareWhatsapp;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgRemoveLogo;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final FrameLayout llAIEnhance;

  @NonNull
  public final LinearLayout llBottomBar;

  /**
   * Holds a child binding rather than a view, so the included menu's views, and its root through
   * getRoot, are reached through this object.
   */
  @NonNull
  public final LayoutSaveMenuBinding llBottomExtrabtn;

  @NonNull
  public final LinearLayout llBottomShow;

  @NonNull
  public final LinearLayout llLayoutOption;

  @NonNull
  public final LinearLayout llRenderCanvas;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView rcInputs;

  @NonNull
  public final RelativeLayout relative;

  /**
   * Not looked up by id; bind sets it by casting the root, so it is the very object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtRecreate;

  @NonNull
  public final TextViewCustomBold txtView;

  /**
   * Private, so every instance comes from bind with all arguments checked non-null. Long runs of
   * parameters share a type, such as the six share ImageViews and the two ProgressBars, so
   * reordering them would still compile but bind the wrong views.
   */
  private ActivityPhotoeditingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView btnHome, @NonNull TextView btnSave,
      @NonNull CardView cardRoot, @NonNull FrameLayout flAdnativeplaceholder,
      @NonNull ImageView idIvFav, @NonNull ImageView idShareFacebook,
      @NonNull ImageView idShareInsta, @NonNull ImageView idShareMore,
      @NonNull ImageView idShareSnap, @NonNull ImageView idShareTwitter,
      @NonNull ImageView idShareWhatsapp, @NonNull ImageView imgDelete,
      @NonNull ImageView imgRemoveLogo, @NonNull ImageView ivResult,
      @NonNull FrameLayout llAIEnhance, @NonNull LinearLayout llBottomBar,
      @NonNull LayoutSaveMenuBinding llBottomExtrabtn, @NonNull LinearLayout llBottomShow,
      @NonNull LinearLayout llLayoutOption, @NonNull LinearLayout llRenderCanvas,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressCircular,
      @NonNull RecyclerView rcInputs, @NonNull RelativeLayout relative, @NonNull RelativeLayout rlMain,
      @NonNull Toolbar toolbar, @NonNull TextView txtRecreate, @NonNull TextViewCustomBold txtView) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnHome = btnHome;
    this.btnSave = btnSave;
    this.cardRoot = cardRoot;
    this.flAdnativeplaceholder = flAdnativeplaceholder;
    this.idIvFav = idIvFav;
    this.idShareFacebook = idShareFacebook;
    this.idShareInsta = idShareInsta;
    this.idShareMore = idShareMore;
    this.idShareSnap = idShareSnap;
    this.idShareTwitter = idShareTwitter;
    this.idShareWhatsapp = idShareWhatsapp;
    this.imgDelete = imgDelete;
    this.imgRemoveLogo = imgRemoveLogo;
    this.ivResult = ivResult;
    this.llAIEnhance = llAIEnhance;
    this.llBottomBar = llBottomBar;
    this.llBottomExtrabtn = llBottomExtrabtn;
    this.llBottomShow = llBottomShow;
    this.llLayoutOption = llLayoutOption;
    this.llRenderCanvas = llRenderCanvas;
    this.progressBar = progressBar;
    this.progressCircular = progressCircular;
    this.rcInputs = rcInputs;
    this.relative = relative;
    this.rlMain = rlMain;
    this.toolbar = toolbar;
    this.txtRecreate = txtRecreate;
    this.txtView = txtView;
  }

  /**
   * Returns the RelativeLayout root, the view a caller would pass to setContentView or add to a
   * container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoeditingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent LayoutParams from its layout_ attributes
    // and stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoeditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve the root's layout parameters. Attaching is kept false
    // so the call returns the layout's root, which bind needs, and adding is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_photoediting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoeditingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first; a missing view breaks out and is reported by that id.
    int id;
    // A break out of this labelled block skips the return, so the code after the block runs only
    // when a lookup failed, with id naming the view that failed.
    missingId: {
      // Lookups follow field order, and the first missing view decides the message. For example,
      // if both btn_home and toolbar were absent, only btn_home would be reported.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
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

      id = R.id.fl_adnativeplaceholder;
      FrameLayout flAdnativeplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdnativeplaceholder == null) {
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

      id = R.id.id_share_Twitter;
      ImageView idShareTwitter = ViewBindings.findChildViewById(rootView, id);
      if (idShareTwitter == null) {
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

      id = R.id.ll_AIEnhance;
      FrameLayout llAIEnhance = ViewBindings.findChildViewById(rootView, id);
      if (llAIEnhance == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_bottom_extrabtn;
      // Fetched as a plain View because the included layout's root is handled by its own binding
      // class, whatever view type that root is.
      View llBottomExtrabtn = ViewBindings.findChildViewById(rootView, id);
      if (llBottomExtrabtn == null) {
        break missingId;
      }
      // The child binding is built only after the include itself was found. If that call throws
      // for its own views, the exception leaves this method before any later lookup runs, and id,
      // which still names the include, is not used for it.
      LayoutSaveMenuBinding binding_llBottomExtrabtn = LayoutSaveMenuBinding.bind(llBottomExtrabtn);

      id = R.id.ll_bottom_Show;
      LinearLayout llBottomShow = ViewBindings.findChildViewById(rootView, id);
      if (llBottomShow == null) {
        break missingId;
      }

      id = R.id.ll_layout_option;
      LinearLayout llLayoutOption = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutOption == null) {
        break missingId;
      }

      id = R.id.ll_render_canvas;
      LinearLayout llRenderCanvas = ViewBindings.findChildViewById(rootView, id);
      if (llRenderCanvas == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.rc_inputs;
      RecyclerView rcInputs = ViewBindings.findChildViewById(rootView, id);
      if (rcInputs == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      // The root cannot be found as its own child, so rlMain comes from casting rootView. This
      // step uses no id, and a root that is not a RelativeLayout throws a ClassCastException here.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // The child binding, not the raw included view, fills the llBottomExtrabtn slot. rootView is
      // cast again for the first argument, so the root and rlMain are the same object.
      return new ActivityPhotoeditingBinding((RelativeLayout) rootView, adViewContainer, btnHome,
          btnSave, cardRoot, flAdnativeplaceholder, idIvFav, idShareFacebook, idShareInsta,
          idShareMore, idShareSnap, idShareTwitter, idShareWhatsapp, imgDelete, imgRemoveLogo,
          ivResult, llAIEnhance, llBottomBar, binding_llBottomExtrabtn, llBottomShow,
          llLayoutOption, llRenderCanvas, progressBar, progressCircular, rcInputs, relative, rlMain,
          toolbar, txtRecreate, txtView);
    }
    // id still holds the id whose lookup returned null; getResourceName converts it to a readable
    // package:type/name string, and throws its own exception for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as an unchecked exception at bind time, so a layout that lacks
    // any of these ids fails immediately instead of at a later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
