/*
 * Binds the item_mycration_detail layout to typed fields. Its RelativeLayout root holds an
 * ExoPlayer PlayerView, a frame, an image, five share icons, six linear layouts and a bold text
 * view. The inflate methods delegate to bind. bind looks up all fifteen children once, in field
 * order, and passes them to the private constructor. The first child not found ends binding with a
 * NullPointerException naming its ID, so a returned binding has no null fields.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;

public final class ItemMycrationDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the btn_edit ID, which is separate from the ll_Edit ID bound to llEdit. The two
   * fields refer to different views.
   */
  @NonNull
  public final LinearLayout btnEdit;

  /**
   * Typed as ExoPlayer's PlayerView, so the lookup fails with ClassCastException if exo_player is
   * a different view type.
   */
  @NonNull
  public final PlayerView exoPlayer;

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

  /**
   * The five share icons are each a separate ImageView with its own ID. Each must be present, or
   * bind throws.
   */
  @NonNull
  public final ImageView idShareWhatsapp;

  @NonNull
  public final ImageView imgPhotoImage;

  @NonNull
  public final LinearLayout llBottomBar;

  /**
   * Looked up by ll_createSame. Resource IDs are case-sensitive, so the mixed case here and in
   * ll_Delete and ll_Edit must match the layout exactly.
   */
  @NonNull
  public final LinearLayout llCreateSame;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextViewCustomBold txtCreateVideo;

  private ItemMycrationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnEdit, @NonNull PlayerView exoPlayer,
      @NonNull FrameLayout flTemplate, @NonNull ImageView idShareFacebook,
      @NonNull ImageView idShareInsta, @NonNull ImageView idShareMore,
      @NonNull ImageView idShareSnap, @NonNull ImageView idShareWhatsapp,
      @NonNull ImageView imgPhotoImage, @NonNull LinearLayout llBottomBar,
      @NonNull LinearLayout llCreateSame, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llEdit, @NonNull LinearLayout llShare,
      @NonNull TextViewCustomBold txtCreateVideo) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.exoPlayer = exoPlayer;
    this.flTemplate = flTemplate;
    this.idShareFacebook = idShareFacebook;
    this.idShareInsta = idShareInsta;
    this.idShareMore = idShareMore;
    this.idShareSnap = idShareSnap;
    this.idShareWhatsapp = idShareWhatsapp;
    this.imgPhotoImage = imgPhotoImage;
    this.llBottomBar = llBottomBar;
    this.llCreateSame = llCreateSame;
    this.llDelete = llDelete;
    this.llEdit = llEdit;
    this.llShare = llShare;
    this.txtCreateVideo = txtCreateVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMycrationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMycrationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mycration_detail, parent, false);
    // attachToParent true needs a non-null parent, since inflation never attaches and the view is
    // added here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMycrationDetailBinding bind(@NonNull View rootView) {
    int id;
    // The fifteen lookups run in the same order as the constructor parameters. id is updated
    // before each lookup, so after a break it names the first missing view in that order. For
    // example, if both ll_Delete and ll_share are absent, the message names ll_Delete.
    missingId: {
      id = R.id.btn_edit;
      LinearLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      // The type of the found view is checked only when findChildViewById assigns it to this
      // PlayerView variable, not by the ID search.
      id = R.id.exo_player;
      PlayerView exoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayer == null) {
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

      id = R.id.img_photo_image;
      ImageView imgPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoImage == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      // The case of these IDs comes from the layout's resource names: R.id.ll_createSame,
      // R.id.ll_Delete and R.id.ll_Edit differ in case from the snake_case IDs around them.
      id = R.id.ll_createSame;
      LinearLayout llCreateSame = ViewBindings.findChildViewById(rootView, id);
      if (llCreateSame == null) {
        break missingId;
      }

      id = R.id.ll_Delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_Edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor means all fifteen children were found.
      id = R.id.txtCreateVideo;
      TextViewCustomBold txtCreateVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateVideo == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so the layout must be topped by a
      // RelativeLayout. Arguments follow the constructor's parameter order.
      return new ItemMycrationDetailBinding((RelativeLayout) rootView, btnEdit, exoPlayer,
          flTemplate, idShareFacebook, idShareInsta, idShareMore, idShareSnap, idShareWhatsapp,
          imgPhotoImage, llBottomBar, llCreateSame, llDelete, llEdit, llShare, txtCreateVideo);
    }
    // getResourceName turns the numeric ID left in id into a readable package:type/entry name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
