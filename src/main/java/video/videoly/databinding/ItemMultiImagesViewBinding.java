/*
 * Binds the item_multi_images_view layout, a RelativeLayout root with a card, a frame and two
 * images, to typed fields. The inflate methods inflate the layout and hand the root to bind. bind
 * looks up the four children in field order, stopping at the first one missing. It then throws a
 * NullPointerException naming that ID, so every field is set on any binding that is returned.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class ItemMultiImagesViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the card_view ID. Another binding class here uses the same ID for a card in a
   * different layout.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout flMainitem;

  @NonNull
  public final ImageView imgScrollClose;

  @NonNull
  public final ImageView imgScrollSelected;

  private ItemMultiImagesViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull FrameLayout flMainitem,
      @NonNull ImageView imgScrollClose, @NonNull ImageView imgScrollSelected) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.flMainitem = flMainitem;
    this.imgScrollClose = imgScrollClose;
    this.imgScrollSelected = imgScrollSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiImagesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiImagesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_images_view, parent, false);
    // With attachToParent true the parent must be non-null, because the view is attached here and
    // not during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiImagesViewBinding bind(@NonNull View rootView) {
    int id;
    // On a miss, id still holds the failing ID when control leaves this block. For example, when
    // img_scroll_close is absent, card_view and fl_mainitem are found and the error names
    // img_scroll_close.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.fl_mainitem;
      FrameLayout flMainitem = ViewBindings.findChildViewById(rootView, id);
      if (flMainitem == null) {
        break missingId;
      }

      id = R.id.img_scroll_close;
      ImageView imgScrollClose = ViewBindings.findChildViewById(rootView, id);
      if (imgScrollClose == null) {
        break missingId;
      }

      id = R.id.img_scroll_selected;
      ImageView imgScrollSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgScrollSelected == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout's top-level element must be a
      // RelativeLayout.
      return new ItemMultiImagesViewBinding((RelativeLayout) rootView, cardView, flMainitem,
          imgScrollClose, imgScrollSelected);
    }
    // Runs only after a break; a full successful pass returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
