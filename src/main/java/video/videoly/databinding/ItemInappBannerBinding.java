/*
 * Binds the item_inapp_banner layout, a ConstraintLayout root with two text views, a nested
 * ConstraintLayout and a card, to typed fields. The inflate methods inflate the layout and
 * delegate to bind. bind looks the four children up in field order and throws a
 * NullPointerException naming the first one not found. A returned binding therefore always has all
 * four fields set.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class ItemInappBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bigTitle;

  /**
   * Declared as a ConstraintLayout, so the lookup in bind fails with ClassCastException if the
   * btn_continue view has a different type.
   */
  @NonNull
  public final ConstraintLayout btnContinue;

  @NonNull
  public final CardView cvAdContainer;

  @NonNull
  public final TextView tvTrail;

  private ItemInappBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bigTitle,
      @NonNull ConstraintLayout btnContinue, @NonNull CardView cvAdContainer,
      @NonNull TextView tvTrail) {
    this.rootView = rootView;
    this.bigTitle = bigTitle;
    this.btnContinue = btnContinue;
    this.cvAdContainer = cvAdContainer;
    this.tvTrail = tvTrail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInappBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInappBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_inapp_banner, parent, false);
    // Only a non-null parent can be used with attachToParent true, since the view is added by hand
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInappBannerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order big_title, btn_continue, cv_ad_container, tv_trail. If both
    // btn_continue and tv_trail are absent, id holds btn_continue when the block exits, and that
    // name is the one reported.
    missingId: {
      id = R.id.big_title;
      TextView bigTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigTitle == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      ConstraintLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cv_ad_container;
      CardView cvAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvAdContainer == null) {
        break missingId;
      }

      id = R.id.tv_trail;
      TextView tvTrail = ViewBindings.findChildViewById(rootView, id);
      if (tvTrail == null) {
        break missingId;
      }

      // The root is cast, not searched for, so the layout must have a ConstraintLayout at its top
      // level.
      return new ItemInappBannerBinding((ConstraintLayout) rootView, bigTitle, btnContinue,
          cvAdContainer, tvTrail);
    }
    // Reached only through a break, when id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
