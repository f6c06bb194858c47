/*
 * Binds the videolistnormal_small layout to sixteen typed child views held in final fields. It has
 * the same children as the normal list item plus one extra FrameLayout. The inflate overloads
 * create the tree and call bind. bind checks every id in a fixed order, builds the instance only
 * when none is missing, and otherwise throws naming the first id not found. getRoot returns the
 * FrameLayout root passed in, which the caller adds to a list or container.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

/**
 * Only bind can create instances, so any instance already has all sixteen children resolved.
 */
public final class VideolistnormalSmallBinding implements ViewBinding {
  /**
   * Returned by getRoot, whose FrameLayout return type narrows the plain View declared by
   * ViewBinding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The public fields below are all assigned once in the constructor and are never null, because
   * bind checks each before constructing.
   */
  @NonNull
  public final CardView cardView;

  /**
   * The only child absent from the normal list item binding. It is looked up second, so a layout
   * lacking it is reported before any of the shared ids.
   */
  @NonNull
  public final FrameLayout flAdnativeplaceholder;

  @NonNull
  public final ImageView idImgUsed;

  @NonNull
  public final ImageView idIvFav;

  @NonNull
  public final ImageView idListwarning;

  @NonNull
  public final TextViewCustomBold idPhotoLable;

  @NonNull
  public final LinearLayout idRewardedLock;

  @NonNull
  public final TextViewCustomRegular idTxtDownloads;

  @NonNull
  public final TextViewCustomRegular idTxtShare;

  @NonNull
  public final TextViewCustomRegular idTxtTimestemp;

  @NonNull
  public final TextViewCustomRegular idTxtVideoname;

  @NonNull
  public final ImageView imgNewMark;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView ivAlbumCover;

  @NonNull
  public final LinearLayout llStatastic;

  @NonNull
  public final LinearLayout llTemplateitems;

  /**
   * Stores the references in the same order bind passes them, with no checks of its own.
   */
  private VideolistnormalSmallBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull FrameLayout flAdnativeplaceholder, @NonNull ImageView idImgUsed,
      @NonNull ImageView idIvFav, @NonNull ImageView idListwarning,
      @NonNull TextViewCustomBold idPhotoLable, @NonNull LinearLayout idRewardedLock,
      @NonNull TextViewCustomRegular idTxtDownloads, @NonNull TextViewCustomRegular idTxtShare,
      @NonNull TextViewCustomRegular idTxtTimestemp, @NonNull TextViewCustomRegular idTxtVideoname,
      @NonNull ImageView imgNewMark, @NonNull ImageView imgPlay, @NonNull ImageView ivAlbumCover,
      @NonNull LinearLayout llStatastic, @NonNull LinearLayout llTemplateitems) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.flAdnativeplaceholder = flAdnativeplaceholder;
    this.idImgUsed = idImgUsed;
    this.idIvFav = idIvFav;
    this.idListwarning = idListwarning;
    this.idPhotoLable = idPhotoLable;
    this.idRewardedLock = idRewardedLock;
    this.idTxtDownloads = idTxtDownloads;
    this.idTxtShare = idTxtShare;
    this.idTxtTimestemp = idTxtTimestemp;
    this.idTxtVideoname = idTxtVideoname;
    this.imgNewMark = imgNewMark;
    this.imgPlay = imgPlay;
    this.ivAlbumCover = ivAlbumCover;
    this.llStatastic = llStatastic;
    this.llTemplateitems = llTemplateitems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout params from a container until it is added
   * to one.
   */
  @NonNull
  public static VideolistnormalSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is not passed to the inflater, which always receives false; the root's layout
   * params are still built for parent, and addView attaches it afterwards only when requested.
   * That branch requires parent to be non-null.
   */
  @NonNull
  public static VideolistnormalSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.videolistnormal_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws with the root already added
    // to parent.
    return bind(root);
  }

  /**
   * Lookups use ViewBindings.findChildViewById, which searches the descendants of rootView. id is
   * written before each lookup so the failing one survives the break.
   */
  @NonNull
  public static VideolistnormalSmallBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its id.
    int id;
    // The block ends in a return when every lookup succeeds, so control reaches the code after it
    // only through a break. For example, if card_view and fl_adnativeplaceholder are present but
    // id_iv_fav is absent, id is R.id.id_iv_fav when the third break fires.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Checked right after card_view, so with both missing only card_view is named.
      id = R.id.fl_adnativeplaceholder;
      FrameLayout flAdnativeplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdnativeplaceholder == null) {
        break missingId;
      }

      id = R.id.id_img_used;
      ImageView idImgUsed = ViewBindings.findChildViewById(rootView, id);
      if (idImgUsed == null) {
        break missingId;
      }

      id = R.id.id_iv_fav;
      ImageView idIvFav = ViewBindings.findChildViewById(rootView, id);
      if (idIvFav == null) {
        break missingId;
      }

      id = R.id.id_listwarning;
      ImageView idListwarning = ViewBindings.findChildViewById(rootView, id);
      if (idListwarning == null) {
        break missingId;
      }

      id = R.id.id_photo_lable;
      TextViewCustomBold idPhotoLable = ViewBindings.findChildViewById(rootView, id);
      if (idPhotoLable == null) {
        break missingId;
      }

      id = R.id.id_rewarded_lock;
      LinearLayout idRewardedLock = ViewBindings.findChildViewById(rootView, id);
      if (idRewardedLock == null) {
        break missingId;
      }

      id = R.id.id_txt_downloads;
      TextViewCustomRegular idTxtDownloads = ViewBindings.findChildViewById(rootView, id);
      if (idTxtDownloads == null) {
        break missingId;
      }

      id = R.id.id_txt_share;
      TextViewCustomRegular idTxtShare = ViewBindings.findChildViewById(rootView, id);
      if (idTxtShare == null) {
        break missingId;
      }

      id = R.id.id_txt_timestemp;
      TextViewCustomRegular idTxtTimestemp = ViewBindings.findChildViewById(rootView, id);
      if (idTxtTimestemp == null) {
        break missingId;
      }

      id = R.id.id_txt_videoname;
      TextViewCustomRegular idTxtVideoname = ViewBindings.findChildViewById(rootView, id);
      if (idTxtVideoname == null) {
        break missingId;
      }

      id = R.id.img_new_mark;
      ImageView imgNewMark = ViewBindings.findChildViewById(rootView, id);
      if (imgNewMark == null) {
        break missingId;
      }

      id = R.id.img_play;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.iv_album_cover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.ll_statastic;
      LinearLayout llStatastic = ViewBindings.findChildViewById(rootView, id);
      if (llStatastic == null) {
        break missingId;
      }

      id = R.id.ll_templateitems;
      LinearLayout llTemplateitems = ViewBindings.findChildViewById(rootView, id);
      if (llTemplateitems == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after all lookups pass, so a root of another type
      // fails here with ClassCastException, not with the missing-view message.
      return new VideolistnormalSmallBinding((FrameLayout) rootView, cardView, flAdnativeplaceholder,
          idImgUsed, idIvFav, idListwarning, idPhotoLable, idRewardedLock, idTxtDownloads,
          idTxtShare, idTxtTimestemp, idTxtVideoname, imgNewMark, imgPlay, ivAlbumCover,
          llStatastic, llTemplateitems);
    }
    // Converts the failing id into its full resource name for the message; an id unknown to
    // rootView's resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object escapes on this path, so callers never see one with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
