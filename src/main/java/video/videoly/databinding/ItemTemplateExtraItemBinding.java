/*
 * Holds typed references to the fifteen required views of the item_template_extra_item layout:
 * five share icons, the sample and lock images, the bottom, unsupported, share and wallpaper rows,
 * a progress bar and one bold label. Both inflate overloads build the view tree from that layout
 * and pass its root to bind. bind checks each id in turn and either returns a complete binding or
 * throws on the first view it cannot find. Callers therefore never see a binding with a null
 * field. getRoot hands back the RelativeLayout that bind was given.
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

/**
 * All view references are final and assigned once, so a binding keeps pointing at the same views
 * for its whole life.
 */
public final class ItemTemplateExtraItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final FrameLayout flTemplate;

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
  public final ImageView imgSampleImage;

  @NonNull
  public final ImageView imgTemplateLock;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llNotsupported;

  @NonNull
  public final LinearLayout llShareIt;

  @NonNull
  public final LinearLayout llWallpaper;

  @NonNull
  public final ProgressBar prgressBar;

  @NonNull
  public final TextViewCustomBold txtSetwallpaper;

  /**
   * Private, so bind is the only way to build an instance, and only after each view has been
   * found.
   */
  private ItemTemplateExtraItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cardView, @NonNull FrameLayout flTemplate,
      @NonNull ImageView idShareFacebook, @NonNull ImageView idShareInsta,
      @NonNull ImageView idShareMore, @NonNull ImageView idShareSnap,
      @NonNull ImageView idShareWhatsapp, @NonNull ImageView imgSampleImage,
      @NonNull ImageView imgTemplateLock, @NonNull LinearLayout llBottomBar,
      @NonNull LinearLayout llNotsupported, @NonNull LinearLayout llShareIt,
      @NonNull LinearLayout llWallpaper, @NonNull ProgressBar prgressBar,
      @NonNull TextViewCustomBold txtSetwallpaper) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.flTemplate = flTemplate;
    this.idShareFacebook = idShareFacebook;
    this.idShareInsta = idShareInsta;
    this.idShareMore = idShareMore;
    this.idShareSnap = idShareSnap;
    this.idShareWhatsapp = idShareWhatsapp;
    this.imgSampleImage = imgSampleImage;
    this.imgTemplateLock = imgTemplateLock;
    this.llBottomBar = llBottomBar;
    this.llNotsupported = llNotsupported;
    this.llShareIt = llShareIt;
    this.llWallpaper = llWallpaper;
    this.prgressBar = prgressBar;
    this.txtSetwallpaper = txtSetwallpaper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateExtraItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root receives no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateExtraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, with attachToRoot false; the view is added to
    // parent in the next step when asked.
    View root = inflater.inflate(R.layout.item_template_extra_item, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateExtraItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run from card_view to txt_setwallpaper, and id is updated before each one, so it
    // names the first view not found; for example, if only img_template_lock is missing, the eight
    // lookups before it succeed and the error reports img_template_lock.
    missingId: {
      id = R.id.card_view;
      // Null here means the tree under rootView contains no view with this id.
      FrameLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.fl_template;
      FrameLayout flTemplate = ViewBindings.findChildViewById(rootView, id);
      if (flTemplate == null) {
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

      id = R.id.img_sample_image;
      ImageView imgSampleImage = ViewBindings.findChildViewById(rootView, id);
      if (imgSampleImage == null) {
        break missingId;
      }

      id = R.id.img_template_lock;
      ImageView imgTemplateLock = ViewBindings.findChildViewById(rootView, id);
      if (imgTemplateLock == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_notsupported;
      LinearLayout llNotsupported = ViewBindings.findChildViewById(rootView, id);
      if (llNotsupported == null) {
        break missingId;
      }

      id = R.id.ll_share_it;
      LinearLayout llShareIt = ViewBindings.findChildViewById(rootView, id);
      if (llShareIt == null) {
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

      id = R.id.txt_setwallpaper;
      TextViewCustomBold txtSetwallpaper = ViewBindings.findChildViewById(rootView, id);
      if (txtSetwallpaper == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException even after every lookup has succeeded.
      return new ItemTemplateExtraItemBinding((RelativeLayout) rootView, cardView, flTemplate,
          idShareFacebook, idShareInsta, idShareMore, idShareSnap, idShareWhatsapp, imgSampleImage,
          imgTemplateLock, llBottomBar, llNotsupported, llShareIt, llWallpaper, prgressBar,
          txtSetwallpaper);
    }
    // Reached only through a break; getResourceName converts the numeric id into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised at bind time as a NullPointerException with the missing view's name,
    // not later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
