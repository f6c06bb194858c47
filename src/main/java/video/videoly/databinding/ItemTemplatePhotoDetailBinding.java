/*
 * Holds typed references to the sixteen required views of the item_template_photo_detail layout,
 * centred on a sample image rather than a player, with label, action rows, progress bar and text
 * fields around it. Both inflate overloads build the view tree from that layout and pass its root
 * to bind. bind looks up each id in a fixed order and returns a new binding only when every lookup
 * has found a view. On the first missing view it throws with that view's resource name instead.
 * getRoot returns the RelativeLayout that bind received, and the public fields are the only other
 * access to the views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

/**
 * Every view reference is final and set once in the constructor, so an instance is fixed after
 * bind returns it.
 */
public final class ItemTemplatePhotoDetailBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it as a RelativeLayout to satisfy ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final FrameLayout flTemplate;

  @NonNull
  public final TextViewCustomBold idPhotoLable;

  @NonNull
  public final ImageView imgSampleImage;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llCreatevideo;

  @NonNull
  public final LinearLayout llNotsupported;

  @NonNull
  public final LinearLayout llPhotocounter;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llShareIt;

  @NonNull
  public final LinearLayout llUnloack;

  @NonNull
  public final LinearLayout llWallpaper;

  @NonNull
  public final ProgressBar prgressBar;

  @NonNull
  public final TextViewCustomBold txtCreateVideo;

  @NonNull
  public final TextViewCustomRegular txtPhotocounter;

  @NonNull
  public final TextViewCustomBold txtTemplateTitle;

  /**
   * Private, so instances come only from bind, which has already rejected any null view.
   */
  private ItemTemplatePhotoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cardView, @NonNull FrameLayout flTemplate,
      @NonNull TextViewCustomBold idPhotoLable, @NonNull ImageView imgSampleImage,
      @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llCreatevideo,
      @NonNull LinearLayout llNotsupported, @NonNull LinearLayout llPhotocounter,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llShareIt,
      @NonNull LinearLayout llUnloack, @NonNull LinearLayout llWallpaper,
      @NonNull ProgressBar prgressBar, @NonNull TextViewCustomBold txtCreateVideo,
      @NonNull TextViewCustomRegular txtPhotocounter, @NonNull TextViewCustomBold txtTemplateTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.flTemplate = flTemplate;
    this.idPhotoLable = idPhotoLable;
    this.imgSampleImage = imgSampleImage;
    this.llBottomBar = llBottomBar;
    this.llCreatevideo = llCreatevideo;
    this.llNotsupported = llNotsupported;
    this.llPhotocounter = llPhotocounter;
    this.llShare = llShare;
    this.llShareIt = llShareIt;
    this.llUnloack = llUnloack;
    this.llWallpaper = llWallpaper;
    this.prgressBar = prgressBar;
    this.txtCreateVideo = txtCreateVideo;
    this.txtPhotocounter = txtPhotocounter;
    this.txtTemplateTitle = txtTemplateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplatePhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplatePhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, since attachToRoot is false; adding to parent is
    // done below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_template_photo_detail, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplatePhotoDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run from card_view to txt_template_title, with id set before each, so on failure it
    // holds the first id not found; for example, if only ll_wallpaper is missing, the eleven
    // lookups before it succeed and the error reports ll_wallpaper.
    missingId: {
      id = R.id.card_view;
      // A null result means the view tree under rootView has no view with this id.
      FrameLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.fl_template;
      FrameLayout flTemplate = ViewBindings.findChildViewById(rootView, id);
      if (flTemplate == null) {
        break missingId;
      }

      id = R.id.id_photo_lable;
      TextViewCustomBold idPhotoLable = ViewBindings.findChildViewById(rootView, id);
      if (idPhotoLable == null) {
        break missingId;
      }

      id = R.id.img_sample_image;
      ImageView imgSampleImage = ViewBindings.findChildViewById(rootView, id);
      if (imgSampleImage == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_createvideo;
      LinearLayout llCreatevideo = ViewBindings.findChildViewById(rootView, id);
      if (llCreatevideo == null) {
        break missingId;
      }

      id = R.id.ll_notsupported;
      LinearLayout llNotsupported = ViewBindings.findChildViewById(rootView, id);
      if (llNotsupported == null) {
        break missingId;
      }

      id = R.id.ll_photocounter;
      LinearLayout llPhotocounter = ViewBindings.findChildViewById(rootView, id);
      if (llPhotocounter == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_share_it;
      LinearLayout llShareIt = ViewBindings.findChildViewById(rootView, id);
      if (llShareIt == null) {
        break missingId;
      }

      id = R.id.ll_unloack;
      LinearLayout llUnloack = ViewBindings.findChildViewById(rootView, id);
      if (llUnloack == null) {
        break missingId;
      }

      id = R.id.ll_wallpaper;
      LinearLayout llWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (llWallpaper == null) {
        break missingId;
      }

      id = R.id.prgressBar;
      ProgressBar prgressBar = ViewBindings.findChildViewById(rootView, id);
      if (prgressBar == null) {
        break missingId;
      }

      id = R.id.txtCreateVideo;
      TextViewCustomBold txtCreateVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateVideo == null) {
        break missingId;
      }

      id = R.id.txt_photocounter;
      TextViewCustomRegular txtPhotocounter = ViewBindings.findChildViewById(rootView, id);
      if (txtPhotocounter == null) {
        break missingId;
      }

      id = R.id.txt_template_title;
      TextViewCustomBold txtTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTemplateTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here after all sixteen lookups have passed.
      return new ItemTemplatePhotoDetailBinding((RelativeLayout) rootView, cardView, flTemplate,
          idPhotoLable, imgSampleImage, llBottomBar, llCreatevideo, llNotsupported, llPhotocounter,
          llShare, llShareIt, llUnloack, llWallpaper, prgressBar, txtCreateVideo, txtPhotocounter,
          txtTemplateTitle);
    }
    // Reached only through a break; getResourceName maps the numeric id to its package:type/entry
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view fails at bind time as a NullPointerException naming it, rather than as a
    // null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
