/*
 * Binds the item_extra_for_adapter layout, whose FrameLayout root holds a card, a bold label, two
 * images and a linear layout, to typed fields. Both inflate methods inflate the layout and then
 * call bind, and callers holding an already inflated root can call bind directly. bind looks up
 * each child by ID once and passes them to the private constructor. If any child is absent it
 * throws a NullPointerException naming that ID, so an instance exists only when all five children
 * were found.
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

public final class ItemExtraForAdapterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextViewCustomBold idAdLable;

  @NonNull
  public final ImageView imgNewMark;

  @NonNull
  public final ImageView ivAlbumCover;

  @NonNull
  public final LinearLayout llTemplateitems;

  private ItemExtraForAdapterBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull TextViewCustomBold idAdLable, @NonNull ImageView imgNewMark,
      @NonNull ImageView ivAlbumCover, @NonNull LinearLayout llTemplateitems) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.idAdLable = idAdLable;
    this.imgNewMark = imgNewMark;
    this.ivAlbumCover = ivAlbumCover;
    this.llTemplateitems = llTemplateitems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtraForAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtraForAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, with parent passed only so its layout params are applied.
    // Attaching is done by hand below, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_extra_for_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtraForAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID it was
    // searching for. The code after the block turns that ID into the error message.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.id_ad_lable;
      TextViewCustomBold idAdLable = ViewBindings.findChildViewById(rootView, id);
      if (idAdLable == null) {
        break missingId;
      }

      id = R.id.img_new_mark;
      ImageView imgNewMark = ViewBindings.findChildViewById(rootView, id);
      if (imgNewMark == null) {
        break missingId;
      }

      id = R.id.iv_album_cover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.ll_templateitems;
      LinearLayout llTemplateitems = ViewBindings.findChildViewById(rootView, id);
      if (llTemplateitems == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type fails here with
      // a ClassCastException.
      return new ItemExtraForAdapterBinding((FrameLayout) rootView, cardView, idAdLable,
          imgNewMark, ivAlbumCover, llTemplateitems);
    }
    // getResourceName returns the full package:type/entry form, for example ending in id/card_view
    // when the card is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
