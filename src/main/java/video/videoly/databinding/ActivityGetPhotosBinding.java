package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;

public final class ActivityGetPhotosBinding implements ViewBinding {
  /**
   * Same object as llMainLayout; both are taken from the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView btnMainBack;

  @NonNull
  public final CardView cardHint;

  @NonNull
  public final ImageView imgAlbumSelectionArrow;

  @NonNull
  public final ImageView imgEmptySelectedImgs;

  @NonNull
  public final ImageView imgHint1;

  @NonNull
  public final ImageView imgHint2;

  @NonNull
  public final ImageView imgHint3;

  @NonNull
  public final ImageView imgHintClose;

  @NonNull
  public final ImageView imgRandomSelection;

  @NonNull
  public final LinearLayout llAlbumLayout;

  @NonNull
  public final LinearLayout llAlbumName;

  @NonNull
  public final LinearLayout llBottomBar;

  /**
   * Not found by id: bind assigns the root itself here, so changing this field's view also changes
   * the view getRoot returns.
   */
  @NonNull
  public final RelativeLayout llMainLayout;

  @NonNull
  public final FrameLayout mainTitle;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final RecyclerView rvSelectedPics;

  @NonNull
  public final TextView txtAlbumName;

  @NonNull
  public final TextView txtHint1;

  @NonNull
  public final TextView txtHint2;

  @NonNull
  public final TextView txtHint3;

  /**
   * The generic lookup result is cast to this app-specific class on assignment, so the layout must
   * use that class for this id or a ClassCastException follows.
   */
  @NonNull
  public final TextViewCustomBold txtSelectedItemsOkay;

  @NonNull
  public final TextView txtTotalCount;

