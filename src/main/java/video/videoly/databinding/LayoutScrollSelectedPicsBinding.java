/*
 * Wraps the inflated scroll-selected-picture layout and exposes its four child views as typed
 * fields, so callers avoid repeated view lookups. Both inflate overloads end in bind, which looks
 * up each required child by ID in a fixed order and builds the binding only if every lookup
 * succeeds. The first absent view aborts with a NullPointerException naming its resource. The root
 * must be a RelativeLayout, since bind casts it.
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

public final class LayoutScrollSelectedPicsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout flMainitem;

  @NonNull
  public final ImageView imgScrollClose;

  @NonNull
  public final ImageView imgScrollSelected;

  private LayoutScrollSelectedPicsBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutScrollSelectedPicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScrollSelectedPicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout params; attaching is done
    // below by addView, so passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_scroll_selected_pics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScrollSelectedPicsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID that was missing,
    // which the code after the block turns into a resource name for the error message.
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

      return new LayoutScrollSelectedPicsBinding((RelativeLayout) rootView, cardView, flMainitem,
          imgScrollClose, imgScrollSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
