/*
 * Wraps the inflated activity_steady_photoediting layout in a ViewBinding with one typed, final
 * reference per required view, 38 in all besides the private root. inflate() builds the tree from
 * a LayoutInflater and passes its root to bind(). bind() looks up each child by ID in field order
 * and calls the private constructor only when every lookup succeeds. A single missing view makes
 * bind() throw and name that view's ID. rlMain is not looked up; it is the root itself, so rlMain
 * and getRoot() return the same object. Two fields use the app's own TextViewCustomBold and
 * TextViewCustomRegular types, and the layout must declare those views as those classes.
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

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

public final class ActivitySteadyPhotoeditingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(). The same object is also published as the public field rlMain.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once by the constructor. bind() either supplies all of
   * them or throws, so after construction none is null.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout adViewContainer1;

  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final EditText etPrompt;

  @NonNull
  public final FrameLayout flAdnativeplaceholderRender;

  @NonNull
  public final ImageView imgExport;

  @NonNull
  public final ImageView imgFlag;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgStyleOnlyAi;

  @NonNull
  public final ImageView imgStylePipAi;

  @NonNull
  public final ImageView imgStyleSbsAi;

  @NonNull
  public final ImageView imgStyleTbAi;

  @NonNull
  public final ImageView imgStyleTbLysonAi;

  @NonNull
  public final ImageView ivOrgPhoto;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final RelativeLayout layoutExporting;

  @NonNull
  public final FrameLayout llAIEnhance;

  @NonNull
  public final FrameLayout llRemoveLogo;

  @NonNull
  public final LinearLayout llRenderCanvas;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llStyle;

  @NonNull
  public final LinearLayout llVideoStyle;

  @NonNull
  public final ProgressBar logoProcessing;

  @NonNull
  public final RelativeLayout mainRelative;

  @NonNull
  public final ProgressBar progressCircular;

  /**
   * Holds the root view itself rather than a child found by ID, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RecyclerView rvTips;

  @NonNull
  public final ImageView smallImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvPrompt;

  /**
   * Declared as the app's custom class. The lookup result is cast to this type, so a plain
   * TextView under this ID would fail with ClassCastException.
   */
  @NonNull
  public final TextViewCustomBold txtProgress;

  @NonNull
  public final TextViewCustomRegular wait;

  @NonNull
  public final TextViewCustomRegular wait1;

  /**
   * Arguments follow field order one-to-one. The only caller is bind(), which keeps the rule that
   * every reference is non-null.
   */
  private ActivitySteadyPhotoeditingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull FrameLayout adViewContainer1,
      @NonNull ImageView btnHome, @NonNull CardView cardRoot, @NonNull ConstraintLayout clInput,
      @NonNull EditText etPrompt, @NonNull FrameLayout flAdnativeplaceholderRender,
      @NonNull ImageView imgExport, @NonNull ImageView imgFlag, @NonNull ImageView imgLogo,
      @NonNull ImageView imgStyleOnlyAi, @NonNull ImageView imgStylePipAi,
      @NonNull ImageView imgStyleSbsAi, @NonNull ImageView imgStyleTbAi,
      @NonNull ImageView imgStyleTbLysonAi, @NonNull ImageView ivOrgPhoto,
      @NonNull ImageView ivResult, @NonNull RelativeLayout layoutExporting,
      @NonNull FrameLayout llAIEnhance, @NonNull FrameLayout llRemoveLogo,
      @NonNull LinearLayout llRenderCanvas, @NonNull LinearLayout llSave,
      @NonNull LinearLayout llStyle, @NonNull LinearLayout llVideoStyle,
      @NonNull ProgressBar logoProcessing, @NonNull RelativeLayout mainRelative,
      @NonNull ProgressBar progressCircular, @NonNull RelativeLayout rlMain,
      @NonNull RecyclerView rvTips, @NonNull ImageView smallImage, @NonNull Toolbar toolbar,
      @NonNull ImageView tvCancel, @NonNull TextView tvClear, @NonNull TextView tvLength,
      @NonNull TextView tvPrompt, @NonNull TextViewCustomBold txtProgress,
      @NonNull TextViewCustomRegular wait, @NonNull TextViewCustomRegular wait1) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.adViewContainer1 = adViewContainer1;
    this.btnHome = btnHome;
    this.cardRoot = cardRoot;
    this.clInput = clInput;
    this.etPrompt = etPrompt;
    this.flAdnativeplaceholderRender = flAdnativeplaceholderRender;
    this.imgExport = imgExport;
    this.imgFlag = imgFlag;
    this.imgLogo = imgLogo;
    this.imgStyleOnlyAi = imgStyleOnlyAi;
    this.imgStylePipAi = imgStylePipAi;
    this.imgStyleSbsAi = imgStyleSbsAi;
    this.imgStyleTbAi = imgStyleTbAi;
    this.imgStyleTbLysonAi = imgStyleTbLysonAi;
    this.ivOrgPhoto = ivOrgPhoto;
    this.ivResult = ivResult;
    this.layoutExporting = layoutExporting;
    this.llAIEnhance = llAIEnhance;
    this.llRemoveLogo = llRemoveLogo;
    this.llRenderCanvas = llRenderCanvas;
    this.llSave = llSave;
    this.llStyle = llStyle;
    this.llVideoStyle = llVideoStyle;
    this.logoProcessing = logoProcessing;
    this.mainRelative = mainRelative;
    this.progressCircular = progressCircular;
    this.rlMain = rlMain;
    this.rvTips = rvTips;
    this.smallImage = smallImage;
    this.toolbar = toolbar;
    this.tvCancel = tvCancel;
    this.tvClear = tvClear;
    this.tvLength = tvLength;
    this.tvPrompt = tvPrompt;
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
  public static ActivitySteadyPhotoeditingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySteadyPhotoeditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is this layout's root and not the parent.
    // Attaching is done separately below, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_steady_photoediting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Even after manual attachment, bind() receives the layout root, so the cast to RelativeLayout
    // is applied to the right view.
    return bind(root);
  }

  @NonNull
  public static ActivitySteadyPhotoeditingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes its ID to id before the lookup. When a view is missing, the break carries
    // that ID out of the block, and the code after it uses it to build the error message.
    missingId: {
      // Lookups run in field order and the first miss stops the rest. If both tv_clear and wait1
      // were absent, only tv_clear would be reported, because it is checked first.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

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

      id = R.id.cl_input;
      // The declared type fixes the cast applied to the generic lookup result, so the view under
      // each ID must be this class or a subclass. A type mismatch fails with ClassCastException
      // rather than a null.
      ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.et_prompt;
      EditText etPrompt = ViewBindings.findChildViewById(rootView, id);
      if (etPrompt == null) {
        break missingId;
      }

      id = R.id.fl_adnativeplaceholder_render;
      FrameLayout flAdnativeplaceholderRender = ViewBindings.findChildViewById(rootView, id);
      if (flAdnativeplaceholderRender == null) {
        break missingId;
      }

      id = R.id.img_Export;
      ImageView imgExport = ViewBindings.findChildViewById(rootView, id);
      if (imgExport == null) {
        break missingId;
      }

      id = R.id.img_flag;
      ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_style_only_ai;
      ImageView imgStyleOnlyAi = ViewBindings.findChildViewById(rootView, id);
      if (imgStyleOnlyAi == null) {
        break missingId;
      }

      id = R.id.img_style_pip_ai;
      ImageView imgStylePipAi = ViewBindings.findChildViewById(rootView, id);
      if (imgStylePipAi == null) {
        break missingId;
      }

      id = R.id.img_style_sbs_ai;
      ImageView imgStyleSbsAi = ViewBindings.findChildViewById(rootView, id);
      if (imgStyleSbsAi == null) {
        break missingId;
      }

      id = R.id.img_style_tb_ai;
      ImageView imgStyleTbAi = ViewBindings.findChildViewById(rootView, id);
      if (imgStyleTbAi == null) {
        break missingId;
      }

      id = R.id.img_style_tb_lyson_ai;
      ImageView imgStyleTbLysonAi = ViewBindings.findChildViewById(rootView, id);
      if (imgStyleTbLysonAi == null) {
        break missingId;
      }

      id = R.id.iv_org_photo;
      ImageView ivOrgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivOrgPhoto == null) {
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

      id = R.id.ll_AIEnhance;
      FrameLayout llAIEnhance = ViewBindings.findChildViewById(rootView, id);
      if (llAIEnhance == null) {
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

      id = R.id.ll_Save;
      LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.ll_style;
      LinearLayout llStyle = ViewBindings.findChildViewById(rootView, id);
      if (llStyle == null) {
        break missingId;
      }

      id = R.id.ll_video_style;
      LinearLayout llVideoStyle = ViewBindings.findChildViewById(rootView, id);
      if (llVideoStyle == null) {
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

      // No lookup and no update to id: the root itself is used, so this step cannot break out of
      // the block. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.rv_tips;
      RecyclerView rvTips = ViewBindings.findChildViewById(rootView, id);
      if (rvTips == null) {
        break missingId;
      }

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
      // Typed as ImageView, so the layout must declare this ID on an ImageView or a subclass, or
      // the cast here fails.
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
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
      // Cast to TextViewCustomBold. wait and wait1 below are cast to TextViewCustomRegular in the
      // same way.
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

      // rootView is passed twice, once as the private root and once through rlMain, both cast to
      // RelativeLayout.
      return new ActivitySteadyPhotoeditingBinding((RelativeLayout) rootView, adViewContainer,
          adViewContainer1, btnHome, cardRoot, clInput, etPrompt, flAdnativeplaceholderRender,
          imgExport, imgFlag, imgLogo, imgStyleOnlyAi, imgStylePipAi, imgStyleSbsAi, imgStyleTbAi,
          imgStyleTbLysonAi, ivOrgPhoto, ivResult, layoutExporting, llAIEnhance, llRemoveLogo,
          llRenderCanvas, llSave, llStyle, llVideoStyle, logoProcessing, mainRelative,
          progressCircular, rlMain, rvTips, smallImage, toolbar, tvCancel, tvClear, tvLength,
          tvPrompt, txtProgress, wait, wait1);
    }
    // getResourceName returns the full package:type/entry form. The message therefore names the
    // first missing view in lookup order, not every missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