  private ActivityGetPhotosBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView btnMainBack,
      @NonNull CardView cardHint, @NonNull ImageView imgAlbumSelectionArrow,
      @NonNull ImageView imgEmptySelectedImgs, @NonNull ImageView imgHint1,
      @NonNull ImageView imgHint2, @NonNull ImageView imgHint3, @NonNull ImageView imgHintClose,
      @NonNull ImageView imgRandomSelection, @NonNull LinearLayout llAlbumLayout,
      @NonNull LinearLayout llAlbumName, @NonNull LinearLayout llBottomBar,
      @NonNull RelativeLayout llMainLayout, @NonNull FrameLayout mainTitle,
      @NonNull RecyclerView rvAlbum, @NonNull RecyclerView rvImages,
      @NonNull RecyclerView rvSelectedPics, @NonNull TextView txtAlbumName,
      @NonNull TextView txtHint1, @NonNull TextView txtHint2, @NonNull TextView txtHint3,
      @NonNull TextViewCustomBold txtSelectedItemsOkay, @NonNull TextView txtTotalCount) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnMainBack = btnMainBack;
    this.cardHint = cardHint;
    this.imgAlbumSelectionArrow = imgAlbumSelectionArrow;
    this.imgEmptySelectedImgs = imgEmptySelectedImgs;
    this.imgHint1 = imgHint1;
    this.imgHint2 = imgHint2;
    this.imgHint3 = imgHint3;
    this.imgHintClose = imgHintClose;
    this.imgRandomSelection = imgRandomSelection;
    this.llAlbumLayout = llAlbumLayout;
    this.llAlbumName = llAlbumName;
    this.llBottomBar = llBottomBar;
    this.llMainLayout = llMainLayout;
    this.mainTitle = mainTitle;
    this.rvAlbum = rvAlbum;
    this.rvImages = rvImages;
    this.rvSelectedPics = rvSelectedPics;
    this.txtAlbumName = txtAlbumName;
    this.txtHint1 = txtHint1;
    this.txtHint2 = txtHint2;
    this.txtHint3 = txtHint3;
    this.txtSelectedItemsOkay = txtSelectedItemsOkay;
    this.txtTotalCount = txtTotalCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller is responsible for adding the root to a
    // window or hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind then casts to
    // RelativeLayout; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_get_photos, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetPhotosBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Lookups run top to bottom; if, say, card_hint and rv_album are both missing, the break
    // happens at card_hint and only that id is reported.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_main_back;
      ImageView btnMainBack = ViewBindings.findChildViewById(rootView, id);
      if (btnMainBack == null) {
        break missingId;
      }

      id = R.id.card_hint;
      CardView cardHint = ViewBindings.findChildViewById(rootView, id);
      if (cardHint == null) {
        break missingId;
      }

      id = R.id.img_album_selection_arrow;
      ImageView imgAlbumSelectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbumSelectionArrow == null) {
        break missingId;
      }

      id = R.id.img_empty_selected_imgs;
      ImageView imgEmptySelectedImgs = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptySelectedImgs == null) {
        break missingId;
      }

      id = R.id.img_hint_1;
      ImageView imgHint1 = ViewBindings.findChildViewById(rootView, id);
      if (imgHint1 == null) {
        break missingId;
      }

      id = R.id.img_hint_2;
      ImageView imgHint2 = ViewBindings.findChildViewById(rootView, id);
      if (imgHint2 == null) {
        break missingId;
      }

      id = R.id.img_hint_3;
      ImageView imgHint3 = ViewBindings.findChildViewById(rootView, id);
      if (imgHint3 == null) {
        break missingId;
      }

      id = R.id.img_hint_close;
      ImageView imgHintClose = ViewBindings.findChildViewById(rootView, id);
      if (imgHintClose == null) {
        break missingId;
      }

      id = R.id.img_random_selection;
      ImageView imgRandomSelection = ViewBindings.findChildViewById(rootView, id);
      if (imgRandomSelection == null) {
        break missingId;
      }

      id = R.id.ll_album_layout;
      LinearLayout llAlbumLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumLayout == null) {
        break missingId;
      }

      id = R.id.ll_album_name;
      LinearLayout llAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumName == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      // No lookup or null check is needed for the root; if it is not a RelativeLayout this cast
      // throws ClassCastException before any later id is checked.
      RelativeLayout llMainLayout = (RelativeLayout) rootView;

      // After the root cast, id still holds ll_bottom_bar until this assignment, which is why no
      // break sits between the cast and this line.
      id = R.id.main_title;
      FrameLayout mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.rv_album;
      RecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbum == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.rv_selected_pics;
      RecyclerView rvSelectedPics = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedPics == null) {
        break missingId;
      }

      id = R.id.txt_album_name;
      TextView txtAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (txtAlbumName == null) {
        break missingId;
      }

      id = R.id.txt_hint_1;
      TextView txtHint1 = ViewBindings.findChildViewById(rootView, id);
      if (txtHint1 == null) {
        break missingId;
      }

      id = R.id.txt_hint_2;
      TextView txtHint2 = ViewBindings.findChildViewById(rootView, id);
      if (txtHint2 == null) {
        break missingId;
      }

      id = R.id.txt_hint_3;
      TextView txtHint3 = ViewBindings.findChildViewById(rootView, id);
      if (txtHint3 == null) {
        break missingId;
      }

      id = R.id.txt_selected_items_okay;
      TextViewCustomBold txtSelectedItemsOkay = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedItemsOkay == null) {
        break missingId;
      }

      id = R.id.txt_total_count;
      TextView txtTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalCount == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null; rootView is cast again,
      // giving the same object already held in llMainLayout.
      return new ActivityGetPhotosBinding((RelativeLayout) rootView, adViewContainer, btnMainBack,
          cardHint, imgAlbumSelectionArrow, imgEmptySelectedImgs, imgHint1, imgHint2, imgHint3,
          imgHintClose, imgRandomSelection, llAlbumLayout, llAlbumName, llBottomBar, llMainLayout,
          mainTitle, rvAlbum, rvImages, rvSelectedPics, txtAlbumName, txtHint1, txtHint2, txtHint3,
          txtSelectedItemsOkay, txtTotalCount);
    }
    // Builds the full resource name of the failed id, for example <package>:id/txt_total_count
    // when only the last lookup fails, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the resource name in its message, which is the only
    // clue to which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
